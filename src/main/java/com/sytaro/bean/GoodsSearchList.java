/*
 * Keeps one page of search results. Only productsList is typed, as a list of
 * GoodsSearchProductsList. goodsList, shopList and totalPage are held as Strings. Unlike most
 * sibling beans, its fields are private, so they can only be changed through the setters.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsSearchList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String goodsList;
	/**
	 * The setter stores the caller's list reference directly, so later changes to that list are
	 * visible here.
	 */
	private List<GoodsSearchProductsList> productsList;

	private String shopList;
	private String totalPage;

	public String getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(String goodsList) {
		this.goodsList = goodsList;
	}

	public List<GoodsSearchProductsList> getProductsList() {
		return productsList;
	}

	public void setProductsList(List<GoodsSearchProductsList> productsList) {
		this.productsList = productsList;
	}

	public String getShopList() {
		return shopList;
	}

	public void setShopList(String shopList) {
		this.shopList = shopList;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

}
