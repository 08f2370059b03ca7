/*
 * Serializable record for one item in the shopping cart. Besides its own id, goods and product
 * ids, count, creation date, shop, status and user id as Strings, it nests a Goods for the image
 * and name and a Products for the ids and prices, so display code takes the name from goods and
 * the price from product.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 购物车中的一件商品
 */
public class CartList implements Serializable {

	private static final long serialVersionUID = 1L;

	String id;
	String goods_id;
	String product_id;
	/**
	 * The quantity is text; it has to be parsed before it can be added to or multiplied with a
	 * price.
	 */
	String count;
	String create_date;
	Goods goods;
	Products product;
	String shop;
	String status;
	String u_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public Products getProduct() {
		return product;
	}

	public void setProduct(Products product) {
		this.product = product;
	}

	public String getShop() {
		return shop;
	}

	public void setShop(String shop) {
		this.shop = shop;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
}
