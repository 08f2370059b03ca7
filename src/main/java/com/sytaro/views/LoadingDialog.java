/*
 * Title-less dialog built from dialog_loading, showing an animated image and an optional message.
 * The animation resource is stored at construction, started in each show and cleared in dismiss,
 * so it runs only while the dialog is visible.
 */
package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.uthink.ehome.R;

/**
 * 加载中对话框：转动的图片和提示文字
 */
public class LoadingDialog extends Dialog {

	private ImageView imageView;
	private int animRes;

	public LoadingDialog(Context context, String msg, int animRes) {
		super(context);
		this.animRes = animRes;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		imageView = (ImageView) findViewById(R.id.loading_image);
		TextView message = (TextView) findViewById(R.id.loading_message);
		message.setText(msg);
		// A null or empty msg hides the text view, leaving only the image.
		message.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void show() {
		super.show();
		imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), animRes));
	}

	@Override
	public void dismiss() {
		imageView.clearAnimation();
		super.dismiss();
	}
}
