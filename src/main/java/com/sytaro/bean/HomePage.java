/*
 * Serializable home page data holding the list of MenuType entries for the menu.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页
 */
public class HomePage implements Serializable {

	private static final long serialVersionUID = 1L;

	List<MenuType> menutype;

	public List<MenuType> getMenutype() {
		return menutype;
	}

	public void setMenutype(List<MenuType> menutype) {
		this.menutype = menutype;
	}
}
