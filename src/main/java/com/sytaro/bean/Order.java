/*
 * Holds order identifiers, a flag, two money strings and a u_id as Serializable String properties.
 * Each property has a plain getter and setter.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	String orderIds;
	String orderIdFlag;
	String cmoney;
	public String getSumPrice() {
		return sumPrice;
	}

	public void setSumPrice(String sumPrice) {
		this.sumPrice = sumPrice;
	}

	/**
	 * sumPrice and cmoney are both unparsed Strings. No arithmetic or consistency check links them
	 * here.
	 */
	String sumPrice;

	public String getCmoney() {
		return cmoney;
	}

	public void setCmoney(String cmoney) {
		this.cmoney = cmoney;
	}

	public String getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}

	public String getOrderIdFlag() {
		return orderIdFlag;
	}

	public void setOrderIdFlag(String orderIdFlag) {
		this.orderIdFlag = orderIdFlag;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	String u_id;
}
