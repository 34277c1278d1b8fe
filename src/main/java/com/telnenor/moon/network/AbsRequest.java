/*
 * RoboSpice request base that starts with retries disabled.
 */
package com.telnenor.moon.network;

import com.google.gson.reflect.TypeToken;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.retry.DefaultRetryPolicy;

public abstract class AbsRequest<T> extends SpiceRequest<T> {
    @SuppressWarnings("unchecked")
    public AbsRequest() {
        super((Class<T>) new TypeToken<T>() {
        }.getRawType());
        setRetryCount(0);
    }
    public void setRetryCount(int count) {
        // Each retry waits 1000 * 10 / 4 = 2500 ms, and a multiplier of 1 keeps that delay
        // constant.
        setRetryPolicy(new DefaultRetryPolicy(count, 1000 * 10 / 4, 1));
    }
}
