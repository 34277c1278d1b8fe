package com.telnenor.moon.utils;

import android.text.TextUtils;

import com.telnenor.union.app.pagerouter.IUTPage;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports pages that are not activities (dialogs, panels) to the UT tracker under the name and
 * spm-cnt they declare through IUTPage.
 */
public class MoonPageUTPlugin {
    private static final MoonPageUTPlugin sInstance = new MoonPageUTPlugin();

    public static MoonPageUTPlugin getInstance() {
        return sInstance;
    }

    /**
     * Pages that are no IUTPage, or have no name, are not reported.
     */
    public void onPageAppear(Object page) {
        if (!(page instanceof IUTPage)) {
            return;
        }
        IUTPage utPage = (IUTPage) page;
        String pageName = utPage.getCurrentPageName();
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        String spmCnt = utPage.getCurrentSpmCnt();
        if (!TextUtils.isEmpty(spmCnt)) {
            Map<String, String> properties = new HashMap<>();
            properties.put("spm-cnt", spmCnt);
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(page, pageName);
    }
}
