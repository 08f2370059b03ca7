/*
 * Part of the backend replacement (see Server): the read-only catalogue - cities, categories,
 * home menu, banners, offers, goods and products, shops, search, hot tags, news/help and the
 * review lists and sums (computed from the store list "reviews", which grows as members review).
 */
package ehome.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * register adds read-only routes to the Server. Each handler reads parameters through Req, filters
 * lists in the shared store, and answers with Req.ok or top, or throws Req.refuse when a category,
 * shop, goods or help entry is missing. A category filter covers the code's whole subtree. Most
 * goods and shop lists are also limited to one city, some are sorted, and pages hold
 * Store.PAGE_SIZE rows. Review sums and shop scores are recomputed from the reviews list on each
 * call, and flash-sale times are hours counted from BASE_TIME.
 */
public class Catalogue {

	/** Flash-sale hours in the seed count from here (the server's start, to the minute). */
	private static final long BASE_TIME = System.currentTimeMillis() / 60000 * 60000;

	public static void register(Server s) {
		// ---- cities
		s.route("city/findT_citysByIsOpen", r -> {
			String open = r.p("is_open").isEmpty() ? "1" : r.p("is_open");
			return Req.ok(cities(r.store.where("cities", "is_open", open)));
		});
		s.route("city/findT_citysLikeName", r -> {
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (JSONObject c : r.store.where("cities", "is_open", "1")) {
				if (c.getString("name").contains(r.p("keyword").trim())) {
					out.add(c);
				}
			}
			return Req.ok(cities(out));
		});

		// ---- home page
		s.route("news/findNewsAd", r -> {
			JSONArray out = new JSONArray();
			for (JSONObject b : r.store.where("banners", "city_id", r.any("city_id", "cityid"))) {
				out.add(Store.copy(b));
			}
			return Req.ok(out);
		});
		s.route("type/getIndex", r -> {
			JSONArray menus = new JSONArray();
			for (Object o : r.store.list("menus")) {
				JSONObject m = (JSONObject) o;
				JSONObject c = category(r, m.getString("code"));
				JSONObject t = named(c, false);
				t.put("cAlias", m.getString("alias"));
				t.put("view", m.getString("view"));
				menus.add(t);
			}
			JSONObject d = new JSONObject(true);
			d.put("menutype", menus);
			return Req.ok(d);
		});
		s.route("activity/findT_goods_activitysByActTypeId", Catalogue::activities);

		// ---- categories
		s.route("type/getGoodsType", r -> {
			String belong = r.p("c_Belong").isEmpty() ? "0" : r.p("c_Belong");
			JSONArray out = new JSONArray();
			for (JSONObject c : children(r, belong)) {
				out.add(named(c, true));
			}
			return out;
		});
		s.route("type/gettwoType", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject c : children(r, r.p("c_id"))) {
				list.add(named(c, false));
			}
			return top("list", list);
		});
		s.route("type/getthreeType", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject c : children(r, r.p("c_id"))) {
				list.add(named(c, true));
			}
			return top("list", list);
		});
		s.route("type/goTypeDetails", r -> {
			if (category(r, r.p("cCode")) == null) {
				throw Req.refuse("没有这个分类");
			}
			return top("typeList", typeList(r, children(r, r.p("cCode"))));
		});
		s.route("type/getTypesByShopId", r -> {
			if (shop(r, r.p("c_sid")) == null) {
				throw Req.refuse("店铺不存在");
			}
			return top("datas", typeList(r, r.store.where("categories", "sid", r.p("c_sid"))));
		});

		// ---- goods
		s.route("goods/getGoodsByType", r -> {
			List<JSONObject> goods = goodsOfType(r, r.p("id"), r.any("city_id", "cityid", "cityId"));
			sortGoods(goods, r.i("obj", 1) == 2 ? "sales" : r.i("obj", 1) == 3 ? "price" : "");
			return Req.ok(items(r, Store.page(goods, r.i("pageCount", 1))));
		});
		s.route("goods/getGoodsById", Catalogue::goodsDetail);
		s.route("goods/tuijianGoods", r -> {
			List<JSONObject> goods = goodsOfType(r, r.p("type"), r.any("cityid", "city_id"));
			sortGoods(goods, "sales");
			return Req.ok(items(r, goods.subList(0, Math.min(10, goods.size()))));
		});
		s.route("goods/searchShopsOrGoods", r -> {
			String key = r.p("name").trim();
			String city = r.any("cityid", "city_id");
			JSONObject d = new JSONObject(true);
			if (r.i("obj", 2) == 1) {
				List<JSONObject> shops = new ArrayList<JSONObject>();
				for (JSONObject sh : r.store.where("shops", "c_city_id", city)) {
					JSONObject t = category(r, sh.getString("cType"));
					if (!key.isEmpty() && (sh.getString("cSname").contains(key) || sh.getString("cDes").contains(key)
							|| (t != null && t.getString("name").contains(key)))) {
						shops.add(sh);
					}
				}
				return Req.ok(shopPage(r, shops, "distance"));
			}
			List<JSONObject> goods = new ArrayList<JSONObject>();
			for (JSONObject g : r.store.where("goods", "city_id", city)) {
				if (!key.isEmpty() && g.getString("name").contains(key)) {
					goods.add(g);
				}
			}
			d.put("productsList", items(r, Store.page(goods, r.i("pageCount", 1))));
			d.put("totalPage", String.valueOf(pages(goods.size())));
			return Req.ok(d);
		});
		s.route("goods/searByGoods", r -> {
			List<JSONObject> goods = goodsOfType(r, r.p("type"), r.any("cityId", "cityid", "city_id"));
			sortGoods(goods, r.i("obj", 1) == 2 ? "price" : r.i("obj", 1) == 3 ? "sales" : "");
			JSONArray datas = new JSONArray();
			for (Object o : Store.page(goods, r.i("pageCount", 1))) {
				JSONObject it = item(r, (JSONObject) o);
				it.put("shopname", it.getString("c_sname"));
				datas.add(it);
			}
			JSONObject out = top("datas", datas);
			out.put("goodNum", String.valueOf(goods.size()));
			out.put("shopNum", String.valueOf(shopIds(goods).size()));
			out.put("page", pageInfo(r, goods.size()));
			return out;
		});
		s.route("goods/searByShop", r -> {
			List<JSONObject> goods = goodsOfType(r, r.p("type"), r.any("cityId", "cityid", "city_id"));
			JSONArray datas = new JSONArray();
			for (String sid : shopIds(goods)) {
				JSONObject sh = shop(r, sid);
				JSONArray strip = new JSONArray();
				for (JSONObject g : goods) {
					if (sid.equals(g.getString("shop_id"))) {
						strip.add(item(r, g));
					}
				}
				JSONObject d = new JSONObject(true);
				d.put("shopid", sid);
				d.put("name", sh == null ? "" : sh.getString("cSname"));
				d.put("count", String.valueOf(strip.size()));
				d.put("goods", strip);
				datas.add(d);
			}
			JSONObject out = top("datas", datas);
			out.put("goodNum", String.valueOf(goods.size()));
			out.put("shopNum", String.valueOf(datas.size()));
			return out;
		});
		s.route("goods/searShopAllGoods", r -> {
			List<JSONObject> goods = r.store.where("goods", "shop_id", r.any("shopid", "shop_id"));
			return Req.ok(items(r, Store.page(goods, r.i("pageCount", 1))));
		});

		// ---- shops
		s.route("shops/searchShopByCondition", r -> {
			String[] by = {"", "smart", "rating", "sales", "price", "distance"};
			int b = r.i("searchBy", 1);
			return Req.ok(shopPage(r, shopsOfType(r, r.p("cType")), b >= 1 && b <= 5 ? by[b] : "smart"));
		});
		s.route("shops/nearbyShops", r -> Req.ok(shopPage(r, shopsOfType(r, r.any("cCode", "cType")), "distance")));
		s.route("shops/searchShopsByType", r -> Req.ok(shopPage(r, shopsOfType(r, r.any("cType", "cCode")), "distance")));
		s.route("shops/searchGoodsByShopId", r -> {
			List<JSONObject> goods = r.store.where("goods", "shop_id", r.any("shop_id", "sid"));
			JSONObject d = new JSONObject(true);
			d.put("goodsList", items(r, Store.page(goods, r.i("pageCount", 1))));
			d.put("page", pageInfo(r, goods.size()));
			d.put("totalPage", String.valueOf(pages(goods.size())));
			return Req.ok(d);
		});
		s.route("shops/getShopsById", r -> {
			JSONObject sh = shop(r, r.any("sid", "shop_id"));
			if (sh == null) {
				throw Req.refuse("店铺不存在");
			}
			JSONArray out = new JSONArray();
			out.add(shopOut(r, sh, r.d("latitude", 0), r.d("longitude", 0)));
			return Req.ok(out);
		});

		// ---- hot tags, news, help
		s.route("tags/getTopTags", r -> {
			List<JSONObject> tags = all(r, "tags");
			tags.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("count")).reversed());
			JSONArray out = new JSONArray();
			for (JSONObject t : tags.subList(0, Math.min(r.i("limit", 10), tags.size()))) {
				out.add(Store.copy(t));
			}
			return Req.ok(out);
		});
		s.route("news/ApiAboutus", r -> Req.ok(news(r, r.p("ctype").isEmpty() ? "6" : r.p("ctype"))));
		s.route("news/help", r -> Req.ok(news(r, "help")));
		s.route("news/helpContent", r -> {
			JSONObject n = r.store.find("news", "rid", r.p("rid"));
			if (n == null) {
				throw Req.refuse("没有该帮助内容");
			}
			return Req.ok(Store.copy(n));
		});

		// ---- reviews
		s.route("dianping/searchDianPingSumByGoodsid", r -> Req.ok(sums(r.store.where("reviews", "goods_id", r.p("goods_id")))));
		s.route("dianping/searchShopDianPingSumByShopid", r -> Req.ok(sums(r.store.where("reviews", "shop_id", r.p("shop_id")))));
		s.route("dianping/searchDianPingByGoodsid", r -> {
			int type = r.i("type", 0);
			return reviewPage(r, r.store.where("reviews", "goods_id", r.p("goods_id")), type == 1, type == 2);
		});
		s.route("dianping/searchShopDianPingByShopid", r -> {
			int type = r.i("type", 0);
			return reviewPage(r, r.store.where("reviews", "shop_id", r.p("shop_id")), type == 3, type == 4);
		});
	}

	// ================================================================ helpers

	private static List<JSONObject> all(Req r, String list) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : r.store.list(list)) {
			out.add((JSONObject) o);
		}
		return out;
	}

	/** A top-level answer with no datas envelope: {error, information, key: value}. */
	private static JSONObject top(String key, Object value) {
		JSONObject o = Req.ok(null);
		o.put(key, value);
		return o;
	}

	private static int pages(int count) {
		return (count + Store.PAGE_SIZE - 1) / Store.PAGE_SIZE;
	}

	private static JSONObject pageInfo(Req r, int count) {
		JSONObject p = new JSONObject(true);
		p.put("pageCount", String.valueOf(r.i("pageCount", 1)));
		p.put("totalPage", String.valueOf(pages(count)));
		p.put("totalCount", String.valueOf(count));
		return p;
	}

	private static JSONArray cities(List<JSONObject> list) {
		JSONArray out = new JSONArray();
		for (JSONObject c : list) {
			out.add(Store.copy(c));
		}
		return out;
	}

	private static String now(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	// ---- categories

	private static JSONObject category(Req r, String code) {
		return code.isEmpty() ? null : r.store.find("categories", "code", code);
	}

	/** The shared tree's children of a category (a shop's own menu groups left out). */
	private static List<JSONObject> children(Req r, String code) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : r.store.where("categories", "belong", code)) {
			if (c.getString("sid").isEmpty()) {
				out.add(c);
			}
		}
		return out;
	}

	/** The code and every code below it (shop menu groups included). */
	private static Set<String> subtree(Req r, String code) {
		Set<String> codes = new LinkedHashSet<String>();
		codes.add(code);
		for (int size = 0; size != codes.size(); ) {
			size = codes.size();
			for (Object o : r.store.list("categories")) {
				JSONObject c = (JSONObject) o;
				if (codes.contains(c.getString("belong"))) {
					codes.add(c.getString("code"));
				}
			}
		}
		return codes;
	}

	/**
	 * A category under the names the beans read: cCode/cName/... (MenuType, TypeList, LevelType), or with
	 * snake c_code/c_name/... (SuperFineType, Three).
	 */
	private static JSONObject named(JSONObject c, boolean snake) {
		JSONObject t = new JSONObject(true);
		for (String k : new String[] {"code", "name", "belong", "grade", "des", "ico", "sid"}) {
			t.put(snake ? "c_" + k : "c" + Character.toUpperCase(k.charAt(0)) + k.substring(1), c.getString(k));
		}
		t.put(snake ? "c_enable" : "cEnable", "1");
		return t;
	}

	/** [{cName, cCode, listType: [{cCode, cName}] or ""}] */
	private static JSONArray typeList(Req r, List<JSONObject> cats) {
		JSONArray out = new JSONArray();
		for (JSONObject c : cats) {
			JSONObject t = named(c, false);
			JSONArray kids = new JSONArray();
			if (c.getString("sid").isEmpty()) {
				for (JSONObject k : children(r, c.getString("code"))) {
					kids.add(named(k, false));
				}
			}
			t.put("listType", kids.isEmpty() ? "" : kids);
			out.add(t);
		}
		return out;
	}

	// ---- goods

	private static List<JSONObject> goodsOfType(Req r, String code, String city) {
		Set<String> codes = subtree(r, code);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject g : r.store.where("goods", "city_id", city)) {
			if (codes.contains(g.getString("type"))) {
				out.add(g);
			}
		}
		return out;
	}

	private static double firstPrice(JSONObject g) {
		return g.getJSONArray("products").getJSONObject(0).getDoubleValue("price");
	}

	/** "sales": most sold first; "price": cheapest first; else the seed order. */
	private static void sortGoods(List<JSONObject> goods, String by) {
		if (by.equals("sales")) {
			goods.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sold")).reversed());
		} else if (by.equals("price")) {
			goods.sort(Comparator.comparingDouble(Catalogue::firstPrice));
		}
	}

	static JSONObject goodsOfProduct(Req r, String productId) {
		for (Object o : r.store.list("goods")) {
			JSONObject g = (JSONObject) o;
			for (Object p : g.getJSONArray("products")) {
				if (productId.equals(((JSONObject) p).getString("product_id"))) {
					return g;
				}
			}
		}
		return null;
	}

	private static JSONObject product(JSONObject g, String productId) {
		JSONObject p = Orders.product(g, productId);
		return p != null ? p : g.getJSONArray("products").getJSONObject(0);
	}

	/** One goods as a list row: the goods with its first (or given) product's spec and price. */
	private static JSONObject item(Req r, JSONObject g, String productId) {
		JSONObject p = product(g, productId);
		JSONObject sh = shop(r, g.getString("shop_id"));
		JSONObject it = new JSONObject(true);
		it.put("id", g.getString("id"));
		it.put("goods_id", g.getString("id"));
		it.put("product_id", p.getString("product_id"));
		it.put("name", g.getString("name"));
		it.put("image", g.getString("image"));
		it.put("pdt_spec", p.getString("pdt_spec"));
		it.put("unit", p.getString("unit"));
		it.put("price", p.getString("price"));
		it.put("mkt_price", p.getString("mkt_price"));
		it.put("sold", g.getString("sold"));
		it.put("type", g.getString("type"));
		it.put("shop_id", g.getString("shop_id"));
		it.put("c_sname", sh == null ? "" : sh.getString("cSname"));
		return it;
	}

	private static JSONObject item(Req r, JSONObject g) {
		return item(r, g, "");
	}

	private static JSONArray items(Req r, List<?> goods) {
		JSONArray out = new JSONArray();
		for (Object o : goods) {
			out.add(item(r, (JSONObject) o));
		}
		return out;
	}

	private static Set<String> shopIds(List<JSONObject> goods) {
		Set<String> ids = new LinkedHashSet<String>();
		for (JSONObject g : goods) {
			ids.add(g.getString("shop_id"));
		}
		return ids;
	}

	/** GoodsDetail (ALL): {error, information, isShow, datas, products, images, dianping}. */
	private static Object goodsDetail(Req r) {
		String pid = r.p("id");
		JSONObject g = goodsOfProduct(r, pid);
		if (g == null) {
			throw Req.refuse("商品不存在");
		}
		JSONObject sh = shop(r, g.getString("shop_id"));
		JSONObject d = new JSONObject(true);
		d.put("id", g.getString("id"));
		d.put("goods_id", g.getString("id"));
		d.put("name", g.getString("name"));
		d.put("image", g.getString("image"));
		d.put("type", g.getString("type"));
		d.put("sold", g.getString("sold"));
		d.put("producing_area", g.getString("producing_area"));
		d.put("coming", g.getString("coming"));
		d.put("shop_id", g.getString("shop_id"));
		d.put("shop_name", sh == null ? "" : sh.getString("cSname"));
		d.put("is_ziying", g.getString("is_ziying"));
		// the asked product first: the screen selects the first spec
		JSONArray products = new JSONArray();
		products.add(Store.copy(product(g, pid)));
		for (Object p : g.getJSONArray("products")) {
			if (!pid.equals(((JSONObject) p).getString("product_id"))) {
				products.add(Store.copy((JSONObject) p));
			}
		}
		JSONArray images = new JSONArray();
		for (Object path : g.getJSONArray("images")) {
			JSONObject im = new JSONObject(true);
			im.put("path", path);
			images.add(im);
		}
		JSONObject sum = sums(r.store.where("reviews", "goods_id", g.getString("id")));
		JSONObject dianping = new JSONObject(true);
		dianping.put("dianping_count", sum.getString("allCount"));
		dianping.put("haoping_rate", sum.getString("goodRate"));
		JSONObject out = Req.ok(d);
		out.put("isShow", g.getString("isShow"));
		out.put("products", products);
		out.put("images", images);
		out.put("dianping", dianping);
		return out;
	}

	// ---- offers

	/** datas {t_goods_activitys (paged), date, enddate}; items joined with their goods/product. */
	private static Object activities(Req r) {
		List<JSONObject> acts = new ArrayList<JSONObject>();
		String city = r.any("cityid", "city_id");
		for (JSONObject a : r.store.where("activities", "act_type_id", r.p("act_type_id"))) {
			if (city.isEmpty() || city.equals(a.getString("city_id"))) {
				acts.add(a);
			}
		}
		long start = Long.MAX_VALUE, end = Long.MIN_VALUE, now = System.currentTimeMillis();
		JSONArray list = new JSONArray();
		for (JSONObject a : acts) {
			JSONObject it = Store.copy(a);
			JSONObject g = goodsOfProduct(r, a.getString("product_id"));
			if (g != null) {
				JSONObject p = product(g, a.getString("product_id"));
				it.put("name", g.getString("name"));
				it.put("goods_name", g.getString("name"));
				it.put("pdt_spec", p.getString("pdt_spec"));
				it.put("mkt_price", p.getString("mkt_price"));
				if (it.getString("price").isEmpty()) {
					it.put("price", p.getString("price"));
				}
			}
			it.remove("start_hours");
			it.remove("end_hours");
			it.put("start_time", "");
			it.put("end_time", "");
			it.put("is_finished", "0");
			if (!a.getString("start_hours").isEmpty()) {
				long st = BASE_TIME + (long) (a.getDoubleValue("start_hours") * 3600000L);
				long en = BASE_TIME + (long) (a.getDoubleValue("end_hours") * 3600000L);
				it.put("start_time", now(st));
				it.put("end_time", now(en));
				it.put("is_finished", now > en ? "1" : "0");
				start = Math.min(start, st);
				end = Math.max(end, en);
			}
			list.add(it);
		}
		JSONObject d = new JSONObject(true);
		d.put("t_goods_activitys", Store.page(list, r.i("pageCount", 1)));
		d.put("date", start == Long.MAX_VALUE ? "" : now(start));
		d.put("enddate", end == Long.MIN_VALUE ? "" : now(end));
		return Req.ok(d);
	}

	// ---- shops

	private static JSONObject shop(Req r, String id) {
		return id.isEmpty() ? null : Orders.shop(r.store, id);
	}

	private static List<JSONObject> shopsOfType(Req r, String code) {
		Set<String> codes = subtree(r, code);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject sh : r.store.where("shops", "c_city_id", r.any("city_id", "cityid", "cityId"))) {
			if (codes.contains(sh.getString("cType"))) {
				out.add(sh);
			}
		}
		return out;
	}

	/** Great-circle distance in km. */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The shop with to_user_distance (km from the fix, or from its city's centre without one), typename, score, count. */
	private static JSONObject shopOut(Req r, JSONObject sh, double lat, double lng) {
		JSONObject o = Store.copy(sh);
		if (lat == 0 && lng == 0) {
			JSONObject city = r.store.find("cities", "id", sh.getString("c_city_id"));
			if (city != null) {
				lat = city.getDoubleValue("latitude");
				lng = city.getDoubleValue("longitude");
			}
		}
		o.put("to_user_distance", Orders.money(distanceKm(lat, lng, sh.getDoubleValue("latitude"), sh.getDoubleValue("longitude"))));
		JSONObject t = category(r, sh.getString("cType"));
		o.put("typename", t == null ? "" : t.getString("name"));
		JSONObject sum = sums(r.store.where("reviews", "shop_id", sh.getString("cId")));
		o.put("score", sum.getString("score"));
		o.put("count", sum.getString("allCount"));
		o.put("order_count", sh.getString("sumOrder"));
		return o;
	}

	/** datas {shopList (paged, sorted), page, totalPage}. */
	private static JSONObject shopPage(Req r, List<JSONObject> shops, String by) {
		double lat = r.d("latitude", 0), lng = r.d("longitude", 0);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject sh : shops) {
			out.add(shopOut(r, sh, lat, lng));
		}
		Comparator<JSONObject> near = Comparator.comparingDouble(o -> o.getDoubleValue("to_user_distance"));
		Comparator<JSONObject> rating = Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("score")).reversed();
		if (by.equals("distance")) {
			out.sort(near);
		} else if (by.equals("rating")) {
			out.sort(rating.thenComparing(near));
		} else if (by.equals("sales")) {
			out.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("sumSoldCount")).reversed());
		} else if (by.equals("price")) {
			out.sort(Comparator.comparingDouble(o -> o.getDoubleValue("cFee")));
		} else if (by.equals("smart")) {
			// open shops first, then the better rated, then the nearer
			out.sort(Comparator.comparing((JSONObject o) -> !"1".equals(o.getString("is_open"))).thenComparing(rating).thenComparing(near));
		}
		JSONObject d = new JSONObject(true);
		d.put("shopList", Store.page(out, r.i("pageCount", 1)));
		d.put("page", pageInfo(r, out.size()));
		d.put("totalPage", String.valueOf(pages(out.size())));
		return d;
	}

	// ---- news

	private static JSONArray news(Req r, String ctype) {
		JSONArray out = new JSONArray();
		for (JSONObject n : r.store.where("news", "ctype", ctype)) {
			out.add(Store.copy(n));
		}
		return out;
	}

	// ---- reviews (satisfied: grade 4-5, unsatisfied: grade 1-2)

	private static int grade(JSONObject v) {
		return v.getIntValue("grade");
	}

	/** {allCount, goodCount, badCount, oneCount..fiveCount, noReplyCount, noReplyBadCount, score, goodRate, totalPage}. */
	private static JSONObject sums(List<JSONObject> reviews) {
		int[] byGrade = new int[6];
		int sum = 0, good = 0, bad = 0, noReply = 0, noReplyBad = 0;
		for (JSONObject v : reviews) {
			int g = Math.max(1, Math.min(5, grade(v)));
			byGrade[g]++;
			sum += g;
			good += g >= 4 ? 1 : 0;
			bad += g <= 2 ? 1 : 0;
			boolean replied = "1".equals(v.getString("is_reply"));
			noReply += replied ? 0 : 1;
			noReplyBad += !replied && g <= 2 ? 1 : 0;
		}
		int n = reviews.size();
		JSONObject d = new JSONObject(true);
		d.put("allCount", String.valueOf(n));
		d.put("goodCount", String.valueOf(good));
		d.put("badCount", String.valueOf(bad));
		String[] names = {"", "oneCount", "twoCount", "threeCount", "fourCount", "fiveCount"};
		for (int g = 1; g <= 5; g++) {
			d.put(names[g], String.valueOf(byGrade[g]));
		}
		d.put("noReplyCount", String.valueOf(noReply));
		d.put("noReplyBadCount", String.valueOf(noReplyBad));
		d.put("score", n == 0 ? "0" : String.format("%.1f", sum / (double) n));
		d.put("goodRate", n == 0 ? "0" : Orders.money(good / (double) n));
		d.put("totalPage", String.valueOf(pages(n)));
		return d;
	}

	/** datas = the sums plus dianPingList (newest first, paged), each with productList [{goodName}]. */
	private static Object reviewPage(Req r, List<JSONObject> reviews, boolean goodOnly, boolean badOnly) {
		JSONObject d = sums(reviews);
		List<JSONObject> chosen = new ArrayList<JSONObject>();
		for (JSONObject v : reviews) {
			if ((!goodOnly || grade(v) >= 4) && (!badOnly || grade(v) <= 2)) {
				chosen.add(v);
			}
		}
		chosen.sort(Comparator.comparing((JSONObject v) -> v.getString("createDate")).reversed());
		JSONArray list = new JSONArray();
		for (Object o : Store.page(chosen, r.i("pageCount", 1))) {
			JSONObject v = Store.copy((JSONObject) o);
			JSONObject g = r.store.find("goods", "id", v.getString("goods_id"));
			JSONObject p = new JSONObject(true);
			p.put("goodName", g == null ? "" : g.getString("name"));
			p.put("goods_id", v.getString("goods_id"));
			p.put("product_id", v.getString("product_id"));
			JSONArray products = new JSONArray();
			products.add(p);
			v.put("productList", products);
			list.add(v);
		}
		d.put("totalPage", String.valueOf(pages(chosen.size())));
		d.put("dianPingList", list);
		return Req.ok(d);
	}
}
