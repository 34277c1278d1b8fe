package com.telnenor.moon.flutter;

import android.app.Activity;

import com.idlefish.flutterboost.FlutterBoost;
import com.telnenor.moon.Host;
import com.telnenor.union.app.pagerouter.MoonComponentManager;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Dart side of a Flutter page, as far as a test needs it: opens a page the way the app does
 * and makes channel calls through the engine's messenger, keeping what comes back.
 */
public final class FlutterPage {
    public static final String BASE_API = "com.telnenor.moon/base_api";
    public static final String BUSINESS = "com.telnenor.moon/bussiness_service";
    public static final String EVENTS = "com.telnenor.moon/bussiness_listen_service";

    /** Replies in arrival order: the value, "error:CODE" or "notImplemented". */
    public final List<Object> replies = new ArrayList<>();

    /**
     * Opens the page with this bizId and returns its container. The app's router exists already,
     * and the top activity a previous test left in the FlutterBoost singleton is dropped, as a new
     * process would.
     */
    public static MoonFlutterBoostActivity open(String bizId) {
        MoonComponentManager.getInstance();
        FlutterBoost.instance().onContainerDestroyed(FlutterBoost.instance().currentActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("bizId", bizId);
        FlutterBoost.instance().open(bizId, params);
        Activity page = Host.follow(null);
        Host.idle(100);
        return (MoonFlutterBoostActivity) page;
    }

    public FlutterPage call(String channel, String module, String method, String params, String bizId) {
        Map<String, Object> args = new HashMap<>();
        args.put("method", method);
        args.put("params", params);
        args.put("bizId", bizId);
        invoke(channel, module, args);
        return this;
    }

    public FlutterPage invoke(String channel, String method, Object args) {
        new MethodChannel(FlutterBoost.instance().getEngine().getDartExecutor(), channel).invokeMethod(method, args,
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        replies.add(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        replies.add("error:" + errorCode);
                    }

                    @Override
                    public void notImplemented() {
                        replies.add("notImplemented");
                    }
                });
        Host.idle(200);
        return this;
    }

    public Object last() {
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }
}
