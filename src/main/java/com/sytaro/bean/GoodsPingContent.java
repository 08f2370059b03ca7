/*
 * Holds one entry of the dianPingList that GoodsPingjia carries, as plain String values written
 * through setters and read back unchanged, with no checks or conversion. Every value is text,
 * including grade, sendGrade, createDate and the is_ fields, so a caller that needs numbers, dates
 * or booleans parses them itself. Fields never set stay null.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class GoodsPingContent implements Serializable {
	/**
	 * Fixed at 1L, so adding or removing fields keeps the stream identifier the same; Java
	 * serialization then leaves fields missing from older data at null and ignores fields the
	 * class no longer has.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These fields have no access modifier, so any class in com.sytaro.bean can set them without
	 * the setters.
	 */
	String c_reDate;
	String c_retext;
	String c_text;
	String car_ids;
	String createDate;
	String dianPing_id;
	/**
	 * grade and sendGrade are kept as text, so comparing or averaging them needs a parse first,
	 * and that parse fails on null or non-numeric values.
	 */
	String grade;
	String image;
	/**
	 * is_raise and is_reply are Strings rather than booleans, so a flag test has to compare text
	 * values.
	 */
	String is_raise;
	String is_reply;
	String orderId;
	/**
	 * productList is one String, not a collection; any splitting into items happens outside this
	 * class.
	 */
	String productList;
	String sendGrade;
	String u_id;
	String u_name;

	/**
	 * Each getter returns the stored reference as is, with no default, so a field that was never
	 * set comes back as null.
	 */
	public String getC_reDate() {
		return c_reDate;
	}

	public void setC_reDate(String c_reDate) {
		this.c_reDate = c_reDate;
	}

	public String getC_retext() {
		return c_retext;
	}

	public void setC_retext(String c_retext) {
		this.c_retext = c_retext;
	}

	public String getC_text() {
		return c_text;
	}

	public void setC_text(String c_text) {
		this.c_text = c_text;
	}

	public String getCar_ids() {
		return car_ids;
	}

	public void setCar_ids(String car_ids) {
		this.car_ids = car_ids;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDianPing_id() {
		return dianPing_id;
	}

	public void setDianPing_id(String dianPing_id) {
		this.dianPing_id = dianPing_id;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getIs_raise() {
		return is_raise;
	}

	public void setIs_raise(String is_raise) {
		this.is_raise = is_raise;
	}

	public String getIs_reply() {
		return is_reply;
	}

	public void setIs_reply(String is_reply) {
		this.is_reply = is_reply;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductList() {
		return productList;
	}

	public void setProductList(String productList) {
		this.productList = productList;
	}

	public String getSendGrade() {
		return sendGrade;
	}

	public void setSendGrade(String sendGrade) {
		this.sendGrade = sendGrade;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_name() {
		return u_name;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

}
