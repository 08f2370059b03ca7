/*
 * Holds one record of c_-prefixed text fields plus cashed, expenditure, mileages and name. The
 * getters and setters store and return each value unchanged. All values, including the two times
 * and the numeric-looking fields, are Strings, so any parsing or comparison is left to callers.
 * The fields are package-private, and the accessors are listed in a different order from the
 * fields, so check both lists when adding a field.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class CityJuan implements Serializable {

	private static final long serialVersionUID = 1L;

	String c_address;
	String c_appdate;
	String c_area;
	/**
	 * c_etime and c_stime are kept as separate text values; nothing here checks that the start
	 * comes before the end.
	 */
	String c_etime;
	String c_id;
	String c_lid;
	String c_name;
	String c_pname;
	String c_sname;
	String c_stime;
	String c_titles;
	String c_type;
	/**
	 * cashed, expenditure and mileages are text, not numbers, so summing or comparing them needs
	 * explicit parsing first.
	 */
	String cashed;
	String expenditure;
	String mileages;
	String name;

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
