/*
 * Prompt with a fixed not-logged-in question. OK forwards to doLogin when a listener is
 * registered; otherwise the dialog only dismisses.
 */
package com.sytaro.views;

import android.content.Context;

/**
 * 未登录提示，确定去登录
 */
public class HintLoginDialog extends CommonDialog {

	public interface ClickListener {
		void doLogin();
	}

	private ClickListener listener;

	public HintLoginDialog(Context context) {
		super(context, "您还没有登录，是否去登录？");
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	@Override
	void onOk() {
		if (listener != null) {
			listener.doLogin();
		}
	}
}
