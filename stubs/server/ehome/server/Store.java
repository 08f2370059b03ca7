/*
 * Part of the backend replacement (see Server): the state it keeps. The catalogue (cities,
 * categories, shops, goods, banners, offers, news, tags, reviews, coupons ...) is read from the
 * seed file stubs/server/seed.json (system property ehome.seed names another); members, carts,
 * orders, addresses and the rest are kept here as the app changes them.
 */
package ehome.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

	public static final int PAGE_SIZE = 10;

	/** The seed data, one top-level key per kind of thing. */
	public final JSONObject seed;
	/** Lists the server builds up, by name (members, carts, orders, addresses, ...). */
	private final Map<String, JSONArray> lists = new HashMap<String, JSONArray>();
	private long nextId = 1000;

	public Store() throws IOException {
		this(System.getProperty("ehome.seed", "stubs/server/seed.json"));
	}

	public Store(String seedFile) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
		seed = JSON.parseObject(text, Feature.OrderedField);
		for (String key : seed.keySet()) {
			if (seed.get(key) instanceof JSONArray) {
				// a working copy, so what the app changes never touches the seed
				lists.put(key, (JSONArray) JSON.parse(seed.getJSONArray(key).toJSONString(), Feature.OrderedField));
			}
		}
	}

	/** The named list (seeded or built up), created empty when first asked for. */
	public JSONArray list(String name) {
		JSONArray l = lists.get(name);
		if (l == null) {
			l = new JSONArray();
			lists.put(name, l);
		}
		return l;
	}

	/** Items of the named list whose field equals the value. */
	public List<JSONObject> where(String name, String field, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : list(name)) {
			JSONObject j = (JSONObject) o;
			if (value != null && value.equals(j.getString(field))) {
				out.add(j);
			}
		}
		return out;
	}

	/** The first item of the named list whose field equals the value, or null. */
	public JSONObject find(String name, String field, String value) {
		List<JSONObject> l = where(name, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	public String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public JSONObject memberById(String id) {
		return id == null || id.isEmpty() ? null : find("members", "cuserid", id);
	}

	public JSONObject memberByToken(String token) {
		return token == null || token.isEmpty() ? null : find("members", "token", token);
	}

	/** Page pageCount (from 1) of the items, PAGE_SIZE a page. */
	public static <T> JSONArray page(List<T> all, int pageCount) {
		JSONArray out = new JSONArray();
		int from = Math.max(0, (pageCount - 1) * PAGE_SIZE);
		for (int i = from; i < all.size() && i < from + PAGE_SIZE; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** A copy of a JSON object, to change for an answer without touching the stored one. */
	public static JSONObject copy(JSONObject o) {
		return (JSONObject) JSON.parse(o.toJSONString(), Feature.OrderedField);
	}
}
