/*
 * Lets the user pick the county or city the app works in. onCreate starts a location fix and the
 * download of opened cities at the same time. The fix is sent to the server to resolve the current
 * place, whose name and open status fill the header row. Tapping a list row, or the header when
 * its status is "已开通", writes the choice into Constant.CITY_ID and CITY_NAME and leaves through
 * finishActivity. That method either saves the city and opens MainActivity when launched from the
 * splash screen, or hands the city back as a result. In the splash case the back arrow and back
 * key are refused until a city is chosen.
 */
package com.sytaro.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Address;
import com.sytaro.bean.CityOpen;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.main.MainActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.SpUtils;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;

import java.util.List;

@ContentView(R.layout.activity_address)
public class AddressActivity extends BaseActivity {

    /**
     * Extra key written by launch and read in onCreate; it marks that the screen was opened from
     * the splash flow.
     */
    private static final String EXTRA_IS_FROM_SPLASH = "EXTRA_IS_FROM_SPLASH";
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.ll_address)
    LinearLayout ll_address;
    @ViewInject(R.id.edit_search_context)
    EditText edit_search_context;
    @ViewInject(R.id.text_search)
    TextView text_search;
    @ViewInject(R.id.text_address)
    TextView text_address;
    @ViewInject(R.id.text_status)
    TextView text_status;

    private LocationManager locationManager;

    /**
     * Current place as resolved by getCityId. It stays null until that request succeeds, so
     * tapping the header does nothing before then.
     */
    Address addres;
    /**
     * Set by the location callback and passed on as text to getCityId.
     */
    private double longitude;
    private double latitude;
    private String address;

    private boolean isFromSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("您所在的县市");

        // Both requests are started without waiting on each other; their results arrive later
        // through callbacks.
        location();
        loadData();
        TempUtils.setEmptyView(this, listView, "暂无开通市县");

        // The flag is read here and used only when a city is chosen, which steers finishActivity,
        // onLeftArrow and onKeyDown.
        isFromSplash = getIntent().getBooleanExtra(EXTRA_IS_FROM_SPLASH, false);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.text_search, R.id.ll_address})
    private void onClick(View v) {
        switch (v.getId()) {
            //当前地址
            case R.id.ll_address:
                // Only an opened place can be picked. Picking the city that is already current
                // just closes the screen, with no result and no navigation.
                if (addres != null && "已开通".equals(addres.getOpened_status())) {
                    if (Constant.CITY_ID.equals(addres.getId())) {
                        finish();
                    } else {
                        Constant.CITY_ID = addres.getId();
                        Constant.CITY_NAME = addres.getName();
                        finishActivity();
                    }
                }
                break;
            //查找按钮
            case R.id.text_search:
                search();
                break;
            default:
                break;
        }
    }

    /**
     * 获取已开通的城市列表
     */
    private void loadData() {
        // Asks for every city with is_open=1 as an array of CityOpen. On success the list's
        // adapter is replaced; on a null result a network-error toast appears only when isNet is
        // true.
        ADIWebUtils.showDialog(this, "加载中...");
        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/city/findT_citysByIsOpen?is_open=1", null, HttpUtil.ReturnType.ARRAY, CityOpen.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                ADIWebUtils.closeDialog();
                if (object != null) {
                    List<CityOpen> list = (List<CityOpen>) object;
                    // Each row shows the city name. Its click follows the header's rule: the same
                    // id just closes the screen, while a new id is stored globally and passed to
                    // finishActivity.
                    listView.setAdapter(new CommonAdapter<CityOpen>(AddressActivity.this, list, R.layout.item_address) {
                        @Override
                        public void conver(ViewHolder holder, final CityOpen cityOpen, View convertView) {
                            holder.setText(R.id.text_area, cityOpen.getName());
                            convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (Constant.CITY_ID.equals(cityOpen.getId())) {
                                        finish();
                                    } else {
                                        Constant.CITY_ID = cityOpen.getId();
                                        Constant.CITY_NAME = cityOpen.getName();
                                        finishActivity();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    if (isNet) {
                        ADIWebUtils.showToast(AddressActivity.this, getResources().getString(R.string.network_anomaly));
                    }
                }
            }
        });
    }

    /**
     * Two exits. From the splash flow the city is saved with SpUtils and MainActivity is started
     * with cityId and cityName extras. Otherwise the same extras go back to the caller with
     * RESULT_OK. Both paths then finish this screen.
     */
    private void finishActivity() {
        if (isFromSplash) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("cityId", Constant.CITY_ID);
            intent.putExtra("cityName", Constant.CITY_NAME);
            SpUtils.saveCity(Constant.CITY_ID, Constant.CITY_NAME);
            startActivity(intent);
            AddressActivity.this.finish();
        } else {
            // The incoming intent is reused as result data, so extras the caller sent return along
            // with the city.
            Intent intent = getIntent();
            intent.putExtra("cityId", Constant.CITY_ID);
            intent.putExtra("cityName", Constant.CITY_NAME);
            AddressActivity.this.setResult(RESULT_OK, intent);
            AddressActivity.this.finish();
        }
    }

    /**
     * 获取定位
     */
    private void location() {
        // The dialog stays up until the first fix arrives. The listener stops the client after
        // handling that fix, so only one location is used.
        ADIWebUtils.showDialog(this, "定位中……");
        locationManager = new LocationManager(this, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                address = location.getAddrStr();
                Log.e("======longitude=======", "" + location.getLongitude());
                Log.e("======latitude=======", "" + location.getLatitude());
                Log.e("======详细地址=======", "" + location.getAddrStr());
                Log.e("======获取国家=======", "" + location.getCountry());
                Log.e("======省份=======", "" + location.getProvince());
                Log.e("======获取区/县信息=======", "" + location.getDistrict());
                Log.e("======获取城市=======", "" + location.getCity());
                ADIWebUtils.closeDialog();
                // A fix with no province or district counts as a failure, and no server lookup is
                // made. Otherwise address and coordinates go to getCityId as strings; for example
                // latitude 30.5 becomes "30.5".
                if (location.getProvince() == null || location.getDistrict() == null) {
                    text_address.setText("定位失败");
                } else {
                    getCityId(address, "" + latitude, "" + longitude);
                }
                locationManager.stopLocationClient();
            }
        });
        locationManager.getLocation();
    }

    /**
     * 模糊查找
     */
    private void search() {
        // The trimmed query is checked with isNvl. If it matches, the full opened list is
        // reloaded; otherwise the text is sent as keyword to the name search.
        String context = edit_search_context.getText().toString().trim();
        if (ADIWebUtils.isNvl(context)) {
            loadData();
        } else {
            RequestParams params = new RequestParams();
            params.put("keyword", context);
            ADIWebUtils.showDialog(this, "加载中...");
            // The result handling and row clicks match loadData; only the endpoint and the keyword
            // parameter differ.
            HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/city/findT_citysLikeName?", params, HttpUtil.ReturnType.ARRAY, CityOpen.class, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {
                    ADIWebUtils.closeDialog();
                    if (object != null) {
                        List<CityOpen> list = (List<CityOpen>) object;
                        listView.setAdapter(new CommonAdapter<CityOpen>(AddressActivity.this, list, R.layout.item_address) {
                            @Override
                            public void conver(ViewHolder holder, final CityOpen cityOpen, View convertView) {
                                holder.setText(R.id.text_area, cityOpen.getName());
                                convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (Constant.CITY_ID.equals(cityOpen.getId())) {
                                            finish();
                                        } else {
                                            Constant.CITY_ID = cityOpen.getId();
                                            Constant.CITY_NAME = cityOpen.getName();
                                            finishActivity();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        if (isNet) {
                            ADIWebUtils.showToast(AddressActivity.this, getResources().getString(R.string.network_anomaly));
                        }
                    }
                }
            });
        }
    }

    /**
     * 判断当前地址是否在城市内
     */
    private void getCityId(String add, String lati, String longit) {
        // The server decides which city the address and coordinates fall in. A null result shows
        // no dialog or toast and leaves the header and addres unchanged.
        RequestParams params = new RequestParams();
        params.put("address", add);
        params.put("latitude", lati);
        params.put("longitude", longit);

        HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/member/locationCity?", params, HttpUtil.ReturnType.OBJECT, Address.class, new HttpUtil.HttpResult() {
            @Override
            public void onResult(Object object, boolean isNet) {
                if (object != null) {
                    addres = (Address) object;
                    text_address.setText(addres.getName());
                    text_status.setText(addres.getOpened_status());
                }
            }
        });
    }

    /**
     * Entry point for other screens. Pass true from the splash screen so the user must choose a
     * city before leaving.
     */
    public static void launch(Context context, boolean isFromSplash) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(EXTRA_IS_FROM_SPLASH, isFromSplash);
        context.startActivity(intent);
    }

    @Override
    public void onLeftArrow(View v) {
        // In the splash flow the title-bar back arrow only shows a hint. Leaving is possible only
        // by choosing a city, which ends the screen through finishActivity.
        if (isFromSplash) {
            ToastUtil.showToast("请先选择您所在的城市");
        } else {
            super.onLeftArrow(v);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same rule applies to the hardware back key, and returning true consumes the event.
        // Other keys, and back outside the splash flow, fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFromSplash) {
            ToastUtil.showToast("请先选择您所在的城市");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
