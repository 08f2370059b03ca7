package com.sytaro.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.About;
import com.sytaro.bean.LookHelp;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Urls;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;

import java.util.List;

/**
 * 
 * TODO: 帮助中心
 * 
 */
@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

	@ViewInject(R.id.listView)
	ListView listView;
	@ViewInject(R.id.text_content)
	TextView text_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("帮助中心");
		loadData();
	}

	/**
	 * 帮助列表
	 */
	private void loadData() {
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this, Urls.HELP, new RequestParams(),
				HttpUtil.ReturnType.ARRAY, About.class,
				new HttpUtil.HttpResult() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (object != null) {
							final List<About> helps = (List<About>) object;
							listView.setAdapter(new CommonAdapter<About>(
									HelpActivity.this, helps,
									R.layout.item_help) {

								@Override
								public void conver(ViewHolder holder,
										About about, View convertView) {
									holder.setText(R.id.text_title,
											about.getTitles());
								}
							});
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									loadContent(helps.get(position).getRid());
								}
							});
						} else {
							if (isNet) {
								ADIWebUtils.showToast(HelpActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						}
					}
				});
	}

	/**
	 * 帮助内容
	 */
	private void loadContent(String rid) {
		RequestParams params = new RequestParams();
		params.put("rid", rid);
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this, Urls.HELPLOOK, params,
				HttpUtil.ReturnType.OBJECT, LookHelp.class,
				new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (object != null) {
							LookHelp lookHelp = (LookHelp) object;
							text_content.setText(lookHelp.getContents());
						} else {
							if (isNet) {
								ADIWebUtils.showToast(HelpActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						}
					}
				});
	}
}
