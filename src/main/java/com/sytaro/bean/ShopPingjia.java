/*
 * Carries a shop's review summary as plain mutable fields: review counts, a score, a page count
 * and a list of review entries, each exposed through a getter/setter pair with no checks or
 * derived values between them.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class ShopPingjia implements Serializable{

	private static final long serialVersionUID = 1L;
	String allCount;//所有评论数
	String badCount;//差评数  
	/**
	 * The list is stored and returned by reference, so a caller's changes to it show through this
	 * object; it stays null until setDianPingList runs.
	 */
	List<GoodsPingJiaContent> dianPingList;//商户评论
	String goodCount;
	String score;
	String totalPage ;//总页数
	
	//商户被评论  开始----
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
	
	public List<GoodsPingJiaContent> getDianPingList() {
		return dianPingList;
	}
	public void setDianPingList(List<GoodsPingJiaContent> dianPingList) {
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
	
	
	
	//------结束
}
