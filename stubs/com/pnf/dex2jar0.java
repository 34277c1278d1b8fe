/*
 * Stand-in for a dex2jar marker left in the code. It has no effect.
 */
package com.pnf;

public class dex2jar0 {
    public static boolean a() {
        return false;
    }

    public static void b(int ignored) {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void setFlag(int ignored) {
    }
}
