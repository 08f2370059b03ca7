/*
 * Part of the backend replacement (see Server): paying orders (balance, third party, cash on
 * delivery), top-ups and the payment notify, the account records, recharge-with-gift and points
 * orders, and coupons.
 * Coupons (seed "coupons"): c_type "1" a shop coupon (claimed, then used at checkout in its shop
 * c_sid), "2" a city-wide coupon (全城优惠, shown in a shop as a QR code); c_area is the city,
 * expenditure the threshold (满), cashed the amount off, mileages how many are issued. A member's
 * claims are kept in "couponClaims" {c_id, uid, is_used, receive_date}.
 */
package ehome.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Money {

	static void register(Server s) {
		s.route("payment/confirmInfo", Money::confirmInfo);
		s.route("payment/payOrderInit", Money::payOrderInit);
		s.route("payment/charge", Money::charge);
		s.route("payment/getChargeRecord", Money::records);
		s.route("payment/aliPay", Money::notifyPaid);
		s.route("order/chargeWithGiftInit", Money::giftInit);
		s.route("order/chargeWithGiftConfirm", Money::giftConfirm);
		s.route("order/initPointsOrder", Money::pointsInit);
		s.route("order/confirmPointsOrder", Money::pointsConfirm);
		s.route("juan/payJuan", Money::usableCoupons);
		s.route("juan/selectByUid", Money::myCoupons);
		s.route("juan/selectByArea", r -> cityList(r, "1"));
		s.route("juan/selectQuanJuansByArea", r -> cityList(r, "2"));
		s.route("juan/getJuanListByUserid", Money::myCityCoupons);
		s.route("juan/receiveJuan", Money::receive);
	}

	private static double balance(JSONObject m) {
		return Orders.num(m, "cmoney");
	}

	/** The Order bean the pay screens read. */
	private static JSONObject orderBean(JSONObject m, String ids, String flag, double sum) {
		JSONObject d = new JSONObject(true);
		d.put("orderIds", ids);
		d.put("orderIdFlag", flag);
		d.put("cmoney", m.getString("cmoney"));
		d.put("sumPrice", Orders.money(sum));
		d.put("u_id", Orders.uid(m));
		return d;
	}

	// ---- paying orders ----

	/** payType 0 balance (taken now, refused when too low), 3 cash on delivery, 1/2/4 third party (stays unpaid). */
	private static Object confirmInfo(Req r) {
		JSONObject m = r.member();
		List<JSONObject> orders = new ArrayList<JSONObject>();
		double sum = 0;
		for (String id : r.p("orderIds").split(",")) {
			if (id.trim().isEmpty()) {
				continue;
			}
			JSONObject o = Orders.myOrder(r, m, id.trim());
			if (!"0".equals(o.getString("status"))) {
				throw Req.refuse("订单已支付或已取消");
			}
			orders.add(o);
			sum += Orders.num(o, "money");
		}
		if (orders.isEmpty()) {
			throw Req.refuse("订单不存在");
		}
		String payType = r.p("payType");
		if ("0".equals(payType)) {
			if (balance(m) < sum) {
				throw Req.refuse("余额不足");
			}
			m.put("cmoney", Orders.money(balance(m) - sum));
		}
		for (JSONObject o : orders) {
			if (!r.p("orderIdFlag").isEmpty()) {
				o.put("orderIdFlag", r.p("orderIdFlag"));
			}
			if ("0".equals(payType)) {
				Orders.markPaid(o, "0");
			} else {
				o.put("zf_type", payType);
				if ("3".equals(payType)) {
					o.put("status", "1");
				}
			}
		}
		return Req.ok("0".equals(payType) ? "支付成功" : "操作成功", null);
	}

	/** Paying one unpaid order later: a trade number of its own. */
	private static Object payOrderInit(Req r) {
		JSONObject m = r.member();
		JSONObject o = Orders.myOrder(r, m, r.p("titles"));
		if (!"0".equals(o.getString("status"))) {
			throw Req.refuse("订单已支付或已取消");
		}
		if ("gift".equals(o.getString("orderType"))) {
			throw Req.refuse("充值有礼订单请通过充值支付");
		}
		o.put("orderIdFlag", Orders.newFlag(r.store));
		return Req.ok(orderBean(m, o.getString("titles"), o.getString("orderIdFlag"), Orders.num(o, "money")));
	}

	/** A top-up waiting for the third party; it is tied to the member's unpaid gift order of that amount. */
	private static Object charge(Req r) {
		JSONObject m = r.member();
		double amount = r.d("money", 0);
		String payType = r.p("payType");
		if (amount <= 0) {
			throw Req.refuse("充值金额有误");
		}
		if (!"1".equals(payType) && !"2".equals(payType)) {
			throw Req.refuse("请选择充值付款方式");
		}
		JSONObject c = new JSONObject(true);
		c.put("titles", Orders.newFlag(r.store));
		c.put("u_id", Orders.uid(m));
		c.put("money", Orders.money(amount));
		c.put("payType", payType);
		c.put("city_id", r.p("city_id"));
		c.put("status", "0");
		c.put("createTime", Orders.now());
		c.put("payTime", "");
		for (JSONObject o : Orders.ordersOf(r.store, m)) {
			if ("gift".equals(o.getString("orderType")) && "0".equals(o.getString("status"))
					&& !o.containsKey("chargeTitles") && Orders.num(o, "chargeMoney") == amount) {
				o.put("chargeTitles", c.getString("titles"));
			}
		}
		r.store.list("charges").add(c);
		JSONObject d = new JSONObject(true);
		d.put("zf_type", payType);
		d.put("titles", c.getString("titles"));
		return Req.ok(d);
	}

	/** The payment notify: the trade (a top-up's titles or orders' orderIdFlag) is paid. */
	private static Object notifyPaid(Req r) {
		String trade = r.any("out_trade_no", "titles", "orderIdFlag");
		String state = r.p("trade_status");
		if (!state.isEmpty() && !"TRADE_SUCCESS".equals(state) && !"TRADE_FINISHED".equals(state)) {
			return "success";
		}
		boolean known = false;
		JSONObject c = r.store.find("charges", "titles", trade);
		if (c != null) {
			known = true;
			if ("0".equals(c.getString("status"))) {
				JSONObject m = r.store.memberById(c.getString("u_id"));
				m.put("cmoney", Orders.money(balance(m) + Orders.num(c, "money")));
				c.put("status", "1");
				c.put("payTime", Orders.now());
				for (JSONObject o : r.store.where("orders", "chargeTitles", trade)) {
					if ("0".equals(o.getString("status"))) {
						Orders.markPaid(o, c.getString("payType"));
					}
				}
			}
		}
		for (JSONObject o : r.store.where("orders", "orderIdFlag", trade)) {
			known = true;
			if ("0".equals(o.getString("status"))) {
				Orders.markPaid(o, o.getString("zf_type").isEmpty() ? "1" : o.getString("zf_type"));
			}
		}
		return known ? "success" : "fail";
	}

	/** type 1: top-ups done; type 2: orders paid from the balance. Newest first, paged. */
	private static Object records(Req r) {
		JSONObject m = r.member();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if ("1".equals(r.p("type"))) {
			for (JSONObject c : r.store.where("charges", "u_id", Orders.uid(m))) {
				if ("1".equals(c.getString("status"))) {
					rows.add(record("", "账户充值", c.getString("money"), c.getString("payTime"), c.getString("titles"), ""));
				}
			}
		} else {
			for (JSONObject o : r.store.where("orders", "u_id", Orders.uid(m))) {
				if ("1".equals(o.getString("payStatus")) && "0".equals(o.getString("zf_type")) && Orders.num(o, "money") > 0) {
					JSONObject shop = Orders.shop(r.store, o.getString("shop_id"));
					rows.add(record(shop.getString("cLogo"), shop.getString("cSname"), o.getString("money"),
							o.getString("paytime"), o.getString("titles"), o.getString("shop_id")));
				}
			}
		}
		java.util.Collections.reverse(rows);
		rows.sort((a, b) -> b.getString("payTime").compareTo(a.getString("payTime")));
		JSONObject d = new JSONObject(true);
		d.put("list", Store.page(rows, Math.max(1, r.i("pageCount", 1))));
		return Req.ok(d);
	}

	private static JSONObject record(String logo, String shopName, String money, String payTime, String titles,
			String shopId) {
		JSONObject e = new JSONObject(true);
		e.put("logo", logo);
		e.put("shopName", shopName);
		e.put("remainMoney", money);
		e.put("payTime", payTime);
		e.put("titles", titles);
		e.put("shop_id", shopId);
		return e;
	}

	// ---- recharge with gifts, points orders ----

	/** The offer lines of those ids (act ids or product ids) in offers of that type, else refused. */
	private static List<JSONObject> offerLines(Req r, String actType, String key, String ids, boolean points) {
		List<JSONObject> lines = new ArrayList<JSONObject>();
		for (String id : ids.split(",")) {
			JSONObject act = null;
			for (JSONObject a : r.store.where("activities", key, id.trim())) {
				if (actType.equals(a.getString("act_type_id"))) {
					act = a;
				}
			}
			if (act == null) {
				throw Req.refuse(points ? "兑换商品不存在" : "赠品不存在");
			}
			JSONObject l = Orders.line(r.store, act.getString("product_id"), 1, "0.00", points ? act.getString("points") : null);
			l.put("act_id", act.getString("act_id"));
			lines.add(l);
		}
		return lines;
	}

	private static Object giftInit(Req r) {
		JSONObject m = r.member();
		int amount = r.i("chargeMoney", 0);
		List<JSONObject> lines = offerLines(r, "act_chong" + amount, "product_id", r.p("product_ids"), false);
		JSONObject c = Orders.clearing(r.store, m, lines, false);
		c.put("sumPrice", Orders.money(amount));
		return Req.ok(c);
	}

	/** The gift order (one per shop), unpaid until the top-up of sumPrice is paid. */
	private static Object giftConfirm(Req r) {
		JSONObject m = r.member();
		int amount = (int) r.d("sumPrice", 0);
		List<JSONObject> lines = offerLines(r, "act_chong" + amount, "product_id", r.p("product_ids"), false);
		JSONObject address = Orders.myAddress(r, m, r.p("address_id"));
		String flag = Orders.newFlag(r.store);
		List<String> ids = new ArrayList<String>();
		for (Map.Entry<String, List<JSONObject>> e : Orders.byShop(lines).entrySet()) {
			JSONObject o = Orders.newOrder(r, m, address, e.getKey(), "gift", e.getValue(), flag);
			o.put("zf_type", r.p("payType"));
			o.put("chargeMoney", Orders.money(amount));
			r.store.list("orders").add(o);
			ids.add(o.getString("titles"));
		}
		return Req.ok(orderBean(m, String.join(",", ids), flag, amount));
	}

	private static Object pointsInit(Req r) {
		JSONObject m = r.member();
		List<JSONObject> lines = offerLines(r, "act_points_mall", "act_id", r.p("act_ids"), true);
		return Req.ok(Orders.clearing(r.store, m, lines, false));
	}

	/** Refused when cJf is below the points; else the points are taken and the orders placed, paid. */
	private static Object pointsConfirm(Req r) {
		JSONObject m = r.member();
		List<JSONObject> lines = offerLines(r, "act_points_mall", "act_id", r.p("act_ids"), true);
		JSONObject address = Orders.myAddress(r, m, r.p("address_id"));
		long points = (long) Orders.sum(lines, "points");
		if (m.getLongValue("cJf") < points) {
			throw Req.refuse("积分不足");
		}
		m.put("cJf", String.valueOf(m.getLongValue("cJf") - points));
		String flag = Orders.newFlag(r.store);
		for (Map.Entry<String, List<JSONObject>> e : Orders.byShop(lines).entrySet()) {
			JSONObject o = Orders.newOrder(r, m, address, e.getKey(), "points", e.getValue(), flag);
			Orders.markPaid(o, "4");
			r.store.list("orders").add(o);
		}
		return Req.ok("兑换成功", null);
	}

	// ---- coupons ----

	private static boolean current(JSONObject coupon) {
		String now = Orders.now();
		return coupon.getString("c_stime").compareTo(now) <= 0 && coupon.getString("c_etime").compareTo(now) >= 0;
	}

	/** The coupon as the beans read it, with how many are taken and, for a claim, its owner and use. */
	private static JSONObject view(Store st, JSONObject coupon, JSONObject claim) {
		JSONObject v = Store.copy(coupon);
		v.put("receive_count", String.valueOf(st.where("couponClaims", "c_id", coupon.getString("c_id")).size()));
		v.put("uid", claim == null ? "" : claim.getString("uid"));
		v.put("is_used", claim == null ? "" : claim.getString("is_used"));
		return v;
	}

	/** The member's claims, newest first, with their coupons: [claim, coupon]. */
	private static List<JSONObject[]> claims(Store st, JSONObject m) {
		List<JSONObject[]> out = new ArrayList<JSONObject[]>();
		for (JSONObject claim : st.where("couponClaims", "uid", Orders.uid(m))) {
			out.add(0, new JSONObject[] { claim, st.find("coupons", "c_id", claim.getString("c_id")) });
		}
		return out;
	}

	/** The member's unused claim of that shop coupon, valid now and reached by the amount; else refused. */
	static JSONObject usableClaim(Store st, JSONObject m, String shopId, String couponId, double amount) {
		for (JSONObject[] c : claims(st, m)) {
			if (c[1].getString("c_id").equals(couponId) && isUsable(c, shopId, amount)) {
				return c[0];
			}
		}
		throw Req.refuse("优惠券不可用");
	}

	private static boolean isUsable(JSONObject[] c, String shopId, double amount) {
		return "0".equals(c[0].getString("is_used")) && "1".equals(c[1].getString("c_type"))
				&& shopId.equals(c[1].getString("c_sid")) && current(c[1]) && amount >= Orders.num(c[1], "expenditure");
	}

	private static Object usableCoupons(Req r) {
		JSONObject m = r.member();
		JSONArray out = new JSONArray();
		for (JSONObject[] c : claims(r.store, m)) {
			if (isUsable(c, r.p("shopid"), r.d("money", 0))) {
				out.add(view(r.store, c[1], c[0]));
			}
		}
		return Req.ok(out);
	}

	/** My coupons (优惠卡券): the unused ones of both kinds that are still valid. */
	private static Object myCoupons(Req r) {
		JSONObject m = r.member();
		JSONArray out = new JSONArray();
		for (JSONObject[] c : claims(r.store, m)) {
			if ("0".equals(c[0].getString("is_used")) && current(c[1])) {
				out.add(view(r.store, c[1], c[0]));
			}
		}
		return Req.ok(out);
	}

	/** The city's coupons of that kind to claim (valid now); a member id sent is checked with its token. */
	private static Object cityList(Req r, String type) {
		if (!r.any("uid", "u_id").isEmpty()) {
			r.member();
		}
		JSONArray out = new JSONArray();
		for (JSONObject coupon : r.store.where("coupons", "c_area", r.p("cityid"))) {
			if (type.equals(coupon.getString("c_type")) && current(coupon)) {
				out.add(view(r.store, coupon, null));
			}
		}
		return Req.ok(out);
	}

	/** My city-wide coupons, used ones too (the screen marks them 已使用). */
	private static Object myCityCoupons(Req r) {
		JSONObject m = r.member();
		JSONArray out = new JSONArray();
		for (JSONObject[] c : claims(r.store, m)) {
			if ("2".equals(c[1].getString("c_type"))) {
				out.add(view(r.store, c[1], c[0]));
			}
		}
		return Req.ok(out);
	}

	/** Claims a coupon once per member, while some are left and it is valid. */
	private static Object receive(Req r) {
		JSONObject m = r.member();
		JSONObject coupon = r.store.find("coupons", "c_id", r.p("juanid"));
		if (coupon == null) {
			throw Req.refuse("优惠券不存在");
		}
		if (!current(coupon)) {
			throw Req.refuse("优惠券不在有效期内");
		}
		for (JSONObject[] c : claims(r.store, m)) {
			if (c[1] == coupon) {
				throw Req.refuse("您已经领取过该优惠券了");
			}
		}
		if (r.store.where("couponClaims", "c_id", coupon.getString("c_id")).size() >= Orders.num(coupon, "mileages")) {
			throw Req.refuse("优惠券已被领完");
		}
		JSONObject claim = new JSONObject(true);
		claim.put("id", r.store.newId());
		claim.put("c_id", coupon.getString("c_id"));
		claim.put("uid", Orders.uid(m));
		claim.put("is_used", "0");
		claim.put("receive_date", Orders.now());
		r.store.list("couponClaims").add(claim);
		return Req.ok("领取成功", null);
	}
}
