/*
 * allCount, goodRate and score are three independent Strings. goodRate is stored as given rather
 * than derived from allCount, and any unset value stays null.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class DianPingSum implements Serializable {
	private static final long serialVersionUID = 1L;
	String allCount;
	String goodRate;
	String score;

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getGoodRate() {
		return goodRate;
	}

	public void setGoodRate(String goodRate) {
		this.goodRate = goodRate;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
