/*
 * Serializable id and name pair for one city where the service is open.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 已开通城市
 */
public class CityOpen implements Serializable {

	private static final long serialVersionUID = 1L;

	String id;
	String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
