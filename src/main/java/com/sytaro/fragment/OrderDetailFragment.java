/*
 * Shows one order's details and offers the actions allowed in its current state, such as cancel,
 * pay, confirm receipt, remind the shop, add a follow-up review and view the refund policy. The
 * host sets the order id, status, shop id and reason through the setters. Then loadData fetches
 * the order, stores it in dingDan, shop and productLists, and fills the injected views. The status
 * given to the fragment, not the fetched order, picks the status label and which action buttons
 * are shown. Each action method checks the login fields in Constant, posts one request and handles
 * the reply in a callback.
 */
package com.sytaro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.uthink.ehome.R;
import com.sytaro.bean.CancelOrder;
import com.sytaro.bean.DingDan;
import com.sytaro.bean.Order;
import com.sytaro.bean.OrderDetail;
import com.sytaro.bean.ProductList;
import com.sytaro.bean.Shop;
import com.sytaro.cart.OrderPayActivity;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.mine.AddEvaluatedActivity;
import com.sytaro.mine.CancelOrderActivity;
import com.sytaro.mine.RefundPolicyActivity;
import com.sytaro.utils.ADIWebUtils;
import com.sytaro.utils.CommonAdapter;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ViewHolder;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.views.ListViewForScrollView;

import java.util.List;

public class OrderDetailFragment extends Fragment {

	@ViewInject(R.id.text_ordder_number)
	TextView text_ordder_number;	//订单号
	@ViewInject(R.id.text_status)
	TextView text_status;			//订单状态
	@ViewInject(R.id.text_warn_jxdj)
	TextView text_warn_jxdj;		//提醒接单
	@ViewInject(R.id.text_warn_send)
	TextView text_warn_send;		//提醒发货
	@ViewInject(R.id.text_receiving)
	TextView text_receiving;		//收货
	@ViewInject(R.id.text_pay)
	TextView text_pay;				//支付
	@ViewInject(R.id.text_evaluate)
	TextView text_evaluate;			//追评
	@ViewInject(R.id.text_tuihuo)
	TextView text_tuihuo;			//退货
	@ViewInject(R.id.text_cancel)
	TextView text_cancel;			//取消
	@ViewInject(R.id.view_left)
	View view_left;
	@ViewInject(R.id.view_right)
	View view_right;
	@ViewInject(R.id.text_name)
	TextView text_name;
	@ViewInject(R.id.text_mobile)
	TextView text_mobile;
	@ViewInject(R.id.text_address)
	TextView text_address;
	@ViewInject(R.id.text_time)
	TextView text_time;				//下单时间
	@ViewInject(R.id.text_shou_time)
	TextView text_shou_time;		//收货时间
	@ViewInject(R.id.text_pay_type)
	TextView text_pay_type;
	@ViewInject(R.id.text_remark)
	TextView text_remark;
	@ViewInject(R.id.text_refund)
	TextView text_refund;			//退款政策
	
	@ViewInject(R.id.text_shop_name)
	TextView text_shop_name;
	@ViewInject(R.id.text_dispat)
	TextView text_dispat;
	@ViewInject(R.id.text_coupon)
	TextView text_coupon;
	@ViewInject(R.id.text_online)
	TextView text_online;
	@ViewInject(R.id.text_total)
	TextView text_total;
	@ViewInject(R.id.listView)
	ListViewForScrollView listView;
	
	/**
	 * Order number, sent as "titles" by the detail, cancel, pay and receipt requests and as
	 * "orderId" by the two reminder requests.
	 */
	String orderId;
	/**
	 * Numeric status code kept as text and parsed with Integer.parseInt when the views are filled;
	 * null leaves the label and every action button untouched.
	 */
	String status;
	/**
	 * Filled only by a successful loadData reply; the refund, review and cancel handlers read the
	 * name, mobile and other fields from it.
	 */
	DingDan dingDan;
	Shop shop;
	List<ProductList> productLists;
	/**
	 * Passed unchanged with the order id to the accept and ship reminder requests.
	 */
	public String shop_id;
	/**
	 * Shown as the status text only when status falls outside 0 to 10 and this is not empty per
	 * ADIWebUtils.isNvl.
	 */
	public String reason;
	
