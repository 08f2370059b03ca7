/*
 * Holds one message as four String fields, an id, title, content and creation date, each with a
 * plain getter and setter, and is Serializable.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class Message   implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * sys_create_date is kept as raw text; nothing here parses it into a date.
	 */
	String sys_create_date;
	String sys_id;
	String sys_content;
	String sys_title;
	public String getSys_create_date() {
		return sys_create_date;
	}
	public void setSys_create_date(String sys_create_date) {
		this.sys_create_date = sys_create_date;
	}
	public String getSys_id() {
		return sys_id;
	}
	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}
	public String getSys_content() {
		return sys_content;
	}
	public void setSys_content(String sys_content) {
		this.sys_content = sys_content;
	}
	public String getSys_title() {
		return sys_title;
	}
	public void setSys_title(String sys_title) {
		this.sys_title = sys_title;
	}

}
