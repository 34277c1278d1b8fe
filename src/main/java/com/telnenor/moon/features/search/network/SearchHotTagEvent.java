/*
 * Holds a hot-tag request's success flag and decoded response for posting on EventBus.
 */
package com.telnenor.moon.features.search.network;

import com.android.alibaba.ip.runtime.IpChange;

public class SearchHotTagEvent {
    public static transient volatile IpChange $ipChange;
    public SearchHotTagResponse dataResult;
    public boolean isSuccess;
}
