/*
 * Turns share actions into clipboard copies, share dialogs, image downloads or the poster page,
 * shown on the activity that FlutterBoost reports as current; each action is named by a method
 * name and comes with a JSON params string and a channel. Each share case builds a tracking map
 * through addCommonExtParams from the values ShareInfoFetchTask last recorded. It checks
 * write-storage permission before saving images, falling back to showPermissionDialog, and then
 * calls growthCenterTask. growthCenterTask reads the same recorded ext params and, for
 * growth-center shares, sends a request on a background thread; it posts refresh events on
 * EventBus when today's task status is REACHED. Every method except the ImageDownloader
 * constructor first checks the static $ipChange handle and, if it is set, hands its arguments to
 * ipc$dispatch instead of running its own body.
 */
package com.telnenor.union.app.sharenew;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.tools.ThreadUtils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.features.commoditymoments.PasteTaoCodeInCommentsDialog;
import com.telnenor.moon.features.commoditymoments.SaveSuccessDialog;
import com.telnenor.moon.features.home.item.HomeRefreshData;
import com.telnenor.moon.network.deviceInfo.CommonSubmitRequest;
import com.telnenor.moon.utils.CommonUtils;
import com.telnenor.moon.utils.DeviceInfoUtil;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.windvane.jsbridge.model.ShareModel;
import com.telnenor.union.app.infrastructure.executor.AsyncTaskManager;
import com.telnenor.union.app.infrastructure.image.download.IImageDownloader;
import com.telnenor.union.app.infrastructure.image.download.StoragePermissionValidator;
import com.telnenor.union.app.infrastructure.image.download.UniversalImageDownloader;
import com.telnenor.union.app.infrastructure.image.save.ExternalPublicStorageSaver;
import com.telnenor.union.app.personalCenter.model.MineRefreshData;
import com.telnenor.union.app.privacy.PermissionInterface;
import com.telnenor.union.app.privacy.PermissionManager;
import com.telnenor.union.app.privacy.PrivacyUtil;
import com.telnenor.union.app.share.SharePosterActivity;
import com.telnenor.union.app.share.flutter.ImageShareSaverDialog;
import com.telnenor.union.app.share.flutter.TaoCodeShareDialog;
import com.telnenor.union.app.sharenew.growthcenter.GrowthCenterTaskRequest;
import com.telnenor.union.app.sharenew.growthcenter.GrowthCenterTaskResponse;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.FlutterBoost;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShareInfoChannelUtil {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ShareInfoChannelUtil";

    /**
     * Single entry point keyed by methodName; the fields read from params depend on the case, and
     * channel picks the share target. Any exception thrown inside the try, including a
     * NullPointerException from switching on a null methodName or channel, is caught at the end
     * and only logged. That catch also skips every step that would have followed the failing one
     * in that case.
     */
    public static void call(String methodName, String params, String channel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("call.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{methodName, params, channel});
            return;
        }
        Log.d(TAG, "params:  " + params);
        // The activity may be null when no page is in front; UI cases then do nothing, but the
        // share cases still reach growthCenterTask because it sits outside their activity checks.
        Activity activity = FlutterBoost.instance().currentActivity();
        try {
            switch (methodName) {
                case "share_goods_data_retry":
                    // Needs no activity: the params object is converted to a plain Map and handed
                    // to the preload again.
                    ShareInfoFetchTask.preLoadData(JSON.toJavaObject(JSON.parseObject(params), Map.class));
                    break;
                case "goto_poster": {
                    IShareInfoResponse shareInfo = null;
                    String shareText = "";
                    // If parsing fails partway the error is logged and the page still opens with
                    // whatever was read, e.g. share_text read but share_info malformed gives the
                    // text with a null shareInfo.
                    try {
                        shareText = JSON.parseObject(params).getString("share_text");
                        // share_info holds a nested JSON string, so it is parsed a second time
                        // into ShareInfoResponse3, which is assigned here as an
                        // IShareInfoResponse.
                        shareInfo = JSON.parseObject(JSON.parseObject(params).getString("share_info"), ShareInfoResponse3.class);
                    } catch (Exception e2) {
                        UNWManager.getInstance().getLogger().error("ShareInfoResponse3", "decodeResult error", e2.getMessage());
                    }
                    SharePosterActivity.openPage(shareText, shareInfo);
                    break;
                }
                case "browser_save_images":
                    if (activity != null) {
                        // Without write-storage permission only the permission dialog appears;
                        // nothing in this path retries the download after the user grants it.
                        if (!PrivacyUtil.hasWriteExternalStorage(activity)) {
                            showPermissionDialog(activity);
                            break;
                        }
                        JSONObject jsonData = JSON.parseObject(params);
                        ToastUtil.showToast(activity, R.string.u7);
                        // A new downloader is built on each call from the shared singletons, and
                        // its result comes back through ImageDownloader, which holds the activity
                        // only weakly.
                        UniversalImageDownloader downloader = new UniversalImageDownloader(ImageLoader.getInstance(), ExternalPublicStorageSaver.getInstance(), AsyncTaskManager.getInstance());
                        downloader.download(jsonData.getString("img"), new ImageDownloader(activity));
                    }
                    break;
                case "share_copy_taocode": {
                    // Read before the activity check, so malformed params throw here and are
                    // logged by the outer catch even when no activity is present.
                    String taoCode = JSON.parseObject(params).getString("taocode");
                    if (activity != null) {
                        HashMap<String, String> extMap = new HashMap<>(5);
                        addCommonExtParams(channel, "taocode", extMap, params);
                        // 0: friend, 1: normal activity, 2: ele activity, 3: moment
                        int channelIdx;
                        // Example: "ELE_ACTIVITY" maps to 2 and takes the same copy-and-dialog
                        // branch as "friend". Any unrecognised channel maps to -1, shows no
                        // dialog, but still submits device info and runs growthCenterTask.
                        switch (channel) {
                            case "friend":
                                channelIdx = 0;
                                break;
                            case "moment":
                                channelIdx = 3;
                                break;
                            case "NORMAL_ACTIVITY":
                                channelIdx = 1;
                                break;
                            case "ELE_ACTIVITY":
                                channelIdx = 2;
                                break;
                            default:
                                channelIdx = -1;
                                break;
                        }
                        if (channelIdx == 0 || channelIdx == 1 || channelIdx == 2) {
                            CommonUtils.copyToClipboard(taoCode);
                            TaoCodeShareDialog.show(activity, taoCode, activity.getResources().getString(R.string.gi), R.drawable.ny, extMap);
                        } else if (channelIdx == 3) {
                            PasteTaoCodeInCommentsDialog.showPasteTaoCodeInCommentsDialog(activity, PasteTaoCodeInCommentsDialog.DialogType.Click_Copy_Taocode_Btn, taoCode, extMap);
                        }
                        // Submitted for every channel value, including -1, as long as an activity
                        // exists.
                        DeviceInfoUtil.commonSubmitDeviceInfo(CommonSubmitRequest.UserAction.USER_SHARE);
                    }
                    growthCenterTask();
                    break;
                }
                // Ignores the channel argument: tracking is always tagged "friend" with type
                // "ios14_tao_code", and the copied text comes from copy_text rather than taocode.
                case "copy_ios14_tao_code":
                    if (activity != null) {
                        String ios14Tao = JSON.parseObject(params).getString("copy_text");
                        HashMap<String, String> extMap = new HashMap<>(5);
                        addCommonExtParams("friend", "ios14_tao_code", extMap, params);
                        CommonUtils.copyToClipboard(ios14Tao);
                        TaoCodeShareDialog.show(activity, ios14Tao, activity.getResources().getString(R.string.gi), R.drawable.ny, extMap);
                        DeviceInfoUtil.commonSubmitDeviceInfo(CommonSubmitRequest.UserAction.USER_SHARE);
                    }
                    growthCenterTask();
                    break;
                // Same channel mapping as share_copy_taocode, but the 0-2 branch copies the free
                // text field with a different title and icon. The moment branch copies nothing
                // here and passes both the text and the tao code to SaveSuccessDialog.
                case "share_copy_text":
                    if (activity != null) {
                        JSONObject jsonObject = JSON.parseObject(params);
                        String copy = jsonObject.getString("text");
                        String taoCode = jsonObject.getString("taocode");
                        HashMap<String, String> extMap = new HashMap<>(5);
                        addCommonExtParams(channel, "copy_text", extMap, params);
                        int channelIdx;
                        switch (channel) {
                            case "friend":
                                channelIdx = 0;
                                break;
                            case "moment":
                                channelIdx = 3;
                                break;
                            case "NORMAL_ACTIVITY":
                                channelIdx = 1;
                                break;
                            case "ELE_ACTIVITY":
                                channelIdx = 2;
                                break;
                            default:
                                channelIdx = -1;
                                break;
                        }
                        if (channelIdx == 0 || channelIdx == 1 || channelIdx == 2) {
                            CommonUtils.copyToClipboard(copy);
                            TaoCodeShareDialog.show(activity, copy, activity.getResources().getString(R.string.gk), R.drawable.nz, extMap);
                        } else if (channelIdx == 3) {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTaoCodeStr(taoCode);
                            shareModel.setShareInfo(copy);
                            SaveSuccessDialog.showSaveTaoCodeAndImgSuccessDialog(activity, shareModel, extMap);
                        }
                        DeviceInfoUtil.commonSubmitDeviceInfo(CommonSubmitRequest.UserAction.USER_SHARE);
                    }
                    growthCenterTask();
                    break;
                case "share_save_pics":
                    if (activity != null) {
                        HashMap<String, String> extMap = new HashMap<>(5);
                        addCommonExtParams(channel, "save_imgs", extMap, params);
                        int channelIdx;
                        switch (channel) {
                            case "friend":
                                channelIdx = 0;
                                break;
                            case "moment":
                                channelIdx = 3;
                                break;
                            case "NORMAL_ACTIVITY":
                                channelIdx = 1;
                                break;
                            case "ELE_ACTIVITY":
                                channelIdx = 2;
                                break;
                            default:
                                channelIdx = -1;
                                break;
                        }
                        // The storage permission check guards only channels 0-2; the moment branch
                        // below hands the image list to SaveSuccessDialog without checking
                        // permission here.
                        if (channelIdx == 0 || channelIdx == 1 || channelIdx == 2) {
                            if (!PrivacyUtil.hasWriteExternalStorage(activity)) {
                                showPermissionDialog(activity);
                            } else {
                                JSONObject jsonObject = JSON.parseObject(params);
                                // If params parse to null or have no pics array, the download is
                                // skipped silently, while device info is still submitted and
                                // growthCenterTask still runs.
                                if (!(jsonObject == null || jsonObject.getJSONArray("pics") == null)) {
                                    // Passes false for the boolean flag; share_text_and_pics
                                    // passes true at the same position after copying its text.
                                    ImageShareSaverDialog.startDownloading(activity, jsonObject.getJSONArray("pics").toJavaList(String.class), false, extMap, activity.getResources().getString(R.string.vl));
                                }
                            }
                        } else if (channelIdx == 3) {
                            JSONObject jsonObject = JSON.parseObject(params);
                            ShareModel shareModel = new ShareModel();
                            // pics is read back as a string and re-parsed into a List<String>, so
                            // a missing pics array yields a null list rather than an exception at
                            // this point.
                            shareModel.setImgList(JSON.parseArray(jsonObject.getString("pics"), String.class));
                            shareModel.setTaoCodeStr(jsonObject.getString("taocode"));
                            SaveSuccessDialog.showSaveTaoCodeAndImgSuccessDialog(activity, shareModel, extMap);
                        }
                        DeviceInfoUtil.commonSubmitDeviceInfo(CommonSubmitRequest.UserAction.USER_SHARE);
                    }
                    growthCenterTask();
                    break;
                case "share_text_and_pics":
                    if (activity != null) {
                        HashMap<String, String> extMap = new HashMap<>(5);
                        addCommonExtParams(channel, "all_share", extMap, params);
                        int channelIdx;
                        switch (channel) {
                            case "friend":
                                channelIdx = 0;
                                break;
                            case "moment":
                                channelIdx = 3;
                                break;
                            case "NORMAL_ACTIVITY":
                                channelIdx = 1;
                                break;
                            case "ELE_ACTIVITY":
                                channelIdx = 2;
                                break;
                            default:
                                channelIdx = -1;
                                break;
                        }
                        // Like share_save_pics, but the 0-2 branch first copies text to the
                        // clipboard and then downloads the pics.
                        if (channelIdx == 0 || channelIdx == 1 || channelIdx == 2) {
                            if (!PrivacyUtil.hasWriteExternalStorage(activity)) {
                                showPermissionDialog(activity);
                            } else {
                                JSONObject obj = JSON.parseObject(params);
                                if (obj != null) {
                                    CommonUtils.copyToClipboard(obj.getString("text"));
                                    // obj is null-checked but pics is not: without a pics array
                                    // this throws after the text has already been copied, and
                                    // device info submission and growthCenterTask are then
                                    // skipped.
                                    ImageShareSaverDialog.startDownloading(activity, obj.getJSONArray("pics").toJavaList(String.class), true, extMap, activity.getResources().getString(R.string.vm));
                                }
                            }
                        } else if (channelIdx == 3) {
                            // No null check here, so params that parse to null throw and end up in
                            // the outer catch.
                            JSONObject obj = JSON.parseObject(params);
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTaoCodeStr(obj.getString("taocode"));
                            shareModel.setShareInfo(obj.getString("text"));
                            shareModel.setImgList(JSON.parseArray(obj.getString("pics"), String.class));
                            SaveSuccessDialog.showSaveTaoCodeAndImgSuccessDialog(activity, shareModel, extMap);
                        }
                        DeviceInfoUtil.commonSubmitDeviceInfo(CommonSubmitRequest.UserAction.USER_SHARE);
                    }
                    growthCenterTask();
                    break;
                default:
                    break;
            }
        } catch (Exception e3) {
            // Logs under TAG with methodName as the sub-key, so failures from different actions
            // can be told apart.
            UNWManager.getInstance().getLogger().error(TAG, methodName, e3.getMessage());
        }
    }

    /**
     * Writes six tracking keys into extMap. A channel containing "ACTIVITY" (NORMAL_ACTIVITY,
     * ELE_ACTIVITY) is stored under sharePanelType, any other under tab. Example: channel "moment"
     * and type "taocode" give tab=moment, type=taocode, the three values read from
     * ShareInfoFetchTask's getters, and params with the raw JSON string. A null channel throws
     * here, before the caller's channel switch.
     */
    private static void addCommonExtParams(String channel, String type, Map<String, String> extMap, String params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addCommonExtParams.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/lang/String;)V", new Object[]{channel, type, extMap, params});
            return;
        }
        if (channel.contains("ACTIVITY")) {
            extMap.put("sharePanelType", channel);
        } else {
            extMap.put("tab", channel);
        }
        extMap.put("type", type);
        extMap.put("activityId", ShareInfoFetchTask.getLastActivityId());
        extMap.put("extParams", ShareInfoFetchTask.getLastExtParams());
        extMap.put("spm", ShareInfoFetchTask.getLastShareSourceSpm());
        extMap.put("params", params);
    }

    /**
     * Unlike the other methods, this guard is written inverted: the body runs when $ipChange is
     * null, and dispatch runs otherwise.
     */
    private static void showPermissionDialog(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            new PermissionManager(activity, new PermissionInterface() {
                // The anonymous class carries its own static $ipChange, separate from the outer
                // class's handle, so its methods are dispatched independently.
                public static transient volatile IpChange $ipChange;

                @Override
                public void openPermissionRequest() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("openPermissionRequest.()V", new Object[]{this});
                        return;
                    }
                    // Runs the storage permission check against the activity that triggered the
                    // dialog, captured from the enclosing method.
                    new StoragePermissionValidator().checkRequiredPermission(activity);
                }

                @Override
                public void closePermissionRequest() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("closePermissionRequest.()V", new Object[]{this});
                    }
                }
            }).showReadWritePermissionDialog();
        } else {
            ipChange.ipc$dispatch("showPermissionDialog.(Landroid/app/Activity;)V", new Object[]{activity});
        }
    }

    /**
     * Download callback used by browser_save_images. The weak reference lets the activity be
     * collected while a download is still pending, and results that arrive after that are dropped
     * without a toast.
     */
    public static class ImageDownloader implements IImageDownloader.ImageDownloadCallback {
        public static transient volatile IpChange $ipChange;
        private final WeakReference<Activity> mOwnerActivity;

        /**
         * Private, so instances are created only inside ShareInfoChannelUtil.
         */
        private ImageDownloader(Activity activity) {
            this.mOwnerActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@Nullable Uri uri) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccess.(Landroid/net/Uri;)V", new Object[]{this, uri});
                return;
            }
            Activity activity = this.mOwnerActivity.get();
            if (activity != null) {
                // A null uri counts as a failure and shows the same toast as onFailure; a non-null
                // uri shows the success toast.
                if (uri == null) {
                    ToastUtil.showToast(activity, R.string.qp);
                } else {
                    ToastUtil.showToast(activity, R.string.qo);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onFailure.(Ljava/lang/String;)V", new Object[]{this, message});
            } else if (this.mOwnerActivity.get() != null) {
                ToastUtil.showToast(this.mOwnerActivity.get(), R.string.qp);
            }
        }
    }

    /**
     * Acts only when the last recorded ext params form a JSON object whose isFromGrowthCenter
     * value reads as the string "true". Empty ext params, a different value or unparseable JSON
     * all do nothing, and parse errors are swallowed by the empty catch at the end.
     */
    private static void growthCenterTask() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("growthCenterTask.()V", new Object[0]);
            return;
        }
        String pExtParams = ShareInfoFetchTask.getLastExtParams();
        if (!TextUtils.isEmpty(pExtParams)) {
            try {
                SafeJSONObject mParams = new SafeJSONObject(pExtParams);
                if (mParams.has("isFromGrowthCenter") && TextUtils.equals(mParams.optString("isFromGrowthCenter"), "true")) {
                    // The request runs on a background fixed thread, so the calling share action
                    // returns without waiting for it.
                    ThreadUtils.runInBackByFixThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            // The raw ext params string, not the parsed object, is what the
                            // growth-center request receives.
                            new GrowthCenterTaskRequest(pExtParams).sendRequest(response -> {
                                IpChange lambdaChange = $ipChange;
                                if (lambdaChange != null && lambdaChange instanceof IpChange) {
                                    lambdaChange.ipc$dispatch("lambda$run$0.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{response});
                                    return;
                                }
                                // Continues only when the request succeeded and both result and
                                // its process are present; any other response is ignored.
                                if (response != null && response.isReqSuccess && response.result != null && ((GrowthCenterTaskResponse) response.result).getProcess() != null) {
                                    try {
                                        String currentTime = ((GrowthCenterTaskResponse) response.result).getProcess().getCurrentTime();
                                        String state = "";
                                        // Only the day part is compared: parse reads just the
                                        // leading yyyy-MM-dd text, so a currentTime that carries a
                                        // time of day after it still parses to midnight of that
                                        // day.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date = format.parse(currentTime);
                                        List<GrowthCenterTaskResponse.ProcessesDTO> processList = ((GrowthCenterTaskResponse) response.result).getProcess().getProcesses();
                                        if (processList != null && processList.size() != 0) {
                                            // status of the entry matching the current day
                                            for (GrowthCenterTaskResponse.ProcessesDTO process : processList) {
                                                // An equal compareTo means the entry falls on the
                                                // same day as currentTime; the first match wins. If
                                                // no entry matches, state stays empty and nothing is
                                                // posted. An entry with an unparseable time throws,
                                                // ending the loop inside the empty catch.
                                                if (date.compareTo(format.parse(process.getTime())) == 0) {
                                                    state = process.getStatus();
                                                    break;
                                                }
                                            }
                                            if (TextUtils.equals(state, "REACHED")) {
                                                // Both events are built with true and posted to the
                                                // default EventBus, so subscribers to either type
                                                // receive them; any failure in this block is
                                                // swallowed without a log.
                                                MineRefreshData mineData = new MineRefreshData(true);
                                                HomeRefreshData refreshData = new HomeRefreshData(true);
                                                EventBus.getDefault().post(mineData);
                                                EventBus.getDefault().post(refreshData);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }
}
