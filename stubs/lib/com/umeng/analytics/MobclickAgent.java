// Stand-in for umeng analytics: does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
