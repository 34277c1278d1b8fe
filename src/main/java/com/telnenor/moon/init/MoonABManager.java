/*
 * Exposes one A/B switch: getTaoCodeABResult returns the DX dialog flag held by the
 * OrangeConfigCenterManager singleton, unless a patch object in $ipChange answers instead.
 */
package com.telnenor.moon.init;

import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.android.alibaba.ip.runtime.IpChange;

public class MoonABManager {
    public static transient volatile IpChange $ipChange;

    public static boolean getTaoCodeABResult() {

        IpChange change = $ipChange;
        boolean hasChange = change instanceof IpChange;
        if (hasChange) {
            return (boolean) change.ipc$dispatch("getTaoCodeABResult.()Z", new Object[0]);
        }

        return OrangeConfigCenterManager.sInstance.getTaoCodeDialogDXEnable();

    }

}
