/*
 * Part of the backend replacement (see Server): reads a multipart/form-data body (the avatar
 * upload) into its text fields and files.
 */
package ehome.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {

	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
		String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		// ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int at = text.indexOf(boundary);
		while (at >= 0) {
			int start = at + boundary.length();
			int next = text.indexOf(boundary, start);
			if (next < 0) {
				break;
			}
			String part = text.substring(start, next);
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd > 0) {
				String head = part.substring(0, headEnd);
				Matcher m = NAME.matcher(head);
				int from = start + headEnd + 4;
				int to = next - 2; // the CRLF before the boundary
				if (m.find() && to >= from) {
					byte[] content = Arrays.copyOfRange(body, from, to);
					if (head.contains("filename=")) {
						files.put(m.group(1), content);
					} else {
						fields.put(m.group(1), new String(content, StandardCharsets.UTF_8));
					}
				}
			}
			at = next;
		}
	}
}
