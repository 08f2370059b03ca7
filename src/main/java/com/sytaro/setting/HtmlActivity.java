/*
 * Shows a fixed web page in a WebView. The title comes from the "key" extra: it is used only when
 * it equals one of the two constants, and otherwise the base title is kept.
 */
package com.sytaro.setting;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;

@ContentView(R.layout.activity_html)
public class HtmlActivity extends BaseActivity {

	public static final String JIFEN = "积分商城";
	public static final String QUANCHENG = "全城优惠";

	@ViewInject(R.id.webView)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		Intent intent = getIntent();

		// Calling equals on the constant means a missing extra (null) matches neither branch and
		// leaves the title unchanged.
		if (JIFEN.equals(intent.getStringExtra("key"))) {
			super.setTitle(JIFEN);
		} else if (QUANCHENG.equals(intent.getStringExtra("key"))) {
			super.setTitle(QUANCHENG);
		}

		// The same page loads whichever key was passed.
		webView.loadUrl("http://203.0.113.20:80/webmvc/views/h5/rjxy.html");
	}
}
