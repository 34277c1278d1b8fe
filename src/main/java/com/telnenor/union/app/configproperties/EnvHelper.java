package com.telnenor.union.app.configproperties;

import com.telnenor.moon.MoonApplication;

/**
 * Tells which server environment the build runs against, from MoonApplication's build mode.
 */
public class EnvHelper {

    private static final EnvHelper sInstance = new EnvHelper();

    public static EnvHelper getInstance() {
        return sInstance;
    }

    public boolean isOnLineEnv() {
        return MoonApplication.getBuildMode() == MoonApplication.BUILD_MODE_ONLINE;
    }

    public boolean isPre() {
        return MoonApplication.getBuildMode() == MoonApplication.BUILD_MODE_PREV;
    }
}
