/*
 * Holds the siteCode and siteData strings read with optString from a single-site reply's data
 * object, which SkyLeapSingleRequest writes to the cache.
 */
package com.telnenor.moon.skyleap.network;

import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class SkyLeapSingleResponse {

    public static transient volatile IpChange $ipChange;
    public String siteCode;
    public String siteData;

    public SkyLeapSingleResponse(SafeJSONObject jsonObject) {
        siteCode = jsonObject.optString("siteCode");
        siteData = jsonObject.optString("siteData");
    }
}
