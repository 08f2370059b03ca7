/*
 * Groups three order strings with a list of MyOrders entries, each set and read through a plain
 * getter and setter, and is Serializable.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDatas  implements Serializable {
	private static final long serialVersionUID = 1L;
	String cancelOrders;
	String completeOrders;
	String handingOrders;

	public String getCancelOrders() {
		return cancelOrders;
	}

	public void setCancelOrders(String cancelOrders) {
		this.cancelOrders = cancelOrders;
	}

	public String getCompleteOrders() {
		return completeOrders;
	}

	public void setCompleteOrders(String completeOrders) {
		this.completeOrders = completeOrders;
	}

	public String getHandingOrders() {
		return handingOrders;
	}

	public void setHandingOrders(String handingOrders) {
		this.handingOrders = handingOrders;
	}

	public List<MyOrders> getMyOrders() {
		return myOrders;
	}

	public void setMyOrders(List<MyOrders> myOrders) {
		this.myOrders = myOrders;
	}

	/**
	 * The setter stores the given list reference without copying, and the getter returns that same
	 * list, so later changes by any holder show up here. The field stays null until set.
	 */
	List<MyOrders> myOrders;
}
