/*
 * Holds one contents string in a Serializable object with a plain getter and setter.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class LookHelp implements Serializable{
	
	private static final long serialVersionUID = 1L;
	String contents;

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

}
