/*
 * Receives JPush notification broadcasts. For a message of sub-category 6, while a user id is set,
 * it opens the delivery rating dialog for the order the message names.
 */
package com.sytaro.jpush;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sytaro.common.Constant;

import java.util.List;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED))
		{
			// A received notification opens the dialog only while the app's process is not in the
			// background. A tapped notification opens it in either case.
			if (!isBackground(context))
			{
				startActivity(context, intent);
			}
		}
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
		{
			startActivity(context, intent);
		}
	}

	private void startActivity(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		try {
			// The push extras hold a JSON string whose eMsg field carries the message. A missing
			// field or bad JSON ends in the catch, and nothing starts.
			JSONObject extrasObject = JSONObject.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
			JsonDatas datas = JSON.parseObject(extrasObject.getString("eMsg"), JsonDatas.class);
			if (datas != null && datas.getSub_category().equals("6") && !TextUtils.isEmpty(Constant.USER_ID)) {
				Intent i = new Intent(context, DialogActivity.class);
				i.putExtra(DialogActivity.EXTRA_ORDER_ID, datas.getOrderId());
				// NEW_TASK is needed to start an activity from a receiver's context.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE );
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// Looks only at the process named after the package. If that process is absent, the
			// app counts as not in the background.
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
}
