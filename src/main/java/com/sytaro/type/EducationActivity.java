/*
 * Shows one education category as a grid of its subtypes and a list of nearby shops. onCreate
 * starts a location request and then the subtype request. The location callback stops the client
 * after the first fix and then runs the shop search with that position. The shop search reads
 * cCode, which initView fills right after the location request starts. The shop list copies each
 * bound row into the logo, name, juli and address fields, and tapping a subtype forwards those
 * fields to the detail screen.
 */
package com.sytaro.type;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
 * 教育培训列表
 */
@ContentView(R.layout.activity_educatio)
public class EducationActivity extends BaseActivity {

	/**
	 * Both views are injected from activity_educatio by the ContentView and ViewInject annotations
	 * handled in BaseActivity's setup.
	 */
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	@ViewInject(R.id.gridView)
	GridViewForScrollView gridView;

	List<Object> list;
	/**
	 * Category code and display name from the launching intent; cCode is sent as c_id for the
	 * subtype request and as cType for the shop search.
	 */
	String cCode, cName;

	/**
	 * Kept as a field so the anonymous listener can reach it and stop the client once a fix
	 * arrives.
	 */
	LocationManager locationManager;
	/**
	 * Written only by the location callback, so both stay 0.0 until a fix has been received.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Hold the shop row the list adapter bound most recently, and are passed as extras when a
	 * subtype cell is tapped; they stay null until a row has been drawn.
	 */
	private String logo, name, juli, address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Location starts before initView reads the intent; the shop search it triggers runs later
		// in the callback and needs cCode.
		location();

		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		cCode = intent.getStringExtra("cCode");
		cName = intent.getStringExtra("cName");
		super.setTitle(cName);

		loadTwoType();
	}

	/**
	 * 定位
	 */
	private void location() {
		// Stores the coordinates, stops the client so later fixes do not reload the list, then
		// searches shops with the fixed argument 5.
		locationManager = new LocationManager(this, new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				locationManager.stopLocationClient();
				loadGoodsSort(5);
			}
		});
		locationManager.getLocation();//开始定位
	}

	/**
	 * 加载位置第二个类型
	 */
	private void loadTwoType() {
		RequestParams params = new RequestParams();
		params.put("c_id", cCode);
		// The dialog is closed at the top of the callback, so it is dismissed on success, on a
		// null result and on a rejected error code.
		ADIWebUtils.showDialog(EducationActivity.this, "加载中...");

		HttpUtil.sendRequest(EducationActivity.this, "http://203.0.113.10/UthinkB2B4Origin/api/type/gettwoType?", params,
				HttpUtil.ReturnType.ALL, TwoLevel.class, new HttpUtil.HttpResult() {
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// A null result with isNet true shows the network-error toast; with isNet
						// false nothing is shown.
						if (object != null) {
							try {
								TwoLevel twoLevel = (TwoLevel) object;
								// The grid is filled only when the error field equals "0000"; any
								// other code leaves it empty, and a failed cast or a null error
								// field is caught and printed.
								if (twoLevel != null && twoLevel.getError().equals("0000")) {
									gridView.setAdapter(new CommonAdapter<LevelType>(EducationActivity.this, twoLevel.getList(), R.layout.item_educatio) {
										@Override
										public void conver(ViewHolder holder, final LevelType levelType, View convertView) {
											holder.setText(R.id.text_name, levelType.getCName());
											holder.setText(R.id.text_explain, levelType.getCDes());
											holder.setImageLoad(R.id.image, "http://203.0.113.10/edian_resources" + levelType.getCIco());

											// The subtype's own code becomes the detail screen's
											// type, while the shop extras are whatever the shop
											// list last bound.
											convertView.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													Intent intent = new Intent(EducationActivity.this, GoodsFindActivityDetail.class);
													intent.putExtra("titleName",levelType.getCName());
													intent.putExtra("logo",logo);
													intent.putExtra("name",name);
													intent.putExtra("juli",juli);
													intent.putExtra("address",address);
													intent.putExtra("type",levelType.getCCode());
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
							if (isNet) {
								ADIWebUtils.showToast(EducationActivity.this,
										getResources().getString(R.string.network_anomaly));
							}
						}
					}
				});
	}


	/**
	 * 根据分类查询表
	 */
	private void loadGoodsSort(int sort) {
		RequestParams params = new RequestParams();
		params.put("cType", cCode);
		// sort goes out as searchBy; the only caller passes 5.
		params.put("searchBy", sort);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("city_id", Constant.CITY_ID);
		// Always the first page; this screen has no paging.
		params.put("pageCount", "1");
		ADIWebUtils.showDialog(EducationActivity.this, "加载中...");
		Log.e("------------附近门店---------------", "http://203.0.113.10/UthinkB2B4Origin/api/shops/searchShopByCondition?" + "&cType=" + cCode
				+ "&searchBy=" + sort + "&longitude=" + longitude + "&latitude=" + latitude
				+ "&city_id=" + Constant.CITY_ID + "&pageCount" + 1);

		HttpUtil.sendRequest(EducationActivity.this, "http://203.0.113.10/UthinkB2B4Origin/api/shops/searchShopByCondition?", params,
				HttpUtil.ReturnType.OBJECT, Life.class, new HttpUtil.HttpResult() {
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						if (object != null) {
							// There is no error-code check or try block here; the result is cast
							// directly and its shop list handed to the adapter.
							Life life = (Life) object;
							final List<LifeShopList> lifeShopLists = life.getShopList();
							listView.setAdapter(new CommonAdapter<LifeShopList>(EducationActivity.this, lifeShopLists, R.layout.item_near_shops) {
								@Override
								public void conver(ViewHolder holder, final LifeShopList shop,
												   View convertView) {
									holder.setImageLoad(R.id.image, "http://203.0.113.10/edian_resources" + shop.getcLogo());
									holder.setText(R.id.text_name, shop.getcSname());
									holder.setText(R.id.text_distance, shop.getTo_user_distance() + "公里");
									holder.setText(R.id.text_address, shop.getcAddress());
									// Every bind overwrites these shared fields, so after
									// scrolling they hold the last row drawn rather than the
									// tapped one.
									logo=shop.getcLogo();
									name=shop.getcSname();
									address=shop.getcAddress();
									juli=shop.getTo_user_distance();

									// The shop click uses this row's own values, not the shared
									// fields.
									convertView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(EducationActivity.this, StoreDetailActivity.class);
											intent.putExtra("shopId", shop.getcId());
											intent.putExtra("logo",shop.getcLogo());
											intent.putExtra("name",shop.getcSname());
											intent.putExtra("juli",shop.getTo_user_distance());
											intent.putExtra("address",shop.getcAddress());
											startActivity(intent);
										}
									});
								}
							});
						} else {
							if (isNet) {
								ADIWebUtils.showToast(EducationActivity.this,
										getResources().getString(R.string.network_anomaly));
							}
						}
					}
				});
	}
}
