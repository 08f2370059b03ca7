/*
 * Robolectric tests of the money side of the app: the account centre's balance and records,
 * recharges with gifts, coupon claims, city coupons and their QR code, new-user privileges and the
 * points mall. Each test starts with TestApp.launch, most with a fresh member, and puts data in
 * place through the backend with the OrderSteps helpers (topUp, placeOrder, address, call) before
 * driving the screens. Screens are built one at a time: a click records the started intent, next
 * or awaitNext takes it, and Robolectric.buildActivity sets up the target screen from it. Loads
 * answer asynchronously, so list contents and toasts are checked through TestApp.waitFor, and
 * server state is read back with call or member after each action.
 */
package com.sytaro;

import static com.sytaro.OrderSteps.address;
import static com.sytaro.OrderSteps.awaitNext;
import static com.sytaro.OrderSteps.call;
import static com.sytaro.OrderSteps.count;
import static com.sytaro.OrderSteps.member;
import static com.sytaro.OrderSteps.next;
import static com.sytaro.OrderSteps.placeOrder;
import static com.sytaro.OrderSteps.pullUp;
import static com.sytaro.OrderSteps.row;
import static com.sytaro.OrderSteps.shown;
import static com.sytaro.OrderSteps.shownList;
import static com.sytaro.OrderSteps.text;
import static com.sytaro.OrderSteps.topUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.CityJuan;
import com.sytaro.bean.Order;
import com.sytaro.city.CityCouponDetailActivity;
import com.sytaro.city.CityCouponsActivity;
import com.sytaro.city.CouponResBean;
import com.sytaro.city.MyCityCouponActivity;
import com.sytaro.city.MyCityCouponsActivity;
import com.sytaro.common.Constant;
import com.sytaro.integralmall.IntegralMallActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.AccountActivity;
import com.sytaro.mine.CouponActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.sytaro.privilege.PrivilegeActivity;
import com.sytaro.recharge.OrderActivity;
import com.sytaro.recharge.RechargeActivity;
import com.sytaro.recharge.RechargeGiftActivity;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The tests share no state but the constant below; each sets up its own member and data after
 * launching the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends AppTest {

	/** The seed's member with points (2000) for the points mall; only the points mall test uses it. */
	private static final String POINTS_MEMBER = "13800000002";

	/**
	 * Eleven orders of product 10021 paid from the balance (payType "0") after a top-up of 200
	 * fill more than one page of spending records; last keeps the id of the newest order.
	 */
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
		// The shown balance is the server's cmoney with the yuan suffix, so both must be formatted
		// alike with two decimals.
		assertEquals(member("cmoney") + "元", text(account, R.id.text_residual));

		ListView spent = shownList(account);
		TestApp.waitFor("spending", () -> count(spent) == 11); // a header and the first 10
		// Row 0 is the header, so the newest spending sits at row 1, its amount with a minus sign
		// and two decimals.
		assertEquals("优家自营超市", text(row(spent, 1), R.id.text_name));
		assertEquals("-11.50元", text(row(spent, 1), R.id.text_sum));
		// Pulling up loads the next page: one header, ten records and the eleventh order make 12
		// rows; pullUp returns once the adapter reports a change.
		pullUp(shown(account).findViewById(R.id.listView), spent);
		assertEquals(12, count(spent));
		// After paging, row 1 is still the newest order, and clicking it opens the order detail
		// with that order's id as orderId.
		row(spent, 1).performClick();
		Intent order = next(account);
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(last, order.getStringExtra("orderId"));

		TestApp.click(account, R.id.radio_recharge_record);
		// Two rows on the recharge tab are the header and the single top-up of 200 made above.
		TestApp.waitFor("top-ups", () -> count(shownList(account)) == 2);
		// The newest charge record is fetched to compare its payTime: its first ten characters
		// yyyy-MM-dd are shown as yyyy/MM/dd.
		JSONObject record = call("payment/getChargeRecord", "type=1&pageCount=1").getJSONObject("datas")
				.getJSONArray("list").getJSONObject(0);
		View topUp = row(shownList(account), 1);
		assertEquals("+200.00元", text(topUp, R.id.text_sum));
		assertEquals(record.getString("payTime").substring(0, 10).replace('-', '/'), text(topUp, R.id.text_time));

		// The recharge link in the account centre leads to the gifts screen rather than straight
		// to payment.
		TestApp.click(account, R.id.text_recharge);
		assertEquals(RechargeGiftActivity.class.getName(), next(account).getComponent().getClassName());
	}

	/**
	 * A member with an address and a zero balance goes from the mine tab to the gifts screen,
	 * picks the 500 recharge, confirms its order and tries to pay.
	 */
	@Test
	public void rechargeWithGiftsGoesFromTheMineTabThroughItsOrderToTheBillingStandInWhichAnswersUnpaid() {
		TestApp.launch();
		TestApp.newMember();
		address();
		MainActivity main = mineTab();
		TestApp.click(main, R.id.llRecharge);
		RechargeGiftActivity gifts = Robolectric.buildActivity(RechargeGiftActivity.class, next(main)).setup().get();
		ListView gifts500 = gifts.findViewById(R.id.listView_5);
		// One condition waits for both the two gifts under 500 and the balance text, so the click
		// below happens on a fully loaded screen.
		TestApp.waitFor("gifts", () -> count(gifts500) == 2 && text(gifts, R.id.text_balance).equals("0.00元"));
		TestApp.click(gifts, R.id.text_recharge_500);
		// awaitNext is needed since the order screen is started only after the gifts screen gets
		// its answer; the gifts screen then finishes.
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, awaitNext(gifts)).setup().get();
		assertTrue(gifts.isFinishing());
		// The order shows the default address that address() created.
		assertEquals("李四", text(order, R.id.text_name));
		assertEquals("总计：500.00元", text(order, R.id.text_sumPrice));
		TestApp.click(order, R.id.text_ok);
		RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, awaitNext(order)).setup().get();
		// With no payment method ticked, the click only toasts; Alipay has to be ticked first.
		TestApp.click(pay, R.id.ll_recharge);
		assertEquals("请选择充值付款方式", ShadowToast.getTextOfLatestToast());
		TestApp.click(pay, R.id.check_alipay);
		TestApp.click(pay, R.id.ll_recharge);
		// The payment answers failure: the screen stays open, the balance stays 0.00 and the gift
		// order, first in myOrder, keeps status "0".
		TestApp.waitFor("billing answer", () -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals("0.00", member("cmoney"));
		JSONObject gift = call("order/myOrder", "pageCount=1").getJSONObject("datas").getJSONArray("myOrders").getJSONObject(0);
		assertEquals("0", gift.getString("status"));
	}

	@Test
	public void aRechargePaidThroughTheBillingServiceIsReportedDone() {
		TestApp.launch();
		// The flag is set before the pay screen exists, so the payment started below runs with it;
		// the test expects the screen to finish with the success toast.
		PaidPayTask.paid = true;
		TestApp.newMember();
		String gifts = "product_ids=10191,10211";
		call("order/chargeWithGiftInit", gifts + "&chargeMoney=500");
		// The recharge order is made on the server, chargeWithGiftInit before confirm with the
		// same product ids; the confirm answer is serialised and parsed as an Order for the
		// "order" extra.
		JSONObject order = call("order/chargeWithGiftConfirm", gifts + "&address_id=" + address()
				+ "&payType=1&sumPrice=500.00&remark=&sendDate=").getJSONObject("datas");
		RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class,
				new Intent().putExtra("order", JSON.parseObject(order.toJSONString(), Order.class))).setup().get();
		TestApp.click(pay, R.id.check_alipay);
		TestApp.click(pay, R.id.ll_recharge);
		// Finishing the screen is the sign of a paid recharge; the toast is read only after that.
		TestApp.waitFor("paid", pay::isFinishing);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Claims the first coupon offered among the privileges, checks that a second claim is refused,
	 * then finds it among the member's coupons.
	 */
	@Test
	public void aCouponClaimedAmongTheNewUserPrivilegesIsThenAmongMine() {
		TestApp.launch();
		TestApp.newMember();
		PrivilegeActivity privileges = TestApp.start(PrivilegeActivity.class);
		TestApp.click(privileges, R.id.radio_preferential);
		ListView offered = privileges.findViewById(R.id.listView);
		// A new member is offered three coupons; the bean at position 0 is kept to compare its
		// name later.
		TestApp.waitFor("city's coupons", () -> count(offered) == 3);
		CityJuan coupon = (CityJuan) offered.getAdapter().getItem(0);
		row(offered, 0).findViewById(R.id.tv_receive).performClick();
		TestApp.waitFor("claimed", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		// Clicking the same row's button again makes the server refuse the duplicate, and its
		// refusal toast replaces the success one.
		row(offered, 0).findViewById(R.id.tv_receive).performClick();
		TestApp.waitFor("refused", () -> "您已经领取过该优惠券了".equals(ShadowToast.getTextOfLatestToast()));

		MainActivity main = mineTab();
		TestApp.click(main, R.id.llCoupon);
		CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, next(main)).setup().get();
		// The member's coupon list holds exactly the one claimed coupon.
		TestApp.waitFor("my coupons", () -> count(shownList(coupons)) == 1);
		assertEquals(coupon.getC_sname(), text(row(shownList(coupons), 0), R.id.tv_name));
		TestApp.click(coupons, R.id.radio_redenvelope);
		// Idling the main looper runs the tab's fragment switch, so the red-envelope empty text is
		// in place before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("暂无红包", text(shown(coupons), R.id.text_empty));
	}

	/**
	 * Opens city coupons from the home tab, claims one from its detail, sees the unused count go
	 * from 0 to 1, then checks the member's copy and its QR code.
	 */
	@Test
	public void cityCouponsFromTheHomeTabAreClaimedCountedAndShownAsAQrCode() throws Exception {
		TestApp.launch();
		TestApp.newMember();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.click(main, R.id.ll_town_privilege);
		ActivityController<CityCouponsActivity> controller = Robolectric.buildActivity(CityCouponsActivity.class, next(main)).setup();
		CityCouponsActivity city = controller.get();
		PullToRefreshListView pull = city.findViewById(R.id.listView);
		ListView list = pull.getRefreshableView();
		// tips shows the count of unused coupons, 0 for a new member.
		TestApp.waitFor("coupons", () -> count(list) == 3 && text(city, R.id.tips).equals("0"));
		pullUp(pull, list);
		assertEquals(3, count(list)); // pulling up reloads the whole list
		// Position 1 is used for the bean, the row and the item click alike, so all three refer to
		// the same coupon.
		CouponResBean coupon = (CouponResBean) list.getAdapter().getItem(1);
		// The row joins threshold and discount from the bean, e.g. expenditure 50 and cashed 5
		// give 满50-5.
		assertEquals("满" + coupon.getExpenditure() + "-" + coupon.getCashed(), text(row(list, 1), R.id.couponAddress));
		// performItemClick calls the list's item click listener with position 1, which starts the
		// detail.
		list.performItemClick(row(list, 1), 1, 1);
		CityCouponDetailActivity detail = Robolectric.buildActivity(CityCouponDetailActivity.class, next(city)).setup().get();
		assertEquals(coupon.getC_titles(), text(detail, R.id.couponShop));
		TestApp.click(detail, R.id.couponGet);
		// The claim is confirmed on the server: the member's city coupons for city 1 number one.
		TestApp.waitFor("claimed", () -> call("juan/getJuanListByUserid", "cityid=1").getJSONArray("datas").size() == 1);
		// Pausing and resuming the list screen is followed by a wait for the unused count to read
		// 1.
		controller.pause().resume();
		TestApp.waitFor("unused count", () -> text(city, R.id.tips).equals("1"));

		TestApp.click(city, R.id.base_right_text);
		MyCityCouponsActivity mine = Robolectric.buildActivity(MyCityCouponsActivity.class, next(city)).setup().get();
		ListView mineList = ((PullToRefreshListView) mine.findViewById(R.id.listView)).getRefreshableView();
		// Two rows, the claimed coupon at position 1, where its button reads as details.
		TestApp.waitFor("my city coupons", () -> count(mineList) == 2);
		assertEquals("详情", text(row(mineList, 1), R.id.couponGet));
		mineList.performItemClick(row(mineList, 1), 1, 1);
		MyCityCouponActivity shown = Robolectric.buildActivity(MyCityCouponActivity.class, next(mine)).setup().get();
		assertEquals(coupon.getC_titles(), text(shown, R.id.title));
		// The QR bitmap's pixels are read as ARGB ints and decoded with ZXing; PURE_BARCODE tells
		// the reader the image holds only the code.
		Bitmap qr = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(),
				qr.getHeight(), pixels))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
		// The code's text is Base64 of the coupon id and the member's id joined by a comma, e.g.
		// id 7 and user 42 give "7,42".
		assertEquals(coupon.getC_id() + "," + Constant.USER_ID, new String(Base64.decode(code, Base64.DEFAULT), "UTF-8"));

		// both screens opened with the coupon's id alone load that coupon
		CityCouponDetailActivity.launch(mine, coupon.getC_id());
		// Started with the id alone, each screen loads the coupon itself, so the test waits for
		// its title to appear.
		CityCouponDetailActivity byId = Robolectric.buildActivity(CityCouponDetailActivity.class, next(mine)).setup().get();
		TestApp.waitFor("coupon by id", () -> text(byId, R.id.couponShop).equals(coupon.getC_titles()));
		MyCityCouponActivity.launch(mine, coupon.getC_id());
		MyCityCouponActivity mineById = Robolectric.buildActivity(MyCityCouponActivity.class, next(mine)).setup().get();
		TestApp.waitFor("my coupon by id", () -> text(mineById, R.id.title).equals(coupon.getC_titles()));
	}

	/**
	 * Adds the first new-user offer to the cart, checks the share tab's empty text, that a
	 * recreated screen shows one tab, and the no-network toast.
	 */
	@Test
	public void newUserPrivilegesFromTheHomeTabOfferGoodsToAddToTheCart() {
		TestApp.launch();
		TestApp.newMember();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.click(main, R.id.ll_privilege);
		ActivityController<PrivilegeActivity> controller = Robolectric.buildActivity(PrivilegeActivity.class, next(main)).setup();
		PrivilegeActivity privileges = controller.get();
		GridView offers = ((PullToRefreshGridView) privileges.findViewById(R.id.gridView)).getRefreshableView();
		TestApp.waitFor("offers", () -> offers.getAdapter().getCount() == 3);
		ActivityGoodsType offer = (ActivityGoodsType) offers.getAdapter().getItem(0);
		row(offers, 0).findViewById(R.id.image_add_cart).performClick();
		TestApp.waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The cart's first shop group and first item is the product just added, since a new
		// member's cart starts empty.
		assertEquals(offer.getProduct_id(), call("car/goCar", "").getJSONObject("datas").getJSONArray("orderGoodsList")
				.getJSONObject(0).getJSONArray("carList").getJSONObject(0).getString("product_id"));
		View share = privileges.findViewById(R.id.text_empty);
		// The share tab's empty text is hidden until that tab is chosen; idling runs the switch.
		assertFalse(share.isShown());
		TestApp.click(privileges, R.id.radio_share);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(share.isShown());
		assertEquals("暂无分享有礼", ((TextView) share).getText().toString());

		// turned, the screen shows the chosen tab alone
		controller.recreate();
		TestApp.waitFor("recreated", () -> true);
		ViewGroup tabs = controller.get().findViewById(R.id.context);
		// Counts the visible children of the tab container; exactly one means the other tabs stay
		// hidden after the recreate.
		int shown = 0;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			shown += tabs.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);

		// with no network, adding to the cart says so
		GridView again = ((PullToRefreshGridView) controller.get().findViewById(R.id.gridView)).getRefreshableView();
		// The recreated screen is a new instance, so its grid is looked up again and the offers
		// tab chosen to reload its three offers.
		TestApp.click(controller.get(), R.id.radio_one);
		TestApp.waitFor("offers again", () -> count(again) == 3);
		// With no active network info the add-to-cart click toasts at once; the toast is asserted
		// without waiting, so the check is synchronous.
		shadowOf((ConnectivityManager) privileges.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		row(again, 0).findViewById(R.id.image_add_cart).performClick();
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pointsMallGoodsAreRedeemedForTheMembersPointsAndTooFewAreRefused() {
		TestApp.launch();
		// Redeems the first points goods as the seeded member who has points, then shows a member
		// without points is refused.
		TestApp.loginAs(POINTS_MEMBER, "123456");
		address();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.click(main, R.id.ll_integral_mall);
		IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class, next(main)).setup().get();
		// The banner count comes from the server for the app's city; requiring banners > 0 keeps
		// an empty ad list from passing.
		int banners = call("news/findNewsAd", "city_id=" + Constant.CITY_ID).getJSONArray("datas").size();
		ViewPager pager = mall.findViewById(R.id.viewPager);
		TestApp.waitFor("banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == banners && banners > 0);
		// The points are read before redeeming to compute the expected remainder.
		String points = member("cJf");
		GridView grid = mall.findViewById(R.id.gridView);
		TestApp.waitFor("points goods", () -> count(grid) > 0);
		ActivityGoodsType chosen = (ActivityGoodsType) grid.getAdapter().getItem(0);
		// redeemFirst also waits for the mall to show these points, so the order screen opens on
		// loaded data.
		var order = redeemFirst(mall, points);
		assertEquals(chosen.getPoints() + "积分", text(order, R.id.text_totaljf));
		assertEquals(points + "积分", text(order, R.id.text_myjf));
		TestApp.click(order, R.id.text_ok);
		TestApp.waitFor("redeemed", order::isFinishing);
		assertEquals(MyOrderActivity.class.getName(), next(order).getComponent().getClassName());
		// Points are strings on the server, so the remainder is computed on longs, e.g. 2000
		// points and goods of 300 leave "1700".
		assertEquals(String.valueOf(Long.parseLong(points) - Long.parseLong(chosen.getPoints())), member("cJf"));
		JSONObject redeemed = call("order/myOrder", "pageCount=1").getJSONObject("datas").getJSONArray("myOrders").getJSONObject(0);
		// The newest order records pay type 4 for this redemption.
		assertEquals("4", redeemed.getString("payType"));

		// The following calls and screens act for the new member, who has no points.
		TestApp.newMember(); // no points
		address();
		// The mall shows 0 points and the order screen still opens; confirming is what is refused.
		var refused = redeemFirst(TestApp.start(IntegralMallActivity.class), "0");
		TestApp.click(refused, R.id.text_ok);
		TestApp.waitFor("refusal", () -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refused.isFinishing());
		// The refused redemption leaves the new member with no order at all.
		assertTrue(call("order/myOrder", "pageCount=1").getJSONObject("datas").getJSONArray("myOrders").isEmpty());
	}

	@Test
	public void pointsGoodsConfirmedAfterThePointsFailedToLoadStillOpenTheirOrder() {
		TestApp.launch();
		TestApp.newMember();
		address();
		// The mall is started inside TestApp.held, so its first loads fail; the refresh brings the
		// goods back, and choosing one must still open its order.
		IntegralMallActivity mall = TestApp.held(() -> TestApp.start(IntegralMallActivity.class));
		((PullToRefreshScrollView) mall.findViewById(R.id.mScrollView)).setRefreshing(); // the goods come back
		GridView goods = mall.findViewById(R.id.gridView);
		// Four goods once loaded; the first is ticked and confirmed although the points never
		// loaded.
		TestApp.waitFor("points goods", () -> count(goods) == 4);
		ActivityGoodsType chosen = (ActivityGoodsType) goods.getAdapter().getItem(0);
		row(goods, 0).findViewById(R.id.check).performClick();
		TestApp.click(mall, R.id.text_ok);
		var order = Robolectric.buildActivity(com.sytaro.integralmall.OrderActivity.class, awaitNext(mall)).setup().get();
		assertEquals(chosen.getPoints() + "积分", text(order, R.id.text_totaljf));
	}

	@Test
	public void leavingTheMineTabAndTheAccountCentreWhileTheirLoadsFailEndsCleanly() {
		TestApp.launch();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TestApp.waitFor("the start", () -> true);
		TestApp.newMember();
		TestApp.held(() -> {
			TestApp.click(main.get(), R.id.radio_mine); // the member's profile is left loading
			main.pause().stop().destroy();
			ActivityController<AccountActivity> account = Robolectric.buildActivity(AccountActivity.class).setup();
			TestApp.click(account.get(), R.id.radio_recharge_record); // the spending records are left loading
			// executePendingTransactions shows the records fragment at once, so its load starts
			// before the screen is destroyed.
			account.get().getSupportFragmentManager().executePendingTransactions();
			account.pause().stop().destroy();
			return null; // their answers come to screens already gone, and nothing fails
		});
	}

	// ---- helpers ----

	/** The app's start and its mine tab, the member's figures loaded. */
	private static MainActivity mineTab() {
		// A fresh main screen switched to the mine tab, returned once the shown balance matches
		// the server's, e.g. ￥200.00 for cmoney 200.00.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestApp.click(main, R.id.radio_mine);
		TestApp.waitFor("mine tab", () -> text(main, R.id.text_excess).equals("￥" + member("cmoney")));
		return main;
	}

	/** Ticks the first points goods once the mall shows the member's points, and goes on to its order. */
	private static com.sytaro.integralmall.OrderActivity redeemFirst(IntegralMallActivity mall, String points) {
		GridView goods = mall.findViewById(R.id.gridView);
		// The mall lists four goods; requiring the points text as well means both loads are done
		// before the tick.
		TestApp.waitFor("points goods", () -> count(goods) == 4 && text(mall, R.id.text_sumIntegral).equals("当前积分：" + points));
		row(goods, 0).findViewById(R.id.check).performClick();
		TestApp.click(mall, R.id.text_ok);
		return Robolectric.buildActivity(com.sytaro.integralmall.OrderActivity.class, awaitNext(mall)).setup().get();
	}
}
