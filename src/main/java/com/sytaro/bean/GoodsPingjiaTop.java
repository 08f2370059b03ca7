/*
 * Has the same field names as GoodsPingjia, but dianPingList is a single String here, not a typed
 * list. Use it when that value is to be kept as raw text, or when the entries are not needed.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class GoodsPingjiaTop implements Serializable {
	private static final long serialVersionUID = 1L;
	String allCount;

	String badCount;
	/**
	 * Because this is a String, assigning a GoodsPingjia list to it does not compile; the two
	 * classes cannot be swapped for each other.
	 */
	String dianPingList;
	String goodCount;
	String score;
	String totalPage;

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getBadCount() {
		return badCount;
	}

	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}

	public String getDianPingList() {
		return dianPingList;
	}

	public void setDianPingList(String dianPingList) {
		this.dianPingList = dianPingList;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
