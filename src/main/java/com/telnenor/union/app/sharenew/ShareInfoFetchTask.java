/*
 * Prefetches share information for a Flutter page. start reads a URL from the prefetch params,
 * builds a ShareInfoRequest3 from it and sends it. On a usable answer it stores the response,
 * warms the image cache and posts the JSON to Flutter; otherwise it posts an error and shows a
 * blocking dialog. Values from the most recent request and response live in static fields, so the
 * static getters return whatever the last start produced, whichever instance ran it.
 * showShareHandle is a separate static entry that overlays a configured floating view on the
 * current Flutter activity until that view is closed.
 */
package com.telnenor.union.app.sharenew;

import telnenor.com.unwbase.tools.ThreadUtils;
import telnenor.com.unweventparse.popup.DialogData;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.config.resource.ResourceDataParseHelper;
import com.telnenor.moon.config.resource.ResourceManager;
import com.telnenor.moon.flutter.FlutterPreFetchManager;
import com.telnenor.moon.flutter.MoonFlutterBoostActivity;
import com.telnenor.moon.flutter.channel.AbstractAPIChannel;
import com.telnenor.moon.flutter.channel.FlutterChannelManager;
import com.telnenor.moon.skyleap.SkyLeapManager;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.view.SuspendView;
import com.telnenor.moon.web.H5HandleHelper;
import com.telnenor.union.app.privacy.PrivacyConfig;
import com.telnenor.union.app.privacy.PrivacyDialog;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PrefetchEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareInfoFetchTask extends FlutterPreFetchManager.IFetchTask {
    public static final String KEY_SHARE_INFO_URL = "share_info_url";

    public static final String BIZ_ID_SHARE_GOODS = "share_goods";
    public static final String BIZ_ID_SHARE_GOODS_NEW = "share_goods_new";
    public static final String BIZ_ID_SHARE_ACTIVITIES = "share_activities";
    public static final String BIZ_ID_SHARE_HOME_PENDING = "share_home_pending";
    public static final String BIZ_ID_SHARE_HOME_PENDING_NEW = "share_home_pending_new";

    public static final String SPM_SHARE_GOODS = "a21wq.23078899";
    public static final String SPM_SHARE_ACTIVITIES = "a21wq.23078959";

    public static final String PAGE_NAME_SHARE_GOODS = "Page_ShareGoods";
    public static final String PAGE_NAME_SHARE_ACTIVITIES = "Page_ShareActivities";

    /**
     * When set, the methods that check it hand each call to this hook with a method-signature
     * string and their arguments, and return its result without running their own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Last successful response. preLoadData clears it and only the success branch of start
     * replaces it, so getLastNewData returns null between a new preload and its successful answer.
     */
    private static ShareInfoResponse3 mSharedInfo;
    /**
     * These four strings are overwritten by every start that finds a URL, before the request is
     * sent. They therefore describe the last requested URL even when that request fails; they
     * begin empty, but a parsed value may be null.
     */
    private static String shareSourceActivityId = "";
    private static String shareSourceExtParams = "";
    private static String shareSourceSpm = "";
    private static String extendParam = "";

    public ShareInfoFetchTask(FlutterChannelManager channelManager) {
        super(channelManager);
    }

    public static void preLoadData(Map<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("preLoadData.(Ljava/util/Map;)V", new Object[]{param});
            return;
        }

        mSharedInfo = null;
        FlutterPreFetchManager.getInstance().preFetchBizData(BIZ_ID_SHARE_GOODS, param);
    }

    public static IShareInfoResponse getLastNewData() {
        if ($ipChange instanceof IpChange) {
            return (IShareInfoResponse) $ipChange.ipc$dispatch("getLastNewData.()Lcom/telnenor/union/app/sharenew/IShareInfoResponse;", new Object[0]);
        }

        return mSharedInfo;
    }

    public static String getLastActivityId() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getLastActivityId.()Ljava/lang/String;", new Object[0]);
        }

        return shareSourceActivityId;
    }

    public static String getLastExtParams() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getLastExtParams.()Ljava/lang/String;", new Object[0]);
        }

        return shareSourceExtParams;
    }

    public static String getLastShareSourceSpm() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getLastShareSourceSpm.()Ljava/lang/String;", new Object[0]);
        }

        return shareSourceSpm;
    }

    public static String getShareExtendParam() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getShareExtendParam.()Ljava/lang/String;", new Object[0]);
        }

        return extendParam;
    }

    /**
     * Guards preloadImgList so images are prefetched at most once while this class stays loaded,
     * whatever later responses arrive.
     */
    private static boolean isFirstLoad = true;

    /**
     * Set when the overlay from showShareHandle is closed; from then on showShareHandle returns
     * without adding another view. Nothing here resets it.
     */
    public static boolean isShowed = false;


    @Override
    public void start(Map<String, Object> stringObjectMap) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("start.(Ljava/util/Map;)V", new Object[]{this, stringObjectMap});

            return;
        }
        Log.d("I flutter", "===============ShareInfoFetchTask start");
        // Without a URL nothing is requested and neither onSuccess nor onFail is called, so no
        // event reaches Flutter for this prefetch.
        if (stringObjectMap.get(KEY_SHARE_INFO_URL) == null) {
            return;
        }
        Log.d("I flutter", "===============ShareInfoFetchTask start .... ");
        String url = stringObjectMap.get(KEY_SHARE_INFO_URL).toString();
        ShareInfoRequest3 shareInfoRequest = new ShareInfoRequest3(url);
        // Copied right after the request's constructor parsed the URL, so these reflect the new
        // request before any answer arrives.
        ShareInfoFetchTask.shareSourceActivityId = shareInfoRequest.getActivityId();
        ShareInfoFetchTask.shareSourceExtParams = shareInfoRequest.getExtParams();
        ShareInfoFetchTask.shareSourceSpm = shareInfoRequest.getSourceSpm();
        ShareInfoFetchTask.extendParam = shareInfoRequest.getExtendParam();
        // The answer is kept and posted to Flutter under the caller's params, which must hold
        // bizId and pre_load_id; a failure is posted as errorCode/errorMsg and told in a dialog.
        shareInfoRequest.sendRequest(new RxMtopRequest.RxMtopResult<ShareInfoResponse3>() {
            @Override
            public void result(RxMtopResponse<ShareInfoResponse3> response) {
                if (response.isReqSuccess && response.result != null) {
                    mSharedInfo = response.result;
                    preloadImgList(response.result);
                    // The response serialized as JSON becomes the first argument, which onSuccess
                    // hands to postChannelEvent as the event payload.
                    onSuccess(JSON.toJSONString(response.result), stringObjectMap);
                } else {
                    JSONObject error = new JSONObject();
                    // A successful call with a null result means decodeResult could not map the
                    // data, hence FAIL_JSON_PARSE; otherwise the server's retCode is passed on.
                    error.put("errorCode", response.isReqSuccess ? "FAIL_JSON_PARSE" : response.retCode);
                    error.put("errorMsg", response.retMsg);
                    // The dialog is requested before the failure is posted, and it appears only
                    // when the current activity is a live MoonFlutterBoostActivity.
                    showErrorDialog(response.retMsg);
                    onFail(error.toJSONString(), stringObjectMap);
                }
            }
        });
    }

    @Override
    public void onSuccess(String bizId, Map<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, bizId, param});

            return;
        }
        Log.d("I flutter", "ShareInfoFetchTask to onSuccess .... " + bizId);
        super.onSuccess(bizId, param);

        postChannelEvent(bizId, param);
    }

    @Override
    public void onFail(String bizId, Map<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, bizId, param});

            return;
        }
        super.onFail(bizId, param);
        postChannelEvent(bizId, param);
    }

    /**
     * Posts under the bizId value taken from param. While delivery reports false, param's
     * pre_load_id is added to waitPostTaskList, and a later delivery reporting true removes it.
     * Both keys must be present in param, since toString is called on each.
     */
    private void postChannelEvent(String bizId, Map<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("postChannelEvent.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, bizId, param});

            return;
        }
        channelManager.postChannelEvent(bizId, param.get("bizId").toString(), param, new AbstractAPIChannel.ChannelEventCallBack() {
            @Override
            public void result(boolean b) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("result.(Z)V", new Object[]{this, Boolean.valueOf(b)});

                    return;
                }
                if (!b) {
                    waitPostTaskList.add(param.get("pre_load_id").toString());
                } else {
                    waitPostTaskList.remove(param.get("pre_load_id").toString());
                }
            }
        });
    }


    public static void showShareHandle() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showShareHandle.()V", new Object[0]);

            return;
        }
        // The overlay is only attached to a live MoonFlutterBoostActivity; any other current
        // activity makes the call a no-op.
        final Activity activity = FlutterBoost.instance().currentActivity();
        if (activity == null || activity.isFinishing() || !(activity instanceof MoonFlutterBoostActivity)) {
            return;
        }

        FrameLayout container = (FrameLayout) (activity.getWindow().getDecorView()
                .findViewById(android.R.id.content));

        // 读取 orange 配置
        JSONObject jsonObject;
        // The same Orange switch picks both the config source here and the parser below, so
        // SkyLeap site data goes to H5HandleHelper and launch config goes to
        // ResourceDataParseHelper.
        if (OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
            jsonObject = SkyLeapManager.getSiteData("small_handler_share_site");
        } else {
            jsonObject = ResourceManager.getLaunchConfigData("moon_share_handle");
        }

        // Checked after the config lookup, so a missing config or an already closed overlay both
        // end here with nothing added.
        if (isShowed || jsonObject == null || container == null) {
            return;
        }

        SuspendView suspendView = new SuspendView(activity);
        suspendView.setPageName(PAGE_NAME_SHARE_GOODS);
        suspendView.setCloseCallBack(new SuspendView.CloseCallBack() {
            @Override
            public void onClose() {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClose.()V", new Object[]{this});
                    return;
                }
                // Because isShowed is static, closing one overlay blocks every later
                // showShareHandle call until other code clears the flag.
                ShareInfoFetchTask.isShowed = true;
            }
        });

        DialogData dialogData;
        if (OrangeConfigCenterManager.getInstance().isUseSkyLeapRequest()) {
            dialogData = H5HandleHelper.getDialogData(jsonObject);
        } else {
            dialogData = ResourceDataParseHelper.parseSource(jsonObject);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The SuspendView fills the activity's content frame and receives its dialog data only
        // after it has been attached.
        container.addView(suspendView, params);
        suspendView.onResume(dialogData);
    }

    private void showErrorDialog(String content) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showErrorDialog.(Ljava/lang/String;)V", new Object[]{this, content});

            return;
        }
        final Activity activity = FlutterBoost.instance().currentActivity();
        if (activity == null || activity.isFinishing() || !(activity instanceof MoonFlutterBoostActivity)) {
            return;
        }

        PrivacyConfig privacyConfig = new PrivacyConfig(activity.getString(R.string.x0), content, activity.getString(R.string.wy));
        privacyConfig.setTitleColor("#FE4800");
        privacyConfig.setNotShowCloseImg(true);
        // Confirming records a click and finishes the activity, so a failed share fetch closes the
        // Flutter page; the isFinishing check skips both steps if the page is already closing.
        privacyConfig.setCenterBtnCallback(new PrivacyDialog.PrivacyCallBack() {
            @Override
            public void callback() {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("callback.()V", new Object[]{this});

                    return;
                }
                if (!activity.isFinishing()) {
                    UTHelper.ShareFlutterPage.clickTaoCodeErrorConfirm();
                    activity.finish();
                }
            }
        });
        // With no close image and a OneButton bottom bar, the center button set above is the
        // dialog's only button.
        PrivacyDialog privacyDialog = new PrivacyDialog(activity, privacyConfig, 0, PrivacyDialog.BottomBarType.OneButton);
        privacyDialog.show();
    }

    private void preloadImgList(final ShareInfoResponse3 result) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("preloadImgList.(Lcom/telnenor/union/app/sharenew/ShareInfoResponse3;)V", new Object[]{this, result});

            return;
        }
        if (!isFirstLoad) {
            return;
        }
        // Cleared before the background work is queued, so a second response arriving meanwhile
        // does not start another preload.
        isFirstLoad = false;
        ThreadUtils.runInBackByFixThread(new Runnable() {
            @Override
            public void run() {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});

                    return;
                }
                Log.d("NA flutter", "preloadImgList preload  start ");
                // A response without marketing pictures still uses up the one-time preload,
                // because isFirstLoad was already cleared.
                if (result.materialMarketingPics == null || result.materialMarketingPics.isEmpty()) {
                    return;
                }

                List<String> imgList = new ArrayList<>();
                // Whole pics lists are added before the size check, so the list can exceed three.
                // With two materials of two pictures each, size is 2 after the first (not above 2)
                // and 4 after the second, which stops the loop.
                for (ShareInfoResponse3.MaterialMarketingPicsBean material : result.materialMarketingPics) {
                    imgList.addAll(material.pics);
                    if (imgList.size() > 2) {
                        break;
                    }
                }
                // Images are prefetched under the common module on the background thread; the
                // listener only logs the completion event and returns true.
                Phenix.instance().preload("common", imgList).completeListener(new IPhenixListener<PrefetchEvent>() {
                    @Override
                    public boolean onHappen(PrefetchEvent event) {
                        if ($ipChange instanceof IpChange) {
                            return (Boolean) $ipChange.ipc$dispatch("onHappen.(Lcom/taobao/phenix/intf/event/PrefetchEvent;)Z", new Object[]{this, event});
                        }

                        Log.d("NA flutter", "preloadImgList preload : " + event.toString());

                        return true;
                    }
                }).fetch();
            }
        });
    }

    /**
     * Routes a name from the patch hook to the superclass by the name's hash code. One known hash
     * goes to super$onFail, the other to super$onSuccess, and any other name throws
     * InstantReloadException; arguments are cast to String and Map in that order.
     */
    public static Object ipc$super(ShareInfoFetchTask task, String name, Object... args) {
        try {
            int hashCode = name.hashCode();
            if (hashCode != -1243516368) {
                if (hashCode != -885429929) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/telnenor/union/app/sharenew/ShareInfoFetchTask"));
                }
                task.super$onFail((String) args[0], (Map) args[1]);
                return null;
            }
            task.super$onSuccess((String) args[0], (Map) args[1]);
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given Throwable unchanged. The cast to T is unchecked, so checked exceptions pass
     * through without being declared or wrapped; the RuntimeException return type only lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These give ipc$super, a static method working on another instance, a way to reach the
     * superclass onFail and onSuccess, which super cannot do from there.
     */
    private void super$onFail(String bizId, Map param) {
        super.onFail(bizId, param);
    }

    private void super$onSuccess(String bizId, Map param) {
        super.onSuccess(bizId, param);
    }
}
