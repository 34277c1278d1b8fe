/*
 * Holds the reply's batchResult array as JSON text. If reading the array throws a JSONException,
 * batchResultString stays null, and SkyLeapBatchRequest then writes nothing.
 */
package com.telnenor.moon.skyleap.network;

import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONException;

public class SkyLeapBatchResponse {

    public static transient volatile IpChange $ipChange;
    public String batchResultString;

    public SkyLeapBatchResponse(SafeJSONObject jsonObject) {
        try {
            batchResultString = jsonObject.getJSONArray("batchResult").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
