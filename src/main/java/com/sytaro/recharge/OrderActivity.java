/*
 * Confirms a recharge-with-gift order before payment. initView fills the screen from a Clearing
 * extra and a c_ids string. It shows the address, total and one row per shop, with that shop's
 * gift items nested inside. The address and remark come back from child screens through
 * onActivityResult, and each shop's delivery time comes from a date-time picker that writes into
 * the Clearing's shop list. confirmOrder checks the address, delivery times and login, then posts
 * everything. A returned Order is handed on to RechargeActivity.
 */
package com.sytaro.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.address.ReceivingAddressActivity;
import com.sytaro.bean.Address;
import com.sytaro.bean.CarList;
import com.sytaro.bean.Clearing;
import com.sytaro.bean.Order;
import com.sytaro.bean.ShopList;
import com.sytaro.cart.AddRemarkActivity;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.DateTimePickDialogUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.text.ParseException;
import java.util.List;

@ContentView(R.layout.activity_affirm_order)
public class OrderActivity extends BaseActivity {

    /**
     * Holds the shop list that the adapter, the date picker and confirmOrder all read and change
     * in place.
     */
    Clearing clearing;
    /**
     * Set from the Clearing's address in initView or from the address screen's result;
     * confirmOrder rejects the order while this or its id is empty.
     */
    Address address;    //选中地址
    MyAdapter adapter;
    /**
     * Sent unchanged as product_ids.
     */
    String c_ids;

    /**
     * Stays as this placeholder text unless the remark screen returns a value.
     */
    String remark = "暂无备注";    // 顾客留言
    int payType = 4;

    @ViewInject(R.id.listView)
    ListViewForScrollView listView;

    @ViewInject(R.id.ll_remark)
    LinearLayout ll_remark;
    @ViewInject(R.id.ll_address)
    LinearLayout ll_address;

    @ViewInject(R.id.text_ok)
    TextView text_ok;
    @ViewInject(R.id.text_sumPrice)
    TextView text_sumPrice;
    @ViewInject(R.id.text_name)     // 收件人
            TextView text_name;
    @ViewInject(R.id.text_mobile)   // 电话
            TextView text_mobile;
    @ViewInject(R.id.text_address)  // 收货地址
            TextView text_address;
    @ViewInject(R.id.text_remark)  // 留言
            TextView text_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("确认订单");
        // If initView throws, for example on a sum price that doesn't parse, the stack trace is
        // printed and the screen stays partly filled.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        clearing = (Clearing) intent.getSerializableExtra("clearing");
        c_ids = intent.getStringExtra("c_ids");

        if (!ADIWebUtils.isNvl(clearing.getAddress())) {
            // The address is read from the Clearing field's text form as JSON into an Address.
            address = JSONObject.parseObject(clearing.getAddress().toString(), Address.class);
            text_name.setText(address.getName());
            text_mobile.setText(address.getPhone());
            text_address.setText("收货地址：" + address.getCity());
        }

        // Prints two decimals, so a sum price of "12.5" shows as 12.50.
        text_sumPrice.setText("总计：" + String.format("%.2f", Double.parseDouble(clearing.getSumPrice())) + "元");

