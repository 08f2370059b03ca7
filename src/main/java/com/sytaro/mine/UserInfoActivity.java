/*
 * Profile page showing the user's avatar, name, age, sex and mobile from the server. loadData runs
 * on create and again on restart, so the page refreshes after returning from EditUserActivity or
 * the login screen. Tapping the avatar row opens an image picker; a picked image is uploaded, and
 * on success the profile is fetched again. The name, age and sex rows open EditUserActivity with a
 * type constant and the value currently shown. The mobile number is display-only here.
 */
package com.sytaro.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.bean.UserInfo;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.common.Urls;
import com.sytaro.image.ImageLoaderConfig;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.RoundImageView;

/**
 * 
 * TODO: 个人信息
 * 
 */
@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {

	/** 选择头像 */
	private static final int PICK_IMAGE = 2;
	@ViewInject(R.id.rl_head)
	RelativeLayout rl_head;
	@ViewInject(R.id.image_user)
	RoundImageView image_user;
	@ViewInject(R.id.text_name)
	TextView text_name;
	@ViewInject(R.id.text_age)
	TextView text_age;
	@ViewInject(R.id.text_sex)
	TextView text_sex;
	@ViewInject(R.id.text_mobile)
	TextView text_mobile;
	/**
	 * The most recently loaded profile, replaced on each successful fetch.
	 */
	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("个人信息");
		loadData();
	}

	/**
	 * 修改资料返回后刷新
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadData();
	}

	@OnClick({ R.id.rl_head, R.id.rl_name, R.id.rl_age, R.id.rl_sex })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_head:// 头像
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_IMAGE);
			break;
		case R.id.rl_name:// 姓名
			// The text currently shown is passed as the starting value for the edit screen.
			editUser(EditUserActivity.NAME, text_name.getText().toString());
			break;
		case R.id.rl_age:// 年龄
			editUser(EditUserActivity.AGE, text_age.getText().toString());
			break;
		case R.id.rl_sex:// 性别
			editUser(EditUserActivity.SEX, text_sex.getText().toString());
			break;
		default:
			break;
		}
	}

	private void editUser(int type, String value) {
		Intent intent = new Intent(this, EditUserActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("value", value);
		startActivity(intent);
	}

	/**
	 * 获取个人信息
	 */
	private void loadData() {
		// Without a user id and token no request is made; the login dialog only offers to open
		// LoginActivity.
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(UserInfoActivity.this,
							LoginActivity.class));
				}
			});
			return;
		}
		RequestParams params = new RequestParams();
		// This endpoint takes the user id as "cUserId", unlike the "u_id" key the order requests
		// use.
		params.put("cUserId", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this, Urls.USER_INFO, params,
				HttpUtil.ReturnType.OBJECT, UserInfo.class,
				new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (object != null) {
							userInfo = (UserInfo) object;
							// The avatar URL is IMAGE_PATH followed by the value from getCpname.
							ImageLoader.getInstance().displayImage(
									Urls.IMAGE_PATH + userInfo.getCpname(),
									image_user,
									ImageLoaderConfig.initDisplayOptions3(true));
							text_name.setText(userInfo.getCtname());
							text_age.setText(userInfo.getCage());
							text_sex.setText(userInfo.getCsex());
							text_mobile.setText(userInfo.getCmob());
						} else {
							if (isNet) {
								ADIWebUtils.showToast(UserInfoActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick (result code not OK) or an empty result is ignored.
		if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK
				&& data != null && data.getData() != null) {
			upload(data);
		}
	}

	/**
	 * 上传头像
	 */
	private void upload(Intent data) {
		// The picked content URI goes to fileUpload. The reply is parsed as JSON, and "0000" in
		// "error" means success, which triggers a reload so the new avatar appears. Parse errors
		// are only printed, with no toast.
		HttpUtil.fileUpload(this, data.getData(), new HttpUtil.HttpResponse() {

			@Override
			public void uploadSuccess(String message) {
				try {
					JSONObject obj = JSONObject.parseObject(message);
					if ("0000".equals(obj.getString("error"))) {
						ADIWebUtils.showToast(UserInfoActivity.this, "上传成功");
						loadData();
					} else {
						ADIWebUtils.showToast(UserInfoActivity.this,
								obj.getString("information"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void uploadError(String error) {
				ADIWebUtils.showToast(UserInfoActivity.this, getResources()
						.getString(R.string.network_anomaly));
			}
		});
	}
}
