/*
 * Holds six text fields with plain getters and setters; the fields are package-private and start
 * null.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class ShopCollect implements Serializable{
	/**
	 * 商店收藏
	 */
	private static final long serialVersionUID = 1L;

	String c_address;
	String c_logo;
	String c_map;
	public String getC_map() {
		return c_map;
	}
	public void setC_map(String c_map) {
		this.c_map = c_map;
	}
	public String getC_address() {
		return c_address;
	}
	public void setC_address(String c_address) {
		this.c_address = c_address;
	}
	public String getC_logo() {
		return c_logo;
	}
	public void setC_logo(String c_logo) {
		this.c_logo = c_logo;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getC_userid() {
		return c_userid;
	}
	public void setC_userid(String c_userid) {
		this.c_userid = c_userid;
	}
	public String getC_sname() {
		return c_sname;
	}
	public void setC_sname(String c_sname) {
		this.c_sname = c_sname;
	}
	/**
	 * shop_id, c_userid and c_sname are declared after the accessors that use them, which Java
	 * permits; all six fields behave alike, and none is validated on set.
	 */
	String shop_id;
	String c_userid;
	String c_sname;
}
