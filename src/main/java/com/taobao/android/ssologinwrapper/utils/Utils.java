/*
 * Keeps the API base URLs for the chosen server environment, and looks up views, drawables and the
 * status bar height by resource name at runtime. switchEnviroment rewrites both URL fields
 * together, so callers should read them after switching rather than caching them earlier.
 */
package com.taobao.android.ssologinwrapper.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class Utils {
	
	/**
	 * 环境 :
	 * test: HOST_TEST
	 * pre: HOST_PRE
	 * online: HOST_ONLINE
	 */
	
	public static String BASE_API_URL_HTTP ="http://online-host.example/rest/api3.do?";
	public static String BASE_API_URL_HTTPS ="https://online-host.example/rest/api3.do?";
	
	private static final String HOST_TEST="test-host.example";
	private static final String HOST_PRE = "pre-host.example";
	private static final String HOST_ONLINE="online-host.example";
	
	/**
	 * Holds 1, 2 or 3 after any switch. An unknown code resets it to 1 and selects the online
	 * host.
	 */
	public static int currentEnviroment = 1;
	
	public static void switchEnviroment(int des){
		switch (des) {
		case 1:
			//ONLINE
			assembleApiUrl(HOST_ONLINE);
			currentEnviroment = des;
			break;
		case 2:
			// PRE
			assembleApiUrl(HOST_PRE);
			currentEnviroment = des;
			break;
		case 3:
			//TEST
			assembleApiUrl(HOST_TEST);
			currentEnviroment = des;
			break;

		default:
			assembleApiUrl(HOST_ONLINE);
			currentEnviroment = 1;
			break;
		}
		
	}
	
	/**
	 * Only the scheme and host change. Both URLs end in "rest/api3.do?", so callers append query
	 * parameters directly.
	 */
	private static void assembleApiUrl(String host){
		BASE_API_URL_HTTP = String.format("http://%s/rest/api3.do?", host);
		BASE_API_URL_HTTPS = String.format("https://%s/rest/api3.do?", host);
	}
	
	public static View findViewById(View v, Context context,String name){
		if (v==null) {
			return null;
		}
		// getIdentifier returns 0 for an unknown name, so no view is found.
		return v.findViewById(context.getResources().getIdentifier(
				name, "id", context.getPackageName()));
	}
	
	public static Drawable getDrawableById(Context context,String name){
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		// An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException.
		Drawable drawable = context.getResources().getDrawable(id);
		return drawable;
	}
	
	public static int getStatusBarHeight(Context context){
		int statusBarHeight=0;
		if(context instanceof Activity){
	        Rect rect = new Rect();
	        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
	        // Before the window is laid out the frame can be empty, which leaves the height at 0.
	        statusBarHeight = rect.top;
		}
		
	    // Fall back to the system dimension resource when the window frame gives no height
	    if (0 == statusBarHeight){
	        try {
	            // Reads the platform's internal status_bar_height resource id by reflection. Any
	            // failure leaves the result at 0.
	            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
	            Object dimenInstance = dimenClass.newInstance();
	            int dimenId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
	            statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    return statusBarHeight;
	}
}
