/*
 * Signs a user in either with phone number and password or through a third-party platform.
 * Password login posts through HttpUtil. On success it broadcasts a "login" intent, stores the
 * returned user id and token in Constant, saves them to the "save_Login" preferences and closes.
 * Third-party login goes through LoginUtils: its sign-in callback reads the platform profile from
 * ShareSDK and posts it with GetPostUtil. parseJson then either completes the login or, when the
 * response lacks an 11-digit phone number, opens RelationActivity with the open id and a type
 * code. THIRD_LOGIN_TYPE is set by the tapped icon before the platform login starts and is read
 * later by both the request and that hand-off.
 */
package com.sytaro.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.gowalk.thirdlogin.LoginUtils;
import com.gowalk.thirdlogin.OnLoginListener;
import com.gowalk.thirdlogin.ThirdUserInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Register;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.HashMap;

/**
 * 登录
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity{

	@ViewInject(R.id.edit_mobile)
	private EditText edit_mobile;
	
	@ViewInject(R.id.edit_password)
	private EditText edit_password;
	
	@ViewInject(R.id.btn_login)
	private Button btn_login;
	
	@ViewInject(R.id.text_forget)
	private TextView text_forget;
	
	@ViewInject(R.id.text_register)
	private TextView text_register;
	
	@ViewInject(R.id.image_qq)
	private ImageView image_qq;
	@ViewInject(R.id.image_weixin)
	private ImageView image_weixin;
	@ViewInject(R.id.image_sina)
	private ImageView image_sina;
	
	SQLiteUtils sqlUtils;
	private LoginUtils loginUtils;
	
	/**
	 * Static, so the value set by the latest icon tap is the one postInfo2Service and parseJson
	 * read; the click handler sets 1, 3 or 2 for the QQ, WeChat and Sina icons.
	 */
	private static int THIRD_LOGIN_TYPE=1;//第三方登录的方式
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("登录");
		
	
		sqlUtils=new SQLiteUtils(LoginActivity.this);
		initThirdLogin();

	}
	
	@OnClick({R.id.text_forget,R.id.text_register,R.id.btn_login,R.id.image_qq,R.id.image_weixin,R.id.image_sina})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.text_forget:
			// 忘记密码
			startActivity(new Intent(LoginActivity.this,ForgetActivity.class));
			break;
		case R.id.text_register:
			startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
			// 注册
			break;
		case R.id.btn_login:
			// 登录
			login();
			break;
		case R.id.image_qq:
			// qq
			THIRD_LOGIN_TYPE=1;
			loginUtils.login(1);
			break;
		case R.id.image_weixin:
			// weixin
			THIRD_LOGIN_TYPE=3;
			loginUtils.login(2);
			break;
		case R.id.image_sina:
			// sina
			THIRD_LOGIN_TYPE=2;
			loginUtils.login(3);
			break;
		}
	}
	
	private void login(){
		final String mobile = edit_mobile.getText().toString().trim();
		String password = edit_password.getText().toString().trim();
		
		if (ADIWebUtils.isNvl(mobile)){
			ADIWebUtils.showToast(this, "请输入手机号码");
			return;
		}
		if (!ADIWebUtils.isPhone(mobile)){
			ADIWebUtils.showToast(this, "非法手机号");
			return;
		}
		if (ADIWebUtils.isNvl(password)){
			ADIWebUtils.showToast(this, "请输入密码");
			return;
		}
		
		RequestParams params = new RequestParams();
		params.put("cMob", mobile);
		params.put("cPass", password);
		params.put("deviceType", 1);
		params.put("deviceId", JPushInterface.getRegistrationID(this));
		
		ADIWebUtils.showDialog(this, "登录中...");
		
		// Disabled while the request is pending so it can't be sent twice; the callback re-enables
		// it first, whatever the outcome.
		btn_login.setEnabled(false);
		HttpUtil.sendRequest(this, "http://203.0.113.10/shopapi/api/member/login?", params, HttpUtil.ReturnType.OBJECT, 
				Register.class, new HttpUtil.HttpResult() {
			
			@Override
			public void onResult(Object obj, boolean isNet) {
				
				btn_login.setEnabled(true);
				ADIWebUtils.closeDialog();
				
				if (obj != null){
					
				   Intent intent=new Intent("login");
				   sendBroadcast(intent);
				   
					ADIWebUtils.showToast(LoginActivity.this, "登录成功");
					Register code = (Register)obj;
					
					Constant.USER_ID = code.getCuserid();
					Constant.TOKEN = code.getToken();
					Constant.IS_VALID = true;
					
					save_loginToSharePreference();
					finish();
				}else{
					// A null result with isNet false shows no message here.
					if(isNet){
						ADIWebUtils.showToast(LoginActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}
		});
	}
	//保存登陆信息
		private void save_loginToSharePreference() {
			// These are the file and keys GuideActivity reads back at startup; commit() writes
			// them synchronously.
			SharedPreferences preferences = getSharedPreferences("save_Login", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("USER_ID", Constant.USER_ID);
			editor.putString("TOKEN", Constant.TOKEN);
			editor.commit();

		}


	
	/* 初始化第三方登录 */
	private void initThirdLogin() {
		loginUtils = new LoginUtils();

		loginUtils.initUtils(this, new OnLoginListener() {

			@Override
			public boolean onSignin(String platform, HashMap<String, Object> res) {
				// Builds the profile from ShareSDK's stored data for the named platform and sends
				// it straight to the server.
				ThirdUserInfo info = showInfo(platform);
				postInfo2Service(info);
				return true;
			}

			@Override
			public boolean onSignUp(ThirdUserInfo info) {
				return true;
			}

		});

	}
	// 将信息提交给服务器确认并提交信息
		protected void postInfo2Service(final ThirdUserInfo thirdUserInfo) {
			// The openId sent is the platform user id that showInfo stored as the user note.
			String params = "thirdUsername="+thirdUserInfo.getUserName()+
					"&thirdHeaderImage="+thirdUserInfo.getUserIcon()	+
					"&type="+THIRD_LOGIN_TYPE+
					"&openId="+thirdUserInfo.getUserNote();
			String  url= "http://203.0.113.10/shopapi/api/member/thirdLogin?";
			
			Log.e("======第三方登录=======", url);
			ADIWebUtils.showDialog(LoginActivity.this, "登录中...");
			GetPostUtil.sendPost(LoginActivity.this, url, params, new GetPostUtil.MyHttpResponse() {
				
				@Override
				public void responseOk(String json) {
					// The dialog is closed before parsing so it goes away whatever the response
					// contains.
					ADIWebUtils.closeDialog();
					try {
					    parseJson(json,thirdUserInfo.getUserNote());
					} catch (Exception e) {
						ADIWebUtils.showToast(getApplicationContext(), "获取信息失败");
					}

				}
				
				@Override
				public void responseError(String err) {
					Log.e("======url=======", err);
					// On error the dialog closes and the failure is only logged; the user gets no
					// toast.
					ADIWebUtils.closeDialog();
				}
			});

		}
		// 从第三方平台读取用户信息
					ThirdUserInfo thirdUserInfo =new ThirdUserInfo();
		/**
		 * Fills the single thirdUserInfo field and returns that same object, so each sign-in
		 * overwrites the previous data; any gender other than "m" becomes GIRL.
		 */
		private ThirdUserInfo showInfo(String platform) {
			Platform p = ShareSDK.getPlatform(platform);
			if (p != null) {
				if (p.getDb().getUserGender().equals("m")) {
					thirdUserInfo.setUserGender(ThirdUserInfo.Gender.BOY);
				} else {
					thirdUserInfo.setUserGender(ThirdUserInfo.Gender.GIRL);
				}
				thirdUserInfo.setUserIcon(p.getDb().getUserIcon());
				thirdUserInfo.setUserName(p.getDb().getUserName());
				thirdUserInfo.setUserNote(p.getDb().getUserId());
				Log.e("========个人信息====", thirdUserInfo.toString());
				// The platform's saved account is removed after its fields have been copied, so
				// that cached data is not reused.
				p.removeAccount(true);
				// 移除第三方登录所保存的信息
				return thirdUserInfo;
			}
			return null;
		}
		public void parseJson(String parseJson, String openId) {
			try {
				JSONObject json = JSONObject.parseObject(parseJson);
				// 获取解析数据
				String error = json.getString("error");
				String information = json.getString("information");
				// "0000" marks success; any other code just shows the server's information text.
				if (error.equals("0000")) {
					JSONObject datas = json.getJSONObject("datas");
					ADIWebUtils.showToast(this, information);
					Constant.TOKEN = datas.getString("token");
					
					// 获取用户手机号，然后判断再进行关联
					String cmob = datas.getString("cmob");
					// An 11-character phone number means the third-party account already has a
					// linked phone account, so login completes; otherwise only the token is set
					// and the user is sent to link a number.
					if (cmob != null && cmob.length() == 11) {
						
						Constant.USER_ID = datas.getString("cuserid");
						Constant.IS_VALID = true;
						
						save_loginToSharePreference();

						finish();
						
					} else {
						// 跳转到关联页面
						save_loginToSharePreference();
						// The preferences are saved here too, pairing the new token with whatever
						// USER_ID Constant still holds.
						Intent intent = new Intent(LoginActivity.this,RelationActivity.class);
						intent.putExtra("openId", openId);

						// Maps the stored type to the code RelationActivity receives: 1 gives "1",
						// 2 gives "3", and anything else (3) gives "2".
						if(THIRD_LOGIN_TYPE==1){
							intent.putExtra("type", "1");
						}else if(THIRD_LOGIN_TYPE==2){
							intent.putExtra("type", "3");
						}else{
							
							intent.putExtra("type", "2");
						}
						
						startActivity(intent);
						finish();
					}
				} else {
					ADIWebUtils.showToast(this, information);
				}

			} catch (Exception e) {
				// Parse failures, including a missing "error" or "datas" field, are only printed,
				// so the user sees no message.
				e.printStackTrace();
			}

		}

}
