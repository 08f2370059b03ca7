/*
 * Drives the takeaway screens against the local server and compares what they show with the
 * server's own answers from `TestApp.call`. One test covers the shop list: its categories, the
 * sort popup's orders, distance taken from a location fix given before or after loading, and a
 * city without shops. Another covers a shop's menu groups, review scores and details with the dial
 * dialog. The last two cover the cart bar and the member's server cart as dishes are added and
 * removed. Tests set the static `Constant.CITY_ID` before opening screens and reach private fields
 * by reflection where no view exposes them.
 */
package com.sytaro;

import static com.sytaro.BrowseTest.cart;
import static com.sytaro.BrowseTest.menu;
import static com.sytaro.BrowseTest.next;
import static com.sytaro.BrowseTest.open;
import static com.sytaro.BrowseTest.rowView;
import static com.sytaro.BrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytaro.bean.Goods;
import com.sytaro.bean.GoodsPingJiaContent;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LifeShopList;
import com.sytaro.bean.TypeList;
import com.sytaro.common.Constant;
import com.sytaro.login.LoginActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.takeaway.TakeawayGoodsActivityNew;
import com.sytaro.takeaway.TakeawayShopActivity;
import com.sytaro.utils.LocationManager;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Takeaway shops by category and sort, a shop's menu, reviews and details, the cart bar. */
@RunWith(RobolectricTestRunner.class)
public class TakeawayTest extends AppTest {

	@Test
	public void shopsOfAChosenCategoryFollowThePopupsSort() throws Exception {
		TestApp.launch();
		// The city is static state shared across the app, so each test sets it before opening a
		// screen; later steps switch it.
		Constant.CITY_ID = "1";
		TakeawayShopActivity screen = openShops();
		RadioGroup kinds = screen.findViewById(R.id.radioGroup);
		assertEquals(3, kinds.getChildCount());
		assertEquals("快餐简餐", ((TextView) kinds.getChildAt(0)).getText().toString());
		PullToRefreshListView list = screen.findViewById(R.id.listView);
		// The first load must match the server's order for searchBy=1.
		TestApp.waitFor("smart order", () -> shown(list).equals(sorted("3001", 1)));
		int[] options = {R.id.text_comment, R.id.text_sales, R.id.text_price, R.id.text_distance};
		// Options map to searchBy i + 2: comment 2, sales 3, price 4, distance 5. The popup is
		// opened again for each option.
		for (int i = 0; i < options.length; i++) {
			TestApp.click(screen, R.id.base_right_text);
			popup(screen).getContentView().findViewById(options[i]).performClick();
			List<String> expected = sorted("3001", i + 2);
			TestApp.waitFor("sort " + (i + 2), () -> shown(list).equals(expected));
		}
		// After the loop the last sort applied is distance, so this pins that order outright.
		assertEquals(List.of("阿婆馄饨", "老王快餐", "小李面馆"), shown(list));
		kinds.getChildAt(2).performClick();
		TestApp.waitFor("the other category", () -> shown(list).equals(List.of("川味小馆")));

		// distance counts from the location fix: located by the noodle shop, it comes first
		System.setProperty("ehome.location", "31.2445,121.4895,上海市黄浦区福州路80号");
		// The finally block clears the property, so later screens and tests go back to the default
		// fix.
		try {
			TakeawayShopActivity moved = openShops();
			PullToRefreshListView near = moved.findViewById(R.id.listView);
			TestApp.waitFor("first load", () -> shown(near).size() == 3);
			TestApp.click(moved, R.id.base_right_text);
			popup(moved).getContentView().findViewById(R.id.text_distance).performClick();
			TestApp.waitFor("nearest first", () -> shown(near).equals(List.of("小李面馆", "阿婆馄饨", "老王快餐")));
			// the fix coming after the categories, as a device gives it: the shops come again with its distances
			ActivityController<TakeawayShopActivity> late = Robolectric.buildActivity(TakeawayShopActivity.class, menu("30", "外卖")).create();
			Field f = TakeawayShopActivity.class.getDeclaredField("locationManager");
			f.setAccessible(true);
			LocationManager device = (LocationManager) f.get(late.get());
			// Stopping the client before start keeps any fix from arriving during start-up, so the
			// shops first load without it.
			device.stopLocationClient();
			late.start().resume().visible();
			PullToRefreshListView lateList = late.get().findViewById(R.id.listView);
			TestApp.waitFor("shops before the fix", () -> shown(lateList).size() == 3);
			// Delivers the fix after the list is already loaded; the shops must then be fetched
			// again with the fix's coordinates.
			device.getLocation();
			List<String> fromFix = new ArrayList<String>();
			// The expected "name distance" pairs come from the same search with the fix's latitude
			// and longitude.
			for (Object o : TestApp.call("shops/searchShopByCondition", "cType=3001&searchBy=1&city_id=1&latitude=31.2445&longitude=121.4895&pageCount=1")
					.getJSONObject("datas").getJSONArray("shopList")) {
				fromFix.add(((JSONObject) o).getString("cSname") + " " + ((JSONObject) o).getString("to_user_distance"));
			}
			TestApp.waitFor("distances from the fix", () -> distances(lateList).equals(fromFix));
		} finally {
			System.clearProperty("ehome.location");
		}

		// a category with no shops in the city
		Constant.CITY_ID = "2";
		TakeawayShopActivity hangzhou = openShops();
		PullToRefreshListView none = hangzhou.findViewById(R.id.listView);
		// The empty view only appears once the answer is in, so waiting for it also waits for the
		// load.
		TestApp.waitFor("no shops", () -> none.getRefreshableView().getEmptyView() != null);
		assertEquals("暂无店铺", ((TextView) none.getRefreshableView().getEmptyView()).getText().toString());
		assertTrue(none.getRefreshableView().getEmptyView().isShown());
		assertEquals(0, shown(none).size());
	}

