/*
 * Records one points-exchange voucher entry, covering user, points spent, shop, validity window,
 * used flag, area, shop and product names and modification time, as Strings with accessor pairs,
 * plus a toString that prints every instance field.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 我的积分兑换劵使用记录
 *
 *
 */
public class UserJuan implements Serializable{

	private static final long serialVersionUID = 1L;
	//userid
	String uid;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	//积分支出/收入
	String expenditure;

	public String getExpenditure() {
		return expenditure;
	}
	public void setExpenditure(String expenditure) {
		this.expenditure = expenditure;
	}
	/**
	 * Stored and returned as given, like every other field here.
	 */
	String c_address;
	public String getC_address() {
		return c_address;
	}
	public void setC_address(String c_address) {
		this.c_address = c_address;
	}
	//积分商家id
	String c_sid;

	public String getC_sid() {
		return c_sid;
	}
	public void setC_sid(String c_sid) {
		this.c_sid = c_sid;
	}

	//商家使用开始时间
	String c_stime;

	/**
	 * c_stime and c_etime are independent text values; nothing here checks their order or format.
	 */
	public String getC_stime() {
		return c_stime;
	}
	public void setC_stime(String c_stime) {
		this.c_stime = c_stime;
	}
	//商家使用结束时间
	String c_etime;

	public String getC_etime() {
		return c_etime;
	}
	public void setC_etime(String c_etime) {
		this.c_etime = c_etime;
	}
	//是否已使用(0为否,1为是)
	String cashed;

	/**
	 * The flag uses 0 for unused and 1 for used as text, so only the exact strings "0" and "1"
	 * match those states.
	 */
	public String getCashed() {
		return cashed;
	}
	public void setCashed(String cashed) {
		this.cashed = cashed;
	}


	//兑换所使用积分
	String mileages;


	public String getMileages() {
		return mileages;
	}
	public void setMileages(String mileages) {
		this.mileages = mileages;
	}

	//商圈名称
	String c_pname;
	public String getC_pname() {
		return c_pname;
	}
	public void setC_pname(String c_pname) {
		this.c_pname = c_pname;
	}
	//商家名称
	String c_sname;

	public String getC_sname() {
		return c_sname;
	}
	public void setC_sname(String c_sname) {
		this.c_sname = c_sname;
	}
	//兑换劵名字
	String c_id;



	public String getC_id() {
		return c_id;
	}
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
//	商品名称
	String c_titles;
	public String getC_titles() {
		return c_titles;
	}
	public void setC_titles(String c_titles) {
		this.c_titles = c_titles;
	}

	//'积分使用记录'商家修改时间
	String c_mod;

	public String getC_mod() {
		return c_mod;
	}
	public void setC_mod(String c_mod) {
		this.c_mod = c_mod;
	}
	/**
	 * Static, so it needs no instance and always returns 1, the same constant that Java
	 * serialization compares when reading a stored UserJuan.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Joins all thirteen instance fields in declaration order, and a null field prints as null;
	 * for example, with only uid set to 7 the result begins "UserJuan [uid=7, expenditure=null"
	 * and ends "c_mod=null]".
	 */
	@Override
	public String toString() {
		return "UserJuan [uid=" + uid + ", expenditure=" + expenditure
				+ ", c_address=" + c_address + ", c_sid=" + c_sid
				+ ", c_stime=" + c_stime + ", c_etime=" + c_etime
				+ ", cashed=" + cashed + ", mileages=" + mileages
				+ ", c_pname=" + c_pname + ", c_sname=" + c_sname + ", c_id="
				+ c_id + ", c_titles=" + c_titles + ", c_mod=" + c_mod + "]";
	}



}
