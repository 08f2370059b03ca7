/*
 * Serializable product specification, one variant of a product: product id, price, market price,
 * spec text and unit, plus a selection flag. The flag is a per-instance boolean initialised to
 * false, so a list of specs holds one flag per item and making a choice exclusive means clearing
 * the flags of the others.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 商品规格
 */
public class GoodsProducts implements Serializable {

	private static final long serialVersionUID = 1L;

	String product_id;
	String price;
	String mkt_price;
	String pdt_spec;
	String unit;
	boolean isClick = false; // 客户端：规格是否选中

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMkt_price() {
		return mkt_price;
	}

	public void setMkt_price(String mkt_price) {
		this.mkt_price = mkt_price;
	}

	public String getPdt_spec() {
		return pdt_spec;
	}

	public void setPdt_spec(String pdt_spec) {
		this.pdt_spec = pdt_spec;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}
}
