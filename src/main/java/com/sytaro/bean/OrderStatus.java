/*
 * Pairs an untyped member value with a Shipping value; the two are set and read independently.
 */
package com.sytaro.bean;

import java.io.Serializable;

public class OrderStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	Object member;
	Shipping shipping;

	public Object getMember() {
		return member;
	}

	public void setMember(Object member) {
		this.member = member;
	}

	public Shipping getShipping() {
		return shipping;
	}

	public void setShipping(Shipping shipping) {
		this.shipping = shipping;
	}
}
