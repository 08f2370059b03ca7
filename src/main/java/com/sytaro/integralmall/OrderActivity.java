/*
 * Shows the order confirmation screen for a points purchase, built from a Clearing object passed
 * in the launching intent. It fills in the address, the points totals and a list of shops, and
 * lets the user change the address and remark through child screens whose results come back in
 * onActivityResult. Each shop row can get a delivery time from a picker dialog, and that time is
 * stored on the shop's entry in clearing's shop list. confirmOrder then reads the address, remark
 * and those times, checks login and posts the order. A true reply opens the order list and closes
 * this screen.
 */
package com.sytaro.integralmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.sytaro.bean.ShopList;
import com.sytaro.cart.AddRemarkActivity;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.DateTimePickDialogUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.text.ParseException;
import java.util.List;

/**
 * Description:订单确认
 */
@ContentView(R.layout.activity_order_integral)
public class OrderActivity extends BaseActivity {

	@ViewInject(R.id.text_name)
	TextView text_name;                  //姓名
	@ViewInject(R.id.text_mobile)
	TextView text_mobile;                //电话
	@ViewInject(R.id.text_address)
	TextView text_address;               //地址
	@ViewInject(R.id.text_remark)
	TextView text_remark;                //订单备注
	@ViewInject(R.id.ll_address)
	LinearLayout ll_address;             //收货地址选择
	@ViewInject(R.id.ll_remark)
	LinearLayout ll_remark;              //添加备注
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;      //选中的商品列表

	@ViewInject(R.id.text_totaljf)
	TextView text_totaljf;               //兑换的积分数
	@ViewInject(R.id.text_myjf)
	TextView text_myjf;                  //我的积分数
	@ViewInject(R.id.text_ok)
	TextView text_ok;                    //确认订单

	/**
	 * Order data from the intent extra "clearing". initView dereferences it without a null check.
	 * Its shop list is both the adapter's data and the place where picked delivery times are
	 * written.
	 */
	Clearing clearing;

	/**
	 * Stays null until clearing carries an address or the address screen returns one. confirmOrder
	 * refuses to submit while it is null or has no id.
	 */
	Address address;
	/**
	 * Sent as the remark parameter unchanged if the user never adds a remark.
	 */
	String remark = "暂无备注";
	MyAdapter adapter;
	String myjf;
	String act_ids;  //购物车id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("确认订单");

		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		clearing = (Clearing) intent.getSerializableExtra("clearing");
		act_ids = intent.getStringExtra("act_ids");
		myjf= intent.getStringExtra("myjf");
		text_myjf.setText(myjf + "积分");

		if(!ADIWebUtils.isNvl(clearing.getAddress())){
			// The address arrives as a generic value, so its string form is parsed again as JSON
			// into an Address to show the same fields as a returned address.
			address = JSONObject.parseObject(clearing.getAddress().toString(), Address.class);
			text_name.setText(address.getName());
			text_mobile.setText(address.getPhone());
			text_address.setText("收货地址：" + address.getCity());
		}

		adapter = new MyAdapter(this, clearing.getShopList(), R.layout.item_order_goods);
		listView.setAdapter(adapter);

