/*
 * Single-method callback interface taking no arguments, so notification carries no data beyond the
 * call.
 */
package com.sytaro.utils;

public interface OnRefreshCallBack {
	public void onRefreshComplete();
}
