/*
 * Part of the backend replacement (see Server): members - identify codes, register, login,
 * forgotten password, third-party sign-in and phone binding, profile, avatar upload, and the
 * city of a location. Each login/register/bind issues a new token; the old one then answers "0011".
 */
package ehome.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Random;

public class Members {

	private static final Random RANDOM = new Random();

	public static void register(Server s) {
		s.route("member/identify", r -> Req.ok(newCode(r, r.p("cMob"))));
		s.route("member/thirdIdentity", r -> Req.ok(newCode(r, r.p("cMob"))));
		s.route("member/forget", r -> {
			if (byPhone(r, r.p("cMob")) == null) {
				throw Req.refuse("该手机号未注册");
			}
			return Req.ok(newCode(r, r.p("cMob")));
		});

		s.route("member/register", r -> {
			String mob = r.p("cMob");
			if (byPhone(r, mob) != null) {
				throw Req.refuse("该手机号已注册");
			}
			checkCode(r, mob, r.p("code"));
			String pass = checkPass(r);
			JSONObject m = newMember(r);
			m.put("cmob", mob);
			m.put("cpass", pass);
			return Req.ok("注册成功", signIn(r, m));
		});

		s.route("member/login", r -> {
			JSONObject m = byPhone(r, r.p("cMob"));
			if (m == null) {
				throw Req.refuse("该手机号未注册");
			}
			if (!r.p("cPass").equals(m.getString("cpass"))) {
				throw Req.refuse("密码错误");
			}
			return Req.ok("登录成功", signIn(r, m));
		});

		s.route("member/forgetCPass", r -> {
			String mob = r.p("cMob");
			JSONObject m = byPhone(r, mob);
			if (m == null) {
				throw Req.refuse("该手机号未注册");
			}
			checkCode(r, mob, r.p("code"));
			m.put("cpass", checkPass(r));
			return Req.ok("密码修改成功", signIn(r, m));
		});

		s.route("member/thirdLogin", r -> {
			String openId = r.p("openId");
			if (openId.isEmpty()) {
				throw Req.refuse("登录失败");
			}
			JSONObject m = r.store.find("members", "openId", openId);
			if (m == null) {
				m = newMember(r);
				m.put("openId", openId);
				m.put("thirdType", r.p("type"));
				m.put("ctname", r.p("thirdUsername"));
				m.put("cnick", r.p("thirdUsername"));
				m.put("cavatar", r.p("thirdHeaderImage"));
			}
			JSONObject datas = signIn(r, m);
			datas.put("cmob", m.getString("cmob"));
			return Req.ok("登录成功", datas);
		});

		s.route("member/bindingPhone", r -> {
			String mob = r.p("c_mob");
			String openId = r.p("openId");
			checkCode(r, mob, r.p("code"));
			JSONObject third = openId.isEmpty() ? null : r.store.find("members", "openId", openId);
			JSONObject owner = byPhone(r, mob);
			JSONObject m;
			if (owner != null) {
				// the phone already has a member: the openId now leads to it
				if (third != null && third != owner) {
					if (third.getString("cmob").isEmpty()) {
						r.store.list("members").remove(third);
					} else {
						third.put("openId", "");
					}
				}
				owner.put("openId", openId);
				owner.put("thirdType", r.p("type"));
				m = owner;
			} else {
				m = third != null ? third : newMember(r);
				m.put("openId", openId);
				m.put("thirdType", r.p("type"));
				m.put("cmob", mob);
			}
			return Req.ok("绑定成功", signIn(r, m));
		});

		s.route("member/personalinfo", r -> {
			JSONObject m = r.member();
			JSONObject d = new JSONObject(true);
			for (String k : new String[] {"cuserid", "ctname", "cmob", "cJf", "cmoney", "cage", "csex", "cpname"}) {
				d.put(k, m.getString(k));
			}
			return Req.ok(d);
		});

		s.route("member/modifyPersonalMsg", r -> {
			JSONObject m = r.member();
			String key = r.p("key");
			if (!key.equals("ctname") && !key.equals("cage") && !key.equals("csex")) {
				throw Req.refuse("不能修改该项");
			}
			if (r.p("value").trim().isEmpty()) {
				throw Req.refuse("内容不能为空");
			}
			m.put(key, r.p("value").trim());
			return Req.ok("修改成功", null);
		});

		s.route("member/upload", r -> {
			JSONObject m = r.member();
			byte[] file = r.files.get("file");
			if (file == null || file.length == 0) {
				throw Req.refuse("请选择图片");
			}
			String type = r.p("pictureType").isEmpty() ? "jpg" : r.p("pictureType");
			String path = "/avatar/" + m.getString("cuserid") + "_" + r.store.newId() + "." + type;
			JSONObject pic = new JSONObject(true);
			pic.put("path", path);
			pic.put("cuserid", m.getString("cuserid"));
			pic.put("data", Base64.getEncoder().encodeToString(file));
			r.store.list("pictures").add(pic);
			m.put("cpname", path);
			JSONObject d = new JSONObject(true);
			d.put("cpname", path);
			return Req.ok("上传成功", d);
		});

		s.route("member/locationCity", r -> {
			JSONObject city = nearestCity(r);
			if (city == null) {
				throw Req.refuse("定位失败");
			}
			JSONObject d = new JSONObject(true);
			d.put("id", city.getString("id"));
			d.put("name", city.getString("name"));
			d.put("opened_status", "1".equals(city.getString("is_open")) ? "已开通" : "未开通");
			return Req.ok(d);
		});
	}

