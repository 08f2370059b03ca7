/*
 * Serializable goods entry in a review, carrying only the goods name.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 评价中的商品
 */
public class OrderList implements Serializable {

	private static final long serialVersionUID = 1L;

	String goodName;

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
}
