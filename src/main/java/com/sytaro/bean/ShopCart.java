/*
 * Wraps a single list of GoodsLis entries, stored and returned by reference with no copying or
 * checks.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class ShopCart implements Serializable{
	/**
	 * 购物车
	 */
	private static final long serialVersionUID = 1L;
	List<GoodsLis> orderGoodsList;

	public List<GoodsLis> getOrderGoodsList() {
		return orderGoodsList;
	}

	public void setOrderGoodsList(List<GoodsLis> orderGoodsList) {
		this.orderGoodsList = orderGoodsList;
	}
}
