/*
 * Serializable row of a product search result: image, name, price, shop name and product id, each
 * a String with plain accessors.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 商品查找结果
 */
public class GoodsDatas implements Serializable {

	private static final long serialVersionUID = 1L;

	String image;
	String name;
	String price;
	String shopname;
	String product_id;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
}
