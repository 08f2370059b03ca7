// Stand-in for the JPush push service: a stable registration id per app, and the intent names the receiver reads.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private JPushInterface() {
	}

	public static String getRegistrationID(Context context) {
		return "standin-" + Integer.toHexString(context.getPackageName().hashCode());
	}
}
