/*
 * Serializable header of a product detail page: id and goods id, name, image, type, sold count,
 * producing area, coming, the owning shop's id and name, and is_ziying. Every value is a String,
 * including the count and flag fields, so callers compare or parse them as text, and a field
 * absent from the source stays null.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 商品详情
 */
public class GoodsHead implements Serializable {

	private static final long serialVersionUID = 1L;

	String id;
	String goods_id;
	String name;
	String image;
	String type;
	String sold;
	String producing_area;
	String coming;
	String shop_id;
	String shop_name;
	String is_ziying;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSold() {
		return sold;
	}

	public void setSold(String sold) {
		this.sold = sold;
	}

	public String getProducing_area() {
		return producing_area;
	}

	public void setProducing_area(String producing_area) {
		this.producing_area = producing_area;
	}

	public String getComing() {
		return coming;
	}

	public void setComing(String coming) {
		this.coming = coming;
	}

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

	public String getIs_ziying() {
		return is_ziying;
	}

	public void setIs_ziying(String is_ziying) {
		this.is_ziying = is_ziying;
	}
}
