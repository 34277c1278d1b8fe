/*
 * Stand-in for FlutterBoost. It runs no Flutter pages: setup keeps the app's delegate, makes one
 * engine and tracks the top activity; open() records each requested page and hands it to the
 * delegate's pushFlutterRoute (which starts the app's container activity by intent).
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoost {
    private static final String TAG = "FlutterBoost";
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private FlutterEngine engine;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private final List<FlutterBoostRouteOptions> openedPages = Collections.synchronizedList(new ArrayList<FlutterBoostRouteOptions>());

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /**
     * In this stub a later setup call only swaps the delegate: the first engine and lifecycle
     * tracker stay, and callback.onStart gets that same engine again.
     */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        if (engine == null) {
            engine = new FlutterEngine(application);
            application.registerActivityLifecycleCallbacks(new TopActivityTracker());
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    public Activity currentActivity() {
        return topActivity.get();
    }

    public void open(String pageName, Map<String, Object> arguments) {
        open(new FlutterBoostRouteOptions.Builder()
                .pageName(pageName)
                .arguments(arguments != null ? arguments : new HashMap<String, Object>())
                .build());
    }

    public void open(FlutterBoostRouteOptions options) {
        // Unlike FlutterBoost, which hands the page on without keeping it, this stub also records
        // every request so getOpenedPages can report it.
        openedPages.add(options);
        if (delegate != null) {
            delegate.pushFlutterRoute(options);
        } else {
            Log.w(TAG, "open without setup, page not shown: " + options);
        }
    }

    /** Every page the app asked to open, oldest first. */
    public List<FlutterBoostRouteOptions> getOpenedPages() {
        synchronized (openedPages) {
            return new ArrayList<>(openedPages);
        }
    }

    /** Called by the container activity, so the top container is known even without setup. */
    public void onContainerResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public void onContainerDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            onContainerDestroyed(activity);
        }
    }
}
