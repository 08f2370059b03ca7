/*
 * Holds dianping_count and haoping_rate as two private Strings. Each setter stores its value
 * unchanged, and each getter returns it, which is null until set.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class GoodsDianPing implements Serializable {
	private static final long serialVersionUID = 1L;

	private String dianping_count;
	private String haoping_rate;

	public void setDianping_count(String dianping_count) {
		this.dianping_count = dianping_count;
	}

	public String getDianping_count() {
		return dianping_count;
	}

	public void setHaoping_rate(String haoping_rate) {
		this.haoping_rate = haoping_rate;
	}

	public String getHaoping_rate() {
		return haoping_rate;
	}

}
