/*
 * Shows the app's "about" text, fetched from the server. onCreate sets the title and calls
 * loadData, which shows a loading dialog and posts ctype=6 to the about-us endpoint. The callback
 * closes the dialog and puts the first returned record's contents into tv_about, or a no-data
 * message when the list is empty.
 */
package com.sytaro.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.About;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.List;

@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.tv_about)
	TextView tv_about;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("关于软件");

		loadData();
	}

	private void loadData() {
		RequestParams params = new RequestParams();
		params.put("ctype", "6");
		ADIWebUtils.showDialog(AboutActivity.this, "加载中……");
		HttpUtil.sendRequest(AboutActivity.this, "http://203.0.113.10/b2b/"
				+ "api/news/ApiAboutus?", params, HttpUtil.ReturnType.ARRAY,
				About.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// A null result still closes the dialog but leaves tv_about with its
						// layout text.
						if (null != object) {
							List<About> list = (List<About>) object;
							if (null != list && list.size() > 0) {
								// Only the first record is shown; any further records in the list
								// are ignored.
								tv_about.setText(list.get(0).getContents());
							} else {
								tv_about.setText("暂无数据");
							}
						}
					}
				});

	}
}
