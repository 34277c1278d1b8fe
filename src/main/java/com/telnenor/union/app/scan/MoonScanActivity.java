/*
 * Scan screen that registers itself in onCreate to receive decoded results and decides what each
 * result may open. When DEVEnvironmentSwitch allows pre features, onSuccess sends preview codes to
 * the DX tools and, in "debug" mode, routes results directly. Otherwise http links and native page
 * schemas go to gotoPage, which opens a url only if a configured regex matches it. Everything else
 * goes to disableAction, which throttles a toast, logs each distinct blocked url once and restarts
 * scanning after a delay. When $ipChange is set, each method forwards to it instead.
 */
package com.telnenor.union.app.scan;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwqrcode.ScanService;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.analytics.utils.ReflectUtils;
import com.alibaba.fastjson.JSON;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.features.newsearch.textbanner.WeakHandler;
import com.telnenor.moon.utils.SpmProcessor;
import com.telnenor.moon.utils.StatusBarUtils;
import com.telnenor.union.app.pagerouter.AppPageInfo;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.personalCenter.debug.DEVEnvironmentSwitch;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.preview.DXPreviewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MoonScanActivity extends ToolsCaptureActivity implements ScanService.ScanResultCallback {
    public static transient volatile IpChange $ipChange;

    private Toast toast = null;
    /**
     * Starts at construction time, so no blocked toast can appear in the first 2000 ms after the
     * activity is created, even for the first blocked result.
     */
    private long sLastTime = System.currentTimeMillis();
    /**
     * Holds one entry per distinct blocked url for the life of the activity, so "scan_blocked" is
     * logged once per url per screen; nothing clears it.
     */
    private List<String> blockTraceUrlList = new ArrayList<>();
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Stays empty unless the launching intent has a "type" extra; only the value "debug" changes
     * routing, and only when pre features are enabled.
     */
    private String scanType = "";

    /**
     * Restarts scanning through the parent's startScan unless the activity is finishing;
     * disableAction posts it 500 ms after a blocked or failed scan.
     */
    private Runnable task = new Runnable() {
        public static transient volatile IpChange $ipChange;

        public void run() {
            IpChange change = $ipChange;
            if (change != null && (change instanceof IpChange)) {
                change.ipc$dispatch("run.()V", new Object[]{this});
            } else if (!MoonScanActivity.this.isFinishing()) {
                MoonScanActivity.access$001(MoonScanActivity.this);
            }
        }
    };

    /**
     * Runs the parent class's startScan on the given activity, skipping any override in this
     * class.
     */
    public static void access$001(MoonScanActivity activity) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("access$001.(Lcom/telnenor/union/app/scan/MoonScanActivity;)V", new Object[]{activity});
            return;
        }
        activity.superStartScan();
    }

    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            if (getIntent().hasExtra("type")) {
                this.scanType = getIntent().getStringExtra("type");
            }
            // Makes this activity the receiver of onSuccess and onFailed for every scan.
            setScanResultCallback(this);
            StatusBarUtils.removeStatusBar(this);
            return;
        }
        change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    public void onSuccess(String result, boolean fromAlbum) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("onSuccess.(Ljava/lang/String;Z)V", new Object[]{this, result, Boolean.valueOf(fromAlbum)});
            return;
        } else if (DEVEnvironmentSwitch.isSupportPre()) {
            if (result.contains("m.taobao.com/homepage/preview.htm")) {
                DXPreviewUtil.showPreview(this, result);
                launchDXDebug(this, result);
                finish();
                return;
            } else if (TextUtils.equals(this.scanType, "debug")) {
                MoonComponentManager.getInstance().getPageRouter().gotoPage(result);
                return;
            }
        }
        // The "http" prefix also covers "https"; these results skip the blocked path here but can
        // still be blocked inside gotoPage.
        if (result.startsWith("http") || AppPageInfo.isHitNativePageSchema(result)) {
            gotoPage(result);
            return;
        }
        // The blocked toast and delayed rescan are scheduled first, so they are already queued
        // even when the patch check below succeeds and the screen finishes.
        disableAction(result);
        if (DEVEnvironmentSwitch.isSupportPre() && InstantPatchScanUtil.checkInstantPatch(result)) {
            Toast.makeText(this, "patch info get success !!!", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    public void onResume() {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            super.onResume();
            SpmProcessor.pageAppear(this, "Page_Scan");
            return;
        }
        change.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    public void onPause() {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            super.onPause();
            SpmProcessor.pageDisappear(this, "a21wq.27655242");
            return;
        }
        change.ipc$dispatch("onPause.()V", new Object[]{this});
    }

    public void gotoPage(String url) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("gotoPage.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        // A null list blocks every url; an empty list blocks too, because the loop never finds a
        // match.
        List<String> scanWhiteList = OrangeConfigCenterManager.getInstance().scanWhiteListRegex();
        if (scanWhiteList == null) {
            disableAction(url);
            return;
        }
        for (String pattern : scanWhiteList) {
            // find() accepts a match anywhere in the url, so a pattern only constrains the whole
            // url if it is anchored; patterns are compiled on each call and the first match wins.
            if (Pattern.compile(pattern).matcher(url).find()) {
                Map<String, String> map = new HashMap<>();
                map.put("url", url);
                UNWManager.getInstance().getService(IUNWWrapLogger.class).info("Page_Scan", "scan_success", JSON.toJSONString(map));
                MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
                // Cancels a blocked-result toast that may still be showing from an earlier scan.
                if (this.toast != null) {
                    this.toast.cancel();
                    return;
                }
                return;
            }
        }
        disableAction(url);
    }

    public void onDestroy() {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            super.onDestroy();
        } else {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }
    }

    public void onFailed(String error, boolean fromAlbum) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // The error text is not used; every failure is logged under the fixed key "scan_fail",
            // so it is logged at most once per screen.
            disableAction("scan_fail");
        } else {
            change.ipc$dispatch("onFailed.(Ljava/lang/String;Z)V", new Object[]{this, error, Boolean.valueOf(fromAlbum)});
        }
    }

    private void disableAction(String url) {
        IpChange change = $ipChange;
        if (change != null && (change instanceof IpChange)) {
            change.ipc$dispatch("disableAction.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        // Removing before posting keeps a single pending rescan, so rapid blocked results push it
        // back instead of queueing several restarts.
        this.mHandler.removeCallbacks(this.task);
        this.mHandler.postDelayed(this.task, 500);
        toastAction();
        // Empty urls still get the toast and the rescan, but they are not logged.
        if (!TextUtils.isEmpty(url) && !this.blockTraceUrlList.contains(url)) {
            Map<String, String> map = new HashMap<>();
            map.put("url", url);
            UNWManager.getInstance().getService(IUNWWrapLogger.class).info("Page_Scan", "scan_blocked", JSON.toJSONString(map));
            this.blockTraceUrlList.add(url);
        }
    }

    private void toastAction() {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            // Example: blocked results at 0 ms and 1500 ms after the last toast show nothing new,
            // and one at 2100 ms shows a toast, because sLastTime moves only when a toast is
            // shown.
            if (System.currentTimeMillis() - this.sLastTime >= 2000) {
                this.toast = Toast.makeText(this, OrangeConfigCenterManager.getInstance().scanBlockedText(), Toast.LENGTH_SHORT);
                this.toast.setGravity(17, 0, 0);
                this.toast.show();
                this.sLastTime = System.currentTimeMillis();
            }
        } else {
            change.ipc$dispatch("toastAction.()V", new Object[]{this});
        }
    }

    private void launchDXDebug(Context context, String url) {
        IpChange change = $ipChange;
        if (change == null || !(change instanceof IpChange)) {
            try {
                // The method is looked up by class name at runtime, so a missing class or method
                // only prints a stack trace and the preview flow still calls finish.
                ReflectUtils.invokeStaticMethod("telnenor.com.unwdebugutil.DebugService", "launchDXDebug", new Object[]{context, url}, Activity.class, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            change.ipc$dispatch("launchDXDebug.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{this, context, url});
        }
    }

    // Routes super calls from patched code, keyed by the hash of the method signature.
    public static Object ipc$super(MoonScanActivity activity, String methodName, Object... args) {
        switch (methodName.hashCode()) {
            case -1504501726:
                activity.superOnDestroy();
                return null;
            case -1512649357:
                activity.superOnResume();
                return null;
            case -764581114:
                activity.superStartScan();
                return null;
            case -641568046:
                activity.superOnCreate((Bundle) args[0]);
                return null;
            case 797441118:
                activity.superOnPause();
                return null;
            // Any name not listed raises InstantReloadException, whose message carries the name,
            // its hash and this class path.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/union/app/scan/MoonScanActivity"}));
        }
    }

    /**
     * These helpers call the parent implementations directly; ipc$super uses all of them, and the
     * rescan task uses superStartScan.
     */
    private void superStartScan() {
        super.startScan();
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnPause() {
        super.onPause();
    }
}
