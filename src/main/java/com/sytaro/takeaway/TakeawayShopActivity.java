/*
 * Shows the shops for one category passed in by intent, split into sub-categories. A GET for the
 * sub-categories fills list and builds one radio button per entry. Choosing a button sets
 * goods_type and requests shops through loadGoodsSort, which sends the current sortType, page and
 * last location fix and fills the adapter's shops list. A sort popup opened from the title bar's
 * right button changes sortType and reloads. The pull-to-refresh list reloads page one when pulled
 * down and appends the next page when pulled up.
 */
package com.sytaro.takeaway;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Life;
import com.sytaro.bean.LifeShopList;
import com.sytaro.bean.TypeList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.LocationManager;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖-周边店家
 */
@ContentView(R.layout.activity_takeaway_shop)
@SuppressLint("NewApi")
public class TakeawayShopActivity extends BaseActivity implements
		OnRefreshListener2 {

	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;
	/**
	 * The sort menu most recently opened; the touch handler nulls it after dismissing, and each
	 * opening of the menu replaces it.
	 */
	PopupWindow popupWindow;
	OnClick onClick;
	/**
	 * Code of the selected sub-category, sent as cType; it stays null until initRadio selects the
	 * first button, which the location callback checks before reloading.
	 */
	String goods_type;
	String cCode;
	LocationManager locationManager;
	private double longitude;
	private double latitude;

	List<LifeShopList> shops;
	MyAdapter adapter;

	/**
	 * Last chosen searchBy code; the default 1 is the same code the first menu entry sets.
	 */
	int sortType = 1;
	/**
	 * Next page to request on an append; loadGoodsSort sets it to 2 after a fresh load and
	 * increments it after each appended load.
	 */
	int page = 1;
	String cName;
	/**
	 * Sub-categories parsed by parserJson, in server order; each index matches the radio button
	 * added for it, which the click handlers rely on.
	 */
	List<TypeList> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The right title button starts with a down arrow; onRightText flips it up while the sort
		// menu is open, and the menu's dismiss listener sets it back.
		super.setRight(R.drawable.down_arrow, "排序");
		initView();
	}

	@Override
	public void onRightText(View v) {
		super.onRightText(v);
		super.setRight(R.drawable.top_arrow, "排序");
		showPop(v);
	}

	private void initView() {
		Intent intent = getIntent();
		cCode = intent.getStringExtra("cCode");
		cName = intent.getStringExtra("cName");
		super.setTitle(cName);
		list = new ArrayList<TypeList>();
		loadData();
		location();
		shops = new ArrayList<LifeShopList>();
		adapter = new MyAdapter(this, shops, R.layout.item_takeaway_shop);
		// BOTH enables both gestures: pulling down reloads page one and pulling up fetches the
		// next page.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
	}

	@SuppressWarnings("deprecation")
	private void initRadio() {
		radioGroup.setVisibility(View.VISIBLE);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				final int index = i;
				final RadioButton radio = new RadioButton(this);
				// A transparent drawable hides the radio circle, so each button shows only its
				// text on its background.
				Drawable d = new ColorDrawable(Color.TRANSPARENT);
				radio.setButtonDrawable(d);
				int padding = getResources().getDimensionPixelSize(
						R.dimen.padding_10);
				radio.setText(list.get(i).getCName());
				radio.setTextColor(getResources().getColor(R.color.blue));
				radio.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				radio.setGravity(Gravity.CENTER);
				radio.setPadding(padding, padding, padding, padding);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						RadioGroup.LayoutParams.WRAP_CONTENT,
						RadioGroup.LayoutParams.WRAP_CONTENT, 1);

				// The first button gets the left-end background and the last the right-end one,
				// with a one-pixel margin on the inner side; with a single category only the first
				// branch runs.
				if (i == 0) {
					params.rightMargin = 1;
					radio.setBackground(getResources().getDrawable(
							R.drawable.selector_color_orange_white_left));
					radio.setText(list.get(i).getCName());
				} else if (i == list.size() - 1) {
					params.leftMargin = 1;
					radio.setBackground(getResources().getDrawable(
							R.drawable.selector_color_orange_white_right));
				} else {
					params.rightMargin = 1;
					params.leftMargin = 1;
					radio.setBackground(getResources().getDrawable(
							R.drawable.selector_color_orange_white));
				}

				radio.setLayoutParams(params);
				radio.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Selection is styled by hand: every button is reset to white with blue
						// text, then the tapped one turns blue with white text, replacing the
						// end-shaped backgrounds set while building.
						for (int i = 0; i < radioGroup.getChildCount(); i++) {
							RadioButton r = (RadioButton) radioGroup
									.getChildAt((i));
							r.setBackground(getResources().getDrawable(
									R.color.white));
							r.setTextColor(getResources().getColor(R.color.blue));
						}
						radio.setBackground(getResources().getDrawable(
								R.color.blue));
						radio.setTextColor(getResources().getColor(
								R.color.white));

						goods_type = list.get(index).getCCode();
						// Reloads from page one with the current sort order for the newly chosen
						// category.
						loadGoodsSort(sortType, false);
					}
				});
				radioGroup.addView(radio);
			}
			// Preselects the first category; this load passes searchBy 1 directly rather than
			// reading sortType.
			RadioButton radio0 = (RadioButton) radioGroup.getChildAt(0);
			radio0.setClickable(true);
			radio0.setBackground(getResources().getDrawable(R.color.blue));
			radio0.setTextColor(getResources().getColor(R.color.white));
			goods_type = list.get(0).getCCode();
			loadGoodsSort(1, false);
		}
	}

	@SuppressLint("InflateParams")
	private void showPop(final View v) {
		final View popupWindow_view = getLayoutInflater().inflate(
				R.layout.pop_sort, null, false);
		TextView text_intelligent = (TextView) popupWindow_view
				.findViewById(R.id.text_intelligent);
		TextView text_comment = (TextView) popupWindow_view
				.findViewById(R.id.text_comment);
		TextView text_sales = (TextView) popupWindow_view
				.findViewById(R.id.text_sales);
		TextView text_price = (TextView) popupWindow_view
				.findViewById(R.id.text_price);
		TextView text_distance = (TextView) popupWindow_view
				.findViewById(R.id.text_distance);
		popupWindow = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// 点击屏幕,PopupWindow消失
		popupWindow.setFocusable(true);

		popupWindow.showAsDropDown(v, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				TakeawayShopActivity.super.setRight(R.drawable.down_arrow, "排序");
			}
		});

		// Only touches that no menu entry consumes reach this root view; they dismiss the menu,
		// and returning false does not consume the event.
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
		onClick = new OnClick(popupWindow);
		text_intelligent.setOnClickListener(onClick);
		text_sales.setOnClickListener(onClick);
		text_comment.setOnClickListener(onClick);
		text_price.setOnClickListener(onClick);
		text_distance.setOnClickListener(onClick);

	}

	/**
	 * Asks for a location fix; the listener stops the client once a result arrives, so the
	 * coordinates are taken from that first result.
	 */
	private void location() {
		locationManager = new LocationManager(this,
				new BDLocationListener() {

					@Override
					public void onReceiveLocation(BDLocation location) {
						longitude = location.getLongitude();
						latitude = location.getLatitude();
						locationManager.stopLocationClient();
						// Shops asked for before the fix (the categories came first) load again from it.
						if (goods_type != null)
							loadGoodsSort(sortType, false);
					}
				});
		locationManager.getLocation();
	}

	/**
	 * With isAdd false this asks for page one and replaces the shown shops; with isAdd true it
	 * asks for the stored page and appends to them.
	 */
	private void loadGoodsSort(int sortType, final boolean isAdd) {
		RequestParams params = new RequestParams();
		params.put("cType", goods_type);
		params.put("searchBy", sortType);
		// The coordinates stay 0.0 until the first location fix arrives, since the doubles are
		// never set before then; the fix reloads the shops requested without it.
		params.put("longitude", Double.valueOf(longitude));
		params.put("latitude", Double.valueOf(latitude));
		params.put("city_id", Constant.CITY_ID);
		if (!isAdd) {
			params.put("pageCount", 1);
		} else {
			// After a first load page is 2, so the first pull up sends 2 and, on success, a second
			// pull up sends 3.
			params.put("pageCount", page);
		}
		ADIWebUtils.showDialog(this, "加载中...");
		Log.e("debug", "debug=" + params.toString());
		HttpUtil.sendRequest(this,
				"http://shop.example/B2B/api/shops/searchShopByCondition?", params,
				HttpUtil.ReturnType.OBJECT, Life.class,
				new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// The refresh indicator is ended on every answer, including a null one, so
						// the list leaves its refreshing state either way.
						listView.onRefreshComplete();
						if (object != null) {
							// The page counter advances only on an answer. After a fresh load the
							// next page to fetch is 2; after an appended load it is one past the
							// page just fetched.
							if (!isAdd) {
								page = 2;
							} else {
								page++;
							}
							Life life = (Life) object;
							List<LifeShopList> lifeShopLists = life
									.getShopList();
							if (!isAdd) {
								shops.clear();
							}
							shops.addAll(lifeShopLists);
							adapter.notifyDataSetChanged();
							// 若集合为空则显示空界面
							if (shops.size() == 0) {
								TempUtils
										.setEmptyView(
												TakeawayShopActivity.this,
												listView
														.getRefreshableView(),
												"暂无店铺");
							}
						}else{
							// A null result shows the network message only when isNet is true;
							// otherwise the failure passes without notice.
							if(isNet){
								ADIWebUtils.showToast(TakeawayShopActivity.this, getResources().getString(R.string.network_anomaly));
							}
						}
					}
				});
	}

	/**
	 * Handles taps on the sort entries: closes its popup, which runs the dismiss listener
	 * restoring the down arrow, then stores the chosen searchBy code in sortType and reloads from
	 * page one.
	 */
	class OnClick implements OnClickListener {
		PopupWindow popupWindow;

		public OnClick(PopupWindow popupWindow) {
			this.popupWindow = popupWindow;
		}

		@Override
		public void onClick(View v) {

			popupWindow.dismiss();
			// Only this handler's reference is cleared; the activity's popupWindow field still
			// points to the dismissed window.
			popupWindow = null;
			switch (v.getId()) {
			case R.id.text_intelligent:
				sortType = 1;
				loadGoodsSort(sortType, false);
				break;
			case R.id.text_sales:
				sortType = 3;
				loadGoodsSort(sortType, false);
				break;
			case R.id.text_comment:
				sortType = 2;
				loadGoodsSort(sortType, false);
				break;
			case R.id.text_price:
				sortType = 4;
				loadGoodsSort(sortType, false);
				break;
			case R.id.text_distance:
				sortType = 5;
				loadGoodsSort(sortType, false);
				break;
			}
		}

	}

	/**
	 * Binds each shop to an item_takeaway_shop row.
	 */
	class MyAdapter extends CommonAdapter<LifeShopList> {

		public MyAdapter(Context context, List<LifeShopList> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final LifeShopList shop,
				View converView) {
			// The logo value is a path appended to the resource host address.
			holder.setImageLoad(R.id.image,
					"http://shop.example/edian_resources" + shop.getcLogo());
			holder.setText(R.id.text_name, shop.getcSname());
			holder.setText(R.id.text_distance, shop.getTo_user_distance() + "公里");
			// Sold count, per-person fee and average delivery minutes share one line, separated by
			// bars.
			holder.setText(R.id.text_long, "已售" + shop.getSumSoldCount()
					+ " | 人均￥" + shop.getcFee() + " | "
					+ shop.getAverage_shipping_time() + "分钟");
			holder.setText(R.id.text_address, shop.getcAddress());
			// Tapping a row opens the goods screen for that shop.
			converView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					TakeawayGoodsActivityNew.launch(TakeawayShopActivity.this,
							shop);
				}
			});
		}
	}

	/**
	 * Fetches the sub-categories of cCode for the configured city, first page only. Parse
	 * exceptions are printed and swallowed, and a request error only closes the dialog, so in both
	 * cases no category buttons appear and no shops load.
	 */
	private void loadData() {
		ADIWebUtils.showDialog(this, "加载中...");
		GetPostUtil.sendGet(this, "http://shop.example/B2B/api/type/goTypeDetails?cCode="
				+ cCode + "&city_id=" + Constant.CITY_ID + "&pageCount=" + 1,
				new GetPostUtil.MyHttpResponse() {

					@Override
					public void responseOk(String json) {
						Log.e("============json=============", json);
						ADIWebUtils.closeDialog();
						try {
							parserJson(json);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void responseError(String error) {
						ADIWebUtils.closeDialog();

					}
				});
	}

	private void parserJson(String json) {
		// Only a response whose error field equals "0000" is parsed; its typeList entries are
		// appended to list, then the buttons are built. Any other value shows the information text
		// as a toast.
		JSONObject object = JSONObject.parseObject(json);
		String error = object.getString("error");
		String information = object.getString("information");
		if ("0000".equals(error)) {
			JSONArray array = JSONArray.parseArray(object.getString("typeList"));
			for (int i = 0; i < array.size(); i++) {
				// 获取生活服务分类列表
				JSONObject jsonObject = array.getJSONObject(i);
				TypeList typeList = new TypeList();
				typeList.setCName(jsonObject.getString("cName"));
				typeList.setCCode(jsonObject.getString("cCode"));
				list.add(typeList);
			}
			initRadio();
		} else {
			ADIWebUtils.showToast(this, information);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull down reloads page one with the current category and sort order.
		loadGoodsSort(sortType, false);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull up appends the stored next page to the shown shops.
		loadGoodsSort(sortType, true);
	}
}
