package com.telnenor.moon.flutter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.telnenor.moon.flutter.channel.FlutterChannelManager;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.sharenew.ShareInfoFetchTask;
import com.telnenor.unw.unw_flutter.UnwFlutterPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Starts Flutter for the app: FlutterBoost opens Flutter pages in MoonFlutterBoostActivity and
 * native pages through the page router; its engine gets the app's channels, the share prefetch
 * task that feeds the event channel, and the app's plugins.
 */
public class MoonFlutterInit {

    public static void init(final Application application) {
        FlutterBoost.instance().setup(application, new FlutterBoostDelegate() {
            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions options) {
                MoonComponentManager.getInstance().getPageRouter().gotoPage(options.pageName());
            }

            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                Activity top = FlutterBoost.instance().currentActivity();
                Context context = top != null ? top : application;
                Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(MoonFlutterBoostActivity.class)
                        .destroyEngineWithActivity(false)
                        .url(options.pageName())
                        .urlParams(options.arguments())
                        .build(context);
                if (top == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }, new FlutterBoost.Callback() {
            @Override
            public void onStart(FlutterEngine engine) {
                FlutterChannelManager channelManager = new FlutterChannelManager();
                channelManager.init(engine);
                FlutterPreFetchManager.getInstance().registerPreFetchTask(ShareInfoFetchTask.BIZ_ID_SHARE_GOODS,
                        new ShareInfoFetchTask(channelManager));
                engine.getPlugins().add(new UnwFlutterPlugin());
            }
        });
    }

    /**
     * The downloaded bundle of the common-syntax pages. This build loads no Flutter bundles, so
     * there is none to name.
     */
    public static String getSyntaxBundle() {
        return null;
    }
}
