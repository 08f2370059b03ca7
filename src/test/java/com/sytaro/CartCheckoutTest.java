package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jauker.widget.BadgeView;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.common.Constant;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {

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
		TestApp.waitFor("cart", () -> list.getAdapter() != null && list.getChildCount() == 4);
		assertEquals("优家自营超市", ((Map<?, ?>) list.getAdapter().getItem(0)).get("Shop_name"));
		assertEquals("老王快餐", ((Map<?, ?>) list.getAdapter().getItem(2)).get("Shop_name"));
		TestApp.waitFor("total", () -> text(tab, R.id.text_total_price).equals("￥46.32"));
		assertEquals("2", badge(main, R.id.btn_cart_hint));

		list.getChildAt(1).findViewById(R.id.btn_add).performClick();
		TestApp.waitFor("plus", () -> list.getChildCount() == 4 && text(list.getChildAt(1), R.id.edit_count).equals("2"));
		TestApp.waitFor("total", () -> text(tab, R.id.text_total_price).equals("￥70.64"));
		TestApp.waitFor("badge", () -> badge(main, R.id.btn_cart_hint).equals("3"));
		list.getChildAt(1).findViewById(R.id.btn_minus).performClick();
		TestApp.waitFor("minus", () -> list.getChildCount() == 4 && text(list.getChildAt(1), R.id.edit_count).equals("1"));
		assertEquals("1", count("10012"));

		tab.findViewById(R.id.check_all).performClick();
		TestApp.waitFor("none chosen", () -> text(tab, R.id.text_total_price).equals("￥0.00"));
		tab.findViewById(R.id.check_all).performClick();
		TestApp.waitFor("all chosen", () -> text(tab, R.id.text_total_price).equals("￥46.32"));

		for (int left = 1; left >= 0; left--) {
			list.getChildAt(1).findViewById(R.id.ll_item_cart).performLongClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
			final int rows = left * 2;
			TestApp.waitFor("deleted", () -> list.getChildCount() == rows);
		}
		assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_tishi).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.ll_bottom).getVisibility());
		TestApp.waitFor("badge", () -> badge(main, R.id.btn_cart_hint).isEmpty());
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void loggedOutCartIsTheLocalTableAndGoesToTheMemberOnLogin() {
		TestApp.launch();
		SQLiteUtils local = new SQLiteUtils(RuntimeEnvironment.getApplication());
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

		list.getChildAt(4).findViewById(R.id.btn_add).performClick();
		TestApp.waitFor("plus", () -> text(list.getChildAt(4), R.id.edit_count).equals("3"));
		list.getChildAt(1).findViewById(R.id.btn_minus).performClick();
		assertEquals(3, local.findGoodsIdCount("10281"));
		assertEquals(1, local.findGoodsIdCount("10011"));
		list.getChildAt(2).findViewById(R.id.ll_item_cart).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		TestApp.waitFor("deleted", () -> list.getChildCount() == 4);
		assertEquals(0, local.findGoodsIdCount("10021"));
		tab.findViewById(R.id.btn_clearing).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof HintLoginDialog);

		TestApp.newMember();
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

	// ---- helpers

	private static SQLiteCartData localRow(String shopId, String shopName, String goodsId, String productId, String price, String count) {
		SQLiteCartData d = new SQLiteCartData();
		d.setShop_id(shopId);
		d.setShop_name(shopName);
		d.setGoods_id(goodsId);
		d.setProduct_id(productId);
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
		for (Object shop : cart == null ? new JSONArray() : cart.getJSONArray("orderGoodsList")) {
			for (Object r : ((JSONObject) shop).getJSONArray("carList")) {
				if (productId.equals(((JSONObject) r).getString("product_id"))) {
					return ((JSONObject) r).getString("count");
				}
			}
		}
		return null;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The count the BadgeView on the target shows, "" when hidden. */
	private static String badge(Activity a, int targetId) {
		ViewGroup box = (ViewGroup) a.findViewById(targetId).getParent();
		for (int i = 0; i < box.getChildCount(); i++) {
			if (box.getChildAt(i) instanceof BadgeView && box.getChildAt(i).getVisibility() == View.VISIBLE) {
				return ((BadgeView) box.getChildAt(i)).getText().toString();
			}
		}
		return "";
	}
}
