/*
 * Stand-in for a dex2jar marker left in the code. It has no effect.
 */
package com.pnf;

public class dex2jar2 {
    public static boolean a() {
        return false;
    }

    public static void b(int ignored) {
    }
}
