/*
 * Serializable product entry within a store search result: image, name, price and product id, each
 * a String.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 门店查找结果中的商品
 */
public class GoodsFindArr implements Serializable {

	private static final long serialVersionUID = 1L;

	String image;
	String name;
	String price;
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

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
}
