/*
 * Holds one order, with every value, including money amounts, times, ids and status codes, kept as
 * a String. Unlike most beans in this package, its fields are private, so access goes only through
 * the getters and setters. Each of these stores or returns the field directly, with no conversion,
 * trimming or null handling. Plural-named fields such as car_ids, product_ids, goodsList and
 * productList are single Strings, so any structure inside them is for callers to parse.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class CT_Myorders implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;
	private String appDate;
	/**
	 * This is one String despite the plural name; no separator or format is enforced here.
	 */
	private String car_ids;
	private String did;
	private String enable;
	private String goodsGrade;
	private String goodsList;
	/**
	 * isEvaluate is a text flag, not a boolean, so callers compare string values.
	 */
	private String isEvaluate;
	private String logisticsStatus;
	private String logo;
	private String messageType;  //订单状态
	private String mobile;
	/**
	 * money, remainMoney, sendFee and sumGoodsPrice are all text. Nothing here checks that they
	 * parse or that they add up, so any arithmetic needs explicit parsing by the caller first.
	 */
	private String money;
	private String name;
	/**
	 * payStatus, sendStatus, shopStatus, status, userStatus and logisticsStatus are separate text
	 * codes. This class neither derives one from another nor checks that they agree.
	 */
	private String payStatus;
	/**
	 * payTime, appDate and takeGoodsTime are stored as plain text with no format applied or
	 * checked.
	 */
	private String payTime;
	private String payType;
	private String productList;
	private String product_ids;
	private String remainMoney;
	private String sendFee;
	private String sendGrade;
	private String sendStatus;
	private String shopName;
	private String shopStatus;
	/**
	 * shop_id and u_id keep underscored names, unlike the camel-case fields around them, and their
	 * accessor names follow them exactly.
	 */
	private String shop_id;
	private String status;
	private String sumGoodsPrice;
	private String takeGoodsTime;
	private String tel;

	private String titles; //配送或自取快递方式

	private String u_id;
	private String userStatus;
	private String ziYing; //自营或商家的标识

	/**
	 * In this class each field's setter comes before its getter; both are plain assignments and
	 * reads.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getAppDate() {
		return appDate;
	}

	public void setCar_ids(String car_ids) {
		this.car_ids = car_ids;
	}

	public String getCar_ids() {
		return car_ids;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getDid() {
		return did;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getEnable() {
		return enable;
	}

	public void setGoodsGrade(String goodsGrade) {
		this.goodsGrade = goodsGrade;
	}

	public String getGoodsGrade() {
		return goodsGrade;
	}

	public void setGoodsList(String goodsList) {
		this.goodsList = goodsList;
	}

	public String getGoodsList() {
		return goodsList;
	}

	public void setIsEvaluate(String isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public String getIsEvaluate() {
		return isEvaluate;
	}

	public void setLogisticsStatus(String logisticsStatus) {
		this.logisticsStatus = logisticsStatus;
	}

	public String getLogisticsStatus() {
		return logisticsStatus;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogo() {
		return logo;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMoney() {
		return money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayType() {
		return payType;
	}

	public void setProductList(String productList) {
		this.productList = productList;
	}

	public String getProductList() {
		return productList;
	}

	public void setProduct_ids(String product_ids) {
		this.product_ids = product_ids;
	}

	public String getProduct_ids() {
		return product_ids;
	}

	public void setRemainMoney(String remainMoney) {
		this.remainMoney = remainMoney;
	}

	public String getRemainMoney() {
		return remainMoney;
	}

	public void setSendFee(String sendFee) {
		this.sendFee = sendFee;
	}

	public String getSendFee() {
		return sendFee;
	}

	public void setSendGrade(String sendGrade) {
		this.sendGrade = sendGrade;
	}

	public String getSendGrade() {
		return sendGrade;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopStatus(String shopStatus) {
		this.shopStatus = shopStatus;
	}

	public String getShopStatus() {
		return shopStatus;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setSumGoodsPrice(String sumGoodsPrice) {
		this.sumGoodsPrice = sumGoodsPrice;
	}

	public String getSumGoodsPrice() {
		return sumGoodsPrice;
	}

	public void setTakeGoodsTime(String takeGoodsTime) {
		this.takeGoodsTime = takeGoodsTime;
	}

	public String getTakeGoodsTime() {
		return takeGoodsTime;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public String getTitles() {
		return titles;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_id() {
		return u_id;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setZiYing(String ziYing) {
		this.ziYing = ziYing;
	}

	public String getZiYing() {
		return ziYing;
	}

}
