/*
 * Shows an order id from a pushed JsonDatas extra and posts a delivery grade for it. The grade is
 * either the rating bar value or a fixed 4. If no user id or token is stored, a login prompt is
 * shown and nothing is sent. After the server replies, the screen always closes; a toast reports
 * success or, when isNet is set, a network error.
 */
package com.sytaro.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.jpush.JsonDatas;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

@ContentView(R.layout.activity_dialog)
public class DialogActivity extends BaseActivity {
    @ViewInject(R.id.qr_tg)
    TextView qr_tg;

    @ViewInject(R.id.qr_tv)
    TextView qr_tv;

    @ViewInject(R.id.pinglun_tv)
    TextView pinglun_tv;

    @ViewInject(R.id.app_ratingbar)
    RatingBar app_ratingbar;

    /**
     * Read from the "json" extra in initView; submit reads its order id, so initView must run
     * before any click reaches submit.
     */
    JsonDatas jsonDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {

        // A missing extra leaves this null, and the next line then throws.
        jsonDatas = (JsonDatas) getIntent().getSerializableExtra("json");
        pinglun_tv.setText(jsonDatas.getOrderId());
    }

    @OnClick({R.id.qr_tv, R.id.qr_tg})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.qr_tv:
                // The rating bar gives a float that the cast truncates, so 3.5 stars becomes grade
                // 3.
                float rating = app_ratingbar.getRating();
                submit((int) rating);
                break;
            case R.id.qr_tg:
                // This button skips the rating bar and always sends grade 4.
                submit(4);
                break;
        }
    }

    /**
     * Sends u_id, token, orderId and grade as one request and expects a boolean reply.
     */
    public void submit(int grade) {
        // The login check comes first, so no request is built while either credential is empty.
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            // 显示对话框。提醒用户需要先登录
            HintLoginDialog dialog = new HintLoginDialog(this);
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(DialogActivity.this, LoginActivity.class));
                }
            });
            return;
        }

        RequestParams params = new RequestParams();
        params.put("u_id", Constant.USER_ID);
        params.put("token", Constant.TOKEN);
        params.put("orderId", jsonDatas.getOrderId());
        params.put("grade", grade);

        ADIWebUtils.showDialog(DialogActivity.this, "提交中...");
        HttpUtil.sendRequest(DialogActivity.this, "http://203.0.113.10/b2b/api/shipping/evaluateShipping?", params, HttpUtil.ReturnType.BOOLEAN,
                null, new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        ADIWebUtils.closeDialog();
                        // The reply is read through its text form, so only a value whose text
                        // parses as "true" counts as success.
                        if (true == Boolean.parseBoolean(object.toString())) {
                            ADIWebUtils.showToast(DialogActivity.this, "评论成功");
                            finish();
                        } else {
                            // When isNet is false no toast is shown, and the screen still closes.
                            if (isNet) {
                                ADIWebUtils.showToast(DialogActivity.this, getResources().getString(R.string.network_anomaly));
                            }
                            finish();
                        }
                    }
                });
    }

}
