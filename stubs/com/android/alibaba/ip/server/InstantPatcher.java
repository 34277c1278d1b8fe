/*
 * Stand-in for the hot-patch runtime's installer. Patches are never downloaded here, so no patch
 * is installed: there is no patch info, applying does nothing, and clearing forgets the record.
 */
package com.android.alibaba.ip.server;

import android.app.Application;

import com.android.alibaba.ip.common.PatchInfo;

public class InstantPatcher {
    private PatchInfo patchInfo;

    private InstantPatcher() {
    }

    public static InstantPatcher create(Application application) {
        return new InstantPatcher();
    }

    public void applyPatch() {
    }

    /** Null while no patch is installed. */
    public PatchInfo getPatchInfo() {
        return patchInfo;
    }

    /** Called by the app through reflection. */
    private void clearPatchInfo() {
        patchInfo = null;
    }
}
