/*
 * Flutter container screen built on FlutterBoostActivity that reads its settings from the
 * "url_param" map in the launch intent. onCreate takes the business id, spm-cnt, status-bar mode
 * and exit-animation flag from that map and starts a first-frame timer, cold for the first
 * share_goods or share_activities page in the process and warm otherwise. The lifecycle callbacks
 * forward to the IRouter service when one exists, report page appear and disappear to
 * SpmProcessor, and onDestroy clears this business id's prefetch cache. getName and
 * getCurrentSpmCnt map a few known business ids to fixed page names and spm values, and a share
 * page can replace its reported name later through updateShareResponsePage.
 */
package com.telnenor.moon.flutter;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IPageInfo;
import telnenor.com.unwbase.interfaces.IRouter;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.callback.FavoritesClickCallback;
import com.telnenor.moon.callback.FavoritesClickListener;
import com.telnenor.moon.ui.ITaoCodeActivity;
import com.telnenor.moon.utils.SpmProcessor;
import com.telnenor.moon.utils.StatusBarUtils;
import com.telnenor.union.app.pagerouter.IUTPage;
import com.telnenor.union.app.sharenew.ShareInfoFetchTask;
import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

public class MoonFlutterBoostActivity extends FlutterBoostActivity implements IPageInfo, FavoritesClickListener, ITaoCodeActivity, IUTPage {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays "" when the intent has no url_param; becomes null if the map lacks bizId, which the
     * TextUtils checks below tolerate.
     */
    private String bizId = "";
    private String spmCntFromIntent = "";
    private String shareResponsePageName;
    /**
     * Parsed with Boolean.parseBoolean, so only "true" in any letter case turns these on; any
     * other string turns them off.
     */
    private boolean brightnessLight = false;
    private boolean isAnimated = true;

    // 首次进入不同业务的冷启动
    private static boolean isActivitiesColdFirst = true;
    private static boolean isGoodsColdFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        Log.d("ROOT I flutter", "configureFlutterEngine onCreate  " + this);
        super.onCreate(savedInstanceState);
        if (UNWManager.getInstance().getService(IRouter.class) != null) {
            UNWManager.getInstance().getService(IRouter.class).onCreate(this);
        }

        StatusBarUtils.removeStatusBar(this);
        // Without url_param every field keeps its default and no first-frame timer starts.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("url_param") != null) {
            Map<String, Object> urlParam = (Map<String, Object>) getIntent().getExtras().getSerializable("url_param");
            // The start time is taken before the map is read, so the timer also covers the parsing
            // below.
            long time = System.currentTimeMillis();
            bizId = (String) urlParam.get(MoonFlutterConstant.BIZ_ID);
            spmCntFromIntent = (String) urlParam.get(MoonFlutterConstant.SPM_CNT);
            if (urlParam.get(MoonFlutterConstant.BRIGHTNESS_LIGHT) != null) {
                brightnessLight = Boolean.parseBoolean((String) urlParam.get(MoonFlutterConstant.BRIGHTNESS_LIGHT));
            }
            if (urlParam.get(MoonFlutterConstant.ANIMATED) != null) {
                isAnimated = Boolean.parseBoolean((String) urlParam.get(MoonFlutterConstant.ANIMATED));
            }

