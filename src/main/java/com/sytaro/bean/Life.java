/*
 * Holds a page result whose shopList is typed as LifeShopList entries, alongside a Takeaway page
 * object and goodsList, productsList and totalPage as Strings. It has no error or information
 * fields, unlike LifShopList, whose list holds ListShopList instead.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class Life implements Serializable {
	private static final long serialVersionUID = 1L;
	String goodsList;
	Takeaway page;

	String productsList;

	String totalPage;

	/**
	 * The list reference is stored and returned as is; it is null until setShopList is called.
	 */
	List<LifeShopList> shopList;

	public String getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(String goodsList) {
		this.goodsList = goodsList;
	}

	public Takeaway getPage() {
		return page;
	}

	public void setPage(Takeaway page) {
		this.page = page;
	}

	public String getProductsList() {
		return productsList;
	}

	public void setProductsList(String productsList) {
		this.productsList = productsList;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public List<LifeShopList> getShopList() {
		return shopList;
	}

	public void setShopList(List<LifeShopList> shopList) {
		this.shopList = shopList;
	}
}