	private static JSONObject byPhone(Req r, String mob) {
		return mob.isEmpty() ? null : r.store.find("members", "cmob", mob);
	}

	/** A new 6-digit code for the phone, kept for the check; datas {code}. */
	private static JSONObject newCode(Req r, String mob) {
		if (mob.length() != 11) {
			throw Req.refuse("请输入正确的手机号");
		}
		JSONArray codes = r.store.list("identifyCodes");
		JSONObject c = r.store.find("identifyCodes", "cmob", mob);
		if (c == null) {
			c = new JSONObject(true);
			c.put("cmob", mob);
			codes.add(c);
		}
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		c.put("code", code);
		JSONObject d = new JSONObject(true);
		d.put("code", code);
		return d;
	}

	/** Refuses unless the code is the last one sent to the phone; the code is used up. */
	private static void checkCode(Req r, String mob, String code) {
		JSONObject c = r.store.find("identifyCodes", "cmob", mob);
		if (c == null || code.isEmpty() || !code.equals(c.getString("code"))) {
			throw Req.refuse("验证码不正确");
		}
		r.store.list("identifyCodes").remove(c);
	}

	private static String checkPass(Req r) {
		String pass = r.p("cPass");
		if (pass.isEmpty()) {
			throw Req.refuse("请输入密码");
		}
		if (!r.p("cPassTwo").isEmpty() && !pass.equals(r.p("cPassTwo"))) {
			throw Req.refuse("两次密码不一致");
		}
		return pass;
	}

	private static JSONObject newMember(Req r) {
		JSONObject m = new JSONObject(true);
		m.put("cuserid", r.store.newId());
		for (String k : new String[] {"cmob", "cpass", "ctname", "cnick", "cage", "csex", "cpname", "token", "openId", "thirdType"}) {
			m.put(k, "");
		}
		m.put("cmoney", "0.00");
		m.put("cJf", "0");
		m.put("cregdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		r.store.list("members").add(m);
		return m;
	}

	/** Issues a new token (the old one stops working); datas {cuserid, token}. */
	private static JSONObject signIn(Req r, JSONObject m) {
		m.put("token", r.store.newToken());
		if (!r.p("deviceId").isEmpty()) {
			m.put("deviceid", r.p("deviceId"));
			m.put("devicetype", r.p("deviceType"));
		}
		JSONObject d = new JSONObject(true);
		d.put("cuserid", m.getString("cuserid"));
		d.put("token", m.getString("token"));
		return d;
	}

	/** The seeded city nearest to latitude/longitude; without a fix, the city named in the address. */
	static JSONObject nearestCity(Req r) {
		double lat = r.d("latitude", 0), lng = r.d("longitude", 0);
		JSONObject best = null;
		double bestDist = Double.MAX_VALUE;
		for (Object o : r.store.list("cities")) {
			JSONObject c = (JSONObject) o;
			if (lat == 0 && lng == 0) {
				String name = c.getString("name").replace("市", "");
				if (!name.isEmpty() && r.p("address").contains(name)) {
					return c;
				}
				continue;
			}
			double d = Catalogue.distanceKm(lat, lng, c.getDoubleValue("latitude"), c.getDoubleValue("longitude"));
			if (d < bestDist) {
				bestDist = d;
				best = c;
			}
		}
		return best;
	}
}
