/*
 * For the category code and name from the intent, fills a grid of subcategories and a list of
 * nearby shops in that category. The subcategories load straight away from initView. The nearby
 * shops load only from the location callback, after the coordinates have been stored. Grid cells
 * open HomeShopActivity with the subcategory's name and code. Shop rows open StoreDetailActivity.
 * Each answer sets a new adapter on its view instead of updating a shared list, and the shop list
 * always asks for page 1, with no paging.
 */
package com.sytaro.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.Life;
import com.sytaro.bean.LifeShopList;
import com.sytaro.bean.TwoLevel;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.GridViewForScrollView;
import com.sytaro.views.ListViewForScrollView;

import java.util.List;

/**
 * 生活类别二级界面
 *
 */
@ContentView(R.layout.activity_homemaking)
public class LifemakingActivity extends BaseActivity {

    /**
     * cCode is sent as c_id for the subcategory request and as cCode for the nearby-shop request.
     * cName becomes the title.
     */
    String cCode;
    String cName;
    @ViewInject(R.id.gridView)
    GridViewForScrollView gridView;
    @ViewInject(R.id.listView)
    ListViewForScrollView listView;
    // 定位
    LocationManager locationManager;
    /**
     * These hold 0.0 until the location callback stores the fix. Only loadGoodsSort reads them.
     */
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title stays blank until initView sets it from cName.
        super.setTitle("");
        location();
        initView();


    }

    private void initView() {
        Intent intent = getIntent();
        // 类别代号
        cCode = intent.getStringExtra("cCode");
        // 类别名称
        cName = intent.getStringExtra("cName");
        super.setTitle(cName);

        // The subcategories do not depend on location, so they are requested without waiting for a
        // fix.
        loadTwoType();
    }

    private void location() {
        locationManager = new LocationManager(this, new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                locationManager.stopLocationClient();
                // The client is stopped first, so the nearby-shop load starts from this callback
                // with the coordinates just stored.
                loadGoodsSort(5);

            }
        });
        locationManager.getLocation();
    }

    // 二级类别

    private void loadTwoType() {
        RequestParams params = new RequestParams();
        params.put("c_id", cCode);
        ADIWebUtils.showDialog(LifemakingActivity.this, "加载中...");
        // The answer is cast to TwoLevel. Its error code decides whether the grid is filled.
        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/type/gettwoType?",
                params, HttpUtil.ReturnType.ALL,
                TwoLevel.class, new HttpUtil.HttpResult() {

                    @Override
                    public void onResult(Object object, boolean isNet) {
                        ADIWebUtils.closeDialog();
                        if (object != null) {
                            // Any exception thrown while reading the result or building the
                            // adapter, such as a failed cast or a null error code, is printed and
                            // the grid is left unchanged.
                            try {
                                TwoLevel twoLevel = (TwoLevel) object;
                                // Only the exact code "0000" fills the grid. Any other code leaves
                                // it as it was and shows no toast.
                                if (twoLevel != null
                                        && twoLevel.getError().equals("0000")) {
                                    // A new adapter is set on every successful answer, so the grid
                                    // shows exactly the returned list.
                                    gridView.setAdapter(new CommonAdapter<LevelType>(LifemakingActivity.this,
                                                    twoLevel.getList(), R.layout.item_educatio) {

                                        @Override
                                        public void conver(ViewHolder holder,
                                                           final LevelType levelType, View convertView) {
                                            holder.setText(R.id.text_name, levelType.getCName());
                                            holder.setText(R.id.text_explain, levelType.getCDes());
                                            holder.setImageLoad(R.id.image, "http://203.0.113.10/edian_resources" + levelType.getCIco());
                                            // A new listener is set on each bind, so a reused cell
                                            // opens the subcategory it shows now.
                                            convertView.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(LifemakingActivity.this, HomeShopActivity.class);
                                                    intent.putExtra("name", levelType.getCName());
                                                    // The subcategory code becomes the type extra, which
                                                    // HomeShopActivity sends as cType.
                                                    intent.putExtra("type", levelType.getCCode());
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // A null result leaves the grid unchanged. A toast appears only when
                            // isNet is true.
                            if (isNet) {
                                ADIWebUtils
                                        .showToast(
                                                LifemakingActivity.this,
                                                getResources().getString(
                                                        R.string.network_anomaly));
                            }
                        }

                    }
                });
    }

    /**
     * Always asks for page 1 of nearby shops, using the stored coordinates and Constant.CITY_ID.
     * The answer replaces the list's adapter.
     */
    private void loadGoodsSort(int sort) {
        RequestParams params = new RequestParams();
        params.put("cCode", cCode);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("city_id", Constant.CITY_ID);
        params.put("pageCount", 1);
        ADIWebUtils.showDialog(LifemakingActivity.this, "加载中...");
        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/shops/nearbyShops?",
                params, HttpUtil.ReturnType.OBJECT,
                Life.class, new HttpUtil.HttpResult() {

                    @Override
                    public void onResult(Object object, boolean isNet) {
                        // Only the dialog is closed here, because this list has no pull-to-refresh
                        // indicator to reset.
                        ADIWebUtils.closeDialog();
                        if (object != null) {
                            Life life = (Life) object;
                            List<LifeShopList> lifeShopLists = life
                                    .getShopList();

                            // Setting a new adapter replaces the shop rows completely, so nothing
                            // from an earlier answer remains.
                            listView.setAdapter(new CommonAdapter<LifeShopList>(LifemakingActivity.this,
                                            lifeShopLists, R.layout.item_near_shops) {

                                @Override
                                public void conver(ViewHolder holder,
                                                   final LifeShopList shop, View convertView) {
                                    holder.setImageLoad(R.id.image, "http://203.0.113.10/edian_resources" + shop.getcLogo());
                                    holder.setText(R.id.text_name, shop.getcSname());
                                    // The distance text gets a kilometre suffix, as on the other
                                    // shop screens.
                                    holder.setText(R.id.text_distance, shop.getTo_user_distance() + "公里");
                                    holder.setText(R.id.text_address, shop.getcAddress());
                                    convertView.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // The logo is passed as the relative path from
                                            // getcLogo, without the resource base that
                                            // HomeShopActivity adds. The shop id goes under the
                                            // key shopId.
                                            Intent intent = new Intent(LifemakingActivity.this, StoreDetailActivity.class);
                                            intent.putExtra("logo", shop.getcLogo());
                                            intent.putExtra("name", shop.getcSname());
                                            intent.putExtra("address", shop.getcAddress());
                                            intent.putExtra("juli", shop.getTo_user_distance());
                                            intent.putExtra("shopId", shop.getcId());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                        } else {
                            // On a null result the earlier list stays. A toast appears only when
                            // isNet is true.
                            if (isNet) {
                                ADIWebUtils
                                        .showToast(
                                                LifemakingActivity.this,
                                                getResources().getString(
                                                        R.string.network_anomaly));
                            }
                        }
                    }
                });
    }

}
