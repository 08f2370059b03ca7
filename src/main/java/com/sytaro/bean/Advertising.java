/*
 * Serializable record for one advertising picture on the home and points-mall pages: the picture
 * name, its origin, and the product and goods ids it links to, all as Strings with plain
 * accessors.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 首页、积分商城广告图
 */
public class Advertising implements Serializable {

	private static final long serialVersionUID = 1L;

	String picname;
	String origin;
	String product_id;
	String goods_id;

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
