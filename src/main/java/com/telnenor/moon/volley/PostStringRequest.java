package com.telnenor.moon.volley;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A POST whose body is the given parameters, url-encoded; the reply is handed on as text.
 */
public class PostStringRequest extends StringRequest {
	private final Map<String, String> mPostParams;

	public PostStringRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, Map<String, String> postParams) {
		super(Request.Method.POST, url, listener, errorListener);
		mPostParams = postParams;
	}

	@Override
	protected Map<String, String> getParams() {
		return mPostParams;
	}
}
