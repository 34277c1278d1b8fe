package com.telnenor.moon.volley;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * A POST whose body is the given parameters, url-encoded; the JSON reply is read into
 * responseCls by Gson.
 */
public class PostGsonRequest<T> extends GsonRequest<T> {
	private final Map<String, String> mPostParams;

	public PostGsonRequest(String url, Class<T> responseCls, Response.Listener<T> listener,
			Response.ErrorListener errorListener, Map<String, String> postParams) {
		super(Request.Method.POST, url, responseCls, listener, errorListener);
		mPostParams = postParams;
	}

	@Override
	protected Map<String, String> getParams() {
		return mPostParams;
	}
}
