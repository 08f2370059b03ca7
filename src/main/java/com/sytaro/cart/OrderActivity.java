/*
 * Runs the checkout screen that turns a cart settlement (the `Clearing` extra plus the `c_ids`
 * string) into a submitted order and then a payment. `initView` fills the address, the totals and
 * one row per shop. The address, remark, payment-method and coupon screens report back through
 * `onActivityResult`, which updates the shared fields `address`, `remark`, `payType`, `excess` and
 * `total`, and also the per-shop entries inside `clearing`. `confirmOrder` checks those fields and
 * posts the order; a non-null `Order` reply goes to `sendPay` unless cash on delivery was chosen.
 * Alipay results come back to `handler`.
 */
package com.sytaro.cart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.PayResult;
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
import com.sytaro.bean.ShopCoupon;
import com.sytaro.bean.ShopList;
import com.sytaro.common.BaseActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ThirdPayUtils;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.DateTimePickDialogUtil;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

/**
 * 提交订单
 */
@ContentView(R.layout.activity_order_cart)
public class OrderActivity extends BaseActivity {

	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	@ViewInject(R.id.ll_address)
	LinearLayout ll_address;
	@ViewInject(R.id.text_name)
	TextView text_name;
	@ViewInject(R.id.text_mobile)
	TextView text_mobile;
	@ViewInject(R.id.text_address)
	TextView text_address;
	@ViewInject(R.id.ll_remark)
	LinearLayout ll_remark;
	@ViewInject(R.id.text_remark)
	TextView text_remark;
	@ViewInject(R.id.check_arrive)
	CheckBox check_arrive;
	@ViewInject(R.id.check_online)
	CheckBox check_online;
	@ViewInject(R.id.layout_pay)
	LinearLayout layout_pay;
	@ViewInject(R.id.text_pay_name)
	TextView text_pay_name;

	@ViewInject(R.id.text_dispatching)
	TextView text_dispatching;
	@ViewInject(R.id.text_sumPrice)
	TextView text_sumPrice;
	@ViewInject(R.id.text_ok)
	TextView text_ok;
	@ViewInject(R.id.text_online)
	TextView text_online;

	/**
	 * Settlement passed in by the caller; its shop list is the same list the adapter shows, so
	 * edits to its entries followed by `notifyDataSetChanged` redraw the rows.
	 */
	Clearing clearing;
	/**
	 * Stays null when the settlement carries no address and no address screen has returned one;
	 * `confirmOrder` treats null like a missing id.
	 */
	Address address;// 收货地址
	MyAdapter adapter;
	/**
	 * Cart item ids received from the caller and forwarded unchanged as the `c_ids` order
	 * parameter.
	 */
	String c_ids;
	/**
	 * Sent as the order remark; it is replaced only when the remark screen returns result code 11.
	 */
	String remark = "暂无备注";
	/**
	 * Payable amount kept as a two-decimal string, e.g. sumPrice "100" and sendfee "5" give
	 * "105.00"; the coupon callback recomputes it and `confirmOrder` compares it with `excess` and
	 * sends it as `sumPrice`.
	 */
	String total;

	/**
	 * -1 means nothing chosen and 4 means online was ticked without a concrete method;
	 * `confirmOrder` rejects both, so online payment only goes through after the payment-type
	 * screen sets 0, 1 or 2.
	 */
	int payType = -1;// 支付类型 0余额支付 1支付宝支付 2微信支付 3货到付款 4在线支付

	/**
	 * Balance returned by the payment-type screen as a string; compared numerically with `total`
	 * only when `payType` is 0.
	 */
	String excess = "0";

	ThirdPayUtils payUtils = new ThirdPayUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("确认订单");

