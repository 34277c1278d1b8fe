/*
 * Hosts a PHA page inside the web activity: getUri reads the launch bundle for the manifest URL,
 * the original H5 URL and timing data, initView then builds an AppController from them, and the
 * lifecycle callbacks forward to that controller once it exists. As IFragmentHost it lets the
 * controller place its fragment in this activity's layout, reports bar heights and the navigation
 * start time, and on downgrade reopens the original page with pha=false and closes itself.
 * onPageLoadFinished does its extra work only on the first load. Every method first checks the
 * static $ipChange and, when it is set, hands the call to it by signature string instead of
 * running its own body.
 */
package com.telnenor.moon.pha;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telnenor.moon.R;
import com.telnenor.moon.pha.adapter.webview.MoonPHAWebView;
import com.telnenor.moon.pha.adapter.webview.WebViewFactory;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.web.WebActivity;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.personalCenter.debug.DEVEnvironmentSwitch;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.PHAContainerType;
import com.taobao.pha.core.PHASDK;
import com.taobao.pha.core.controller.AppController;
import com.taobao.pha.core.controller.DowngradeType;
import com.taobao.pha.core.controller.IFragmentHost;
import com.taobao.pha.core.manifest.ManifestManager;
import com.taobao.pha.core.utils.CommonUtils;

@Route(
        path = "/pha/activity")
