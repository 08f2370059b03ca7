package com.sytaro.bean;

import java.io.Serializable;

/**
 * 验证码
 */
public class VerifyCode implements Serializable {

	private static final long serialVersionUID = 1L;

	String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
