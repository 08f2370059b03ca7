/*
 * Shows the current user's coupons in a pull-to-refresh list and opens a coupon's detail screen on
 * tap. onCreate builds the adapter, flags it as the "mine" list, wires both listeners and creates
 * the Pager. Loading happens in onResume, so the list is fetched again each time the screen comes
 * back to the foreground. onResume and both pull gestures all end in initData, whose callback
 * stops the refresh indicator and hands the returned list to the adapter.
 */
package com.sytaro.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ToastUtil;

import java.util.List;

/**
 * 我的同城优惠券
 */
@ContentView(R.layout.activity_city_coupons)
public class MyCityCouponsActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {


    @ViewInject(R.id.listView)
    PullToRefreshListView mListView;
    protected CityCouponsAdapter mAdapter;
    protected Pager mPager;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCityCouponsActivity.class);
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
        mAdapter.setmIsMine(true);// 标记为我的优惠券列表
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mPager = new Pager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


    protected void initTitle() {
        setTitle("我的优惠券");
    }

    /**
     * The right-hand title action starts a new instance of this same screen on top of the current
     * one.
     */
    @Override
    public void onRightText(View view) {
        MyCityCouponsActivity.launch(this);
    }


    protected void initData() {
        CityCouponApi.myCityCouponList(this, new HttpUtil.HttpResult() {

            @Override
            public void onResult(Object result, boolean isNet) {
                // This runs before the null check, so the pull indicator stops even when the
                // request yields nothing; on a null result the rows already shown stay as they
                // are.
                mListView.onRefreshComplete();
                if (result != null) {
                    List<CouponResBean> list = (List<CouponResBean>) result;
                    mAdapter.refresh(list, false);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPager.resetPage();
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With a fresh Pager (page 1, totalPage 1), nextPage moves to 2 and isMore is 2 < 1,
        // false, so page 2 stays; with totalPage 5, page 1 goes to 2, isMore is true and
        // previousPage moves it back to 1.
        mPager.nextPage();
        if (mPager.isMore()) {
            mPager.previousPage();
        }
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The pull-to-refresh list keeps its header row at position 0, so list position 1 maps to
        // adapter row 0.
        if (position - 1 < mAdapter.getCount()) {
            CouponResBean t = mAdapter.getItem(position - 1);
            // A null item also takes the else branch and shows the already-used message; any
            // is_used value other than "1" opens the detail screen.
            if (t != null && !t.getIs_used().equals("1")) {
                MyCityCouponActivity.launch(this, t);
            } else {
                ToastUtil.showToast("优惠券已经使用过了");
            }
        }
    }
}
