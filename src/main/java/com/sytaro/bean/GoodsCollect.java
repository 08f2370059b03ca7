/*
 * Serializable record for one favourited product: the favourite id, a product id and a default
 * product id, image, name, current price and market price. The prices are Strings, so comparing
 * price with mkt_price means parsing both first.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 收藏的商品
 */
public class GoodsCollect implements Serializable {

	private static final long serialVersionUID = 1L;

	String id;
	String product_id;
	/**
	 * Stored next to product_id as a separate value; this class does not choose between the two.
	 */
	String default_product_id;
	String image;
	String name;
	String price;
	String mkt_price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getDefault_product_id() {
		return default_product_id;
	}

	public void setDefault_product_id(String default_product_id) {
		this.default_product_id = default_product_id;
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
