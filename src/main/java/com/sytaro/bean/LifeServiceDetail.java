/*
 * Holds a page result in which goodsList is the only typed list, of LifeServiceDetailGoodsList.
 * productsList, shopList and totalPage are Strings, and page is a Takeaway object. Its fields are
 * private, so every change goes through a setter.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class LifeServiceDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Serializing this object writes the page object too, which therefore has to be serializable.
	 */
	private Takeaway page;

	/**
	 * The setter keeps the caller's list reference, so later changes to that list are also seen
	 * through getGoodsList.
	 */
	private List<LifeServiceDetailGoodsList> goodsList;

	private String productsList;

	private String shopList;

	private String totalPage;

	public Takeaway getPage() {
		return page;
	}

	public void setPage(Takeaway page) {
		this.page = page;
	}

	public List<LifeServiceDetailGoodsList> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<LifeServiceDetailGoodsList> goodsList) {
		this.goodsList = goodsList;
	}

	public String getProductsList() {
		return productsList;
	}

	public void setProductsList(String productsList) {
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
