/*
 * Describes one category entry as a set of c_-prefixed text fields plus a nested TwoLevel object,
 * all read and written through getter/setter pairs with no validation and no derived values.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 二级分类列表
 * @ClassName: SuperFineType 
 */
public class SuperFineType implements Serializable{
	/**
	 * Fixed at 1L so that Java serialization can still read older streams after fields are added;
	 * a field absent from the stream comes back null.
	 */
	private static final long serialVersionUID = 1L;
	  
  	/**
  	 * Each String field is held as given, so values such as c_grade or c_enable are never parsed
  	 * here and any check on them is a comparison of exact text.
  	 */
  	String c_code;
  	String c_name;
  	String c_belong;
  	String c_grade;
  	String c_enable;
  	String c_alias;
  	String c_ico;
  	String c_admin;
  	String c_mod;
  	String c_keyword;
  	String c_des;
  	String c_sid;
  	/**
  	 * Holds a reference to another object, so serializing a SuperFineType also serializes this
  	 * TwoLevel, and writeObject fails unless TwoLevel is itself Serializable.
  	 */
  	TwoLevel twoLevel;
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
	public String getC_grade() {
		return c_grade;
	}
	public void setC_grade(String c_grade) {
		this.c_grade = c_grade;
	}
	public String getC_enable() {
		return c_enable;
	}
	public void setC_enable(String c_enable) {
		this.c_enable = c_enable;
	}
	public String getC_alias() {
		return c_alias;
	}
	public void setC_alias(String c_alias) {
		this.c_alias = c_alias;
	}
	public String getC_ico() {
		return c_ico;
	}
	public void setC_ico(String c_ico) {
		this.c_ico = c_ico;
	}
	public String getC_admin() {
		return c_admin;
	}
	public void setC_admin(String c_admin) {
		this.c_admin = c_admin;
	}
	public String getC_mod() {
		return c_mod;
	}
	public void setC_mod(String c_mod) {
		this.c_mod = c_mod;
	}
	public String getC_keyword() {
		return c_keyword;
	}
	public void setC_keyword(String c_keyword) {
		this.c_keyword = c_keyword;
	}
	public String getC_des() {
		return c_des;
	}
	public void setC_des(String c_des) {
		this.c_des = c_des;
	}
	public TwoLevel getTwoLevel() {
		return twoLevel;
	}
	public void setTwoLevel(TwoLevel twoLevel) {
		this.twoLevel = twoLevel;
	}
	public String getC_sid() {
		return c_sid;
	}
	public void setC_sid(String c_sid) {
		this.c_sid = c_sid;
	}
  	
}
