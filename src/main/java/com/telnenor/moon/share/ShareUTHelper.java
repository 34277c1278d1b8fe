/*
 * Records share-panel button clicks with the UT tracker by briefly opening a named page around
 * each click. Both overloads call pageAppear, rename the page to "Page_" plus a name, log a button
 * click and then call pageDisAppear; the two-argument version uses the fixed panel name, the
 * three-argument one the caller's baseName.
 */
package com.telnenor.moon.share;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

public class ShareUTHelper {
    private static final String USERTRACK_SHARE_PAGE = "分享的面板";

    /**
     * 分享面板的点击埋点
     */
    public static void addUserTrackClick(Object shareContext,String clickName) {


        //埋点记录在哪一个页面运行分享操作
        String spmKey =  USERTRACK_SHARE_PAGE;
        // The click is logged between pageAppear and pageDisAppear, while shareContext carries the
        // name set just before it.
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(shareContext);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(shareContext, "Page_" + spmKey);
        TBS.Adv.ctrlClicked(
                CT.Button,
                clickName
        );
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(shareContext);
    }


    public static void addUserTrackClick(Object shareContext, String baseName,String clickName) {


        //埋点记录在哪一个页面运行分享操作
        String spmKey =  baseName;
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(shareContext);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(shareContext, "Page_" + spmKey);
        TBS.Adv.ctrlClicked(
                CT.Button,
                clickName
        );
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(shareContext);
    }

}
