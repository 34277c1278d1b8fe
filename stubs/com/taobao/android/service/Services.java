/* Stand-in for the cross-module service locator: its services live in remote modules that are
   not present, so every lookup answers null (not available). */
package com.taobao.android.service;

import android.content.Context;

public class Services {
    public static <T> T get(Context context, Class<T> type) {
        return null;
    }
}
