/*
 * Shows a blocking rating dialog for delivered orders that still need a grade, working through a
 * queue of order ids one at a time. onCreate seeds the queue with the id from the launching
 * intent, then fetches the user's unevaluated orders and appends any ids not already queued. Both
 * buttons post the current stars for the order at the head of the queue, then show the next id or
 * close once the last one is done. The back key is blocked with a hint.
 */
package com.sytaro.jpush;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价弹框
 *
 *  */
@ContentView(R.layout.activity_dialog)
public class DialogActivity extends BaseActivity
{
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    @ViewInject(R.id.app_ratingbar)
    RatingBar mRatingBar;
    @ViewInject(R.id.pinglun_tv)
    TextView mTextView;
    @ViewInject(R.id.txt_num_progress)
    TextView mTxtNumProgress;

    private LoadingDialog progressDialog;

    /**
     * Queue of order ids still to grade. The head is the id on screen and the one sendEval sends.
     */
    List<String> mList = new ArrayList<>();
    /**
     * Total ids in this session, used by the progress counter. It starts at 1 to count the id from
     * the intent.
     */
    private int mCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        if (!TextUtils.isEmpty(orderId))
        {
            addOrderId2List(orderId);
        }
        refresh();
        initData();
    }

    private void addOrderId2List(String orderId)
    {
        // The first id leaves mCount at 1. Later ids are added only if not already queued, and the
        // count follows the queue size, so ids the server returns again are not counted twice.
        if (mList.size() == 0)
        {
            mList.add(orderId);
        }
        else
        {
            if (!mList.contains(orderId))
            {
                mList.add(orderId);
            }
            mCount = mList.size();
        }
    }

    private void showDialog()
    {
        // Closing any earlier dialog first keeps at most one loading dialog open.
        dismissDialog();
        progressDialog = new LoadingDialog(this, "", R.anim.request_loading);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog()
    {
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initData()
    {
        RequestParams params = new RequestParams();
        params.put("u_id", Constant.USER_ID);
        params.put("token", Constant.TOKEN);
        showDialog();
        HttpUtil.sendRequest(this, "http://203.0.113.10/mall/api/shipping/getNoEvaluateOrders?", params, HttpUtil.ReturnType.ARRAY, String.class, new HttpUtil.HttpResult()
        {

            @Override
            public void onResult(Object object, boolean isNet)
            {
                dismissDialog();
                // A null reply leaves the queue unchanged. Otherwise each returned orderId is
                // queued and the screen redrawn, which also updates the counter total.
                if (object != null)
                {
                    List<Order> list = JSON.parseArray(object.toString(), Order.class);
                    for (Order order : list)
                    {
                        addOrderId2List(order.getOrderId());
                    }
                    refresh();
                }
            }

        });
    }

    @OnClick(R.id.sure_btn)
    void sure(View v)
    {
        sendEval();
        next();
    }

    @OnClick(R.id.skip_btn)
    void skip(View v)
    {
        sendEval();
        next();
    }

    private void sendEval()
    {
        if (mList.size() != 0)
        {
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            // The order id is read back from the label that refresh filled with the queue head.
            params.put("orderId", mTextView.getText().toString().trim());
            // Stars are truncated to a whole number, so 3.5 is sent as "3". The reply is ignored.
            params.put("grade", "" + (int)mRatingBar.getRating());
        HttpUtil.sendRequest(this, "http://203.0.113.10/mall/api/shipping/evaluateShipping", params,
                    HttpUtil.ReturnType.OBJECT, getClass(), new HttpUtil.HttpResult()
                    {

                        @Override
                        public void onResult(Object object, boolean isNet)
                        {
                        }

                    });
        }
    }

    private void next()
    {
        // Drops the graded head while more ids remain. With one or no ids left, the screen closes.
        if (mList.size() > 1)
        {
            mList.remove(0);
            refresh();
        }
        else
        {
            finish();
        }
    }

    private void refresh()
    {
        if (mList.size() > 0)
        {
            mTextView.setText(mList.get(0));
            mRatingBar.setRating(4.0f);
            // Shows the position within the session: with mCount 3 and 2 ids left it reads 2/3.
            // Each new order also resets the stars to 4.
            mTxtNumProgress.setText((mCount - mList.size() + 1) + "/" + mCount);
        }
    }

    @Override
    public void onBackPressed()
    {
        ADIWebUtils.showToast(this, "请先对配送进行评价，谢谢");
    }

    public static class Order implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private String orderId;

        public String getOrderId()
        {
            return orderId;
        }

        public void setOrderId(String orderId)
        {
            this.orderId = orderId;
        }
    }
}
