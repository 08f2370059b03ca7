/*
 * Shows a product's image-and-text detail page in a WebView with JavaScript enabled, loaded by the
 * goods id from the launching Intent. Every touch is first fed to a GestureDetector in
 * dispatchTouchEvent, so a long downward fling closes the screen even when the WebView consumes
 * the event. The right title-bar icon adds the product to favorites after checking that a user id
 * and token are present.
 */
package com.sytaro.supermarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.HintLoginDialog;

/*
 * 图文详情界面
 */
@ContentView(R.layout.activity_image_text)
public class ImageTextDetailActivity extends BaseActivity {

    @ViewInject(R.id.webview)
    WebView webview;
    String goods_id;
    /**
     * Created in onCreate; dispatchTouchEvent uses it on every touch.
     */
    private GestureDetector mGestureDetector;
    float startX;
    float startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("图文详情");
        // The right icon set here triggers onRightText, which adds to favorites.
        super.setRight(R.drawable.collect_white, "");
        initView();
        onTouch();

    }

    private void onTouch(){
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings with more than 250 px horizontal travel or a vertical speed under 100 are
                // consumed and ignored.
                if (Math.abs(e1.getRawX() - e2.getRawX()) > 250 || Math.abs(velocityY) < 100) {
                    return true;
                }
                // 下滑距离足够时关闭界面
                if (e2.getRawY() - e1.getRawY() > 380) {
                    // A fling that drifts 50 px sideways and travels 400 px down passes the check
                    // above and reaches this branch.
                    ImageTextDetailActivity.this.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                    finish();
                } else if (!(e1.getRawY() - e2.getRawY() > 200)) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees the event before normal dispatch, and its result is ignored so the
        // WebView still receives it.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        goods_id = getIntent().getStringExtra("goodsId");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("http://203.0.113.10/UthinkB2B4Origin/mobile/goods/pic_detail?id=" + goods_id);
    }

    @Override
    public void onRightText(View view) {
        super.onRightText(view);

        // Adding to favorites is attempted only when a goods id was passed in.
        if (!ADIWebUtils.isNvl(goods_id)) {
            addCollect(goods_id);
        }
    }

    /**
     * Only when ADIWebUtils.isNvl reports neither USER_ID nor TOKEN is the request sent; otherwise
     * a login hint opens LoginActivity on request and the method returns.
     */
    private void addCollect(String goodsId) {

        RequestParams params = new RequestParams();
        params.put("c_uid", goodsId);
        params.put("c_userid", Constant.USER_ID);
        params.put("c_type", 2);
        params.put("token", Constant.TOKEN);
        params.put("c_act", "c_good");

        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            HintLoginDialog dialog = new HintLoginDialog(this);
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(ImageTextDetailActivity.this, LoginActivity.class));
                }
            });
            return;
        }

        ADIWebUtils.showDialog(this, "收藏中...");

        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/log/insertT_log?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();

                // Success needs the text "true" in any case; otherwise the network_anomaly message
                // shows only when isNet is true.
                if (true == Boolean.parseBoolean(object.toString())) {
                    ADIWebUtils.showToast(ImageTextDetailActivity.this, "收藏成功");
                } else {
                    if (isNet) {
                        ADIWebUtils.showToast(ImageTextDetailActivity.this, ImageTextDetailActivity.this.getResources().getString(R.string.network_anomaly));
                    }
                }
            }
        });

    }

}
