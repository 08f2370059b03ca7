/*
 * Carries a user's id, name, mobile number, points, balance, age, sex and business-area name as
 * Strings, each exposed through a getter/setter pair that stores and returns the value without
 * parsing.
 */
package com.sytaro.bean;

import java.io.Serializable;

/**
 * 用户余额，积分，商圈名称
 *
 *
 */
public class UserInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	//userid
	String cuserid;

	//姓名
	String ctname;
	//手机
	String cmob;

	//当前积分
	String cJf;
	//余额
	String cmoney;
	//年龄
	String cage;
	//性别
	String csex;
	//商圈
	String cpname;
	public String getCuserid() {
		return cuserid;
	}
	public void setCuserid(String cuserid) {
		this.cuserid = cuserid;
	}
	public String getCtname() {
		return ctname;
	}
	public void setCtname(String ctname) {
		this.ctname = ctname;
	}
	public String getCmob() {
		return cmob;
	}
	public void setCmob(String cmob) {
		this.cmob = cmob;
	}
	/**
	 * getcJf keeps the lowercase c after get, while getCuserid and the others capitalise it, so
	 * bean property names come out as cJf and cuserid respectively.
	 */
	public String getcJf() {
		return cJf;
	}
	public void setcJf(String cJf) {
		this.cJf = cJf;
	}
	public String getCmoney() {
		return cmoney;
	}
	public void setCmoney(String cmoney) {
		this.cmoney = cmoney;
	}
	public String getCage() {
		return cage;
	}
	public void setCage(String cage) {
		this.cage = cage;
	}
	public String getCsex() {
		return csex;
	}
	public void setCsex(String csex) {
		this.csex = csex;
	}
	public String getCpname() {
		return cpname;
	}
	public void setCpname(String cpname) {
		this.cpname = cpname;
	}


}
