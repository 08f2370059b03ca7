/*
 * Serializable recommended product for the value shopping list: goods and product ids, name, image
 * and price, all Strings with plain accessors.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 推荐商品（超值购物清单）
 */
public class GoodsTuijian implements Serializable {

	private static final long serialVersionUID = 1L;

	String goods_id;
	String product_id;
	String name;
	String image;
	String price;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
