package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 三级分类
 */
public class ThreeType implements Serializable {

	private static final long serialVersionUID = 1L;

	String error;
	List<Three> list;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public List<Three> getList() {
		return list;
	}

	public void setList(List<Three> list) {
		this.list = list;
	}
}
