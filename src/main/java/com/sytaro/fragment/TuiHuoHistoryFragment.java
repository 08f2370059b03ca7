/*
 * Shows the user's finished return orders and opens an order's details on tap. initView starts
 * loadHistoryList and sets an empty hint on the list. The request posts the user id, the token and
 * statuses 1 and 2 to the return-order endpoint and expects an array of ReturnHistory. On success
 * a new adapter is set that fills each order row, nests a horizontal adapter for the goods images
 * and maps the return status to a label. With no user id or token, a login prompt appears instead.
 */
package com.sytaro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.ReturnHistory;
import com.sytaro.bean.ReturnHistoryGoods;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.TempUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class TuiHuoHistoryFragment extends Fragment {
    @ViewInject(R.id.listView)
    ListView listView;
    List<ReturnHistory> history;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview, null);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        history = new ArrayList<ReturnHistory>();
        loadHistoryList();
        // The hint is attached once, right after the request starts, not inside its callback.
        TempUtils.setEmptyView(getActivity(), listView, "暂无退货记录");
    }

    /**
     * 退货历史订单
     */
    private void loadHistoryList() {
        if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
            RequestParams params = new RequestParams();
            // This endpoint takes the user id under uid, unlike the u_id key used by the
            // order-status and recharge requests.
            params.put("uid", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            // Asks for returns in states 1 and 2 together, which the row labels below show as
            // failed and succeeded refunds.
            params.put("status", "1,2");
            ADIWebUtils.showDialog(getActivity(), "加载中……");
            HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/order/returnOrder?",
                    params, HttpUtil.ReturnType.ARRAY, ReturnHistory.class, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {
                    ADIWebUtils.closeDialog();
                    // A null result only closes the dialog; no toast or login prompt is shown.
                    if (object != null) {
                        final List<ReturnHistory> histories = (List<ReturnHistory>) object;
                        // A new adapter is built over the returned list on each load rather than
                        // reusing one.
                        listView.setAdapter(new CommonAdapter<ReturnHistory>(getActivity(), histories, R.layout.item_my_order) {
                            @Override
                            public void conver(ViewHolder holder, final ReturnHistory history, View convertView) {
                                holder.setText(R.id.text_shopname, history.getShopName());
                                holder.setText(R.id.text_code, history.getOrderNum());
                                // The order time is taken from the first goods item, so each
                                // history needs at least one goods entry.
                                holder.setText(R.id.text_time, history.getGoodsList().get(0).getCoDate());
                                holder.setText(R.id.text_money, history.getMoney());
                                // This local horizontal list shadows the fragment's listView field
                                // and gets its own adapter for each row.
                                HorizontialListView listView = (HorizontialListView) holder.getView(R.id.listView);
                                listView.setAdapter(new CommonAdapter<ReturnHistoryGoods>(getActivity(), history.getGoodsList(), R.layout.item_myorder_goodslist) {
                                    @Override
                                    public void conver(ViewHolder holder, ReturnHistoryGoods returnHistoryGoods, View convertView) {
                                        // Image paths from the server are appended to the fixed
                                        // resources base address.
                                        holder.setImageLoad(R.id.image_goods, "http://203.0.113.10/edian_resources" + returnHistoryGoods.getImage());
                                    }
                                });
                                String status = history.getReturnStatus();
                                // 1 and 2 map to refund failed and refund succeeded, and 0 maps to
                                // under review; any other value sets no status text.
                                if (status.equals("1")) {
                                    holder.setText(R.id.text_status, "退款失败");
                                } else if (status.equals("2")) {
                                    holder.setText(R.id.text_status, "退款成功");
                                } else if (status.equals("0")) {
                                    holder.setText(R.id.text_status, "审核中");
                                }
                                // Tapping the whole row opens OrderDetailActivity with the order
                                // number as orderId, the fixed status 110 and the return reason.
                                convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                                        intent.putExtra("orderId", history.getOrderNum());
                                        intent.putExtra("status", "110");
                                        intent.putExtra("reason", history.getReason());
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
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
}
