/*
 * Shows goods for one category split across two tabs in a pull-to-refresh grid. loadData fetches
 * the subcategory list, parserJson turns it into TypeList entries, and initTitle labels the tabs
 * with the first two entries and loads goods for the first. Tab clicks and both pull gestures call
 * loadGoods with childCode, the code of the selected tab. The shared page counter decides which
 * page an append asks for. Results accumulate in datas, which the adapter reads, and each cell
 * either opens the goods detail screen or adds the item to the cart, prompting for login when no
 * user id or token is set.
 */
package com.sytaro.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.TypeList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.login.LoginActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_flower_cake)
public class FlowerCakeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

	@ViewInject(R.id.gridView)
	PullToRefreshGridView gridView;
	@ViewInject(R.id.text_flower)
	TextView text_flower;
	@ViewInject(R.id.text_cake)
	TextView text_cake;

	/**
	 * Subcategories appended by parserJson; initTitle uses only the first two.
	 */
	List<TypeList> list;
	/**
	 * Backing list shared with the adapter; loadGoods clears or appends to it in place and then
	 * notifies.
	 */
	List<GoodsType> datas;
	MyAdapter adapter;
	/**
	 * cCode is the parent category from the intent, cCode0 and cCode1 are the two tabs' codes, and
	 * childCode is the tab on screen, which the pull gestures reload.
	 */
	String cCode, cCode0, cCode1, childCode;
	/**
	 * Next page to request when appending; set to 2 after a first-page response and raised by one
	 * after each append response.
	 */
	int page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Swapping text and background colors marks the chosen tab, then page 1 of that tab replaces
	 * the grid.
	 */
	@OnClick({ R.id.text_flower, R.id.text_cake })
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.text_flower:
				text_flower.setTextColor(getResources().getColor(R.color.blue));
				text_flower.setBackgroundColor(getResources().getColor(R.color.white));
				text_cake.setTextColor(getResources().getColor(R.color.white));
				text_cake.setBackgroundColor(getResources().getColor(R.color.blue));
				childCode=cCode0;
				loadGoods(cCode0,1,false);
				break;

			case R.id.text_cake:

				text_flower.setTextColor(getResources().getColor(R.color.white));
				text_flower.setBackgroundColor(getResources().getColor(R.color.blue));
				text_cake.setTextColor(getResources().getColor(R.color.blue));
				text_cake.setBackgroundColor(getResources().getColor(R.color.white));
				childCode=cCode1;
				loadGoods(cCode1,1,false);
				break;

			default:
				break;
		}

	}

	private void initView() {
		cCode = getIntent().getStringExtra("cCode");
		list = new ArrayList<>();
		datas=new ArrayList<>();
		adapter=new MyAdapter(this,datas,R.layout.item_flower_cake);
		// BOTH enables pull-down, which reloads, and pull-up, which appends.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(this);
		gridView.setAdapter(adapter);

		loadData();
		TempUtils.setEmptyGridView(this, gridView.getRefreshableView(), "暂无商品");
	}

	private void initTitle() {
		// With fewer than two entries the tab labels and codes are not set, so cCode0 is still
		// null when loadGoods runs.
		if(list!=null){
			if(list.size()>=2){
				text_flower.setText(list.get(0).getCName());
				text_cake.setText(list.get(1).getCName());
				cCode0=list.get(0).getCCode();
				cCode1=list.get(1).getCCode();
			}
			childCode=cCode0;
			loadGoods(cCode0,1,false);
		}
	}


	/**
	 * goods_type is sent as id and obj as obj, and every caller passes 1. When isAdd is false,
	 * page 1 is requested and replaces datas. When isAdd is true, the current page is requested
	 * and appended.
	 */
	private void loadGoods(String goods_type, int obj,final boolean isAdd) {
		RequestParams params = new RequestParams();
		params.put("id", goods_type);
		params.put("obj", obj);
		params.put("city_id", Constant.CITY_ID);
		if(!isAdd) {
			params.put("pageCount",1);
		}else{
			params.put("pageCount",page);
		}
		ADIWebUtils.showDialog(this, "加载中...");
		HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/goods/getGoodsByType?", params, HttpUtil.ReturnType.ARRAY, GoodsType.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// Ending the refresh on every response lets the pull gesture be used
						// again.
						gridView.onRefreshComplete();
						// The counter moves even when the result is null: a first-page load sets
						// it to 2, and an append of page 2 raises it to 3.
						if(!isAdd){
							page=2;
						}else{
							page++;
						}
						if (object != null) {
							List<GoodsType> list = (List<GoodsType>) object;
							if(!isAdd){
								datas.clear();
							}
							datas.addAll(list);
							adapter.notifyDataSetChanged();
						} else {
							if (isNet) {
								ADIWebUtils.showToast(FlowerCakeActivity.this, getResources()
										.getString(R.string.network_anomaly));
							}
						}
					}
				});
	}


	/**
	 * Binds each GoodsType into item_flower_cake: image under the resource base, name, price with
	 * a yuan sign and shop name, with separate listeners for the cart icon and the whole cell.
	 */
	class MyAdapter extends CommonAdapter<GoodsType> {

		public MyAdapter(Context context, List<GoodsType> datas, int layoutId) {
			super(context, datas, layoutId);

		}

		@Override
		public void conver(ViewHolder holder, final GoodsType goodsType, View convertView) {
			holder.setImageLoad(R.id.image_goods, "http://203.0.113.10/edian_resources"+goodsType.getImage());
			holder.setText(R.id.text_name, goodsType.getName());
			holder.setText(R.id.text_now_price, "￥"+goodsType.getPrice());
			holder.setText(R.id.text_address, " "+goodsType.getC_sname());

			// Both the cart button and the cell pass the goods id together with the product id.
			holder.getView(R.id.image_add_cart).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addCart(goodsType.getId(), goodsType.getProduct_id());
				}
			});

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FlowerCakeActivity.this, GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsType.getId());
					intent.putExtra("product_id", goodsType.getProduct_id());
					startActivity(intent);
				}
			});
		}
	}


	/**
	 * 添加到购物车
	 */
	private void addCart(String goods_id,String product_id) {
		// Reads the global login values; if either is empty by isNvl, only the login prompt
		// appears and no request is sent.
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {
				@Override
				public void doLogin() {
					startActivity(new Intent(FlowerCakeActivity.this, LoginActivity.class));
				}
			});

		} else {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("goods_id", goods_id);
			params.put("addFlag", 1);
			params.put("product_id", product_id);
			ADIWebUtils.showDialog(this, "添加中...");

			HttpUtil.sendRequest(this, "http://203.0.113.10/UthinkB2B4Origin/api/car/add?", params, HttpUtil.ReturnType.BOOLEAN, null,
					new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// Success needs the result's text to parse as true; false or null
							// falls to the else branch, which toasts only when isNet is set.
							if (object != null && true==Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(FlowerCakeActivity.this, "添加成功");
							} else {
								if (isNet) {
									ADIWebUtils.showToast(FlowerCakeActivity.this, getResources()
											.getString(R.string.network_anomaly));
								}
							}
						}
					});
		}
	}

	/**
	 * 加载一级二级分类
	 */
	private void loadData() {
		// Parameters are concatenated into the query string for GetPostUtil rather than put in
		// RequestParams, and the page is always 1.
		GetPostUtil.sendGet(FlowerCakeActivity.this, "http://203.0.113.10/UthinkB2B4Origin/api/type/goTypeDetails?" + "cCode=" + cCode
				+ "&city_id=" + Constant.CITY_ID + "&pageCount=1", new GetPostUtil.MyHttpResponse() {
			@Override
			public void responseOk(String json) {
				Log.e("==============json=============", json);
				ADIWebUtils.closeDialog();
				// A parse failure is caught and logged, which leaves the tabs unset and no goods
				// loaded.
				try {
					parserJson(json);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("==============Exception=============",""+e.getMessage());
				}
			}

			@Override
			public void responseError(String error) {
				ADIWebUtils.closeDialog();
			}
		});
	}

	/**
	 * Reads error and information. On "0000", each typeList element becomes a TypeList with its
	 * cName and cCode appended to list, and then initTitle runs once. Otherwise the information
	 * text is toasted.
	 */
	private void parserJson(String json) {
		JSONObject object = JSONObject.parseObject(json);
		String error = object.getString("error");
		String information = object.getString("information");
		if ("0000".equals(error)) {
			JSONArray array = JSONArray.parseArray(object.getString("typeList"));
			for (int i = 0; i < array.size(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				TypeList typeList = new TypeList();
				typeList.setCName(jsonObject.getString("cName"));
				typeList.setCCode(jsonObject.getString("cCode"));
				list.add(typeList);
			}
			initTitle();
		} else {
			ADIWebUtils.showToast(this, information);
		}
	}

	/**
	 * Reloads page 1 of the current tab, replacing the grid.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadGoods(childCode, 1, false);

	}

	/**
	 * Appends the next page of the current tab, using the page counter.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadGoods(childCode, 1, true);
	}
}
