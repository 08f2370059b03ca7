/*
 * Base class for yes/no prompts. It builds a title-less dialog from dialog_common showing the
 * given message; cancel dismisses, and OK calls the subclass's onOk before dismissing.
 */
package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.uthink.ehome.R;

/**
 * 提示对话框的公共部分：布局 dialog_common，取消关闭，确定调用 onOk() 后关闭
 */
abstract class CommonDialog extends Dialog {

	CommonDialog(Context context, String message) {
		super(context);
		// This must come before setContentView, because a window feature requested after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOk();
				dismiss();
			}
		});
	}

	/**
	 * 点了确定
	 */
	abstract void onOk();
}
