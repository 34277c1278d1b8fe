package com.telnenor.moon.features.home;

import com.telnenor.moon.home.MoonIMHomeSwitcher;

/**
 * The home experiment results of this process, for the debug panel.
 */
public class HomeOptABSwitch {

    /**
     * One line: the home type resolved per user id, e.g. "homeAB:\t{123=AI_TAB}".
     */
    public static String getABResultString() {
        return "homeAB:\t" + MoonIMHomeSwitcher.homeTypeCacheMap;
    }
}
