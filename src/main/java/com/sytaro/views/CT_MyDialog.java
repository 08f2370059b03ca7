/*
 * Plain Dialog subclass that only passes its Context on to Dialog and adds no behaviour.
 */
package com.sytaro.views;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义对话框
 */
public class CT_MyDialog extends Dialog {

	public CT_MyDialog(Context context) {
		super(context);
	}
}
