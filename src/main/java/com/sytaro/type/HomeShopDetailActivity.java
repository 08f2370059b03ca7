/*
 * Shows one shop: a header filled from intent extras, a pageable list of its goods, and a call
 * button. initView reads the extras, fills the header with loadTop and loads goods page 1 straight
 * away, with no location step. Pull-down reloads page 1 and replaces the rows, while pull-up asks
 * for the page held in page and appends. The call button shows a ServiceDialog built with the
 * shop's phone number, and the dialog's action starts a call intent to that number.
 */
package com.sytaro.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.bean.LifeServiceDetail;
import com.sytaro.bean.LifeServiceDetailGoodsList;
import com.sytaro.common.BaseActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.ServiceDialog;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_home_shop_detail)
public class HomeShopDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.iv_image_logo)
    ImageView iv_image_logo;
    @ViewInject(R.id.tv_shop_name)
    TextView tv_shop_name;
    @ViewInject(R.id.tv_shop_tel)
    TextView tv_shop_tel;
    @ViewInject(R.id.tv_shop_address)
    TextView tv_shop_address;
    @ViewInject(R.id.tv_shop_juli)
    TextView tv_shop_juli;
    @ViewInject(R.id.tv_service)
    TextView tv_service;
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;
    /**
     * These fields are set once from the extras that HomeShopActivity puts in and are not changed
     * after that.
     */
    private String phone;
    private String shop_name;
    private String logo;
    private String address;
    private String info;
    private String juli;
    /**
     * cid is sent as shop_id and picks which shop's goods are listed.
     */
    private String cid;
    /**
     * This is the next goods page for pull-up. It is set to 2 after a page-1 load and raised by
     * one after each append that got an answer; a failed request leaves it.
     */
    private int page = 1;

    /**
     * The dialog is created in initView with the phone number, before any click can show it.
     */
    private ServiceDialog serviceDialog;

    MyAdapter adapter;
    /**
     * This list is shared with the adapter. It is cleared on page-1 answers, and goods are added
     * to it in place.
     */
    List<LifeServiceDetailGoodsList> service_detail;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        String name = getIntent().getStringExtra("name");
        // name is the category name handed on from the list screen, not the shop name.
        super.setTitle(name);
        phone = getIntent().getStringExtra("phone");
        shop_name = getIntent().getStringExtra("shop_name");
        logo = getIntent().getStringExtra("logo");
        address = getIntent().getStringExtra("address");
        info = getIntent().getStringExtra("info");
        juli = getIntent().getStringExtra("juli");
        cid = getIntent().getStringExtra("cid");

        serviceDialog = new ServiceDialog(this, phone);

        service_detail = new ArrayList<LifeServiceDetailGoodsList>();
        adapter = new MyAdapter(this, service_detail, R.layout.item_home_shop_service_detail);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        listView.setAdapter(adapter);

        // The header needs no request, so it is filled before the goods load starts.
        loadTop();
        loadData(false);
    }

    @OnClick(R.id.btn_call)
    public void onClick(View view) {
        // The listener is attached after show() on every click. doService uses the CALL action,
        // which places the call directly, so it needs the CALL_PHONE permission.
        serviceDialog.show();
        serviceDialog.setClickListener(new ServiceDialog.ServiceClickListener() {
            @Override
            public void doService() {
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + phone));
                // 启动
                startActivity(phoneIntent);
            }
        });
    }

    private void loadTop() {
        // logo already holds the full URL built by the caller, so it is displayed as it is.
        ImageLoader.getInstance().displayImage(logo, iv_image_logo);
        tv_shop_name.setText(shop_name);
        tv_shop_address.setText(address);
        // The distance text gets a kilometre suffix, the same way as on the list screen.
        tv_shop_juli.setText(juli + "公里");
        tv_service.setText(info);
    }

    /**
     * Paging works as on the list screen. isAdd false sends pageCount 1; isAdd true sends page.
     * Example: after the first load page is 2, and a successful pull-up sends 2 and leaves page at
     * 3.
     */
    private void loadData(final boolean isAdd) {
        RequestParams params = new RequestParams();
        params.put("shop_id", cid);
        if(!isAdd){
            params.put("pageCount", 1);
        }else{
            params.put("pageCount", page);
        }


        // The dialog is closed in onResult on both branches.
        ADIWebUtils.showDialog(this, "加载中...");
        HttpUtil.sendRequest(HomeShopDetailActivity.this,
                "http://203.0.113.10/UthinkB2B4Origin/api/shops/searchGoodsByShopId?", params,
                HttpUtil.ReturnType.OBJECT, LifeServiceDetail.class, new HttpUtil.HttpResult() {

                    @Override
                    public void onResult(Object object, boolean isNet) {
                        // The pull indicator is reset before the result is checked, so it also
                        // stops after a failed request.
                        listView.onRefreshComplete();
                        ADIWebUtils.closeDialog();
                        listView.onRefreshComplete();
                        if (object != null) {
                            // page advances only when a response came back.
                            if(!isAdd){
                                page = 2;
                            }else{
                                page++;
                            }
                            LifeServiceDetail lifeServiceDetail = (LifeServiceDetail) object;
                            List<LifeServiceDetailGoodsList> goodsList = lifeServiceDetail
                                    .getGoodsList();
                            // The rows are cleared before the null check. A page-1 answer without
                            // a goods list therefore ends up as an empty list with the
                            // placeholder.
                            if (!isAdd) {
                                service_detail.clear();
                            }
                            // A pull-up answer with no goods list keeps the rows and sets the
                            // placeholder, but page has already moved on. Example: page 3 becomes
                            // 4 even though nothing was added.
                            if (goodsList == null) {
                                TempUtils.setEmptyView(HomeShopDetailActivity.this,
                                        listView.getRefreshableView(), "暂无店铺");
                            } else {
                                service_detail.addAll(goodsList);
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            // A null result leaves the rows and page as they were. A toast appears
                            // only when isNet is true.
                            TempUtils.setEmptyView(HomeShopDetailActivity.this,
                                    listView.getRefreshableView(), "暂无店铺");
                            if (isNet) {
                                ADIWebUtils
                                        .showToast(
                                                HomeShopDetailActivity.this,
                                                getResources().getString(
                                                        R.string.network_anomaly));
                            }
                        }
                    }
                });
    }

    /**
     * Each goods row shows the name and the price with a yuan sign in front.
     */
    class MyAdapter extends CommonAdapter<LifeServiceDetailGoodsList> {

        public MyAdapter(Context context, List<LifeServiceDetailGoodsList> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, LifeServiceDetailGoodsList shop, View convertView) {
            holder.setText(R.id.tv_item_1, shop.getName());
            holder.setText(R.id.tv_item_2, "￥" + shop.getPrice());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down reloads goods from page 1. The header is not refreshed, because it comes
        // only from the extras.
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A pull-up appends the page held in page.
        loadData(true);
    }


}
