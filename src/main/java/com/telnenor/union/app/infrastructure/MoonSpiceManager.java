/*
 * Wraps a RoboSpice SpiceManager so that a SecurityException thrown while starting the spice
 * service is swallowed instead of reaching the caller.
 */
package com.telnenor.union.app.infrastructure;

import android.content.Context;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

public class MoonSpiceManager extends SpiceManager {

    public MoonSpiceManager(Class<? extends SpiceService> spiceServiceClass) {
        super(spiceServiceClass);
    }


    @Override
    public synchronized void start(Context context) {
        try {
            super.start(context);
        } catch (SecurityException ex) {
            // The spice service could not be started; ignore.
        }

    }


}
