/*
 * Shows the delivery progress of one order as a vertical timeline. When the view is created,
 * loadData posts the user id, the token and the order id given through setOrderId to the
 * order-status endpoint. If the id or token is empty, it shows a login prompt instead. The
 * shipping status in the returned OrderStatus decides how many timeline rows to build, and setlist
 * fills the list by adding that same object again and again. The anonymous adapter draws each row
 * from its position alone and marks the row whose position equals the status. setOrderId must
 * therefore be called before the fragment's view is created.
 */
package com.sytaro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.Member;
import com.sytaro.bean.OrderStatus;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流状态
 */
@SuppressLint("InflateParams")
public class OrderStatusFragment extends Fragment {

    @ViewInject(R.id.listView)
    ListViewForScrollView listView;
    /**
     * orderId is sent as the titles parameter of the request, so it must be set before the view is
     * created.
     */
    String orderId, status;
    public String shop_id;
    /**
     * Response object shared with setlist, which rewrites its shipping status while it fills the
     * row list.
     */
    OrderStatus orderStatus;
    @ViewInject(R.id.text_evaluate)
    TextView text_evaluate;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_status, null);
        ViewUtils.inject(this, view);
        // The load runs inside onCreateView, so the request fires each time the view is rebuilt,
        // and the listView is already injected by the time the callback sets its adapter.
        loadData();
        return view;
    }

    private void loadData() {
        // Both the global user id and the token must be non-empty; otherwise no request is sent
        // and the login prompt below is shown instead.
        if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
            RequestParams params = new RequestParams();
            params.put("u_id", Constant.USER_ID);
            params.put("token", Constant.TOKEN);
            // The order id goes out under the key titles.
            params.put("titles", orderId);
            ADIWebUtils.showDialog(getActivity(), "加载中...");
            HttpUtil.sendRequest(getActivity(), "http://203.0.113.10/UthinkB2B4Origin/api/order/getUserOrderStatus?",
                    params, HttpUtil.ReturnType.OBJECT, OrderStatus.class, new HttpUtil.HttpResult() {
                @Override
                public void onResult(Object object, boolean isNet) {
                    // The loading dialog is closed first, on success and on failure alike.
                    ADIWebUtils.closeDialog();
                    if (object != null) {
                        orderStatus = (OrderStatus) object;
                        // The status is read into a final local before setlist runs, because
                        // setlist overwrites the shipping status on the shared object; the adapter
                        // compares row positions against this saved value, not against the status
                        // field set by setStatus.
                        final String status = orderStatus.getShipping().getStatus();
                        final List<OrderStatus> orderStatus_list = new ArrayList<OrderStatus>();
                        // Status n builds n+1 rows: "0" adds the object once, "1" to "5" go
                        // through setlist with lengths 2 to 6, and any other value leaves the list
                        // empty, so no rows appear.
                        if (status.equals("0")) {
                            orderStatus_list.add(orderStatus);
                        } else if (status.equals("1")) {
                            setlist(orderStatus_list, 2);
                        } else if (status.equals("2")) {
                            setlist(orderStatus_list, 3);
                        } else if (status.equals("3")) {
                            setlist(orderStatus_list, 4);
                        } else if (status.equals("4")) {
                            setlist(orderStatus_list, 5);
                        } else if (status.equals("5")) {
                            setlist(orderStatus_list, 6);
                        }

                        // Every row holds the same OrderStatus object, so each row's text depends
                        // only on its position, 0 to 5, and each position names one delivery stage
                        // and its time field.
                        listView.setAdapter(new CommonAdapter<OrderStatus>(getActivity(),
                                orderStatus_list, R.layout.item_order_sta_item) {
                            @SuppressLint("NewApi")
                            @Override
                            public void conver(ViewHolder holder, OrderStatus orderStatus, View convertView) {
                                // The position is turned into a string so it can be compared with
                                // the saved status; for example, status "3" gives rows 0 to 3, and
                                // only row 3 gets the current_status icon while the rest get
                                // before_status.
                                String status_pos = holder.getPosition() + "";
                                if (status.equals(status_pos)) {
                                    holder.setImageResource(R.id.image_status, R.drawable.current_status);
                                } else {
                                    holder.setImageResource(R.id.image_status, R.drawable.before_status);
                                }
                                if (status_pos.equals("0")) {
                                    holder.setText(R.id.tv_status, "已下单(待配送)");
                                    holder.setText(R.id.tv_status_time, "下单时间：" + orderStatus.getShipping().getCreate_time_str());
                                    // The connector line height is set in raw pixels, since
                                    // LayoutParams.height is measured in pixels; plain stages use
                                    // 60.
                                    holder.getView(R.id.rl_status_line).getLayoutParams().height = 60;
                                } else if (status_pos.equals("1")) {
                                    holder.setText(R.id.tv_status, "已派单");
                                    holder.setText(R.id.tv_status_time, "派单时间：" + orderStatus.getShipping().getAllocating_time_str());
                                    holder.getView(R.id.rl_status_line).getLayoutParams().height = 60;
                                } else if (status_pos.equals("2")) {
                                    // Row 2, courier accepted, calls setmember, which grows the
                                    // line to 180 and fills in the courier name and phone.
                                    setmember(holder, orderStatus);
                                    holder.setText(R.id.tv_status, "配送员已接单");
                                    holder.setText(R.id.tv_status_time, "接单时间：" + orderStatus.getShipping().getReceive_order_time_str());
                                } else if (status_pos.equals("3")) {
                                    holder.getView(R.id.rl_status_line).getLayoutParams().height = 60;
                                    holder.setText(R.id.tv_status, "配送员已到商家");
                                    holder.setText(R.id.tv_status_time, "到商家时间：" + orderStatus.getShipping().getArrive_shop_time_str());
                                } else if (status_pos.equals("4")) {
                                    holder.getView(R.id.rl_status_line).getLayoutParams().height = 60;
                                    holder.setText(R.id.tv_status, "配送员取货成功");
                                    holder.setText(R.id.tv_status_time, "取货时间：" + orderStatus.getShipping().getTake_goods_time_str());
                                } else if (status_pos.equals("5")) {
                                    holder.getView(R.id.rl_status_line).getLayoutParams().height = 60;
                                    holder.setText(R.id.tv_status, "配送员货已送达");
                                    holder.setText(R.id.tv_status_time, "货已送达时间：" + orderStatus.getShipping().getArrive_user_time_str());
                                }
                                // Visibility of the courier views is set on every row, so only row
                                // 2 shows them, whatever state the row view had before.
                                if (status_pos.equals("2")) {
                                    holder.getView(R.id.tv_status_member).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.ll_status_menber).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.tv_status_member).setVisibility(View.GONE);
                                    holder.getView(R.id.ll_status_menber).setVisibility(View.GONE);
                                }
                            }

                            // Turns the member field into text with toString and, unless
                            // ADIWebUtils.isNvl finds it empty, parses it with fastjson into a
                            // Member for the name and mobile labels; otherwise those labels keep
                            // their earlier text.
                            private void setmember(ViewHolder holder, OrderStatus orderStatus) {
                                holder.getView(R.id.rl_status_line).getLayoutParams().height = 180;
                                holder.getView(R.id.tv_status_member).setVisibility(View.VISIBLE);
                                holder.getView(R.id.ll_status_menber).setVisibility(View.VISIBLE);
                                if (!ADIWebUtils.isNvl(orderStatus.getMember().toString())) {
                                    Member member = JSONObject.parseObject(orderStatus.getMember().toString(), Member.class);
                                    holder.setText(R.id.tv_status_menbername, "配送员：" + member.getCtname());
                                    holder.setText(R.id.tv_status_menbermob, member.getCmob());
                                }
                            }
                        });
                    } else {
                        // The network-error toast appears only when the failure is reported as a
                        // network one and the fragment is still attached, since getActivity
                        // returns null after detaching.
                        if (isNet && getActivity() != null) {
                            ADIWebUtils.showToast(getActivity(),
                                    getActivity().getResources().getString(R.string.network_anomaly));
                        }
                    }
                }
            });
        } else {
            // The prompt's login action opens LoginActivity; nothing in this fragment reloads the
            // status afterward.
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

    /**
     * Adds the shared orderStatus length times and sets its shipping status to 0 through length-1
     * on the way. Because every entry is the same object, it ends holding length-1, which equals
     * the original status for each caller here; for example, length 4 leaves "3".
     */
    private void setlist(List<OrderStatus> orderStatus_list, int length) {
        for (int i = 0; i < length; i++) {
            orderStatus.getShipping().setStatus(i + "");
            orderStatus_list.add(orderStatus);
        }
    }


}
