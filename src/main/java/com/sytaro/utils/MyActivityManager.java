/*
 * Keeps one shared, lazily created registry of open activities, so that every registered activity
 * can be finished at once. getInstance creates the instance under a lock, activities add and
 * remove themselves, and exit finishes whatever is still listed.
 */
package com.sytaro.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，退出程序时全部关闭
 */
public class MyActivityManager {

	private static MyActivityManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	private MyActivityManager() {
	}

	public static synchronized MyActivityManager getInstance() {
		if (instance == null) {
			instance = new MyActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭全部 Activity
	 */
	public void exit() {
		// The loop walks a copy, so any removeActivity call made while activities are finishing
		// cannot change the list being iterated.
		List<Activity> list = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : list) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
