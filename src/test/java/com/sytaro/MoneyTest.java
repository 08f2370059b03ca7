package com.sytaro;

import static com.sytaro.OrderSteps.address;
import static com.sytaro.OrderSteps.awaitNext;
import static com.sytaro.OrderSteps.balance;
import static com.sytaro.OrderSteps.call;
import static com.sytaro.OrderSteps.count;
import static com.sytaro.OrderSteps.next;
import static com.sytaro.OrderSteps.placeOrder;
import static com.sytaro.OrderSteps.row;
import static com.sytaro.OrderSteps.shown;
import static com.sytaro.OrderSteps.text;
import static com.sytaro.OrderSteps.topUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytaro.bean.Order;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.AccountActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.recharge.OrderActivity;
import com.sytaro.recharge.RechargeActivity;
import com.sytaro.recharge.RechargeGiftActivity;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	@Test
	public void accountCentreShowsTheBalanceAndBothRecordsPagedAndASpendingOpensItsOrder() {
		TestApp.launch();
		TestApp.newMember();
		topUp("200");
		String last = null;
		for (int i = 0; i < 11; i++) {
			last = placeOrder("10021", "0");
		}
		MainActivity main = mineTab();
		TestApp.click(main, R.id.llAccountCenter);
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next(main)).setup().get();
		assertEquals(balance() + "元", text(account, R.id.text_residual));

		ListView spent = refreshable(account);
		TestApp.waitFor("spending", () -> count(spent) == 11); // a header and the first 10
		assertEquals("优家自营超市", text(row(spent, 1), R.id.text_name));
		assertEquals("-11.50元", text(row(spent, 1), R.id.text_sum));
		pullUp(account);
		TestApp.waitFor("next page", () -> count(spent) == 12);
		row(spent, 1).performClick();
		Intent order = next(account);
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(last, order.getStringExtra("orderId"));

		TestApp.click(account, R.id.radio_recharge_record);
		TestApp.waitFor("top-ups", () -> count(refreshable(account)) == 2);
		JSONObject record = call("payment/getChargeRecord", "type=1&pageCount=1").getJSONObject("datas")
				.getJSONArray("list").getJSONObject(0);
		android.view.View topUp = row(refreshable(account), 1);
		assertEquals("+200.00元", text(topUp, R.id.text_sum));
		assertEquals(record.getString("payTime").substring(0, 10).replace('-', '/'), text(topUp, R.id.text_time));

		TestApp.click(account, R.id.text_recharge);
		assertEquals(RechargeGiftActivity.class.getName(), next(account).getComponent().getClassName());
	}

	@Test
	public void rechargeWithGiftsGoesFromTheMineTabThroughItsOrderToTheBillingStandInWhichAnswersUnpaid() {
		TestApp.launch();
		TestApp.newMember();
		address();
		MainActivity main = mineTab();
		TestApp.click(main, R.id.llRecharge);
		RechargeGiftActivity gifts = Robolectric.buildActivity(RechargeGiftActivity.class, next(main)).setup().get();
		ListView gifts500 = gifts.findViewById(R.id.listView_5);
		TestApp.waitFor("gifts", () -> count(gifts500) == 2 && text(gifts, R.id.text_balance).equals("0.00元"));
		TestApp.click(gifts, R.id.text_recharge_500);
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, awaitNext(gifts)).setup().get();
		assertTrue(gifts.isFinishing());
		assertEquals("李四", text(order, R.id.text_name));
		assertEquals("总计：500.00元", text(order, R.id.text_sumPrice));
		TestApp.click(order, R.id.text_ok);
		RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, awaitNext(order)).setup().get();
		TestApp.click(pay, R.id.ll_recharge);
		assertEquals("请选择充值付款方式", ShadowToast.getTextOfLatestToast());
		TestApp.click(pay, R.id.check_alipay);
		TestApp.click(pay, R.id.ll_recharge);
		TestApp.waitFor("billing answer", () -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals("0.00", balance());
		JSONObject gift = call("order/myOrder", "pageCount=1").getJSONObject("datas").getJSONArray("myOrders").getJSONObject(0);
		assertEquals("0", gift.getString("status"));
	}

	@Test
	@Config(shadows = PaidPayTask.class)
	public void aRechargePaidThroughTheBillingServiceIsReportedDone() {
		TestApp.launch();
		TestApp.newMember();
		String gifts = "product_ids=10191,10211";
		call("order/chargeWithGiftInit", gifts + "&chargeMoney=500");
		JSONObject order = call("order/chargeWithGiftConfirm", gifts + "&address_id=" + address()
				+ "&payType=1&sumPrice=500.00&remark=&sendDate=").getJSONObject("datas");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class);
		i.putExtra("order", JSON.parseObject(order.toJSONString(), Order.class));
		RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, i).setup().get();
		TestApp.click(pay, R.id.check_alipay);
		TestApp.click(pay, R.id.ll_recharge);
		TestApp.waitFor("paid", pay::isFinishing);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers ----

	/** The app's start and its mine tab, the member's figures loaded. */
	private static MainActivity mineTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.click(main, R.id.radio_mine);
		TestApp.waitFor("mine tab", () -> text(main, R.id.text_excess).equals("￥" + balance()));
		return main;
	}

	/** The list of the record tab the account centre shows. */
	private static ListView refreshable(AccountActivity account) {
		return shown(account) == null ? null
				: ((PullToRefreshListView) shown(account).findViewById(R.id.listView)).getRefreshableView();
	}

	/** A pull up on the record tab's list, as the user's gesture calls it. */
	@SuppressWarnings("unchecked")
	private static void pullUp(AccountActivity account) {
		PullToRefreshListView view = shown(account).findViewById(R.id.listView);
		try {
			java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
