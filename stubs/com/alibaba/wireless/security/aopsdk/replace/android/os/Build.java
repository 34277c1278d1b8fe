/* Stand-in for the privacy-audit wrapper of android.os.Build: reads the real fields. */
package com.alibaba.wireless.security.aopsdk.replace.android.os;

public class Build {

    public static String getBRAND() {
        return android.os.Build.BRAND;
    }

    public static class VERSION {

        public static String getRELEASE() {
            return android.os.Build.VERSION.RELEASE;
        }
    }
}
