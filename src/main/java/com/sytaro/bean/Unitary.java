package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动商品
 */
public class Unitary implements Serializable {

	private static final long serialVersionUID = 1L;

	List<ActivityGoodsType> t_goods_activitys;
	String date; // 开始时间
	String enddate; // 结束时间

	public List<ActivityGoodsType> getT_goods_activitys() {
		return t_goods_activitys;
	}

	public void setT_goods_activitys(List<ActivityGoodsType> t_goods_activitys) {
		this.t_goods_activitys = t_goods_activitys;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
}
