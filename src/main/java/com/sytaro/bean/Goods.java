/*
 * Serializable image and name pair nested in CartList to display a cart item.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 购物车商品信息
 */
public class Goods implements Serializable {

	private static final long serialVersionUID = 1L;

	String image;
	String name;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