		// Any exception in `initView` (missing extra, unparsable price) is only printed, which can
		// leave the screen partly filled.
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads the intent extras and formats the header values. The address and `total` set here are
	 * the defaults that later callbacks overwrite.
	 */
	private void initView() {
		Intent intent = getIntent();
		clearing = (Clearing) intent.getSerializableExtra("clearing");
		c_ids = intent.getStringExtra("c_ids");

		// The settlement's address is held as JSON text and parsed into `Address`; when it is
		// empty, `address` stays null.
		if (!ADIWebUtils.isNvl(clearing.getAddress())) {
			address = JSONObject.parseObject(clearing.getAddress().toString(), Address.class);
			text_name.setText(address.getName());
			text_mobile.setText(address.getPhone());
			text_address.setText("收货地址：" + address.getCity());
		}

		// Delivery fee is added before any coupon is applied; coupons are subtracted later in the
		// result-code-4 branch of `onActivityResult`.
		total = String.format("%.2f", Double.parseDouble(clearing.getSumPrice()) + Double.parseDouble(clearing.getSendfee()));

		text_sumPrice.setText("总计：" + total + "元");
		text_dispatching.setText("￥" + clearing.getSendfee());

		// Each row is one shop from the settlement; the adapter also wires that row's coupon and
		// delivery-time taps.
		adapter = new MyAdapter(this, clearing.getShopList(), R.layout.item_order_goods);
		listView.setAdapter(adapter);

	}

	/**
	 * Routes taps for the remark, address, submit and payment-method views. The two checkboxes act
	 * as a pair that sets `payType` directly without opening a screen.
	 */
	@OnClick({ R.id.ll_remark, R.id.ll_address, R.id.text_ok, R.id.layout_pay, R.id.check_online, R.id.check_arrive })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_remark:// 留言
			startActivityForResult(new Intent(this, AddRemarkActivity.class), 1);
			break;
		case R.id.ll_address:// 收货地址
			Intent intent = new Intent(this, ReceivingAddressActivity.class);
			intent.putExtra("isCallback", 1);
			startActivityForResult(intent, 0);
			break;
		case R.id.text_ok: {// 提交订单
			confirmOrder();
		}
			break;
		case R.id.layout_pay:// 选择支付方式
			startActivityForResult(new Intent(this, BankPayType.class), 2);
			break;
		// Ticking online forces this box on and the cash-on-delivery box off; it sets 4, which
		// still needs a method from the payment-type screen before submitting.
		case R.id.check_online:
			check_online.setChecked(true);
			check_arrive.setChecked(false);
			payType = 4;
			break;

