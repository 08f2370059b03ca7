/*
 * Serializable row of the spending and top-up history: the shop's logo, name and id, the remaining
 * balance, the payment time and titles. Every value is a String with a plain getter and setter, so
 * the balance and time are shown as received unless a caller parses them.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 消费、充值记录
 */
public class ExpenseRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	String logo;
	String shopName;
	String remainMoney;
	String payTime;
	String titles;
	String shop_id;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getRemainMoney() {
		return remainMoney;
	}

	public void setRemainMoney(String remainMoney) {
		this.remainMoney = remainMoney;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
}
