/*
 * Registers a memory and configuration callback on the application as soon as it is constructed.
 * On platforms older than Ice Cream Sandwich it logs a warning instead of registering.
 */
package com.alibaba.motu.crashreporter.builder.collectorService.collector.CollectorService;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.alibaba.motu.crashreporter.builder.collectorService.collector.InternalCollector;
import com.alibaba.motu.crashreporter.global.CrashReportField;
import com.alibaba.motu.crashreporter.logger.MotuLogger;
import com.pnf.dex2jar0;

import java.util.Map;

public final class MemoryCollector implements InternalCollector {

	private Context context;

	public MemoryCollector(Context context) {
		this.context = context;
		// Runs inside the constructor, so every new MemoryCollector adds one more callback object
		// to the application.
		registerActivityLifecycleCallbacks();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void registerActivityLifecycleCallbacks() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		// ComponentCallbacks2 and registerComponentCallbacks exist only from API level 14, which
		// is why this check and the TargetApi annotation are needed.
		if (Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT) {
			// If the application context is not an Application, nothing is registered and nothing
			// is logged.
			if (context.getApplicationContext() instanceof Application) {
				((Application) context.getApplicationContext())
						.registerComponentCallbacks(new ComponentCallbacks2Impl());
			}
		} else {
			// Only the version branch logs. For example, on API level 10 the message reports 10.
			MotuLogger.w(String.format(
							"build version %s not suppert registerComponentCallbacks, registerActivityLifecycleCallbacks failed.",
							Build.VERSION.SDK_INT));
		}

	}

	@Override
	public void collect(Map<CrashReportField, String> reportFieldContentMap) {
	}

	/**
	 * This is a non-static inner class, so a registered instance keeps this collector and its
	 * context reachable from the application.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private class ComponentCallbacks2Impl implements ComponentCallbacks2 {
		@Override
		public void onTrimMemory(int level) {
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
		}

		@Override
		public void onLowMemory() {
		}
	}

}
