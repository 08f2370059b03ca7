/*
 * Serializable result of checkout settlement: the delivery address, the price, delivery fee and
 * points totals, and the ShopList entries being ordered. The totals are Strings, so any display or
 * arithmetic on them works from text.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 结算（确认订单）
 */
public class Clearing implements Serializable {

	private static final long serialVersionUID = 1L;

	Object address; // 收货地址，JSON对象，调用方 toString() 后再解析为 Address
	String sumPrice;
	String sendfee;
	String sumPoints;
	/**
	 * Holds the shops of this settlement; a null value means the source supplied no shop list.
	 */
	List<ShopList> shopList;

	public Object getAddress() {
		return address;
	}

	public void setAddress(Object address) {
		this.address = address;
	}

	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	public String getSendfee() {
		return sendfee;
	}

	public void setSendfee(String sendfee) {
		this.sendfee = sendfee;
	}

	public String getSumPoints() {
		return sumPoints;
	}

	public void setSumPoints(String sumPoints) {
		this.sumPoints = sumPoints;
	}

	public List<ShopList> getShopList() {
		return shopList;
	}

	public void setShopList(List<ShopList> shopList) {
		this.shopList = shopList;
	}
}
