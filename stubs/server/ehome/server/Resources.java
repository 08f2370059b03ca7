/*
 * Part of the backend replacement (see Server): the files the app fetches outside "/api/". A picture path
 * that the seed names, asked for after ".../edian_resources" or ".../resources", answers the placeholder of
 * its kind (the seed's folder), stubs/server/pictures/<folder>.png, since the picture art is missing; an
 * avatar a member uploaded answers the bytes that were uploaded; a page of the seed's "pages" answers plain
 * HTML with the title and text kept there. Anything else is not found.
 */
package ehome.server;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Resources {

	/** A file to answer: its content type and bytes. */
	public record File(String type, byte[] bytes) {
	}

	/** The picture path after the resources root (group 1) and its folder (group 2). */
	private static final Pattern PICTURE = Pattern.compile(".*?/(?:edian_)?resources(/([^/]+)/.+)");

	/** The file at the request path, or null when there is none. */
	public static File find(Store store, String path) throws IOException {
		JSONObject page = store.find("pages", "path", path);
		if (page != null) {
			String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + page.getString("title")
					+ "</title></head><body><h1>" + page.getString("title") + "</h1><p>" + page.getString("text")
					+ "</p></body></html>";
			return new File("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}
		Matcher m = PICTURE.matcher(path);
		if (!m.matches()) {
			return null;
		}
		JSONObject uploaded = store.find("pictures", "path", m.group(1));
		if (uploaded != null) {
			return new File(URLConnection.guessContentTypeFromName(m.group(1)),
					Base64.getDecoder().decode(uploaded.getString("data")));
		}
		Path placeholder = Paths.get("stubs/server/pictures", m.group(2) + ".png");
		if (!names(store.seed, m.group(1)) || !Files.exists(placeholder)) {
			return null;
		}
		return new File("image/png", Files.readAllBytes(placeholder));
	}

	/** Whether the value is one of the strings in the seed data. */
	private static boolean names(Object data, String value) {
		if (data instanceof Map) {
			return names(((Map<?, ?>) data).values(), value);
		}
		if (data instanceof Iterable) {
			for (Object o : (Iterable<?>) data) {
				if (names(o, value)) {
					return true;
				}
			}
			return false;
		}
		return value.equals(data);
	}
}
