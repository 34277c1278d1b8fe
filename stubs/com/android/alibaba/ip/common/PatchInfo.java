/*
 * Stand-in for the hot-patch runtime's record of the installed patch: the app version it was
 * built for and its patch number.
 */
package com.android.alibaba.ip.common;

public class PatchInfo {
    public String baseVersion;
    public int patchVersion;
}
