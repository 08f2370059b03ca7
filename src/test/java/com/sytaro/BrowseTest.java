/*
 * Each test opens its screen with open(), waits for the asynchronous answers, and compares what
 * the adapters show with the same request made directly through TestApp.call in helpers such as
 * goods(), offers() and cart(). Started screens are found by next(Class), which drains the
 * application-wide queue of started intents up to the first match. Paging is driven by pullUp,
 * which calls the pull-to-refresh view's private listener by reflection. Failure paths run through
 * serverDown, and failThenPullUpAgain combines the two to check that a failed page is requested
 * again.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytaro.address.AddressActivity;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.CityOpen;
import com.sytaro.bean.GoodsDatas;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.LevelType;
import com.sytaro.bean.LifeServiceDetailGoodsList;
import com.sytaro.bean.LifeShopList;
import com.sytaro.bean.MenuType;
import com.sytaro.bean.Search;
import com.sytaro.bean.ShopDatas;
import com.sytaro.bean.StoreGoods;
import com.sytaro.bean.Three;
import com.sytaro.common.Constant;
import com.sytaro.fragment.GoodsSearchFragment;
import com.sytaro.fragment.ShopSearchFragment;
import com.sytaro.login.LoginActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.search.SearchActivity;
import com.sytaro.search.SearchTypeActivity;
import com.sytaro.supermarket.GoodsDetailActivity;
import com.sytaro.supermarket.SuperMarketActivity;
import com.sytaro.takeaway.TakeawayShopActivity;
import com.sytaro.type.EducationActivity;
import com.sytaro.type.FlowerCakeActivity;
import com.sytaro.type.GoodsFindActivityDetail;
import com.sytaro.type.HomeShopActivity;
import com.sytaro.type.HomeShopDetailActivity;
import com.sytaro.type.HtmlActivity;
import com.sytaro.type.LifemakingActivity;
import com.sytaro.type.StoerActivity;
import com.sytaro.type.StoreDetailActivity;
import com.sytaro.utils.SpUtils;
import com.sytaro.views.SlidingMenu;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The home tab, city, category tab, search, supermarket, life-service, education and flower screens. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends AppTest {

	@Test
	public void homeTabShowsTheLocatedCitysBannersMenuAndOffers() {
		TestApp.launch();
		// A null intent opens the tabs as a plain launch.
		MainActivity main = open(MainActivity.class, null);
		TextView city = main.findViewById(R.id.text_address);
		TestApp.waitFor("the located city", () -> "上海市".equals(city.getText().toString()));
		// The located city is also saved, with id "1".
		assertEquals("1", SpUtils.getCityId());

		// banners: one opens its page, one (no link) its goods
		ViewPager banners = main.findViewById(R.id.viewPager_one);
		TestApp.waitFor("banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
		((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
		// next(Class) skips any other screen started on the way, here by the banner tap.
		Intent page = next(HtmlActivity.class);
		assertEquals("http://203.0.113.10/h5/notice.html", page.getStringExtra("path"));
		WebView web = open(HtmlActivity.class, page).findViewById(R.id.webView);
		// The page is loaded with the path of the banner's link under the ehome.server address,
		// not under the host given in the extra.
		assertEquals(System.getProperty("ehome.server") + "/h5/notice.html", shadowOf(web).getLastLoadedUrl());
		((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
		// The banner without a link opens its goods, product 10011.
		assertEquals("10011", next(GoodsDetailActivity.class).getStringExtra("product_id"));

		// the menu grid opens each screen by its view
		ViewPager options = main.findViewById(R.id.viewPager_option);
		// The menu pages are the pager's children, and the first page is a GridView.
		TestApp.waitFor("menu", () -> options.getChildCount() > 0);
		GridView menu = (GridView) options.getChildAt(0);
		// The order matches the first five menu positions; each tap must open its screen with that
		// item's cCode.
		Class<?>[] screens = {SuperMarketActivity.class, LifemakingActivity.class, TakeawayShopActivity.class,
				FlowerCakeActivity.class, EducationActivity.class};
		for (int i = 0; i < screens.length; i++) {
			rowView(menu, i).performClick();
			Intent opened = next(screens[i]);
			assertEquals(((MenuType) menu.getAdapter().getItem(i)).getCCode(), opened.getStringExtra("cCode"));
		}

		// best value pictures, flash sale running now, best sellers (pull-up adds the next page)
		JSONArray best = offers("act_chaozhi", "1", 1);
		TestApp.waitFor("best value", () -> main.findViewById(R.id.ll_chaozhi).getVisibility() == View.VISIBLE);
		TestApp.click(main, R.id.iv_pic_two);
		assertEquals(best.getJSONObject(1).getString("product_id"), next(GoodsDetailActivity.class).getStringExtra("product_id"));
		TextView startEnd = main.findViewById(R.id.text_start_end);
		// The running sale shows the countdown to its end, with a seconds label two characters
		// long.
		TestApp.waitFor("countdown", () -> "距离结束".equals(startEnd.getText().toString())
				&& ((TextView) main.findViewById(R.id.tv_second)).length() == 2);
		AdapterView<?> sale = main.findViewById(R.id.listView_h);
		assertEquals(3, sale.getAdapter().getCount());
		rowView(sale, 0).performClick();
		assertEquals(offers("act_qianggou", "1", 1).getJSONObject(0).getString("product_id"),
				next(GoodsDetailActivity.class).getStringExtra("product_id"));
		ListView sellers = main.findViewById(R.id.listView);
		// The first page has ten best sellers; the pull-up adds page 2, whose two rows raise the
		// count to 12. Row 11 is therefore page 2's index 1.
		TestApp.waitFor("best sellers", () -> sellers.getAdapter() != null && sellers.getAdapter().getCount() == 10);
		pullUp(main.findViewById(R.id.scrollView));
		TestApp.waitFor("next page of best sellers", () -> sellers.getAdapter().getCount() == 12);
		assertEquals(offers("act_renqi", "1", 2).getJSONObject(1).getString("goods_id"),
				((ActivityGoodsType) sellers.getAdapter().getItem(11)).getGoods_id());
	}

	@Test
	public void offersTappedBeforeTheirAnswerOpenNothing() {
		TestApp.launch();
		serverDown(() -> {
			MainActivity main = open(MainActivity.class, null);
			TestApp.click(main, R.id.iv_pic_one);
			assertNull(shadowOf(main).getNextStartedActivity());
		});
	}

	@Test
	public void flashSaleCountsDownToItsStartOrTellsItHasEnded() {
		TestApp.launch();
		// Initialised here so that the city can be saved before any screen opens.
		SpUtils.init(RuntimeEnvironment.getApplication());
		SpUtils.saveCity("2", "杭州市");
		// The threads alive before the screens open, so that only timers started by the screens
		// are checked at the end.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		MainActivity main = open(MainActivity.class, null);
		TextView startEnd = main.findViewById(R.id.text_start_end);
		TestApp.waitFor("countdown to the start", () -> "距离开始".equals(startEnd.getText().toString()));
		AdapterView<?> sale = main.findViewById(R.id.listView_h);
		TestApp.waitFor("sale goods", () -> sale.getAdapter() != null && sale.getAdapter().getCount() == 1);
		rowView(sale, 0).performClick();
		// A sale that has not yet started opens nothing.
		assertNull("not open before its start", shadowOf(main).getNextStartedActivity());

		// City 3's sale is over: the sale block is hidden and the status text is shown.
		SpUtils.saveCity("3", "南京市");
		MainActivity ended = open(MainActivity.class, null);
		TextView status = ended.findViewById(R.id.text_status);
		TestApp.waitFor("ended", () -> "活动已经结束了！".equals(status.getText().toString()));
		assertEquals(View.GONE, ended.findViewById(R.id.ll_xianshi).getVisibility());
		assertTrue(status.isShown());

		// a saved city loads the banners twice at the start (directly and by its refresh): one timer turns them
		TestApp.settle();
		// After settle, no new thread whose name starts with Timer-, the default name of a
		// java.util.Timer thread, may remain.
		TestApp.waitFor("the screens' timers stopped", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
	}

	@Test
	public void aChosenCityIsSavedAndTheHomeTabReloadsForIt() {
		TestApp.launch();
		MainActivity main = open(MainActivity.class, null);
		TestApp.waitFor("the located city", () -> "上海市".equals(text(main, R.id.text_address)));
		TestApp.click(main, R.id.text_address);
		// The city screen is started for a result, so its intent is read from the for-result
		// queue.
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		AddressActivity address = open(AddressActivity.class, open);
		TestApp.waitFor("located city and its state", () -> "已开通".equals(text(address, R.id.text_status)));
		assertEquals("上海市", text(address, R.id.text_address));
		ListView cities = address.findViewById(R.id.listView);
		// Two open cities; the search for "杭" below narrows them to one.
		TestApp.waitFor("open cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2);
		assertEquals("杭州市", ((CityOpen) cities.getAdapter().getItem(1)).getName());
		((EditText) address.findViewById(R.id.edit_search_context)).setText("杭");
		TestApp.click(address, R.id.text_search);
		TestApp.waitFor("found cities", () -> cities.getAdapter().getCount() == 1);
		rowView(cities, 0).performClick();
		assertTrue(address.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
		// The city screen's result is handed back to the tabs by hand.
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(address).getResultIntent());
		assertEquals("2", SpUtils.getCityId());
		assertEquals("杭州市", text(main, R.id.text_address));
		ViewPager banners = main.findViewById(R.id.viewPager_one);
		// Once city 2 is chosen, banners and best sellers reload for it with one each.
		TestApp.waitFor("Hangzhou's banner", () -> banners.getAdapter().getCount() == 1);
		ListView sellers = main.findViewById(R.id.listView);
		TestApp.waitFor("Hangzhou's best sellers", () -> sellers.getAdapter().getCount() == 1);

		// located in a city that is not open: shown as such, and it cannot be picked
		System.setProperty("ehome.location", "32.0603,118.7969,江苏省南京市玄武区中山路1号");
		try {
			AddressActivity nanjing = open(AddressActivity.class, null);
			TestApp.waitFor("not open", () -> "未开通".equals(text(nanjing, R.id.text_status)));
			assertEquals("南京市", text(nanjing, R.id.text_address));
			TestApp.click(nanjing, R.id.ll_address);
			// Tapping a located city that is not open leaves the screen open.
			assertFalse(nanjing.isFinishing());
		} finally {
			System.clearProperty("ehome.location");
		}
	}

	@Test
	public void categoryTabBrowsesThreeLevelsAndAddsToTheCart() {
		TestApp.launch();
		MainActivity main = open(MainActivity.class, null);
		TestApp.click(main, R.id.radio_classify);
		ExpandableListView menu = main.findViewById(R.id.menu_listView);
		GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.gridView)).getRefreshableView();
		// The first level shows the goods of type 10 with sort 1, page 1.
		TestApp.waitFor("first level", () -> menu.getExpandableListAdapter() != null && shown(grid).equals(names(goods("10", 1, 1))));
		ExpandableListAdapter levels = menu.getExpandableListAdapter();
		// The group view is built fresh and tapped, which expands group 0 with its three children.
		levels.getGroupView(0, false, null, menu).performClick();
		TestApp.waitFor("second level", () -> menu.isGroupExpanded(0));
		assertEquals(3, levels.getChildrenCount(0));
		levels.getChildView(0, 0, false, null, menu).performClick();
		TestApp.waitFor("the second level's goods", () -> shown(grid).equals(names(goods("1001", 1, 1))));
		GridView third = main.findViewById(R.id.horizontalListView);
		// The second level's first child brings a third-level row of two, fruit first.
		TestApp.waitFor("third level", () -> third.getVisibility() == View.VISIBLE && third.getAdapter().getCount() == 2);
		assertEquals("水果", ((Three) third.getAdapter().getItem(0)).getC_name());
		rowView(third, 0).findViewById(R.id.text).performClick();
		JSONArray fruit = goods("100101", 1, 1);
		// The fruit goods fill a page of ten, and the pull-up brings the count to 12.
		TestApp.waitFor("fruit", () -> grid.getAdapter().getCount() == 10
				&& fruit.getJSONObject(0).getString("name").equals(((GoodsType) grid.getAdapter().getItem(0)).getName()));
		pullUp(main.findViewById(R.id.gridView));
		TestApp.waitFor("next page", () -> grid.getAdapter().getCount() == 12);

		// logged out the cart icon asks to log in; logged in it adds to the member's cart
		rowView(grid, 0).findViewById(R.id.image_add_cart).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		next(LoginActivity.class);
		TestApp.newMember();
		rowView(grid, 0).findViewById(R.id.image_add_cart).performClick();
		TestApp.waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(((GoodsType) grid.getAdapter().getItem(0)).getProduct_id(), cart().getJSONObject(0).getString("product_id"));
	}

	@Test
	public void searchKeepsHistoryAndFindsGoodsAndShops() {
		TestApp.launch();
		SearchActivity search = open(SearchActivity.class, null);
		GridView tags = search.findViewById(R.id.gridView);
		// Twelve hot tags, the first being the keyword searched below.
		TestApp.waitFor("hot tags", () -> tags.getAdapter().getCount() == 12);
		assertEquals("苹果", ((Search) tags.getAdapter().getItem(0)).getTag());
		((EditText) search.findViewById(R.id.et_serach)).setText("苹果");
		TestApp.click(search, R.id.tv_search);
		assertEquals("苹果", next(SearchTypeActivity.class).getStringExtra("text_content"));
		// Tapping the second tag starts a search for it, just as the typed keyword did.
		tags.performItemClick(tags.getChildAt(1), 1, 1);
		assertEquals("牛奶", next(SearchTypeActivity.class).getStringExtra("text_content"));
		// The history keeps the newest keyword first, joined by commas.
		assertEquals("牛奶,苹果", RuntimeEnvironment.getApplication().getSharedPreferences("Serach_text", 0).getString("recordStr", ""));
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_history).getVisibility());
		// Closing the history hides it and empties the stored string.
		TestApp.click(search, R.id.tv_close);
		assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("Serach_text", 0).getString("recordStr", ""));

		// results: goods matching the keyword, then the shops tab for another keyword
		TestApp.newMember();
		SearchTypeActivity results = open(SearchTypeActivity.class, new Intent().putExtra("text_content", "苹果"));
		GoodsSearchFragment goods = (GoodsSearchFragment) fragment(results, R.id.context);
		TestApp.waitFor("goods found", () -> goods.adapter.getCount() > 0);
		// The same query made directly: keyword, obj 2, city 1, page 1.
		JSONArray found = TestApp.call("goods/searchShopsOrGoods", "name=苹果&obj=2&cityid=1&pageCount=1")
				.getJSONObject("datas").getJSONArray("productsList");
		assertEquals(found.size(), goods.adapter.getCount());
		ListView list = ((PullToRefreshListView) goods.getView().findViewById(R.id.listView)).getRefreshableView();
		for (int i = 0; i < goods.adapter.getCount(); i++) {
			// Every row the goods adapter draws contains the keyword in its name.
			assertTrue(((TextView) goods.adapter.getView(i, null, list).findViewById(R.id.text_name)).getText().toString().contains("苹果"));
		}
		goods.adapter.getView(0, null, list).findViewById(R.id.image_add_cart).performClick();
		TestApp.waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(found.getJSONObject(0).getString("product_id"), cart().getJSONObject(0).getString("product_id"));
		((EditText) results.findViewById(R.id.et_serach)).setText("快餐");
		// The shops tab searches with the keyword now in the box, which replaces the fragment in
		// the context container.
		TestApp.click(results, R.id.radio_shop);
		TestApp.waitFor("shops tab", () -> fragment(results, R.id.context) instanceof ShopSearchFragment);
		ShopSearchFragment shops = (ShopSearchFragment) fragment(results, R.id.context);
		TestApp.waitFor("shops found", () -> shops.adapter.getCount() == 3);
		assertEquals("阿婆馄饨", ((LifeShopList) shops.adapter.getItem(0)).getcSname());
	}

	@Test
	public void searchOutlivesABadAnswerAndAFailedRefresh() {
		TestApp.launch();
		// the hot tags answered by an HTML page (the seed's notice) instead of JSON
		String server = System.getProperty("ehome.server");
		// The server property gets the notice page and a "?" appended, so the hot-tag request
		// receives HTML instead of JSON. The finally block restores the real address for the rest
		// of this test and for later tests.
		System.setProperty("ehome.server", server + "/h5/notice.html?");
		try {
			SearchActivity search = open(SearchActivity.class, null);
			TestApp.waitFor("the page", () -> true);
			// The unreadable answer leaves the tags empty, and the screen goes on.
			assertEquals(0, ((GridView) search.findViewById(R.id.gridView)).getAdapter().getCount());
		} finally {
			System.setProperty("ehome.server", server);
		}

		SearchTypeActivity results = open(SearchTypeActivity.class, new Intent().putExtra("text_content", "苹果"));
		GoodsSearchFragment goods = (GoodsSearchFragment) fragment(results, R.id.context);
		TestApp.waitFor("goods found", () -> goods.adapter.getCount() > 0);
		PullToRefreshListView list = goods.getView().findViewById(R.id.listView);
		// A refresh whose request fails must still end the refreshing state.
		serverDown(() -> list.setRefreshing());
		assertFalse(list.isRefreshing());
	}

	@Test
	public void aPullUpThatFailedAsksForTheSamePageAgain() {
		TestApp.launch();
		ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class).setup();
		TestApp.click(tabs.get(), R.id.radio_classify);
		PullToRefreshGridView categoryGrid = tabs.get().findViewById(R.id.gridView);
		TestApp.waitFor("first level", () -> shown(categoryGrid.getRefreshableView()).equals(names(goods("10", 1, 1))));
		// Each screen is paged with a failed pull-up and then a good one; the expected gain is
		// page 2's size, fetched directly.
		failThenPullUpAgain(categoryGrid, goods("10", 1, 2).size());

		GoodsFindActivityDetail found = open(GoodsFindActivityDetail.class, new Intent().putExtra("type", "100101"));
		PullToRefreshGridView foundGrid = found.findViewById(R.id.gridView);
		TestApp.waitFor("goods", () -> foundGrid.getRefreshableView().getAdapter().getCount() == 10);
		failThenPullUpAgain(foundGrid, TestApp.call("goods/searByGoods", "type=100101&cityId=1&obj=1&pageCount=2").getJSONArray("datas").size());

		StoreDetailActivity store = open(StoreDetailActivity.class, new Intent().putExtra("shopId", "101"));
		PullToRefreshGridView storeGrid = store.findViewById(R.id.gridView);
		TestApp.waitFor("store goods", () -> storeGrid.getRefreshableView().getAdapter().getCount() == 10);
		failThenPullUpAgain(storeGrid, TestApp.call("goods/searShopAllGoods", "shopid=101&pageCount=2").getJSONArray("datas").size());

		HomeShopDetailActivity shop = open(HomeShopDetailActivity.class, new Intent().putExtra("cid", "101"));
		PullToRefreshListView services = shop.findViewById(R.id.listView);
		// Ten services plus the pull-to-refresh list's header row.
		TestApp.waitFor("services", () -> services.getRefreshableView().getAdapter().getCount() == 10 + 1);
		failThenPullUpAgain(services, TestApp.call("shops/searchGoodsByShopId", "shop_id=101&pageCount=2")
				.getJSONObject("datas").getJSONArray("goodsList").size());

		// the category tab left while its request fails
		serverDown(() -> {
			pullUp(categoryGrid);
			tabs.pause().stop().destroy();
		});
	}

	@Test
	public void supermarketSortsPagesAndSwitchesViews() {
		TestApp.launch();
		// Set directly because the supermarket is opened alone, without the home tab that would
		// set it.
		Constant.CITY_ID = "1";
		SuperMarketActivity market = open(SuperMarketActivity.class, menu("10", "超市"));
		ExpandableListView tree = market.findViewById(R.id.menu_listView);
		PullToRefreshListView rows = market.findViewById(R.id.listViewxx);
		// Three groups in the tree, and the list first shows all goods of type 10 with sort 1.
		TestApp.waitFor("category tree", () -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() == 3
				&& shown(rows).equals(names(goods("10", 1, 1))));
		// another group opened from the first shows its own goods, and the sorts stay on them
		tree.expandGroup(0);
		// Opening group 1 after group 0 switches the list to the snacks of type 1002.
		tree.expandGroup(1);
		TestApp.waitFor("snacks", () -> shown(rows).equals(names(goods("1002", 1, 1))));
		TestApp.click(market, R.id.radio_sales);
		// The sales sort is obj 2 and applies to the snacks.
		TestApp.waitFor("snacks by sales", () -> shown(rows).equals(names(goods("1002", 2, 1))));
		TestApp.click(market, R.id.radio_default);
		tree.expandGroup(0);
		// With group 0 expanded, flat position 1 is its first child, the fruit category 100101;
		// position 0 is the group itself.
		tree.performItemClick(null, 1, 0);
		TestApp.waitFor("fruit", () -> shown(rows).equals(names(goods("100101", 1, 1))));
		TestApp.click(market, R.id.radio_sales);
		TestApp.waitFor("by sales", () -> shown(rows).equals(names(goods("100101", 2, 1))));
		TestApp.click(market, R.id.radio_price);
		// The price sort is obj 3, and the check below confirms the first of the ten is no dearer
		// than the tenth.
		JSONArray cheapest = goods("100101", 3, 1);
		TestApp.waitFor("by price", () -> shown(rows).equals(names(cheapest)));
		assertTrue(cheapest.getJSONObject(0).getDoubleValue("price") <= cheapest.getJSONObject(9).getDoubleValue("price"));
		pullUp(rows);
		// Twelve goods after the second page, plus the header row.
		TestApp.waitFor("next page", () -> rows.getRefreshableView().getAdapter().getCount() == 12 + 1);

		// with the menu closed the title button switches to the grid
		((SlidingMenu) market.findViewById(R.id.slidingMenu)).closeMenu();
		TestApp.click(market, R.id.base_right_text);
		assertEquals(View.VISIBLE, market.findViewById(R.id.gridView).getVisibility());
		assertEquals(View.GONE, rows.getVisibility());
		GridView grid = ((PullToRefreshGridView) market.findViewById(R.id.gridView)).getRefreshableView();
		TestApp.newMember();
		rowView(grid, 0).findViewById(R.id.image_add_cart).performClick();
		TestApp.waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		// The grid keeps the price sort, so its first row is the cheapest fruit.
		assertEquals(cheapest.getJSONObject(0).getString("product_id"), cart().getJSONObject(0).getString("product_id"));
		// closing the first group by itself goes back to all goods
		tree.collapseGroup(0);
		// The grid goes back to all goods of type 10, still with sort 3.
		TestApp.waitFor("all goods", () -> shown(grid).equals(names(goods("10", 3, 1))));
	}

	@Test
	public void lifeServicesLeadFromSubCategoryToShopToItsServices() {
		TestApp.launch();
		Constant.CITY_ID = "1";
		LifemakingActivity life = open(LifemakingActivity.class, menu("20", "生活服务"));
		GridView kinds = life.findViewById(R.id.gridView);
		TestApp.waitFor("sub-categories", () -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 3);
		ListView near = life.findViewById(R.id.listView);
		TestApp.waitFor("nearby shops", () -> near.getAdapter() != null && near.getAdapter().getCount() == 3);
		// Checks that the nearby shops are ordered by distance: i=1 compares rows 0 and 1, and i=2
		// compares rows 1 and 2.
		for (int i = 1; i < 3; i++) {
			assertTrue(Double.parseDouble(((LifeShopList) near.getAdapter().getItem(i - 1)).getTo_user_distance())
					<= Double.parseDouble(((LifeShopList) near.getAdapter().getItem(i)).getTo_user_distance()));
		}
		rowView(kinds, 0).performClick();
		Intent kind = next(HomeShopActivity.class);
		// The shop list is opened with the sub-category's code as its type extra.
		assertEquals(((LevelType) kinds.getAdapter().getItem(0)).getCCode(), kind.getStringExtra("type"));
		HomeShopActivity shops = open(HomeShopActivity.class, kind);
		PullToRefreshListView list = shops.findViewById(R.id.listView);
		// One shop of that kind, plus the header row.
		TestApp.waitFor("shops of the kind", () -> list.getRefreshableView().getAdapter().getCount() == 1 + 1);
		assertEquals("洁家家政", ((LifeShopList) list.getRefreshableView().getAdapter().getItem(1)).getcSname());
		rowView(list.getRefreshableView(), 1).performClick();
		HomeShopDetailActivity shop = open(HomeShopDetailActivity.class, next(HomeShopDetailActivity.class));
		assertEquals("洁家家政", text(shop, R.id.tv_shop_name));
		ListView services = ((PullToRefreshListView) shop.findViewById(R.id.listView)).getRefreshableView();
		// The services of shop 301, fetched directly; the list shows the same count plus its
		// header.
		JSONArray seeded = TestApp.call("shops/searchGoodsByShopId", "shop_id=301&pageCount=1").getJSONObject("datas").getJSONArray("goodsList");
		TestApp.waitFor("services", () -> services.getAdapter().getCount() == seeded.size() + 1);
		assertEquals(seeded.getJSONObject(0).getString("name"), ((LifeServiceDetailGoodsList) services.getAdapter().getItem(1)).getName());
		TestApp.click(shop, R.id.btn_call);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Intent call = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call dialog dials the shop's own number.
		assertEquals("tel:13900000301", call.getDataString());
	}

	@Test
	public void educationLeadsFromSubCategoryToGoodsToStoresToAStoresGoods() {
		TestApp.launch();
		Constant.CITY_ID = "1";
		EducationActivity education = open(EducationActivity.class, menu("50", "教育培训"));
		GridView kinds = education.findViewById(R.id.gridView);
		TestApp.waitFor("sub-categories", () -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 3);
		ListView near = education.findViewById(R.id.listView);
		TestApp.waitFor("shops", () -> near.getAdapter() != null && near.getAdapter().getCount() == 3);
		rowView(kinds, 0).performClick();
		GoodsFindActivityDetail found = open(GoodsFindActivityDetail.class, next(GoodsFindActivityDetail.class));
		GridView goods = ((PullToRefreshGridView) found.findViewById(R.id.gridView)).getRefreshableView();
		JSONObject seeded = TestApp.call("goods/searByGoods", "type=5001&cityId=1&obj=1&pageCount=1");
		TestApp.waitFor("goods", () -> goods.getAdapter().getCount() == seeded.getJSONArray("datas").size());
		assertEquals(seeded.getJSONArray("datas").getJSONObject(0).getString("name"), ((GoodsDatas) goods.getAdapter().getItem(0)).getName());
		// The summary label is built from the answer's goodNum, for one nearby store.
		assertEquals("附近1个门店，共" + seeded.getString("goodNum") + "件商品", text(found, R.id.tv_goods_shop_num));
		TestApp.click(found, R.id.ll_shop);
		StoerActivity stores = open(StoerActivity.class, next(StoerActivity.class));
		ListView list = stores.findViewById(R.id.listView);
		TestApp.waitFor("stores", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// The only store found is 501, whose goods the store screen then lists.
		assertEquals("501", ((ShopDatas) list.getAdapter().getItem(0)).getShopid());
		rowView(list, 0).performClick();
		StoreDetailActivity store = open(StoreDetailActivity.class, next(StoreDetailActivity.class));
		assertEquals(((ShopDatas) list.getAdapter().getItem(0)).getName(), text(store, R.id.text_name));
		GridView storeGoods = ((PullToRefreshGridView) store.findViewById(R.id.gridView)).getRefreshableView();
		JSONArray all = TestApp.call("goods/searShopAllGoods", "shopid=501&pageCount=1").getJSONArray("datas");
		// The size must also be positive, so that an empty list cannot pass the comparison.
		TestApp.waitFor("store goods", () -> storeGoods.getAdapter().getCount() == all.size() && all.size() > 0);
		assertEquals(all.getJSONObject(0).getString("name"), ((StoreGoods) storeGoods.getAdapter().getItem(0)).getName());
	}

	@Test
	public void flowersAndCakesShowEachTabsGoodsAndAddToTheCart() {
		TestApp.launch();
		Constant.CITY_ID = "1";
		// Opened with code 40 and no name extra.
		FlowerCakeActivity flowers = open(FlowerCakeActivity.class, menu("40", null));
		GridView grid = ((PullToRefreshGridView) flowers.findViewById(R.id.gridView)).getRefreshableView();
		// The flowers tab lists type 4001, and the cake tab switches to 4002.
		TestApp.waitFor("flowers", () -> shown(grid).equals(names(goods("4001", 1, 1))) && grid.getAdapter().getCount() > 0);
		assertEquals("鲜花", text(flowers, R.id.text_flower));
		assertEquals("蛋糕", text(flowers, R.id.text_cake));
		TestApp.click(flowers, R.id.text_cake);
		JSONArray cakes = goods("4002", 1, 1);
		TestApp.waitFor("cakes", () -> shown(grid).equals(names(cakes)));
		TestApp.newMember();
		rowView(grid, 0).findViewById(R.id.image_add_cart).performClick();
		TestApp.waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(cakes.getJSONObject(0).getString("product_id"), cart().getJSONObject(0).getString("product_id"));
	}

	// ---------------------------------------------------------------- helpers

	/** The next started activity of the given class (others started on the way are skipped). */
	static Intent next(Class<?> cls) {
		Intent i;
		// Each read removes the intent from the application's queue, so skipped intents are gone
		// for later calls.
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		// fail throws, so the return after it is never reached.
		fail("nothing started " + cls.getSimpleName());
		return null;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The intent the home menu opens its screens with. */
	static Intent menu(String code, String name) {
		// The cCode and cName extras, as read by the menu screens.
		return new Intent().putExtra("cCode", code).putExtra("cName", name);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A row as its adapter draws it (the app sets its click listeners there). */
	static View rowView(AdapterView<?> list, int position) {
		// A null convertView makes the adapter build a fresh row with its listeners attached.
		return ((ListAdapter) list.getAdapter()).getView(position, null, list);
	}

	static void pullUp(PullToRefreshBase<?> view) {
		try {
			// Reads the private mOnRefreshListener2 field and calls onPullUpToRefresh directly,
			// without any gesture; the view must have a two-way listener set.
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener2) f.get(view)).onPullUpToRefresh(view);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs a step whose requests fail once it is done (TestApp.held). */
	static void serverDown(Runnable step) {
		// held takes a value-returning step, so null is returned.
		TestApp.held(() -> {
			step.run();
			return null;
		});
	}

	/** A pull-up whose request fails, then one that is answered: it adds the page the first one missed. */
	private static void failThenPullUpAgain(PullToRefreshBase<?> view, int missed) {
		// The count before the failed pull-up; for example 10 rows with a missed page of 2 wait
		// for 12.
		AdapterView<?> list = (AdapterView<?>) view.getRefreshableView();
		int rows = list.getAdapter().getCount();
		serverDown(() -> pullUp(view));
		pullUp(view);
		// missed > 0 keeps an empty page 2 from passing the check.
		TestApp.waitFor("the missed page", () -> list.getAdapter().getCount() == rows + missed && missed > 0);
	}

	static Fragment fragment(android.support.v4.app.FragmentActivity a, int container) {
		// The fragment currently held in the given container.
		return a.getSupportFragmentManager().findFragmentById(container);
	}

	private static JSONArray offers(String type, String city, int page) {
		// The offers of one type, city and page, taken from datas.t_goods_activitys.
		return TestApp.call("activity/findT_goods_activitysByActTypeId", "act_type_id=" + type + "&cityid=" + city + "&pageCount=" + page)
				.getJSONObject("datas").getJSONArray("t_goods_activitys");
	}

	private static JSONArray goods(String type, int obj, int page) {
		// obj selects the sort (1, 2 or 3 as used above), and the city is always 1.
		return TestApp.call("goods/getGoodsByType", "id=" + type + "&obj=" + obj + "&city_id=1&pageCount=" + page).getJSONArray("datas");
	}

	/** The logged-in member's cart rows. */
	static JSONArray cart() {
		JSONArray rows = new JSONArray();
		JSONObject answer = TestApp.call("car/goCar", "u_id=" + Constant.USER_ID + "&token=" + Constant.TOKEN);
		// An answer without datas gives an empty array; otherwise each shop's carList rows are
		// appended in server order.
		if (answer.getJSONObject("datas") != null) {
			for (Object shop : answer.getJSONObject("datas").getJSONArray("orderGoodsList")) {
				rows.addAll(((JSONObject) shop).getJSONArray("carList"));
			}
		}
		return rows;
	}

	private static List<String> names(JSONArray goods) {
		List<String> out = new ArrayList<String>();
		for (Object g : goods) {
			out.add(((JSONObject) g).getString("name"));
		}
		return out;
	}

	/** Goods names a list or grid shows (a pull-to-refresh list's header row left out). */
	private static List<String> shown(Object view) {
		// Pull-to-refresh lists are read through their inner list; with no adapter yet the result
		// is empty.
		AdapterView<?> list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (AdapterView<?>) view;
		List<String> out = new ArrayList<String>();
		if (list.getAdapter() == null) {
			return out;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Only GoodsType items are counted, which leaves out header rows and items of other
			// types.
			if (item instanceof GoodsType) {
				out.add(((GoodsType) item).getName());
			}
		}
		return out;
	}
}
