/*
 * Holds a whole set of GoodsPingContent entries plus the counts that go with it: allCount,
 * badCount, goodCount, score and totalPage. Each of these is a String that callers parse
 * themselves. The entries themselves are in a typed list.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsPingjia implements Serializable {
	private static final long serialVersionUID = 1L;

	String allCount;

	String badCount;

	/**
	 * Serializing this object also writes each GoodsPingContent in the list, and the list instance
	 * itself has to be serializable for that to work.
	 */
	List<GoodsPingContent> dianPingList;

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

	/**
	 * Returns the same list object the setter stored, not a copy, so changes made through it show
	 * up in this object.
	 */
	public List<GoodsPingContent> getDianPingList() {
		return dianPingList;
	}

	public void setDianPingList(List<GoodsPingContent> dianPingList) {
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
