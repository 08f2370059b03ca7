/*
 * Holds one review record as twelve package-access String fields, each with a getter and setter
 * that store and return the value unchanged, so ids, dates, flags and text all stay unparsed.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 商家评价实体类
 */
public class ShopDetailPingjia implements Serializable {
	/**
	 * Pinned at 1L, so adding a field keeps earlier serialized forms readable with the new field
	 * null, while changing the number rejects them.
	 */
	private static final long serialVersionUID = 1L;
	String c_adm;
	String c_appdate;
	String c_dtype;
	String c_enable;
	String c_goodsid;
	String c_guest;
	/**
	 * This c_id is separate from the one in ShopDetail, and no code here relates the two.
	 */
	String c_id;
	String c_jid;
	String c_orderid;
	String c_sid;
	String c_text;
	/**
	 * The flag is kept as text, so test it with equals on the expected string rather than ==.
	 */
	String is_raise;

	public String getC_adm() {
		return c_adm;
	}

	public void setC_adm(String c_adm) {
		this.c_adm = c_adm;
	}

	public String getC_appdate() {
		return c_appdate;
	}

	public void setC_appdate(String c_appdate) {
		this.c_appdate = c_appdate;
	}

	public String getC_dtype() {
		return c_dtype;
	}

	public void setC_dtype(String c_dtype) {
		this.c_dtype = c_dtype;
	}

	public String getC_enable() {
		return c_enable;
	}

	public void setC_enable(String c_enable) {
		this.c_enable = c_enable;
	}

	public String getC_goodsid() {
		return c_goodsid;
	}

	public void setC_goodsid(String c_goodsid) {
		this.c_goodsid = c_goodsid;
	}

	public String getC_guest() {
		return c_guest;
	}

	public void setC_guest(String c_guest) {
		this.c_guest = c_guest;
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getC_jid() {
		return c_jid;
	}

	public void setC_jid(String c_jid) {
		this.c_jid = c_jid;
	}

	public String getC_orderid() {
		return c_orderid;
	}

	public void setC_orderid(String c_orderid) {
		this.c_orderid = c_orderid;
	}

	public String getC_sid() {
		return c_sid;
	}

	public void setC_sid(String c_sid) {
		this.c_sid = c_sid;
	}

	public String getC_text() {
		return c_text;
	}

	public void setC_text(String c_text) {
		this.c_text = c_text;
	}

	public String getIs_raise() {
		return is_raise;
	}

	public void setIs_raise(String is_raise) {
		this.is_raise = is_raise;
	}
}
