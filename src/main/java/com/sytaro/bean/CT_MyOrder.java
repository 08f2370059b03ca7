/*
 * Groups a list of MyOrders with three order-count values held as text. The counts are not derived
 * from the list, so nothing here keeps them in step with myOrders.
 */
package com.sytaro.bean;

import java.io.Serializable;
import java.util.List;

public class CT_MyOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	String cancelOrders;
	String completeOrders;
	String handingOrders;

	/**
	 * Null until set; the setter stores the caller's list reference.
	 */
	List<MyOrders> myOrders;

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

}
