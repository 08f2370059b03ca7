// Stand-in for the Baidu map SDK (a map renderer): nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private SDKInitializer() {
	}

	public static void initialize(Context context) {
	}
}
