/*
 * Lists the shops of one category near the device, page by page, and each row opens
 * HomeShopDetailActivity for that shop. onCreate asks for the location before it builds the list.
 * The first page is fetched only from the location callback, once the coordinates have been
 * stored. Pull-down reloads page 1 and replaces the rows, while pull-up asks for the page held in
 * page and appends. The request callback, the adapter and the refresh handlers all share the row
 * list, the adapter and the page counter.
 */
package com.sytaro.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Life;
import com.sytaro.bean.LifeShopList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.home_shop_activity)
public class HomeShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.listView)
    PullToRefreshListView listView;
    /**
     * name and type come from the launching intent: name is the screen title and is passed on to
     * the detail screen, and type is sent as cType.
     */
    private String name;
    private String type;
    /**
     * latitude and longitude stay 0.0 until the location callback runs, so a pull made before that
     * sends zero coordinates.
     */
    private double latitude;
    private double longitude;
    private LocationManager locationManager;
    /**
     * This is the next page a pull-up asks for. A page-1 result sets it to 2 and each append that
     * gets an answer adds one.
     */
    private int page = 1;

    /**
     * This list is handed to the adapter, so changing it and calling notifyDataSetChanged is how
     * rows appear. Page-1 results replace its contents and pull-up results append to it.
     */
    List<LifeShopList> home_shop_list;
    MyAdapter adapter;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title stays blank until initView sets it from the name extra.
        super.setTitle("");
        // Only the location callback starts the first load, so the list stays empty until a
        // location arrives.
        location();
        initView();
    }

    /**
     * 初始化view控件
     */
    private void initView() {
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");

        super.setTitle(name);

        home_shop_list = new ArrayList<LifeShopList>();
        adapter = new MyAdapter(this, home_shop_list, R.layout.item_home_shop);

        // BOTH turns on both gestures: pulling down runs onPullDownToRefresh and pulling up runs
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        listView.setAdapter(adapter);

    }

    private void location() {
        locationManager = new LocationManager(this, new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                // The client is stopped before loading, so this callback serves as a one-time
                // trigger for the first page.
                locationManager.stopLocationClient();
                loadData(false);
            }
        });
        locationManager.getLocation();
    }

    /**
     * With isAdd false it asks for page 1 and replaces the rows; with isAdd true it asks for page
     * and appends. Example: after the first load page is 2, a pull-up sends 2 and on success moves
     * page to 3, and a pull-down sends 1 and sets page back to 2.
     */
    private void loadData(final boolean isAdd) {
        RequestParams params = new RequestParams();
        params.put("cType", type);
        params.put("city_id", Constant.CITY_ID);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        if(!isAdd){
            params.put("pageCount", 1);
        }else{
            params.put("pageCount", page);
        }

        // The dialog is closed at the top of onResult, on both the success and the null branch.
        ADIWebUtils.showDialog(this, "加载中...");
        HttpUtil.sendRequest(HomeShopActivity.this,
                "http://203.0.113.10/UthinkB2B4Origin/api/shops/searchShopsByType?", params,
                HttpUtil.ReturnType.OBJECT, Life.class, new HttpUtil.HttpResult() {

                    @Override
                    public void onResult(Object object, boolean isNet) {
                        // The pull indicator is reset first, so it stops spinning whether or not
                        // data came back.
                        listView.onRefreshComplete();
                        ADIWebUtils.closeDialog();
                        if (object != null) {
                            // The page counter moves on only when object is not null.
                            if(!isAdd){
                                page = 2;
                            }else{
                                page++;
                            }
                            Life life = (Life) object;
                            List<LifeShopList> lifeShopLists = life
                                    .getShopList();
                            // An empty page shows the placeholder, but the clear and addAll below
                            // still run. So an empty page-1 result leaves the list empty, and an
                            // empty pull-up result still moves page forward.
                            if (lifeShopLists.size() == 0) {
                                TempUtils.setEmptyView(HomeShopActivity.this,
                                        listView.getRefreshableView(), "暂无店铺");
                            }
                            if(!isAdd){
                                home_shop_list.clear();
                            }
                            home_shop_list.addAll(lifeShopLists);
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a null result the rows are left as they were and the placeholder
                            // is set. A toast appears only when isNet is true.
                            TempUtils.setEmptyView(HomeShopActivity.this,
                                    listView.getRefreshableView(), "暂无店铺");
                            if (isNet) {
                                ADIWebUtils
                                        .showToast(
                                                HomeShopActivity.this,
                                                getResources().getString(
                                                        R.string.network_anomaly));
                            }
                        }
                    }
                });
    }

    /**
     * Binds one shop row. The logo URL is built by putting the resource base in front of the
     * relative path from getcLogo.
     */
    class MyAdapter extends CommonAdapter<LifeShopList> {

        public MyAdapter(Context context, List<LifeShopList> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, final LifeShopList shop, View convertView) {
            holder.setImageLoad(R.id.iv_image_logo, "http://203.0.113.10/edian_resources" + shop.getcLogo());
            holder.setText(R.id.tv_shop_name, shop.getcSname());
            holder.setText(R.id.tv_shop_juli, shop.getTo_user_distance() + "公里");
            holder.setText(R.id.tv_content, shop.getcDes());

            // A new listener is set on each bind, so a reused row view opens the shop it is
            // showing now.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The detail screen draws its header from these extras without a request of
                    // its own. cid becomes its shop_id, and logo is passed as the full URL it
                    // displays directly.
                    Intent intent = new Intent(HomeShopActivity.this, HomeShopDetailActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("phone", shop.getcMobi());
                    intent.putExtra("shop_name", shop.getcSname());
                    intent.putExtra("logo", "http://203.0.113.10/edian_resources" + shop.getcLogo());
                    intent.putExtra("address", shop.getcAddress());
                    intent.putExtra("info", shop.getcDes());
                    intent.putExtra("juli", shop.getTo_user_distance());
                    intent.putExtra("cid", shop.getcId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * A pull-down always restarts from page 1 and replaces the rows.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadData(false);
    }

    /**
     * A pull-up fetches the page after the last one that answered and appends it.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadData(true);
    }

}
