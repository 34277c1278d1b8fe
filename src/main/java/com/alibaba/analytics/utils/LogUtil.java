package com.alibaba.analytics.utils;

import java.util.concurrent.atomic.AtomicLong;

public class LogUtil {
    private static String          mSession;

    private static AtomicLong      mIndex   = new AtomicLong(0);

    /**
     * Synchronized so the lazy session prefix is assigned once for all callers.
     */
    synchronized public static String generateLogIndex() {
        // session prefix is derived once from the counter object's identity hash
        if(null == mSession){
            mSession = String.valueOf(mIndex.hashCode() % 1000);
        }
        
        // The first call yields suffix 0, then 1, 2, and so on.
        return (mSession + "_" + mIndex.getAndIncrement());
    }
}
