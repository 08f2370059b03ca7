// Stand-in for the third-party sign-in helper: login(1=QQ, 2=Wechat, 3=SinaWeibo) signs in that platform's
// stand-in user at once and, posted on the main looper, calls onSignin(platformName, user data).
package com.gowalk.thirdlogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

public class LoginUtils {

	private static final String[] PLATFORMS = { "QQ", "Wechat", "SinaWeibo" };

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnLoginListener listener;

	public void initUtils(Activity activity, OnLoginListener listener) {
		this.listener = listener;
	}

	public void login(int type) {
		if (type < 1 || type > PLATFORMS.length) {
			return;
		}
		final String platform = PLATFORMS[type - 1];
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				PlatformDb db = ShareSDK.getPlatform(platform).getDb();
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", db.getUserId());
				res.put("nickname", db.getUserName());
				listener.onSignin(platform, res);
			}
		});
	}
}
