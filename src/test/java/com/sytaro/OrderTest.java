package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytaro.cart.BankPayType;
import com.sytaro.cart.OrderPayActivity;
import com.sytaro.common.Constant;
import com.sytaro.jpush.DialogActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.bean.GoodsPingContent;
import com.sytaro.mine.AddEvaluatedActivity;
import com.sytaro.mine.CancelOrderActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.mine.RefundPolicyActivity;
import com.sytaro.mine.TuiHuoActivity;
import com.sytaro.mine.WaitEvaluatedActivity;
import com.sytaro.supermarket.EvaluateGoodsActivity;
import com.uthink.ehome.R;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Test
	public void myOrdersListTheMembersOrdersWithTheirCountsAndOpenOne() {
		TestApp.launch();
		TestApp.newMember();
		String unpaid = placeOrder("10011", "1");
		String cancelled = placeOrder("10021", "1");
		call("order/cancelOrder", "titles=" + cancelled);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.click(main, R.id.radio_mine);
		TestApp.click(main, R.id.llOrder);
		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next(main)).setup().get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listView)).getRefreshableView();
		TestApp.waitFor("orders", () -> list.getAdapter().getCount() == 3);
		assertEquals("进行中 1", text(orders, R.id.text_handing));
		assertEquals("已完成 0", text(orders, R.id.text_complete));
		assertEquals("已取消 1", text(orders, R.id.text_cancel));
		// newest first: the cancelled order, then the unpaid one
		assertEquals("订单号  " + unpaid, ((TextView) row(list, 2).findViewById(R.id.text_code)).getText().toString());
		assertEquals("待付款", ((TextView) row(list, 2).findViewById(R.id.text_status)).getText().toString());
		row(list, 2).performClick();
		Intent detail = next(orders);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(unpaid, detail.getStringExtra("orderId"));
		assertEquals("0", detail.getStringExtra("status"));
	}

	@Test
	public void orderDetailShowsTheOrderItsShopGoodsAndDeliverySteps() {
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "3");
		JSONObject info = call("order/orderInfo", "titles=" + titles).getJSONObject("datas");
		OrderDetailActivity detail = detail(titles, "1", info.getJSONObject("dingDan").getString("shop_id"));
		ListView goods = detail.findViewById(R.id.listView);
		TestApp.waitFor("order", () -> goods.getAdapter() != null);
		assertEquals(titles, text(detail, R.id.text_ordder_number));
		assertEquals("待接单", text(detail, R.id.text_status));
		assertEquals("货到付款", text(detail, R.id.text_pay_type));
		assertEquals(info.getJSONObject("shop").getString("cSname"), text(detail, R.id.text_shop_name));
		JSONObject line = info.getJSONArray("productList").getJSONObject(0);
		assertEquals(line.getString("goodName"), ((TextView) row(goods, 0).findViewById(R.id.text_name)).getText().toString());
		assertEquals("x1", ((TextView) row(goods, 0).findViewById(R.id.text_num)).getText().toString());

		// the delivery steps: placed only, then (accepted) placed and dispatched
		TestApp.click(detail, R.id.radio_status);
		TestApp.waitFor("steps", () -> stepCount(detail) == 1);
		assertEquals("已下单(待配送)", ((TextView) row(steps(detail), 0).findViewById(R.id.tv_status)).getText().toString());
		call("orderMessage/remindTakeOrder", "orderId=" + titles);
		OrderDetailActivity again = detail(titles, "2", info.getJSONObject("dingDan").getString("shop_id"));
		TestApp.click(again, R.id.radio_status);
		TestApp.waitFor("steps", () -> stepCount(again) == 2);
		assertEquals("已派单", ((TextView) row(steps(again), 1).findViewById(R.id.tv_status)).getText().toString());
	}

	@Test
	public void cancellingAnUnpaidOrderIsImmediateAndAnAcceptedOneAsksWhy() {
		TestApp.launch();
		TestApp.newMember();
		String unpaid = placeOrder("10011", "1");
		OrderDetailActivity detail = loaded(detail(unpaid, "0", ""));
		TestApp.click(detail, R.id.text_cancel);
		TestApp.waitFor("cancelled", detail::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("6", order(unpaid).getString("dd_status"));

		String placed = placeOrder("10021", "3");
		OrderDetailActivity detail2 = loaded(detail(placed, "1", ""));
		TestApp.click(detail2, R.id.text_cancel);
		TestApp.waitFor("reason form", () -> shadowOf(detail2).peekNextStartedActivity() != null);
		CancelOrderActivity form = Robolectric.buildActivity(CancelOrderActivity.class, next(detail2)).setup().get();
		assertEquals("李四", text(form, R.id.edit_name));
		assertEquals("13912345678", text(form, R.id.edit_mobile));
		TestApp.click(form, R.id.ll_commit);
		assertEquals("请填写取消订单原因", ShadowToast.getTextOfLatestToast());
		assertEquals("1", order(placed).getString("dd_status"));
		((EditText) form.findViewById(R.id.edit_context)).setText("不想要了");
		TestApp.click(form, R.id.ll_commit);
		TestApp.waitFor("cancelled", form::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertTrue(detail2.isFinishing());
		assertEquals("6", order(placed).getString("dd_status"));
		assertEquals("不想要了", order(placed).getString("cancelReason"));
	}

	@Test
	public void anUnpaidOrderIsPaidFromItsDetailThroughTheBillingStandInWhichAnswersUnpaid() {
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "1");
		OrderDetailActivity detail = loaded(detail(titles, "0", ""));
		TestApp.click(detail, R.id.text_pay);
		TestApp.waitFor("pay screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, next(detail)).setup().get();
		assertEquals("应付金额：" + order(titles).getString("money") + "元", text(pay, R.id.text_sumPrice));
		choosePayType(pay, R.id.check_alipay);
		assertEquals("支付宝支付", text(pay, R.id.text_pay_name));
		TestApp.click(pay, R.id.text_ok);
		TestApp.waitFor("billing answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!pay.isFinishing());
		JSONObject o = order(titles);
		assertEquals("0", o.getString("dd_status"));
		assertEquals("1", o.getString("zf_type"));
	}

	@Test
	public void paymentFromTheBalanceIsRefusedWhenTooLowAndTakesTheMoneyOtherwise() {
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "1");
		OrderDetailActivity detail = loaded(detail(titles, "0", ""));
		TestApp.click(detail, R.id.text_pay);
		TestApp.waitFor("pay screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent payIntent = next(detail);
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
		choosePayType(pay, R.id.check_excess);
		TestApp.click(pay, R.id.text_ok);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

		topUp("100");
		OrderPayActivity pay2 = Robolectric.buildActivity(OrderPayActivity.class, payIntent).setup().get();
		choosePayType(pay2, R.id.check_excess);
		TestApp.click(pay2, R.id.text_ok);
		TestApp.waitFor("paid", pay2::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MyOrderActivity.class.getName(), next(pay2).getComponent().getClassName());
		JSONObject o = order(titles);
		assertEquals("1", o.getString("dd_status"));
		assertEquals(String.format("%.2f", 100 - Double.parseDouble(o.getString("money"))),
				call("member/personalinfo", "cUserId=" + Constant.USER_ID).getJSONObject("datas").getString("cmoney"));
	}

	@Test
	public void remindersFromTheDetailMoveTheOrderOn() {
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "3");
		OrderDetailActivity waiting = loaded(detail(titles, "1", "101"));
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.text_warn_jxdj).getVisibility());
		TestApp.click(waiting, R.id.text_warn_jxdj);
		TestApp.waitFor("reminded", waiting::isFinishing);
		assertEquals("提醒接单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", order(titles).getString("dd_status"));

		OrderDetailActivity accepted = loaded(detail(titles, "2", "101"));
		assertEquals(View.VISIBLE, accepted.findViewById(R.id.text_warn_send).getVisibility());
		TestApp.click(accepted, R.id.text_warn_send);
		TestApp.waitFor("reminded", accepted::isFinishing);
		assertEquals("提醒发货成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", order(titles).getString("dd_status"));
	}

	@Test
	public void receiptIsConfirmedFromTheDetailOfAnOrderOnItsWay() {
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "3");
		call("orderMessage/remindTakeOrder", "orderId=" + titles);
		call("orderMessage/remindSendGoods", "orderId=" + titles);
		OrderDetailActivity detail = loaded(detail(titles, "3", "101"));
		assertEquals("配送中", text(detail, R.id.text_status));
		TestApp.click(detail, R.id.text_receiving);
		TestApp.waitFor("received", detail::isFinishing);
		assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
		assertEquals("4", order(titles).getString("dd_status"));
	}

	@Test
	public void aRefundAskedFromTheDetailIsListedUnderReviewAndOpensTheOrder() {
		TestApp.launch();
		TestApp.newMember();
		String titles = received("10011");
		OrderDetailActivity detail = loaded(detail(titles, "4", "101"));
		TestApp.click(detail, R.id.text_refund);
		Intent ask = next(detail);
		RefundPolicyActivity refund = Robolectric.buildActivity(RefundPolicyActivity.class, ask).setup().get();
		assertEquals("13912345678", text(refund, R.id.edit_mobile));
		((EditText) refund.findViewById(R.id.edit_context)).setText("商品有破损");
		TestApp.click(refund, R.id.ll_commit);
		TestApp.waitFor("asked", refund::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// a second request for the same order is refused with the server's word
		RefundPolicyActivity again = Robolectric.buildActivity(RefundPolicyActivity.class, ask).setup().get();
		((EditText) again.findViewById(R.id.edit_context)).setText("再次申请");
		TestApp.click(again, R.id.ll_commit);
		TestApp.waitFor("refusal", () -> "该订单已申请过退款".equals(ShadowToast.getTextOfLatestToast()));

		TuiHuoActivity refunds = TestApp.start(TuiHuoActivity.class);
		TestApp.waitFor("under review", () -> count(shownList(refunds)) == 1);
		View row = row(shownList(refunds), 0);
		assertEquals("订单号  " + titles, ((TextView) row.findViewById(R.id.text_code)).getText().toString());
		assertEquals("商品有破损", ((TextView) row.findViewById(R.id.text_status)).getText().toString());
		row.performClick();
		Intent opened = next(refunds);
		assertEquals(titles, opened.getStringExtra("orderId"));
		OrderDetailActivity shown = loaded(Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get());
		assertEquals("商品有破损", text(shown, R.id.text_status));
		assertEquals(View.VISIBLE, shown.findViewById(R.id.text_tuihuo).getVisibility());

		// finished refunds: none yet
		TestApp.click(refunds, R.id.radio_history);
		TestApp.waitFor("finished", () -> count(shownList(refunds)) == 0
				&& shownList(refunds).getEmptyView() != null);
		assertEquals("暂无退货记录", ((TextView) shownList(refunds).getEmptyView()).getText().toString());
	}

	@Test
	public void aReceivedOrderWaitsForItsReviewWhichTheGoodsReviewsThenShow() {
		TestApp.launch();
		String phone = TestApp.newMember();
		String titles = received("10011");
		WaitEvaluatedActivity waiting = TestApp.start(WaitEvaluatedActivity.class);
		ListView list = waiting.findViewById(R.id.listView);
		TestApp.waitFor("orders to review", () -> count(list) == 1);
		row(list, 0).performClick();
		OrderDetailActivity detail = loaded(Robolectric.buildActivity(OrderDetailActivity.class, next(waiting)).setup().get());
		assertEquals("待评价", text(detail, R.id.text_status));
		TestApp.click(detail, R.id.text_evaluate);
		AddEvaluatedActivity review = Robolectric.buildActivity(AddEvaluatedActivity.class, next(detail)).setup().get();
		assertEquals(titles, text(review, R.id.text_order_number));
		((RatingBar) review.findViewById(R.id.app_ratingbar)).setRating(5);
		((EditText) review.findViewById(R.id.text_context)).setText("太短了");
		TestApp.click(review, R.id.ll_submit);
		assertEquals("评论内容不能少于10个字符", ShadowToast.getTextOfLatestToast());
		String words = "苹果很新鲜，送货也快，" + phone;
		((EditText) review.findViewById(R.id.text_context)).setText(words);
		TestApp.click(review, R.id.ll_submit);
		TestApp.waitFor("reviewed", review::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		assertEquals("5", order(titles).getString("dd_status"));

		Intent goods = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EvaluateGoodsActivity.class);
		goods.putExtra("goodsId", "1001");
		EvaluateGoodsActivity reviews = Robolectric.buildActivity(EvaluateGoodsActivity.class, goods).setup().get();
		ListView shown = ((PullToRefreshListView) reviews.findViewById(R.id.listView)).getRefreshableView();
		TestApp.waitFor("reviews", () -> count(shown) > 1);
		GoodsPingContent first = (GoodsPingContent) shown.getAdapter().getItem(1);
		assertEquals(words, first.getC_text());
		assertEquals("5", first.getGrade());
		WaitEvaluatedActivity after = TestApp.start(WaitEvaluatedActivity.class);
		TestApp.waitFor("nothing to review", () -> count((ListView) after.findViewById(R.id.listView)) == 0);
	}

	@Test
	public void atStartTheAppAsksTheMemberToRateEachUnratedDelivery() {
		TestApp.launch();
		TestApp.newMember();
		String older = received("10011");
		String newer = received("10021");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.waitFor("rating dialog", () -> shadowOf(main).peekNextStartedActivity() != null);
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, next(main)).setup().get();
		TestApp.waitFor("deliveries", () -> text(dialog, R.id.txt_num_progress).equals("1/2"));
		assertEquals(newer, text(dialog, R.id.pinglun_tv));
		((RatingBar) dialog.findViewById(R.id.app_ratingbar)).setRating(3);
		TestApp.click(dialog, R.id.sure_btn);
		assertEquals(older, text(dialog, R.id.pinglun_tv));
		assertEquals("2/2", text(dialog, R.id.txt_num_progress));
		TestApp.click(dialog, R.id.skip_btn);
		assertTrue(dialog.isFinishing());
		TestApp.waitFor("rated", () -> call("shipping/getNoEvaluateOrders", "").getJSONArray("datas").isEmpty());
	}

	@Test
	public void aDeliveryRatingPushOpensTheRatingDialogForItsOrder() {
		TestApp.launch();
		TestApp.newMember();
		String titles = received("10011");
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		JSONObject message = new JSONObject();
		message.put("sub_category", "6");
		message.put("orderId", titles);
		JSONObject extras = new JSONObject();
		extras.put("eMsg", message.toJSONString());
		push.putExtra(JPushInterface.EXTRA_EXTRA, extras.toJSONString());
		org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), opened.getComponent().getClassName());
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, opened).setup().get();
		assertEquals(titles, text(dialog, R.id.pinglun_tv));
		assertEquals("1/1", text(dialog, R.id.txt_num_progress));
		TestApp.click(dialog, R.id.sure_btn);
		assertTrue(dialog.isFinishing());
		TestApp.waitFor("rated", () -> call("shipping/getNoEvaluateOrders", "").getJSONArray("datas").isEmpty());
	}

	// ---- helpers ----

	/** Places an order of one product through the backend as checkout does (payType 1 unpaid, 3 cash on delivery). */
	private static String placeOrder(String productId, String payType) {
		if (call("address/getAddresslist", "").getJSONArray("datas").isEmpty()) {
			call("address/insert_address", "name=李四&phone=13912345678&city=上海市黄浦区&address=人民大道1号&enable=1");
		}
		String addressId = call("address/getAddresslist", "").getJSONArray("datas").getJSONObject(0).getString("id");
		call("car/addCar", "product_id=" + productId + "&count=1");
		String cartId = call("car/goCar", "").getJSONObject("datas").getJSONArray("orderGoodsList").getJSONObject(0)
				.getJSONArray("carList").getJSONObject(0).getString("id");
		call("order/confirmOrder", "c_ids=" + cartId);
		JSONObject order = call("order/confirmOrder1", "c_ids=" + cartId + "&address_id=" + addressId + "&payType="
				+ payType + "&remark=&sendDate=&cashVoucher=").getJSONObject("datas");
		if (!"3".equals(payType)) { // cash on delivery is placed without paying
			call("payment/confirmInfo", "payType=" + payType + "&orderIds=" + order.getString("orderIds") + "&orderIdFlag="
				+ order.getString("orderIdFlag") + "&sumPrice=" + order.getString("sumPrice") + "&useCmoney=0");
		}
		return order.getString("orderIds");
	}

	/** Picks the pay type on BankPayType as the pay screen opens it, and hands the choice back. */
	private static void choosePayType(OrderPayActivity pay, int checkBox) {
		TestApp.click(pay, R.id.layout_pay);
		Intent request = next(pay);
		BankPayType types = Robolectric.buildActivity(BankPayType.class, request).setup().get();
		TextView balance = types.findViewById(R.id.text_excess);
		TestApp.waitFor("balance", () -> balance.getText().length() > 0);
		TestApp.click(types, checkBox);
		TestApp.click(types, R.id.ll_ok);
		assertTrue(types.isFinishing());
		shadowOf(pay).receiveResult(request, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
	}

	/** A top-up of the member's balance, paid (the payment's notify reaches the server). */
	private static void topUp(String money) {
		String trade = call("payment/charge", "money=" + money + "&payType=1&city_id=1").getJSONObject("datas").getString("titles");
		try {
			java.net.URL notify = new java.net.URL(System.getProperty("ehome.server") + "/b2b/api//payment/aliPay?out_trade_no="
					+ trade + "&trade_status=TRADE_SUCCESS");
			assertEquals("success", new String(notify.openStream().readAllBytes(), "UTF-8"));
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** An order placed (cash on delivery), accepted, sent and received: it waits for its review and delivery rating. */
	private static String received(String productId) {
		String titles = placeOrder(productId, "3");
		call("orderMessage/remindTakeOrder", "orderId=" + titles);
		call("orderMessage/remindSendGoods", "orderId=" + titles);
		call("order/confirmReceive", "titles=" + titles);
		return titles;
	}

	/** A backend call as the logged-in member; fails on a refusal. */
	private static JSONObject call(String path, String params) {
		JSONObject answer = TestApp.call(path, "u_id=" + Constant.USER_ID + "&token=" + Constant.TOKEN + "&" + params);
		assertEquals(path + ": " + answer.getString("information"), "0000", answer.getString("error"));
		return answer;
	}

	private static JSONObject order(String titles) {
		return call("order/orderInfo", "titles=" + titles).getJSONObject("datas").getJSONObject("dingDan");
	}


	/** The order detail as the order list opens it. */
	private static OrderDetailActivity detail(String titles, String status, String shopId) {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		i.putExtra("orderId", titles);
		i.putExtra("status", status);
		i.putExtra("shop_id", shopId);
		return Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
	}

	/** Waits until the detail shows its order. */
	private static OrderDetailActivity loaded(OrderDetailActivity detail) {
		TextView number = detail.findViewById(R.id.text_ordder_number);
		TestApp.waitFor("order detail", () -> number.getText().length() > 0);
		return detail;
	}

	/** The list of the fragment the activity shows in its R.id.context, or null before it is shown. */
	private static ListView shownList(android.support.v4.app.FragmentActivity a) {
		android.support.v4.app.Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.context);
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.listView);
	}

	private static int count(ListView list) {
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** The delivery steps list of the status tab, once it is shown. */
	private static ListView steps(OrderDetailActivity detail) {
		android.support.v4.app.Fragment f = detail.getSupportFragmentManager().findFragmentById(R.id.context);
		return f instanceof com.sytaro.fragment.OrderStatusFragment && f.getView() != null
				? (ListView) f.getView().findViewById(R.id.listView) : null;
	}

	private static int stepCount(OrderDetailActivity detail) {
		ListView l = steps(detail);
		return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount();
	}

	private static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertTrue("nothing started", i != null);
		return i;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list row at that adapter position, laid out. */
	private static android.view.View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
