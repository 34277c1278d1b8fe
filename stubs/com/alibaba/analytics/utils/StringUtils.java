/* Stand-in for the analytics SDK's string helpers (its package also holds the in-tree LogUtil). */
package com.alibaba.analytics.utils;

public class StringUtils {
    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
