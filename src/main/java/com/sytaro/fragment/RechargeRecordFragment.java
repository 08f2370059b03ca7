/*
 * Lists the user's recharge records with pull-to-refresh paging. initView binds an adapter to the
 * list field, enables pulling in both directions and makes a first load. A pull-down reloads page
 * 1 and replaces the list, while a pull-up fetches the page held in page and appends it. Each
 * request posts the user id, the token and type 1 to the charge-record endpoint and expects an
 * Account whose list feeds MyAdapter. When the id or token is empty, a login prompt is shown
 * instead.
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
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RechargeRecordFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2{
    /**
     * Next page to fetch on a pull-up. It changes only after a successful response, so a failed
     * load-more retries the same page. For example, a refresh loads page 1 and sets 2, and a
     * pull-up then asks for 2 and leaves 3.
     */
    int page = 1;
    MyAdapter adapter;
    /**
     * The adapter reads this list directly, so rows change by editing the list and then calling
     * notifyDataSetChanged.
     */
    List<ExpenseRecord> list;
    @ViewInject(R.id.listView)
    PullToRefreshListView listView;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expend, null);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        list = new ArrayList<ExpenseRecord>();
        adapter = new MyAdapter(getActivity(), list, R.layout.item_recharge_record);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which route to onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        loadData(false);
    }

    private void loadData(final boolean isAdd) {
        if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            params.put("type", "1"); //1充值
            // A refresh always asks for page 1, however far paging had gone.
            if (!isAdd) {
                params.put("pageCount", 1); //上/下拉刷新的当前页数
            } else {
                params.put("pageCount", page); //上/下拉刷新的当前页数
            }
            ADIWebUtils.showDialog(getActivity(), "加载中...");
            HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/payment/getChargeRecord?",
                    params, HttpUtil.ReturnType.OBJECT, Account.class, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {
                    ADIWebUtils.closeDialog();
                    // The refresh state ends before the attachment check, so the pull indicator
                    // stops even when the fragment has left its activity.
                    listView.onRefreshComplete();
                    if (getActivity() == null) {
                        return; // 页面已关闭
                    }
                    if (object != null) {
                        if (!isAdd) {
                            // After a refresh the next pull-up must fetch page 2, since page 1 was
                            // just loaded.
                            page = 2;
                        } else {
                            page++;
                        }
                        Account account = (Account) object;
                        // The empty hint is set whenever a response holds no records, including an
                        // empty load-more page.
                        if (account.getList().size() == 0){
                            TempUtils.setEmptyView(getActivity(), listView.getRefreshableView(), "暂无充值记录");
                        }
                        // Only a refresh drops the old rows; a load-more appends to them.
                        if (!isAdd) {
                            list.clear();
                        }
                        list.addAll(account.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        if (isNet) {
                            ADIWebUtils.showToast(getActivity(),
                                    getActivity().getResources().getString(R.string.network_anomaly));
                        }
                    }
                }
            });
        } else {
            final HintLoginDialog dialog = new HintLoginDialog(getActivity());
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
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

    class MyAdapter extends CommonAdapter<ExpenseRecord>{

        public MyAdapter(Context context, List<ExpenseRecord> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(ViewHolder holder, ExpenseRecord expenseRecord, View convertView) {
            // The amount comes from getRemainMoney and is shown with a plus sign and the 元 unit.
            holder.setText(R.id.text_sum, "+" + expenseRecord.getRemainMoney() + "元");
            try {
                // Both labels come from the same pay time, using the patterns yyyy/MM/dd and
                // HH:mm; an empty pay time blanks both labels instead.
                if(!ADIWebUtils.isNvl(expenseRecord.getPayTime())){
                    holder.setText(R.id.text_time, ADIWebUtils.string2Date("yyyy/MM/dd", expenseRecord.getPayTime()).toString());
                    holder.setText(R.id.text_small, ADIWebUtils.string2Date("HH:mm", expenseRecord.getPayTime()).toString());
                }else {
                    holder.setText(R.id.text_time,"");
                    holder.setText(R.id.text_small,"");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.setText(R.id.text_status, "充值成功");
        }
    }
}
