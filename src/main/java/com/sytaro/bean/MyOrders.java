/*
 * Serializable order shown in the user's order list: order number, shop id, name and logo, status,
 * amount, order time, payment type, the recipient's name, mobile and address, the pickup time, and
 * the ordered goods. Status and amount are Strings, so status checks compare text and amounts are
 * parsed before any arithmetic. The goods reuse the return-history goods type, which carries
 * image, count and coDate.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单中的一个订单
 */
public class MyOrders implements Serializable {

	private static final long serialVersionUID = 1L;

	String titles; // 订单号
	String shop_id;
	String shopName;
	String logo;
	String status; // 订单状态
	String money;
	String appDate; // 下单时间
	String payType;
	String name;
	String mobile;
	String address;
	String takeGoodsTime;
	/**
	 * Shares its element type with ReturnHistory.goodsList, so changing ReturnHistoryGoods affects
	 * both the order list and the return history.
	 */
	List<ReturnHistoryGoods> goodsList;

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

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAppDate() {
		return appDate;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTakeGoodsTime() {
		return takeGoodsTime;
	}

	public void setTakeGoodsTime(String takeGoodsTime) {
		this.takeGoodsTime = takeGoodsTime;
	}

	public List<ReturnHistoryGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ReturnHistoryGoods> goodsList) {
		this.goodsList = goodsList;
	}
}
