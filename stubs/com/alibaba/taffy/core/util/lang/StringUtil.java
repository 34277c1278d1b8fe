/* Stand-in for the library's string helpers. */
package com.alibaba.taffy.core.util.lang;

public class StringUtil {
    public static String toString(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }
}
