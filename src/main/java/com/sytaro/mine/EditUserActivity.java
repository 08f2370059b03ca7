/*
 * Edits one field of the user profile, chosen by the "type" extra: name, age or sex. initView sets
 * the title and switches the layout between a text field and a pair of check boxes, pre-setting
 * the current value from the "value" extra. The right-hand title button runs updateUserInfo, which
 * checks the stored login, reads the field for the current type and posts it as a key and value
 * pair. A true response closes the screen.
 */
package com.sytaro.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.HttpUtil.HttpResult;
import com.sytaro.utils.HttpUtil.ReturnType;
import com.sytaro.views.HintLoginDialog;

import java.io.UnsupportedEncodingException;

/**
 * 
 * TODO: 编辑用户信息
 * 
 */
@ContentView(R.layout.activity_edit_user)
public class EditUserActivity extends BaseActivity {

	@ViewInject(R.id.text_text)
	TextView text_text;
	@ViewInject(R.id.edit_context)
	EditText edit_context;
	@ViewInject(R.id.ll_sex)
	LinearLayout ll_sex;
	@ViewInject(R.id.radio_man)
	CheckBox radio_man;
	@ViewInject(R.id.radio_woman)
	CheckBox radio_woman;
	/**
	 * Field being edited, one of NAME, AGE or SEX; it decides both the layout in initView and the
	 * key sent in updateUserInfo.
	 */
	int type;
	/**
	 * sex stays null until a box is clicked or the current value is exactly "男" or "女";
	 * updateUserInfo refuses to send while it is empty.
	 */
	String value, sex;
	public static final int NAME = 0;
	public static final int AGE = 1;
	public static final int SEX = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setRight(0, "提交");
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		// 判断加载种类
		Intent intent = getIntent();
		// Without a "type" extra the screen edits the name.
		type = intent.getIntExtra("type", NAME);
		value = intent.getStringExtra("value");
		if (type == NAME) {// 姓名
			super.setTitle("姓名");
			text_text.setText("姓名");
			// The current value is only a hint, so the field starts empty and the user must type
			// the new value before submitting.
			edit_context.setHint(value);
		} else if (type == AGE) {// 年龄
			super.setTitle("年龄");
			text_text.setText("年龄");
			edit_context.setHint(value);
			// Age uses a number keyboard, but the text is sent as typed with no range check.
			edit_context.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type == SEX) {// 性别
			super.setTitle("性别");
			text_text.setVisibility(View.GONE);
			edit_context.setVisibility(View.GONE);
			ll_sex.setVisibility(View.VISIBLE);
			if ("男".equals(value)) {
				sex = "男";
				radio_man.setChecked(true);
				radio_woman.setChecked(false);
			} else if ("女".equals(value)) {
				sex = "女";
				radio_man.setChecked(false);
				radio_woman.setChecked(true);
			} else {
				radio_man.setChecked(false);
				radio_woman.setChecked(false);
			}
		}
	}

	/**
	 * The two check boxes act as a single choice: each click sets sex and forces the other box
	 * off, and it keeps the clicked box on even if it was already checked.
	 */
	@OnClick({ R.id.radio_man, R.id.radio_woman })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.radio_man:// 男
			sex = "男";
			radio_man.setChecked(true);
			radio_woman.setChecked(false);
			break;
		case R.id.radio_woman:// 女
			sex = "女";
			radio_man.setChecked(false);
			radio_woman.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightText(View view) {
		super.onRightText(view);
		// updateUserInfo declares UnsupportedEncodingException; it is caught here and only
		// printed, so the screen stays open.
		try {
			updateUserInfo();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * TODO: 用户信息修改
	 * 
	 * @throws UnsupportedEncodingException
	 * 
	 */
	private void updateUserInfo() throws UnsupportedEncodingException {
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();

			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(EditUserActivity.this,
							LoginActivity.class));
				}
			});
		} else {
			RequestParams params = new RequestParams();
			params.put("cUserId", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			// Each type maps to one server key: ctname for name, cage for age and csex for sex. An
			// empty entry shows a toast and returns before the dialog opens.
			if (type == NAME) { // 修改名字
				String name = edit_context.getText().toString().trim();
				if (ADIWebUtils.isNvl(name)) {
					ADIWebUtils.showToast(this, "请输入姓名");
					return;
				} else {
					params.put("key", "ctname");
					params.put("value", name);
				}
			} else if (type == AGE) { // 修改年龄
				String age = edit_context.getText().toString().trim();
				if (ADIWebUtils.isNvl(age)) {
					ADIWebUtils.showToast(this, "请输入年龄");
					return;
				} else {
					params.put("key", "cage");
					params.put("value", age);
				}
			} else if (type == SEX) { // 修改性别
				if (ADIWebUtils.isNvl(sex)) {
					ADIWebUtils.showToast(this, "请选择性别");
					return;
				} else {
					params.put("key", "csex");
					params.put("value", sex);
				}
			}
			// The dialog shown here is closed in the callback whatever the result.
			ADIWebUtils.showDialog(this, "修改中...");
			HttpUtil.sendRequest(this,
					"http://203.0.113.10/shop/api/member/modifyPersonalMsg?",
					params, ReturnType.BOOLEAN, null, new HttpResult() {
						@Override
						public void onResult(Object result, boolean isNet) {
							ADIWebUtils.closeDialog();
							boolean isTrue = Boolean.parseBoolean(result
									.toString());
							if (true == isTrue) {
								ADIWebUtils.showToast(EditUserActivity.this,
										"修改成功");
								EditUserActivity.this.finish();
							} else {
								if (isNet) {
									ADIWebUtils.showToast(
											EditUserActivity.this, "网络连接失败");
								}
							}
						}
					});
		}
	}

}
