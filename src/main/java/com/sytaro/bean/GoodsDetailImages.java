/*
 * Serializable wrapper for one product-detail image path.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 商品详情图片
 */
public class GoodsDetailImages implements Serializable {

	private static final long serialVersionUID = 1L;

	String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
