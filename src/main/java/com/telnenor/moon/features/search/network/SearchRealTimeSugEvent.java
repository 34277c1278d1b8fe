/*
 * Holds a real-time suggestion result's success flag and decoded response for EventBus
 * subscribers.
 */
package com.telnenor.moon.features.search.network;

import com.android.alibaba.ip.runtime.IpChange;

public class SearchRealTimeSugEvent {
    public static transient volatile IpChange $ipChange;
    public SearchRealTimeSugResponse dataResult;
    public boolean isSuccess;
}
