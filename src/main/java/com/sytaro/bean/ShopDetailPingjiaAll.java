/*
 * Carries a shop's review summary and its review entries. The summary is star counts from oneCount
 * to fiveCount, good and bad counts, unreplied counts, goodRate, score and totalPage, all as
 * Strings. The entries sit in dianPingList as ShopDetailDianPingList objects. No method derives
 * one value from another; each accessor only stores or returns its own field.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家评价实体类
 */
public class ShopDetailPingjiaAll implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Nothing checks that allCount equals the sum of oneCount through fiveCount, or that goodCount
	 * plus badCount fits within it. For example, star counts of 3, 0, 1, 2 and 4 sum to 10, yet
	 * allCount may hold any text.
	 */
	String allCount;
	String badCount;
	String fiveCount;
	String fourCount;
	String goodCount;
	/**
	 * The rate is held as given text and is not computed here from goodCount and allCount.
	 */
	String goodRate;
	String noReplyBadCount;
	String noReplyCount;
	String oneCount;
	String score;
	String threeCount;
	/**
	 * The page count is text, so a caller looping over pages must parse it; null means it was
	 * never set.
	 */
	String totalPage;
	String twoCount;
	/**
	 * This field is a List, whereas ShopDetailPingjiaNum declares a field of the same name as a
	 * String, so the two classes are not interchangeable for it.
	 */
	List<ShopDetailDianPingList> dianPingList;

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

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getGoodRate() {
		return goodRate;
	}

	public void setGoodRate(String goodRate) {
		this.goodRate = goodRate;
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

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getThreeCount() {
		return threeCount;
	}

	public void setThreeCount(String threeCount) {
		this.threeCount = threeCount;
	}

	public String getTwoCount() {
		return twoCount;
	}

	public void setTwoCount(String twoCount) {
		this.twoCount = twoCount;
	}

	public List<ShopDetailDianPingList> getDianPingList() {
		return dianPingList;
	}

	public void setDianPingList(List<ShopDetailDianPingList> dianPingList) {
		this.dianPingList = dianPingList;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

}
