/*
 * Describes one category entry by its code, name, parent, status, description, keyword and icon as
 * text, plus an in-memory selected flag used by the category screen, each behind a getter/setter
 * pair.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 三级分类列表
 * @ClassName: Three 
 */
public class Three implements Serializable{
	private static final long serialVersionUID = 1L;
/**
 * Fields are package-private, so other classes in com.sytaro.bean can read and write them without
 * the accessors.
 */
String c_code;
 /**
  * Like c_code, these Strings are stored unparsed, so c_enable in particular is matched only as
  * exact text.
  */
 String c_name;
 String c_belong;
 String c_enable;
 String c_des;
 String c_keyword;
 String c_ico;
 // 分类界面功能，是否被选中的判断boolean字段
 boolean isXuan=false;
	public String getC_code() {
	return c_code;
}
public void setC_code(String c_code) {
	this.c_code = c_code;
}
public String getC_name() {
	return c_name;
}
public void setC_name(String c_name) {
	this.c_name = c_name;
}
public String getC_belong() {
	return c_belong;
}
public void setC_belong(String c_belong) {
	this.c_belong = c_belong;
}
public String getC_enable() {
	return c_enable;
}
public void setC_enable(String c_enable) {
	this.c_enable = c_enable;
}
public String getC_des() {
	return c_des;
}
public void setC_des(String c_des) {
	this.c_des = c_des;
}
public String getC_keyword() {
	return c_keyword;
}
public void setC_keyword(String c_keyword) {
	this.c_keyword = c_keyword;
}

	public String getC_ico() {
	return c_ico;
}
public void setC_ico(String c_ico) {
	this.c_ico = c_ico;
}
	/**
	 * Under JavaBeans naming isXuan() and setXuan() form a property called xuan, not isXuan; being
	 * a primitive the flag is never null and starts false on every new instance.
	 */
	public boolean isXuan() {
		return isXuan;
	}
	public void setXuan(boolean isXuan) {
		this.isXuan = isXuan;
	}

}
