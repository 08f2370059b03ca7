// Working replacement of xUtils 2 (HttpUtils): sends the request over HttpURLConnection on a background thread
// (POST carries the body parameters as multipart/form-data) and calls back on the main looper.
// The URL goes through Constant.serverUrl.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sytaro.common.Constant;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Returns nothing, where xUtils returns a handler that can cancel the request.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// xUtils requests the URL as given; here it first passes through
					// Constant.serverUrl.
					String body = execute(method, Constant.serverUrl(url), params);
					@SuppressWarnings("unchecked")
					final ResponseInfo<T> info = new ResponseInfo<T>((T) body);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(error, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}, "HttpUtils").start();
	}

	private static String execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method.name());
			if (method == HttpRequest.HttpMethod.POST && params != null) {
				HttpEntity entity = params.getEntity();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			if (in != null) {
				byte[] chunk = new byte[4096];
				for (int n; (n = in.read(chunk)) != -1;) {
					buffer.write(chunk, 0, n);
				}
				in.close();
			}
			if (status < 200 || status >= 300) {
				throw new HttpException(status + " " + conn.getResponseMessage());
			}
			return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
