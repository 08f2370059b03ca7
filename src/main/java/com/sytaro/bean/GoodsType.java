/*
 * Serializable product listed under a category, carrying its server fields as Strings plus the int
 * selectedNum. Identity rests on id alone through equals and hashCode, so list and set lookups
 * treat two instances with the same id as one item even when their counts, prices or selectedNum
 * differ. Since selectedNum is outside equality, changing it never moves an item inside a
 * hash-based collection.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 分类下的商品
 */
public class GoodsType implements Serializable {

	private static final long serialVersionUID = 1L;

	String id;
	String product_id;
	String name;
	String image;
	String pdt_spec;
	String unit;
	String sold;
	String price;
	String mkt_price;
	String count;
	String c_sname;
	int selectedNum; // 客户端：外卖已选数量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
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

	public String getSold() {
		return sold;
	}

	public void setSold(String sold) {
		this.sold = sold;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getC_sname() {
		return c_sname;
	}

	public void setC_sname(String c_sname) {
		this.c_sname = c_sname;
	}

	public int getSelectedNum() {
		return selectedNum;
	}

	public void setSelectedNum(int selectedNum) {
		this.selectedNum = selectedNum;
	}

	/**
	 * 同一商品（id 相同）视为相等，外卖已选列表按此去重
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false instead of throwing.
		if (!(o instanceof GoodsType)) {
			return false;
		}
		// A null id equals nothing but the same instance, which the identity check above already
		// caught; two items that both lack an id therefore count as different.
		return id != null && id.equals(((GoodsType) o).id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0; equal objects share a non-null id and so always share a hash
		// code, as equals requires.
		return id == null ? 0 : id.hashCode();
	}
}
