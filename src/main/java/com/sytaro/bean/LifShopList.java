/*
 * Holds a result that carries an error and an information String, a typed list of ListShopList, a
 * Takeaway page object, and goodsList, productsList and totalPage as Strings. Setters store their
 * values as given and getters return them unchanged.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class LifShopList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * error and information have no default and no checks, so a caller must test them for null
	 * before reading their content.
	 */
	String error;
	String information;
	List<ListShopList> shopList;

	String goodsList;

	String productsList;
	/**
	 * Serializing this object also writes the page object, so the Takeaway instance must be
	 * serializable as well.
	 */
	Takeaway page;

	String totalPage;

	public List<ListShopList> getShopList() {
		return shopList;
	}

	public void setShopList(List<ListShopList> shopList) {
		this.shopList = shopList;
	}

	public String getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(String goodsList) {
		this.goodsList = goodsList;
	}

	public String getProductsList() {
		return productsList;
	}

	public void setProductsList(String productsList) {
		this.productsList = productsList;
	}

	public Takeaway getPage() {
		return page;
	}

	public void setPage(Takeaway page) {
		this.page = page;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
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
