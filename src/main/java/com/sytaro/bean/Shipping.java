/*
 * Carries one record of timing, price and status data as twenty-one String fields, with getters
 * and setters that store and return values unchanged. Seven moments each come as a pair, a raw
 * field and a matching _str field, and the pairs are independent: setting one never updates the
 * other, so whoever fills the object must set both for both to be present. Nothing here parses
 * times or the price, and all fields start null and stay null until set.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class Shipping implements Serializable{
	/**
	 * 外卖配送信息
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * allocating_time and allocating_time_str are the first of the seven raw/_str pairs; a caller
	 * that sets only the raw value leaves the _str getter returning null, and the reverse holds
	 * too.
	 */
	private String allocating_time;
	private String allocating_time_str;
	private String arrive_shop_time;
	private String arrive_shop_time_str;
	private String arrive_user_time;
	private String arrive_user_time_str;
	private String create_time;
	private String create_time_str;
	private String order_id;
	private String receive_order_time;
	private String receive_order_time_str;
	private String shipping_id;
	private String shipping_out_time;
	private String shipping_out_time_str;
	/**
	 * shipping_price is text, not a number, so summing or comparing prices needs parsing first; a
	 * value such as "5.50" is kept exactly as given, trailing zero included.
	 */
	private String shipping_price;
	private String shipping_remark;
	/**
	 * start_time is the one time field with no _str partner, so this class offers no second field
	 * for a text form of it.
	 */
	private String start_time;
	/**
	 * status is free text; no set of allowed values is enforced, so any string, including an empty
	 * one, is accepted and returned.
	 */
	private String status;
	private String take_goods_time;
	private String take_goods_time_str;
	private String user_id;
	/**
	 * Like every setter here, it accepts null and overwrites any earlier value without validation.
	 */
	public void setAllocating_time(String allocating_time) {
		this.allocating_time = allocating_time;
	}
	public String getAllocating_time() {
		return this.allocating_time;
	}
	public void setAllocating_time_str(String allocating_time_str) {
		this.allocating_time_str = allocating_time_str;
	}
	public String getAllocating_time_str() {
		return this.allocating_time_str;
	}
	public void setArrive_shop_time(String arrive_shop_time) {
		this.arrive_shop_time = arrive_shop_time;
	}
	public String getArrive_shop_time() {
		return this.arrive_shop_time;
	}
	public void setArrive_shop_time_str(String arrive_shop_time_str) {
		this.arrive_shop_time_str = arrive_shop_time_str;
	}
	public String getArrive_shop_time_str() {
		return this.arrive_shop_time_str;
	}
	public void setArrive_user_time(String arrive_user_time) {
		this.arrive_user_time = arrive_user_time;
	}
	public String getArrive_user_time() {
		return this.arrive_user_time;
	}
	public void setArrive_user_time_str(String arrive_user_time_str) {
		this.arrive_user_time_str = arrive_user_time_str;
	}
	public String getArrive_user_time_str() {
		return this.arrive_user_time_str;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCreate_time() {
		return this.create_time;
	}
	public void setCreate_time_str(String create_time_str) {
		this.create_time_str = create_time_str;
	}
	public String getCreate_time_str() {
		return this.create_time_str;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOrder_id() {
		return this.order_id;
	}
	public void setReceive_order_time(String receive_order_time) {
		this.receive_order_time = receive_order_time;
	}
	public String getReceive_order_time() {
		return this.receive_order_time;
	}
	public void setReceive_order_time_str(String receive_order_time_str) {
		this.receive_order_time_str = receive_order_time_str;
	}
	public String getReceive_order_time_str() {
		return this.receive_order_time_str;
	}
	public void setShipping_id(String shipping_id) {
		this.shipping_id = shipping_id;
	}
	public String getShipping_id() {
		return this.shipping_id;
	}
	public void setShipping_out_time(String shipping_out_time) {
		this.shipping_out_time = shipping_out_time;
	}
	public String getShipping_out_time() {
		return this.shipping_out_time;
	}
	public void setShipping_out_time_str(String shipping_out_time_str) {
		this.shipping_out_time_str = shipping_out_time_str;
	}
	public String getShipping_out_time_str() {
		return this.shipping_out_time_str;
	}
	public void setShipping_price(String shipping_price) {
		this.shipping_price = shipping_price;
	}
	public String getShipping_price() {
		return this.shipping_price;
	}
	public void setShipping_remark(String shipping_remark) {
		this.shipping_remark = shipping_remark;
	}
	public String getShipping_remark() {
		return this.shipping_remark;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getStart_time() {
		return this.start_time;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return this.status;
	}
	public void setTake_goods_time(String take_goods_time) {
		this.take_goods_time = take_goods_time;
	}
	public String getTake_goods_time() {
		return this.take_goods_time;
	}
	public void setTake_goods_time_str(String take_goods_time_str) {
		this.take_goods_time_str = take_goods_time_str;
	}
	public String getTake_goods_time_str() {
		return this.take_goods_time_str;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_id() {
		return this.user_id;
	}
}