	/**
	 * Must be set before the view is created, because onCreateView calls loadData right away and
	 * sends this value.
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	
	public void setReason(String reason){
		this.reason = reason;
	}
	
    @SuppressLint("InflateParams") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, which is why InflateParams is suppressed.
		View view = inflater.inflate(R.layout.fragment_order_detail, null);
		// Injection has to run before loadData, because the request callback writes straight into
		// the injected views.
		ViewUtils.inject(this, view);
		loadData();
		return view;
	}
    
    /**
     * Bound to the seven action views by xUtils injection; each id goes to one branch below.
     */
    @OnClick({R.id.text_refund,R.id.text_cancel,R.id.text_receiving,R.id.text_warn_jxdj,R.id.text_warn_send,R.id.text_pay,R.id.text_evaluate})
	private void onClick(View view){
		switch (view.getId()) {
		case R.id.text_refund:
			Intent intent = new Intent(getActivity(),RefundPolicyActivity.class);
			intent.putExtra("orderId", orderId);
			// Reads the order from the most recent successful load, so this assumes loadData has
			// already filled dingDan.
			intent.putExtra("orderName", dingDan.getName());
			intent.putExtra("orderMobile", dingDan.getMobile());
			startActivity(intent);
			break;
		case R.id.text_cancel:
			cancelOrder();
			break;
		case R.id.text_receiving:
			receiving();
			break;
		case R.id.text_warn_jxdj:
			warnJxdj(orderId, shop_id);
			break;
		case R.id.text_warn_send:
			warnSend(orderId, shop_id);
			break;
		case R.id.text_pay:
			initOrderPay(orderId);
			break;
		case R.id.text_evaluate:
			//追评
			Intent intentEvate = new Intent(getActivity(), AddEvaluatedActivity.class);
			// The follow-up review screen gets the order number under the key "titles", plus the
			// order date, receipt time and address.
			intentEvate.putExtra("titles", orderId);
			intentEvate.putExtra("appDate", dingDan.getAppdate());
			intentEvate.putExtra("takeGoodsTime", dingDan.getTakeGoodsTime());
			intentEvate.putExtra("address", dingDan.getAddress());
			startActivity(intentEvate);
			break;
		default:
			break;
		}
	}
    
