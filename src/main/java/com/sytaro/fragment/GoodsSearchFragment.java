/*
 * Shows goods that match a search text in a pull-to-refresh list, fetched page by page from a POST
 * endpoint. onCreateView injects the views and calls initView, which binds the adapter to the
 * shared goods list, starts a one-shot location request and sends the first page. Pull-down and
 * pull-up set isAdd and call loadData. The reply goes through parjson, which replaces or extends
 * goods and moves page on. The location callback fills longitude and latitude asynchronously, so
 * each request uses whatever values are stored when it is sent.
 */
package com.sytaro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.uthink.ehome.R;
import com.sytaro.adapter.GoodsSearchAdapter;
import com.sytaro.bean.GoodsSearchList;
import com.sytaro.bean.GoodsSearchProductsList;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.TempUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class GoodsSearchFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

	private View view;
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	public GoodsSearchAdapter adapter;
	private List<GoodsSearchProductsList> goods = new ArrayList<GoodsSearchProductsList>();
	/**
	 * Next page to request when loading more. parjson sets it to 2 after a refresh and adds one
	 * after each appended page.
	 */
	private int page = 1;
	/**
	 * True for a pull-up load that appends and false for a first load or pull-down that replaces
	 * the list; parjson reads it again when the reply arrives.
	 */
	private boolean isAdd = false;
	/**
	 * Page number actually sent as pageCount in the request.
	 */
	private int page_count;
	private String product_id;
	private double longitude;
	private double latitude;
	private LocationManager locationManager;
	/**
	 * Read when loadData builds the request, so it must be set before the view is created for the
	 * first query to carry it.
	 */
	String search_text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_goods_search, null);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	public void initView() {

		adapter = new GoodsSearchAdapter(getActivity(), goods);

		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);

		listView.setAdapter(adapter);

		location();
		loadData();

		listviewListener();
	}

	private void listviewListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position runs one ahead of the goods index, so position 1 opens
				// goods.get(0).
				String id_ = goods.get(position - 1).getGoods_id();
				Intent intent = new Intent();
				intent.setClass(getActivity(), GoodsDetailActivity.class);
				intent.putExtra("product_id", goods.get(position - 1)
						.getProduct_id());
				intent.putExtra("goodsId", id_);
				startActivity(intent);
			}
		});
	}

	public void setSearch_text(String search_text) {
		this.search_text = search_text;
	}

	private void location() {
		// 定位经纬度
		locationManager = new LocationManager(getActivity(),
				new BDLocationListener() {

					@Override
					public void onReceiveLocation(BDLocation location) {
						longitude = location.getLongitude(); // 经度
						latitude = location.getLatitude(); // 纬度
						// Only the first fix is kept; the client is stopped as soon as coordinates
						// arrive.
						locationManager.stopLocationClient();
					}
				});
		locationManager.getLocation();
	}

	public void loadData() {
		// Example: a refresh sends pageCount=1 and leaves page at 2, so the next pull-up sends 2
		// and leaves page at 3.
		if (!isAdd)
			page_count = 1;
		else
			page_count = page;
		// Coordinates are the stored fields and stay 0.0 until the location callback has run.
		String params = ("name=" + search_text + "&obj=2" + "&cityid="
				+ Constant.CITY_ID + "&longitude=" + longitude + "&latitude="
				+ latitude + "&pageCount=" + page_count);
		// The dialog is closed in both response callbacks.
		ADIWebUtils.showDialog(getActivity(), "加载中……");
		GetPostUtil
				.sendPost(
						getActivity(),
						"http://203.0.113.10/UthinkB2B4Origin/api/goods/searchShopsOrGoods?",
						params, new GetPostUtil.MyHttpResponse() {
							@Override
							public void responseOk(String json) {
								ADIWebUtils.closeDialog();
								Log.e("==搜索===========", json);
								parjson(json);
							}

							@Override
							public void responseError(String data) {
								ADIWebUtils.closeDialog();
								// On an error response the list is left as it was, and only the
								// refresh indicator is stopped.
								listView.onRefreshComplete();
							}
						});

	}

	public void parjson(String json) {
		JSONObject object = JSONObject.parseObject(json);
		String error = object.getString("error");
		// The refresh indicator is stopped before the error code is checked, so it ends for any
		// reply that parses.
		listView.onRefreshComplete();
		if (!isAdd)
			page = 2;
		else
			page++;

		// Only an error value of "0000" takes the success path; any other value leaves goods
		// unchanged.
		if (error.equals("0000")) {
			try {
				GoodsSearchList goodsSearchList = JSONObject.parseObject(
						object.getJSONObject("datas").toJSONString(),
						GoodsSearchList.class);
				List<GoodsSearchProductsList> products = goodsSearchList
						.getProductsList();
				// An empty page installs the empty-list message. On a refresh goods is still
				// cleared, so a search with no hits shows that message.
				if (products.size() == 0) {
					TempUtils.setEmptyView(getActivity(),
							listView.getRefreshableView(), "暂无该商品");
				}
				if (!isAdd)
					goods.clear();
				goods.addAll(products);
				adapter.notifyDataSetChanged();

			} catch (Exception e) {
				// A failure while mapping datas is only printed, and the adapter is not notified.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isAdd = false;
		loadData();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isAdd = true;
		loadData();

	}

}
