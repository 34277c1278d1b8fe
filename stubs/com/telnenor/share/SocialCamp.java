/* Stand-in for the maker's share SDK: no social platform is reachable here; init only records
 * the application context. */
package com.telnenor.share;

import android.content.Context;

public class SocialCamp {
    private static final SocialCamp INSTANCE = new SocialCamp();
    private Context context;

    public static SocialCamp getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public boolean isInited() {
        return context != null;
    }
}
