/*
 * Wraps a list of ExpenseRecord items; the setter keeps the given list reference, and the field is
 * null until set.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class Account implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<ExpenseRecord> getList() {
		return list;
	}

	public void setList(List<ExpenseRecord> list) {
		this.list = list;
	}

	List<ExpenseRecord> list;
}
