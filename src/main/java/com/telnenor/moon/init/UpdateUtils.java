package com.telnenor.moon.init;

import android.app.Activity;

import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.service.AppUpdateService;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;

/**
 * Starts an app update check through AppUpdateService. The spice manager it needs is shared and
 * bound to the application for the life of the process.
 */
public class UpdateUtils {
    private static MoonSpiceManager sSpiceManager;

    /**
     * isUserAction: asked for by the user (settings), so the outcome is shown, including "no new
     * version" and errors; otherwise a silent check that speaks up only for a new version.
     */
    public static void checkUpdate(Activity activity, boolean isUserAction) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppUpdateService updateService = new AppUpdateService(activity, getSpiceManager(activity));
        if (isUserAction) {
            updateService.update();
        } else {
            updateService.updateSilent();
        }
    }

    private static synchronized MoonSpiceManager getSpiceManager(Activity activity) {
        if (sSpiceManager == null) {
            sSpiceManager = new MoonSpiceManager(MoonSpiceService.class);
        }
        if (!sSpiceManager.isStarted()) {
            sSpiceManager.start(activity.getApplicationContext());
        }
        return sSpiceManager;
    }
}
