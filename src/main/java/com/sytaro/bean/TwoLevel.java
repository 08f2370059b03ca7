package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二级分类
 */
public class TwoLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	String error;
	List<LevelType> list;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<LevelType> getList() {
		return list;
	}

	public void setList(List<LevelType> list) {
		this.list = list;
	}
}
