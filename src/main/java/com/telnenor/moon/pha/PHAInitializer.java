/*
 * Sets up the PHA SDK with this app's adapters: environment options, web view factory, image
 * loader, network handler, a downgrade handler and a config provider. initialize does this only
 * while PHASDK reports it is not initialized, so repeat calls do nothing. As elsewhere, a set
 * $ipChange takes over each call.
 */
package com.telnenor.moon.pha;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.telnenor.moon.pha.adapter.MoonImageLoader;
import com.telnenor.moon.pha.adapter.network.MoonNetworkHandler;
import com.telnenor.moon.pha.adapter.webview.WebViewFactory;
import com.telnenor.moon.ui.BottomNavActivity;
import com.telnenor.union.app.webContainer.WebFragment;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.PHAAdapter;
import com.taobao.pha.core.PHASDK;
import com.taobao.pha.core.tabcontainer.IDowngradeHandler;

import java.util.HashMap;
import java.util.Map;

public class PHAInitializer {
    /**
     * The anonymous downgrade handler below has its own separate field of this kind.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PHAInitializer";

    public static void initialize(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initialize.(Landroid/app/Application;)V", new Object[]{application});
        } else if (!PHASDK.isInitialized()) {
            Log.i(TAG, "Run initialize at " + System.currentTimeMillis());
            PHASDK.setup(
                    application,
                    new PHAAdapter.Builder()
                            .setPHAEnvironmentOptions(getEnvironmentOptions())
                            .setWebViewFactory(new WebViewFactory())
                            .setImageLoader(new MoonImageLoader())
                            .setNetworkHandler(new MoonNetworkHandler())
                            .setDowngradeHandler(new IDowngradeHandler() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public boolean downgrade(Uri uri, Context context, Boolean needWipe) {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null && ipChange instanceof IpChange) {
                                        return (boolean) ipChange.ipc$dispatch("downgrade.(Landroid/net/Uri;Landroid/content/Context;Ljava/lang/Boolean;)Z", new Object[]{this, uri, context, needWipe});
                                    } else {
                                        // Acts only when the context is a BottomNavActivity whose
                                        // static currentFragment is a WebFragment, which then
                                        // reloads through downgradeLoadUrl; in every other case
                                        // nothing happens, yet true is returned.
                                        if (context instanceof BottomNavActivity && BottomNavActivity.currentFragment instanceof WebFragment) {
                                            ((WebFragment) BottomNavActivity.currentFragment).downgradeLoadUrl();
                                        }
                                        return true;
                                    }
                                }
                            })
                            .build(),
                    new MoonConfigProvider()
            );
            Log.i(TAG, "Successfully initialized.");
        }
    }

    private static Map<String, String> getEnvironmentOptions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getEnvironmentOptions.()Ljava/util/Map;", new Object[0]);
        } else {
            // A new map on each call, holding the fixed appGroup and appName entries passed to the
            // SDK environment options.
            Map<String, String> envOptions = new HashMap();
            envOptions.put("appGroup", "AliApp");
            envOptions.put("appName", "moon");
            return envOptions;
        }
    }
}
