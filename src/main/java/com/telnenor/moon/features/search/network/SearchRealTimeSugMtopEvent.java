/*
 * Holds the Mtop suggestion request's success flag and parsed response, posted on the default
 * EventBus.
 */
package com.telnenor.moon.features.search.network;

import com.android.alibaba.ip.runtime.IpChange;

public class SearchRealTimeSugMtopEvent {
    public static transient volatile IpChange $ipChange;
    public SearchRealTimeSugMtopResponse dataResult;
    public boolean isSuccess;
}
