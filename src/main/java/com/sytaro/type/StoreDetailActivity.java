/*
 * Shows one store's header (logo, name, distance, address) from intent extras above a
 * pull-to-refresh grid of its goods, fetched page by page. initView must run before loadData,
 * because it reads shopId and builds the adapter over the list field that loadData later fills in
 * place. Pulling down calls loadData(false), which requests page 1 and replaces the rows. Pulling
 * up calls loadData(true), which requests the current page and appends to the rows. The page field
 * is the cursor the two calls share.
 */
package com.sytaro.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uthink.ehome.R;
import com.sytaro.bean.StoreGoods;
import com.sytaro.common.BaseActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *门店详情
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
@ContentView(R.layout.activity_store_detail)
public class StoreDetailActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.image_head) ImageView image_head;
	@ViewInject(R.id.text_name) TextView text_name;
	@ViewInject(R.id.text_distance) TextView text_distance;
	@ViewInject(R.id.text_address) TextView text_address;
	@ViewInject(R.id.text_activity) TextView text_activity;
	@ViewInject(R.id.gridView) PullToRefreshGridView gridView;
	MyAdapter adapter;
	private String shopId;
	List<StoreGoods> list;
	// The next page a pull-up will request; it starts at 1, and the first successful load sets it
	// to 2.
	int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("门店详情");
		initView();
		loadData(false);
	}

	private void initView() {
		Intent intent=getIntent();
		String logo=intent.getStringExtra("logo");
		String name=intent.getStringExtra("name");
		String address=intent.getStringExtra("address");
		String juli=intent.getStringExtra("juli");
		shopId=intent.getStringExtra("shopId");
		// Errors while filling the header are caught and printed, so the grid below is still set
		// up.
		try {
			ImageLoader.getInstance().displayImage("http://203.0.113.10/resources"+logo, image_head);
			text_name.setText(name);
			// The distance gets a kilometre suffix; for example, juli "1.5" shows as 1.5公里.
			text_distance.setText(juli+"公里");
			text_address.setText(address);
			text_activity.setText("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This list backs the adapter; loadData clears and appends to this same instance and then
		// notifies, so it must not be swapped for a new list.
		list = new ArrayList();
		adapter = new MyAdapter(this, list, R.layout.item_type_goods);

		gridView.setAdapter(adapter);
        // BOTH enables pulling in both directions, which routes to onPullDownToRefresh and
        // onPullUpToRefresh.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnRefreshListener(this);
	}

	

	public void loadData(final boolean isAdd) {
		RequestParams params = new RequestParams();
		params.put("shopid", shopId);
		// Trace: after the first load page is 2, so a pull-up sends pageCount 2 and, on success,
		// page becomes 3; a pull-down always sends 1.
		if (!isAdd) {
			params.put("pageCount", 1);
		} else {
			params.put("pageCount", page);
		}
		ADIWebUtils.showDialog(this, "加载中...");
		Log.e("======门店详情========", "http://203.0.113.10/app/"
				+ "api/goods/searShopAllGoods?&shopid=" + shopId
				+ "&pageCount=1");
		HttpUtil.sendRequest(
				this,
				"http://203.0.113.10/app/"
						+ "api/goods/searShopAllGoods?", params,
				HttpUtil.ReturnType.ARRAY, StoreGoods.class,
				new HttpUtil.HttpResult() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// The pull indicator is stopped before the result is checked, so it also
						// stops when the reply is null.
						gridView.onRefreshComplete();
						if (object != null) {
							// page advances only when data came back. A refresh sets it to 2;
							// loading page 2 sets it to 3.
							if (!isAdd) {
								page = 2;
							} else {
								page += 1;
							}
							List<StoreGoods> datas = (List<StoreGoods>) object;
							// An empty page sets the grid's empty message through TempUtils.
							if (datas.size() == 0) {
								TempUtils.setEmptyGridView(
										StoreDetailActivity.this,
										gridView.getRefreshableView(), "暂无商品");
							}
							// A refresh drops the old rows, while a load-more keeps them and
							// appends.
							if (!isAdd) {
								list.clear();
							}
							list.addAll(datas);
							adapter.notifyDataSetChanged();
						} else {
							// On a null reply page is left as it was, so the next pull-up asks for
							// the same page again.
							ADIWebUtils.showToast(StoreDetailActivity.this,
									getResources().getString(
											R.string.network_anomaly));
						}
					}
				});
	}

	class MyAdapter extends CommonAdapter<StoreGoods> {

		public MyAdapter(Context context, List<StoreGoods> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final StoreGoods storeGoods,
				View convertView) {
			holder.setImageLoad(R.id.image_goods,
					"http://203.0.113.10/resources" + storeGoods.getImage());
			// For example, name Milk, spec 250ml and unit box display as "Milk 250ml/box".
			holder.setText(R.id.text_name, storeGoods.getName() +" "+ storeGoods.getPdt_spec()+"/"+storeGoods.getUnit());
			holder.setText(R.id.text_sell_num, "已售："+storeGoods.getSold());
			holder.setText(R.id.text_now_price, "￥" + storeGoods.getPrice());
			// The market price is set through setTextHtml, separately from the current price above
			// it.
			holder.setTextHtml(R.id.text_ago_price, "￥"
					+ storeGoods.getMkt_price());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(StoreDetailActivity.this,
							GoodsDetailActivity.class);
					// Unlike a goods cell on the nearby-stores screen, a tap here sends both the
					// goods id and product_id.
					intent.putExtra("goodsId", storeGoods.getId());
					intent.putExtra("product_id", storeGoods.getProduct_id());
					startActivity(intent);
				}
			});

		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadData(true);
	}

}
