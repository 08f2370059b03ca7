/*
 * Runs the sign-up screen: the user enters a mobile number, requests an SMS verification code,
 * then submits the code and a password to create an account. getIdentify checks the number, starts
 * a 60-second countdown on the code button and asks the server for a code, which it keeps in
 * validateCode. register refuses to submit until validateCode is set and the typed code matches
 * it. On success the returned user id and token go into the static Constant fields, MainActivity
 * opens and this screen closes.
 */
package com.sytaro.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 注册
 *
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    @ViewInject(R.id.edit_mobile)
    private EditText edit_mobile;
    @ViewInject(R.id.edit_code)
    private EditText edit_code;
    @ViewInject(R.id.edit_password)
    private EditText edit_password;
    @ViewInject(R.id.edit_repeat_password)
    private EditText edit_repeat_password;
    @ViewInject(R.id.btn_register)
    private Button btn_register;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;

    /**
     * Code returned by the server for the last successful code request; it stays null until then,
     * and register compares the typed code against it locally before submitting.
     */
    private String validateCode;
    /**
     * Seconds left on the code button countdown; changeBtnStatus decrements it on each tick and
     * initValidateBtn puts it back to 60.
     */
    private int count = 60;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("注册");

        // Tapping tv_code asks for a code just as btn_code does through the @OnClick handler
        // below.
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIdentify();
            }
        });
    }

    /**
     * xUtils routes clicks on both ids to this one handler and switches on the clicked view's id.
     */
    @OnClick({R.id.btn_register, R.id.btn_code})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                register();
                break;
            case R.id.btn_code:
                getIdentify();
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
            // The countdown starts before the request is sent, so the button is locked while the
            // request is in flight; the failure branch of the callback unlocks it.
            if (ADIWebUtils.isPhone(mobile)) {
                changeBtnStatus();
                RequestParams params = new RequestParams();
                params.put("cMob", mobile);

                HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/member/identify?", params, HttpUtil.ReturnType.OBJECT, VerifyCode.class, new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        // A non-null object is the parsed VerifyCode, and null means the request
                        // failed; the network-anomaly toast is shown only when isNet is true.
                        if (object != null) {
                            VerifyCode vc = (VerifyCode) object;
                            validateCode = vc.getCode();
                        } else {
                            initValidateBtn();
                            if (isNet) {
                                ADIWebUtils.showToast(RegisterActivity.this, getString(R.string.network_anomaly));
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
        // Disabling tv_code stops repeated taps on it from starting more requests and timers while
        // a countdown runs.
        tv_code.setEnabled(false);

        timer = new Timer();
        // A delay of 0 and a period of 1000 ms make the first tick fire at once and then one tick
        // each second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the text update is posted to
                // the UI thread, where views must be changed.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Post-decrement shows the value before lowering it. Starting from 60, the
                        // ticks show "60s " down to "1s "; on that last tick count reaches 0 and
                        // the button is reset, about 60 seconds after the request.
                        tv_code.setText(count-- + "s ");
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
        tv_code.setText("获取验证码");
        // timer can be null if no countdown has started yet, for example when a request fails
        // before the first tick.
        if (timer != null) timer.cancel();
        tv_code.setEnabled(true);
        // Resetting count makes the next countdown start again from 60.
        count = 60;
    }

    /**
     * 注册
     */
    private void register() {
        String mobile = edit_mobile.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        String password = edit_password.getText().toString().trim();
        String repeat_password = edit_repeat_password.getText().toString().trim();

        // The checks run in this order, and the first one that fails shows its toast and stops:
        // number present, number valid, a code already requested, code entered, code matching,
        // password entered, at least 6 characters, repeat matching.
        if (ADIWebUtils.isNvl(mobile)) {
            ADIWebUtils.showToast(this, "请输入手机号码");
        } else {
            if (ADIWebUtils.isPhone(mobile)) {
                if (validateCode != null) {//先判断是否获取过验证码
                    if (ADIWebUtils.isNvl(code)) {
                        ADIWebUtils.showToast(this, "请输入验证码");
                    } else {
                        if (validateCode.equals(code)) {//验证码相同
                            if (!ADIWebUtils.isNvl(password)) {
                                // Length is measured after trim, so leading and trailing spaces do
                                // not count toward the 6 characters.
                                if (password.length() >= 6) {//至少6位密码
                                    if (repeat_password.equals(password)) {//两次输入密码一致
                                        RequestParams params = new RequestParams();
                                        params.put("cMob", mobile);
                                        params.put("code", code);
                                        params.put("cPass", password);
                                        params.put("cPassTwo", repeat_password);
                                        // deviceType 1 and the JPush registration id are sent
                                        // together, so the account is tied to this device's push
                                        // registration.
                                        params.put("deviceType", 1);
                                        params.put("deviceId", JPushInterface.getRegistrationID(this));

                                        // The progress dialog is closed at the start of the
                                        // callback, whether the request succeeded or failed.
                                        ADIWebUtils.showDialog(this, "注册中...");

                                        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/member/register?", params, HttpUtil.ReturnType.OBJECT, Register.class, new HttpUtil.HttpResult() {
                                            @Override
                                            public void onResult(Object object, boolean isNet) {
                                                ADIWebUtils.closeDialog();
                                                if (object != null) {
                                                    ADIWebUtils.showToast(RegisterActivity.this, "注册成功");
                                                    Register register = (Register) object;
                                                    // The session is kept only in the static Constant
                                                    // fields; this method writes nothing to
                                                    // SharedPreferences.
                                                    Constant.USER_ID = register.getCuserid();//用户id
                                                    Constant.TOKEN = register.getToken();//用户标识
                                                    Constant.IS_VALID = true;
                                                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                                                    // finish removes the sign-up screen, so pressing
                                                    // back from MainActivity does not return here.
                                                    finish();
                                                } else {
                                                    if (isNet) {
                                                        ADIWebUtils.showToast(RegisterActivity.this, getResources().getString(R.string.network_anomaly));
                                                    }
                                                }
                                            }
                                        });

                                    } else {
                                        ADIWebUtils.showToast(RegisterActivity.this, "两次输入密码不一致");
                                    }
                                } else {
                                    ADIWebUtils.showToast(RegisterActivity.this, "密码格式有误");
                                }
                            } else {
                                ADIWebUtils.showToast(RegisterActivity.this, "请输入密码");
                            }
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
}
