package com.telnenor.moon.service;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the background message check once the user is signed in.
 */
public class ServiceLauncher {
	private final Context mContext;

	public ServiceLauncher(Context context) {
		mContext = context;
	}

	public void start() {
		mContext.startService(new Intent(mContext, MessageService.class));
	}
}
