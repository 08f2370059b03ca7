/*
 * Holds the same review-count fields as ShopDetailPingjiaAll, all as Strings, but its dianPingList
 * is also a String, so it carries the summary numbers without typed review entries. Each getter
 * and setter only reads or writes its own field, and no count is derived from another.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 商家评价个数实体类
 */
public class ShopDetailPingjiaNum implements Serializable {
	/**
	 * Fixed at 1L so serialized forms stay readable when fields are added; changing it rejects
	 * earlier streams.
	 */
	private static final long serialVersionUID = 1L;
	String allCount;
	String badCount;
	/**
	 * The list is plain text, so any entries inside it stay unparsed until a caller parses them.
	 */
	String dianPingList;
	String fiveCount;
	String fourCount;
	String goodCount;
	String goodRate;
	/**
	 * Independent of badCount: nothing requires the unreplied bad count to be no greater than the
	 * bad count.
	 */
	String noReplyBadCount;
	String noReplyCount;
	String oneCount;
	String score;
	String threeCount;
	/**
	 * The page count is text and must be parsed before use in a loop; it is null when never set.
	 */
	String totalPage;
	String twoCount;

	public String getDianPingList() {
		return dianPingList;
	}

	public void setDianPingList(String dianPingList) {
		this.dianPingList = dianPingList;
	}

	public String getFiveCount() {
		return fiveCount;
	}

	public void setFiveCount(String fiveCount) {
		this.fiveCount = fiveCount;
	}

	public String getFourCount() {
		return fourCount;
	}

	public void setFourCount(String fourCount) {
		this.fourCount = fourCount;
	}

	public String getNoReplyBadCount() {
		return noReplyBadCount;
	}

	public void setNoReplyBadCount(String noReplyBadCount) {
		this.noReplyBadCount = noReplyBadCount;
	}

	public String getNoReplyCount() {
		return noReplyCount;
	}

	public void setNoReplyCount(String noReplyCount) {
		this.noReplyCount = noReplyCount;
	}

	public String getOneCount() {
		return oneCount;
	}

	public void setOneCount(String oneCount) {
		this.oneCount = oneCount;
	}

	public String getThreeCount() {
		return threeCount;
	}

	public void setThreeCount(String threeCount) {
		this.threeCount = threeCount;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getTwoCount() {
		return twoCount;
	}

	public void setTwoCount(String twoCount) {
		this.twoCount = twoCount;
	}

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

	/**
	 * badCount and goodCount are not tied to allCount or to each other; each setter accepts any
	 * text.
	 */
	public String getBadCount() {
		return badCount;
	}

	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}
}
