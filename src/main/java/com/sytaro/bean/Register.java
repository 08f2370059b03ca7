package com.sytaro.bean;

import java.io.Serializable;

public class Register implements Serializable{

	/**
	 * 会员注册
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Both fields are package-private, so code in com.sytaro.bean can read or change them without
	 * going through the accessors.
	 */
	String cuserid;
	String token;
	public String getCuserid() {
		return cuserid;
	}
	public void setCuserid(String cuserid) {
		this.cuserid = cuserid;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
	

}
