/*
 * Shows the shopping cart tab and handles its quantity changes, deletion, select-all and checkout.
 * With no user id or token the cart is read from and changed in a local SQLite store for the
 * current city; otherwise each action goes to the server and the cart is fetched again. Every load
 * flattens shops and their items into the shared row list, rebinds the adapter (which clears the
 * adapter's static selection sets) and recomputes the total from the selected item ids. The
 * adapter reports row actions back through messageHandler, so the handler must exist before the
 * first ct_adapter call.
 */
package com.sytaro.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.adapter.CT_ListViewAdapter;
import com.sytaro.bean.CartList;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.Goods;
import com.sytaro.bean.GoodsLis;
import com.sytaro.bean.Products;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.bean.ShopCart;
import com.sytaro.cart.OrderActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CartGoodsSumLitener;
import com.sytaro.utils.HttpUtil;
import com.sytaro.views.CT_MyDialog;
import com.sytaro.views.DeleteGoodsDialog;
import com.sytaro.views.HintLoginDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThreeFragment extends Fragment implements View.OnClickListener,
		SQLiteUtils.Finish {

	/** 购物车列表 */
	ListView listView;
	/** 结算 */
	Button btn_clearing;
	/** 全选 */
	CheckBox check_all;
	/** 总价 */
	TextView text_total_price;
	/** 提示去添加 */
	LinearLayout layout_tishi;
	/** 购物车订单实体 */
	ShopCart shopCart;
	/** 订单确认实体 */
	Clearing clearing;
	/** 总金额 */
	double totalMoney = 0.00;
	/** 去逛一逛 */
	private TextView tv_cart_add;
	/** intent意图 */
	private Intent intent;
	private String goodsId;

	/** 购物车适配器 */
	CT_ListViewAdapter ct_ListViewAdapter;
	/** 本地购物车数据库 */
	SQLiteUtils sqlUtils;
	/** 自定义加载对话框 */
	CT_MyDialog mDialog;
	/**
	 * Bottom bar holding the total and checkout button, shown only when the cart has items.
	 */
	LinearLayout ll_bottom;
	/**
	 * Row list handed to the adapter by reference; each reload clears and refills this same list
	 * rather than replacing it, so the adapter sees the new rows.
	 */
	List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	boolean isCartlist = false;
	/**
	 * Notified after each cart load and after each successful server-side change, so the host can
	 * react to cart updates.
	 */
	CartGoodsSumLitener litener;

	public void setLitener(CartGoodsSumLitener litener) {
		this.litener = litener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_three, container, false);
		listView = (ListView) view.findViewById(R.id.listView);
		btn_clearing = (Button) view.findViewById(R.id.btn_clearing);
		check_all = (CheckBox) view.findViewById(R.id.check_all);
		text_total_price = (TextView) view.findViewById(R.id.text_total_price);
		layout_tishi = (LinearLayout) view.findViewById(R.id.layout_tishi);
		tv_cart_add = (TextView) view.findViewById(R.id.tv_cart_add);
		ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
		btn_clearing.setOnClickListener(this);
		check_all.setOnClickListener(this);
		// Builds messageHandler here so it is ready before onResume calls loadData, whose
		// ct_adapter passes the handler to the adapter.
		ct_messageHandle();
		initView();
		return view;
	}

	/**
	 * Registers this fragment as the SQLiteUtils finish callback, so isFinish runs when that
	 * helper reports completion.
	 */
	private void initView() {
		sqlUtils = new SQLiteUtils(getActivity());
		sqlUtils.setFinish(this);
		/** 去逛一逛 */
		tv_cart_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens MainActivity with extra "tag" set to "1" from the empty-cart hint.
				intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra("tag", "1");
				startActivity(intent);
			}
		});

	}

	/**
	 * Reloads on every resume so changes made on other screens appear.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	/**
	 * Public entry for the host to reload the cart without a lifecycle event.
	 */
	public void ctonResume() {
		loadData();
	}

	/**
	 * @category 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 全选 */
		case R.id.check_all:
			checkAll();
			break;
		/** 去结算 */
		case R.id.btn_clearing:
			clearing();
			break;
		}
	}

	/**
	 * 
	 * @category 更改购物车goods数量
	 */
	@SuppressLint("HandlerLeak")
	private void ct_messageHandle() {
		// Message codes from the adapter: 0 decreases and 1 increases an item's quantity, 3 asks
		// for confirmation before deleting, 5 deletes at once, 4 syncs the select-all box and the
		// total.
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					Bundle bundle = msg.getData();
					updateCart(bundle.getString("Goods_id"),
							bundle.getString("product_id"), 0);
				} else if (msg.what == 1) {
					Bundle bundle = msg.getData();
					updateCart(bundle.getString("Goods_id"),
							bundle.getString("product_id"), 1);
				} else if (msg.what == 3) {
					// Copied into a final local so the dialog's anonymous listener can use the
					// cart item id after the message is recycled.
					final int id = msg.arg1;
					DeleteGoodsDialog dialog = new DeleteGoodsDialog(
							getActivity());
					dialog.show();
					dialog.setClickListener(new DeleteGoodsDialog.ClickListener() {

						@Override
						public void doDelete() {
							deleteCartGoods("" + id);
						}
					});

				} else if (msg.what == 4) {// 判读全选状态
					int fa = msg.arg1;
					// arg1 of 1 means not every row is selected, so select-all is unchecked; any
					// other value checks it.
					if (fa == 1) {
						check_all.setChecked(false);
					} else {
						check_all.setChecked(true);
					}
					// 更新总的金额
					getTotalMoney();
				} else if (msg.what == 5) {
					final int id = msg.arg1;
					deleteCartGoods("" + id);
				}
			}
		};
	}

	public Handler messageHandler;

	/**
	 * @category 购物车网络请求数据
	 */
	private void loadData() {
		// A missing user id or token selects the guest path that uses the local SQLite cart for
		// Constant.CITY_ID.
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			
			if (litener != null) {
				litener.onCallback();
			}
			// A zero count clears the rows but still rebinds the adapter, so the list empties,
			// then shows the empty-cart hint.
			if (sqlUtils.findGoodsAllCount(Constant.CITY_ID) == 0) {
				data.clear();
				ct_adapter();
				ll_bottom.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.VISIBLE);
				
			} else {
				data.clear();
				List<SQLiteCartData> datas = sqlUtils
						.findData(Constant.CITY_ID);
				List<GoodsLis> goodsLis = new ArrayList<GoodsLis>();
				// Each stored row becomes one CartList item wrapped in its own one-item shop
				// group, carrying only the fields the local store keeps.
				for (SQLiteCartData data : datas) {
					GoodsLis lis = new GoodsLis();
					lis.setShop_id(data.getShop_id());
					lis.setShop_name(data.getShop_name());
					List<CartList> carList = new ArrayList<CartList>();
					CartList list = new CartList();
					Goods goods = new Goods();
					Products products = new Products();
					list.setGoods_id(data.getGoods_id());
					list.setProduct_id(data.getProduct_id());
					goods.setImage(data.getGoods_image());
					goods.setName(data.getGoods_name());
					products.setPrice(data.getPrice());
					products.setMkt_price(data.getMkt_price());
					products.setGoods_id(data.getGoods_id());
					products.setProduct_id(data.getProduct_id());
					list.setGoods(goods);
					list.setProduct(products);
					list.setCount(data.getCount());
					list.setId(data.getId());
					carList.add(list);
					lis.setCarList(carList);
					// Merges groups by shop id: rows (A,1), (B,2), (A,3) give groups A:{1,3} and
					// B:{2}. Because merged groups are never added, each shop id appears once and
					// at most one match is found.
					boolean isExist = false;
					if(!(goodsLis.size()==0)){
						for(int i=0;i<goodsLis.size();i++){
							//判断是否是相同店铺 id
							if(lis.getShop_id().equals(goodsLis.get(i).getShop_id())){
								isExist = true;
								//添加购物项
								goodsLis.get(i).getCarList().add(list);
							}
						}
					}
					if(!isExist){
						goodsLis.add(lis);
					}	
				}
				// Wraps the local groups in a ShopCart so getTotalMoney can read them the same way
				// as a server cart.
				shopCart = new ShopCart();
				shopCart.setOrderGoodsList(goodsLis);
				ll_bottom.setVisibility(View.VISIBLE);
				layout_tishi.setVisibility(View.GONE);
				setDatalist(goodsLis);
				ct_adapter();
				getTotalMoney();
			}
		} else {
			// Logged-in path: the server cart for the user and city replaces whatever is shown.
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("city_id", Constant.CITY_ID);
			
			Log.e("====tag====", "http://203.0.113.10/app/api/car/goCar?u_id="
					+ Constant.USER_ID + "&city_id=" + Constant.CITY_ID);
			ADIWebUtils.showDialog(getActivity(), "加载中...");
			HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/app/api/car/goCar?", params,
					HttpUtil.ReturnType.OBJECT, ShopCart.class, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {

							ADIWebUtils.closeDialog();
							if (litener != null) {
								litener.onCallback();
							}
							// Rows are cleared before any branch, so a failed or empty response
							// leaves an empty list rather than stale items.
							data.clear();
							if (object != null) {
								shopCart = (ShopCart) object;
								List<GoodsLis> goodsLis = shopCart
										.getOrderGoodsList();
								if (!(goodsLis.size()==0)) {
									ll_bottom.setVisibility(View.VISIBLE);
									layout_tishi.setVisibility(View.GONE);
									setDatalist(goodsLis);
									ct_adapter();
									getTotalMoney();
								} else {
									ct_adapter();
									ll_bottom.setVisibility(View.GONE);
									layout_tishi.setVisibility(View.VISIBLE);
								}
							} else {
								// A null result is treated as an empty cart; the network toast
								// shows only when isNet is set and the fragment is still attached.
								ct_adapter();
								getTotalMoney();
								ll_bottom.setVisibility(View.GONE);
								layout_tishi.setVisibility(View.VISIBLE);
								if (isNet && getActivity() != null) {
									ADIWebUtils.showToast(getActivity(),
											getActivity().getResources()
													.getString(
															R.string.network_anomaly));
								}
							}
						}
					});
			// Clears the local cart for this city once the server request has been sent, so guest
			// rows are not shown again after login.
			sqlUtils.deleteAllData(Constant.CITY_ID);
		}
	}

	/**
	 * @category 设置购物车数据
	 */
	private void setDatalist(List<GoodsLis> goodsLis) {
		// Flattens groups into rows: each shop adds a header row (datatype 0) followed by one row
		// per item (datatype 1). Shop A with two items yields three rows.
		for (int i = 0; i < goodsLis.size(); i++) {
			GoodsLis goodsLis2 = goodsLis.get(i);
			Map<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("Shop_id", goodsLis2.getShop_id());
			hashMap.put("Shop_name", goodsLis2.getShop_name());
			hashMap.put("datatype", 0);
			data.add(hashMap);
			for (int j = 0; j < goodsLis2.getCarList().size(); j++) {
				Map<String, Object> hashMap2 = new HashMap<String, Object>();
				CartList cartList = goodsLis2.getCarList().get(j);
				hashMap2.put("Count", cartList.getCount());
				hashMap2.put("Create_date", cartList.getCreate_date());
				hashMap2.put("Goods", cartList.getGoods());
				hashMap2.put("Product", cartList.getProduct());
				hashMap2.put("Goods_id", cartList.getGoods_id());
				hashMap2.put("product_id", cartList.getProduct_id());
				hashMap2.put("Id", cartList.getId());
				hashMap2.put("Shop", cartList.getShop());
				hashMap2.put("Status", cartList.getStatus());
				hashMap2.put("U_id", cartList.getU_id());
				hashMap2.put("datatype", 1);
				data.add(hashMap2);
			}
		}
	}

	/**
	 * @category 购物车适配器
	 */
	private void ct_adapter() {
		// The adapter is created once and bound to the shared data list; later calls reuse it.
		if (ct_ListViewAdapter == null) {
			ct_ListViewAdapter = new CT_ListViewAdapter(getActivity(), data);
		}
		// Clearing the static selection sets means every reload starts with nothing selected and a
		// total of zero.
		CT_ListViewAdapter.delContactsIdSet.clear();
		CT_ListViewAdapter.ct_isSelected.clear();
		listView.setAdapter(ct_ListViewAdapter);
		ct_ListViewAdapter.notifyDataSetChanged();
		// Gives the adapter the handler so its row actions reach ct_messageHandle.
		ct_ListViewAdapter.parentHandler = messageHandler;
	}

	/**
	 * @category 计算购物车总金额
	 */
	private void getTotalMoney() {
		// Sums count times price over cart items whose id is in the adapter's selected-id set;
		// items not selected add nothing.
		try {
			if (shopCart != null) {
				totalMoney = 0.00;
				HashSet<String> set = CT_ListViewAdapter.delContactsIdSet;
				for (int i = 0; i < shopCart.getOrderGoodsList().size(); i++) {
					for (int j = 0; j < shopCart.getOrderGoodsList().get(i)
							.getCarList().size(); j++) {
						// Each item is compared with every selected id; an item with count "2" and
						// price "9.50" that is selected adds 19.00.
						Iterator<String> iterator = set.iterator();
						while (iterator.hasNext()) {
							String Goods_id = iterator.next();
							if (shopCart.getOrderGoodsList()
									.get(i).getCarList().get(j).getId().equals(Goods_id)) {
								// Count and price are strings; a value that fails to parse throws,
								// the catch only prints it, and the label keeps its previous text.
								int num = Integer.parseInt(shopCart
										.getOrderGoodsList().get(i).getCarList()
										.get(j).getCount());
								double price = Double.parseDouble(shopCart
										.getOrderGoodsList().get(i).getCarList()
										.get(j).getProduct().getPrice());
								totalMoney += num * price;
							}
						}
					}
				}
				// Shown with two decimals, so 19.0 displays as ￥19.00.
				text_total_price.setText("￥"
						+ new DecimalFormat("0.00").format(totalMoney));
				Log.e("========购物车总价格=========",
						new DecimalFormat("0.00").format(totalMoney));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @category 全选
	 */
	private void checkAll() {
		// Marks every row index, header rows included, in the adapter's selection map, then
		// redraws and recomputes the total.
		if (check_all.isChecked() == true) {
			CT_ListViewAdapter.isAll = true;
			for (int i = 0; i < data.size(); i++) {
				CT_ListViewAdapter.ct_isSelected.put(i, true);
			}
		} else {
			CT_ListViewAdapter.isAll = false;
			for (int i = 0; i < data.size(); i++) {
				CT_ListViewAdapter.ct_isSelected.put(i, false);
			}
		}
		if (ct_ListViewAdapter != null) {
			ct_ListViewAdapter.notifyDataSetChanged();
		}
		// The total comes from delContactsIdSet, not ct_isSelected, so it reflects this change
		// only as far as that set has been updated.
		getTotalMoney();
	}

	/**
	 * @category 更改购物车的商品数量
	 */
	private void updateCart(String goods_id, String product_id, final int addFlag) {
		// addFlag 0 decreases and 1 increases; both paths finish by reloading the whole cart.
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			if (addFlag == 0) {
				// Guest path passes the product's stored count as a string plus a delta of "-1" or
				// "1" to the local store.
				sqlUtils.updateData(product_id,
						"" + sqlUtils.findGoodsIdCount(product_id), "-1");
			} else {
				sqlUtils.updateData(product_id,
						"" + sqlUtils.findGoodsIdCount(product_id), "1");
			}
			loadData();
		} else {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("goods_id", goods_id);
			params.put("product_id", product_id);
			params.put("addFlag", addFlag);
			HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/app/api/car/add?", params,
					HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							// A false or null reply leaves the cart unchanged and shows no
							// message.
							if (object != null && true == Boolean.parseBoolean(object.toString())) {
								if (litener != null) {
									litener.onCallback();
								}
								if (addFlag == 0) {
									loadData();
								} else {
									loadData();
								}
							}
						}
					});
		}
	}

	/**
	 * @category 去结算
	 */
	private void clearing() {
		// The selected cart item ids kept by the adapter decide what is checked out; an empty set
		// only shows a toast.
		HashSet<String> set = CT_ListViewAdapter.delContactsIdSet;

		// 判断买的件数
		if (set.size() == 0) {
			ADIWebUtils.showToast(getActivity(), "亲！您必须选择一个商品哦");
		} else {
			// Joins ids with commas and drops the trailing one: ids 12 and 7 become "12,7", in
			// HashSet iteration order.
			String c_ids = "";
			Iterator<String> iterator = set.iterator();
			while (iterator.hasNext()) {
				String Goods_id = iterator.next();
				c_ids += Goods_id + ",";
			}
			c_ids = c_ids.substring(0, c_ids.length() - 1);// 物品Id

			// Guests cannot check out; they get a dialog whose login action opens LoginActivity.
			if (ADIWebUtils.isNvl(Constant.USER_ID)
					|| ADIWebUtils.isNvl(Constant.TOKEN)) {
				final HintLoginDialog dialog = new HintLoginDialog(
						getActivity());
				dialog.show();
				dialog.setClickListener(new HintLoginDialog.ClickListener() {

					@Override
					public void doLogin() {startActivity(new Intent(getActivity(),LoginActivity.class));
					}
				});
			} else {

				RequestParams params = new RequestParams();
				params.put("u_id", Constant.USER_ID);
				params.put("token", Constant.TOKEN);
				params.put("c_ids", c_ids);
				// Final copy so the response callback can pass the same id string on to
				// OrderActivity.
				final String cids = c_ids;
				ADIWebUtils.showDialog(getActivity(), "结算中...");
				HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/app/api/order/confirmOrder?",
						params, HttpUtil.ReturnType.OBJECT, Clearing.class,
						new HttpUtil.HttpResult() {
							@Override
							public void onResult(Object object, boolean isNet) {
								ADIWebUtils.closeDialog();
								if (object != null) {
									clearing = (Clearing) object;
									Intent intent = new Intent(getActivity(),
											OrderActivity.class);
									// OrderActivity receives the server's order confirmation
									// together with the chosen cart item ids.
									intent.putExtra("clearing", clearing);
									intent.putExtra("c_ids", cids);
									startActivity(intent);
								} else {
									if (isNet && getActivity() != null) {
										ADIWebUtils.showToast(
												getActivity(),
												getActivity()
														.getResources()
														.getString(
																R.string.network_anomaly));
									}
								}
							}
						});
			}
		}
	}

	/**
	 * @category 删除商品
	 */
	private void deleteCartGoods(final String id) {
		// Guest deletion removes the local row by id; the reload then rebinds the adapter, which
		// clears any selection.
		if (ADIWebUtils.isNvl(Constant.USER_ID)
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			
			sqlUtils.deleteIdData(id);
			loadData();
		} else {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("c_id", id);
			ADIWebUtils.showDialog(getActivity(), "删除中...");
			HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/app/api/car/delete?", params,
					HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null && true == Boolean.parseBoolean(object.toString())) {
								if (litener != null) {
									litener.onCallback();
								}
								// Removes the deleted id from the selection set before reloading.
								CT_ListViewAdapter.delContactsIdSet
										.remove(id);
								loadData();
							} else {
								if (isNet && getActivity() != null) {
									ADIWebUtils
											.showToast(
													getActivity(),
													getActivity()
															.getResources()
															.getString(
																	R.string.network_anomaly));
								}
							}
						}
					});
		}
	}

	/**
	 * @category 重新加载购物车
	 */
	@Override
	public void isFinish(boolean isFinish) {
		// Called by SQLiteUtils when it reports completion; fetches and shows the server cart like
		// the logged-in branch of loadData, without clearing the local store.
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("city_id", Constant.CITY_ID);
		ADIWebUtils.showDialog(getActivity(), "加载中...");
		Log.e("====tag====", "http://203.0.113.10/app/api/car/goCar?u_id="
				+ Constant.USER_ID + "&city_id=" + Constant.CITY_ID);
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/app/api/car/goCar?", params,
				HttpUtil.ReturnType.OBJECT, ShopCart.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();

						if (litener != null) {
							litener.onCallback();
						}
						data.clear();
						if (object != null) {
							shopCart = (ShopCart) object;
							List<GoodsLis> goodsLis = shopCart
									.getOrderGoodsList();
							if (!(goodsLis.size() == 0)) {
								ll_bottom.setVisibility(View.VISIBLE);
								layout_tishi.setVisibility(View.GONE);
								setDatalist(goodsLis);
								ct_adapter();
								getTotalMoney();
							} else {
								ct_adapter();
								ll_bottom.setVisibility(View.GONE);
								layout_tishi.setVisibility(View.VISIBLE);
							}
						} else {
							ct_adapter();
							getTotalMoney();
							ll_bottom.setVisibility(View.GONE);
							layout_tishi.setVisibility(View.VISIBLE);
							if (isNet && getActivity() != null) {
								ADIWebUtils.showToast(getActivity(),
										getActivity().getResources().getString(
												R.string.network_anomaly));
							}
						}
					}
				});

	}
}
