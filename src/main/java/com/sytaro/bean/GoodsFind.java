/*
 * Holds a list of GoodsDatas with a GoodsPage, goodNum and shopNum counts as text, and information
 * and error text. The counts are stored as given, not derived from the size of datas. datas stays
 * null until set, so callers should check it before iterating.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsFind implements Serializable {

	private static final long serialVersionUID = 1L;

	List<GoodsDatas> datas;
	String goodNum;
	String shopNum;
	GoodsPage page;
	String information;
	String error;

	public List<GoodsDatas> getDatas() {
		return datas;
	}

	public void setDatas(List<GoodsDatas> datas) {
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

	public GoodsPage getPage() {
		return page;
	}

	public void setPage(GoodsPage page) {
		this.page = page;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