	@Test
	public void aShopShowsItsMenuReviewsAndDetails() {
		TestApp.launch();
		Constant.CITY_ID = "1";
		TakeawayGoodsActivityNew shop = openShop("老王快餐");
		assertEquals("老王快餐", text(shop, R.id.txt_shop_nickname));
		assertEquals("已售2100 | 人均￥25 | 30分钟", text(shop, R.id.txt_shop_des));
		ListView groups = shop.findViewById(R.id.id_stickynavlayout_innerscrollview_left);
		// Exactly two groups are expected, with the first group's name checked by its `cName`.
		TestApp.waitFor("menu groups", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
		assertEquals("热销套餐", ((TypeList) groups.getAdapter().getItem(0)).getCName());
		ListView menu = menuOf(shop);
		assertEquals(List.of("红烧肉饭", "宫保鸡丁饭"), goodsShown(menu));
		// Position 1 is the second group; the goods list must then switch to that group's dishes.
		groups.performItemClick(null, 1, 1);
		TestApp.waitFor("second group's goods", () -> goodsShown(menu).equals(List.of("番茄蛋汤", "酸梅汤")));

		// reviews: the shop's score, good rate and reviews
		JSONObject sums = TestApp.call("dianping/searchShopDianPingSumByShopid", "shop_id=201").getJSONObject("datas");
		TextView score = shop.findViewById(R.id.text_goods_score);
		TestApp.waitFor("score", () -> sums.getString("score").equals(score.getText().toString()));
		assertEquals(sums.getString("goodRate"), text(shop, R.id.text_good_probability));
		ListView evals = findEvalList(shop);
		// rows come after two headers: the pull list's and the score header
		TestApp.waitFor("reviews", () -> evals.getAdapter().getCount() == 2 + Integer.parseInt(sums.getString("allCount")));
		JSONArray seeded = TestApp.call("dianping/searchShopDianPingByShopid", "shop_id=201&type=0&pageCount=1")
				.getJSONObject("datas").getJSONArray("dianPingList");
		assertEquals(seeded.getJSONObject(0).getString("c_text"), ((GoodsPingJiaContent) evals.getAdapter().getItem(2)).getC_text());

		// shop tab: details and the dial button's dialog
		TextView mobile = shop.findViewById(R.id.txt_shop_mobile);
		TestApp.waitFor("details", () -> "13900000201".equals(mobile.getText().toString()));
		assertEquals("上海市黄浦区南京东路20号", text(shop, R.id.txt_shop_address));
		TestApp.click(shop, R.id.dial);
		AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("13900000201", shadowOf(dial).getMessage().toString());
		dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dial button's handling is posted to the main looper, so it must be idled before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000201", call.getDataString());
	}

	@Test
	public void chosenDishesReachTheMembersCartTab() {
		TestApp.launch();
		Constant.CITY_ID = "1";
		TakeawayGoodsActivityNew shop = openShop("老王快餐");
		ListView menu = menuOf(shop);
		// nothing chosen yet: the bar tells what is missing and does not go on
		assertEquals("还差￥0", text(shop, R.id.chtxt_go_cart));
		TestApp.click(shop, R.id.chtxt_go_cart);
		assertEquals("未达到配送价格", ShadowToast.getTextOfLatestToast());
		// logged out, + asks to log in
		rowView(menu, 1).findViewById(R.id.img_jia).performClick();
		next(LoginActivity.class);

		TestApp.newMember();
		// The first dish is added twice and the second once: 3 items, which the server cart must
		// show as 10281x2 and 10291x1.
		rowView(menu, 1).findViewById(R.id.img_jia).performClick();
		rowView(menu, 2).findViewById(R.id.img_jia).performClick();
		rowView(menu, 1).findViewById(R.id.img_jia).performClick();
		assertEquals("3", text(shop, R.id.txt_goods_num));
		assertEquals("￥64.00", text(shop, R.id.txt_goods_total_price));
		assertEquals("选好了", text(shop, R.id.chtxt_go_cart));
		TestApp.waitFor("the server cart", () -> cartCounts().equals(List.of("10281x2", "10291x1")));
		rowView(menu, 1).findViewById(R.id.img_jian).performClick();
		assertEquals("2", text(shop, R.id.txt_goods_num));
		TestApp.waitFor("one less on the server", () -> cartCounts().equals(List.of("10281x1", "10291x1")));

		// The main screen exists before the click, so the cart intent is delivered to it through
		// `newIntent` rather than by starting a new one.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		TestApp.click(shop, R.id.chtxt_go_cart);
		Intent toCart = next(MainActivity.class);
		assertEquals("3", toCart.getStringExtra("tag"));
		main.newIntent(toCart);
		ListView cart = cartList(main.get());
		// Names are sorted before comparing, so the order of the cart's rows does not matter.
		TestApp.waitFor("the cart tab", () -> cartShown(cart).equals(List.of("宫保鸡丁饭x1", "红烧肉饭x1")));
	}

	@Test
	public void minusKeepsTheServerCartInStep() {
		TestApp.launch();
		Constant.CITY_ID = "1";
		TestApp.newMember();
		TakeawayGoodsActivityNew shop = openShop("老王快餐");
		ListView menu = menuOf(shop);
		rowView(menu, 1).findViewById(R.id.img_jia).performClick();
		rowView(menu, 2).findViewById(R.id.img_jia).performClick();
		TestApp.waitFor("two in the cart", () -> cartCounts().equals(List.of("10281x1", "10291x1")));
		// Taking a count to zero must remove the product from the server cart, not leave it at 0.
		rowView(menu, 2).findViewById(R.id.img_jian).performClick();
		TestApp.waitFor("one left", () -> cartCounts().equals(List.of("10281x1")));
		rowView(menu, 1).findViewById(R.id.img_jian).performClick();
		TestApp.waitFor("none left", () -> cartCounts().isEmpty());
		// Once the cart is empty, the no-goods text shows and the total returns to zero.
		assertEquals(View.VISIBLE, shop.findViewById(R.id.txt_shop_no_goods).getVisibility());
		assertEquals("￥0.00", text(shop, R.id.txt_goods_total_price));
	}

	// ---------------------------------------------------------------- helpers

	private static TakeawayShopActivity openShops() {
		// Returns only after the category buttons are filled, so callers can use the category
		// group at once.
		TakeawayShopActivity screen = open(TakeawayShopActivity.class, menu("30", "外卖"));
		RadioGroup kinds = screen.findViewById(R.id.radioGroup);
		TestApp.waitFor("categories", () -> kinds.getChildCount() > 0);
		return screen;
	}

	/** Picks the shop in the first category's list, as the user does. */
	private static TakeawayGoodsActivityNew openShop(String name) {
		TakeawayShopActivity screen = openShops();
		PullToRefreshListView list = screen.findViewById(R.id.listView);
		TestApp.waitFor("shops", () -> shown(list).contains(name));
		// Adds 1 for the header row ahead of the shops, then clicks that row and opens the shop
		// screen it starts.
		rowView(list.getRefreshableView(), 1 + shown(list).indexOf(name)).performClick();
		return open(TakeawayGoodsActivityNew.class, next(TakeawayGoodsActivityNew.class));
	}

	/** The menu tab's goods list, once the first group's goods are in. */
	private static ListView menuOf(TakeawayGoodsActivityNew shop) {
		ListView menu = ((PullToRefreshListView) shop.findViewById(R.id.id_stickynavlayout_innerscrollview)).getRefreshableView();
		// The first group of the seeded shop has two dishes, so a count of two means the menu has
		// loaded.
		TestApp.waitFor("menu", () -> goodsShown(menu).size() == 2);
		return menu;
	}

	private static PopupWindow popup(TakeawayShopActivity screen) {
		try {
			// The sort popup is a private field; renaming it in the activity makes this throw at
			// run time.
			Field f = TakeawayShopActivity.class.getDeclaredField("popupWindow");
			f.setAccessible(true);
			return (PopupWindow) f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Asks the server for page 1 of the city "1" shops of this type at a fixed location, returning
	 * the names in the server's order.
	 */
	private static List<String> sorted(String type, int searchBy) {
		List<String> out = new ArrayList<String>();
		for (Object s : TestApp.call("shops/searchShopByCondition", "cType=" + type + "&searchBy=" + searchBy
				+ "&city_id=1&latitude=31.2304&longitude=121.4737&pageCount=1").getJSONObject("datas").getJSONArray("shopList")) {
			out.add(((JSONObject) s).getString("cSname"));
		}
		return out;
	}

	private static List<String> shown(PullToRefreshListView list) {
		List<String> out = new ArrayList<String>();
		ListView l = list.getRefreshableView();
		// A null adapter yields an empty list, and non-shop items such as headers are skipped, so
		// the result can be compared before loading ends.
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			if (l.getAdapter().getItem(i) instanceof LifeShopList) {
				out.add(((LifeShopList) l.getAdapter().getItem(i)).getcSname());
			}
		}
		return out;
	}

	/** "name distance" of each shop the list shows. */
	private static List<String> distances(PullToRefreshListView list) {
		List<String> out = new ArrayList<String>();
		ListView l = list.getRefreshableView();
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			if (l.getAdapter().getItem(i) instanceof LifeShopList) {
				LifeShopList shop = (LifeShopList) l.getAdapter().getItem(i);
				out.add(shop.getcSname() + " " + shop.getTo_user_distance());
			}
		}
		return out;
	}

	private static List<String> goodsShown(ListView l) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			if (l.getAdapter().getItem(i) instanceof GoodsType) {
				out.add(((GoodsType) l.getAdapter().getItem(i)).getName());
			}
		}
		return out;
	}

	private static ListView findEvalList(TakeawayGoodsActivityNew shop) {
		android.support.v4.view.ViewPager pager = shop.findViewById(R.id.id_stickynavlayout_viewpager);
		// Page 1 of the pager holds the reviews list, which must already be built for
		// `getChildAt(1)` to find it.
		return ((PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.id_stickynavlayout_innerscrollview)).getRefreshableView();
	}

	private static ListView cartList(MainActivity main) {
		try {
			Field f = MainActivity.class.getDeclaredField("threeFragment");
			f.setAccessible(true);
			// The cart fragment is reached through a private field, and its view must already be
			// created, or `getView()` is null.
			return ((android.support.v4.app.Fragment) f.get(main)).getView().findViewById(R.id.listView);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** "name x count" of each goods row the cart tab shows, sorted. */
	private static List<String> cartShown(ListView cart) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; cart.getAdapter() != null && i < cart.getAdapter().getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) cart.getAdapter().getItem(i);
			// Rows without a `Goods` entry are skipped; each counted row reads as name "x" count.
			if (row.get("Goods") != null) {
				out.add(((Goods) row.get("Goods")).getName() + "x" + row.get("Count"));
			}
		}
		Collections.sort(out);
		return out;
	}

	/** "product x count" of the member's server cart, sorted. */
	private static List<String> cartCounts() {
		List<String> out = new ArrayList<String>();
		for (Object o : cart()) {
			// Each server cart entry becomes product_id "x" count, sorted so comparisons ignore
			// the server's order.
			out.add(((JSONObject) o).getString("product_id") + "x" + ((JSONObject) o).getString("count"));
		}
		Collections.sort(out);
		return out;
	}
}
