package com.sytaro.bean;

import java.io.Serializable;

/**
 * 分页信息
 */
public class GoodsPage implements Serializable {

	private static final long serialVersionUID = 1L;

	String pageCount;
	String totalPage;
	String totalCount;

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
}