public class PHAActivity extends WebActivity implements IFragmentHost {
    /**
     * When non-null, each method below forwards its call here with its signature string and
     * arguments and skips its own logic; when null, the local logic runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created in initView and shared by the lifecycle callbacks, which all check for null because
     * it stays unset until initView runs.
     */
    public AppController mAppController;
    /**
     * Taken from the bundle when present, otherwise the value ManifestManager returns when getUri
     * starts the manifest request; stays 0 when no manifest URL was passed.
     */
    public int mUrlHashCode;
    /**
     * Navigation start on the uptime clock, set in getUri and returned by getNavStartTime.
     */
    public long mNavTime;
    /**
     * Original H5 address from the launch bundle; downgrade rewrites it and opens nothing when it
     * is null.
     */
    public String originH5Url;
    public String mManifestUrl;
    /**
     * Set by downgrade and read on the first page load to pick which branch runs.
     */
    public boolean isPHADowngrade = false;
    /**
     * Cleared after the first onPageLoadFinished so its branch runs only once.
     */
    public boolean isFirstPageLoadFinished = true;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onPageLoadFinished() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageLoadFinished.()V", new Object[]{this});
            return;
        }

        super.onPageLoadFinished();
        // Later loads only reach the super call above.
        if (isFirstPageLoadFinished) {
            if (isPHADowngrade) {
                Log.d("WebActivity", "onPageLoadFinished: PHA downgrade");
                // The toast only shows when DEVEnvironmentSwitch.isSupportPre() is true; the log
                // line is written either way.
                if (DEVEnvironmentSwitch.isSupportPre()) {
                    ToastUtil.showToast(this, "PHA失败降级！");
                }
            } else {
                // The adapter's factory is cast to WebViewFactory, and the inner view of its
                // current web view replaces the inherited wvWebView; when the factory has no web
                // view, wvWebView keeps its value.
                MoonPHAWebView webView = ((WebViewFactory) PHASDK.adapter().getWebViewFactory())
                        .getWebView();
                Log.d("WebActivity", "onPageLoadFinished: getWebView is " + webView);
                if (webView != null) {
                    wvWebView = (WVUCWebView) webView.getView();
                    if (wvWebView == null)
                        Log.d("WebActivity", "onPageLoadFinished: wvWebView is null");
                }
                if (DEVEnvironmentSwitch.isSupportPre()) {
                    ToastUtil.showToast(this, "当前页面为PHA");
                }
            }
            isFirstPageLoadFinished = false;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            // Set before the super call, so the base setup already runs with pull-to-refresh
            // enabled.
            canPullToRefresh = true;
            super.initView(savedInstanceState);

            // Built from mManifestUrl and mUrlHashCode, which getUri fills; if getUri has not run
            // first they are null and 0. The null check keeps an existing controller instead of
            // making a second one.
            if (mAppController == null) {
                mAppController = new AppController(this, mManifestUrl, PHAContainerType.GENERIC, this, mUrlHashCode);
            }
            mAppController.onCreate(savedInstanceState);
        }
    }

    @Override
    public Uri getUri(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("getUri.(Landroid/content/Intent;)Landroid/net/Uri;", new Object[]{this, intent});
        } else {
            Uri uri = null;
            // A null intent yields a null Uri and leaves every field untouched.
            if (intent == null) {
                return uri;
            } else {
                // All PHA data arrives in the phaParam bundle; without it, only the inherited mUrl
                // decides the result.
                Bundle bundle = intent.getBundleExtra("phaParam");
                if (bundle != null) {
                    this.originH5Url = bundle.getString("origin_h5_url");
                    this.mManifestUrl = bundle.getString("manifestUrl");
                    // Timing and the hash code are only set when a manifest URL is present.
                    if (!TextUtils.isEmpty(this.mManifestUrl)) {
                        long navStart = bundle.getLong("pha_timestamp");
                        // Example: pha_timestamp 1000 and uptime 1500 give offset 500 and mNavTime
                        // 1500 - 500 = 1000, the timestamp itself when both clock reads agree; a
                        // missing key reads as 0.
                        long offset = SystemClock.uptimeMillis() - navStart;
                        this.mNavTime = SystemClock.uptimeMillis() - offset;
                        // containsKey is needed because getInt returns 0 for a missing key, and
                        // that 0 would skip starting the manifest request.
                        if (bundle.containsKey("manifest_uri_hashcode")) {
                            this.mUrlHashCode = bundle.getInt("manifest_uri_hashcode");
                        } else {
                            Uri manifestUri = Uri.parse(this.mManifestUrl);
                            this.mUrlHashCode = ManifestManager.instance().startRequestManifest(manifestUri);
                        }
                    }

                    // mUrl gets the same origin_h5_url value as originH5Url, overwriting any
                    // inherited value, even with null.
                    this.mUrl = bundle.getString("origin_h5_url");
                }

                // When mUrl is null the method returns null instead of parsing.
                if (this.mUrl != null) {
                    uri = Uri.parse(this.mUrl);
                }

                return uri;
            }
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
        } else {
            super.onStart();
            // Forwarded after the base class runs; the null check covers callbacks that arrive
            // before initView has created the controller.
            if (mAppController != null) {
                mAppController.onStart();
            }

        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            super.onPause();
            if (mAppController != null) {
                mAppController.onPause();
            }

        }
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        } else {
            super.onStop();
            if (mAppController != null) {
                mAppController.onStop();
            }

        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            // The controller is destroyed after the base class has finished its own teardown.
            if (mAppController != null) {
                mAppController.onDestroy();
            }

        }
    }

    @Override
    public boolean attachToHost(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("attachToHost.(Landroidx/fragment/app/Fragment;)Z", new Object[]{this, fragment});
        } else {
            // The fragment is only placed when the content frame already has a child view, that
            // is, once the layout is set; otherwise false reports that nothing was attached.
            FrameLayout frameLayout = (FrameLayout) findViewById(android.R.id.content);
            View view = frameLayout != null ? frameLayout.getChildAt(0) : null;
            if (view == null) {
                return false;
            } else {
                try {
                    FragmentManager fm = this.getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    // commitNowAllowingStateLoss applies the replace at once and does not throw
                    // when state is already saved; R.id.je must exist in the set layout. Any
                    // exception is printed and true is still returned.
                    transaction.replace(R.id.je, fragment).commitNowAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        }
    }

    @Override
    public long getNavStartTime() {
        IpChange ipChange = $ipChange;
        // Returns mNavTime as set in getUri, or 0 if no manifest URL was passed.
        return ipChange != null && ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getNavStartTime.()J", new Object[]{this})).longValue() : this.mNavTime;
    }

    @Override
    public int getStatusBarHeight() {
        IpChange ipChange = $ipChange;
        // Each of the three height getters asks CommonUtils.getSystemHeight for a system dimension
        // by its resource name.
        return ipChange != null && ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getStatusBarHeight.()I", new Object[]{this})).intValue() : CommonUtils.getSystemHeight("status_bar_height");
    }

    @Override
    public int getNotchHeight() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getNotchHeight.()I", new Object[]{this})).intValue() : CommonUtils.getSystemHeight("notch_height");
    }

    @Override
    public int getNavigationBarHeight() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getNavigationBarHeight.()I", new Object[]{this})).intValue() : CommonUtils.getSystemHeight("navigation_bar_height");
    }

    @Override
    public boolean isFragment() {
        IpChange ipChange = $ipChange;
        // Reports false because the PHA content is hosted by this activity, not by a fragment
        // page.
        return ipChange != null && ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isFragment.()Z", new Object[]{this})).booleanValue() : false;
    }

    @Override
    public boolean downgrade(@NonNull Uri uri, DowngradeType downgradeType, Boolean needWipe) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("downgrade.(Landroid/net/Uri;Lcom/taobao/pha/core/controller/DowngradeType;Ljava/lang/Boolean;)Z", new Object[]{this, uri, downgradeType, needWipe});
        } else {
            // The flag is set first, so onPageLoadFinished takes the downgrade branch even when no
            // URL can be opened.
            isPHADowngrade = true;
            if (this.originH5Url != null) {
                // String.replace changes every occurrence, so page?pha=true&x=1 becomes
                // page?pha=false&x=1, which the router opens before this activity finishes. With
                // originH5Url null nothing is opened and the activity stays, yet true is still
                // returned.
                String url = this.originH5Url.replace("pha=true", "pha=false");
                MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
                finish();
            }
            return true;
        }
    }

    @Override
    public boolean back() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("back.()Z", new Object[]{this});
        } else {
            // Back always closes the activity and reports the event as handled.
            finish();
            return true;
        }
    }

    @Override
    public String getName() {
        IpChange ipChange = $ipChange;
        // Delegates to getCurrentPageName, so both return Page_PHAWebView unless a dispatcher is
        // set.
        return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : getCurrentPageName();
    }

    // Instant-reload entry point: dispatches super calls by method signature hash
    public static Object ipc$super(PHAActivity activity, String methodName, Object... args) {
        try {
            // Keys on methodName.hashCode(); each case calls the matching super$ helper and
            // returns null, and an unmatched name throws InstantReloadException naming the method,
            // its hash and this class.
            switch (methodName.hashCode()) {
                case -1504501726:
                    activity.super$onDestroy();
                    return null;
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    return null;
                case 188604040:
                    activity.super$onStop();
                    return null;
                case 203284856:
                    activity.super$initView((Bundle) args[0]);
                    return null;
                case 797441118:
                    activity.super$onPause();
                    return null;
                case 1926689069:
                    activity.super$onPageLoadFinished();
                    return null;
                case 2133689546:
                    activity.super$onStart();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/pha/PHAActivity"));
            }
        } catch (Throwable undeclared$) {
            // Any Throwable from the call leaves as it is, not wrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public String getCurrentPageName() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getCurrentPageName.()Ljava/lang/String;", new Object[]{this}) : "Page_PHAWebView";
    }

    @Override
    public String getCurrentSpmCnt() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getCurrentSpmCnt.()Ljava/lang/String;", new Object[]{this}) : "a21wq.28154384";
    }

    @Override
    public boolean isImmersiveStatus() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isImmersiveStatus.()Z", new Object[]{this}) : false;
    }

    @Override
    public boolean isNavigationBarHidden() {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isNavigationBarHidden.()Z", new Object[]{this}) : false;
    }

    @Override
    public boolean isTrustedUrl(@NonNull String url) {
        IpChange ipChange = $ipChange;
        // Returns true for any url without examining it.
        return ipChange != null && ipChange instanceof IpChange ? (boolean) ipChange.ipc$dispatch("isTrustedUrl.(Ljava/lang/String;)Z", new Object[]{this, url}) : true;
    }

    @Override
    public void loadUrl() {
        IpChange ipChange = $ipChange;
        // With no dispatcher the body is empty, so the inherited loadUrl does not run.
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadUrl.()V", new Object[]{this});
        }
    }

    /**
     * The unchecked cast to the type parameter T lets any Throwable, checked or not, leave a
     * method that does not declare it; the RuntimeException return type only lets callers write
     * throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers exist because a static method cannot call super on an instance; ipc$super
     * calls them to reach WebActivity's versions.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onPageLoadFinished() {
        super.onPageLoadFinished();
    }

    private void super$onStart() {
        super.onStart();
    }
}
