/* Stand-in for the maker's older jump-center module: its router hands urls and activity
 * lifecycle on to the current router module. */
package com.telnenor.unionwl.base.jumpcenter;

import android.app.Activity;

import telnenor.com.unwrouter.UNWRouter;

public class PageRouter {
    private static final PageRouter INSTANCE = new PageRouter();

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    public void gotoPage(String url) {
        UNWRouter.getInstance().gotoPage(url);
    }

    public void onResume(Activity activity) {
        UNWRouter.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        UNWRouter.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        UNWRouter.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        UNWRouter.getInstance().onDestroy(activity);
    }
}
