/*
 * Shows new-user activity goods in a two-way pull-to-refresh grid and lets each item be opened or
 * added to the cart. initView creates the adapter over the shared list and loads the first page.
 * Pull-down reloads page 1, and pull-up requests the stored page. HttpUtil maps each reply to
 * Unitary, and its goods either replace or extend list before the adapter is notified.
 * GridCommonAdapter binds one item per cell and routes the cart button to addCart, which asks the
 * user to log in first when no user id or token is held.
 */
package com.sytaro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.Unitary;
import com.sytaro.common.Constant;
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

public class OneShoppingFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2 {
	@ViewInject(R.id.gridView)
	PullToRefreshGridView gridView;
	GridCommonAdapter adapter;
	List<ActivityGoodsType> list;
	/**
	 * Next page to request on pull-up. It is set to 2 after a refresh and incremented after each
	 * appended page, but only when a reply object arrives.
	 */
	int page = 1;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coupon, null);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	private void initView() {
		list = new ArrayList<ActivityGoodsType>();
		adapter = new GridCommonAdapter(getActivity(), list,
				R.layout.item_type_goods);
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(this);
		gridView.setAdapter(adapter);
		LoadData(false);
	}

	private void LoadData(final boolean isAdd) {
		RequestParams params = new RequestParams();
		// Both branches send the same activity type and city; only pageCount differs, and it is
		// fixed at 1 for a refresh.
		if (!isAdd) {
			params.put("act_type_id", "act_xinren");
			params.put("cityid", Constant.CITY_ID);
			params.put("pageCount", "1");
		} else {
			params.put("act_type_id", "act_xinren");
			params.put("cityid", Constant.CITY_ID);
			params.put("pageCount", page);
		}
		HttpUtil.sendRequest(getActivity(),
				"http://203.0.113.10/UthinkB2B4Origin/api/activity/findT_goods_activitysByActTypeId?",
				params, HttpUtil.ReturnType.OBJECT, Unitary.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						gridView.onRefreshComplete();
						// A null result leaves page, list and the adapter untouched; only the
						// refresh indicator is stopped.
						if (object != null) {
							// Example: the initial load sets page to 2, and a pull-up then sends 2
							// and leaves page at 3.
							if (!isAdd)
								page = 2;
							else
								page++;
							try {
								Unitary unitary = (Unitary) object;
								List<ActivityGoodsType> datas = unitary
										.getT_goods_activitys();
								// An empty result shows the empty-grid message but does not clear
								// list, so a refresh that returns nothing keeps the old items on
								// screen.
								if (datas.size() == 0) {
									TempUtils.setEmptyGridView(getActivity(),
											gridView.getRefreshableView(),
											"暂无商品");
								}
								if (datas.size() != 0) {
									if (!isAdd) {
										list.clear();
									}
									list.addAll(datas);
									adapter.notifyDataSetChanged();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Binds each ActivityGoodsType to a cell of item_type_goods through the shared ViewHolder.
	 */
	class GridCommonAdapter extends CommonAdapter<ActivityGoodsType> {
		public GridCommonAdapter(Context context,
				List<ActivityGoodsType> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final ActivityGoodsType goodsType,
				View convertView) {
			// The image URL is the resource base followed directly by act_img, with no separator
			// added.
			holder.setImageLoad(R.id.image_goods, "http://203.0.113.10/edian_resources"
					+ goodsType.getAct_img());
			holder.setText(R.id.text_name, goodsType.getName());
			// The sold count is hidden in every cell of this grid.
			holder.getView(R.id.text_sell_num).setVisibility(View.GONE);
			holder.setTextHtml(R.id.text_ago_price, "￥"
					+ goodsType.getMkt_price() + " ");
			holder.setText(R.id.text_now_price, "￥" + goodsType.getPrice());
			// Listeners are set on every bind, so when a cell is reused its listeners are replaced
			// by ones for the current item.
			holder.getView(R.id.image_add_cart).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							addCart(goodsType.getGoods_id(),
									goodsType.getProduct_id());
						}
					});
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							GoodsDetailActivity.class);
					intent.putExtra("goodsId", goodsType.getGoods_id());
					intent.putExtra("product_id", goodsType.getProduct_id());
					startActivity(intent);
				}
			});
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		LoadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		LoadData(true);
	}

	/**
	 * Adds one entry for the given goods and product to the user's cart, but only once the user
	 * holds both a user id and a token.
	 */
	private void addCart(String goods_id, String product_id) {
		// When isNvl reports either credential, a login prompt is shown and no request is sent.
		// The dialog's doLogin opens LoginActivity.
		if (ADIWebUtils.isNvl((Constant.USER_ID))
				|| ADIWebUtils.isNvl(Constant.TOKEN)) {
			final HintLoginDialog dialog = new HintLoginDialog(getActivity());
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}

			});
			return;
		}
		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("goods_id", goods_id);
		params.put("product_id", product_id);
		params.put("addFlag", 1);
		// The progress dialog is closed in the result callback whatever the outcome.
		ADIWebUtils.showDialog(getActivity(), "添加中...");
		HttpUtil.sendRequest(getActivity(),
				"http://203.0.113.10/UthinkB2B4Origin/api/car/add?", params,
				HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						ADIWebUtils.closeDialog();
						// The result is read through toString and parseBoolean, so only the text
						// true, in any case, counts as success. Otherwise the network message is
						// shown, but only when isNet is true and the fragment is still attached.
						if (true == Boolean.parseBoolean(object.toString())) {
							ADIWebUtils.showToast(getActivity(), "添加成功");
						} else if (isNet && getActivity() != null)
							ADIWebUtils.showToast(getActivity(), getActivity()
									.getResources().getString(
											R.string.network_anomaly));
					}
				});
	}
}
