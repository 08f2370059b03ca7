/*
 * Shows a category's goods next to a sliding menu that holds a two-level category tree, which is
 * fetched once when the screen opens. A pull-to-refresh list and a pull-to-refresh grid share one
 * goods list, and only one of them is visible at a time. Menu taps, group expand and collapse, the
 * sort radio group and the pull gestures all call loadGoods. Each call passes either the category
 * code from the launching intent (yuanCode) or the last picked menu code (type), chosen by
 * isAllDatas, together with the sort key obj. A fresh load replaces the goods and a pull-up
 * appends the next page, with page tracking where paging has reached.
 */
package com.sytaro.supermarket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.adapter.MyBaseExpandableListAdapter;
import com.sytaro.bean.GoTypeDetails;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.TypeList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
@ContentView(R.layout.activity_supermarket)
public class SuperMarketActivity extends BaseActivity implements SlidingMenu.MenuListener,
		PullToRefreshBase.OnRefreshListener2 {
	@ViewInject(R.id.slidingMenu)
	SlidingMenu slidingMenu;
	@ViewInject(R.id.menu_listView)
	ExpandableListView menu_listView;
	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;
	@ViewInject(R.id.listViewxx)
	PullToRefreshListView listView;
	@ViewInject(R.id.gridView)
	PullToRefreshGridView gridView;
	@ViewInject(R.id.text_empty)
	TextView text_empty;
	/**
	 * Created only in initMenu once the category reply parses, so the menu listeners that call it
	 * rely on the tree having loaded.
	 */
	MyBaseExpandableListAdapter beladapter;
	/**
	 * Filled by parserJson: each TypeList is a menu group, and its LevelType children may be null
	 * when the group has none.
	 */
	List<TypeList> list;// 分类树
	/**
	 * One list is shared by both adapters, so after each change both are notified and the list and
	 * grid stay in step.
	 */
	List<GoodsType> goodsList;// 商品列表
	String cCode;// 分类编码
	/**
	 * Keeps the intent's category code so "all goods" reloads still work after type changes.
	 */
	String yuanCode;
	String cName;// 分类名称
	/**
	 * Code of the last expanded group or tapped child; it stays null until the user picks
	 * something in the menu.
	 */
	String type;
	/**
	 * Sort key sent as obj, set by the radio group: 1 default, 2 sales, 3 price.
	 */
	int obj = 1;// 排序选择
	ListCommonAdapter listCommonAdapter;
	GridCommonAdapter gridCommonAdapter;
	/**
	 * Next page to request on pull-up. A fresh load sets it to 2, and each later append adds one,
	 * so pull-ups ask for pages 2, 3 and so on.
	 */
	int page = 1;// 翻页
	GoTypeDetails goTypeDetails;
	/**
	 * True while goods of the intent category are shown, and false after a group or child is
	 * picked; reloads use it to choose between yuanCode and type.
	 */
	boolean isAllDatas = false;// 是否加载原始分类的全部商品

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup exceptions are only printed, so the screen can stay open with some listeners never
		// set.
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRightText(View view) {
		super.onRightText(view);
		// Swaps list and grid. The right icon is set to a different drawable for each layout, and
		// onMenuStatus restores the same pairing.
		if (listView.getVisibility() == View.VISIBLE) {
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			super.setRight(R.drawable.change_style, "");
		} else if (listView.getVisibility() == View.GONE) {
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			super.setRight(R.drawable.super_rigth, "");
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		list = new ArrayList<TypeList>();
		Intent intent = getIntent();
		cCode = intent.getStringExtra("cCode");
		yuanCode = cCode;
		cName = intent.getStringExtra("cName");
		super.setTitle(cName);
		// Both requests run through callbacks. The goods reply writes into goodsList and the
		// adapters assigned below, so it must not run before initView returns.
		loadData();
		loadGoods(cCode, obj, false);
		isAllDatas = true;
		// The menu starts open; while it is open onMenuStatus hides the sort bar and the layout
		// toggle.
		slidingMenu.openMenu();
		slidingMenu.setListener(this);
		goodsList = new ArrayList<GoodsType>();
		listCommonAdapter = new ListCommonAdapter(this, goodsList,
				R.layout.item_goods_single);
		gridCommonAdapter = new GridCommonAdapter(this, goodsList,
				R.layout.item_type_goods);
		listView.setAdapter(listCommonAdapter);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which appends the next page,
		// through onPullDownToRefresh and onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		gridView.setAdapter(gridCommonAdapter);
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(this);
		listView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);

		menu_listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Highlights the tapped child and loads its goods; returning true marks the click
				// as handled.
				beladapter.setSelectedItem(groupPosition, childPosition);
				beladapter.notifyDataSetChanged();
				type = list.get(groupPosition).getListType()
						.get(childPosition).getCCode();
				loadGoods(type, obj, false);

				isAllDatas = false;

				return true;
			}
		});
		menu_listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				beladapter.setSelectedItem(-1, -1);
				beladapter.notifyDataSetChanged();

				// Scans every group. When this collapse comes from onGroupExpand closing siblings,
				// the newly opened group is still expanded, so otherExpanded turns true and no
				// reload happens.
				boolean otherExpanded = false;
				for (int i = 0; i < beladapter.getGroupCount(); i++) {
					otherExpanded |= menu_listView.isGroupExpanded(i);
				}
				// 因打开其他分组而收缩时，不再加载全部商品
				if (groupPosition == 0 && !otherExpanded) {
					loadGoods(yuanCode, obj, false);
					isAllDatas = true;
				}
			}
		});
		menu_listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Expanding a group loads its goods at once, before siblings are collapsed. Those
				// collapses then run onGroupCollapse, which sees this group open and skips the
				// all-goods reload.
				type = list.get(groupPosition).getCCode();
				Log.w("type-====================", type + "");
				loadGoods(type, obj, false);
				isAllDatas = false;
				// 点击某个父listview的时候，让其他的父listview都收缩
				for (int i = 0; i < beladapter.getGroupCount(); i++) {
					if (groupPosition != i && menu_listView.isGroupExpanded(i)) {
						menu_listView.collapseGroup(i);
					}
				}
			}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each sort choice only sets obj and reloads page 1 for the current code; it
				// leaves the menu selection as it is.
				switch (checkedId) {
				case R.id.radio_default:
					obj = 1;
					if (isAllDatas == true) {
						loadGoods(yuanCode, obj, false);
					} else {
						loadGoods(type, obj, false);
						isAllDatas = false;
					}
					break;
				case R.id.radio_sales:
					obj = 2;
					if (isAllDatas == true) {
						loadGoods(yuanCode, obj, false);
					} else {
						loadGoods(type, obj, false);
						isAllDatas = false;
					}
					break;
				case R.id.radio_price:
					obj = 3;
					if (isAllDatas == true) {
						loadGoods(yuanCode, obj, false);
					} else {
						loadGoods(type, obj, false);
						isAllDatas = false;
					}
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onMenuStatus(boolean isOpen) {
		// While the menu is open the sort bar and the right button are hidden (icon 0). On close
		// the icon matches whichever view is visible.
		if (isOpen) {
			radioGroup.setVisibility(View.GONE);
			super.setRight(0, "");
		} else {
			radioGroup.setVisibility(View.VISIBLE);
			if (listView.getVisibility() == View.VISIBLE) {
				super.setRight(R.drawable.super_rigth, "");
			} else {
				super.setRight(R.drawable.change_style, "");
			}
		}
	}

	private void loadData() {
		// Requests the category tree for the intent code with a fixed pageCount of 1. Parse
		// failures are only logged, leaving the menu without an adapter.
		GetPostUtil.sendGet(SuperMarketActivity.this,
				"http://203.0.113.10/ShopB2B4Origin/api/type/goTypeDetails?cCode="
						+ cCode + "&city_id=" + Constant.CITY_ID
						+ "&pageCount=1", new GetPostUtil.MyHttpResponse() {

					@Override
					public void responseOk(String responseBody) {
						ADIWebUtils.closeDialog();
						try {
							parserJson(responseBody);
							if (list != null) {
								int size = list.size();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e("==============Exception=============",
									e.getMessage() + "");
						}
					}

					@Override
					public void responseError(String error) {
						ADIWebUtils.closeDialog();
					}
				});
	}

	/**
	 * Skips a null list, so beladapter stays null in that case.
	 */
	private void initMenu(List<TypeList> list) {
		if (list != null) {
			beladapter = new MyBaseExpandableListAdapter(this, list);
			menu_listView.setAdapter(beladapter);
		}
	}

	/**
	 * Adding needs both Constant.USER_ID and Constant.TOKEN; without them a dialog offers to open
	 * LoginActivity instead. addFlag is always sent as 1.
	 */
	private void addCart(String goods_id, String product_id) {
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils
				.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("goods_id", goods_id);
			params.put("addFlag", 1);
			params.put("product_id", product_id);
			params.put("token", Constant.TOKEN);
			ADIWebUtils.showDialog(this, "添加中...");
			HttpUtil.sendRequest(this, "http://203.0.113.10/ShopB2B4Origin/api/car/add?", params,
					HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// A reply that is not "true" shows the network message only when isNet
							// is set; otherwise it fails silently.
							if (true == Boolean.parseBoolean(object.toString())) {
								ADIWebUtils.showToast(SuperMarketActivity.this,
										"添加成功");
							} else if (isNet) {
								ADIWebUtils.showToast(SuperMarketActivity.this,
										getResources().getString(
												R.string.network_anomaly));
							}
						}
					});
		} else {
			HintLoginDialog hDialog = new HintLoginDialog(this);
			hDialog.show();
			hDialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(SuperMarketActivity.this,
							LoginActivity.class));
				}
			});
		}
	}

	/**
	 * When isAdd is false, page 1 is requested and the reply replaces goodsList; when true, the
	 * current page is requested and its goods are appended.
	 */
	private void loadGoods(String goods_type, int obj, final boolean isAdd) {
		RequestParams params = new RequestParams();
		if (isAdd == false) {
			params.put("id", goods_type);
			params.put("obj", obj);
			params.put("pageCount", "1");
			params.put("city_id", Constant.CITY_ID);
		} else {
			params.put("id", goods_type);
			params.put("obj", obj);
			params.put("pageCount", page);
			params.put("city_id", Constant.CITY_ID);
		}
		// The empty label is hidden while loading and shown again only if the whole list is still
		// empty afterwards.
		ADIWebUtils.showDialog(this, "加载中...");
		text_empty.setVisibility(View.GONE);
		HttpUtil.sendRequest(this, "http://203.0.113.10/ShopB2B4Origin/api/goods/getGoodsByType?", params,
				HttpUtil.ReturnType.ARRAY, GoodsType.class, new HttpUtil.HttpResult() {

					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// Ends the refresh on both views, since either one may have started the
						// pull.
						listView.onRefreshComplete();
						gridView.onRefreshComplete();
						// page changes only on a non-null reply, so a failed pull-up retries the
						// same page next time.
						if (object != null) {
							if (isAdd == false) {
								page = 2;
							} else {
								page++;
							}
							@SuppressWarnings("unchecked")
							List<GoodsType> list = (List<GoodsType>) object;
							if ((list != null && list.size() != 0)
									|| isAdd == true) {
							}
							if (isAdd == false) {
								goodsList.clear();
							}
							goodsList.addAll(list);
							gridCommonAdapter.notifyDataSetChanged();
							listCommonAdapter.notifyDataSetChanged();
							// The check uses the whole list, so an empty extra page after earlier
							// results keeps the label hidden.
							if (goodsList.size() == 0) {
								text_empty.setVisibility(View.VISIBLE);
							} else {
								text_empty.setVisibility(View.GONE);
							}
						}
					}
				});

	}

	private void parserJson(String infos) {
		// Success is error code "0000"; any other code shows the information text as a toast and
		// leaves the tree unchanged.
		JSONObject object = JSONObject.parseObject(infos);
		String error = object.getString("error");
		String information = object.getString("information");
		if ("0000".equals(error)) {
			JSONArray array = JSONArray.parseArray(object
					.getString("typeList"));
			for (int i = 0; i < array.size(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				TypeList list = new TypeList();
				list.setCName(jsonObject.getString("cName"));
				list.setCCode(jsonObject.getString("cCode"));
				Object obj = jsonObject.get("listType");
				// A listType whose text has at most one character gets null children; a longer one
				// is parsed as an array of child codes and names.
				if (obj.toString().length() > 1) {
					JSONArray ar = JSONArray.parseArray(jsonObject
							.getString("listType"));
					List<LevelType> listT = new ArrayList<LevelType>();
					for (int j = 0; j < ar.size(); j++) {
						JSONObject jsonObject1 = ar.getJSONObject(j);
						LevelType type1 = new LevelType();
						type1.setCCode(jsonObject1.getString("cCode"));
						type1.setCName(jsonObject1.getString("cName"));
						listT.add(type1);
					}
					list.setListType(listT);
				} else {
					list.setListType(null);
				}
				// The field is named through this because the local variable shadows it. Groups
				// are appended, so each call adds to any tree already loaded.
				this.list.add(list);
			}
			// The adapter is built only after every group has been added, so the menu shows the
			// whole tree at once.
			initMenu(this.list);
		} else {
			ADIWebUtils.showToast(SuperMarketActivity.this, information);
		}
	}

	/**
	 * Grid items: the same data as the list rows, bound to the grid layout's view ids.
	 */
	class GridCommonAdapter extends CommonAdapter<GoodsType> {
		public GridCommonAdapter(Context context, List<GoodsType> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final GoodsType goodsType,
				View convertView) {
			// The server's image path is appended to a fixed resource base address.
			holder.setImageLoad(R.id.image_goods,
					"http://203.0.113.10/edian_resources" + goodsType.getImage());
			holder.setText(
					R.id.text_name,
					goodsType.getName() + " " + goodsType.getPdt_spec() + "/"
							+ goodsType.getUnit());
			holder.setText(R.id.text_sell_num, "已售：" + goodsType.getSold());
			holder.setText(R.id.text_now_price, "￥ " + goodsType.getPrice());
			holder.setTextHtml(R.id.text_ago_price, "￥"
					+ goodsType.getMkt_price() + " ");
			// Listeners are set again on each bind, so a recycled view acts on the goods item it
			// currently shows.
			holder.getView(R.id.image_add_cart).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							addCart(goodsType.getId(), goodsType.getProduct_id());
						}
					});
			// Tapping the item opens GoodsDetailActivity with the goods id and product id, the
			// same pair that add-to-cart sends.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SuperMarketActivity.this,
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsType.getId());
					intent.putExtra("product_id", goodsType.getProduct_id());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Same binding as GridCommonAdapter, but with the list layout's ids for the sold count and the
	 * current price.
	 */
	class ListCommonAdapter extends CommonAdapter<GoodsType> {
		public ListCommonAdapter(Context context, List<GoodsType> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final GoodsType goodsType,
				View convertView) {
			holder.setImageLoad(R.id.image_goods,
					"http://203.0.113.10/edian_resources" + goodsType.getImage());
			holder.setText(
					R.id.text_name,
					goodsType.getName() + " " + goodsType.getPdt_spec() + "/"
							+ goodsType.getUnit());
			holder.setText(R.id.text_num, "已售：" + goodsType.getSold());
			holder.setText(R.id.text_now_now, "￥ " + goodsType.getPrice());
			holder.setTextHtml(R.id.text_ago_price, "￥"
					+ goodsType.getMkt_price() + " ");
			holder.getView(R.id.image_add_cart).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							addCart(goodsType.getId(), goodsType.getProduct_id());
						}
					});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SuperMarketActivity.this,
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsType.getId());
					intent.putExtra("product_id", goodsType.getProduct_id());
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down reloads page 1 of whichever category is showing, replacing the goods.
		if (isAllDatas == true) {
			loadGoods(yuanCode, obj, false);
		} else {
			loadGoods(type, obj, false);
			isAllDatas = false;
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up appends the next page of the same category that the last fresh load used.
		if (isAllDatas == true) {
			loadGoods(yuanCode, obj, true);
		} else {
			loadGoods(type, obj, true);
			isAllDatas = false;
		}
	}
}
