/*
 * Keeps process-wide Volley queues in static fields: one over the default HTTP stack and one over
 * an HttpClientStack built on SslHttpClient. An image loader with a bitmap cache sits on the HTTP
 * queue. init must run before any request, or addRequest throws IllegalStateException. Each get or
 * post overload wraps its arguments in a Volley request and routes it by protocolType, 0 to the
 * HTTP queue and 1 to the HTTPS queue; any other value throws.
 */
package com.telnenor.moon.volley;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONObject;

public class VolleyManager {

	private static RequestQueue mHttpRequestQueue;
	private static RequestQueue mHttpsRequestQueue;
	private static ImageLoader mImageLoader;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes.
	 */
	private static final int MAX_IMAGE_CACHE_SIZE = 10 * 1024 * 1024;

	/**
	 * The context passed to init, returned as-is by getContext.
	 */
	private static Context mContext;

	public static void init(Context context) {

		mContext = context;

		// Each newRequestQueue call builds and starts its own queue, with its own disk cache and
		// dispatcher threads.
		mHttpRequestQueue = Volley.newRequestQueue(context);

		mHttpsRequestQueue = Volley.newRequestQueue(context, new HttpClientStack(new SslHttpClient()));

		// Images always load over the plain HTTP queue.
		mImageLoader = new ImageLoader(mHttpRequestQueue, new BitmapLruCache());
	}

	public static ImageLoader getImageLoader() {
		return mImageLoader;
	}

	public static Context getContext() {
		return mContext;
	}

	/**
	 * The port on this machine of the server that the app's plain-HTTP addresses name: the system
	 * property moon.server.port.
	 */
	public static String getServerPort() {
		// Returns null when the property is not set.
		return System.getProperty("moon.server.port");
	}

	/**
	 * protocolType 0 uses the HTTP queue, 1 the HTTPS queue
	 */
	private static void addRequest(int protocolType, Request<?> request) {
		// The null checks catch a request made before init has run.
		switch (protocolType) {

		case 0:
			if (mHttpRequestQueue == null) {
				throw new IllegalStateException("HttpRequestQueue not initialized");
			}
			mHttpRequestQueue.add(request);
			break;

		case 1:
			if (mHttpsRequestQueue == null) {
				throw new IllegalStateException("HttpsRequestQueue not initialized");
			}
			mHttpsRequestQueue.add(request);
			break;

		default:
			throw new IllegalStateException("unknown protocol type");
		}
	}

	/**
	 * A wrapper around volley get method Get json without body
	 */
	public static void get(int protocolType, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// The response body reaches the listener as a plain string.
		addRequest(protocolType, new StringRequest(Request.Method.GET, url, listener,
				errorListener));
	}

	public static <T> void get(int protocolType, String url,
			Class<T> responseCls, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		// GsonRequest parses the body into responseCls before the listener is called.
		addRequest(protocolType, new GsonRequest<T>(Request.Method.GET, url,
				responseCls, listener, errorListener));
	}

	/**
	 * A wrapper around volley get method Get json; the body is not sent
	 */
	public static void get(int protocolType, String url, JSONObject body,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

		// JsonObjectRequest parses the response into a JSONObject for the listener.
		addRequest(protocolType, new JsonObjectRequest(Request.Method.GET, url, null,
				listener, errorListener));
	}

	/**
	 * A wrapper around volley post method Post json with body
	 */
	public static void post(int protocolType, String url, JSONObject body,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

		addRequest(protocolType, new JsonObjectRequest(Request.Method.POST, url, body,
				listener, errorListener));
	}

	/**
	 * A wrapper around volley post method Post body with url-encoded parameters
	 */
	public static void post(int protocolType, String url,
			Map<String, String> postParams, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {

		// PostStringRequest takes the parameter map last, after the listeners, which is the
		// reverse of this method's argument order.
		addRequest(protocolType, new PostStringRequest(url, listener,
				errorListener, postParams));
	}
	
	/**
	 * Generic form of the map post that MoonActivity uses; the listener may accept any supertype
	 * of T, e.g. a Listener<Object> with responseCls AccountDetail.
	 */
	public static <T> void post(int protocolType, String url,
			Map<String, String> postParams, Class<T> responseCls,
			Response.Listener<? super T> listener, Response.ErrorListener errorListener) {

		addRequest(protocolType, new PostGsonRequest(url, responseCls, listener,
				errorListener, postParams));
	}

	/**
	 * Loads through the shared ImageLoader and its cache, showing a platform rotate icon while
	 * loading and a platform delete icon on error; mImageLoader stays null until init has run.
	 */
	public static void getImage(ImageView imageView, String url) {

		ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView,
				android.R.drawable.ic_menu_rotate,
				android.R.drawable.ic_delete);

		mImageLoader.get(url, imageListener);
	}
}
