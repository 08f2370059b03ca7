/*
 * Lets a user reset a forgotten password by phone number. The code button checks the number,
 * disables itself for a 60-tick countdown and asks the server for a verification code, then keeps
 * the code the server returns. The submit button checks the inputs against that kept code before
 * sending the reset request. On success it stores the returned user id and token in the static
 * Constant fields, marks the session valid, opens MainActivity and closes. The countdown Timer
 * runs on its own thread but posts each button update to the UI thread, and initValidateBtn is the
 * only place that stops it and restores the button.
 */
package com.sytaro.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Register;
import com.sytaro.bean.VerifyCode;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.main.MainActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.activity_forget)
public class ForgetActivity extends BaseActivity{

	@ViewInject(R.id.edit_mobile)
	private EditText edit_mobile;
	
	@ViewInject(R.id.edit_code)
	private EditText edit_code;
	// 获取验证码按钮
	@ViewInject(R.id.btn_code)
	private Button btn_code;
	
	@ViewInject(R.id.edit_password)
	private EditText edit_password;
	
	@ViewInject(R.id.edit_repeat_password)
	private EditText edit_repeat_password;
	
	@ViewInject(R.id.btn_register)
	private Button btn_register;
	
	/**
	 * Stays null until a code request succeeds; register() refuses to go on while it is null.
	 */
	private String validateCode; // 验证码
	private Timer timer; // 定时器
	/**
	 * Seconds left on the countdown: each timer tick lowers it and initValidateBtn sets it back to
	 * 60.
	 */
	private int count = 60;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("忘记密码");
	}
	
	@OnClick({R.id.btn_code,R.id.btn_register})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_code:
			// 获取验证码
			getIdentify();
			break;
		case R.id.btn_register:
			// 重置密码
			register();
			break;

		default:
			break;
		}
	}
	
	private void getIdentify(){
		String mobile = edit_mobile.getText().toString().trim();
		if (ADIWebUtils.isNvl(mobile)){
			ADIWebUtils.showToast(this, "请输入手机号码");
			return;
		}
		if (!ADIWebUtils.isPhone(mobile)){
			ADIWebUtils.showToast(this, "非法手机号");
			return;
		}
		
		// 禁用按钮并开始倒计时
		changeBtnStatus();
		
		// The countdown has already started, so the button can't be pressed again while this
		// request is pending; a failed request resets it below.
		RequestParams params = new RequestParams();
		params.put("cMob", mobile);
		
		HttpUtil.sendRequest(this, "http://203.0.113.10/shopapi/api/member/forget?", params,
				HttpUtil.ReturnType.OBJECT, VerifyCode.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object obj, boolean isNet) {
				if (obj != null){
					VerifyCode code = (VerifyCode) obj;
					validateCode = code.getCode();
				}else{
					
					// A null result stops the countdown and re-enables the button at once so the
					// user can retry; the toast appears only when isNet reports a network failure.
					initValidateBtn();
					if (isNet){
						ADIWebUtils.showToast(ForgetActivity.this, "网络连接失败");
					}
				}
			}
		});
	}
	
	/**
	 * 改变验证码按钮样式
	 */
	private void changeBtnStatus() {
		btn_code.setEnabled(false);
		// 定时器开始运行
		timer = new Timer();
		// Zero delay and a 1000 ms period, so the first tick fires immediately; each tick hops to
		// the UI thread because views may only be changed there.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ForgetActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Post-decrement shows the old value: the first tick displays "60s" and
						// leaves count at 59, and the tick showing "1s" brings count to 0, which
						// resets the button.
						btn_code.setText(count-- + "s ");
						if (count == 0) {
							initValidateBtn();
						}
					}
				});
			}
		}, 0, 1000);
	}
	
	/**
	 * 重置获取验证码按钮状态
	 */
	private void initValidateBtn() {
		btn_code.setText("获取验证码");
		if (timer != null) {
			// A cancelled Timer can't take new tasks, which is why changeBtnStatus builds a new
			// one for every countdown.
			timer.cancel();
		}
		btn_code.setEnabled(true);
		count = 60;
	}
	
	private void register(){
		final String mobile = edit_mobile.getText().toString().trim();
		final String code = edit_code.getText().toString().trim();
		final String password = edit_password.getText().toString().trim();
		String repeat_password = edit_repeat_password.getText().toString().trim();
		
		if (ADIWebUtils.isNvl(mobile)){
			ADIWebUtils.showToast(this, "请输入手机号码");
			return;
		}
		if (!ADIWebUtils.isPhone(mobile)){
			ADIWebUtils.showToast(this, "非法手机号");
			return;
		}
		// Checks run in order and stop at the first failure, so only one toast appears; the typed
		// code is compared with the kept server code before any request is sent.
		if (validateCode == null){
			ADIWebUtils.showToast(this, "请先获取验证码");
			return;
		}
		if (ADIWebUtils.isNvl(code)){
			ADIWebUtils.showToast(this, "请输入验证码");
			return;
		}
		if (!validateCode.equals(code)){
			ADIWebUtils.showToast(this, "验证码不正确");
			return;
		}
		if (ADIWebUtils.isNvl(password)){
			ADIWebUtils.showToast(this, "请输入密码");
			return;
		}
		// Applies to the trimmed text: "12345" is rejected, "123456" passes.
		if (password.length() < 6){
			ADIWebUtils.showToast(this, "密码格式有误");
			return;
		}
		if (!repeat_password.equals(password)){
			ADIWebUtils.showToast(this, "两次输入密码不一致");
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("cMob", mobile);
		params.put("code", code);
		params.put("cPass", password);
		params.put("cPassTwo", repeat_password);
		params.put("deviceType", 1);
		// deviceType is fixed at 1, and deviceId is the push registration id.
		params.put("deviceId", JPushInterface.getRegistrationID(this));
		
		ADIWebUtils.showDialog(this, "修改中...");
		
		HttpUtil.sendRequest(this, "http://203.0.113.10/shopapi/api/member/forgetCPass?", params,
				HttpUtil.ReturnType.OBJECT, Register.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object obj, boolean isNet) {
				// Closed first so the dialog goes away on both success and failure.
				ADIWebUtils.closeDialog();
				
				if (obj != null){
					ADIWebUtils.showToast(ForgetActivity.this, "修改成功");
					
					Register code = (Register) obj;
					
					// Only the static session fields are updated here; this path does not write
					// them to the "save_Login" preferences the way LoginActivity does.
					Constant.USER_ID = code.getCuserid();
					Constant.TOKEN = code.getToken();
					Constant.IS_VALID = true;
					
					
					startActivity(new Intent(ForgetActivity.this, MainActivity.class));
					finish();
				}else{
					// isNet decides whether the message blames the network or the reset itself.
					ADIWebUtils.showToast(ForgetActivity.this, isNet ? "网络连接失败" : "修改失败");
				}
			}
		});
	}

}
