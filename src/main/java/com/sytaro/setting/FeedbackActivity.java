/*
 * Sends the user's feedback text to the server. A tap on ll_submit calls submit, which builds
 * token, customer_id and message params. If either the stored user ID or token is empty, it opens
 * a login-hint dialog instead of sending. On a true server reply it shows a success toast and
 * closes the screen.
 */
package com.sytaro.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.sytaro.views.HintLoginDialog;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {

	@ViewInject(R.id.ll_submit)
	LinearLayout ll_submit;

	@ViewInject(R.id.et_editor)
	EditText et_editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("意见反馈");
	}

	@OnClick({ R.id.ll_submit })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_submit:
			submit();
			break;
		}
	}

	private void submit() {
		// The text is sent exactly as typed; an empty field is not rejected here.
		String editor = et_editor.getText().toString();
		RequestParams params = new RequestParams();
		params.put("token", Constant.TOKEN);
		params.put("customer_id", Constant.USER_ID);
		params.put("message", editor);
		// When this branch is taken, the params built above go unused, and the typed text stays in
		// the field for a later try.
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			final HintLoginDialog dialog = new HintLoginDialog(
					FeedbackActivity.this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					// The login screen opens on top of this one, which stays open so the user can
					// come back and submit again.
					Intent intent = new Intent(FeedbackActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			});
		} else {
			HttpUtil.sendRequest(this, "http://203.0.113.10/b2b/"
					+ "api/feedback/insertT_feedback?", params,
					HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// Boolean.parseBoolean accepts "true" in any case; any other reply
							// keeps the screen open with no message.
							if (Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(FeedbackActivity.this,
										"反馈成功");
								finish();
							}
						}
					});
		}
	}

}
