/* Stand-in for the maker's MetaX module: what a MetaX page host holds. onCreate builds the
 * container from the page intent's uri and the host's options, shows the cached page and starts
 * the first request. */
package com.telnenor.unwmetax.container;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Window;

import com.telnenor.unwmetax.plugins.MetaxBasePlugin;

import java.util.ArrayList;
import java.util.List;

public class MetaXActivityImpl {
    private final Activity activity;
    private final List<MetaxBasePlugin> plugins;
    private final MetaXRegisterManager registerManager = new MetaXRegisterManager();
    private MetaXContainer container;

    public MetaXActivityImpl(Activity activity) {
        this(activity, null);
    }

    public MetaXActivityImpl(Activity activity, List<MetaxBasePlugin> plugins) {
        this.activity = activity;
        this.plugins = plugins == null ? new ArrayList<>() : new ArrayList<>(plugins);
    }

    public void onCreate(Intent intent, ContainerOption.Builder builder) {
        ContainerOption option = (builder == null ? new ContainerOption.Builder() : builder).build();
        container = new MetaXContainer(activity, option, intent == null ? null : intent.getData(), plugins);
        container.loadCache();
        container.sendRequestOfFirstPage();
    }

    public void setStatusBar(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public MetaXRegisterManager fetchMetaXRegisterManager() {
        return registerManager;
    }

    public MetaXContainer getMetaXContainer() {
        return container;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        if (container != null) {
            container.destroy();
        }
    }
}
