/*
 * Pairs a titles text with a zf_type text. Both are plain Strings returned exactly as set, and
 * null when unset.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class Charge implements Serializable {
	private static final long serialVersionUID = 1L;
	String titles; 
	String zf_type;
	public String getTitles() {
		return titles;
	}
	public void setTitles(String titles) {
		this.titles = titles;
	}
	public String getZf_type() {
		return zf_type;
	}
	public void setZf_type(String zf_type) {
		this.zf_type = zf_type;
	}
	
}
