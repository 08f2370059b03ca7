/*
 * Opens a WebView on the server address built from the intent's "path" extra by
 * Constant.serverUrl.
 */
package com.sytaro.type;

import android.os.Bundle;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;

/**
 * 广告链接网页
 */
@ContentView(R.layout.activity_html)
public class HtmlActivity extends BaseActivity {

	@ViewInject(R.id.webView)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No title is set here, unlike the other pages.
		webView.loadUrl(Constant.serverUrl(getIntent().getStringExtra("path")));
	}
}