        adapter = new MyAdapter(this, clearing.getShopList(), R.layout.item_order_goods);
        listView.setAdapter(adapter);
    }

    /**
     * 选择配送时间
     */
    private void showDataDialog(final int position) {
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(OrderActivity.this, ADIWebUtils.getDateTimeHM());
        dateTimePicKDialog.dateTimePicKDialog(new DateTimePickDialogUtil.TimeCallback() {
            @Override
            public void onResultTime(String yyyyMMddHHmm) {
                // An empty pick clears both the time and its range, so the row falls back to its
                // default text.
                if (ADIWebUtils.isNvl(yyyyMMddHHmm)) {
                    clearing.getShopList().get(position).setDisTime("");
                    clearing.getShopList().get(position).setDisTimeRange("");
                    adapter.notifyDataSetChanged();
                } else {
                    clearing.getShopList().get(position).setDisTime(yyyyMMddHHmm);
                    long date = 0;
                    try {
                        date = ADIWebUtils.Date2Long(yyyyMMddHHmm, "yyyy-MM-dd HH:mm");
                        // The range ends one hour (3,600,000 ms) after the picked start. A 14:30
                        // pick stores the picked text followed by "-15:30".
                        long timeRange = date + 1000 * 60 * 60;
                        clearing.getShopList().get(position).setDisTimeRange(yyyyMMddHHmm + "-" + ADIWebUtils.getLongToTime(timeRange, "HH:mm"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.ll_address, R.id.ll_remark, R.id.text_ok})
    private void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.ll_address:       //地址
                intent = new Intent(OrderActivity.this, ReceivingAddressActivity.class);
                // The isCallback extra asks the address screen to return a choice; the result
                // arrives in onActivityResult.
                intent.putExtra("isCallback", 1);
                startActivityForResult(intent, 0);
                break;

            case R.id.ll_remark:       //留言
                intent = new Intent(OrderActivity.this, AddRemarkActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.text_ok:          //确认订单
                confirmOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on resultCode, not requestCode: 10 carries a chosen address and 11 a
        // remark. Any other code, or a null intent, changes nothing.
        if (data != null) {
            switch (resultCode) {
                case 10:
                    address = (Address) data.getSerializableExtra("address");
                    text_name.setText(address.getName());
                    text_mobile.setText(address.getPhone());
                    text_address.setText("收货地址：" + address.getCity());
                    break;
                case 11:
                    remark = data.getStringExtra("remark");
                    text_remark.setText(remark);
                    break;
            }
        }
    }

    /**
     * Builds one row per shop in the Clearing; each row holds its own nested list of that shop's
     * gift items.
     */
    class MyAdapter extends CommonAdapter<ShopList> {

        public MyAdapter(Context context, List<ShopList> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void conver(final ViewHolder holder, final ShopList shopList, View convertView) {
            // 显示总金额
            holder.setText(R.id.text_mall_name, "金额：" + String.format("%.2f", Double.parseDouble(clearing.getSumPrice())));

            holder.getView(R.id.ll_coupon).setVisibility(View.GONE);

            // The position is read when the row is clicked, so a recycled row edits the shop it
            // currently shows.
            holder.getView(R.id.text_dis_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选择配送时间
                    showDataDialog(holder.getPosition());
                }
            });

            if (ADIWebUtils.isNvl(shopList.getDisTime())) {
                // With no time picked, the row shows the default one-hour delivery text.
                holder.setText(R.id.text_dis_time, "默认1小时送达");
            } else {
                holder.setText(R.id.text_dis_time, shopList.getDisTimeRange());
            }

            ListViewForScrollView listView = (ListViewForScrollView) holder.getView(R.id.listView);
            CommonAdapter commonAdapter = new CommonAdapter<CarList>(OrderActivity.this, shopList.getCarList(), R.layout.item_order_goods_item) {
                @Override
                public void conver(final ViewHolder holder, CarList carList, View convertView) {
                    holder.setText(R.id.text_name, carList.getGoodName());
                    holder.setText(R.id.text_num, "x" + carList.getCount());
                    // Every nested item is labelled as a gift instead of showing a price; the
                    // count shows as "x" plus the number, for example x3.
                    holder.setText(R.id.text_price, "赠品");

                }
            };
            listView.setAdapter(commonAdapter);
        }
    }

    /**
     * 确认并提交订单
     */
    private void confirmOrder() {
        // A null address and an address without an id both stop here with the same toast.
        if (address != null) {
            if (ADIWebUtils.isNvl(address.getId())) {
                ADIWebUtils.showToast(this, "您还没有收货地址，快去添加吧");
                return;
            }
        } else {
            ADIWebUtils.showToast(this, "您还没有收货地址，快去添加吧");
            return;
        }

        long current = System.currentTimeMillis();//当前时间毫秒数
        String disTimes = "";
        // Only shops with a picked time are checked. A time earlier than now aborts the whole
        // order; a valid one adds "shopId,range;" to disTimes.
        for (int i = 0; i < clearing.getShopList().size(); i++) {
            try {
                if (!ADIWebUtils.isNvl(clearing.getShopList().get(i).getDisTime())) {
                    long currentSelectTime = ADIWebUtils.Date2Long(clearing.getShopList().get(i).getDisTime(), "yyyy-MM-dd HH:mm");
                    if (currentSelectTime < current) {
                        ADIWebUtils.showToast(this, "配送时间选择有误");
                        return;
                    } else {
                        disTimes += clearing.getShopList().get(i).getShop_id() + "," + clearing.getShopList().get(i).getDisTimeRange() + ";";
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Drops the trailing semicolon, so two shops give "5,range;7,range". With no times picked,
        // sendDate stays empty.
        if (!disTimes.equals("")) {
            disTimes = disTimes.substring(0, disTimes.length() - 1);
        }

        // The login check comes after address and time validation, so those errors show first.
        if (ADIWebUtils.isNvl(Constant.USER_ID) || ADIWebUtils.isNvl(Constant.TOKEN)) {
            // 显示对话框。提醒用户需要先登录后购买
            HintLoginDialog dialog = new HintLoginDialog(this);
            dialog.show();
            dialog.setClickListener(new HintLoginDialog.ClickListener() {
                @Override
                public void doLogin() {
                    startActivity(new Intent(OrderActivity.this, LoginActivity.class));
                }
            });
            return;
        }

        RequestParams params = new RequestParams();
        params.put("u_id", Constant.USER_ID);
        params.put("token", Constant.TOKEN);
        params.put("address_id", address.getId());
        params.put("product_ids", c_ids);
        params.put("remark", remark);
        // payType is always sent as the literal "1", whatever the payType field holds.
        params.put("payType", "1");   // 支付方式
        params.put("sumPrice", "" + String.format("%.2f", Double.parseDouble(clearing.getSumPrice())));
        params.put("sendDate", disTimes);

        Log.e("==充值有礼、确认订单==", "http://203.0.113.10/b2b/api/order/chargeWithGiftConfirm?u_id=" + Constant.USER_ID + "&token=***" + "&address_id=" + address.getId() + "&product_ids=" + c_ids
                + "&remark=" + remark + "&payType=1&sumPrice=" + String.format("%.2f", Double.parseDouble(clearing.getSumPrice())) + "&sendDate=" + disTimes);

        ADIWebUtils.showDialog(this, "提交中...");
        // The reply is parsed into an Order; a null result means the order was not created.
        HttpUtil.sendRequest(this, "http://203.0.113.10/b2b/api/order/chargeWithGiftConfirm?", params, HttpUtil.ReturnType.OBJECT,
                Order.class, new HttpUtil.HttpResult() {
                    @Override
                    public void onResult(Object object, boolean isNet) {
                        ADIWebUtils.closeDialog();
                        // On success the Order is passed on for payment and this screen closes. On
                        // failure the user stays here to retry, and a toast appears only when
                        // isNet is set.
                        if (object != null) {
                            Order order = (Order) object;
                            Intent intent = new Intent(OrderActivity.this, RechargeActivity.class);
                            intent.putExtra("order", order);
                            startActivity(intent);
                            finish();
                        } else {
                            if (isNet) {
                                ADIWebUtils.showToast(OrderActivity.this, getResources().getString(R.string.network_anomaly));
                            }
                        }
                    }
                });
    }

}
