/*
 * Part of the backend replacement (see Server): the cart, orders and what moves them on,
 * refunds, order reviews and delivery ratings, delivery addresses, favourites, feedback and
 * system messages.
 * Order status as fragment/OrderDetailFragment shows it: 0 待付款, 1 待接单, 2 待发货, 3 配送中,
 * 4 待评价, 5 已评价, 6 已取消 (7-9 repeat 2-4, 10 已完成). Only the calls move an order on:
 * paying (Money) 0 -> 1, remindTakeOrder 1 -> 2, remindSendGoods 2 -> 3, confirmReceive 3 -> 4,
 * addDianPingToOrder 4 -> 5, cancelling 0/1 -> 6.
 */
package ehome.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Orders {

	static void register(Server s) {
		s.route("car/getMyCarCount", Orders::cartCount);
		s.route("car/goCar", Orders::goCar);
		s.route("car/add", r -> addToCart(r, r.i("addFlag", 1) == 0 ? -1 : 1));
		s.route("car/addCar", r -> addToCart(r, Math.max(1, r.i("count", 1))));
		s.route("car/delete", Orders::deleteFromCart);
		s.route("order/confirmOrder", Orders::confirmOrder);
		s.route("order/confirmOrder1", Orders::placeOrders);
		s.route("order/myOrder", Orders::orderList);
		s.route("order/orderInfo", Orders::orderInfo);
		s.route("order/getUserOrderStatus", Orders::orderStatus);
		s.route("order/cancelOrder", Orders::cancelOrder);
		s.route("order/cancelReason", Orders::cancelReason);
		s.route("order/confirmReceive", r -> move(r, r.p("titles"), "3", "4", "订单当前不能确认收货"));
		s.route("orderMessage/remindTakeOrder", r -> move(r, r.p("orderId"), "1", "2", "订单当前无需提醒接单"));
		s.route("orderMessage/remindSendGoods", r -> move(r, r.p("orderId"), "2", "3", "订单当前无需提醒发货"));
		s.route("order/addReturnOrder", Orders::addReturn);
		s.route("order/returnOrder", Orders::returns);
		s.route("dianping/searchNoDianPingOrders", Orders::waitingReview);
		s.route("dianping/addDianPingToOrder", Orders::review);
		s.route("getNoEvaluateOrders", Orders::unratedDeliveries);
		s.route("shipping/getNoEvaluateOrders", Orders::unratedDeliveries);
		s.route("shipping/evaluateShipping", Orders::rateDelivery);
		s.route("address/getAddresslist", Orders::addresses);
		s.route("address/insert_address", r -> saveAddress(r, null));
		s.route("address/update_address", r -> saveAddress(r, myAddress(r, r.member(), r.p("id"))));
		s.route("address/delteaddress", Orders::deleteAddress);
		s.route("log/insertT_log", Orders::collect);
		s.route("log/findT_logs4GoodsByUserId", Orders::collectedGoods);
		s.route("log/findT_logs4ShopsByUserId", Orders::collectedShops);
		s.route("feedback/insertT_feedback", Orders::feedback);
		s.route("message/getMessage", Orders::messages);
	}

	// ---- shared small helpers (Money uses them too) ----

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	static double num(JSONObject o, String key) {
		try {
			return Double.parseDouble(o.getString(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String uid(JSONObject member) {
		return member.getString("cuserid");
	}

	static JSONObject shop(Store st, String id) {
		return st.find("shops", "cId", id);
	}

	/** The goods that holds the product, or null. */
	static JSONObject goodsOfProduct(Store st, String productId) {
		for (Object o : st.list("goods")) {
			if (product((JSONObject) o, productId) != null) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	static JSONObject product(JSONObject goods, String productId) {
		for (Object p : goods.getJSONArray("products")) {
			if (((JSONObject) p).getString("product_id").equals(productId)) {
				return (JSONObject) p;
			}
		}
		return null;
	}

	/** One goods line of a clearing / an order: the product, its count, price and points. */
	static JSONObject line(Store st, String productId, int count, String price, String points) {
		JSONObject g = goodsOfProduct(st, productId);
		if (g == null) {
			throw Req.refuse("商品不存在");
		}
		JSONObject p = product(g, productId);
		JSONObject l = new JSONObject(true);
		l.put("shop_id", g.getString("shop_id"));
		l.put("goods_id", g.getString("id"));
		l.put("product_id", productId);
		l.put("goodName", g.getString("name"));
		l.put("image", g.getString("image"));
		l.put("pdt_spec", p.getString("pdt_spec"));
		l.put("count", String.valueOf(count));
		l.put("price", price == null ? p.getString("price") : price);
		l.put("points", points == null ? "0" : points);
		return l;
	}

	/** The lines grouped by shop (in first-seen order): shop_id -> lines. */
	static Map<String, List<JSONObject>> byShop(List<JSONObject> lines) {
		Map<String, List<JSONObject>> out = new LinkedHashMap<String, List<JSONObject>>();
		for (JSONObject l : lines) {
			String id = l.getString("shop_id");
			if (!out.containsKey(id)) {
				out.put(id, new ArrayList<JSONObject>());
			}
			out.get(id).add(l);
		}
		return out;
	}

	static double sum(List<JSONObject> lines, String field) {
		double s = 0;
		for (JSONObject l : lines) {
			s += num(l, "count") * num(l, field);
		}
		return s;
	}

	/** The Clearing the checkout screens read: address, sumPrice, sendfee, sumPoints, shopList[carList]. */
	static JSONObject clearing(Store st, JSONObject member, List<JSONObject> lines, boolean withSendFee) {
		JSONArray shopList = new JSONArray();
		double sumPrice = 0;
		double sendFee = 0;
		double points = 0;
		for (Map.Entry<String, List<JSONObject>> e : byShop(lines).entrySet()) {
			JSONObject shop = shop(st, e.getKey());
			JSONObject s = new JSONObject(true);
			s.put("shop_id", e.getKey());
			s.put("shop_name", shop.getString("cSname"));
			s.put("sumShopPrice", money(sum(e.getValue(), "price")));
			s.put("carList", e.getValue());
			shopList.add(s);
			sumPrice += sum(e.getValue(), "price");
			points += sum(e.getValue(), "points");
			sendFee += withSendFee ? num(shop, "cPsf") : 0;
		}
		JSONObject c = new JSONObject(true);
		JSONObject def = null;
		for (JSONObject a : st.where("addresses", "u_id", uid(member))) {
			if ("1".equals(a.getString("enable"))) {
				def = a;
			}
		}
		c.put("address", def == null ? "" : def);
		c.put("sumPrice", money(sumPrice));
		c.put("sendfee", money(sendFee));
		c.put("sumPoints", String.valueOf((long) points));
		c.put("shopList", shopList);
		return c;
	}

	/** The member's address of that id, else refused. */
	static JSONObject myAddress(Req r, JSONObject member, String id) {
		JSONObject a = r.store.find("addresses", "id", id);
		if (a == null || !uid(member).equals(a.getString("u_id"))) {
			throw Req.refuse("请选择收货地址");
		}
		return a;
	}

	/** "k1<sep>v1;k2<sep>v2" -> map (sendDate "shopId,time", cashVoucher "shopId:couponId"). */
	static Map<String, String> pairs(String text, String sep) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (String part : text.split(";")) {
			int at = part.indexOf(sep);
			if (at > 0) {
				out.put(part.substring(0, at).trim(), part.substring(at + 1).trim());
			}
		}
		return out;
	}

	/** A new order of one shop (not yet in the list): the caller fills goods, money and state. */
	static JSONObject newOrder(Req r, JSONObject member, JSONObject address, String shopId, String type,
			List<JSONObject> lines, String flag) {
		String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		JSONObject o = new JSONObject(true);
		o.put("titles", stamp + r.store.newId());
		o.put("orderIdFlag", flag);
		o.put("orderType", type);
		o.put("u_id", uid(member));
		o.put("shop_id", shopId);
		o.put("shop_name", shop(r.store, shopId).getString("cSname"));
		o.put("status", "0");
		o.put("payStatus", "0");
		o.put("zf_type", "");
		o.put("name", address.getString("name"));
		o.put("mobile", address.getString("phone"));
		o.put("address", address.getString("city") + address.getString("address"));
		o.put("address_id", address.getString("id"));
		String remark = r.p("remark");
		o.put("bz", remark.isEmpty() ? "暂无备注" : remark);
		String sendDate = pairs(r.p("sendDate"), ",").get(shopId);
		o.put("sendDate", sendDate == null ? "" : sendDate);
		o.put("sumGoodsPrice", money(sum(lines, "price")));
		o.put("sendFee", "0.00");
		o.put("couponId", "");
		o.put("couponMoney", "0.00");
		o.put("money", money(sum(lines, "price")));
		o.put("points", String.valueOf((long) sum(lines, "points")));
		o.put("appdate", now());
		o.put("paytime", "");
		o.put("allocating_time", "");
		o.put("send_time", "");
		o.put("takeGoodsTime", "");
		o.put("sendGrade", "");
		o.put("isEvaluate", "0");
		o.put("cancelReason", "");
		o.put("goods", lines);
		return o;
	}

	static String newFlag(Store st) {
		return "F" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.newId();
	}

	/** The member's order of that number, else refused. */
	static JSONObject myOrder(Req r, JSONObject member, String titles) {
		JSONObject o = r.store.find("orders", "titles", titles);
		if (o == null || !uid(member).equals(o.getString("u_id"))) {
			throw Req.refuse("订单不存在");
		}
		return o;
	}

	/** The member's orders, newest first. */
	static List<JSONObject> ordersOf(Store st, JSONObject member) {
		List<JSONObject> out = st.where("orders", "u_id", uid(member));
		java.util.Collections.reverse(out);
		return out;
	}

	/** Pays the orders: by balance the money is already taken; points orders pass payType "4". */
	static void markPaid(JSONObject o, String payType) {
		o.put("payStatus", "1");
		o.put("zf_type", payType);
		o.put("paytime", now());
		if ("0".equals(o.getString("status"))) {
			o.put("status", "1");
		}
	}

	// ---- cart ----

	private static List<JSONObject> cartOf(Req r, JSONObject member, String cityId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : r.store.where("carts", "u_id", uid(member))) {
			if (cityId.isEmpty() || cityId.equals(c.getString("city_id"))) {
				out.add(c);
			}
		}
		return out;
	}

	private static Object cartCount(Req r) {
		int n = 0;
		for (JSONObject c : cartOf(r, r.member(), r.p("city_id"))) {
			n += c.getIntValue("count");
		}
		JSONObject d = new JSONObject(true);
		d.put("counts", String.valueOf(n));
		return Req.ok(d);
	}

	private static JSONObject cartRow(Store st, JSONObject c) {
		JSONObject g = st.find("goods", "id", c.getString("goods_id"));
		JSONObject p = product(g, c.getString("product_id"));
		JSONObject row = new JSONObject(true);
		row.put("id", c.getString("id"));
		row.put("goods_id", c.getString("goods_id"));
		row.put("product_id", c.getString("product_id"));
		row.put("count", c.getString("count"));
		row.put("create_date", c.getString("create_date"));
		JSONObject goods = new JSONObject(true);
		goods.put("image", g.getString("image"));
		goods.put("name", g.getString("name"));
		row.put("goods", goods);
		JSONObject product = new JSONObject(true);
		product.put("price", p.getString("price"));
		product.put("mkt_price", p.getString("mkt_price"));
		product.put("goods_id", g.getString("id"));
		product.put("product_id", p.getString("product_id"));
		product.put("pdt_spec", p.getString("pdt_spec"));
		row.put("product", product);
		row.put("shop", c.getString("shop_id"));
		row.put("status", "0");
		row.put("u_id", c.getString("u_id"));
		return row;
	}

	private static Object goCar(Req r) {
		Map<String, JSONObject> shops = new LinkedHashMap<String, JSONObject>();
		for (JSONObject c : cartOf(r, r.member(), r.p("city_id"))) {
			JSONObject s = shops.get(c.getString("shop_id"));
			if (s == null) {
				s = new JSONObject(true);
				s.put("shop_id", c.getString("shop_id"));
				s.put("shop_name", shop(r.store, c.getString("shop_id")).getString("cSname"));
				s.put("carList", new JSONArray());
				shops.put(c.getString("shop_id"), s);
			}
			s.getJSONArray("carList").add(cartRow(r.store, c));
		}
		if (shops.isEmpty()) {
			// the cart screen shows its empty hint on a refusal (it does not toast it for ShopCart)
			throw Req.refuse("购物车还是空的");
		}
		JSONObject d = new JSONObject(true);
		d.put("orderGoodsList", new JSONArray(new ArrayList<Object>(shops.values())));
		return Req.ok(d);
	}

	/** Adds delta of the product (creating the row), or takes one off (dropping the row at 0). */
	private static Object addToCart(Req r, int delta) {
		JSONObject m = r.member();
		String productId = r.p("product_id");
		JSONObject g = goodsOfProduct(r.store, productId);
		if (g == null) {
			g = r.store.find("goods", "id", r.p("goods_id"));
			if (g == null) {
				throw Req.refuse("商品不存在");
			}
			productId = g.getJSONArray("products").getJSONObject(0).getString("product_id");
		}
		JSONObject row = null;
		for (JSONObject c : r.store.where("carts", "u_id", uid(m))) {
			if (productId.equals(c.getString("product_id"))) {
				row = c;
			}
		}
		if (row == null) {
			if (delta < 0) {
				throw Req.refuse("购物车中没有该商品");
			}
			row = new JSONObject(true);
			row.put("id", r.store.newId());
			row.put("u_id", uid(m));
			row.put("goods_id", g.getString("id"));
			row.put("product_id", productId);
			row.put("shop_id", g.getString("shop_id"));
			row.put("city_id", shop(r.store, g.getString("shop_id")).getString("c_city_id"));
			row.put("count", "0");
			row.put("create_date", now());
			r.store.list("carts").add(row);
		}
		int count = row.getIntValue("count") + delta;
		if (count <= 0) {
			r.store.list("carts").remove(row);
		} else {
			row.put("count", String.valueOf(count));
		}
		return Req.ok(null);
	}

	/** c_id is a cart row id; the takeaway screen sends the goods id instead. */
	private static Object deleteFromCart(Req r) {
		JSONObject m = r.member();
		String id = r.p("c_id");
		List<JSONObject> gone = new ArrayList<JSONObject>();
		for (JSONObject c : r.store.where("carts", "u_id", uid(m))) {
			if (id.equals(c.getString("id"))) {
				gone.add(c);
			}
		}
		if (gone.isEmpty()) {
			gone = new ArrayList<JSONObject>();
			for (JSONObject c : r.store.where("carts", "u_id", uid(m))) {
				if (id.equals(c.getString("goods_id"))) {
					gone.add(c);
				}
			}
		}
		if (gone.isEmpty()) {
			throw Req.refuse("购物车中没有该商品");
		}
		r.store.list("carts").removeAll(gone);
		return Req.ok("删除成功", null);
	}

	/** The member's cart rows named by c_ids, as clearing lines carrying the row id. */
	private static List<JSONObject> cartLines(Req r, JSONObject member) {
		List<String> ids = Arrays.asList(r.p("c_ids").split(","));
		List<JSONObject> lines = new ArrayList<JSONObject>();
		for (JSONObject c : r.store.where("carts", "u_id", uid(member))) {
			if (ids.contains(c.getString("id"))) {
				JSONObject l = line(r.store, c.getString("product_id"), c.getIntValue("count"), null, null);
				l.put("id", c.getString("id"));
				lines.add(l);
			}
		}
		if (lines.isEmpty()) {
			throw Req.refuse("请选择要结算的商品");
		}
		return lines;
	}

	// ---- orders ----

	private static Object confirmOrder(Req r) {
		JSONObject m = r.member();
		return Req.ok(clearing(r.store, m, cartLines(r, m), true));
	}

	/** Checkout of cart rows: one order per shop, with its delivery time and coupon; the rows leave the cart. */
	private static Object placeOrders(Req r) {
		JSONObject m = r.member();
		List<JSONObject> lines = cartLines(r, m);
		JSONObject address = myAddress(r, m, r.p("address_id"));
		String payType = r.p("payType");
		Map<String, String> vouchers = pairs(r.p("cashVoucher"), ":");
		Map<String, List<JSONObject>> shops = byShop(lines);
		Map<String, JSONObject> claims = new LinkedHashMap<String, JSONObject>();
		for (Map.Entry<String, String> v : vouchers.entrySet()) {
			if (shops.containsKey(v.getKey())) {
				claims.put(v.getKey(), Money.usableClaim(r.store, m, v.getKey(), v.getValue(),
						sum(shops.get(v.getKey()), "price")));
			}
		}
		String flag = newFlag(r.store);
		List<String> ids = new ArrayList<String>();
		double total = 0;
		for (Map.Entry<String, List<JSONObject>> e : shops.entrySet()) {
			JSONObject o = newOrder(r, m, address, e.getKey(), "goods", e.getValue(), flag);
			double fee = num(shop(r.store, e.getKey()), "cPsf");
			double off = 0;
			JSONObject claim = claims.get(e.getKey());
			if (claim != null) {
				JSONObject coupon = r.store.find("coupons", "c_id", claim.getString("c_id"));
				off = num(coupon, "cashed");
				claim.put("is_used", "1");
				o.put("couponId", claim.getString("c_id"));
				o.put("couponMoney", money(off));
			}
			double pay = Math.max(0, sum(e.getValue(), "price") + fee - off);
			o.put("sendFee", money(fee));
			o.put("money", money(pay));
			o.put("zf_type", payType);
			if ("3".equals(payType)) {
				o.put("status", "1"); // cash on delivery: straight to the shop
			}
			r.store.list("orders").add(o);
			ids.add(o.getString("titles"));
			total += pay;
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject l : lines) {
			rows.add(r.store.find("carts", "id", l.getString("id")));
		}
		r.store.list("carts").removeAll(rows);
		JSONObject d = new JSONObject(true);
		d.put("sumPrice", money(total));
		d.put("cmoney", m.getString("cmoney"));
		d.put("orderIds", String.join(",", ids));
		d.put("orderIdFlag", flag);
		d.put("u_id", uid(m));
		return Req.ok("下单成功", d);
	}

	/** A row of the order lists (MyOrderActivity, WaitEvaluatedActivity). */
	static JSONObject orderRow(Store st, JSONObject o) {
		JSONObject row = new JSONObject(true);
		row.put("titles", o.getString("titles"));
		row.put("shop_id", o.getString("shop_id"));
		row.put("shopName", o.getString("shop_name"));
		row.put("logo", shop(st, o.getString("shop_id")).getString("cLogo"));
		row.put("appDate", o.getString("appdate"));
		row.put("money", o.getString("money"));
		row.put("status", o.getString("status"));
		row.put("payType", o.getString("zf_type"));
		row.put("payStatus", o.getString("payStatus"));
		row.put("isEvaluate", o.getString("isEvaluate"));
		row.put("name", o.getString("name"));
		row.put("mobile", o.getString("mobile"));
		row.put("address", o.getString("address"));
		JSONArray goods = new JSONArray();
		for (Object l : o.getJSONArray("goods")) {
			JSONObject g = new JSONObject(true);
			g.put("image", ((JSONObject) l).getString("image"));
			g.put("goods_id", ((JSONObject) l).getString("goods_id"));
			g.put("count", ((JSONObject) l).getString("count"));
			goods.add(g);
		}
		row.put("goodsList", goods);
		return row;
	}

	/** ReturnType ALL: {error, information, totalPage, page, datas{counts, myOrders}}. */
	private static Object orderList(Req r) {
		List<JSONObject> all = ordersOf(r.store, r.member());
		int handing = 0;
		int complete = 0;
		int cancel = 0;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : all) {
			String s = o.getString("status");
			if ("6".equals(s)) {
				cancel++;
			} else if (Arrays.asList("4", "5", "9", "10").contains(s)) {
				complete++;
			} else {
				handing++;
			}
			rows.add(orderRow(r.store, o));
		}
		int pageCount = Math.max(1, r.i("pageCount", 1));
		int totalPage = (rows.size() + Store.PAGE_SIZE - 1) / Store.PAGE_SIZE;
		JSONObject datas = new JSONObject(true);
		datas.put("handingOrders", String.valueOf(handing));
		datas.put("completeOrders", String.valueOf(complete));
		datas.put("cancelOrders", String.valueOf(cancel));
		datas.put("myOrders", Store.page(rows, pageCount));
		JSONObject page = new JSONObject(true);
		page.put("pageCount", String.valueOf(pageCount));
		page.put("totalPage", String.valueOf(totalPage));
		JSONObject answer = Req.ok(datas);
		answer.put("totalPage", String.valueOf(totalPage));
		answer.put("page", page);
		return answer;
	}

	/** Raw text the detail screen parses: datas{dingDan, shop, productList}. */
	private static Object orderInfo(Req r) {
		JSONObject o = myOrder(r, r.member(), r.p("titles"));
		JSONObject d = new JSONObject(true);
		for (String k : Arrays.asList("titles", "u_id", "shop_id", "name", "mobile", "address", "appdate", "zf_type",
				"bz", "sendFee", "money", "sumGoodsPrice", "paytime", "orderType", "couponMoney", "points")) {
			d.put(k, o.getString(k));
		}
		d.put("tel", o.getString("mobile"));
		d.put("dd_status", o.getString("status"));
		d.put("cancelReason", o.getString("cancelReason"));
		d.put("appdate_str", o.getString("appdate"));
		// received time once received, until then the delivery time asked for
		String take = o.getString("takeGoodsTime").isEmpty() ? o.getString("sendDate") : o.getString("takeGoodsTime");
		d.put("takeGoodsTime", take);
		d.put("takeGoodsTime_str", take);
		JSONArray products = new JSONArray();
		for (Object x : o.getJSONArray("goods")) {
			JSONObject l = (JSONObject) x;
			JSONObject p = new JSONObject(true);
			p.put("c_id", o.getString("titles"));
			p.put("goods_id", l.getString("goods_id"));
			p.put("product_id", l.getString("product_id"));
			p.put("goodName", l.getString("goodName"));
			p.put("image", l.getString("image"));
			p.put("count", l.getString("count"));
			p.put("price", l.getString("price"));
			p.put("shop_id", o.getString("shop_id"));
			p.put("shopName", o.getString("shop_name"));
			products.add(p);
		}
		JSONObject datas = new JSONObject(true);
		datas.put("dingDan", d);
		datas.put("shop", Store.copy(shop(r.store, o.getString("shop_id"))));
		datas.put("productList", products);
		return Req.ok(datas);
	}

	/** The delivery steps reached: 0 placed, 1 dispatched (accepted), 4 picked up (sent), 5 delivered. */
	private static Object orderStatus(Req r) {
		JSONObject o = myOrder(r, r.member(), r.p("titles"));
		String s = o.getString("status");
		String step = "0";
		if ("2".equals(s) || "7".equals(s)) {
			step = "1";
		} else if ("3".equals(s) || "8".equals(s)) {
			step = "4";
		} else if (Arrays.asList("4", "5", "9", "10").contains(s)) {
			step = "5";
		}
		JSONObject sh = new JSONObject(true);
		sh.put("order_id", o.getString("titles"));
		sh.put("user_id", o.getString("u_id"));
		sh.put("status", step);
		sh.put("shipping_price", o.getString("sendFee"));
		sh.put("create_time_str", o.getString("appdate"));
		sh.put("allocating_time_str", o.getString("allocating_time"));
		sh.put("receive_order_time_str", o.getString("send_time"));
		sh.put("arrive_shop_time_str", o.getString("send_time"));
		sh.put("take_goods_time_str", o.getString("send_time"));
		sh.put("arrive_user_time_str", o.getString("takeGoodsTime"));
		JSONObject d = new JSONObject(true);
		d.put("shipping", sh);
		if (step.compareTo("2") >= 0) {
			// the shop delivers itself: its name and phone stand for the courier
			JSONObject shop = shop(r.store, o.getString("shop_id"));
			JSONObject courier = new JSONObject(true);
			courier.put("ctname", shop.getString("cSname"));
			courier.put("cmob", shop.getString("cMobi"));
			d.put("member", courier);
		} else {
			d.put("member", "");
		}
		return Req.ok(d);
	}

	/** Unpaid: cancelled at once ("9"); paid and not yet accepted: the app asks for a reason ("2"). */
	private static Object cancelOrder(Req r) {
		JSONObject m = r.member();
		JSONObject o = myOrder(r, m, r.p("titles"));
		JSONObject d = new JSONObject(true);
		if ("0".equals(o.getString("status"))) {
			cancel(r.store, m, o, "");
			d.put("enable", "9");
		} else if ("1".equals(o.getString("status"))) {
			d.put("enable", "2");
		} else {
			throw Req.refuse("订单当前不能取消");
		}
		return Req.ok(d);
	}

	private static Object cancelReason(Req r) {
		JSONObject m = r.member();
		JSONObject o = myOrder(r, m, r.p("titles"));
		if (!"0".equals(o.getString("status")) && !"1".equals(o.getString("status"))) {
			throw Req.refuse("订单当前不能取消");
		}
		cancel(r.store, m, o, r.p("cancelReason"));
		JSONObject c = new JSONObject(true);
		c.put("titles", o.getString("titles"));
		c.put("u_id", uid(m));
		c.put("name", r.p("name"));
		c.put("mobile", r.p("mobile"));
		c.put("cancelReason", r.p("cancelReason"));
		c.put("createDate", now());
		r.store.list("cancelReasons").add(c);
		return Req.ok("取消成功", null);
	}

	/** Cancels: what was paid goes back (money to the balance, points to cJf), the coupon too. */
	private static void cancel(Store st, JSONObject m, JSONObject o, String reason) {
		if ("1".equals(o.getString("payStatus"))) {
			if ("4".equals(o.getString("zf_type"))) {
				m.put("cJf", String.valueOf(m.getLongValue("cJf") + o.getLongValue("points")));
			} else {
				m.put("cmoney", money(num(m, "cmoney") + num(o, "money")));
			}
			o.put("payStatus", "2");
		}
		for (JSONObject claim : st.where("couponClaims", "uid", uid(m))) {
			if (claim.getString("c_id").equals(o.getString("couponId"))) {
				claim.put("is_used", "0");
			}
		}
		o.put("status", "6");
		o.put("cancelReason", reason);
	}

	/** One step of an order's life, only from the state it means. */
	private static Object move(Req r, String titles, String from, String to, String refusal) {
		JSONObject o = myOrder(r, r.member(), titles);
		if (!from.equals(o.getString("status"))) {
			throw Req.refuse(refusal);
		}
		o.put("status", to);
		o.put("2".equals(to) ? "allocating_time" : "3".equals(to) ? "send_time" : "takeGoodsTime", now());
		return Req.ok(null);
	}

	private static Object addReturn(Req r) {
		JSONObject m = r.member();
		JSONObject o = myOrder(r, m, r.p("titles"));
		if (!Arrays.asList("2", "3", "4", "5", "7", "8", "9", "10").contains(o.getString("status"))) {
			throw Req.refuse("订单当前不能申请退款");
		}
		if (r.store.find("returns", "titles", o.getString("titles")) != null) {
			throw Req.refuse("该订单已申请过退款");
		}
		JSONObject ret = new JSONObject(true);
		ret.put("id", r.store.newId());
		ret.put("titles", o.getString("titles"));
		ret.put("u_id", uid(m));
		ret.put("name", r.p("name"));
		ret.put("mobile", r.p("mobile"));
		ret.put("reason", r.p("reason"));
		ret.put("returnStatus", "0");
		ret.put("createDate", now());
		r.store.list("returns").add(ret);
		return Req.ok("申请已提交", null);
	}

	/** The member's refund requests whose returnStatus is in the list ("0" 审核中, "1,2" decided). */
	private static Object returns(Req r) {
		JSONObject m = r.member();
		List<String> wanted = Arrays.asList(r.p("status").split(","));
		JSONArray out = new JSONArray();
		List<JSONObject> mine = r.store.where("returns", "u_id", uid(m));
		java.util.Collections.reverse(mine);
		for (JSONObject ret : mine) {
			if (!wanted.contains(ret.getString("returnStatus"))) {
				continue;
			}
			JSONObject o = r.store.find("orders", "titles", ret.getString("titles"));
			JSONObject row = new JSONObject(true);
			row.put("orderNum", o.getString("titles"));
			row.put("shopName", o.getString("shop_name"));
			row.put("money", o.getString("money"));
			String accepted = o.getString("allocating_time");
			row.put("orderTime", accepted.isEmpty() ? o.getString("appdate") : accepted);
			row.put("returnStatus", ret.getString("returnStatus"));
			row.put("reason", ret.getString("reason"));
			JSONArray goods = new JSONArray();
			for (Object l : o.getJSONArray("goods")) {
				JSONObject g = new JSONObject(true);
				g.put("image", ((JSONObject) l).getString("image"));
				g.put("coDate", o.getString("appdate"));
				goods.add(g);
			}
			row.put("goodsList", goods);
			out.add(row);
		}
		return Req.ok(out);
	}

	// ---- reviews and delivery ratings ----

	private static Object waitingReview(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject o : ordersOf(r.store, r.member())) {
			if ("4".equals(o.getString("status")) || "9".equals(o.getString("status"))) {
				out.add(orderRow(r.store, o));
			}
		}
		return Req.ok(out);
	}

	/** One review per goods line of the order (what the goods and shop review lists read); the order is reviewed. */
	private static Object review(Req r) {
		JSONObject m = r.member();
		JSONObject o = myOrder(r, m, r.p("titles"));
		if (!"4".equals(o.getString("status")) && !"9".equals(o.getString("status"))) {
			throw Req.refuse("该订单当前不能评价");
		}
		String grade = r.p("c_dtype");
		String name = m.getString("ctname");
		for (Object x : o.getJSONArray("goods")) {
			JSONObject l = (JSONObject) x;
			JSONObject v = new JSONObject(true);
			v.put("dianPing_id", r.store.newId());
			v.put("goods_id", l.getString("goods_id"));
			v.put("product_id", l.getString("product_id"));
			v.put("shop_id", o.getString("shop_id"));
			v.put("orderId", o.getString("titles"));
			v.put("u_id", uid(m));
			v.put("u_name", name == null || name.isEmpty() ? m.getString("cmob") : name);
			v.put("image", m.getString("cpname"));
			v.put("c_text", r.p("c_text"));
			v.put("grade", grade);
			v.put("sendGrade", o.getString("sendGrade").isEmpty() ? grade : o.getString("sendGrade"));
			v.put("is_raise", r.p("is_raise"));
			v.put("createDate", now());
			v.put("is_reply", "0");
			v.put("c_retext", "");
			v.put("c_reDate", "");
			r.store.list("reviews").add(v);
		}
		o.put("status", "5");
		o.put("isEvaluate", "1");
		return Req.ok("评价成功", null);
	}

	private static boolean received(JSONObject o) {
		return Arrays.asList("4", "5", "9", "10").contains(o.getString("status"));
	}

	private static Object unratedDeliveries(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject o : ordersOf(r.store, r.member())) {
			if (received(o) && o.getString("sendGrade").isEmpty()) {
				JSONObject d = new JSONObject(true);
				d.put("orderId", o.getString("titles"));
				out.add(d);
			}
		}
		return Req.ok(out);
	}

	private static Object rateDelivery(Req r) {
		JSONObject o = myOrder(r, r.member(), r.p("orderId"));
		if (!received(o)) {
			throw Req.refuse("订单尚未送达");
		}
		if (!o.getString("sendGrade").isEmpty()) {
			throw Req.refuse("该订单的配送已评价过了");
		}
		o.put("sendGrade", String.valueOf(Math.max(0, Math.min(5, r.i("grade", 5)))));
		return Req.ok("评价成功", null);
	}

	// ---- addresses ----

	private static Object addresses(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject a : r.store.where("addresses", "u_id", uid(r.member()))) {
			out.add("1".equals(a.getString("enable")) ? 0 : out.size(), a);
		}
		return Req.ok(out);
	}

	private static Object saveAddress(Req r, JSONObject a) {
		JSONObject m = r.member();
		if (a == null) {
			a = new JSONObject(true);
			a.put("id", r.store.newId());
			a.put("u_id", uid(m));
			r.store.list("addresses").add(a);
		}
		for (String k : Arrays.asList("name", "phone", "city", "address", "latitude", "longitude")) {
			a.put(k, r.p(k));
		}
		String enable = "1".equals(r.p("enable")) ? "1" : "0";
		if ("1".equals(enable)) {
			for (JSONObject other : r.store.where("addresses", "u_id", uid(m))) {
				other.put("enable", "0");
			}
		}
		a.put("enable", enable);
		return Req.ok(null);
	}

	private static Object deleteAddress(Req r) {
		r.store.list("addresses").remove(myAddress(r, r.member(), r.p("id")));
		return Req.ok("删除成功", null);
	}

	// ---- favourites ----

	/** c_act "c_g" a shop, else goods (c_uid a product id or a goods id); a second collect is refused. */
	private static Object collect(Req r) {
		JSONObject m = r.member();
		String id = r.p("c_uid");
		JSONObject f = new JSONObject(true);
		f.put("id", r.store.newId());
		f.put("c_userid", uid(m));
		f.put("c_act", "c_g".equals(r.p("c_act")) ? "c_g" : "c_good");
		f.put("c_type", r.p("c_type"));
		if ("c_g".equals(r.p("c_act"))) {
			if (shop(r.store, id) == null) {
				throw Req.refuse("店铺不存在");
			}
			f.put("shop_id", id);
		} else {
			JSONObject g = goodsOfProduct(r.store, id);
			String productId = id;
			if (g == null) {
				g = r.store.find("goods", "id", id);
				if (g == null) {
					throw Req.refuse("商品不存在");
				}
				productId = g.getJSONArray("products").getJSONObject(0).getString("product_id");
			}
			f.put("goods_id", g.getString("id"));
			f.put("product_id", productId);
		}
		String key = f.containsKey("shop_id") ? "shop_id" : "goods_id";
		for (JSONObject old : r.store.where("favourites", "c_userid", uid(m))) {
			if (f.getString("c_act").equals(old.getString("c_act")) && f.getString(key).equals(old.getString(key))) {
				throw Req.refuse("您已经收藏过了");
			}
		}
		f.put("create_date", now());
		r.store.list("favourites").add(f);
		return Req.ok("收藏成功", null);
	}

	private static List<JSONObject> favourites(Req r, JSONObject m, String act) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : r.store.where("favourites", "c_userid", uid(m))) {
			if (act.equals(f.getString("c_act"))) {
				out.add(0, f);
			}
		}
		return out;
	}

	private static Object collectedGoods(Req r) {
		JSONObject m = r.member();
		String city = r.p("cityid");
		JSONArray out = new JSONArray();
		for (JSONObject f : favourites(r, m, "c_good")) {
			JSONObject g = r.store.find("goods", "id", f.getString("goods_id"));
			if (!city.isEmpty() && !city.equals(g.getString("city_id"))) {
				continue;
			}
			JSONObject p = product(g, f.getString("product_id"));
			JSONObject row = new JSONObject(true);
			row.put("id", g.getString("id"));
			row.put("product_id", p.getString("product_id"));
			row.put("default_product_id", g.getJSONArray("products").getJSONObject(0).getString("product_id"));
			row.put("image", g.getString("image"));
			row.put("name", g.getString("name"));
			row.put("price", p.getString("price"));
			row.put("mkt_price", p.getString("mkt_price"));
			out.add(row);
		}
		return Req.ok(out);
	}

	private static Object collectedShops(Req r) {
		JSONObject m = r.member();
		String city = r.p("cityid");
		JSONArray out = new JSONArray();
		for (JSONObject f : favourites(r, m, "c_g")) {
			JSONObject s = shop(r.store, f.getString("shop_id"));
			if (!city.isEmpty() && !city.equals(s.getString("c_city_id"))) {
				continue;
			}
			JSONObject row = new JSONObject(true);
			row.put("shop_id", s.getString("cId"));
			row.put("c_userid", uid(m));
			row.put("c_sname", s.getString("cSname"));
			row.put("c_logo", s.getString("cLogo"));
			row.put("c_address", s.getString("cAddress"));
			row.put("c_map", ""); // no distance: the request carries no position
			out.add(row);
		}
		return Req.ok(out);
	}

	// ---- feedback and messages ----

	private static Object feedback(Req r) {
		JSONObject m = r.member();
		if (r.p("message").trim().isEmpty()) {
			throw Req.refuse("请填写反馈内容");
		}
		JSONObject f = new JSONObject(true);
		f.put("id", r.store.newId());
		f.put("customer_id", uid(m));
		f.put("message", r.p("message"));
		f.put("createDate", now());
		r.store.list("feedbacks").add(f);
		return Req.ok("反馈成功", null);
	}

	/** The member's messages and those for everyone (uid ""), newest first. */
	private static Object messages(Req r) {
		JSONObject m = r.member();
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object x : r.store.list("messages")) {
			JSONObject msg = (JSONObject) x;
			if (msg.getString("uid").isEmpty() || uid(m).equals(msg.getString("uid"))) {
				out.add(msg);
			}
		}
		out.sort((a, b) -> b.getString("sys_create_date").compareTo(a.getString("sys_create_date")));
		return Req.ok(new JSONArray(new ArrayList<Object>(out)));
	}
}
