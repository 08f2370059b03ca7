package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单中的一个店铺
 */
public class ShopList implements Serializable {

	private static final long serialVersionUID = 1L;

	String shop_id;
	String shop_name;
	String sumShopPrice;
	List<CarList> carList;
	String disTime; // 以下为客户端字段：配送时间
	String disTimeRange;
	String couponId; // 优惠券
	String couponPrice;

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getSumShopPrice() {
		return sumShopPrice;
	}

	public void setSumShopPrice(String sumShopPrice) {
		this.sumShopPrice = sumShopPrice;
	}

	public List<CarList> getCarList() {
		return carList;
	}

	public void setCarList(List<CarList> carList) {
		this.carList = carList;
	}

	public String getDisTime() {
		return disTime;
	}

	public void setDisTime(String disTime) {
		this.disTime = disTime;
	}

	public String getDisTimeRange() {
		return disTimeRange;
	}

	public void setDisTimeRange(String disTimeRange) {
		this.disTimeRange = disTimeRange;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public void setCouponPrice(String couponPrice) {
		this.couponPrice = couponPrice;
	}
}
