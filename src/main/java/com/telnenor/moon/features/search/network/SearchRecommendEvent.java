/*
 * Carries a recommendation result, its success flag and whether it answers a repeat (refresh)
 * request.
 */
package com.telnenor.moon.features.search.network;

import com.android.alibaba.ip.runtime.IpChange;

public class SearchRecommendEvent {
    public static transient volatile IpChange $ipChange;
    public SearchRecommendResponse dataResult;
    public boolean isRefresh;
    public boolean isSuccess;
}