            // Example: the first share_goods page logs "share_goods_cold_first_frame", a second
            // one "share_goods_warm_first_frame"; any other id, including an empty one, always
            // takes the warm branch.
            if (isGoodsColdFirst && TextUtils.equals(bizId, "share_goods")) {
                FlutterPerformanceLogger.Companion.monitorStart(bizId + "_cold_first_frame", time);
                isGoodsColdFirst = false;
            } else if (isActivitiesColdFirst && TextUtils.equals(bizId, "share_activities")) {
                FlutterPerformanceLogger.Companion.monitorStart(bizId + "_cold_first_frame", time);
                isActivitiesColdFirst = false;
            } else {
                FlutterPerformanceLogger.Companion.monitorStart(bizId + "_warm_first_frame", time);
            }
        }
        Log.d("ROOT I flutter", "intent.data:   " + getIntent().getExtras());
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("configureFlutterEngine.(Lio/flutter/embedding/engine/FlutterEngine;)V", new Object[]{this, flutterEngine});
            return;
        }
        super.configureFlutterEngine(flutterEngine);
        Log.d("ROOT I flutter", "configureFlutterEngine finsish  " + this);
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // Runs before super.onResume, so the share handling is triggered before the Flutter
        // container resumes.
        ShareInfoFetchTask.showShareHandle();
        super.onResume();
        if (UNWManager.getInstance().getService(IRouter.class) != null) {
            UNWManager.getInstance().getService(IRouter.class).onResume(this);
        }

        String pageName = getName();
        // The four share ids get the no-action resume and report the share response page name, if
        // one was set, instead of getName; needShowTaoCode lists the same four ids.
        if (TextUtils.equals(bizId, "share_goods")
                || TextUtils.equals(bizId, "share_home_pending")
                || TextUtils.equals(bizId, "share_goods_new")
                || TextUtils.equals(bizId, "share_home_pending_new")) {
            MoonApplication.sApplication.getTaoCodeTransferPresenter().onPageResumeNoAction();
            if (!TextUtils.isEmpty(shareResponsePageName)) {
                SpmProcessor.pageAppear(this, shareResponsePageName);
            }
        } else {
            MoonApplication.sApplication.getTaoCodeTransferPresenter().onPageResume();
            if (!TextUtils.isEmpty(pageName)) {
                SpmProcessor.pageAppear(this, pageName);
            }
        }
    }

    @Override
    public void onPostResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPostResume.()V", new Object[]{this});
            return;
        }
        super.onPostResume();
        // The status-bar text mode is set 300 ms after resume on the main looper rather than at
        // once.
        if (brightnessLight) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        StatusBarUtils.setTextMode(MoonFlutterBoostActivity.this, true);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        // Default spm for share pages: kept for share_goods, and for share_home_pending when the
        // response page is "Page_ShareGoods".
        String pageName = "a21wq.23078899";
        if (TextUtils.equals(bizId, "share_goods")) {
            pageName = "a21wq.23078899";
        } else if (TextUtils.equals(bizId, "share_home_pending")) {
            if (TextUtils.isEmpty(shareResponsePageName) || !TextUtils.equals(shareResponsePageName,"Page_ShareGoods")) {
                pageName = "a21wq.23078959";
            }
        } else if (TextUtils.equals(bizId, MoonFlutterConstant.PATH_SEARCH)) {
            pageName = "a21wq.b85644406";
        } else if (TextUtils.equals(bizId, MoonFlutterConstant.PATH_WITHDRAWAL)) {
            pageName = "a21wq.26382996";
        } else {
            pageName = spmCntFromIntent;
        }

        if (!TextUtils.isEmpty(pageName)) {
            SpmProcessor.pageDisappear(this, pageName);
        }
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }
        super.finish();
        // Called after super.finish so the zero transition replaces the default exit animation
        // when animated=false.
        if (!isAnimated) {
            overridePendingTransition(0,0);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        if (UNWManager.getInstance().getService(IRouter.class) != null) {
            UNWManager.getInstance().getService(IRouter.class).onDestroy(this);
        }
        UNWManager.getInstance().getService(IUNWWrapLogger.class).error("MoonFlutterBoostActivity", "onDestroy", "");
        // The empty check also keeps a null bizId away from the ConcurrentHashMap lookup, which
        // would throw.
        if (!TextUtils.isEmpty(bizId)) {
            FlutterPreFetchManager.getInstance().clearSaveTaskData(bizId);
        }
        Log.d("ROOT I flutter", "MoonFlutterBoostActivity onDestroy  " + this);
    }

    //region IPageInfo

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        // Unlisted ids are reported as the raw bizId, which may be "" or null.
        String result = bizId;
        if (TextUtils.equals(bizId, "share_goods")) {
            result = "Page_ShareGoods";
        } else if (TextUtils.equals(bizId, "share_home_pending")) {
            // Once updateShareResponsePage has run, this page reports the response page name
            // instead of the fixed one.
            result = TextUtils.isEmpty(shareResponsePageName)? "Page_ShareActivities" : shareResponsePageName;
        } else if (TextUtils.equals(bizId, MoonFlutterConstant.PATH_SEARCH)) {
            result = "Page_SearchResult_New";
        } else if (TextUtils.equals(bizId, MoonFlutterConstant.PATH_WITHDRAWAL)) {
            result = "Page_WithDrawal_New";
        }
        return result;
    }

    @Override
    public Map<String, String> getExtInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this});
        }
        // No extra info is supplied; callers get null, not an empty map.
        return null;
    }

    @Override
    public String getCurrentPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCurrentPageName.()Ljava/lang/String;", new Object[]{this});
        }
        return getName();
    }

    @Override
    public String getCurrentSpmCnt() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCurrentSpmCnt.()Ljava/lang/String;", new Object[]{this});
        }
        String pageName = getName();
        String spm = "-";
        if (!TextUtils.isEmpty(pageName)) {
            // c keeps this initial value when the name matches none of the four pages, so spm
            // stays "-".
            char c = 65535;
            if (pageName.equals("Page_ShareGoods")) {
                c = 0;
            } else if (pageName.equals("Page_ShareActivities")) {
                c = 1;
            } else if (pageName.equals("Page_SearchResult_New")) {
                c = 2;
            } else if (pageName.equals("Page_WithDrawal_New")) {
                c = 3;
            }
            // Example: bizId "share_home_pending" after updateShareResponsePage("Page_ShareGoods")
            // gives getName "Page_ShareGoods" and so "a21wq.23078899".
            if (c == 0) {
                spm = "a21wq.23078899";
            } else if (c == 1) {
                spm = "a21wq.23078959";
            } else if (c == 2) {
                spm = "a21wq.b85644406";
            } else if (c == 3) {
                spm = "a21wq.26382996";
            }
        }

        // 未匹配到已知页面时使用 intent 传入的 spm-cnt
        return spm != "-" ? spm : (spmCntFromIntent != null ? spmCntFromIntent : "a21wq.23078899");
    }

    //endregion

    @Override
    public void setFavoritesClickCallBack(FavoritesClickCallback favoritesClickCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFavoritesClickCallBack.(Lcom/telnenor/moon/callback/FavoritesClickCallback;)V", new Object[]{this, favoritesClickCallback});
        } else {
            // Only stored here; the field is public so other code reads it directly.
            this.favoritesClickCallback = favoritesClickCallback;
        }
    }

    @Override
    public boolean needShowTaoCode() {
        IpChange ipChange = $ipChange;
        boolean needShow = true;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("needShowTaoCode.()Z", new Object[]{this})).booleanValue();
        }
        // Tao code display is turned off on the same four share pages that resume with
        // onPageResumeNoAction.
        if (TextUtils.equals(bizId, "share_goods")
                || TextUtils.equals(bizId, "share_home_pending") || TextUtils.equals(bizId, "share_goods_new")
                || TextUtils.equals(bizId, "share_home_pending_new")) {
            needShow = false;
        }
        return needShow;
    }

    public FavoritesClickCallback favoritesClickCallback;

    public void updateShareResponsePage(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateShareResponsePage.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }
        // The stored name changes getName for share_home_pending and the later onResume and
        // onPause reports; the appear event is sent at once, without waiting for the next resume.
        shareResponsePageName = pageName;
        SpmProcessor.pageAppear(this, pageName);
    }

}
