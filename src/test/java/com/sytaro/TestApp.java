package com.sytaro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytaro.common.Constant;
import com.sun.net.httpserver.HttpServer;
import com.sytaro.utils.HttpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import ehome.server.Server;
import ehome.server.Store;

/** Test helper: the server replacement (one per JVM, on a free port), screens and waiting for answers. */
public final class TestApp {

	public static final String DEMO_PHONE = "13800000000";
	public static final String DEMO_PASSWORD = "123456";
	private static int phones = (int) (System.nanoTime() % 1000000);
	private static final List<Activity> screens = new ArrayList<Activity>();
	private static Set<Thread> running = new HashSet<Thread>();

	private TestApp() {
	}

	/** Starts the server once (Robolectric may load this class in several sandboxes) and points the app at it. */
	public static synchronized void server() {
		if (System.getProperty("ehome.server") == null) {
			try {
				int port = new Server(new Store()).start(0);
				System.setProperty("ehome.server", "http://127.0.0.1:" + port);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Runs the main looper, its clock moving with real time, until every request the app sent has answered and
	 * the condition holds (so that no answer of an earlier step comes after it), or fails after 30 s, longer than the
	 * app's own 10 s request timeout.
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			boolean answered = answered();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (answered && answered() && condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Notes the threads already running and, from now on, each screen the test opens: settle() ends them. */
	public static void track() {
		running = Thread.getAllStackTraces().keySet();
		screens.clear();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle state) {
				screens.add(a);
			}

			public void onActivityStarted(Activity a) {
			}

			public void onActivityResumed(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivityStopped(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle state) {
			}

			public void onActivityDestroyed(Activity a) {
			}
		});
	}

	/**
	 * Stops the timers of the test's screens (count-downs, banners) and lets the requests it started answer,
	 * so that nothing posts to the main looper after Robolectric has torn the app down: a message run while
	 * the next test's app is being set up would fail that test.
	 */
	public static void settle() {
		try {
			for (Activity screen : screens) {
				cancelTimers(screen);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		waitFor("the requests to answer", () -> true);
	}

	/** No request in flight: HttpUtil's pool is idle and the request threads the test started have ended. */
	private static boolean answered() {
		try {
			Field client = HttpUtil.class.getDeclaredField("httpClient");
			client.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
			return pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && Thread.getAllStackTraces().keySet()
					.stream().noneMatch(t -> t.getName().startsWith("Thread-") && !running.contains(t));
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Cancels the timers a screen, or a fragment that it holds, has left running. */
	private static void cancelTimers(Object screen) throws IllegalAccessException {
		for (Class<?> c = screen.getClass(); c.getName().startsWith("com.sytaro"); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				f.setAccessible(true);
				Object held = f.get(screen);
				if (held instanceof Timer) {
					((Timer) held).cancel();
				} else if (held instanceof Fragment && screen instanceof Activity) {
					cancelTimers(held);
				}
			}
		}
	}

	/**
	 * Runs the steps with every request they send held unanswered, then answers each with a server error (the
	 * server replacement stays as it was), so that the failures come after the steps, as a slow network brings them.
	 */
	public static <T> T held(Supplier<T> steps) {
		CountDownLatch done = new CountDownLatch(1);
		String server = System.getProperty("ehome.server");
		HttpServer failing = null;
		try {
			failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			failing.createContext("/", x -> {
				try {
					done.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				x.sendResponseHeaders(500, -1);
				x.close();
			});
			failing.setExecutor(Executors.newCachedThreadPool());
			failing.start();
			System.setProperty("ehome.server", "http://127.0.0.1:" + failing.getAddress().getPort());
			T result = steps.get();
			done.countDown();
			waitFor("the failed requests", () -> true);
			return result;
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		} finally {
			done.countDown();
			System.setProperty("ehome.server", server);
			if (failing != null) {
				failing.stop(0);
			}
		}
	}

	/** Starts the app as its launcher does (the start work: images, screen size, saved login) and clears it. */
	public static void launch() {
		server();
		Constant.USER_ID = "";
		Constant.TOKEN = "";
		Constant.IS_VALID = true;
		Constant.CITY_ID = "1";
		Constant.CITY_NAME = "";
		PaidPayTask.paid = false;
		Robolectric.buildActivity(com.sytaro.login.GuideActivity.class).setup();
		holdImages();
	}

	/** The tests read no pictures: held image loads post nothing to an app torn down at a test's end. */
	public static void holdImages() {
		ImageLoader.getInstance().pause();
	}

	public static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	public static <T extends Activity> ActivityController<T> controller(Class<T> cls, android.content.Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup();
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null) {
			fail("no view " + a.getResources().getResourceEntryName(id));
		}
		v.performClick();
	}

	/** A phone number no test has used yet. */
	public static String newPhone() {
		return "139" + String.format("%08d", phones++ % 100000000);
	}

	/** Calls the server directly (for setting up state or reading what it holds). */
	public static JSONObject call(String path, String params) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ehome.server") + "/b2b/api/" + path)
					.openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			OutputStream os = c.getOutputStream();
			os.write(params.getBytes(StandardCharsets.UTF_8));
			os.close();
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			in.transferTo(bos);
			return JSON.parseObject(new String(bos.toByteArray(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Logs in through the server and sets the app's login as LoginActivity does. */
	public static void loginAs(String phone, String password) {
		JSONObject datas = call("member/login", "cMob=" + phone + "&cPass=" + password).getJSONObject("datas");
		Constant.USER_ID = datas.getString("cuserid");
		Constant.TOKEN = datas.getString("token");
		Constant.IS_VALID = true;
	}

	/** Registers a new member through the server and logs it in; returns its phone. */
	public static String newMember() {
		String phone = newPhone();
		String code = call("member/identify", "cMob=" + phone).getJSONObject("datas").getString("code");
		call("member/register", "cMob=" + phone + "&code=" + code + "&cPass=123456&cPassTwo=123456");
		loginAs(phone, "123456");
		return phone;
	}
}
