package com.sytaro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Message;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.common.Urls;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.List;

/**
 * 
 * TODO: 系统消息
 * 
 */
@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseActivity {

	@ViewInject(R.id.listView)
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("消息");
		loadData();
	}

	/**
	 * 获取系统消息
	 */
	private void loadData() {
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(MessageActivity.this,
							LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this, Urls.MESSAGE + "?", params,
				HttpUtil.ReturnType.ARRAY, Message.class,
				new HttpUtil.HttpResult() {

					@SuppressWarnings("unchecked")
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (object != null) {
							List<Message> messages = (List<Message>) object;
							if (messages.size() == 0) {
								TempUtils.setEmptyView(MessageActivity.this,
										listView, "暂无消息");
							}
							listView.setAdapter(new CommonAdapter<Message>(
									MessageActivity.this, messages,
									R.layout.item_message) {

								@Override
								public void conver(ViewHolder holder,
										Message message, View convertView) {
									holder.setText(R.id.text_title,
											message.getSys_title());
									holder.setText(R.id.text_content,
											message.getSys_content());
									holder.setText(R.id.text_time,
											message.getSys_create_date());
								}
							});
						} else {
							if (isNet) {
								ADIWebUtils.showToast(MessageActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						}
					}
				});
	}
}
