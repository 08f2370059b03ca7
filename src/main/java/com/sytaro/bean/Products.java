/*
 * Serializable price data nested in CartList: goods and product ids, price and market price, all
 * as Strings.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 购物车商品价格
 */
public class Products implements Serializable {

	private static final long serialVersionUID = 1L;

	String goods_id;
	String product_id;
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
