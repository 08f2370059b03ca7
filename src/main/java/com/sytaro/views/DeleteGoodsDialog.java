/*
 * Confirmation prompt with a fixed delete question. OK calls doDelete on the listener if one was
 * set, and CommonDialog then dismisses either way.
 */
package com.sytaro.views;

import android.content.Context;

/**
 * 删除购物车商品的确认
 */
public class DeleteGoodsDialog extends CommonDialog {

	public interface ClickListener {
		void doDelete();
	}

	private ClickListener listener;

	public DeleteGoodsDialog(Context context) {
		super(context, "确定要删除该商品吗？");
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	@Override
	void onOk() {
		if (listener != null) {
			listener.doDelete();
		}
	}
}
