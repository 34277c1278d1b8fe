/* Stand-in for the user-tracking analytics SDK entry point: keeps the settings and the default
   tracker in memory; nothing leaves the device. */
package com.ut.mini;

import android.app.Application;
import android.content.Context;

import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.module.plugin.UTPlugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private final List<UTPlugin> plugins = new CopyOnWriteArrayList<>();
    private Context context;
    private Application application;
    private String channel;
    private boolean autoPageTrack = true;
    private UTSecuritySDKRequestAuthentication authentication;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppApplicationInstance(Application application) {
        this.application = application;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void turnOffAutoPageTrack() {
        autoPageTrack = false;
    }

    public void turnOnDebug() {
        defaultTracker.setDebug(true);
    }

    public void setRequestAuthentication(UTSecuritySDKRequestAuthentication authentication) {
        this.authentication = authentication;
    }

    public void registerPlugin(UTPlugin plugin) {
        if (plugin != null && !plugins.contains(plugin)) {
            plugins.add(plugin);
        }
    }
}
