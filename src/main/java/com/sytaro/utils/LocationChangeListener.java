/*
 * Single-method callback interface: implementers receive one boolean flag through onChange when
 * notified.
 */
package com.sytaro.utils;

public interface LocationChangeListener {
	public void onChange(boolean change);
}
