/*
 * Binds a third-party login to a mobile number. The openId and type extras from the starting
 * Intent, the number and a verified SMS code are posted to the server. As in sign-up, getIdentify
 * requests a code and starts a 60-second countdown on btn_code, and it also locks the number field
 * once a code arrives. relation checks the typed code against the stored one before sending a
 * hand-built form body. parseJson reads the reply, and on success it stores the user id and token
 * in Constant, saves them to SharedPreferences and closes the screen.
 */
package com.sytaro.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.VerifyCode;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 用第三方登录后绑定的手机号+验证码验证后进行服务器关联
 *
 */
@ContentView(R.layout.activity_relation)
public class RelationActivity extends BaseActivity{

    @ViewInject(R.id.edit_mobile)
    private EditText edit_mobile;
    @ViewInject(R.id.edit_code)
    private EditText edit_code;
    @ViewInject(R.id.ll_submit)
    LinearLayout ll_submit;
    @ViewInject(R.id.btn_code)
    private Button btn_code;

    /**
     * Both values come from Intent extras in initView and are passed unchanged into the bind
     * request; each is null if the caller did not supply it.
     */
    String openId = null;
    String type = null;

    private String validateCode;
    private int count = 60;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("绑定手机号");
        // 获取完整intent对象
        initView();
    }

    private void initView(){
        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        type = intent.getStringExtra("type");
    }

    /**
     * Calls the base class's onLeftText, not onLeftArrow, and then opens LoginActivity explicitly.
     */
    @Override
    public void onLeftArrow(View view) {
        super.onLeftText(view);
        startActivity(new Intent(this, LoginActivity.class));
    }

    @OnClick({R.id.ll_submit,R.id.btn_code})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_submit:
                relation();
                break;
            case R.id.btn_code:
                getIdentify();
                break;
            default:
                break;

        }
    }
    /**
     * 获取注册验证码
     */
    private void getIdentify() {
        String mobile = edit_mobile.getText().toString().trim();
        if (ADIWebUtils.isNvl(mobile)) {
            ADIWebUtils.showToast(this, "请输入手机号码");
        } else {
            if (ADIWebUtils.isPhone(mobile)) {
                changeBtnStatus();
                RequestParams params = new RequestParams();
                params.put("cMob", mobile);

                HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/member/thirdIdentity?", params, HttpUtil.ReturnType.OBJECT, VerifyCode.class, new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        if (object != null) {
                            VerifyCode vc = (VerifyCode) object;
                            validateCode = vc.getCode();
                            // Locking the number once a code arrives keeps the bound number equal
                            // to the one the code was sent to; initValidateBtn unlocks it again.
                            edit_mobile.setEnabled(false);
                        } else {
                            initValidateBtn();
                            if (isNet) {
                                ADIWebUtils.showToast(RelationActivity.this, getResources().getString(R.string.network_anomaly));
                            }
                        }
                    }
                });
            } else {
                ADIWebUtils.showToast(this, "非法手机号");
            }
        }
    }

    /**
     * 验证码按钮失效,开启定时器
     */
    private void changeBtnStatus() {
        btn_code.setEnabled(false);

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Same countdown as on the sign-up screen: the button shows "60s " down to
                        // "1s ", and it is reset when count reaches 0.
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
     * 验证码按钮初始化
     */
    private void initValidateBtn() {
        btn_code.setText("获取验证码");
        if (timer != null) timer.cancel();
        btn_code.setEnabled(true);
        count = 60;
        // When the countdown ends or the request fails, the number can be edited again, and a new
        // request replaces validateCode.
        edit_mobile.setEnabled(true);
    }
    // 关联
    private void relation(){
        String mobile = edit_mobile.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        if (ADIWebUtils.isNvl(mobile)) {
            ADIWebUtils.showToast(this, "请输入手机号码");
        } else {
            if (ADIWebUtils.isPhone(mobile)) {
                if (validateCode != null) {//先判断是否获取过验证码
                    if (ADIWebUtils.isNvl(code)) {
                        ADIWebUtils.showToast(this, "请输入验证码");
                    } else {
                        if (validateCode.equals(code)) {//验证码相同

                                // The body is a hand-built form string. The code sent is
                                // validateCode, which equals the typed code at this point, and a
                                // missing openId or type is sent as the text "null".
                                String params = "c_mob="+mobile
                                        +"&code="+validateCode
                                        +"&type="+type
                                        +"&openId="+openId
                                        +"&deviceType=1"
                                        +"&deviceId="+ JPushInterface.getRegistrationID(this);
                                ADIWebUtils.showDialog(this, "加载中...");
                                // A successful response body goes to parseJson. On an error
                                // response the dialog is closed and nothing is shown to the user.
                                GetPostUtil.sendPost(this, "http://203.0.113.10/UthinkB2B4Origin/api/member/bindingPhone?", params, new GetPostUtil.MyHttpResponse() {

                                    @Override
                                    public void responseOk(String jsonStr) {
                                        ADIWebUtils.closeDialog();
                                        try {
                                            parseJson(jsonStr);

                                        } catch (Exception e1) {
                                            ADIWebUtils.showToast(getApplicationContext(), "获取信息失败");

                                        }
                                    }

                                    @Override
                                    public void responseError(String errorStr) {
                                        ADIWebUtils.closeDialog();
                                    }

                                });

                        } else {
                            ADIWebUtils.showToast(this, "验证码不正确");
                        }
                    }
                } else {
                    ADIWebUtils.showToast(this, "请先获取验证码");
                }
            } else {
                ADIWebUtils.showToast(this, "非法手机号");
            }
        }
    }
    /**
     * The reply is parsed with fastjson. Only an "error" value of "0000" counts as success; any
     * other value shows the server's "information" text. If "error" is missing, equals throws, and
     * the catch below shows a parse-failure toast.
     */
    public void parseJson(String jsonStr) {
        try {

            JSONObject jsonObject = JSONObject.parseObject(jsonStr);
            String error = jsonObject.getString("error");
            String information = jsonObject.getString("information");
            if (error.equals("0000")) {
                JSONObject jsonDatas = jsonObject
                        .getJSONObject("datas");
                ADIWebUtils.showToast(this, information);
                Constant.USER_ID = jsonDatas.getString("cuserid");
                Constant.TOKEN = jsonDatas.getString("token");
                Constant.IS_VALID = true;
                // Unlike sign-up, the session is also saved to preferences, so it outlives the
                // static fields.
                save_loginToSharePreference();
                finish();

            } else {
                ADIWebUtils.showToast(this, information);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ADIWebUtils.showToast(this, "数据解析失败");
        }
    }

    /**
     * 提供数据保存
     */
    private void save_loginToSharePreference() {
        // A private preferences file named save_Login holds the user id and token under the keys
        // USER_ID and TOKEN; commit writes synchronously, and its boolean result is ignored.
        SharedPreferences share_login = getSharedPreferences("save_Login",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_login = share_login.edit();

        editor_login.putString("USER_ID", Constant.USER_ID);
        editor_login.putString("TOKEN", Constant.TOKEN);
        editor_login.commit();// 数据进行全部提交
    }
}