		text_totaljf.setText(clearing.getSumPoints() + "积分");

	}

	/**
	 * A single handler covers the three clickable areas. The address and remark screens are
	 * started with request codes 0 and 1, but onActivityResult switches on the result code
	 * instead.
	 */
	@OnClick({R.id.ll_address, R.id.ll_remark, R.id.text_ok })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_address: // 收货地址

			Intent intent = new Intent(this,ReceivingAddressActivity.class);
			intent.putExtra("isCallback",1);
			startActivityForResult(intent,0);
			break;

		case R.id.ll_remark:  // 备注信息
			startActivityForResult(new Intent(this,AddRemarkActivity.class),1);
			break;

		case R.id.text_ok:    // 确定订单
			confirmOrder();
			break;
		}

	}

	// 选择时间
	private void showDataDialog(final int position){
		// Opens a date-time picker seeded with the current time, writes the choice into the shop
		// entry at position, then redraws the list. An empty result clears both the time and the
		// range, so the row falls back to its default text.
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(OrderActivity.this, ADIWebUtils.getDateTimeHM());
		dateTimePicKDialog.dateTimePicKDialog(new DateTimePickDialogUtil.TimeCallback() {
			@Override
			public void onResultTime(String time) {
				if(ADIWebUtils.isNvl(time)){
					clearing.getShopList().get(position).setDisTime("");
					clearing.getShopList().get(position).setDisTimeRange("");
					adapter.notifyDataSetChanged();
				}else {
					// Stores the raw pick, then derives the range as the pick followed by its end
					// one hour (3600000 ms) later in HH:mm form: a pick at 10:30 gives the picked
					// string plus "-11:30". If parsing fails, only the range keeps its earlier
					// value.
					clearing.getShopList().get(position).setDisTime(time);
					try
					{
						// 加1个小时
						long millis = ADIWebUtils.Date2Long(time,"yyyy-MM-dd HH:mm")+3600000L;
						clearing.getShopList().get(position).setDisTimeRange(time + "-" + ADIWebUtils.getLongToTime(millis,"HH:mm"));
					} catch (ParseException e)
					{
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();

				}
			}
		});
	}

	/**
	 * Renders one row per shop, showing its name, its delivery text and a nested list of that
	 * shop's cart items with their points. The coupon area is always hidden.
	 */
	class MyAdapter extends CommonAdapter<ShopList> {

		public MyAdapter(Context context, List<ShopList> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(final ViewHolder holder, ShopList shopList, View contentView) {
			holder.setText(R.id.text_mall_name, shopList.getShop_name());

            // A shop with no picked time shows the default one-hour delivery text instead of a
            // range.
            if (ADIWebUtils.isNvl(shopList.getDisTime())) {
                holder.setText(R.id.text_dis_time, "默认1小时送达");
            } else {
                holder.setText(R.id.text_dis_time, shopList.getDisTimeRange());
            }
            holder.getView(R.id.ll_coupon).setVisibility(View.GONE);
            holder.getView(R.id.text_dis_time).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the row position at click time, so showDataDialog updates the shop
                    // entry at that index.
                    showDataDialog(holder.getPosition());
                }
            });

			ListViewForScrollView listView = (ListViewForScrollView) holder.getView(R.id.listView);
			// Each bound shop row gets a new inner adapter over that shop's own cart list.
			listView.setAdapter(new CommonAdapter<CarList>(OrderActivity.this, shopList.getCarList(),R.layout.item_order_goods_item){
				@Override
				public void conver(ViewHolder holder, CarList carList, View contentView) {
					holder.setText(R.id.text_name, carList.getGoodName());
					holder.setText(R.id.text_price, carList.getPoints()+"积分");
				}
			});
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			// Result code 10 carries an Address extra and code 11 carries a remark string. Any
			// other code, or null data, changes nothing.
			switch (resultCode) {
			case 10:
				address = (Address)data.getSerializableExtra("address");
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

    /** 确认订单 */
    private void confirmOrder() {
        // Submission needs an address that has an id. Both failing cases show the same toast.
        if (address != null) {
            if (ADIWebUtils.isNvl(address.getId())) {
                ADIWebUtils.showToast(OrderActivity.this, "您还没有收货地址，快去添加吧");
            } else {

                // Every picked delivery time is compared against this single moment. A time
                // already in the past aborts the whole submission before any request is sent.
                long currentTime = System.currentTimeMillis();
                String sendDate = "";
                for (int i = 0; i < clearing.getShopList().size(); i++) {
                    try {
                        // Shops without a picked time add nothing. A time that fails to parse is
                        // only logged, so that shop is also left out of sendDate.
                        if(!ADIWebUtils.isNvl(clearing.getShopList().get(i).getDisTime())){
                            long time = ADIWebUtils.Date2Long(clearing.getShopList().get(i).getDisTime(),"yyyy-MM-dd HH:mm");
                            if (time < currentTime) {
                                ADIWebUtils.showToast(OrderActivity.this, "配送时间选择有误");
                                return;
                            }
                            // Builds shopId,range entries separated by semicolons: shops 5 and 8
                            // give "5,r5;8,r8;", and the trailing semicolon is cut below.
                            sendDate += clearing.getShopList().get(i).getShop_id()
                                    + ","
                                    + clearing.getShopList().get(i)
                                    .getDisTimeRange() + ";";
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // 去掉最后一个；
                if (!sendDate.equals("")) {
                    sendDate = sendDate.substring(0, sendDate.length() - 1);
                }

                // 未登录
                if (ADIWebUtils.isNvl(Constant.USER_ID)||ADIWebUtils.isNvl(Constant.TOKEN)) {
                    HintLoginDialog dialog = new HintLoginDialog(this);
                    dialog.show();
                    dialog.setClickListener(new HintLoginDialog.ClickListener() {

                        @Override
                        public void doLogin() {
                            startActivity(new Intent(
                                    OrderActivity.this, LoginActivity.class));
                        }

                    });
                    return;
                }
                // The same user id and token checked above go into the request. The remark and
                // sendDate are sent even when unset or empty.
                RequestParams params = new RequestParams();
                params.put("u_id", Constant.USER_ID);
                params.put("token", Constant.TOKEN);
                params.put("address_id", address.getId());
                params.put("act_ids", act_ids);
                params.put("remark", remark);
                params.put("sendDate", sendDate);
                ADIWebUtils.showDialog(OrderActivity.this, "提交中...");

                String url = "http://203.0.113.10/mall/api/order/confirmPointsOrder?";
                HttpUtil.sendRequest(OrderActivity.this, url, params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

                    @Override
                    public void onResult(Object object, boolean isNet) {
                        ADIWebUtils.closeDialog();
                        // The reply is read as a boolean from its string form. Success opens the
                        // order list and finishes this screen; a false reply shows the network
                        // error toast only when isNet is set.
                        if (true == Boolean.parseBoolean(object.toString())) {
                            OrderActivity.this.startActivity(new Intent(OrderActivity.this, MyOrderActivity.class));
                            OrderActivity.this.finish();
                        }else if(isNet){
                            ADIWebUtils.showToast(OrderActivity.this, getResources().getString(R.string.network_anomaly));
                        }
                    }
                });
            }

        } else {
            ADIWebUtils.showToast(OrderActivity.this, "您还没有收货地址，快去添加吧");
        }

    }


}
