/*
 * Lists citywide coupons in a pull-to-refresh list backed by CityCouponsAdapter. On each resume it
 * also shows how many of the logged-in user's coupons are unused. initView builds the adapter and
 * Pager, then calls initData, which fetches the whole list and replaces the adapter contents. Both
 * pull gestures end in initData, so every refresh reloads the full list. Tapping a row opens
 * CityCouponDetailActivity with that row's bean, and the right title text opens the user's
 * coupons, or the login screen when no user id is set.
 */
package com.sytaro.city;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.HttpUtil;

import java.util.List;

/**
 * 全城优惠
 * 
 */
@ContentView(R.layout.activity_city_coupons)
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CityCouponsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @ViewInject(R.id.listView)
    PullToRefreshListView mListView;

    protected CityCouponsAdapter mAdapter;
    /**
     * Moved by the pull handlers, but initData never reads it, so each request is the same
     * whatever page it holds.
     */
    protected Pager mPager;
    @ViewInject(R.id.tips)
    TextView mTips;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CityCouponsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        initTitle();
        mAdapter = new CityCouponsAdapter(this, R.layout.item_city_coupon);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mPager = new Pager();
        initData();
    }

    protected void initTitle() {
        setTitle("全城优惠");

        setRight(0, "我的");
    }

    @Override
    public void onRightText(View view) {
        // An empty user id means nobody is logged in, so login is shown instead of the user's
        // coupons.
        if (TextUtils.isEmpty(Constant.USER_ID)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            MyCityCouponsActivity.launch(this);
        }
    };

    protected void initData() {
        CityCouponApi.cityCouponList(this, new HttpUtil.HttpResult() {

            @SuppressWarnings("unchecked")
			@Override
            public void onResult(Object object, boolean isNet) {
                // Stops the refresh indicator before the null check, so a failed request also ends
                // it.
                mListView.onRefreshComplete();
                if (object != null) {
                    Log.d("HTTP obj", object.toString());
                    List<CouponResBean> list = (List<CouponResBean>) object;
                    // false replaces the current rows, so repeated pulls do not duplicate items.
                    mAdapter.refresh(list, false);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count is refreshed after returning from login or from a
        // detail screen.
        if (!TextUtils.isEmpty(Constant.USER_ID)) {
            mTips.setVisibility(View.VISIBLE);
            CityCouponApi.myCityCouponList(this, new HttpUtil.HttpResult() {

                @Override
                public void onResult(Object object, boolean isNet) {
                    if (object != null) {
                        @SuppressWarnings("unchecked")
						List<CouponResBean> list = (List<CouponResBean>) object;
                        // count the coupons not yet used
                        int num = 0;
                        for (CouponResBean mCouponResBean : list) {
                            // A coupon counts as unused unless is_used is exactly "1", so values
                            // 1, 0 and null give a count of 2.
                            if (mCouponResBean.getIs_used() == null || !mCouponResBean.getIs_used().equals("1")) {
                                num++;
                            }
                        }
                        setupNums(num);
                    }
                }
            });
        } else {
            mTips.setVisibility(View.GONE);
        }
    }

    private void setupNums(int i) {
        // Appending "" turns the count into text; an int passed alone would be taken by setText as
        // a resource id.
        mTips.setText(i + "");
    }

	@Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPager.resetPage();
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced and stepped back again when isMore returns true; initData then
        // reloads the full list either way.
        mPager.nextPage();
        if (mPager.isMore()) {
            mPager.previousPage();
        }
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the pull-to-refresh header row, hence the shift by one to reach the
        // adapter index.
        if (position - 1 < mAdapter.getCount()) {
            CouponResBean t = mAdapter.getItem(position - 1);
            if (t != null) {
                // Passes the whole bean, so the detail screen needs no network call.
                CityCouponDetailActivity.launch(this, t);
            }
        }
    }
}
