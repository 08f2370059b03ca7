package com.sytaro.jpush;

import java.io.Serializable;

/**
 * 推送消息内容（eMsg）
 */
public class JsonDatas implements Serializable {

	private static final long serialVersionUID = 1L;

	String sub_category; // 6：配送评价
	String orderId;

	public String getSub_category() {
		return sub_category;
	}

	public void setSub_category(String sub_category) {
		this.sub_category = sub_category;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
