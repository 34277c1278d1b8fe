/*
 * Runs before MoonApplication's own start so that every test begins from fresh singletons and a
 * signed package. onCreate first resets each listed static field by reflection, then points
 * UNWManager at this application and logs the default gateway SDK instance out. Next it gives the
 * installed package a fixed signature, and only then calls super.onCreate. That call comes last so
 * the application's start sees the reset state and can read the signature.
 */
package com.telnenor.moon;

import android.content.pm.Signature;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric installs it, signed as a device install is: Robolectric's package has no
 * signature, which MoonApplication reads at start. Robolectric runs every test in one process, so
 * the singletons that hold the previous test's application are dropped first, as a new process
 * would.
 */
public class HostApplication extends MoonApplication {
    /**
     * Pairs of class name and static field name. Each field is reset before the application
     * starts, so that its getter builds a new object around this test's application.
     */
    private static final String[][] SINGLETONS = {
            {"com.telnenor.moon.dao.SettingManager", "instance"},
            {"com.telnenor.moon.dao.DBManager", "instance"},
            {"com.telnenor.moon.network.login.LoginService", "mInstance"},
            {"com.telnenor.moon.login.LoginManager", "sInstance"},
            {"com.telnenor.moon.service.BeanContext", "instance"},
            {"com.telnenor.moon.JumpCenter", "instance"},
            {"com.telnenor.union.app.pagerouter.MoonComponentManager", "sInstance"},
            {"com.telnenor.moon.hijack.HijackChecker", "INSTANCE"},
            {"com.telnenor.moon.hijack.HomeKeyWatcher", "sInstance"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.telnenor.moon.data.SessionManager", "instance"},
            {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
            {"com.telnenor.moon.configcenter.data.ConfigCenterModule", "instance"},
            {"com.alibaba.android.arouter.launcher.ARouter", "hasInit"},
            {"com.telnenor.moon.features.home.tab.TabManager", "sInstance"},
            {"com.telnenor.moon.globalcache.JoinFavoritesItemIdLocalCache", "instance"},
            {"com.telnenor.moon.ui.BaseHomeActivity", "isInit"},
            {"com.telnenor.moon.utils.DeviceInfoUtil", "IMEI"},
    };

    @Override
    public void onCreate() {
        // A class or field missing from this list becomes IllegalStateException, which stops the
        // start instead of letting stale state leak into the test.
        for (String[] singleton : SINGLETONS) {
            try {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                // Boolean flags go back to false and everything else to null. A primitive field of
                // any other type cannot take null, so set would throw.
                field.set(null, field.getType() == boolean.class ? false : null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Points the UNWManager singleton at this application before super.onCreate runs.
        telnenor.com.unwbase.UNWManager.getInstance().application = this;
        mtopsdk.mtop.intf.Mtop.instance(null).logout();
        // Robolectric's package info is mutable, so the signature has to be set here, before
        // super.onCreate reads it.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("6d6f6f6e")};
        super.onCreate();
    }
}
