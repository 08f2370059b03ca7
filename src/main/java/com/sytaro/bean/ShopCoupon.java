/*
 * Holds sixteen package-private String fields, each with a getter and setter that store and return
 * the value unchanged, so classes in com.sytaro.bean may also read or assign them directly.
 * Nothing converts text to numbers or dates, and every field is null until set.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class ShopCoupon implements Serializable{
	/**
	 * 店铺优惠
	 */
	private static final long serialVersionUID = 1L;

			        /**
			         * The field list and the accessor list run in different orders, so a field's
			         * methods have to be found by name rather than by position.
			         */
			        String c_appdate;
		        	String c_name;
		        	String c_address;
		        	String c_area;
		        	String c_type;
		        	/**
		        	 * c_stime and c_etime are plain text; the class neither parses them nor
		        	 * compares one with the other, so any pair of values is accepted.
		        	 */
		        	String c_stime;
		        	String name;
		        	String c_id;
		        	String c_pname;
		        	String c_sname;
		        	String c_lid;
		        	String c_titles;
		        	/**
		        	 * mileages, cashed and expenditure are Strings like the rest, so callers must
		        	 * parse them before doing arithmetic; a non-numeric value is stored without
		        	 * complaint.
		        	 */
		        	String mileages;
		        	String cashed;
		        	String c_etime;
		        	String expenditure;
			        	
			        	
			        	/**
			        	 * Setters accept null and replace any earlier value, so calling one with
			        	 * null clears that field for later getters.
			        	 */
			        	public String getExpenditure() {
							return expenditure;
						}
						public void setExpenditure(String expenditure) {
							this.expenditure = expenditure;
						}
						public String getC_etime() {
							return c_etime;
						}
						public void setC_etime(String c_etime) {
							this.c_etime = c_etime;
						}
						public String getCashed() {
							return cashed;
						}
						public void setCashed(String cashed) {
							this.cashed = cashed;
						}
						public String getMileages() {
							return mileages;
						}
						public void setMileages(String mileages) {
							this.mileages = mileages;
						}
						public String getC_sname() {
							return c_sname;
						}
						public void setC_sname(String c_sname) {
							this.c_sname = c_sname;
						}
						public String getC_appdate() {
							return c_appdate;
						}
						public void setC_appdate(String c_appdate) {
							this.c_appdate = c_appdate;
						}
						public String getC_name() {
							return c_name;
						}
						public void setC_name(String c_name) {
							this.c_name = c_name;
						}
						public String getC_address() {
							return c_address;
						}
						public void setC_address(String c_address) {
							this.c_address = c_address;
						}
						public String getC_area() {
							return c_area;
						}
						public void setC_area(String c_area) {
							this.c_area = c_area;
						}
						public String getC_type() {
							return c_type;
						}
						public void setC_type(String c_type) {
							this.c_type = c_type;
						}
						public String getC_stime() {
							return c_stime;
						}
						public void setC_stime(String c_stime) {
							this.c_stime = c_stime;
						}
						public String getName() {
							return name;
						}
						public void setName(String name) {
							this.name = name;
						}
						public String getC_id() {
							return c_id;
						}
						public void setC_id(String c_id) {
							this.c_id = c_id;
						}
						public String getC_pname() {
							return c_pname;
						}
						public void setC_pname(String c_pname) {
							this.c_pname = c_pname;
						}
						public String getC_lid() {
							return c_lid;
						}
						public void setC_lid(String c_lid) {
							this.c_lid = c_lid;
						}
						public String getC_titles() {
							return c_titles;
						}
						public void setC_titles(String c_titles) {
							this.c_titles = c_titles;
						}
			        	
			        	
}
