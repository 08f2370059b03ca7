/*
 * Robolectric tests of the order side: the order list and detail, cancelling, paying, reminders
 * and receipt, refunds, reviews and delivery ratings. Orders are put in place on the backend with
 * placeOrder or received, then a screen is built on them; detail and loaded wait until the order
 * number shows, so later checks see loaded data. After each action a test checks the toast and the
 * server's order, read through order(titles). Its dd_status steps as the tests assert: 0 unpaid, 1
 * after a cash-on-delivery order or a payment, 2 after the take reminder, 3 after the send
 * reminder, 4 received, 5 reviewed and 6 cancelled.
 */
package com.sytaro;

import static com.sytaro.OrderSteps.awaitNext;
import static com.sytaro.OrderSteps.call;
import static com.sytaro.OrderSteps.count;
import static com.sytaro.OrderSteps.next;
import static com.sytaro.OrderSteps.order;
import static com.sytaro.OrderSteps.placeOrder;
import static com.sytaro.OrderSteps.received;
import static com.sytaro.OrderSteps.row;
import static com.sytaro.OrderSteps.shownList;
import static com.sytaro.OrderSteps.text;
import static com.sytaro.OrderSteps.topUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytaro.cart.BankPayType;
import com.sytaro.cart.OrderPayActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test launches the app and makes a new member, so orders and their counts start from empty.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTest {

	@Test
	public void myOrdersListTheMembersOrdersWithTheirCountsAndOpenOne() {
		// One Alipay order left unpaid and one cancelled; placeOrder with payType 1 leaves its
		// order unpaid.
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
		// Three rows for the two orders, which take rows 1 and 2.
		TestApp.waitFor("orders", () -> count(list) == 3);
		// The counters show one in progress, the unpaid order, and one cancelled.
		assertEquals("进行中 1", text(orders, R.id.text_handing));
		assertEquals("已完成 0", text(orders, R.id.text_complete));
		assertEquals("已取消 1", text(orders, R.id.text_cancel));
		// newest first: the cancelled order, then the unpaid one
		assertEquals("订单号  " + unpaid, text(row(list, 2), R.id.text_code));
		assertEquals("待付款", text(row(list, 2), R.id.text_status));
		// Opening the unpaid order passes its id and status "0" to the detail.
		row(list, 2).performClick();
		Intent detail = next(orders);
		assertEquals(unpaid, detail.getStringExtra("orderId"));
		assertEquals("0", detail.getStringExtra("status"));
	}

	@Test
	public void orderDetailShowsTheOrderItsShopGoodsAndDeliverySteps() {
		// A cash-on-delivery order reminded to be taken reaches status 2, shown as awaiting
		// shipment.
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "3");
		call("orderMessage/remindTakeOrder", "orderId=" + titles);
		OrderDetailActivity detail = detail(titles, "2");
		ListView goods = detail.findViewById(R.id.listView);
		assertEquals("待发货", text(detail, R.id.text_status));
		assertEquals("货到付款", text(detail, R.id.text_pay_type));
		assertEquals("优家自营超市", text(detail, R.id.text_shop_name));
		assertEquals("苹果", text(row(goods, 0), R.id.text_name));
		// The first goods row shows product 10011 with quantity x1.
		assertEquals("x1", text(row(goods, 0), R.id.text_num));

		// the delivery steps of an accepted order: placed, dispatched
		TestApp.click(detail, R.id.radio_status);
		shadowOf(Looper.getMainLooper()).idle(); // the status tab replaces the detail
		// Two steps for an order accepted but not yet sent.
		TestApp.waitFor("steps", () -> count(shownList(detail)) == 2);
		assertEquals("已下单(待配送)", text(row(shownList(detail), 0), R.id.tv_status));
		assertEquals("已派单", text(row(shownList(detail), 1), R.id.tv_status));

		// the steps left while they fail to load show nothing
		ActivityController<OrderDetailActivity> left = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", titles).putExtra("status", "2")).setup();
		// A second detail is loaded, then its status tab opened inside held and the screen
		// destroyed before the steps arrive; no toast may appear.
		loaded(left.get());
		TestApp.held(() -> {
			TestApp.click(left.get(), R.id.radio_status);
			// executePendingTransactions makes the status fragment start its load before the
			// destroy.
			left.get().getSupportFragmentManager().executePendingTransactions();
			return left.pause().stop().destroy();
		});
		assertNull(ShadowToast.getLatestToast());

		// the detail left, or shown, while its load fails
		TestApp.held(() -> Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", titles).putExtra("status", "2")).setup().pause().stop().destroy());
		// The detail before this one is destroyed at once while held and must not throw; this one
		// is kept, and its failed load shows the network anomaly toast.
		OrderDetailActivity failed = TestApp.held(() -> Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("orderId", titles).putExtra("status", "2")).setup().get());
		TestApp.waitFor("failure", () -> failed.getString(R.string.network_anomaly).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void cancellingAnUnpaidOrderIsImmediateAndAnAcceptedOneAsksWhy() {
		// Unpaid orders cancel straight from the detail; placed cash-on-delivery ones go through
		// the reason form.
		TestApp.launch();
		TestApp.newMember();
		String unpaid = placeOrder("10011", "1");
		OrderDetailActivity detail = detail(unpaid, "0");
		TestApp.click(detail, R.id.text_cancel);
		TestApp.waitFor("cancelled", detail::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals("6", order(unpaid).getString("dd_status"));

		String placed = placeOrder("10021", "3");
		OrderDetailActivity detail2 = detail(placed, "1");
		TestApp.click(detail2, R.id.text_cancel);
		// The form opens after the detail's answer, hence awaitNext; its mobile field holds the
		// phone of the address placeOrder used.
		CancelOrderActivity form = Robolectric.buildActivity(CancelOrderActivity.class, awaitNext(detail2)).setup().get();
		assertEquals("13912345678", text(form, R.id.edit_mobile));
		// An empty reason is refused with a toast and the order stays at 1.
		TestApp.click(form, R.id.ll_commit);
		assertEquals("请填写取消订单原因", ShadowToast.getTextOfLatestToast());
		assertEquals("1", order(placed).getString("dd_status"));
		((EditText) form.findViewById(R.id.edit_context)).setText("不想要了");
		TestApp.click(form, R.id.ll_commit);
		TestApp.waitFor("cancelled", form::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		// A successful cancel finishes the detail that opened the form too, and the reason is
		// stored on the order.
		assertTrue(detail2.isFinishing());
		assertEquals("6", order(placed).getString("dd_status"));
		assertEquals("不想要了", order(placed).getString("cancelReason"));
	}

	@Test
	public void anUnpaidOrderIsPaidFromItsDetailThroughTheBillingStandInWhichAnswersUnpaid() {
		// The Alipay attempt answers failure: the pay screen stays, and the order stays unpaid (0)
		// with zf_type 1.
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "1");
		OrderDetailActivity detail = detail(titles, "0");
		TestApp.click(detail, R.id.text_pay);
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, awaitNext(detail)).setup().get();
		// The amount due is the server's money field for the order.
		assertEquals("应付金额：" + order(titles).getString("money") + "元", text(pay, R.id.text_sumPrice));
		choosePayType(pay, R.id.check_alipay);
		assertEquals("支付宝支付", text(pay, R.id.text_pay_name));
		TestApp.click(pay, R.id.text_ok);
		TestApp.waitFor("billing answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		JSONObject o = order(titles);
		assertEquals("0", o.getString("dd_status"));
		assertEquals("1", o.getString("zf_type"));
	}

	@Test
	public void paymentFromTheBalanceIsRefusedWhenTooLowAndTakesTheMoneyOtherwise() {
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "1");
		OrderDetailActivity detail = detail(titles, "0");
		TestApp.click(detail, R.id.text_pay);
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, awaitNext(detail)).setup().get();
		choosePayType(pay, R.id.check_excess);
		TestApp.click(pay, R.id.text_ok);
		// A new member's balance is 0, and the refusal toast is asserted without waiting.
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

		// After a top-up of 100 the type is picked again, since choosePayType hands the choice
		// back once per call, and the order is paid from the balance.
		topUp("100");
		choosePayType(pay, R.id.check_excess);
		TestApp.click(pay, R.id.text_ok);
		TestApp.waitFor("paid", pay::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MyOrderActivity.class.getName(), next(pay).getComponent().getClassName());
		JSONObject o = order(titles);
		assertEquals("1", o.getString("dd_status"));
		// Remaining balance = 100 minus the order's money to two decimals, e.g. money 5.80 leaves
		// "94.20"; String.format uses the default locale.
		assertEquals(String.format("%.2f", 100 - Double.parseDouble(o.getString("money"))), OrderSteps.member("cmoney"));
	}

	@Test
	public void remindersAndReceiptFromTheDetailMoveTheOrderOn() {
		// Each action finishes its detail, so a new one is opened with the next status: 1 to 2 by
		// the take reminder, 2 to 3 by the send reminder, 3 to 4 by receipt.
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "3");
		OrderDetailActivity waiting = detail(titles, "1");
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.text_warn_jxdj).getVisibility());
		TestApp.click(waiting, R.id.text_warn_jxdj);
		TestApp.waitFor("reminded", waiting::isFinishing);
		assertEquals("提醒接单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", order(titles).getString("dd_status"));

		OrderDetailActivity accepted = detail(titles, "2");
		assertEquals(View.VISIBLE, accepted.findViewById(R.id.text_warn_send).getVisibility());
		TestApp.click(accepted, R.id.text_warn_send);
		TestApp.waitFor("reminded", accepted::isFinishing);
		assertEquals("提醒发货成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", order(titles).getString("dd_status"));

		OrderDetailActivity onItsWay = detail(titles, "3");
		assertEquals("配送中", text(onItsWay, R.id.text_status));
		TestApp.click(onItsWay, R.id.text_receiving);
		TestApp.waitFor("received", onItsWay::isFinishing);
		assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
		assertEquals("4", order(titles).getString("dd_status"));
	}

	@Test
	public void aRefundAskedFromTheDetailIsListedUnderReviewAndOpensTheOrder() {
		TestApp.launch();
		TestApp.newMember();
		String titles = received("10011");
		OrderDetailActivity detail = detail(titles, "4");
		TestApp.click(detail, R.id.text_refund);
		// The intent is kept to build a second refund screen for the same order.
		Intent ask = next(detail);
		RefundPolicyActivity refund = Robolectric.buildActivity(RefundPolicyActivity.class, ask).setup().get();
		((EditText) refund.findViewById(R.id.edit_context)).setText("商品有破损");
		TestApp.click(refund, R.id.ll_commit);
		TestApp.waitFor("asked", refund::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// a second request for the same order is refused with the server's word
		RefundPolicyActivity again = Robolectric.buildActivity(RefundPolicyActivity.class, ask).setup().get();
		((EditText) again.findViewById(R.id.edit_context)).setText("再次申请");
		TestApp.click(again, R.id.ll_commit);
		// The server refuses a second refund request for this order, and its message is toasted.
		TestApp.waitFor("refusal", () -> "该订单已申请过退款".equals(ShadowToast.getTextOfLatestToast()));

		TuiHuoActivity refunds = TestApp.start(TuiHuoActivity.class);
		// The review tab lists the one request, its status column showing the reason given.
		TestApp.waitFor("under review", () -> count(shownList(refunds)) == 1);
		View row = row(shownList(refunds), 0);
		assertEquals("订单号  " + titles, text(row, R.id.text_code));
		assertEquals("商品有破损", text(row, R.id.text_status));
		row.performClick();
		// The row starts the detail, which shows the reason as its status and the refund mark.
		OrderDetailActivity shown = loaded(Robolectric.buildActivity(OrderDetailActivity.class, next(refunds)).setup().get());
		assertEquals(titles, text(shown, R.id.text_ordder_number));
		assertEquals("商品有破损", text(shown, R.id.text_status));
		assertEquals(View.VISIBLE, shown.findViewById(R.id.text_tuihuo).getVisibility());

		// finished refunds: none yet
		TestApp.click(refunds, R.id.radio_history);
		// The history tab is empty; its empty view is set once loaded, so the wait includes it.
		TestApp.waitFor("finished", () -> count(shownList(refunds)) == 0 && shownList(refunds).getEmptyView() != null);
		assertEquals("暂无退货记录", ((TextView) shownList(refunds).getEmptyView()).getText().toString());
	}

	@Test
	public void aReceivedOrderWaitsForItsReviewWhichTheGoodsReviewsThenShow() {
		TestApp.launch();
		// The member's phone makes the review text unique, so it can be found among the goods'
		// reviews.
		String phone = TestApp.newMember();
		String titles = received("10461");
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
		// Texts under 10 characters are refused before anything is sent.
		assertEquals("评论内容不能少于10个字符", ShadowToast.getTextOfLatestToast());
		// Longer than ten characters whatever the phone.
		String words = "百合很新鲜，送货也快，" + phone;
		((EditText) review.findViewById(R.id.text_context)).setText(words);
		TestApp.click(review, R.id.ll_submit);
		TestApp.waitFor("reviewed", review::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// The detail finishes along with the review, and the order moves to 5.
		assertTrue(detail.isFinishing());
		assertEquals("5", order(titles).getString("dd_status"));

		// Reviews for goods 1046 list the new one at position 1.
		EvaluateGoodsActivity reviews = Robolectric.buildActivity(EvaluateGoodsActivity.class,
				new Intent().putExtra("goodsId", "1046")).setup().get();
		ListView shown = ((PullToRefreshListView) reviews.findViewById(R.id.listView)).getRefreshableView();
		TestApp.waitFor("reviews", () -> count(shown) > 1);
		assertEquals(words, ((GoodsPingContent) shown.getAdapter().getItem(1)).getC_text());
		WaitEvaluatedActivity after = TestApp.start(WaitEvaluatedActivity.class);
		// Nothing is left to review afterwards.
		TestApp.waitFor("nothing to review", () -> count((ListView) after.findViewById(R.id.listView)) == 0);
	}

	@Test
	public void atStartTheAppAsksTheMemberToRateEachUnratedDelivery() {
		// On start the main screen opens the rating dialog over the received orders not yet rated,
		// the newer one first.
		TestApp.launch();
		TestApp.newMember();
		String older = received("10011");
		String newer = received("10021");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, awaitNext(main)).setup().get();
		// The progress reads index/total, 1/2 for two deliveries.
		TestApp.waitFor("deliveries", () -> text(dialog, R.id.txt_num_progress).equals("1/2"));
		assertEquals(newer, text(dialog, R.id.pinglun_tv));
		((RatingBar) dialog.findViewById(R.id.app_ratingbar)).setRating(3);
		// Confirming with a rating of 3 moves the dialog to the older order.
		TestApp.click(dialog, R.id.sure_btn);
		assertEquals(older, text(dialog, R.id.pinglun_tv));
		assertEquals("2/2", text(dialog, R.id.txt_num_progress));
		// Skipping the last one closes the dialog; the server's list of unrated orders is then
		// empty.
		TestApp.click(dialog, R.id.skip_btn);
		assertTrue(dialog.isFinishing());
		TestApp.waitFor("rated", () -> call("shipping/getNoEvaluateOrders", "").getJSONArray("datas").isEmpty());
	}

	@Test
	public void aDeliveryRatingPushOpensTheRatingDialogForItsOrder() {
		TestApp.launch();
		TestApp.newMember();
		String titles = received("10011");
		// A notification-opened broadcast in JPush's form: the extras JSON holds eMsg, itself JSON
		// text, with sub_category 6 and the order id.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		JSONObject message = new JSONObject();
		message.put("sub_category", "6");
		message.put("orderId", titles);
		JSONObject extras = new JSONObject();
		extras.put("eMsg", message.toJSONString());
		push.putExtra(JPushInterface.EXTRA_EXTRA, extras.toJSONString());
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// Idling runs the receiver, and the dialog it starts is recorded on the application, not
		// on an activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DialogActivity.class.getName(), opened.getComponent().getClassName());
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, opened).setup().get();
		assertEquals(titles, text(dialog, R.id.pinglun_tv));
		// The dialog holds the pushed order alone, so the count reads 1/1.
		assertEquals("1/1", text(dialog, R.id.txt_num_progress));
		TestApp.click(dialog, R.id.sure_btn);
		assertTrue(dialog.isFinishing());
		TestApp.waitFor("rated", () -> call("shipping/getNoEvaluateOrders", "").getJSONArray("datas").isEmpty());
	}

	/** The order detail as the order list opens it, once it shows its order. */
	private static OrderDetailActivity detail(String titles, String status) {
		// The same three extras the order list passes, shop_id included.
		Intent i = new Intent().putExtra("orderId", titles).putExtra("status", status).putExtra("shop_id", "101");
		return loaded(Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get());
	}

	/** Waits until the detail shows its order. */
	private static OrderDetailActivity loaded(OrderDetailActivity detail) {
		TextView number = detail.findViewById(R.id.text_ordder_number);
		// An empty order number means the detail's answer has not arrived yet.
		TestApp.waitFor("order detail", () -> number.getText().length() > 0);
		return detail;
	}

	/** Picks the pay type on BankPayType as the pay screen opens it, and hands the choice back. */
	private static void choosePayType(OrderPayActivity pay, int checkBox) {
		// layout_pay starts BankPayType for a result; the two screens are built separately, so its
		// result is handed to the pay screen with receiveResult.
		TestApp.click(pay, R.id.layout_pay);
		Intent request = next(pay);
		BankPayType types = Robolectric.buildActivity(BankPayType.class, request).setup().get();
		// Waits for the balance text so the tick lands on a loaded screen.
		TestApp.waitFor("balance", () -> text(types, R.id.text_excess).length() > 0);
		TestApp.click(types, checkBox);
		TestApp.click(types, R.id.ll_ok);
		assertTrue(types.isFinishing());
		shadowOf(pay).receiveResult(request, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
	}
}
