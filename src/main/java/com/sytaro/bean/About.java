package com.sytaro.bean;

import java.io.Serializable;

/**
 * Every value is held as text. Fields are package-private, so code in com.sytaro.bean can read
 * them without the getters.
 */
public class About implements Serializable {

	private static final long serialVersionUID = 1L;
	String appdate;
	String contents;
	String ctype;

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	String rid;
	String titles;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getCtype() {
		return ctype;
	}

	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public String getAppdate() {
		return appdate;
	}

	public void setAppdate(String appdate) {
		this.appdate = appdate;
	}

}
