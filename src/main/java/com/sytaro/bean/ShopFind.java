/*
 * Holds a search result: goodNum and shopNum counts as text, error and information strings, and
 * datas, a list of ShopDatas objects. Each field has a getter and setter that store and return the
 * value unchanged.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class ShopFind implements Serializable {
	private static final long serialVersionUID = 1L;
	String goodNum;
	String shopNum;
	String error;
	String information;
	List<ShopDatas> datas;

	/**
	 * Returns the stored list reference itself, which is null until setDatas is called.
	 */
	public List<ShopDatas> getDatas() {
		return datas;
	}

	public void setDatas(List<ShopDatas> datas) {
		this.datas = datas;
	}

	public String getGoodNum() {
		return goodNum;
	}

	public void setGoodNum(String goodNum) {
		this.goodNum = goodNum;
	}

	public String getShopNum() {
		return shopNum;
	}

	public void setShopNum(String shopNum) {
		this.shopNum = shopNum;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}
}
