// Working replacement of xUtils 2: the body parameters (text and files) HttpUtils sends as multipart/form-data.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<Object[]> bodyParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	/**
	 * Always multipart here; xUtils sends a URL-encoded form when no file is added.
	 */
	public HttpEntity getEntity() throws java.io.UnsupportedEncodingException {
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, StandardCharsets.UTF_8);
		for (Object[] param : bodyParams) {
			String name = (String) param[0];
			if (param[1] instanceof File) {
				entity.addPart(name, new FileBody((File) param[1]));
			} else {
				entity.addPart(name, new StringBody(param[1] == null ? "" : (String) param[1], StandardCharsets.UTF_8));
			}
		}
		return entity;
	}
}