    /**
     * 订单详情
     */
	@SuppressWarnings("static-access")
	public void loadData() {
		// Every request method opens with this same check; if either the user id or the token is
		// empty, it shows the login prompt and sends nothing.
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("titles", orderId);
			ADIWebUtils.showDialog(getActivity(), "加载中...");
			// With CT_ALLARRAY the callback gets the raw reply and casts it to a String for JSON
			// parsing, so OrderDetail.class is not used to map it here.
			HttpUtil.sendRequest(
					getActivity(),
					"http://203.0.113.10/B2B4Origin/api/order/orderInfo?",
					params,
					HttpUtil.ReturnType.CT_ALLARRAY,
					OrderDetail.class,
					new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object json, boolean isNet) {
							Log.e("==============", json + "");
							// Closes the progress dialog first, so it is dismissed on every path,
							// whether the reply succeeded, failed or was null.
							ADIWebUtils.closeDialog();
							if (json != null) {
								try {
									JSONObject obj = JSONObject
											.parseObject((String) json);
									String error = obj.getString("error");
									String information = obj.getString("information");
									// "0000" is the only success code; any other code shows the
									// server's information text and leaves the earlier order data
									// in place. A missing error field throws here, and the catch
									// below then returns without drawing anything.
									if (error.equals("0000")) {
										JSONObject datas_obj = obj.getJSONObject("datas");
										dingDan = datas_obj.getObject("dingDan", DingDan.class);
										shop = datas_obj.getObject("shop", Shop.class);
										// Turns the productList array back into text and parses it
										// into typed ProductList objects for the adapter below.
										productLists = JSONArray.parseArray(datas_obj.getJSONArray("productList").toJSONString(), ProductList.class);
									} else {
										ADIWebUtils.showToast(getActivity(), information);
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
									return;
								}
								// Drawing is kept in its own try, so a parse failure returns
								// early, while a failure here only stops the views that come after
								// the failing line.
								try {
									text_ordder_number.setText(dingDan.getTitles());
									if(status != null){
										// A status that is not a number throws
										// NumberFormatException, so the catch below skips all
										// later fields, including name, address and products.
										switch (Integer.parseInt(status)) {
										// Codes 0 to 5 reveal cancel, pay, remind and refund
										// buttons step by step. Codes 7 to 9 repeat the ship,
										// deliver and review labels without the refund button.
										case 0:
											text_status.setText("待付款");
											text_cancel.setVisibility(View.VISIBLE);
											text_pay.setVisibility(View.VISIBLE);
											break;
										case 1:
											text_status.setText("待接单");
											text_cancel.setVisibility(View.VISIBLE);
											text_warn_jxdj.setVisibility(View.VISIBLE);
											break;
										case 2:
											text_status.setText("待发货");
											text_refund.setVisibility(View.VISIBLE);
											text_warn_send.setVisibility(View.VISIBLE);
											break;
										case 3:
											text_status.setText("配送中");
											text_receiving.setVisibility(View.VISIBLE);
											text_refund.setVisibility(View.VISIBLE);
											break;
										case 4:
											text_status.setText("待评价");
											text_evaluate.setVisibility(View.VISIBLE);
											text_refund.setVisibility(View.VISIBLE);
											break;
										case 5:
											text_status.setText("已评价");
											text_refund.setVisibility(View.VISIBLE);
											break;
										// Cancelled orders show no action buttons; only the two
										// spacer views become visible.
										case 6:
											text_status.setText("已取消");
											view_left.setVisibility(View.VISIBLE);
											view_right.setVisibility(View.VISIBLE);
											break;
										case 7:
											text_status.setText("待发货");
											text_warn_send.setVisibility(View.VISIBLE);
											break;
										case 8:
											text_status.setText("配送中");
											text_receiving.setVisibility(View.VISIBLE);
											break;
										case 9:
											text_status.setText("待评价");
											text_evaluate.setVisibility(View.VISIBLE);
											break;
										case 10:
											text_status.setText("已完成");
											break;
										// Any other code, for example 11 or a negative number,
										// falls through to here and shows the reason as both the
										// status text and the return label.
										default:
											if(!ADIWebUtils.isNvl(reason)){
												text_tuihuo.setVisibility(View.VISIBLE);
												text_tuihuo.setText(reason);
												text_status.setText(reason);
											}
											break;
										}
									}
									text_name.setText(dingDan.getName());
									text_mobile.setText(dingDan.getMobile());
									text_address.setText(dingDan.getAddress());
									text_time.setText(dingDan.getAppdate_str());
									text_shou_time.setText(dingDan.getTakeGoodsTime_str());
									if(!ADIWebUtils.isNvl(dingDan.getZf_type())){
										// The payment field is a comma-separated list of numeric
										// codes. For example, "1,2" splits into ["1","2"], type[1]
										// is "2", and the label becomes the WeChat payment text.
										String[] type = dingDan.getZf_type().split(",");
										String payType;
										if(type.length > 1){ //多个支付方式时取第二个
											payType = type[1];
										}else{
											payType = type[0];
										}
										// Codes 0 to 4 map to balance, Alipay, WeChat, cash on
										// delivery and points; any other number clears the label.
										// Text that is not a number throws and is caught below.
										switch (Integer.parseInt(payType)) {
										case 0:
											text_pay_type.setText("余额支付");
											break;
										case 1:
											text_pay_type.setText("支付宝支付");
											break;
										case 2:
											text_pay_type.setText("微信支付");
											break;
										case 3:
											text_pay_type.setText("货到付款");
											break;
										case 4:
											text_pay_type.setText("积分兑换");
											break;
										default:
											text_pay_type.setText("");
											break;
										}
									}else{
										text_pay_type.setText("");
									}
									text_remark.setText(dingDan.getBz());
									
									text_shop_name.setText(shop.getCSname());
									// The delivery fee and the item prices get a yuan sign in
									// front, and the total gets the yuan character after it.
									// Coupon and online amounts are always left blank.
									text_dispat.setText("￥" + dingDan.getSendFee());
									text_coupon.setText("");
									text_online.setText("");
									text_total.setText(dingDan.getMoney() + "元");
									// Each reply builds a new adapter over the freshly parsed
									// list; each row shows the item name, "x" plus the count, and
									// the price.
									listView.setAdapter(new CommonAdapter<ProductList>(getActivity(), productLists, R.layout.item_order_goods_item) {

										@Override
										public void conver(ViewHolder holder, ProductList goodsList, View convertView) {
											holder.setText(R.id.text_name, goodsList.getGoodName());
											holder.setText(R.id.text_num, "x" + goodsList.getCount());
											holder.setText(R.id.text_price, "￥" + goodsList.getPrice());
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// A null reply shows the network error toast only when isNet is
								// true and the fragment is still attached to an activity.
								if (isNet && getActivity() != null) {
									ADIWebUtils.showToast(
											getActivity(),
											getActivity().getResources().getString(R.string.network_anomaly));
								}
							}
						}
					});
		} else {
			// Not logged in: the prompt dialog's login action opens LoginActivity, and the request
			// is not retried afterwards.
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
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
	 * 取消订单
	 */
	private void cancelOrder(){
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("titles", orderId);
			ADIWebUtils.showDialog(getActivity(), "取消中...");
			HttpUtil.sendRequest(
					getActivity(),
					"http://203.0.113.10/B2B4Origin/api/order/cancelOrder?",
					params,
					HttpUtil.ReturnType.OBJECT,
					CancelOrder.class,
					new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null) {
								try {
									// With ReturnType.OBJECT, HttpUtil delivers an already mapped
									// CancelOrder, so a direct cast is enough.
									CancelOrder cancelOrder = (CancelOrder) object;
									if(cancelOrder != null){
										// "2" means the server wants a reason, so the cancel form
										// opens for this order. "9" means it was cancelled
										// directly, so the host activity closes. Anything else,
										// including null, shows an unknown-state toast.
										String enable = cancelOrder.getEnable(); // 2:进入取消订单页 9:取消成功
										if("2".equals(enable)){
											Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
											intent.putExtra("titles", orderId);
											intent.putExtra("orderName", dingDan.getName());
											intent.putExtra("orderMonile", dingDan.getMobile());
											startActivity(intent);
										}else if("9".equals(enable)){
											ADIWebUtils.showToast(getActivity(), "取消成功");
											// Closes the whole host activity, not just this
											// fragment, so the user goes back to the previous
											// screen.
											getActivity().finish();
										}else{
											ADIWebUtils.showToast(getActivity(), "未知状态");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								if (isNet && getActivity() != null) {
									ADIWebUtils.showToast(
											getActivity(),
											getActivity()
													.getResources()
													.getString(
															R.string.network_anomaly));
								}
							}
						}
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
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
	public void onResume() {
		super.onResume();
		// Refetches on every resume, so the screen is refreshed after coming back from the cancel,
		// review or refund screens. Because onCreateView also calls loadData, the first display
		// sends the request from both places.
		loadData();
	}
	
	/**
	 * 订单支付
	 */
	private void initOrderPay(String orderId){
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("titles", orderId);
			ADIWebUtils.showDialog(getActivity(), "结算中...");
			HttpUtil.sendRequest(
					getActivity(),
					"http://203.0.113.10/B2B4Origin/api/payment/payOrderInit?",
					params,
					HttpUtil.ReturnType.OBJECT,
					Order.class,
					new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (object != null) {
								// The init reply is handed to OrderPayActivity unchanged, and the
								// detail screen closes so that back navigation skips it.
								Order order = (Order) object;
								Intent i = new Intent(getActivity(), OrderPayActivity.class);
								i.putExtra("order", order);
								startActivity(i);
								getActivity().finish();
							} else {
								if (isNet && getActivity() != null) {
									ADIWebUtils.showToast(
											getActivity(),
											getActivity()
													.getResources()
													.getString(
															R.string.network_anomaly));
								}
							}
						}
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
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
	 * 收货
	 */
	private void receiving(){
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("titles", orderId);
			ADIWebUtils.showDialog(getActivity(), "收货中...");
			HttpUtil.sendRequest(
					getActivity(),
					"http://203.0.113.10/B2B4Origin/api/order/confirmReceive?",
					params,
					HttpUtil.ReturnType.BOOLEAN,
					null,
					new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// String.valueOf turns a null reply into "null", and parseBoolean
							// accepts only "true" in any letter case. So null, "false" and any
							// other text all take the error branch.
							if (true == Boolean.parseBoolean(String.valueOf(object))) {
								ADIWebUtils.showToast(getActivity(), "收货成功");
								// A successful receipt closes the host activity, so the updated
								// order is not redrawn here.
								getActivity().finish();
							} else {
								if (isNet && getActivity() != null) {
									ADIWebUtils.showToast(
											getActivity(),
											getActivity().getResources().getString(R.string.network_anomaly));
								}
							}
						}
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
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
	 * 提醒接单
	 */
	private void warnJxdj(String orderId,String shop_id){
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			// Unlike the detail, cancel, pay and receipt calls, the reminder endpoints take the
			// order number under "orderId" together with shop_id.
			params.put("orderId", orderId);
			params.put("shop_id", shop_id);
			ADIWebUtils.showDialog(getActivity(), "提醒接单中...");
			HttpUtil.sendRequest(
					getActivity(),
					"http://203.0.113.10/B2B4Origin/api/orderMessage/remindTakeOrder?",
					params,
					HttpUtil.ReturnType.BOOLEAN,
					null,
					new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							if (true == Boolean.parseBoolean(String.valueOf(object))) {
								ADIWebUtils.showToast(getActivity(), "提醒接单成功");
								// A successful reminder also closes the host activity, the same as
								// a confirmed receipt.
								getActivity().finish();
							} else {
								if (isNet && getActivity() != null) {
									ADIWebUtils.showToast(
											getActivity(),
											getActivity().getResources()
													.getString(R.string.network_anomaly));
								}
							}
						}
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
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
	 * 提醒发货
	 */
	private void warnSend(String orderId,String shop_id){
		if (!ADIWebUtils.isNvl(Constant.USER_ID)
				&& !ADIWebUtils.isNvl(Constant.TOKEN)) {
			RequestParams params = new RequestParams();
			params.put("u_id", Constant.USER_ID);
			params.put("token", Constant.TOKEN);
			params.put("orderId", orderId);
			params.put("shop_id", shop_id);
			ADIWebUtils.showDialog(getActivity(), "提醒中...");
			HttpUtil.sendRequest(
					getActivity(),
					"http://203.0.113.10/B2B4Origin/api/orderMessage/remindSendGoods?",
					params,
					HttpUtil.ReturnType.BOOLEAN,
					null,
					new HttpUtil.HttpResult() {

						@Override
						public void onResult(Object object, boolean isNet) {
							ADIWebUtils.closeDialog();
							// Same check as the receipt flow: only a reply that reads as "true"
							// counts as success, and then the host activity is closed.
							if (true == Boolean.parseBoolean(String.valueOf(object))) {
								ADIWebUtils.showToast(getActivity(), "提醒发货成功");
								getActivity().finish();
							} else {
								if (isNet && getActivity() != null) {
									ADIWebUtils.showToast(
											getActivity(),
											getActivity().getResources()
													.getString(R.string.network_anomaly));
								}
							}
						}
					});
		} else {
			HintLoginDialog dialog = new HintLoginDialog(getActivity());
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
