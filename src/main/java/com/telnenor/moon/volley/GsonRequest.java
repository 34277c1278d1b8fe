/*
 * A Volley request that decodes the response body as JSON into a given class with Gson and hands
 * the result to a listener. parseNetworkResponse takes the charset from the response headers. Any
 * failure while decoding, such as a bad charset or malformed JSON, becomes a ParseError that
 * Volley routes to the error listener. A successful result carries cache entries built from the
 * response's cache headers.
 */
package com.telnenor.moon.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T> {

	private final Gson gson;
	private final Class<T> responseClass;
	private final Response.Listener<T> listener;

	public GsonRequest(int method, String url, Class<T> responseCls,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {

		super(method, url, errorListener);

		gson = new Gson();

		responseClass = responseCls;
		this.listener = listener;
	}

	@Override
	protected void deliverResponse(T response) {
		// A null listener drops the parsed result without notice.
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> res;

		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			res = Response.success(gson.fromJson(json, responseClass),
					HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			res = Response.error(new ParseError(e));

		} catch (JsonSyntaxException e) {
			res = Response.error(new ParseError(e));

		} catch (Exception e) {
			res = Response.error(new ParseError(e));

		}

		return res;
	}
}
