/*
 * Confirmation prompt with a fixed logout question. OK calls doExit when a listener is set, and
 * the base class then dismisses.
 */
package com.sytaro.views;

import android.content.Context;

/**
 * 退出登录的确认
 */
public class ExitDialog extends CommonDialog {

	public interface ClickListener {
		void doExit();
	}

	private ClickListener listener;

	public ExitDialog(Context context) {
		super(context, "确定要退出登录吗？");
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	@Override
	void onOk() {
		if (listener != null) {
			listener.doExit();
		}
	}
}
