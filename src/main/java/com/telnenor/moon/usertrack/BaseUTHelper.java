/*
 * Sends user-tracking control hits through the UTAnalytics default tracker, each built from a page
 * name and an argument string, with or without a map of extra properties. Both static methods
 * first read the shared static $ipChange field; when it holds an IpChange, the call and its
 * arguments go to ipc$dispatch under a method descriptor string and nothing is sent locally.
 */
package com.telnenor.moon.usertrack;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class BaseUTHelper {

    public static transient volatile IpChange $ipChange;

    public static void sendControlHit(String page, String arg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("sendControlHit.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{page, arg});
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, arg);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void sendControlHit(String page, String arg, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("sendControlHit.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, arg, params});
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, arg);
        // The params map goes to setProperties as given; the two-argument overload sends the same
        // hit with no properties.
        builder.setProperties(params);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
