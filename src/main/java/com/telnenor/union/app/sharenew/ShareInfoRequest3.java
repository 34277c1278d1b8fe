/*
 * Builds and decodes the POST call for share information. The constructor turns a share URL into a
 * url parameter, an optional activityId parameter and an extendParam JSON string, and keeps the
 * parsed values that ShareInfoFetchTask reads right after construction. decodeResult later maps
 * the response's data object into a ShareInfoResponse3. The performance marks in the constructor
 * and in decodeResult time the span between them.
 */
package com.telnenor.union.app.sharenew;

import telnenor.com.unwbase.UNWManager;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.flutter.FlutterPerformanceLogger;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.CommonUtils;
import com.telnenor.moon.utils.UnionLensUtil;
import com.telnenor.union.app.rxnetwork.ApiInfo;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class ShareInfoRequest3 extends RxMtopRequest<ShareInfoResponse3> {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ShareInfoRequest";

    private static final String PARAM_KEY_URL = "url";
    private static final String PARAM_KEY_SPM = "spm";
    private static final String PARAM_KEY_SCM = "scm";
    private static final String PARAM_KEY_SHARE_PARAM = "ext_share_param";
    private static final String PARAM_KEY_EXTPARAMS = "moonExtParams";
    private static final String PARAM_KEY_MD5_TEXT = "md5Text";

    /**
     * Filled only by the constructor; the getters below return them unchanged.
     */
    private String mActivityId;
    private String mMoonExtParams;
    private String mExtShareParams;
    private String mSourceSpm;
    private String extendParam;

    public String getActivityId() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getActivityId.()Ljava/lang/String;", new Object[]{this});
        }
        return mActivityId;
    }

    public String getExtParams() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getExtParams.()Ljava/lang/String;", new Object[]{this});
        }
        return mMoonExtParams;
    }

    public String getSourceSpm() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getSourceSpm.()Ljava/lang/String;", new Object[]{this});
        }
        return mSourceSpm;
    }

    public String getExtendParam() {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getExtendParam.()Ljava/lang/String;", new Object[]{this});
        }
        return extendParam;
    }

    public ShareInfoRequest3(@NonNull String url) {
        // Starts a timer under the same key that decodeResult ends, so the measured span runs from
        // construction to decoding.
        FlutterPerformanceLogger.Companion.monitorStart("ShareInfoRequest3", System.currentTimeMillis());
        setApiInfo(ApiInfo.SHARE_INFO_V3);
        enablePost(true);

        // The url is rewritten first, so the url parameter and every query value read below come
        // from the rewritten form.
        url = UnionLensUtil.appendUrlUnionLens(url);
        appendParam(PARAM_KEY_URL, url);
        SafeJSONObject extendParams = new SafeJSONObject();
        // The default scm is sent unless the URL carries a non-empty scm of its own, which
        // replaces it.
        final String DEFAULT_SCM = "20140618.1.01010001.s101c6";
        extendParams.put(PARAM_KEY_SCM, DEFAULT_SCM);
        mSourceSpm = "";
        try {
            Uri uri = Uri.parse(url);
            String spm = uri.getQueryParameter(PARAM_KEY_SPM);
            String scm = uri.getQueryParameter(PARAM_KEY_SCM);
            if (!TextUtils.isEmpty(spm)) {
                extendParams.put(PARAM_KEY_SPM, spm);
                mSourceSpm = spm;
            }
            if (!TextUtils.isEmpty(scm)) {
                extendParams.put(PARAM_KEY_SCM, scm);
            }

            // Runs before the share params are copied, so a key named abtest or trans in
            // ext_share_param overwrites these values, as it would spm or scm.
            appendExtraInfo(extendParams, url);

            // getQueryParameter returns null when the parameter is absent, so mMoonExtParams can
            // end up null here while mActivityId stays empty; if parsing throws before this point,
            // both stay null.
            mMoonExtParams = "";
            mActivityId = "";
            mMoonExtParams = uri.getQueryParameter(PARAM_KEY_EXTPARAMS);
            if (!TextUtils.isEmpty(mMoonExtParams)) {
                extendParams.put(PARAM_KEY_EXTPARAMS, mMoonExtParams);
                // moonExtParams is itself JSON. Its activityId is sent both inside extendParam's
                // moonExtParams and as a top-level activityId parameter.
                SafeJSONObject safeJSONObject = new SafeJSONObject(mMoonExtParams);
                mActivityId = safeJSONObject.optString("activityId");
                if (!TextUtils.isEmpty(mActivityId)) {
                    appendParam("activityId", mActivityId);
                }
            }
            mExtShareParams = uri.getQueryParameter(PARAM_KEY_SHARE_PARAM);
            if (!TextUtils.isEmpty(mExtShareParams)) {

                JSONObject shareParams = JSON.parseObject(mExtShareParams);
                // Keys are renamed as they are copied: for {"type":"img","text":"Hi","k":"v"},
                // extendParams gets shareType=img, title=Hi and k=v.
                for (String key : shareParams.keySet()) {
                    if (TextUtils.equals("type", key)) {
                        extendParams.put("shareType", shareParams.getString(key));
                    } else if (TextUtils.equals("text", key)) {
                        extendParams.put("title", shareParams.getString(key));
                    } else {
                        extendParams.put(key, shareParams.getString(key));
                    }
                }
            }

            String host = uri.getHost();
            // Any host containing uland, not only an exact match, adds the src marker.
            if (!TextUtils.isEmpty(host) && host.contains("uland")) {
                extendParams.put("src", "tblm_lmapp");
            }

            String textKey = uri.getQueryParameter(PARAM_KEY_MD5_TEXT);
            if (!TextUtils.isEmpty(textKey)) {
                // md5Text names a locally stored text, which is sent as oriText only when the
                // lookup returns a non-empty value.
                String text = CommonUtils.readLocalConfig(textKey);
                if (!TextUtils.isEmpty(text)) {
                    extendParams.put("oriText", text);
                }
            }
        } catch (Exception e) {
            // A failure partway keeps whatever was already put into extendParams, and the request
            // is still built with it.
            Log.e(TAG, "parsing url failed", e);
        }

        // The same object is serialized for the request parameter and for the getter, so both
        // carry identical content.
        appendParam("extendParam", extendParams.toString());
        extendParam = extendParams.toString();
    }


    private void appendExtraInfo(SafeJSONObject extendParams, String url) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("appendExtraInfo.(Lcom/alimamaunion/base/safejson/SafeJSONObject;Ljava/lang/String;)V", new Object[]{this, extendParams, url});
            return;
        }

        // abtest is sent only when there are active AB values. trans is always added, as a JSON
        // string nested inside extendParams rather than as an object.
        String allActiveABInfo = UTHelper.getAllActiveABInfo();
        if (!TextUtils.isEmpty(allActiveABInfo)) {
            //abtest
            extendParams.put("abtest", allActiveABInfo);
        }

        //trans
        JSONObject transJSON = new JSONObject();
        transJSON.put("os", "Android");
        transJSON.put("app_version", "9.16.3");
        extendParams.put("trans", transJSON.toJSONString());
    }

    @Override
    public ShareInfoResponse3 decodeResult(SafeJSONObject json) {
        if ($ipChange instanceof IpChange) {
            return (ShareInfoResponse3) $ipChange.ipc$dispatch("decodeResult.(Lcom/alimamaunion/base/safejson/SafeJSONObject;)Lcom/telnenor/union/app/sharenew/ShareInfoResponse3;", new Object[]{this, json});
        }

        FlutterPerformanceLogger.Companion.monitorEnd("ShareInfoRequest3", System.currentTimeMillis());
        try {
            // Reads shareText and shortTaoBaoToken at the top level and reports a monitor error
            // when text is present but the token is empty. This only logs and does not stop
            // decoding.
            if (!TextUtils.isEmpty(json.optString("shareText")) && TextUtils.isEmpty(json.optString("shortTaoBaoToken"))) {
                HashMap params = new HashMap<>(3);
                params.put("exptype", "NA_shortTaoBaoToken_is_null");
                params.put("info", "NA shortTaoBaoToken is null:  " + json.optString("itemId") + ",  " + json.optString("shareText"));
                UNWManager.getInstance().getLogger().error("flutter_exception_monitor", "exception", "", "", "", params);
            }

            // Only the data object is mapped to ShareInfoResponse3. Any exception in this block is
            // logged and null is returned, which ShareInfoFetchTask reports as FAIL_JSON_PARSE
            // when the request itself succeeded.
            return JSON.parseObject(json.optJSONObject("data").toString(), ShareInfoResponse3.class);
        } catch (Exception e) {
            UNWManager.getInstance().getLogger().error("ShareInfoResponse3", "decodeResult error", e.getMessage());
        }
        return null;
    }

    /**
     * No method name is routed here: every call throws InstantReloadException carrying the name
     * and its hash code, which rethrow$ passes on unchanged.
     */
    public static Object ipc$super(ShareInfoRequest3 request, String name, Object... args) {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/alimama/union/app/sharenew/ShareInfoRequest3"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
