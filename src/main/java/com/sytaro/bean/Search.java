package com.sytaro.bean;

import java.io.Serializable;

/**
 * 搜索历史、热门标签
 */
public class Search implements Serializable {

	private static final long serialVersionUID = 1L;

	String history;
	String tag;

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
