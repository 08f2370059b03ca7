package com.sytaro.utils;

import android.widget.Toast;

/**
 * 不需要 Context 的提示（用 SpUtils 保存的 Application Context）
 */
public class ToastUtil {

	public static void showToast(String msg) {
		Toast.makeText(SpUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
