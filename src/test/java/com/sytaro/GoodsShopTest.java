/*
 * Drives the goods, shop, review and favourites screens under Robolectric, checking what each
 * screen shows, where its clicks lead, and what ends up in the local cart table or in the member's
 * data on the server. Every test first calls TestApp.launch. Tests that act as a member also call
 * TestApp.newMember, then build direct TestApp.call requests from Constant.USER_ID and
 * Constant.TOKEN to read server state back. Checks on data a screen loads are passed to
 * TestApp.waitFor as conditions rather than asserted at once. The helpers at the end open a goods
 * page, read view texts and badges, and start a pull-up page load.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytaro.bean.GoodsPingContent;
import com.sytaro.bean.GoodsPingJiaContent;
import com.sytaro.bean.GoodsTuijian;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.CollectActivity;
import com.sytaro.supermarket.EvaluateShopActivity;
import com.sytaro.supermarket.ShopsDetailActivity;
import com.jauker.widget.BadgeView;
import com.sytaro.bean.SQLiteCartData;
import com.sytaro.common.Constant;
import com.sytaro.sqlite.SQLiteUtils;
import com.sytaro.integralmall.CartActivity;
import com.sytaro.supermarket.EvaluateGoodsActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.supermarket.ImageTextDetailActivity;
import com.sytaro.views.HorizontialListView;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsShopTest extends AppTest {

	@Test
	public void goodsPageShowsTheGoodsItsSpecsAndLeadsOn() {
		TestApp.launch();
		GoodsDetailActivity page = goodsPage("1001", "10011");
		assertEquals("苹果 500g/份", text(page, R.id.text_name));
		assertEquals(" 市场价 ￥15.00 ", text(page, R.id.text_price));
		assertEquals("山东烟台", text(page, R.id.text_origin));
		assertEquals("已售：320", text(page, R.id.text_sell_num));
		assertEquals("1/2", text(page, R.id.text_image_number));
		// The review count is not among what goodsPage waits for, so it needs its own wait.
		TestApp.waitFor("review summary", () -> text(page, R.id.text_appraise_num).equals("用户评价(12)"));

		HorizontialListView specs = page.findViewById(R.id.ll_products);
		// Picking the second spec switches the product, so both the price and the name follow its
		// 1kg entry.
		specs.performItemClick(specs.getChildAt(1), 1, 1);
		assertEquals("￥24.32", text(page, R.id.text_now_price));
		assertEquals("苹果 1kg/份", text(page, R.id.text_name));

		// The count starts at 1, since one add followed by add-to-cart gives 2 in the cart test.
		// So 19 clicks reach 20, and the twentieth is refused with the cap toast, leaving 20.
		for (int i = 0; i < 20; i++) {
			TestApp.click(page, R.id.btn_add);
		}
		assertEquals("20", text(page, R.id.edit_count));
		assertEquals("最多只能购买20件商品", ShadowToast.getTextOfLatestToast());
		TestApp.click(page, R.id.btn_minus);
		assertEquals("19", text(page, R.id.edit_count));

		TestApp.click(page, R.id.ll_appraise);
		// getNextStartedActivity takes the oldest started intent off the shadow's queue, so the
		// review and image-text intents are read in click order.
		Intent reviews = shadowOf(page).getNextStartedActivity();
		assertEquals(EvaluateGoodsActivity.class.getName(), reviews.getComponent().getClassName());
		assertEquals("1001", reviews.getStringExtra("goodsId"));
		TestApp.click(page, R.id.ll_imgtext);
		assertEquals(ImageTextDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		HorizontialListView tuijian = page.findViewById(R.id.listView);
		TestApp.waitFor("recommendations", () -> tuijian.getChildCount() > 1);
		tuijian.getChildAt(1).performClick();
		// The wait passes once another goods has loaded into the same page, so the name no longer
		// starts with the apple's.
		TestApp.waitFor("the other goods", () -> !text(page, R.id.text_name).startsWith("苹果"));

		// The server does not know this id pair, and the page answers with the no-such-goods
		// toast.
		GoodsDetailActivity none = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("goodsId", "1").putExtra("product_id", "99999")).setup().get();
		TestApp.waitFor("refused", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		// no goods, nothing to put in the cart
		TestApp.click(none, R.id.btn_add_cart);
		assertTrue(new SQLiteUtils(none).findData("1").isEmpty());
	}

	@Test
	public void addToCartGoesToTheLocalTableLoggedOutAndToTheMembersCartLoggedIn() {
		TestApp.launch();
		GoodsDetailActivity page = goodsPage("1001", "10011");
		// One add makes the count 2. Adding to the cart twice with the same product merges into
		// one local row of 4, and the badge shows that summed count.
		TestApp.click(page, R.id.btn_add);
		TestApp.click(page, R.id.btn_add_cart);
		TestApp.click(page, R.id.btn_add_cart);
		List<SQLiteCartData> rows = new SQLiteUtils(page).findData("1");
		assertEquals(1, rows.size());
		assertEquals("10011", rows.get(0).getProduct_id());
		assertEquals("4", rows.get(0).getCount());
		assertEquals("4", badge(page, R.id.btn_goods_num));

		// From here on the session is a member's, so the cart goes to the server. The badge starts
		// empty, and the local table keeps only the row added while logged out.
		TestApp.newMember();
		GoodsDetailActivity member = goodsPage("1028", "10281");
		assertEquals("", badge(member, R.id.btn_goods_num));
		TestApp.click(member, R.id.btn_add);
		TestApp.click(member, R.id.btn_add_cart);
		TestApp.waitFor("badge", () -> badge(member, R.id.btn_goods_num).equals("2"));
		// Reads the member's cart straight from the server; the first cart row of the first group
		// is the product just added.
		JSONObject server = TestApp.call("car/goCar", "u_id=" + Constant.USER_ID + "&token=" + Constant.TOKEN + "&city_id=1");
		JSONObject row = server.getJSONObject("datas").getJSONArray("orderGoodsList").getJSONObject(0).getJSONArray("carList").getJSONObject(0);
		assertEquals("10281", row.getString("product_id"));
		assertEquals("2", row.getString("count"));
		assertEquals(1, new SQLiteUtils(page).findData("1").size());

		TestApp.click(member, R.id.iv_Look_cart);
		CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(member).getNextStartedActivity()).setup().get();
		ListView list = cart.findViewById(R.id.listView);
		TestApp.waitFor("cart screen", () -> list.getChildCount() == 2);
		assertEquals("红烧肉饭", text(list.getChildAt(1), R.id.text_name));
	}

	@Test
	public void collectingGoodsAnswersWithTheServersWordOnBothGoodsPages() {
		TestApp.launch();
		TestApp.newMember();
		GoodsDetailActivity page = goodsPage("1002", "10022");
		TestApp.click(page, R.id.base_right_text);
		TestApp.waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		TestApp.click(page, R.id.base_right_text);
		// A second collect of the same goods is refused by the server, and the page shows the
		// server's words as a toast.
		TestApp.waitFor("refused", () -> "您已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
		// a recommended goods opened on the page is the one collected
		HorizontialListView tuijian = page.findViewById(R.id.listView);
		TestApp.waitFor("recommendations", () -> tuijian.getChildCount() > 2);
		// Finds the adapter position of goods 1001 among the recommendations, whose order the test
		// does not fix. Its product id is kept to check the collected list later.
		int apple = 0;
		while (!"1001".equals(((GoodsTuijian) tuijian.getAdapter().getItem(apple)).getGoods_id())) {
			apple++;
		}
		String other = ((GoodsTuijian) tuijian.getAdapter().getItem(apple)).getProduct_id();
		tuijian.getChildAt(apple).performClick();
		TestApp.waitFor("the other goods", () -> text(page, R.id.text_name).startsWith("苹果"));
		TestApp.click(page, R.id.base_right_text);
		TestApp.waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageTextDetailActivity.class).putExtra("goodsId", "1003");
		ImageTextDetailActivity picText = Robolectric.buildActivity(ImageTextDetailActivity.class, i).setup().get();
		// Clears the earlier success toast so that the wait below passes only on a new toast from
		// this page.
		ShadowToast.reset();
		TestApp.click(picText, R.id.base_right_text);
		TestApp.waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray goods = TestApp.call("log/findT_logs4GoodsByUserId", "c_userid=" + Constant.USER_ID + "&token=" + Constant.TOKEN + "&cityid=1")
				.getJSONArray("datas");
		// The collected list comes back newest first: the image-text goods, then the recommended
		// one, then the product collected first.
		assertEquals("1003", goods.getJSONObject(0).getString("id"));
		assertEquals(other, goods.getJSONObject(1).getString("product_id"));
		assertEquals("10022", goods.getJSONObject(2).getString("product_id"));
	}

	@Test
	public void goodsReviewsAreCountedFilteredAndPagedByTheServer() throws Exception {
		TestApp.launch();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EvaluateGoodsActivity.class)
				.putExtra("goodsId", "1001").putExtra("rate", "75%").putExtra("goodsName", "苹果").putExtra("dianping_score", "4.0");
		EvaluateGoodsActivity reviews = Robolectric.buildActivity(EvaluateGoodsActivity.class, i).setup().get();
		// Items are read from position 1 and the count is taken minus 1, because the inner
		// ListView's adapter holds one extra row ahead of the reviews.
		ListView list = ((PullToRefreshListView) reviews.findViewById(R.id.listView)).getRefreshableView();
		TestApp.waitFor("counts", () -> text(reviews, R.id.text_all).equals("全部(12)"));
		assertEquals("满意(9)", text(reviews, R.id.text_satisfy));
		assertEquals("不满意(2)", text(reviews, R.id.text_discontent));
		// Pages hold 10 reviews, so the 12 reviews come as 10 on the first page and 2 more after
		// the pull.
		TestApp.waitFor("first page", () -> list.getAdapter().getCount() - 1 == 10);
		pullUp(reviews.findViewById(R.id.listView));
		TestApp.waitFor("second page", () -> list.getAdapter().getCount() - 1 == 12);
		TestApp.click(reviews, R.id.text_discontent);
		TestApp.waitFor("unsatisfied", () -> list.getAdapter().getCount() - 1 == 2);
		// Unsatisfied reviews carry a grade of 2 or less.
		for (int p = 1; p <= 2; p++) {
			assertTrue(Integer.parseInt(((GoodsPingContent) list.getAdapter().getItem(p)).getGrade()) <= 2);
		}
		TestApp.click(reviews, R.id.text_satisfy);
		TestApp.waitFor("satisfied", () -> list.getAdapter().getCount() - 1 == 9);
	}

	@Test
	public void shopReviewsAreCountedFilteredAndPagedByTheServer() throws Exception {
		TestApp.launch();
		// This screen takes its counts from the extras instead of asking the server for them.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EvaluateShopActivity.class).putExtra("shop_id", "101")
				.putExtra("allCount", "15").putExtra("goodCount", "11").putExtra("badCount", "2").putExtra("score", "4.0").putExtra("goodRate", "0.73");
		EvaluateShopActivity reviews = Robolectric.buildActivity(EvaluateShopActivity.class, i).setup().get();
		ListView list = ((PullToRefreshListView) reviews.findViewById(R.id.listView)).getRefreshableView();
		TestApp.waitFor("first page", () -> list.getAdapter().getCount() - 1 == 10);
		pullUp(reviews.findViewById(R.id.listView));
		// 15 reviews arrive as 10 on the first page and 5 after the pull.
		TestApp.waitFor("second page", () -> list.getAdapter().getCount() - 1 == 15);
		TestApp.click(reviews, R.id.text_satisfy);
		TestApp.waitFor("satisfied", () -> list.getAdapter().getCount() - 1 == 10);
		// Switching the filter shows a first page of 10, each graded 4 or more.
		for (int p = 1; p <= 10; p++) {
			assertTrue(Integer.parseInt(((GoodsPingJiaContent) list.getAdapter().getItem(p)).getGrade()) >= 4);
		}
		TestApp.click(reviews, R.id.text_discontent);
		TestApp.waitFor("unsatisfied", () -> list.getAdapter().getCount() - 1 == 2);
		for (int p = 1; p <= 2; p++) {
			assertTrue(Integer.parseInt(((GoodsPingJiaContent) list.getAdapter().getItem(p)).getGrade()) <= 2);
		}
	}

	@Test
	public void shopPageShowsTheShopItsReviewsAndCollectsIt() {
		TestApp.launch();
		TestApp.newMember();
		ShopsDetailActivity shop = Robolectric.buildActivity(ShopsDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopsDetailActivity.class).putExtra("shop_id", "201")).setup().get();
		TestApp.waitFor("shop", () -> text(shop, R.id.tv_shopName).equals("老王快餐"));
		assertEquals("3.00", text(shop, R.id.tv_psfMoney));
		TestApp.waitFor("review count", () -> text(shop, R.id.tv_pingjia_num).equals("用户评价 (3)"));
		ListView list = shop.findViewById(R.id.listView);
		TestApp.waitFor("reviews", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		TestApp.click(shop, R.id.layout_pingjia);
		Intent reviews = shadowOf(shop).getNextStartedActivity();
		assertEquals(EvaluateShopActivity.class.getName(), reviews.getComponent().getClassName());
		// The count shown on the shop page is passed on to the review screen as the allCount
		// extra.
		assertEquals("3", reviews.getStringExtra("allCount"));

		TestApp.click(shop, R.id.tv_shopCollect);
		TestApp.waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONArray shops = TestApp.call("log/findT_logs4ShopsByUserId", "c_userid=" + Constant.USER_ID + "&token=" + Constant.TOKEN + "&cityid=1")
				.getJSONArray("datas");
		// The newly collected shop heads the member's collected shops on the server.
		assertEquals("201", shops.getJSONObject(0).getString("shop_id"));
	}

	@Test
	public void favouritesListWhatTheMemberCollectedAndLeadToCartAndPages() {
		TestApp.launch();
		TestApp.newMember();
		String who = "c_userid=" + Constant.USER_ID + "&token=" + Constant.TOKEN;
		// Seeds one collected row of each kind through the server before the screen opens. The
		// first row shows up in the shop list and the second in the goods list.
		TestApp.call("log/insertT_log", who + "&c_uid=202&c_type=0&c_act=c_g");
		TestApp.call("log/insertT_log", who + "&c_uid=10012&c_type=2&c_act=c_good");
		MainActivity main = TestApp.start(MainActivity.class);
		TestApp.click(main, R.id.radio_mine);
		TestApp.click(main, R.id.llCollect);
		Intent next = shadowOf(main).getNextStartedActivity();
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, next).setup().get();

		ListView shops = collect.findViewById(R.id.listView);
		TestApp.waitFor("shops", () -> shops.getAdapter().getCount() == 1);
		shops.performItemClick(shops.getChildAt(0), 0, 0);
		Intent shop = shadowOf(collect).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("202", shop.getStringExtra("shop_id"));

		TestApp.click(collect, R.id.radio_goods);
		// Looks the list up by id afresh on each check, after switching to the goods tab.
		TestApp.waitFor("goods", () -> ((ListView) collect.findViewById(R.id.listView)).getAdapter().getCount() == 1);
		ListView goods = collect.findViewById(R.id.listView);
		// Rows are read from child views, so the test waits for them to be laid out and not just
		// for the adapter to fill.
		TestApp.waitFor("goods row", () -> goods.getChildCount() == 1);
		assertEquals("苹果", ((TextView) goods.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
		goods.performItemClick(goods.getChildAt(0), 0, 0);
		Intent page = shadowOf(collect).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("10012", page.getStringExtra("product_id"));
		// The row's own cart button adds to the member's cart on the server, which then counts 1.
		goods.getChildAt(0).findViewById(R.id.image_add_cart).performClick();
		TestApp.waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The cart-count call takes the user id under u_id, hence the change of parameter name.
		JSONObject cart = TestApp.call("car/getMyCarCount", who.replace("c_userid", "u_id") + "&city_id=1");
		assertEquals("1", cart.getJSONObject("datas").getString("counts"));

		// a stale session: the server's word shows as a toast, no dialog is left over the list
		Constant.TOKEN = "stale";
		Robolectric.buildActivity(CollectActivity.class, next).setup();
		TestApp.waitFor("refused", () -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		// The latest dialog must have been dismissed once the refusal arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---- helpers

	/** What a pull up on the list does: the screen's listener asks for the next page. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void pullUp(PullToRefreshBase view) throws Exception {
		// Reads the private listener by reflection and calls onPullUpToRefresh on it in place of
		// the gesture. This requires the screen to have set an OnRefreshListener2; without one the
		// field is null and the call throws.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2) f.get(view)).onPullUpToRefresh(view);
	}

	/** The count the BadgeView on the target shows, "" when hidden. */
	private static String badge(Activity a, int targetId) {
		// The badge is searched for among the target's siblings in its parent, and the first
		// visible one gives the text.
		ViewGroup box = (ViewGroup) a.findViewById(targetId).getParent();
		for (int i = 0; i < box.getChildCount(); i++) {
			if (box.getChildAt(i) instanceof BadgeView && box.getChildAt(i).getVisibility() == View.VISIBLE) {
				return ((BadgeView) box.getChildAt(i)).getText().toString();
			}
		}
		return "";
	}

	/**
	 * Opens a goods page with both ids and returns once the current price is filled in, which
	 * marks the detail as loaded.
	 */
	private static GoodsDetailActivity goodsPage(String goodsId, String productId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
		i.putExtra("goodsId", goodsId);
		i.putExtra("product_id", productId);
		GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
		TestApp.waitFor("goods detail", () -> !text(page, R.id.text_now_price).isEmpty());
		return page;
	}

	/**
	 * Both text overloads cast the view under the id to TextView, so the id must name a TextView
	 * or a subclass of it.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