		// Unticking cash on delivery returns to -1 (nothing chosen). Ticking it clears the method
		// name shown, since no online method applies.
		case R.id.check_arrive:
			if (check_arrive.isChecked()) {
				payType = 3;
				text_pay_name.setText("");
			} else {
				payType = -1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * `position` indexes the settlement's shop list, which matches the row order because the
	 * adapter uses that same list. An empty result clears both time fields, so the row falls back
	 * to its default text.
	 */
	private void showDataDialog(final int position) {

		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this, ADIWebUtils.getDateTimeHM());
		dateTimePicKDialog.dateTimePicKDialog(new DateTimePickDialogUtil.TimeCallback() {

			@Override
			public void onResultTime(String time) {
				if (ADIWebUtils.isNvl(time)) {
					clearing.getShopList().get(position).setDisTime("");
					clearing.getShopList().get(position).setDisTimeRange("");
					adapter.notifyDataSetChanged();
				} else {
					clearing.getShopList().get(position).setDisTime(time);
					try {
						// The end of the window is one hour after the chosen start, e.g. a start
						// of 14:30 is stored as the chosen time followed by "-15:30". A parse
						// failure leaves the previous range in place.
						long selectTimeRange = ADIWebUtils.Date2Long(time, "yyyy-MM-dd HH:mm") + (1000 * 60 * 60);
						clearing.getShopList().get(position).setDisTimeRange(time + "-" + ADIWebUtils.getLongToTime(selectTimeRange, "HH:mm"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Dispatch is by result code (4, 10, 11, 12) as set by the child screens, not by the request
	 * codes used to start them. A null `data` means the user backed out, and nothing changes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		switch (resultCode) {
		case 4:// 优惠券回调
			String shopid = data.getStringExtra("shopid");
			ShopCoupon shopCoupon = (ShopCoupon) data.getSerializableExtra("shopCoupon");
			// `total` is rebuilt from the base amount each time, so subtracting every shop's
			// stored coupon price below keeps coupons chosen earlier. E.g. 105.00 with coupons of
			// 10 and 3 on two shops gives "92.00".
			total = String.format("%.2f", Double.parseDouble(clearing.getSumPrice()) + Double.parseDouble(clearing.getSendfee()));
			for (int i = 0; i < clearing.getShopList().size(); i++) {
				if (clearing.getShopList().get(i).getShop_id().equals(shopid)) {
					clearing.getShopList().get(i).setCouponId(shopCoupon.getC_id());
					clearing.getShopList().get(i).setCouponPrice(shopCoupon.getCashed());
				}

				// The subtraction runs for each shop that holds a coupon price, not only for the
				// shop just updated.
				if (!ADIWebUtils.isNvl(clearing.getShopList().get(i).getCouponPrice()))
					total = String.format("%.2f", Double.parseDouble(total) - Double.parseDouble(clearing.getShopList().get(i).getCouponPrice()));

			}
			adapter.notifyDataSetChanged();
			text_sumPrice.setText("总计：" + total + "元");
			break;

		case 10:// 收货地址回调
			address = (Address) data.getSerializableExtra("address");
			text_name.setText(address.getName());
			text_mobile.setText(address.getPhone());
			text_address.setText("收货地址：" + address.getCity());
			break;

		case 11:// 添加备注返回
			remark = data.getStringExtra("remark");
			text_remark.setText(remark);
			break;

		case 12:
			try {
				// The `payType` extra arrives as a string; a non-numeric value throws and is
				// caught below, and in that case `payType` and `excess` may not both update.
				payType = Integer.parseInt(data.getStringExtra("payType"));
				excess = data.getStringExtra("excess");

				switch (payType) {
				case 0:
					text_pay_name.setText("余额支付");
					payType = 0;
					break;
				case 1:
					text_pay_name.setText("支付宝支付");
					payType = 1;
					break;
				case 2:
					text_pay_name.setText("微信支付");
					payType = 2;
					break;
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in this order: address, payment method, balance, delivery times and login. Each
	 * failure shows a toast or dialog and stops before any request is sent.
	 */
	private void confirmOrder() {
		if (address != null) {
			if (ADIWebUtils.isNvl(address.getId())) {
				ADIWebUtils.showToast(this, "您还没有收货地址，快去添加吧");
			} else if (payType == -1 || payType == 4) {// 在线支付须选定支付宝、微信或余额
				ADIWebUtils.showToast(this, "请选择支付方式");
			} else if (payType == 0 && (Double.parseDouble(excess) < Double.parseDouble(total))) {
				ADIWebUtils.showToast(this, "余额不足");
			} else {
				// 判断配送时间选择是否准确
				long current = System.currentTimeMillis();
				// Collects "shopId,range" pairs joined by ";" for shops with a chosen time. A time
				// earlier than now aborts the whole submit, while a time that fails to parse is
				// skipped for that shop.
				String disTimes = "";
				for (int i = 0; i < clearing.getShopList().size(); i++) {
					try {
						if (!ADIWebUtils.isNvl(clearing.getShopList().get(i).getDisTime())) {
							long currentSelectTime = ADIWebUtils.Date2Long(clearing.getShopList().get(i).getDisTime(), "yyyy-MM-dd HH:mm");
							if (currentSelectTime < current) {
								ADIWebUtils.showToast(this, "配送时间选择有误");
								return;
							}
							disTimes += clearing.getShopList().get(i).getShop_id() + "," + clearing.getShopList().get(i).getDisTimeRange() + ";";
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				// Drops the trailing ";" so two shops produce "a,range;b,range".
				if (!disTimes.equals("")) {
					disTimes = disTimes.substring(0, disTimes.length() - 1);
				}
				
				// Builds "shopId:couponId" pairs joined by ";" for shops that picked a coupon,
				// trimmed the same way.
				String cashVoucher="";
				for (int i = 0; i < clearing.getShopList().size(); i++) {
					if (!ADIWebUtils.isNvl(clearing.getShopList().get(i).getCouponId())) {
						cashVoucher = cashVoucher + clearing.getShopList().get(i).getShop_id() + ":" + clearing.getShopList().get(i).getCouponId() + ";";
					}
				}
				if (!cashVoucher.equals("")) {
					cashVoucher = cashVoucher.substring(0, cashVoucher.length() - 1);
				}
				
				// A non-empty user id and token are needed for the request; otherwise the login
				// prompt is shown and the order is not sent.
				if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
					RequestParams params = new RequestParams();
					params.put("u_id", Constant.USER_ID);
					params.put("token", Constant.TOKEN);
					params.put("address_id", address.getId());
					params.put("c_ids", c_ids);
					params.put("remark", remark);
					params.put("payType", payType + "");
					params.put("sumPrice", String.format("%.2f", Double.parseDouble(total)) + "");
					params.put("sendDate", disTimes);//多商家拼接字符串
					params.put("cashVoucher", cashVoucher);

					Log.e("====u_id====", Constant.USER_ID);
					Log.e("====address_id====", address.getId());
					Log.e("====c_ids====", c_ids);
					Log.e("====remark====", remark);
					Log.e("====payType====", payType + "");
					Log.e("====sumPrice====", String.format("%.2f", Double.parseDouble(total)) + "");
					Log.e("====sendDate====", disTimes);
					Log.e("====cashVoucher====", cashVoucher);

					Log.e("==购物车确认订单==", "http://203.0.113.10/b2b/api/order/chargeWithGiftConfirm?u_id=" + Constant.USER_ID + "&token=***" + "&address_id=" + address.getId() + "&c_ids=" + c_ids
							+ "&remark=" + remark + "&payType=" + payType + "&sumPrice=" + String.format("%.2f", Double.parseDouble(total)) + "&sendDate=" + disTimes+"&cashVoucher="+cashVoucher);

					ADIWebUtils.showDialog(OrderActivity.this,"提交中...");
					// The submit button stays disabled until the reply arrives, so repeated taps
					// cannot post the same order twice. The callback re-enables it in every
					// outcome.
					text_ok.setEnabled(false);
					HttpUtil.sendRequest(this, "http://203.0.113.10/b2b/api/order/confirmOrder1?", params, HttpUtil.ReturnType.OBJECT, Order.class, new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							text_ok.setEnabled(true);
							ADIWebUtils.closeDialog();
							if (object != null) {
								// Cash on delivery (3) ends here with a success toast and the
								// order list. Every other accepted type (0, 1, 2) continues to
								// `sendPay` with the returned order.
								if (payType != 3) {
									Order order = (Order) object;
									sendPay(order);
								} else {
									ADIWebUtils.showToast(OrderActivity.this, "下单成功");
									startActivity(new Intent(OrderActivity.this, MyOrderActivity.class));
									OrderActivity.this.finish();
								}
							} else {
								if (isNet) {
									ADIWebUtils.showToast(OrderActivity.this, getResources().getString(R.string.network_anomaly));
								}
							}
						}

					});
				} else {
					HintLoginDialog dialog = new HintLoginDialog(this);
					dialog.show();
					dialog.setClickListener(new HintLoginDialog.ClickListener() {

						@Override
						public void doLogin() {
							startActivity(new Intent(OrderActivity.this, LoginActivity.class));
						}
					});
				}

			}
		} else {
			ADIWebUtils.showToast(this, "您还没有收货地址，快去添加吧");
		}
	}

	/**
	 * Asks the server for coupons usable at one shop, given the shop's total and its goods ids.
	 * `CouponActivity` opens only when at least one coupon comes back, and its choice returns
	 * under result code 4.
	 */
	private void loadCoupon(final String shopid, String money, String products) {
		if (!ADIWebUtils.isNvl(Constant.USER_ID) && !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("uid", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("shopid", shopid);
			params.put("money", money);
			params.put("products", products);
			params.put("cityid", Constant.CITY_ID);
			HttpUtil.sendRequest(this, "http://203.0.113.10/b2b/api/juan/payJuan?", params, HttpUtil.ReturnType.ARRAY, ShopCoupon.class, new HttpUtil.HttpResult() {

				@Override
				public void onResult(Object object, boolean isNet) {
					if (object != null) {
						List<ShopCoupon> list = (List<ShopCoupon>) object;
						// An empty coupon list opens nothing and shows no message.
						if ((list != null && list.size() > 0)) {
							Intent intent = new Intent(OrderActivity.this, CouponActivity.class);
							intent.putExtra("data", (Serializable) list);
							intent.putExtra("shopid", shopid);
							startActivityForResult(intent, 5);
						}
					}
				}

			});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(this);
			dialog.show();
			dialog.setClickListener(new HintLoginDialog.ClickListener() {

				@Override
				public void doLogin() {
					startActivity(new Intent(OrderActivity.this, LoginActivity.class));
				}
			});
		}

	}

	/**
	 * Sends the payment confirmation for the order ids the server returned. `useCmoney` carries
	 * the order's sum when paying from balance and "0" otherwise.
	 */
	private void sendPay(final Order order) {
		String excessSum = "0";
		if (payType == 0) {
			excessSum = Double.parseDouble(order.getSumPrice()) + "";
		}

		RequestParams params = new RequestParams();
		params.put("u_id", Constant.USER_ID);
		params.put("token", Constant.TOKEN);
		params.put("useCmoney", excessSum);
		params.put("sumPrice", Double.parseDouble(order.getSumPrice()));
		params.put("payType", payType);
		params.put("orderIds", order.getOrderIds());
		params.put("orderIdFlag", order.getOrderIdFlag());

		Log.e("-----u_id------", Constant.USER_ID);
		Log.e("-----useCmoney------", excessSum + "");
		Log.e("-----sumPrice------", Double.parseDouble(order.getSumPrice()) + "");
		Log.e("-----payType------", payType + "");
		Log.e("-----orderIds------", order.getOrderIds());
		Log.e("-----orderIdFlag------", order.getOrderIdFlag());

		ADIWebUtils.showDialog(this, "请稍等...");
		
		HttpUtil.sendRequest(OrderActivity.this, "http://203.0.113.10/b2b/api/payment/confirmInfo?", params, HttpUtil.ReturnType.BOOLEAN, null, new HttpUtil.HttpResult() {

			@Override
			public void onResult(Object object, boolean isNet) {

				ADIWebUtils.closeDialog();
				// The reply must parse as boolean true to continue; a null reply shows the network
				// message only when `isNet` is set.
				if (object != null && true == Boolean.parseBoolean(object.toString())) {
					if (payType == 0) {
						// For balance payment, a sum not above the order's `cmoney` completes the
						// purchase right away and opens the order list.
						if (Double.parseDouble(order.getSumPrice()) <= Double.parseDouble(order.getCmoney())) {
							ADIWebUtils.showToast(OrderActivity.this, "支付成功");
							startActivity(new Intent(OrderActivity.this, MyOrderActivity.class));
							OrderActivity.this.finish();
						} else {
							double money;
							// A negative `cmoney` is treated as no balance, so the remainder is
							// the full sum; otherwise the remainder is the sum minus `cmoney`.
							if (Double.parseDouble(order.getCmoney()) < 0) {
								money = Double.parseDouble(order.getSumPrice());
							} else {
								money = Double.parseDouble(order.getSumPrice()) - Double.parseDouble(order.getCmoney());
							}
							switch (payType) {
							case 1:
								payUtils.callAlipay(String.format("%.2f", money), order.getOrderIdFlag(), "付款", "订单内容", "http://203.0.113.10/b2b/api//payment/aliPay?", handler);
								break;
							case 2:
								payUtils.callWeixinPay(String.format("%.2f", money), order.getOrderIdFlag());
								break;

							default:
								break;
							}
						}
					} else {
						// For Alipay (1) the two-decimal amount and the order flag go to the
						// payment helper, which reports back through `handler`. For WeChat (2)
						// only the amount and flag are passed.
						double money = Double.parseDouble(order.getSumPrice());
						switch (payType) {
						case 1:
							payUtils.callAlipay(String.format("%.2f", money), order.getOrderIdFlag(), "付款", "订单内容", "http://203.0.113.10/b2b/api//payment/aliPay?", handler);
							break;
						case 2:
							payUtils.callWeixinPay(String.format("%.2f", money), order.getOrderIdFlag());
							break;

						default:
							break;
						}
					}
				} else {
					if (isNet) {
						ADIWebUtils.showToast(OrderActivity.this, getResources().getString(R.string.network_anomaly));
					}
				}
			}

		});
	}

	/**
	 * Receives the Alipay result on the main thread as `msg.what` 1 with the raw result string in
	 * `msg.obj`.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// "9000" is treated as paid and opens the order list. "8000" only shows a
				// pending-confirmation toast and keeps this screen, and any other status shows
				// failure.
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(OrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(OrderActivity.this, MyOrderActivity.class));
					OrderActivity.this.finish();
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(OrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Renders one row per shop, with its coupon price, its delivery window and a nested list of
	 * its cart items.
	 */
	class MyAdapter extends CommonAdapter<ShopList> {

		public MyAdapter(Context context, List<ShopList> datas, int layoutId) {
			super(context, datas, layoutId);
		}

		@Override
		public void conver(final ViewHolder holder, final ShopList shopList, View convertView) {

			holder.setText(R.id.text_mall_name, shopList.getShop_name());
			// With no time chosen, the row shows the default one-hour-delivery text instead of a
			// range.
			if (ADIWebUtils.isNvl(shopList.getDisTime())) {
				holder.setText(R.id.text_dis_time, "默认1小时送达");
			} else {
				holder.setText(R.id.text_dis_time, shopList.getDisTimeRange());
			}

			holder.setText(R.id.text_coupon_price, "￥" + shopList.getCouponPrice());

			holder.getView(R.id.ll_coupon).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String goods_id = "";
					// Each goods id is followed by a comma, e.g. ids 12 and 15 give "12,15,", and
					// the result is sent as `products`.
					for (int i = 0; i < shopList.getCarList().size(); i++) {
						goods_id += shopList.getCarList().get(i).getGoods_id() + ",";
					}

					loadCoupon(shopList.getShop_id(), shopList.getSumShopPrice(), goods_id);

				}
			});

			holder.getView(R.id.text_dis_time).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The holder's position is read at tap time, so a recycled row view still
					// edits the shop it currently shows.
					showDataDialog(holder.getPosition());
				}
			});

			ListViewForScrollView listView = (ListViewForScrollView) holder.getView(R.id.listView);
			// Each shop row gets its own adapter over that shop's cart items, showing name,
			// quantity and unit price.
			listView.setAdapter(new CommonAdapter<CarList>(OrderActivity.this, shopList.getCarList(), R.layout.item_order_goods_item) {

				@Override
				public void conver(ViewHolder holder, CarList carList, View convertView) {

					holder.setText(R.id.text_name, carList.getGoodName());
					holder.setText(R.id.text_num, "x" + carList.getCount());
					holder.setText(R.id.text_price, "￥" + carList.getPrice());

				}
			});
		}
	}

}
