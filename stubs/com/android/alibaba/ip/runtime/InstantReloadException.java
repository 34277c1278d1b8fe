/*
 * Stand-in for the hot-patch runtime's error for a patched method it cannot find.
 */
package com.android.alibaba.ip.runtime;

public class InstantReloadException extends RuntimeException {
    public InstantReloadException(String message) {
        super(message);
    }
}
