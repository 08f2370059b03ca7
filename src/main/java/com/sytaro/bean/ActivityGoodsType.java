/*
 * Holds one activity-linked goods entry as text fields, plus a local isChecked flag for selection
 * state. Every price, points, time and id value is stored as a String, so callers must parse it
 * before doing arithmetic or comparisons. Any field left unset stays null. The fields are
 * package-private, so other classes in com.sytaro.bean can read them directly without the getters.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class ActivityGoodsType implements Serializable {
	private static final long serialVersionUID = 1L;

	String act_desc;
	String act_id;
	String act_img;
	String act_name;
	String act_type_id;
	String city_id;
	/**
	 * end_time and start_time are stored exactly as given; nothing here checks their format or
	 * that the start comes before the end.
	 */
	String end_time;
	String ext_info;
	String goods_id;
	String goods_name;
	/**
	 * is_finished is text rather than a boolean, so callers have to compare string values.
	 */
	String is_finished;
	/**
	 * mkt_price is kept separately from price; nothing here relates the two or checks that either
	 * one parses as a number.
	 */
	String mkt_price;
	String name;
	String pdt_spec;
	String points;
	String price;
	String product_id;
	String start_time;
	/**
	 * This is the only field with a default. It is not part of the text data, and it starts false
	 * so a new entry begins unselected.
	 */
	boolean isChecked = false;

	public String getAct_desc() {
		return act_desc;
	}

	public void setAct_desc(String act_desc) {
		this.act_desc = act_desc;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	public String getAct_img() {
		return act_img;
	}

	public void setAct_img(String act_img) {
		this.act_img = act_img;
	}

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getAct_type_id() {
		return act_type_id;
	}

	public void setAct_type_id(String act_type_id) {
		this.act_type_id = act_type_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getExt_info() {
		return ext_info;
	}

	public void setExt_info(String ext_info) {
		this.ext_info = ext_info;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getIs_finished() {
		return is_finished;
	}

	public void setIs_finished(String is_finished) {
		this.is_finished = is_finished;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getMkt_price() {
		return mkt_price;
	}

	public void setMkt_price(String mkt_price) {
		this.mkt_price = mkt_price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPdt_spec() {
		return pdt_spec;
	}

	public void setPdt_spec(String pdt_spec) {
		this.pdt_spec = pdt_spec;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * The parameter shadows the field, so the this. qualifier is what makes the assignment reach
	 * the field.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
