/*
 * Shows the user's consumption records in a pull-to-refresh list that loads in pages. Pulling down
 * reloads page 1 and replaces the list; pulling up requests the page held in page and appends it.
 * Both go through loadData, which requires a user id and token and updates page only after a
 * non-null reply. Each row opens OrderDetailActivity for that record.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Account;
import com.sytaro.bean.ExpenseRecord;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */
public class ExpendRecordFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2
{
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	
	MyAdapter adapter;
	List<ExpenseRecord> list;
	/**
	 * The page to request on the next pull-up. It starts at 1, so a pull-up before any successful
	 * load asks for the first page again.
	 */
	int page = 1;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_expend, null);
        ViewUtils.inject(this, view);
		initView();
		return view;
	}

	private void initView() {

		list = new ArrayList<ExpenseRecord>();
		adapter = new MyAdapter(getActivity(), list, R.layout.item_expend_record);

		listView.setAdapter(adapter);

		// BOTH enables pulling in either direction, which reaches onPullDownToRefresh or
		// onPullUpToRefresh below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		loadData(false);
	}
	
	private void loadData(boolean isAdd)
	{
		// On this path loadData returns before onRefreshComplete is called, so a pull that ends
		// here is never marked complete by this method.
		if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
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
		params.put("type", "2");
		
		// A refresh always asks for page 1, whatever page holds; only an append uses page.
		if (!isAdd)
		{
			params.put("pageCount", 1);
		}
		else
		{
			params.put("pageCount", page);
		}
		
		ADIWebUtils.showDialog(getActivity(), "加载中...");
		HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/b2b/api/payment/getChargeRecord?", params, HttpUtil.ReturnType.OBJECT, Account.class, new HttpUtil.HttpResult()
		{
			@Override
			public void onResult(Object result, boolean isNet)
			{
				ADIWebUtils.closeDialog();
				// The dialog and the refresh state are reset before the activity check, so they
				// are cleared even if the fragment has been detached.
				listView.onRefreshComplete();
				// getActivity returns null once the fragment is detached, and the code below needs
				// it for views, toasts and resources.
				if (getActivity() == null)
				{
					return; // 页面已关闭
				}
				
				if (result != null)
				{
					// Example: a pull-down that succeeds sets page to 2; a pull-up then requests 2
					// and, on success, moves page to 3.
					if (!isAdd)
					{
						page = 2;
					}
					else
					{
						page++;
					}
					Account bean = (Account) result;
					
					// An empty page, even one that is appended, sets the empty-view message;
					// nothing is added to the list.
					if (bean.getList().size() == 0)
					{
						TempUtils.setEmptyView(getActivity(), listView.getRefreshableView(), "暂无消费记录");
					}
					
					if (!isAdd)
					{
						list.clear();
					}
					list.addAll(bean.getList());
					adapter.notifyDataSetChanged();
				}
				else
				{
					// A null result shows the network-anomaly toast only when isNet is true.
					if (isNet)
						ADIWebUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_anomaly));
				}
			}
		});
	}
	
	/**
	 * Binds one ExpenseRecord per row and makes the whole row open that record's order detail.
	 */
	class MyAdapter extends CommonAdapter<ExpenseRecord>
	{
		public MyAdapter(Context context, List<ExpenseRecord> datas, int layoutId)
		{
			super(context, datas, layoutId);
		}
		
		@Override
		public void conver(ViewHolder holder, final ExpenseRecord expenseRecord, View convertView)
		{
			holder.setImageLoad(R.id.image_head, "http://203.0.113.10/resources" + expenseRecord.getLogo());
			holder.setText(R.id.text_name, expenseRecord.getShopName());
			// Shows the remaining money with a leading minus sign and a yuan suffix.
			holder.setText(R.id.text_sum, "-" + expenseRecord.getRemainMoney() + "元");
			
			try
			{
				// An empty or null pay time writes an empty string, so a recycled row does not
				// keep the previous row's time.
				if (!ADIWebUtils.isNvl(expenseRecord.getPayTime()))
				{
					holder.setText(R.id.text_time, expenseRecord.getPayTime());
				}
				else
				{
					holder.setText(R.id.text_time, "");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			holder.setText(R.id.text_status, "付款成功");
			// The listener is set again on every bind and captures this row's final record, so a
			// recycled view opens the record it currently shows.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
					intent.putExtra("orderId", expenseRecord.getTitles());
					intent.putExtra("shop_id", expenseRecord.getShop_id());
					intent.putExtra("tag", "6");
					startActivity(intent);
				}
			});
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		// A pull-down reloads from the first page and replaces the list.
		loadData(false);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		// A pull-up requests the page held in page and appends its records.
		loadData(true);
	}
}
