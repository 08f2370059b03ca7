package com.sytaro.mine;

/**
 * 收藏（insertT_log 返回）
 */
public class Collect {

	String error;
	String information;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}
}
