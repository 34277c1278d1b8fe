/*
 * Decides whether the MetaX home is used: a forced home version of "old" turns it off, and any
 * other value, null included, turns it on.
 */
package com.telnenor.union.app.metaxhome;

import com.telnenor.moon.config.OrangeConfigCenterManager;

public class MetaXHomeSwitcher {

    public static boolean isShouldEnterMetaXHome() {
        if("old".equals(OrangeConfigCenterManager.getInstance().getForceUseHomeVersion())){
            return false;
        }
        if("new".equals(OrangeConfigCenterManager.getInstance().getForceUseHomeVersion())){
            return true;
        }
        return true;
    }
}
