/*
 * Serializable product found by search: goods id and product id, image, name, spec and unit, sold
 * count, price and market price. Every value is a String, so sold and the prices must be parsed
 * before sorting or arithmetic, and any field not set stays null.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 搜索到的商品
 */
public class GoodsSearchProductsList implements Serializable {

	private static final long serialVersionUID = 1L;

	String goods_id;
	String product_id;
	String image;
	String name;
	String pdt_spec;
	String unit;
	String sold;
	String price;
	String mkt_price;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPdt_spec() {
		return pdt_spec;
	}

	public void setPdt_spec(String pdt_spec) {
		this.pdt_spec = pdt_spec;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSold() {
		return sold;
	}

	public void setSold(String sold) {
		this.sold = sold;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMkt_price() {
		return mkt_price;
	}

	public void setMkt_price(String mkt_price) {
		this.mkt_price = mkt_price;
	}
}
