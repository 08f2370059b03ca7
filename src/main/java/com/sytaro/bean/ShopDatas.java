package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门店查找结果
 */
public class ShopDatas implements Serializable {

	private static final long serialVersionUID = 1L;

	String shopid;
	String name;
	String count;
	List<GoodsFindArr> goods;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<GoodsFindArr> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsFindArr> goods) {
		this.goods = goods;
	}
}
