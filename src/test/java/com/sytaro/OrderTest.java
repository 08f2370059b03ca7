package com.sytaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sytaro.common.Constant;
import com.sytaro.main.MainActivity;
import com.sytaro.mine.MyOrderActivity;
import com.sytaro.mine.OrderDetailActivity;
import com.uthink.ehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Test
	public void myOrdersListTheMembersOrdersWithTheirCountsAndOpenOne() {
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
		TestApp.waitFor("orders", () -> list.getAdapter().getCount() == 3);
		assertEquals("进行中 1", text(orders, R.id.text_handing));
		assertEquals("已完成 0", text(orders, R.id.text_complete));
		assertEquals("已取消 1", text(orders, R.id.text_cancel));
		// newest first: the cancelled order, then the unpaid one
		assertEquals("订单号  " + unpaid, ((TextView) row(list, 2).findViewById(R.id.text_code)).getText().toString());
		assertEquals("待付款", ((TextView) row(list, 2).findViewById(R.id.text_status)).getText().toString());
		row(list, 2).performClick();
		Intent detail = next(orders);
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(unpaid, detail.getStringExtra("orderId"));
		assertEquals("0", detail.getStringExtra("status"));
	}

	@Test
	public void orderDetailShowsTheOrderItsShopGoodsAndDeliverySteps() {
		TestApp.launch();
		TestApp.newMember();
		String titles = placeOrder("10011", "3");
		JSONObject info = call("order/orderInfo", "titles=" + titles).getJSONObject("datas");
		OrderDetailActivity detail = detail(titles, "1", info.getJSONObject("dingDan").getString("shop_id"));
		ListView goods = detail.findViewById(R.id.listView);
		TestApp.waitFor("order", () -> goods.getAdapter() != null);
		assertEquals(titles, text(detail, R.id.text_ordder_number));
		assertEquals("待接单", text(detail, R.id.text_status));
		assertEquals("货到付款", text(detail, R.id.text_pay_type));
		assertEquals(info.getJSONObject("shop").getString("cSname"), text(detail, R.id.text_shop_name));
		JSONObject line = info.getJSONArray("productList").getJSONObject(0);
		assertEquals(line.getString("goodName"), ((TextView) row(goods, 0).findViewById(R.id.text_name)).getText().toString());
		assertEquals("x1", ((TextView) row(goods, 0).findViewById(R.id.text_num)).getText().toString());

		// the delivery steps: placed only, then (accepted) placed and dispatched
		TestApp.click(detail, R.id.radio_status);
		TestApp.waitFor("steps", () -> stepCount(detail) == 1);
		assertEquals("已下单(待配送)", ((TextView) row(steps(detail), 0).findViewById(R.id.tv_status)).getText().toString());
		call("orderMessage/remindTakeOrder", "orderId=" + titles);
		OrderDetailActivity again = detail(titles, "2", info.getJSONObject("dingDan").getString("shop_id"));
		TestApp.click(again, R.id.radio_status);
		TestApp.waitFor("steps", () -> stepCount(again) == 2);
		assertEquals("已派单", ((TextView) row(steps(again), 1).findViewById(R.id.tv_status)).getText().toString());
	}

	// ---- helpers ----

	/** Places an order of one product through the backend as checkout does (payType 1 unpaid, 3 cash on delivery). */
	private static String placeOrder(String productId, String payType) {
		if (call("address/getAddresslist", "").getJSONArray("datas").isEmpty()) {
			call("address/insert_address", "name=李四&phone=13912345678&city=上海市黄浦区&address=人民大道1号&enable=1");
		}
		String addressId = call("address/getAddresslist", "").getJSONArray("datas").getJSONObject(0).getString("id");
		call("car/addCar", "product_id=" + productId + "&count=1");
		String cartId = call("car/goCar", "").getJSONObject("datas").getJSONArray("orderGoodsList").getJSONObject(0)
				.getJSONArray("carList").getJSONObject(0).getString("id");
		call("order/confirmOrder", "c_ids=" + cartId);
		JSONObject order = call("order/confirmOrder1", "c_ids=" + cartId + "&address_id=" + addressId + "&payType="
				+ payType + "&remark=&sendDate=&cashVoucher=").getJSONObject("datas");
		if (!"3".equals(payType)) { // cash on delivery is placed without paying
			call("payment/confirmInfo", "payType=" + payType + "&orderIds=" + order.getString("orderIds") + "&orderIdFlag="
				+ order.getString("orderIdFlag") + "&sumPrice=" + order.getString("sumPrice") + "&useCmoney=0");
		}
		return order.getString("orderIds");
	}

	/** A backend call as the logged-in member; fails on a refusal. */
	private static JSONObject call(String path, String params) {
		JSONObject answer = TestApp.call(path, "u_id=" + Constant.USER_ID + "&token=" + Constant.TOKEN + "&" + params);
		assertEquals(path + ": " + answer.getString("information"), "0000", answer.getString("error"));
		return answer;
	}

	private static JSONObject order(String titles) {
		return call("order/orderInfo", "titles=" + titles).getJSONObject("datas").getJSONObject("dingDan");
	}


	/** The order detail as the order list opens it. */
	private static OrderDetailActivity detail(String titles, String status, String shopId) {
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		i.putExtra("orderId", titles);
		i.putExtra("status", status);
		i.putExtra("shop_id", shopId);
		return Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
	}

	/** The delivery steps list of the status tab, once it is shown. */
	private static ListView steps(OrderDetailActivity detail) {
		android.support.v4.app.Fragment f = detail.getSupportFragmentManager().findFragmentById(R.id.context);
		return f instanceof com.sytaro.fragment.OrderStatusFragment && f.getView() != null
				? (ListView) f.getView().findViewById(R.id.listView) : null;
	}

	private static int stepCount(OrderDetailActivity detail) {
		ListView l = steps(detail);
		return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount();
	}

	private static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertTrue("nothing started", i != null);
		return i;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list row at that adapter position, laid out. */
	private static android.view.View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
