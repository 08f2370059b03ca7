/*
 * Shows a shop's reviews in a pull-to-refresh list under a header that holds the shop's score and
 * good-review rate. onCreate reads the shop id from the hosting TakeawayGoodsActivityNew, so the
 * fragment works only inside that activity. onCreateView builds the list, starts the score request
 * at once and triggers the first list reload a second later. Pulling down reloads page 1 and
 * pulling up appends the next page, with the field page tracking which page a load-more asks for.
 * Each answer goes to EvaluationAdapter, which replaces or extends its rows.
 */
package com.sytaro.takeaway;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.GoodsPingJiaContent;
import com.sytaro.bean.OrderList;
import com.sytaro.bean.ShopDetailPingjiaNum;
import com.sytaro.bean.ShopPingjia;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.DateUtils;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评价
 */
public class EvalFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Host activity, cast in onCreate; it supplies the shop id and is the Context for requests,
	 * dialogs and inflation.
	 */
	private TakeawayGoodsActivityNew mActivity;
	@ViewInject(R.id.id_stickynavlayout_innerscrollview)
	PullToRefreshListView mListView;
	private String mShopId;
	private TextView mTxtGoodProbability, mTxtGoodsScore;
	protected EvaluationAdapter mEvaluationAdapter;
	private EvaluationHeaderHelper mEvaluationHeaderHelper;
	/**
	 * Next page a load-more will request; it starts at 1, and a successful reload sets it to 2.
	 */
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast fails with a ClassCastException if the fragment is attached to any other
		// activity.
		mActivity = (TakeawayGoodsActivityNew) getActivity();
		mShopId = mActivity.getShopId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_takeaway_eval, null);
		ViewUtils.inject(this, view);
		View headerView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_evaluation_head_view, null);

		mTxtGoodProbability = (TextView) headerView
				.findViewById(R.id.text_good_probability);// 好评率
		mTxtGoodsScore = (TextView) headerView
				.findViewById(R.id.text_goods_score);
		// BOTH lets the user pull down to reload and pull up to load more; the two gestures arrive
		// at onPullDownToRefresh and onPullUpToRefresh.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The header is added as a non-selectable row, so it takes list position 0 and the reviews
		// start at 1.
		mListView.getRefreshableView().addHeaderView(headerView, null, false);
		mListView.setOnRefreshListener(this);
		mListView.setAdapter(mEvaluationAdapter = new EvaluationAdapter(
				mActivity, new ArrayList<GoodsPingJiaContent>(),
				R.layout.item_evaluate));
		// 延迟一秒后触发首次刷新
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// setRefreshing shows the refresh indicator and calls the refresh listener, which
				// here runs loadDataList(false, true) for page 1.
				mListView.setRefreshing();
			}
		}, 1000);
		// Runs independently of the list request; its answer only fills the two header views.
		loadShopPingjiaNum();
		return view;
	}

	// 店铺评价数量
	private void loadShopPingjiaNum() {
		RequestParams params = new RequestParams();
		params.put("shop_id", mShopId); // 店铺ID
		HttpUtil.sendRequest(
				mActivity,
				"http://203.0.113.10/b2b/api/dianping/searchShopDianPingSumByShopid?",
				params, HttpUtil.ReturnType.OBJECT, ShopDetailPingjiaNum.class,
				new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						// A null or wrong-typed result throws inside this block, and the catch
						// shows the same default "5" used for an empty score or rate.
						try {
							ShopDetailPingjiaNum shopDetailPingjiaNum = (ShopDetailPingjiaNum) object;
							String score = shopDetailPingjiaNum.getScore();
							mTxtGoodsScore
									.setText(TextUtils.isEmpty(score) ? "5"
											: score);
							String goodRate = shopDetailPingjiaNum.getGoodRate();
							mTxtGoodProbability
									.setText(TextUtils.isEmpty(goodRate) ? "5"
											: goodRate);
						} catch (Exception e) {
							e.printStackTrace();
							mTxtGoodsScore.setText("5");
							mTxtGoodProbability.setText("5");
						}
					}
				});
	}

	/**
	 * isAdd chooses between reloading page 1 (false) and requesting the page held in page (true);
	 * isPull false also shows a blocking loading dialog, while a pull already shows the list's own
	 * indicator.
	 */
	private void loadDataList(final boolean isAdd, final boolean isPull) {
		RequestParams params = new RequestParams();
		params.put("shop_id", mShopId); // 店铺ID
		params.put("type", "0");
		if (!isAdd) {
			params.put("pageCount", 1);
		} else {
			params.put("pageCount", page);
		}
		if (!isPull)
			ADIWebUtils.showDialog(mActivity, "加载中...");
		HttpUtil.sendRequest(mActivity,
				"http://203.0.113.10/b2b/api/dianping/searchShopDianPingByShopid?",
				params, HttpUtil.ReturnType.OBJECT, ShopPingjia.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean isNet) {
						// Both the dialog and the pull indicator are closed before the result is
						// checked, so a null answer still ends the refresh.
						ADIWebUtils.closeDialog();
						mListView.onRefreshComplete();
						if (object != null) {
							// page advances on an answer only. After a reload it is 2, and each
							// load-more then makes it 3, 4, and so on.
							if (!isAdd)
								page = 2;
							else
								page++;
							ShopPingjia shopPingjia = (ShopPingjia) object;
							List<GoodsPingJiaContent> list = shopPingjia
									.getDianPingList();
							// An empty page puts an empty-state message on the list instead of
							// being passed to the adapter.
							if(list.size()==0)
								TempUtils.setEmptyView(mActivity, mListView.getRefreshableView(), "暂无评价内容");
							else
								mEvaluationAdapter.refresh(isAdd, list);
						}
					}
				});
	}

	/**
	 * 处理时间
	 * 
	 * @param c_time
	 *            yy-MM-dd HH:mm:ss 格式的时间
	 * @return yyyy-MM-dd 格式的日期，解析失败时返回原值
	 */
	public String praseTime(String c_time) {
		// Starts as the input so that a ParseException returns it unchanged.
		String stringTime = c_time;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yy-MM-dd HH:mm:ss");
		Date dateTime;
		try {

			dateTime = simpleDateFormat.parse(c_time);
			stringTime = DateUtils.format(dateTime, "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return stringTime;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadDataList(false, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadDataList(true, true);
	}

	/**
	 * 评价 Adapter
	 */
	class EvaluationAdapter extends CommonAdapter<GoodsPingJiaContent> {

		/**
		 * Null or empty input becomes an empty list so addAll never sees null; a reload (isAdd
		 * false) first clears the adapter's list, while a load-more appends to it.
		 */
		public void refresh(boolean isAdd, List<GoodsPingJiaContent> datas) {
			if (datas == null || datas.size() == 0) {
				datas = new ArrayList<GoodsPingJiaContent>();
			}
			if (!isAdd) {
				mDatas.clear();
			}
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}

		public EvaluationAdapter(Context context,
				List<GoodsPingJiaContent> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(ViewHolder holder,
				final GoodsPingJiaContent goodsPingJiaContent, View convertView) {
			try {
				List<OrderList> orders = goodsPingJiaContent.getProductList();
				// Each product overwrites the same title view, so the row ends up showing the last
				// product's name.
				for (OrderList orderList : orders) {
					holder.setText(R.id.text_title, orderList.getGoodName());// 商品名称
				}
				holder.setText(R.id.text_context,
						goodsPingJiaContent.getC_text());// 评价
				holder.setText(R.id.text_time, goodsPingJiaContent
						.getCreateDate());// 创建日期
				String name = goodsPingJiaContent.getU_name();
				// Only the first character of the reviewer's name is shown, followed by an
				// asterisk; an empty name shows nothing.
				holder.setText(R.id.text_name,
						TextUtils.isEmpty(name) ? "" : name.substring(0, 1)
								+ "*");// 用户名称
				holder.setImageLoad(
						R.id.image_user,
						"http://203.0.113.10/edian_resources"
								+ goodsPingJiaContent.getImage());
				// 商品评分
				String raise = goodsPingJiaContent.getGrade();
				// Grades "1" to "5" pick the matching star image; any other value leaves the image
				// view as it was.
				if ("1".equals(raise)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_1);
				} else if ("2".equals(raise)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_2);
				} else if ("3".equals(raise)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_3);
				} else if ("4".equals(raise)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_4);
				} else if ("5".equals(raise)) {
					holder.setImageResource(R.id.image_score, R.drawable.score_5);
				}
			} catch (Exception e) {
				// Any failure while binding, such as a null product list, is logged and leaves the
				// views already set as they are.
				e.printStackTrace();
			}
		}

	}
}
