/*
 * Carries one text enable value; it stays null until set and is not interpreted here.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class CancelOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	String enable;

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

}
