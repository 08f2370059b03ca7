/*
 * Holds one order record as package-private String fields with plain getters and setters, covering
 * address, contact, money, status, payment type and time values. appdate_str and takeGoodsTime_str
 * sit beside appdate and takeGoodsTime as separate values. Nothing here converts one into the
 * other, so whoever fills the object must set both to keep them in step. No accessor validates or
 * converts its value, so a missing field reads back as null.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class DingDan implements Serializable {
	private static final long serialVersionUID = 1L;
	String address;
	/**
	 * appdate, dtime, paytime and takeGoodsTime are Strings in whatever format they were set with.
	 */
	String appdate;
	String appuser;
	String bz;

	/**
	 * cancelReason is stored regardless of the status fields; nothing here ties it to a cancelled
	 * state.
	 */
	String cancelReason;

	/**
	 * dd_status, zi_status and enable are independent text codes; no combination of them is
	 * checked here.
	 */
	String dd_status;
	String dtime;
	String email;
	String enable;
	String mobile;

	/**
	 * money, remainmoney, sendFee and sumGoodsPrice are all text. Nothing here checks that they
	 * parse or that they are consistent with each other.
	 */
	String money;
	String name;
	String orderType;
	String paytime;
	String peisong;

	String remainmoney;
	String rid;
	String rip;
	String sendFee;
	String serial;

	/**
	 * serial and serialFlagNo are two separate values with no relation enforced between them.
	 */
	String serialFlagNo;
	String shop_id;
	String sumGoodsPrice;
	String takeGoodsTime;
	String tel;

	String titles;
	String u_id;
	/**
	 * zf_type also appears on Charge; both classes store it as plain text, and nothing here maps
	 * between them.
	 */
	String zf_type;
	String zi_status;
	String zip;
	/**
	 * appdate_str is a separate text field. setAppdate does not update it, so a caller that
	 * changes one must set the other as well.
	 */
	String appdate_str;

	/**
	 * This field is likewise independent of takeGoodsTime; setting one leaves the other unchanged.
	 */
	String takeGoodsTime_str;

	public String getTakeGoodsTime_str() {
		return takeGoodsTime_str;
	}

	public void setTakeGoodsTime_str(String takeGoodsTime_str) {
		this.takeGoodsTime_str = takeGoodsTime_str;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAppdate() {
		return appdate;
	}

	public void setAppdate(String appdate) {
		this.appdate = appdate;
	}

	public String getAppuser() {
		return appuser;
	}

	public void setAppuser(String appuser) {
		this.appuser = appuser;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}

	public String getDd_status() {
		return dd_status;
	}

	public void setDd_status(String dd_status) {
		this.dd_status = dd_status;
	}

	public String getDtime() {
		return dtime;
	}

	public void setDtime(String dtime) {
		this.dtime = dtime;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getPeisong() {
		return peisong;
	}

	public void setPeisong(String peisong) {
		this.peisong = peisong;
	}

	public String getRemainmoney() {
		return remainmoney;
	}

	public void setRemainmoney(String remainmoney) {
		this.remainmoney = remainmoney;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRip() {
		return rip;
	}

	public void setRip(String rip) {
		this.rip = rip;
	}

	public String getSendFee() {
		return sendFee;
	}

	public void setSendFee(String sendFee) {
		this.sendFee = sendFee;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getSerialFlagNo() {
		return serialFlagNo;
	}

	public void setSerialFlagNo(String serialFlagNo) {
		this.serialFlagNo = serialFlagNo;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getSumGoodsPrice() {
		return sumGoodsPrice;
	}

	public void setSumGoodsPrice(String sumGoodsPrice) {
		this.sumGoodsPrice = sumGoodsPrice;
	}

	public String getTakeGoodsTime() {
		return takeGoodsTime;
	}

	public void setTakeGoodsTime(String takeGoodsTime) {
		this.takeGoodsTime = takeGoodsTime;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getZf_type() {
		return zf_type;
	}

	public void setZf_type(String zf_type) {
		this.zf_type = zf_type;
	}

	public String getZi_status() {
		return zi_status;
	}

	public void setZi_status(String zi_status) {
		this.zi_status = zi_status;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getAppdate_str() {
		return appdate_str;
	}

	public void setAppdate_str(String appdate_str) {
		this.appdate_str = appdate_str;
	}

}
