/*
 * Callback contract that reports a click on an item by index and view.
 */
package com.sytaro.utils;

import android.view.View;

public interface AdapterListener {
	public void onItemClickListener(int index, View view);
}
