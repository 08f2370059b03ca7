/*
 * Serializable goods entry of an order or a return: image, count and coDate, all Strings. MyOrders
 * and ReturnHistory both use it for their goods lists.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 订单中的商品（图片）
 */
public class ReturnHistoryGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	String image;
	String count;
	String coDate;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCoDate() {
		return coDate;
	}

	public void setCoDate(String coDate) {
		this.coDate = coDate;
	}
}
