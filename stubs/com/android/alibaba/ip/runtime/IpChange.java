/*
 * Stand-in for the hot-patch runtime's hook. No patch is ever set, so every method of the app
 * runs its own body.
 */
package com.android.alibaba.ip.runtime;

public interface IpChange {
    Object ipc$dispatch(String method, Object... args);
}
