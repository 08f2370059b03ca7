/*
 * Serializable group of cart items under one shop: the shop id and name plus its CartList entries.
 * A list of these makes the cart a two-level shop-to-items structure, each item in turn nesting
 * its Goods and Products.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车中的一个店铺
 */
public class GoodsLis implements Serializable {

	private static final long serialVersionUID = 1L;

	String shop_id;
	String shop_name;
	List<CartList> carList;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public List<CartList> getCarList() {
		return carList;
	}

	public void setCarList(List<CartList> carList) {
		this.carList = carList;
	}
}
