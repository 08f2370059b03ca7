/*
 * Settings screen. onCreate labels btn_exit as login or logout, depending on whether both
 * Constant.USER_ID and Constant.TOKEN are set, and shows the app's versionName. Clicks open the
 * feedback or about screens. The button opens LoginActivity when not logged in; otherwise it shows
 * an exit dialog. Confirming that dialog clears the "save_Login" preferences and the in-memory
 * credentials, then returns to MainActivity.
 */
package com.sytaro.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.views.ExitDialog;

@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

	@ViewInject(R.id.ll_feedback)
	LinearLayout ll_feedback;
	@ViewInject(R.id.text_version)
	TextView text_version;
	@ViewInject(R.id.btn_exit)
	Button btn_exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("设置");
		// The label is set once here; this screen finishes after opening login, so it is
		// recomputed the next time it opens.
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			btn_exit.setText("登录");
		} else {
			btn_exit.setText("退出");
		}
		getVersionName();
	}

	@OnClick({ R.id.ll_feedback, R.id.layout_about, R.id.btn_exit })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_feedback:
			Intent intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		// This repeats the onCreate check at click time instead of reading the button label.
		case R.id.btn_exit:
			if (ADIWebUtils.isNvl(Constant.USER_ID)
					|| ADIWebUtils.isNvl(Constant.TOKEN)) {
				Intent intent1 = new Intent(this, LoginActivity.class);
				startActivity(intent1);
				finish();
			} else {
				exit();
			}

			break;
		}
	}

	private void exit() {
		ExitDialog exitDialog = new ExitDialog(SettingActivity.this);
		exitDialog.show();
		exitDialog.setClickListener(new ExitDialog.ClickListener() {

			@Override
			public void doExit() {
				// Clearing the whole "save_Login" file removes every saved value in it, not only
				// the credentials.
				SharedPreferences sharedPreferences = getSharedPreferences(
						"save_Login", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.clear();
				// commit writes synchronously, so the cleared login is stored before MainActivity
				// starts.
				editor.commit();
				// Resetting the shared static fields changes what every isNvl check in this
				// process sees, so other screens treat the user as logged out too.
				Constant.USER_ID = "";
				Constant.TOKEN = "";
				Intent intent1 = new Intent(SettingActivity.this,
						MainActivity.class);
				intent1.putExtra("tag", "1");
				startActivity(intent1);
				finish();
			}
		});

	}

	// 显示版本号
	private void getVersionName() {
		// Any lookup failure is only printed, and text_version keeps its layout text.
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			String version = packInfo.versionName;
			text_version.setText("版本" + version);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
