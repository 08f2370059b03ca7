/*
 * Holds one product entry as nine text fields, each with a plain getter and setter and no checks
 * or conversions. An instance starts with every field null and is filled through the setters,
 * after which the getters return exactly what was stored, price and count included, as unparsed
 * text.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class ProductList implements Serializable{
	/**
	 * With this fixed version number, serialized data still reads back after fields are added or
	 * removed, with missing fields coming back as null, but changing a field's type breaks reading
	 * older data.
	 */
	private static final long serialVersionUID = 1L;
	private String c_id;
	private String count;
	private String goodName;
	private String goods_id;
	private String image;
	private String price;
	private String product_id;
	private String shopName;
	private String shop_id;
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getC_id() {
		return this.c_id;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getCount() {
		return this.count;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public String getGoodName() {
		return this.goodName;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_id() {
		return this.goods_id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getImage() {
		return this.image;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPrice() {
		return this.price;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduct_id() {
		return this.product_id;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getShopName() {
		return this.shopName;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getShop_id() {
		return this.shop_id;
	}
}
