/*
 * Shows the string passed as phone as the message. OK calls doService when a listener is set, and
 * CommonDialog dismisses afterwards.
 */
package com.sytaro.views;

import android.content.Context;

/**
 * 拨打电话的确认，显示电话号码
 */
public class ServiceDialog extends CommonDialog {

	public interface ServiceClickListener {
		void doService();
	}

	private ServiceClickListener listener;

	public ServiceDialog(Context context, String phone) {
		super(context, phone);
	}

	public void setClickListener(ServiceClickListener listener) {
		this.listener = listener;
	}

	@Override
	void onOk() {
		if (listener != null) {
			listener.doService();
		}
	}
}
