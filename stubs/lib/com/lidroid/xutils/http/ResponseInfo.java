// Working replacement of xUtils 2: an answer of HttpUtils; result is the response body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
