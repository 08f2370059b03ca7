/*
 * Part of the backend replacement (see Server): one request's parameters, the signed-in member,
 * and the reply envelope {"error":"0000","information":...,"datas":...} the app parses.
 */
package ehome.server;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {

	/** Thrown by a handler to answer {"error":code,"information":message}. */
	public static class Fail extends RuntimeException {
		final String code;

		public Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	public final Store store;
	private final Map<String, String> params = new HashMap<String, String>();
	/** Files of a multipart body, by field name. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	Req(Store store, String rawQuery, byte[] body, String contentType) {
		this.store = store;
		parse(rawQuery);
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			Multipart.parse(body, contentType, params, files);
		} else if (body.length > 0) {
			parse(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void parse(String raw) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (Exception e) {
				// the app sends some raw bodies unencoded: keep the text as it came
			}
			params.put(key, value);
		}
	}

	/** The parameter, or "" when absent. */
	public String p(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** The first non-empty of several parameter names (the app spells some of them several ways). */
	public String any(String... names) {
		for (String n : names) {
			if (!p(n).isEmpty()) {
				return p(n);
			}
		}
		return "";
	}

	public int i(String name, int def) {
		try {
			return Integer.parseInt(p(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public double d(String name, double def) {
		try {
			return Double.parseDouble(p(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The member named by u_id / uid / cUserId / c_userid / customer_id whose token is current, else "0011". */
	public JSONObject member() {
		String id = any("u_id", "uid", "cUserId", "c_userid", "customer_id");
		JSONObject m = store.memberById(id);
		String token = p("token");
		if (m == null || token.isEmpty() || !token.equals(m.getString("token"))) {
			throw new Fail("0011", "登录已失效，请重新登录");
		}
		return m;
	}

	/** The member of the token alone (for calls that send no user id), else "0011". */
	public JSONObject memberByToken() {
		JSONObject m = store.memberByToken(p("token"));
		if (m == null) {
			throw new Fail("0011", "登录已失效，请重新登录");
		}
		return m;
	}

	public static JSONObject ok(Object datas) {
		return ok("操作成功", datas);
	}

	public static JSONObject ok(String information, Object datas) {
		JSONObject o = new JSONObject(true);
		o.put("error", "0000");
		o.put("information", information);
		if (datas != null) {
			o.put("datas", datas);
		}
		return o;
	}

	public static JSONObject fail(String code, String information) {
		JSONObject o = new JSONObject(true);
		o.put("error", code);
		o.put("information", information);
		return o;
	}

	/** Refuses the request with error "0001" and the given text. */
	public static Fail refuse(String information) {
		return new Fail("0001", information);
	}
}
