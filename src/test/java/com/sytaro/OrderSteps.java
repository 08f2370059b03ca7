package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytaro.common.Constant;
import com.uthink.ehome.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;

/** Steps the order and money tests share: orders and top-ups set up through the backend, reading screens. */
final class OrderSteps {

	private OrderSteps() {
	}

	/** A backend call as the logged-in member; fails on a refusal. */
	static JSONObject call(String path, String params) {
		JSONObject answer = TestApp.call(path, "u_id=" + Constant.USER_ID + "&token=" + Constant.TOKEN + "&" + params);
		assertEquals(path + ": " + answer.getString("information"), "0000", answer.getString("error"));
		return answer;
	}

	/** The member's delivery address (李四 13912345678), added as the default when there is none; its id. */
	static String address() {
		if (call("address/getAddresslist", "").getJSONArray("datas").isEmpty()) {
			call("address/insert_address", "name=李四&phone=13912345678&city=上海市黄浦区&address=人民大道1号&enable=1");
		}
		return call("address/getAddresslist", "").getJSONArray("datas").getJSONObject(0).getString("id");
	}

	/** Places an order of one product as checkout does (payType 0 balance, 1 Alipay: unpaid, 3 cash on delivery). */
	static String placeOrder(String productId, String payType) {
		String addressId = address();
		call("car/addCar", "product_id=" + productId + "&count=1");
		String cartId = call("car/goCar", "").getJSONObject("datas").getJSONArray("orderGoodsList").getJSONObject(0)
				.getJSONArray("carList").getJSONObject(0).getString("id");
		JSONObject order = call("order/confirmOrder1", "c_ids=" + cartId + "&address_id=" + addressId + "&payType="
				+ payType + "&remark=&sendDate=&cashVoucher=").getJSONObject("datas");
		if (!"3".equals(payType)) { // cash on delivery is placed without paying
			call("payment/confirmInfo", "payType=" + payType + "&orderIds=" + order.getString("orderIds") + "&orderIdFlag="
					+ order.getString("orderIdFlag") + "&sumPrice=" + order.getString("sumPrice") + "&useCmoney="
					+ ("0".equals(payType) ? order.getString("sumPrice") : "0"));
		}
		return order.getString("orderIds");
	}

	/** An order placed (cash on delivery), accepted, sent and received: it waits for its review and rating. */
	static String received(String productId) {
		String titles = placeOrder(productId, "3");
		call("orderMessage/remindTakeOrder", "orderId=" + titles);
		call("orderMessage/remindSendGoods", "orderId=" + titles);
		call("order/confirmReceive", "titles=" + titles);
		return titles;
	}

	/** The order as the server holds it (dd_status, zf_type, money ...). */
	static JSONObject order(String titles) {
		return call("order/orderInfo", "titles=" + titles).getJSONObject("datas").getJSONObject("dingDan");
	}

	/** A field of the member's profile as the server holds it (cmoney the balance, cJf the points). */
	static String member(String field) {
		return call("member/personalinfo", "cUserId=" + Constant.USER_ID).getJSONObject("datas").getString(field);
	}

	/** A top-up of the member's balance, paid: the payment's notify reaches the server. */
	static void topUp(String money) {
		String trade = call("payment/charge", "money=" + money + "&payType=1&city_id=1").getJSONObject("datas")
				.getString("titles");
		try {
			URL notify = new URL(System.getProperty("ehome.server") + "/b2b/api//payment/aliPay?out_trade_no=" + trade
					+ "&trade_status=TRADE_SUCCESS");
			assertEquals("success", new String(notify.openStream().readAllBytes(), "UTF-8"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started", i);
		return i;
	}

	/** Waits until the activity starts another one, and returns its intent. */
	static Intent awaitNext(Activity a) {
		TestApp.waitFor("next screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		return next(a);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The list row at that adapter position, laid out. */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static int count(AdapterView<?> list) {
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	/** The fragment the activity shows in R.id.context, once shown. */
	static View shown(FragmentActivity a) {
		Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.context);
		return f == null ? null : f.getView();
	}

	/** The list of the fragment the activity shows in R.id.context, or null before it is shown. */
	static ListView shownList(FragmentActivity a) {
		View list = shown(a) == null ? null : shown(a).findViewById(R.id.listView);
		return list instanceof PullToRefreshListView ? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
	}

	/** A pull up on the list, as the user's gesture calls it; waits for the list's new data. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void pullUp(PullToRefreshBase view, ListView list) {
		boolean[] changed = { false };
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		try {
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener2) f.get(view)).onPullUpToRefresh(view);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		TestApp.waitFor("pull up", () -> changed[0]);
	}
}
