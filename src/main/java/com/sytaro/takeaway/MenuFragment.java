/*
 * Shows a shop's goods as a category list on the left and a pull-to-refresh goods list on the
 * right. Categories are fetched first; parserJson fills the left list and marks the first one
 * selected, and that category's code becomes mTypeId, which every goods load uses (pull down to
 * reload, pull up to append). Tapping another category changes mTypeId and triggers a reload. Plus
 * and minus buttons on each goods row change its selected count, record the goods in
 * mSelectedGoods and report the change to the listener given by setOnGoodsOperationsListener.
 * Those counts are copied back onto goods that later loads return.
 */
package com.sytaro.takeaway;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.TypeList;
import com.sytaro.common.Constant;
import com.sytaro.ehome.webservice.GetPostUtil;
import com.sytaro.login.LoginActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.NetworkUtils;
import com.sytaro.utils.ToastUtil;
import com.sytaro.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单
 */
@SuppressLint("InflateParams")
public class MenuFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
	private TakeawayGoodsActivityNew mActivity;
	@ViewInject(R.id.id_stickynavlayout_innerscrollview_left)
	ListView mLeftListView;
	@ViewInject(R.id.id_stickynavlayout_innerscrollview)
	PullToRefreshListView mContentListView;

	private GoodsListAdapter mGoodsListAdapter;
	private String mShopId;
	/**
	 * Receives every plus or minus change; it must be set before the first such click, because the
	 * click handlers call it without a null check.
	 */
	private OnGoodsOperationsListener mListener;
	/**
	 * Category code used by both pull handlers; null until the categories have loaded.
	 */
	private String mTypeId;
	/**
	 * Sent as obj with every goods request; nothing here changes it from 1.
	 */
	int obj = 1;
	/**
	 * Next page for a load-more, kept up to date by loadGoods.
	 */
	private int page = 1;
	private TypeListAdapter mTypeListAdapter;
	/**
	 * Goods whose count the user has changed, one entry each, kept across reloads so that refresh
	 * can restore their counts.
	 */
	private List<GoodsType> mSelectedGoods = new ArrayList<GoodsType>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (TakeawayGoodsActivityNew) getActivity();
		mShopId = mActivity.getShopId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_takeaway_shop, null);
		ViewUtils.inject(this, view);
		dowork();
		return view;
	}

	private void dowork() {
		mContentListView.setMode(PullToRefreshBase.Mode.BOTH);
		mContentListView.setOnRefreshListener(this);
		mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TypeList typeList = (TypeList) parent
						.getItemAtPosition(position);
				// Tapping the row that is already selected does nothing, so the same category is
				// not reloaded; mTypeListAdapter is set together with the left list's adapter, so
				// it exists whenever a row can be tapped.
				if (mTypeListAdapter.checkCanClick(position)) {
					mTypeListAdapter.changeItemClick(typeList.getCCode());
					mTypeId = typeList.getCCode();
					if (!TextUtils.isEmpty(mTypeId)) {
						// setRefreshing triggers onPullDownToRefresh, which reloads page 1 of the
						// new category.
						mContentListView.setRefreshing();
					}
				}
			}
		});
		// The goods adapter is created before loadShopsData, so the reload that the category
		// answer starts has an adapter to fill.
		mContentListView.setAdapter(mGoodsListAdapter = new GoodsListAdapter(
				mActivity, new ArrayList<GoodsType>(), R.layout.item_shop_goods));
		loadShopsData();
		mContentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GoodsType goodsType = (GoodsType) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(mActivity,
						GoodsDetailActivity.class);
				// The detail screen receives both the goods id and the product id.
				intent.putExtra("goodsId", goodsType.getId());
				intent.putExtra("product_id", goodsType.getProduct_id());
				mActivity.startActivity(intent);
			}
		});
	}

	private void loadShopsData() {
		// The dialog is closed on both the success and the error callback.
		ADIWebUtils.showDialog(mActivity, "加载中...");
		String url = "http://203.0.113.10/b2b/api/type/getTypesByShopId?c_sid="
				+ mShopId;
		GetPostUtil.sendGet(mActivity, url, new GetPostUtil.MyHttpResponse() {
			@Override
			public void responseOk(String json) {
				Log.e("=====json======", json);
				ADIWebUtils.closeDialog();
				try{
					// parserJson also fills the left list. A null result means no categories, and
					// then no goods are loaded. Malformed JSON, or a category without listType,
					// throws here and is only logged.
					List<TypeList> list = parserJson(json);
					if(list!=null&&list.size()>0){
						// The first category is the one parserJson marks selected, so the goods
						// shown match the highlighted row.
						mTypeId = list.get(0).getCCode();
						mContentListView.setRefreshing();
					}
				}
				catch (Exception e) {
					e.printStackTrace();
					Log.e("====Exception======",""+e.getMessage());
				}
			}
			@Override
			public void responseError(String json) {
				ADIWebUtils.closeDialog();
			}
		});
	}

	/**
	 * 解析json
	 */
	private List<TypeList> parserJson(String json) {
		List<TypeList> typeLists = new ArrayList<TypeList>();
		JSONObject object = JSONObject.parseObject(json);
		String error = object.getString("error");
		String information = object.getString("information");
		// Only error code "0000" is parsed; any other code shows the server's information text as
		// a toast, and the method returns null.
		if ("0000".equals(error)) {
			JSONArray array = JSONArray.parseArray(object.getString("datas"));
			for (int i = 0; i < array.size(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				TypeList typeList = new TypeList();
				// Only the first category starts selected, matching TypeListAdapter's initial
				// mSelectedIndex of 0.
				if (i == 0) {
					typeList.setSelected(true);
				} else {
					typeList.setSelected(false);
				}
				typeList.setCName(jsonObject.getString("cName"));
				typeList.setCCode(jsonObject.getString("cCode"));
				Object obj = jsonObject.get("listType");
				// listType is parsed into sub-types only when its text is longer than one
				// character; for example, an empty array, whose text is "[]", yields an empty
				// list, while an empty string gives null.
				if (obj.toString().length() > 1) {
					JSONArray ar = JSONArray.parseArray(jsonObject
							.getString("listType"));
					List<LevelType> list = new ArrayList<LevelType>();
					for (int j = 0; j < ar.size(); j++) {
						JSONObject jsonObject1 = ar.getJSONObject(j);
						LevelType levelType = new LevelType();
						levelType.setCCode(jsonObject1.getString("cCode"));
						levelType.setCName(jsonObject1.getString("cName"));
						list.add(levelType);
					}
					typeList.setListType(list);
				} else {
					typeList.setListType(null);
				}
				typeLists.add(typeList);
			}
			// Sets the left list's adapter as a side effect of parsing.
			initMenu(typeLists);
		} else {
			ADIWebUtils.showToast(mActivity, information);
		}
		// An empty result is returned as null, which loadShopsData checks for.
		return typeLists.size() > 0 ? typeLists : null;
	}

	private void initMenu(List<TypeList> typeLists) {
		if (typeLists.size() > 0) {
			mLeftListView.setAdapter(mTypeListAdapter = new TypeListAdapter(mActivity, typeLists, R.layout.item_shop_goods_type_view));
		}
	}

	/**
	 * 获取商品
	 */
	private void loadGoods(final String goods_type, int obj, final boolean isAdd) {
		// The obj parameter hides the field of the same name; both pull handlers pass the field's
		// value.
		RequestParams params = new RequestParams();
		params.put("id", goods_type);
		params.put("obj", obj);
		params.put("city_id", Constant.CITY_ID);
		// A reload always asks for page 1, and an answer resets page to 2. A load-more sends
		// the current page, and an answer advances it; a failed one leaves it.
		if (!isAdd) {
			params.put("pageCount", "1");
		} else {
			params.put("pageCount", page);
		}
		HttpUtil.sendRequest(mActivity, "http://203.0.113.10/b2b/api/goods/getGoodsByType?", params,
				HttpUtil.ReturnType.ARRAY, GoodsType.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						// Closes any open loading dialog and the pull indicator, whatever the
						// outcome.
						ADIWebUtils.closeDialog();
						mContentListView.onRefreshComplete();
						if (object != null) {
							if (!isAdd)
								page = 2;
							else
								page++;
							List<GoodsType> list = (List<GoodsType>) object;
							mGoodsListAdapter.refresh(isAdd, list);
						} else if (isNet) {
							ADIWebUtils.showToast(
									mActivity,
									mActivity.getResources().getString(
											R.string.network_anomaly));
						}
					}
				});
	}

	/**
	 * Removing before adding keeps at most one entry per goods, as judged by GoodsType.equals,
	 * with the latest object at the end.
	 */
	private void changeSelected(GoodsType goodsType) {
		if (mSelectedGoods.contains(goodsType)) {
			mSelectedGoods.remove(goodsType);
		}
		mSelectedGoods.add(goodsType);
	}

	/**
	 * 商品 Adapter
	 */
	class GoodsListAdapter extends CommonAdapter<GoodsType> {

		public void refresh(boolean isAdd, List<GoodsType> datas) {
			if (datas == null || datas.size() == 0) {
				datas = new ArrayList<GoodsType>();
			}
			// 恢复数量
			if (datas.size() > 0) {
				// Counts are matched by id rather than by object, because a reload returns new
				// GoodsType objects; for example, if the goods with id 7 was set to 2 before a
				// pull-down, the fresh id 7 entry gets 2 again.
				for (int i = 0; i < mSelectedGoods.size(); i++) {
					GoodsType goodsType = mSelectedGoods.get(i);
					for (int j = 0; j < datas.size(); j++) {
						GoodsType goodsType2 = datas.get(j);
						if (goodsType.getId().equals(goodsType2.getId())) {
							goodsType2.setSelectedNum(goodsType
									.getSelectedNum());
						}
					}
				}
			}
			// A reload replaces the rows; a load-more appends them.
			if (!isAdd) {
				mDatas.clear();
			}
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}

		public GoodsListAdapter(Context context, List<GoodsType> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, final GoodsType goodsType,
				View convertView) {
			holder.setImageLoad(
					R.id.image_goods,
					"http://203.0.113.10/edian_resources"
							+ goodsType.getImage());
			holder.setText(R.id.text_name, goodsType.getName());
			if (!"null".equals(goodsType.getCount())) {
			}
			holder.setText(R.id.text_num, "已售：" + goodsType.getSold());
			holder.setText(R.id.text_now_now, "￥" + goodsType.getPrice());
			final View viewJian = holder.getView(R.id.img_jian);
			View viewJia = holder.getView(R.id.img_jia);
			final TextView mTxtGoodsNum = holder.getView(R.id.txt_buy_num);
			int selectedNum = goodsType.getSelectedNum();
			mTxtGoodsNum.setText(selectedNum + "");
			// The minus button and the count are hidden at zero, so minus is visible only for
			// counts of at least one.
			if (selectedNum > 0) {
				viewJian.setVisibility(View.VISIBLE);
				mTxtGoodsNum.setVisibility(View.VISIBLE);
			} else {
				viewJian.setVisibility(View.GONE);
				mTxtGoodsNum.setVisibility(View.GONE);
			}
			viewJian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both buttons first require a user id and a token, otherwise they open the
					// login screen, and then a working network; only after both checks is the
					// count changed.
					if (ADIWebUtils.isNvl(Constant.USER_ID)
							|| ADIWebUtils.isNvl(Constant.TOKEN)) {
						mContext.startActivity(new Intent(mContext,
								LoginActivity.class));
					} else {
						if (!NetworkUtils.isNetworkAvailable(mContext)) {
							ToastUtil.showToast("当前网络不可用");
						} else {
							// The count is changed on the row's goods object itself, redrawn,
							// recorded in mSelectedGoods so that reloads keep it, and reported
							// with isAdd false.
							int num = goodsType.getSelectedNum() - 1;
							goodsType.setSelectedNum(num);
							notifyDataSetChanged();
							changeSelected(goodsType);
							mListener.operation(false, goodsType);
						}
					}
				}
			});
			viewJia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ADIWebUtils.isNvl(Constant.USER_ID)
							|| ADIWebUtils.isNvl(Constant.TOKEN)) {
						mContext.startActivity(new Intent(mContext,
								LoginActivity.class));
					} else {
						if (!NetworkUtils.isNetworkAvailable(mContext)) {
							ToastUtil.showToast("当前网络不可用");
						} else {
							// Same sequence as the minus button, reported with isAdd true.
							int num = goodsType.getSelectedNum() + 1;
							goodsType.setSelectedNum(num);
							notifyDataSetChanged();
							changeSelected(goodsType);
							mListener.operation(true, goodsType);
						}
					}
				}
			});
		}
	}

	public void setOnGoodsOperationsListener(OnGoodsOperationsListener listener) {
		this.mListener = listener;
	}

	public interface OnGoodsOperationsListener {
		public void operation(boolean isAdd, GoodsType goodsType);
	}

	class TypeListAdapter extends CommonAdapter<TypeList> {
		/**
		 * Position of the highlighted category. It starts at 0 to match the first category
		 * selected by parserJson and is updated whenever the selected row is bound.
		 */
		private int mSelectedIndex = 0;

		public TypeListAdapter(Context context, List<TypeList> datas,
				int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder, TypeList typeLists,
				View convertView) {
			holder.setText(R.id.text_group, typeLists.getCName());
			View view = holder.getView(R.id.view); // 左侧的小竖条
			View txtbg = holder.getView(R.id.text_group); // 分类名称背景
			if (typeLists.isSelected()) {
				view.setVisibility(View.VISIBLE);
				// Set during binding, so checkCanClick sees the position of the row most recently
				// drawn as selected.
				mSelectedIndex = holder.getPosition();
				  txtbg.setBackgroundColor(0xffffffff);
			} else {
				view.setVisibility(View.GONE);
				  txtbg.setBackgroundColor(mActivity.getResources().getColor(R.color.hei));
			}
		}

		public boolean checkCanClick(int position) {
			return mSelectedIndex != position;
		}

		public void changeItemClick(String cCode) {
			List<TypeList> datas = mDatas;
			for (TypeList iterable : datas) {
				// Marks every category with this code as selected and clears the rest; the redraw
				// then moves mSelectedIndex to the new row.
				if (iterable.getCCode().equals(cCode)) {
					iterable.setSelected(true);
				} else {
					iterable.setSelected(false);
				}
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Reloads page 1 of the current category.
		loadGoods(mTypeId, obj, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Appends the page held in page for the current category.
		loadGoods(mTypeId, obj, true);
	}
}
