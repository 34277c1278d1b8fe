/*
 * Asynchronous callback base: subclasses must implement onResult, while onFailure by default just
 * logs the message as a warning.
 */
package com.telnenor.union.app.share;

import android.util.Log;

import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class Result<T> {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "Result";
    
    public abstract void onResult(T result);
    public void onFailure(@Nullable String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFailure.(Ljava/lang/String;)V", new Object[]{this, message});
        } else {
            // A null message is logged as the text "null".
            Log.w(TAG, "failed with error: " + message);
        }
    }
}
