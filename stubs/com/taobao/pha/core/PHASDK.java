/* Stand-in for the PHA container: holds the application, adapters and config provider after setup. */
package com.taobao.pha.core;

import android.app.Application;

public class PHASDK {
    private static final IConfigProvider DEFAULT_CONFIG = new IConfigProvider.DefaultConfigProvider();

    private static volatile Application sApplication;
    private static volatile PHAAdapter sAdapter;
    private static volatile IConfigProvider sConfigProvider;

    public static synchronized void setup(Application application, PHAAdapter adapter, IConfigProvider configProvider) {
        sApplication = application;
        sAdapter = adapter;
        sConfigProvider = configProvider;
    }

    public static boolean isInitialized() {
        return sAdapter != null;
    }

    /** Null before setup. */
    public static PHAAdapter adapter() {
        return sAdapter;
    }

    /** The provider given to setup, or one with no settings before that. */
    public static IConfigProvider configProvider() {
        IConfigProvider provider = sConfigProvider;
        return provider != null ? provider : DEFAULT_CONFIG;
    }
}
