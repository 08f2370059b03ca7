/*
 * Callback contract that reports a click by two indices and the clicked view.
 */
package com.sytaro.utils;

import android.view.View;

public interface AdapterTwoListener {
	public void onItemClickListener(int index, int index2, View view);
}
