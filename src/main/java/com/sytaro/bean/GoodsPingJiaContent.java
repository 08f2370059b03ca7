/*
 * Serializable review entry: reviewer name and image, review text, creation date, grade, and the
 * OrderList items the review covers, each giving a goods name. grade is a String, so showing it as
 * a numeric rating means parsing it first.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价内容
 */
public class GoodsPingJiaContent implements Serializable {

	private static final long serialVersionUID = 1L;

	String u_name;
	String image;
	String c_text;
	String createDate;
	String grade;
	List<OrderList> productList;

	public String getU_name() {
		return u_name;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getC_text() {
		return c_text;
	}

	public void setC_text(String c_text) {
		this.c_text = c_text;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public List<OrderList> getProductList() {
		return productList;
	}

	public void setProductList(List<OrderList> productList) {
		this.productList = productList;
	}
}
