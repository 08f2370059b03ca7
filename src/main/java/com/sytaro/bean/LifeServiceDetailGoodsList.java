/*
 * Serializable service item of a life-service merchant: a name and a price, both Strings.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 生活服务商家的服务项目
 */
public class LifeServiceDetailGoodsList implements Serializable {

	private static final long serialVersionUID = 1L;

	String name;
	String price;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
