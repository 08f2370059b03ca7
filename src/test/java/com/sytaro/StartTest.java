/*
 * Checks the app against answers from the local server whose address is in the system property
 * ehome.server. The first test walks from the guide into the main screen, then compares the home
 * tab's menu and best sellers, and the category tab's first level and goods, with the same
 * requests made directly. The second test feeds `ParseJsonUtils` replies with an error,
 * information and datas envelope. The third sends a request with a token the server does not know
 * and expects a "logout" broadcast.
 */
package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;
import com.sytaro.bean.ActivityGoodsType;
import com.sytaro.bean.GoodsType;
import com.sytaro.bean.MenuType;
import com.sytaro.bean.Register;
import com.sytaro.bean.SuperFineType;
import com.sytaro.login.GuideActivity;
import com.sytaro.main.MainActivity;
import com.sytaro.utils.HttpUtil;
import com.sytaro.utils.ParseJsonUtils;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

	@Test
	public void guideLeadsToTheTabsFilledFromTheServer() {
		TestApp.server();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		TestApp.holdImages();
		((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3);
		// Moves to the fourth page before clicking go; the next started activity must then be the
		// main screen.
		TestApp.click(guide, R.id.text_go);
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

		// home tab: the menu names and the best sellers are the server's
		List<String> menus = new ArrayList<String>();
		// Builds the expected list from the server's own answer, so the test follows whatever menu
		// types the server holds.
		for (Object m : TestApp.call("type/getIndex", "").getJSONObject("datas").getJSONArray("menutype")) {
			menus.add(((JSONObject) m).getString("cName"));
		}
		ViewPager options = main.findViewById(R.id.viewPager_option);
		TestApp.waitFor("menu", () -> options.getChildCount() > 0);
		// Only the pager's first grid is read, so the equality below holds only while every menu
		// type fits on the first page.
		GridView page = (GridView) options.getChildAt(0);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < page.getAdapter().getCount(); i++) {
			shown.add(((MenuType) page.getAdapter().getItem(i)).getCName());
		}
		assertEquals(menus, shown);
		JSONArray hits = TestApp.call("activity/findT_goods_activitysByActTypeId", "act_type_id=act_renqi&cityid=1&pageCount=1")
				.getJSONObject("datas").getJSONArray("t_goods_activitys");
		ListView best = main.findViewById(R.id.listView);
		// Waits until the list holds exactly as many rows as the server returned, then compares
		// the first row's goods id.
		TestApp.waitFor("best sellers", () -> best.getAdapter() != null && best.getAdapter().getCount() == hits.size());
		assertEquals(hits.getJSONObject(0).getString("goods_id"), ((ActivityGoodsType) best.getAdapter().getItem(0)).getGoods_id());

		// category tab: the first level and the goods of the first category
		TestApp.click(main, R.id.radio_classify);
		ExpandableListView menu = main.findViewById(R.id.menu_listView);
		// This reply's whole body is parsed as a JSON array, unlike the enveloped replies
		// `TestApp.call` returns, so it is fetched raw through `get`.
		JSONArray types = JSONArray.parseArray(get("type/getGoodsType?c_Belong=0"));
		TestApp.waitFor("categories", () -> menu.getExpandableListAdapter() != null);
		assertEquals(types.size(), menu.getExpandableListAdapter().getGroupCount());
		assertEquals(types.getJSONObject(0).getString("c_name"),
				((SuperFineType) menu.getExpandableListAdapter().getGroup(0)).getC_name());
		// Asks for the goods of the first category's `c_code`; here datas is the array itself, not
		// an object holding it.
		JSONArray goods = TestApp.call("goods/getGoodsByType", "obj=1&city_id=1&pageCount=1&id=" + types.getJSONObject(0).getString("c_code"))
				.getJSONArray("datas");
		// The pull-to-refresh wrapper is not the grid; its adapter lives on the inner view that
		// `getRefreshableView` returns.
		GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.gridView)).getRefreshableView();
		TestApp.waitFor("goods", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == goods.size());
		assertEquals(goods.getJSONObject(0).getString("name"), ((GoodsType) grid.getAdapter().getItem(0)).getName());
	}

	@Test
	public void repliesAreParsedByTheirEnvelope() {
		// With error "0000" the datas object is mapped onto `Register`.
		Register ok = ParseJsonUtils.getDetail(RuntimeEnvironment.getApplication(),
				"{\"error\":\"0000\",\"information\":\"成功\",\"datas\":{\"cuserid\":\"7\",\"token\":\"t\"}}", Register.class);
		assertEquals("7", ok.getCuserid());
		// Any other error code here gives null and shows the information text as a toast, which
		// the next assertion reads.
		assertNull(ParseJsonUtils.getDetail(RuntimeEnvironment.getApplication(),
				"{\"error\":\"0001\",\"information\":\"密码错误\"}", Register.class));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(ParseJsonUtils.getDetailStatus(RuntimeEnvironment.getApplication(), "{\"error\":\"0002\",\"information\":\"x\"}"));
	}

	@Test
	public void aTokenTheServerNoLongerKnowsBroadcastsLogout() {
		TestApp.launch();
		RequestParams params = new RequestParams();
		params.put("cUserId", "1");
		params.put("token", "no-such-token");
		// A one-element holder would not tell "no answer yet" from "answered null", so slot 1
		// stays null until the callback runs and the wait keys on it.
		final Object[] answer = new Object[2];
		HttpUtil.sendRequest(RuntimeEnvironment.getApplication(), "http://203.0.113.10/UthinkB2B4Origin/api/member/personalinfo?",
				params, HttpUtil.ReturnType.OBJECT, com.sytaro.bean.UserInfo.class, new HttpUtil.HttpResult() {
					@Override
					public void onResult(Object object, boolean error) {
						answer[0] = object;
						answer[1] = error;
					}
				});
		TestApp.waitFor("answer", () -> answer[1] != null);
		assertNull(answer[0]);
		boolean logout = false;
		// Every broadcast sent so far is scanned, and one with action "logout" is enough.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			logout |= "logout".equals(i.getAction());
		}
		assertTrue(logout);
	}

	/**
	 * Reads the whole body of GET ehome.server + "/b2b/api/" + `pathAndQuery` as UTF-8. Any
	 * failure is rethrown unchecked, so callers inside lambdas need no throws clause.
	 */
	private static String get(String pathAndQuery) {
		try {
			java.net.URL url = new java.net.URL(System.getProperty("ehome.server") + "/b2b/api/" + pathAndQuery);
			return new String(url.openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
