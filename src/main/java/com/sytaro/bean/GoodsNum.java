/*
 * Carries a single counts value as text; callers parse it before using it as a number.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class GoodsNum implements Serializable {

	private static final long serialVersionUID = 1L;
	String counts;

	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

}
