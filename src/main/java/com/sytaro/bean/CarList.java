/*
 * Serializable record for one goods line under a shop in the order confirmation: goods id, name,
 * count, price and points. All are Strings, so a caller doing arithmetic on count, price or points
 * has to parse them first.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 确认订单中店铺下的商品
 */
public class CarList implements Serializable {

	private static final long serialVersionUID = 1L;

	String goods_id;
	String goodName;
	String count;
	String price;
	String points;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}
}
