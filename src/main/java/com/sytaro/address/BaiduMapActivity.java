/*
 * Lets the user choose an address by panning a map. After each pan the map's center point is
 * reverse geocoded, and the address and coordinates found become the pick that the "确定" title text
 * returns. A location client reports the device position every 3 seconds while the screen is
 * started. Each fix updates the my-location marker and the stored coordinates, and the first fix
 * also moves the map there. The image button recenters on the last fix. The SDK is initialized
 * before setContentView inflates the MapView, and the MapView is told of each resume, pause and
 * destroy.
 */
package com.sytaro.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.uthink.ehome.R;
import com.sytaro.common.BaseActivity;

public class BaiduMapActivity extends BaseActivity {

    private MyBDLocationListener listener;
    private BitmapDescriptor mBitmapIcon;
    private LocationClient mLocationClient;

    private BaiduMap mBaiduMap;
    MapView mMapView;

    GeoCoder geocoder;
    TextView text_address;
    /**
     * True until the first fix, so only that fix moves the map; later fixes update the marker but
     * leave the user's panned view alone.
     */
    private boolean isFirstIn = true;
    private double mLatitude;
    private double mLongitude;
    private MyLocationConfiguration.LocationMode mLocationMode;

    ImageView image_current;
    /**
     * The checked fields hold the last successful reverse geocode, which is what confirming
     * returns.
     */
    double checkedLatitude;
    double checkedLongitude;
    String checkedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_baidumap);
        super.setTitle("地图选择地址");
        super.setRight(0, "确定");
        initView();
        initLocation();
    }

    @Override
    public void onRightText(View v) {
        super.onRightText(v);
        // The result carries latitude and longitude as decimal text, for example "30.5", plus the
        // address string.
        Intent intent = new Intent();
        // Until a reverse geocode succeeds these are 0.0 and null: confirming early returns no result,
        // so the address being edited keeps its place.
        intent.putExtra("latitude", "" + checkedLatitude);
        intent.putExtra("longitude", "" + checkedLongitude);
        intent.putExtra("address", checkedAddress);
        if (checkedAddress != null) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void initView() {
        mMapView = (MapView) this.findViewById(R.id.bmapView);
        text_address = (TextView) this.findViewById(R.id.text_address);
        geocoder = GeoCoder.newInstance();
        mBaiduMap = mMapView.getMap();
        // Zoom 15 is set before any fix, so the later move to the current position keeps that
        // scale.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        image_current = (ImageView) this.findViewById(R.id.image_current);
        image_current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentLocation();
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // The address label is hidden while the map moves. It reappears only when a lookup
                // for the new center succeeds, so after a failed lookup it stays hidden.
                text_address.setVisibility(View.GONE);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // A lookup runs once per finished move, not on every intermediate frame of the
                // move.
                updateMapState(mapStatus);
            }
        });


    }

    private void updateMapState(MapStatus mapStatus) {
        LatLng mCenterLatLng = mapStatus.target;
        geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(mCenterLatLng));
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // On failure the checked fields keep their earlier values, so confirming still
                // returns the last address that was found.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {// 详细地址没有找到
                    Toast.makeText(BaiduMapActivity.this, "抱歉，未能找到结果",
                            Toast.LENGTH_LONG).show();
                } else {// 详细地址找到了
                    text_address.setVisibility(View.VISIBLE);
                    text_address.setText(reverseGeoCodeResult.getAddress());
                    checkedLatitude = reverseGeoCodeResult.getLocation().latitude;
                    checkedLongitude = reverseGeoCodeResult.getLocation().longitude;
                    checkedAddress = reverseGeoCodeResult.getAddress();
                }

            }
        });
    }


    private void initLocation() {
        mLocationClient = new LocationClient(this);
        listener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(listener);
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        LocationClientOption option = new LocationClientOption();
        // bd09ll is the map's own coordinate system, so fixes are drawn and centered without
        // conversion.
        option.setCoorType("bd09ll");
        // 设置定位时间间隔
        int span = 3000;
        // A fix is requested every 3000 ms while the client runs, which keeps mLatitude and
        // mLongitude current for the recenter button.
        option.setScanSpan(span);
        //设置需要地址信息
        option.setIsNeedAddress(true);
        // 设置是否使用gps
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果

        option.setIsNeedLocationPoiList(true);

        mLocationClient.setLocOption(option);
        // Marker icon used in the my-location configuration that is rebuilt on each fix.
        mBitmapIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.navi_map_gps_locked);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location layer and client run only between onStart and onStop, so no fixes arrive
        // while the screen is not visible.
        mBaiduMap.setMyLocationEnabled(true);
        if (!mLocationClient.isStarted())
            mLocationClient.start();
    }

    private void currentLocation() {
        // Clears map overlays, then animates to the last fix. Before any fix has arrived the
        // coordinates are still 0.0.
        mBaiduMap.clear();
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
        mBaiduMap.animateMapStatus(msu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBaiduMap.setMyLocationEnabled(false);
        mLocationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }


    class MyBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("TAG", "定位成功 location = " + location);
            MyLocationData data = new MyLocationData.Builder().accuracy(0)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(data);
            // Built again on every fix with NORMAL mode, direction enabled and the locked GPS
            // icon.
            MyLocationConfiguration config = new MyLocationConfiguration(
                    mLocationMode, true, mBitmapIcon);
            mBaiduMap.setMyLocationConfigeration(config);
            // Kept so currentLocation can recenter on the latest position.
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();

            // 首次定位时移动地图到当前位置
            if (isFirstIn) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(msu);
                isFirstIn = false;
            }
        }

    }
}
