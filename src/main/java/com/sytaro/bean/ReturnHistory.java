/*
 * Serializable return-request entry: shop name, order number, amount, order time, return status,
 * reason and the returned goods. All scalar values are Strings.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退货订单
 */
public class ReturnHistory implements Serializable {

	private static final long serialVersionUID = 1L;

	String shopName;
	String orderNum;
	String money;
	String orderTime;
	/**
	 * Being a String, the status has to be compared as text, for example "0".equals(returnStatus),
	 * not with ==.
	 */
	String returnStatus; // 0 审核中，1、2 已处理
	String reason;
	/**
	 * Same element type as MyOrders.goodsList, so returned goods are described exactly like
	 * ordered goods.
	 */
	List<ReturnHistoryGoods> goodsList;

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(String returnStatus) {
		this.returnStatus = returnStatus;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<ReturnHistoryGoods> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ReturnHistoryGoods> goodsList) {
		this.goodsList = goodsList;
	}
}
