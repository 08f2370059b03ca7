/*
 * Wraps one order response: an OrderDatas holding the order lists, an OrderPage, and totalPage,
 * information and error strings. Each is set and read independently.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class MyOrder   implements Serializable {

	private static final long serialVersionUID = 1L;
	OrderDatas  datas;
	public OrderPage getPage() {
		return page;
	}
	public void setPage(OrderPage page) {
		this.page = page;
	}
	/**
	 * Declaring the field after its accessors is legal, since Java fields are visible throughout
	 * the class body.
	 */
	OrderPage page;
	/**
	 * totalPage is a separate String; nothing keeps it in step with the OrderPage value.
	 */
	String totalPage;
	String information;
	String error;

	public OrderDatas getDatas() {
		return datas;
	}

	public void setDatas(OrderDatas datas) {
		this.datas = datas;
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
