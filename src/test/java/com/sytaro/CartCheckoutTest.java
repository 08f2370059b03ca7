/*
 * Robolectric tests that drive the cart tab of MainActivity, the OrderActivity checkout and the
 * address, remark, coupon and pay-type screens it opens, against a server reached through
 * TestApp.call and a system property. Each test sets up state through server calls (cart rows,
 * top-ups, coupons, addresses) or rows in the local SQLite cart table, works the screens, and then
 * checks the result on screen and through the server (cart counts, balance, orders). A child
 * screen is built from the intent its parent started, and back() returns that child's result to
 * the parent. That pairing consumes the parent's started intents, so each child has to be handed
 * back before the next one is opened. Server helpers build their queries from Constant.USER_ID and
 * Constant.TOKEN, so they act for whatever member those hold when called.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jauker.widget.BadgeView;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.address.ReceivingAddressActivity;
import com.sytaro.cart.AddRemarkActivity;
import com.sytaro.cart.BankPayType;
import com.sytaro.cart.CouponActivity;
import com.sytaro.cart.OrderActivity;
import com.sytaro.common.Constant;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.views.HintLoginDialog;
import com.sytaro.main.MainActivity;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest extends AppTest {

	@Test
	public void cartTabListsTheMembersCartByShopAndChangesIt() {
		TestApp.launch();
		TestApp.newMember();
		fill("10012", 1);
		fill("10281", 1);
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_cart);
		View tab = main.getSupportFragmentManager().findFragmentByTag("threeFragment").getView();
		ListView list = tab.findViewById(R.id.listView);
		// Four rows are two shops, each with a header row and one item row, which is why shop
		// names sit at adapter positions 0 and 2.
		TestApp.waitFor("cart", () -> list.getAdapter() != null && list.getChildCount() == 4);
		assertEquals("优家自营超市", ((Map<?, ?>) list.getAdapter().getItem(0)).get("Shop_name"));
		assertEquals("老王快餐", ((Map<?, ?>) list.getAdapter().getItem(2)).get("Shop_name"));
		TestApp.waitFor("total", () -> text(tab, R.id.text_total_price).equals("￥46.32"));
		assertEquals("2", badge(main, R.id.btn_cart_hint));

		// Row 1 is the 10012 item, so adding one gives 46.32 + 24.32 = 70.64 and a badge of 3.
		list.getChildAt(1).findViewById(R.id.btn_add).performClick();
		TestApp.waitFor("plus", () -> list.getChildCount() == 4 && text(list.getChildAt(1), R.id.edit_count).equals("2"));
		TestApp.waitFor("total", () -> text(tab, R.id.text_total_price).equals("￥70.64"));
		TestApp.waitFor("badge", () -> badge(main, R.id.btn_cart_hint).equals("3"));
		list.getChildAt(1).findViewById(R.id.btn_minus).performClick();
		TestApp.waitFor("minus", () -> list.getChildCount() == 4 && text(list.getChildAt(1), R.id.edit_count).equals("1"));
		// The server count is back to 1 after the minus, so each button change is stored on the
		// server, not only shown.
		assertEquals("1", count("10012"));

		// Every item starts chosen, so the first click on check_all clears all choices (total
		// 0.00) and the second chooses them all again.
		tab.findViewById(R.id.check_all).performClick();
		TestApp.waitFor("none chosen", () -> text(tab, R.id.text_total_price).equals("￥0.00"));
		tab.findViewById(R.id.check_all).performClick();
		TestApp.waitFor("all chosen", () -> text(tab, R.id.text_total_price).equals("￥46.32"));
		list.getChildAt(1).findViewById(R.id.ct_check).performClick();
		TestApp.waitFor("one chosen", () -> text(tab, R.id.text_total_price).equals("￥22.00"));
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged(); // redrawn, as on a scroll
		// Waits for the new layout pass, so the assertion below reads a freshly bound row and
		// shows that the unchecked state lives in the data rather than only in the recycled
		// CheckBox.
		TestApp.waitFor("redrawn", () -> !list.isLayoutRequested());
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.ct_check)).isChecked());
		assertEquals("￥22.00", text(tab, R.id.text_total_price));

		// Each delete removes the only item of a shop together with its header, so the row count
		// goes 4 to 2 (left = 1) and then 2 to 0 (left = 0).
		for (int left = 1; left >= 0; left--) {
			list.getChildAt(1).findViewById(R.id.ll_item_cart).performLongClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
			final int rows = left * 2;
			TestApp.waitFor("deleted", () -> list.getChildCount() == rows);
		}
		// An empty cart swaps the bottom bar for the layout_tishi view, and the badge is hidden,
		// which badge() reports as "".
		assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_tishi).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.ll_bottom).getVisibility());
		TestApp.waitFor("badge", () -> badge(main, R.id.btn_cart_hint).isEmpty());

		// the cart's request fails after the member has left the screen
		ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
		TestApp.waitFor("started", () -> true);
		TestApp.held(() -> {
			TestApp.click(left.get(), R.id.radio_cart);
			return left.pause().stop().destroy();
		});
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void loggedOutCartIsTheLocalTableAndGoesToTheMemberOnLogin() {
		TestApp.launch();
		SQLiteUtils local = new SQLiteUtils(RuntimeEnvironment.getApplication());
		// Shop 101 gets two products and shop 201 one, giving five rows: header, 10011, 10021,
		// header, 10281. The total is 12.80 + 6.50 + 2 × 22.00 = 63.30, and the badge shows 1 + 2
		// + 1 = 4.
		local.insertData(localRow("101", "优家自营超市", "1001", "10011", "12.80", "1"));
		local.insertData(localRow("201", "老王快餐", "1028", "10281", "22.00", "2"));
		local.insertData(localRow("101", "优家自营超市", "1002", "10021", "6.50", "1"));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TestApp.click(main, R.id.radio_cart);
		View tab = main.getSupportFragmentManager().findFragmentByTag("threeFragment").getView();
		ListView list = tab.findViewById(R.id.listView);
		TestApp.waitFor("cart", () -> list.getChildCount() == 5);
		assertEquals("老王快餐", ((Map<?, ?>) list.getAdapter().getItem(3)).get("Shop_name"));
		TestApp.waitFor("total", () -> text(tab, R.id.text_total_price).equals("￥63.30"));
		assertEquals("4", badge(main, R.id.btn_cart_hint));

		// Row 4 is 10281, so its count goes from 2 to 3.
		list.getChildAt(4).findViewById(R.id.btn_add).performClick();
		TestApp.waitFor("plus", () -> text(list.getChildAt(4), R.id.edit_count).equals("3"));
		// Row 1 (10011) is already at 1, and the assertion below shows that minus leaves it there
		// instead of going to 0.
		list.getChildAt(1).findViewById(R.id.btn_minus).performClick();
		assertEquals(3, local.findGoodsIdCount("10281"));
		assertEquals(1, local.findGoodsIdCount("10011"));
		// Row 2 is 10021, and deleting it leaves four rows and no count for it in the local table.
		list.getChildAt(2).findViewById(R.id.ll_item_cart).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		TestApp.waitFor("deleted", () -> list.getChildCount() == 4);
		assertEquals(0, local.findGoodsIdCount("10021"));
		tab.findViewById(R.id.btn_clearing).performClick();
		// With no member logged in, settling opens the login hint dialog instead of the checkout.
		assertTrue(ShadowDialog.getLatestDialog() instanceof HintLoginDialog);

		TestApp.newMember();
		// Cycling the activity through restart with a member now set moves the logged-out rows to
		// that member's server cart, with the counts changed above, and leaves the local table
		// reporting none.
		controller.pause().stop().restart().start().resume();
		TestApp.waitFor("rows on the server", () -> "1".equals(count("10011")) && "3".equals(count("10281")));
		assertEquals(0, local.findGoodsAllCount("1"));
	}

	@Test
	public void deletingTheLastLocalRowEmptiesTheCartTab() {
		TestApp.launch();
		new SQLiteUtils(RuntimeEnvironment.getApplication()).insertData(localRow("201", "老王快餐", "1028", "10281", "22.00", "1"));
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_cart);
		View tab = main.getSupportFragmentManager().findFragmentByTag("threeFragment").getView();
		ListView list = tab.findViewById(R.id.listView);
		TestApp.waitFor("cart", () -> list.getChildCount() == 2);
		list.getChildAt(1).findViewById(R.id.ll_item_cart).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		TestApp.waitFor("emptied", () -> list.getChildCount() == 0);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_tishi).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.ll_bottom).getVisibility());
	}

	@Test
	public void checkoutPlacesOneOrderPerShopWithWhatWasChosenAndPaysFromTheBalance() throws Exception {
		TestApp.launch();
		TestApp.newMember();
		// The coupon taken below brings the order down to this amount, and the end of the test
		// expects a balance of 0.00.
		topUp("119.80"); // what the order costs after the coupon: the whole balance
		TestApp.call("juan/receiveJuan", who() + "&juanid=1");
		TestApp.call("address/insert_address", who() + "&name=张三&phone=13900000001&city=上海市黄浦区&address=家&enable=1");
		TestApp.call("address/insert_address", who() + "&name=李四&phone=13900000002&city=上海市静安区&address=公司&enable=0");
		fill("10111", 2);
		fill("10281", 1);
		OrderActivity order = checkout();
		assertEquals("张三", text(order, R.id.text_name));
		// 129.80 is the supermarket's 104.80 plus 25.00 for the other shop (the order moneys
		// asserted at the end), before the 10.00 coupon.
		assertEquals(129.80, total(order), 0.001);

		TestApp.click(order, R.id.ll_address);
		ReceivingAddressActivity addresses = child(order, ReceivingAddressActivity.class);
		ListView list = addresses.findViewById(R.id.listView);
		TestApp.waitFor("addresses", () -> list.getChildCount() == 2);
		// The second address is 李四, the one inserted with enable=0; 张三 (enable=1) was shown by
		// default.
		list.getChildAt(1).performClick();
		back(order, addresses);
		assertEquals("李四", text(order, R.id.text_name));

		TestApp.click(order, R.id.ll_remark);
		AddRemarkActivity remark = child(order, AddRemarkActivity.class);
		((EditText) remark.findViewById(R.id.edit_remark)).setText("放门口");
		// Clicking ll_remark on the remark screen saves the text and finishes it, which back()
		// checks through isFinishing.
		TestApp.click(remark, R.id.ll_remark);
		back(order, remark);

		// The regex expects the form "yyyy-MM-dd HH:mm-HH:mm": a date followed by a time range.
		String time = pickTime(order, 1);
		assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d-\\d\\d:\\d\\d"));

		((ListView) order.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.ll_coupon).performClick();
		// The coupon screen opens after some delay, so the test waits for the started intent
		// before building it.
		TestApp.waitFor("coupons", () -> shadowOf(order).peekNextStartedActivity() != null);
		CouponActivity coupons = child(order, CouponActivity.class);
		((ListView) coupons.findViewById(R.id.listView)).getChildAt(0).performClick();
		back(order, coupons);
		assertEquals("总计：119.80元", text(order, R.id.text_sumPrice));

		// The pay screen shows the balance of exactly 119.80, which covers the total.
		assertEquals("￥119.80元", payWith(order, R.id.check_excess));
		assertEquals("余额支付", text(order, R.id.text_pay_name));

		TestApp.click(order, R.id.text_ok);
		TestApp.waitFor("paid", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MyOrderActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		assertEquals("0.00", balance());
		// A successful payment removes the ordered products from the server cart, so count returns
		// null.
		assertEquals(null, count("10111"));
		List<JSONObject> orders = orders();
		assertEquals(2, orders.size());
		// orders() lists the newest first, so the supermarket's order, placed first, is at index
		// 1. Its money is 104.80 − 10.00 = 94.80, zf_type 0 goes with the balance payment, and
		// dd_status 1 with a paid order.
		JSONObject supermarket = orders.get(1);
		assertEquals("101", supermarket.getString("shop_id"));
		assertEquals("李四", supermarket.getString("name"));
		assertEquals("放门口", supermarket.getString("bz"));
		assertEquals(time, supermarket.getString("takeGoodsTime"));
		assertEquals("10.00", supermarket.getString("couponMoney"));
		assertEquals("94.80", supermarket.getString("money"));
		assertEquals("0", supermarket.getString("zf_type"));
		assertEquals("1", supermarket.getString("dd_status"));
		assertEquals("25.00", orders.get(0).getString("money"));
	}

	@Test
	public void textOkRefusesWhatItChecksThenCashOnDeliveryPlacesTheOrderUnpaid() {
		TestApp.launch();
		TestApp.newMember();
		fill("10281", 2);
		OrderActivity order = checkout();
		// The checks are made one at a time: address, then pay type, then balance, then delivery
		// time. Each step below clears one check and meets the next.
		TestApp.click(order, R.id.text_ok);
		assertEquals("您还没有收货地址，快去添加吧", ShadowToast.getTextOfLatestToast());

		TestApp.call("address/insert_address", who() + "&name=王五&phone=13900000003&city=上海市&address=路1号&enable=1");
		TestApp.click(order, R.id.ll_address);
		ReceivingAddressActivity addresses = child(order, ReceivingAddressActivity.class);
		ListView list = addresses.findViewById(R.id.listView);
		TestApp.waitFor("addresses", () -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		back(order, addresses);
		TestApp.click(order, R.id.text_ok);
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		TestApp.click(order, R.id.check_online);
		ShadowToast.reset();
		TestApp.click(order, R.id.text_ok);
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

		assertEquals("￥0.00元", payWith(order, R.id.check_excess));
		TestApp.click(order, R.id.text_ok);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

		// Cash on delivery with a delivery time in the past is refused, and no order reaches the
		// server.
		TestApp.click(order, R.id.check_arrive);
		pickTime(order, -1);
		TestApp.click(order, R.id.text_ok);
		assertEquals("配送时间选择有误", ShadowToast.getTextOfLatestToast());
		assertEquals(0, orders().size());

		pickTime(order, 1);
		TestApp.click(order, R.id.text_ok);
		TestApp.waitFor("placed", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MyOrderActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		JSONObject placed = orders().get(0);
		// zf_type 3 goes with cash on delivery. The empty paytime and the unchanged 0.00 balance
		// show that nothing was charged.
		assertEquals("3", placed.getString("zf_type"));
		assertEquals("47.00", placed.getString("money"));
		assertEquals("", placed.getString("paytime"));
		assertEquals("0.00", balance());
	}

	@Test
	public void alipayAndWechatAnswerUnpaidAndTheOrderStaysUnpaid() {
		TestApp.launch();
		TestApp.newMember();
		TestApp.call("address/insert_address", who() + "&name=王五&phone=13900000003&city=上海市&address=路1号&enable=1");
		fill("10281", 1);
		OrderActivity order = checkout();
		payWith(order, R.id.check_alipay);
		assertEquals("支付宝支付", text(order, R.id.text_pay_name));
		TestApp.click(order, R.id.text_ok);
		TestApp.waitFor("answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// An unpaid answer keeps the user on the checkout, and the order exists with dd_status 0
		// and zf_type 1.
		assertEquals(null, shadowOf(order).getNextStartedActivity());
		assertEquals("0", orders().get(0).getString("dd_status"));
		assertEquals("1", orders().get(0).getString("zf_type"));

		fill("10281", 1);
		OrderActivity again = checkout();
		payWith(again, R.id.check_wechat);
		TestApp.click(again, R.id.text_ok);
		// The wait also needs the second order to exist, so index 0 below is the WeChat order, not
		// the Alipay one.
		TestApp.waitFor("answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) && orders().size() == 2);
		assertEquals("0", orders().get(0).getString("dd_status"));
		assertEquals("0.00", balance());
	}

	@Test
	public void alipayAnsweringPaidShowsSuccessAndTheOrders() {
		TestApp.launch();
		// The flag is set before any screen starts. With it, the same Alipay path that failed in
		// the test above ends in 支付成功 and opens MyOrderActivity.
		PaidPayTask.paid = true;
		TestApp.newMember();
		TestApp.call("address/insert_address", who() + "&name=王五&phone=13900000003&city=上海市&address=路1号&enable=1");
		fill("10281", 1);
		OrderActivity order = checkout();
		payWith(order, R.id.check_alipay);
		TestApp.click(order, R.id.text_ok);
		TestApp.waitFor("answer", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MyOrderActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers

	/** Starts the cart tab with the member's whole cart chosen and goes to the checkout it opens. */
	private static OrderActivity checkout() {
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_cart);
		View tab = main.getSupportFragmentManager().findFragmentByTag("threeFragment").getView();
		ListView list = tab.findViewById(R.id.listView);
		// Waits for rows and a non-zero total, so the whole cart has loaded and is chosen before
		// settling.
		TestApp.waitFor("cart", () -> list.getChildCount() > 0 && !text(tab, R.id.text_total_price).equals("￥0.00"));
		tab.findViewById(R.id.btn_clearing).performClick();
		TestApp.waitFor("checkout", () -> shadowOf(main).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(OrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The screen the parent started (for a result). */
	private static <T extends Activity> T child(Activity parent, Class<T> cls) {
		// Peeks rather than pops, so back() can still pop this same intent when it hands the
		// result over.
		Intent i = shadowOf(parent).peekNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Hands what the child set as its result back to the parent that started it. */
	private static void back(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// getNextStartedActivity pops the intent that started the child, and receiveResult
		// delivers the child's result code and intent to the parent's result handling.
		shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivity(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Chooses the pay type on BankPayType (its check box id); returns the balance it showed. */
	private static String payWith(OrderActivity order, int check) {
		TestApp.click(order, R.id.layout_pay);
		BankPayType pay = child(order, BankPayType.class);
		// The balance arrives from the server after the screen opens, and the text starts with ￥
		// only once it is filled in.
		TestApp.waitFor("balance", () -> text(pay, R.id.text_excess).startsWith("￥"));
		TestApp.click(pay, check);
		TestApp.click(pay, R.id.ll_ok);
		back(order, pay);
		// The child's views can still be read after it has finished.
		return text(pay, R.id.text_excess);
	}

	/** Picks a delivery time days from now (on the picker's own clock) for the first shop; returns the range it shows. */
	private static String pickTime(Activity order, int days) {
		((ListView) order.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.text_dis_time).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's custom view holds the DatePicker as its first child.
		DatePicker date = (DatePicker) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		Calendar c = Calendar.getInstance();
		// The base date is the one the picker shows, not the test's clock. Calendar.add rolls over
		// month ends, so a picker on Jan 31 plus one day becomes Feb 1.
		c.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
		c.add(Calendar.DAY_OF_MONTH, days);
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is run idle so the row's text holds the chosen range before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return text(((ListView) order.findViewById(R.id.listView)).getChildAt(0), R.id.text_dis_time);
	}

	private static double total(Activity order) {
		// For example, "总计：129.80元" becomes "129.80", which parses to 129.80.
		return Double.parseDouble(text(order, R.id.text_sumPrice).replace("总计：", "").replace("元", ""));
	}

	/** Puts money on the member's balance: a top-up the payment notify confirms. */
	private static void topUp(String money) throws Exception {
		// The charge call creates a top-up and returns its titles.
		String titles = TestApp.call("payment/charge", who() + "&money=" + money + "&payType=1&city_id=1").getJSONObject("datas").getString("titles");
		// The aliPay notify URL on the server named by the ehome.server property is called with
		// TRADE_SUCCESS and that titles, which credits the balance. Opening and closing the stream
		// sends the GET and ignores the response body.
		new URL(System.getProperty("ehome.server") + "/b2b/api/payment/aliPay?trade_status=TRADE_SUCCESS&out_trade_no=" + titles).openStream().close();
	}

	private static String balance() {
		// This call names the member with cUserId rather than who()'s u_id, and cmoney is read as
		// a string such as "0.00".
		return TestApp.call("member/personalinfo", "cUserId=" + Constant.USER_ID + "&token=" + Constant.TOKEN).getJSONObject("datas").getString("cmoney");
	}

	/** The member's orders as the order detail reads them, newest first. */
	private static List<JSONObject> orders() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		// Only the first page of myOrder is read. Each listed titles value is then fetched in full
		// through orderInfo.
		for (Object o : TestApp.call("order/myOrder", who() + "&pageCount=1").getJSONObject("datas").getJSONArray("myOrders")) {
			String titles = ((JSONObject) o).getString("titles");
			out.add(TestApp.call("order/orderInfo", who() + "&titles=" + titles).getJSONObject("datas").getJSONObject("dingDan"));
		}
		return out;
	}

	private static SQLiteCartData localRow(String shopId, String shopName, String goodsId, String productId, String price, String count) {
		SQLiteCartData d = new SQLiteCartData();
		d.setShop_id(shopId);
		d.setShop_name(shopName);
		d.setGoods_id(goodsId);
		d.setProduct_id(productId);
		// The fixed name, market price equal to price, and city "1" fill every field a row needs;
		// only shop, product, price and count vary between tests.
		d.setGoods_name("x");
		d.setPrice(price);
		d.setMkt_price(price);
		d.setCity_id("1");
		d.setCount(count);
		return d;
	}

	/** Puts count of the product in the logged-in member's cart through the server. */
	private static void fill(String productId, int count) {
		TestApp.call("car/addCar", who() + "&product_id=" + productId + "&count=" + count);
	}

	private static String who() {
		return "u_id=" + Constant.USER_ID + "&token=" + Constant.TOKEN;
	}

	/** The count of the product in the member's cart on the server, null when it is not there. */
	private static String count(String productId) {
		JSONObject cart = TestApp.call("car/goCar", who() + "&city_id=1").getJSONObject("datas");
		// A response with no datas is treated as an empty cart, so the method returns null.
		// Otherwise it walks each shop's carList looking for the product.
		for (Object shop : cart == null ? new JSONArray() : cart.getJSONArray("orderGoodsList")) {
			for (Object r : ((JSONObject) shop).getJSONArray("carList")) {
				if (productId.equals(((JSONObject) r).getString("product_id"))) {
					return ((JSONObject) r).getString("count");
				}
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The count the BadgeView on the target shows, "" when hidden. */
	private static String badge(Activity a, int targetId) {
		// The BadgeView is looked for among the target's siblings in its parent, and only a
		// visible one counts.
		ViewGroup box = (ViewGroup) a.findViewById(targetId).getParent();
		for (int i = 0; i < box.getChildCount(); i++) {
			if (box.getChildAt(i) instanceof BadgeView && box.getChildAt(i).getVisibility() == View.VISIBLE) {
				return ((BadgeView) box.getChildAt(i)).getText().toString();
			}
		}
		return "";
	}
}
