/*
 * Working replacement of the shop backend the app talks to (the real one can't be had here).
 * It listens on 127.0.0.1 and answers by the path after "/api/", whatever context root comes
 * before it (B2B4Origin, UthinkB2B4Origin, b2b, shop, shopapp, mall, ...), GET query and POST
 * body alike, with the JSON shapes the app's screens parse. State lives in Store; the catalogue
 * comes from stubs/server/seed.json; pictures and pages outside "/api/" come from Resources.
 * Run alone: java ehome.server.Server [port].
 */
package ehome.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {

	/** One endpoint: answers a request with a JSON value (see Req for the envelope helpers). */
	public interface Handler {
		Object handle(Req req);
	}

	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	public final Store store;
	private HttpServer http;

	public Server(Store store) {
		this.store = store;
		Members.register(this);
		Catalogue.register(this);
		Orders.register(this);
		Money.register(this);
	}

	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	/** Starts on 127.0.0.1 (port 0 = a free one) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int api = path.indexOf("/api/");
		String name = api < 0 ? path : path.substring(api + 5).replaceAll("^/+", "");
		byte[] body = readAll(ex.getRequestBody());
		Handler handler = routes.get(name);
		if (handler == null && api < 0) {
			Resources.File file;
			synchronized (store) {
				file = Resources.find(store, path);
			}
			if (file != null) {
				send(ex, 200, file.type(), file.bytes());
				return;
			}
		}
		int status = 200;
		Object answer;
		if (handler == null) {
			System.err.println("server replacement: 404 " + path);
			status = 404;
			answer = Req.fail("9999", "没有这个接口：" + name);
		} else {
			Req req = new Req(store, ex.getRequestURI().getRawQuery(), body,
					ex.getRequestHeaders().getFirst("Content-Type"));
			synchronized (store) {
				try {
					answer = handler.handle(req);
				} catch (Req.Fail f) {
					answer = Req.fail(f.code, f.getMessage());
				}
			}
		}
		byte[] out = (answer instanceof String ? (String) answer : JSON.toJSONString(answer))
				.getBytes(StandardCharsets.UTF_8);
		send(ex, status, "application/json;charset=UTF-8", out);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// no kept-alive connections: the app's pooled client would otherwise reuse ones the server has closed
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = new Server(new Store()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ehome server replacement on http://127.0.0.1:" + port);
	}
}
