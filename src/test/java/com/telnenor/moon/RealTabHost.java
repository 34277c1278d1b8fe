package com.telnenor.moon;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric fakes TabHost (tabs never reach the TabWidget); this shadow lets the real TabHost run,
 * as a device does.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Lets the real TabSpec keep its indicator, which the fake TabHost's spec drops. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
