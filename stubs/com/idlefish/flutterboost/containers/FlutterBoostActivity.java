/*
 * Stand-in for FlutterBoost's container activity. It renders nothing (an empty content view):
 * it takes the engine from FlutterBoost (or makes its own), lets the subclass configure it, and
 * keeps the page name ("url") and its parameters ("url_param") from the starting intent.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostActivity extends Activity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = FlutterBoost.instance().getEngine();
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
        }
        configureFlutterEngine(flutterEngine);
        setContentView(new FrameLayout(this));
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlutterBoost.instance().onContainerResumed(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlutterBoost.instance().onContainerDestroyed(this);
        if (ownsEngine && flutterEngine != null) {
            flutterEngine.destroy();
        }
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private String url;
        private HashMap<String, Object> urlParams;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        /**
         * This stub ignores the flag and puts nothing in the intent, unlike FlutterBoost, which
         * passes it to the container. Here the activity destroys the engine only when it made that
         * engine itself in onCreate.
         */
        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroy) {
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            this.urlParams = params == null ? null
                    : (params instanceof HashMap ? (HashMap<String, Object>) params : new HashMap<>(params));
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra(EXTRA_URL, url);
            if (urlParams != null) {
                intent.putExtra(EXTRA_URL_PARAM, urlParams);
            }
            return intent;
        }
    }
}
