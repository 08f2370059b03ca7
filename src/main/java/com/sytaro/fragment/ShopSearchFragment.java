/*
 * Searches shops by name near the device and lists them. onCreateView binds an adapter over the
 * shops list, starts a one-shot location request and sends a search. onResume sends the search
 * again, so two searches go out on first display. loadData posts the shop text from setShop_text,
 * the city id and the last known coordinates as a form string. parjson then replaces the list with
 * the shop list found under datas when error is 0000.
 */
package com.sytaro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.bean.Life;
import com.sytaro.bean.LifeShopList;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.TempUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchFragment extends Fragment {
    @ViewInject(R.id.listView)
    ListView listView;
    public ShopSearchAdapter adapter;
    /**
     * Latitude and longitude stay 0.0 until the location listener delivers a fix, so searches sent
     * before then carry 0.0 coordinates.
     */
    private double latitude;
    private double longitude;
    private View view;
    /**
     * Set through setShop_text before the view is created; a null value is concatenated as the
     * text null.
     */
    String shop_text;
    /**
     * The adapter is built over this same list object, so results are shown by changing its
     * contents in place.
     */
    private List<LifeShopList> shops = new ArrayList<LifeShopList>();
    private LocationManager locationManager; //定位

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.listview_, null);
        ViewUtils.inject(this, view);
        adapter = new ShopSearchAdapter(getActivity(), shops);
        listView.setAdapter(adapter);
        location();
        loadData();
        return view;
    }

    public void setShop_text(String shop_text) {
        this.shop_text = shop_text;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void location() {
        // The listener records the first fix and then stops the client, so later searches reuse
        // those coordinates.
        locationManager = new LocationManager(getActivity(), new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                locationManager.stopLocationClient();
            }
        });
        locationManager.getLocation();
    }

    //搜索商铺
    public void loadData() {
        // Values are joined as they are; only page 1 is ever requested, and obj is always 1.
        final String params = "name=" + shop_text + "&obj=1&cityid=" + Constant.CITY_ID + "&longitude=" + longitude + "&latitude=" + latitude + "&pageCount=1";
        ADIWebUtils.showDialog(getActivity(), "加载中……");
        GetPostUtil.sendPost(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/goods/searchShopsOrGoods?", params, new GetPostUtil.MyHttpResponse() {
            @Override
            public void responseOk(String json) {
                Log.e("========搜索商品=========", json);
                ADIWebUtils.closeDialog();
                // The response text goes to parjson after the dialog closes; on an error only the
                // dialog is closed, and the list stays as it was.
                parjson(json);
            }

            @Override
            public void responseError(String error) {
                ADIWebUtils.closeDialog();
            }
        });
    }

    private void parjson(String json) {
        JSONObject object = JSONObject.parseObject(json);
        // Any error code other than 0000 leaves the current results untouched, and so does any
        // exception in the block below, which is only printed.
        if (object.getString("error").equals("0000")) {
            try {
                Life datas = JSONObject.parseObject(object.getJSONObject("datas").toJSONString(), Life.class);
                List<LifeShopList> lifeShopLists = datas.getShopList();
                if (lifeShopLists.size() == 0){
                    TempUtils.setEmptyView(getActivity(), listView, "暂无该商铺");
                }
                // The contents are replaced in place, because the adapter holds this same list
                // object.
                if(shops != null){
                    shops.clear();
                }
                shops.addAll(lifeShopLists);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
