/*
 * Singleton that runs a real-identity check in two steps: it asks RealIdentityTokenRequest for a
 * token model, then starts verification with a verifyToken and turns the audit outcome into a JSON
 * result. The verification step needs a token, so callers call startRealIdentityRequest first and
 * getRealIdentityResult second. Token failures and setup exceptions are logged and passed to
 * RealIdentityRequestListener. Exceptions from the verification step are only logged. Each
 * finished verification is also sent as a custom tracking event when the tracking service exists.
 */
package com.telnenor.union.app.aalogin;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPDetail;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.telnenor.union.app.aalogin.model.RealIdentityTokenModel;
import com.telnenor.union.app.aalogin.repository.RealIdentityTokenRequest;
import com.telnenor.union.realidentity.UNWRPVerify;
import com.telnenor.union.realidentity.UNWRPVerifyState;

import java.util.HashMap;
import java.util.Map;

public class RealIdentityRequestManager {

    private static final String TAG = "RealIdentityRequestManager";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static RealIdentityRequestManager mInstance;

    private RealIdentityRequestManager() {

    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the lock, stops two threads that both saw null from each creating an instance.
     */
    public static RealIdentityRequestManager getInstance() {
        if (mInstance == null) {
            synchronized (RealIdentityRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RealIdentityRequestManager();
                }
            }
        }
        return mInstance;
    }

    public interface RealIdentityResultListener {
        void onFinish(JSONObject result);
    }

    public interface RealIdentityRequestListener {
        void onRequestSuccess(RealIdentityTokenModel model);
        void onRequestFailed(String errorMsg);
    }

    public void startRealIdentityRequest(Map<String, String> params, RealIdentityRequestListener requestListener) {
        try {
            RealIdentityTokenRequest req = new RealIdentityTokenRequest();
            // Success needs a non-null model whose isCheckResult is true. A null model or a false
            // check gets the fixed error message instead. The lambda has to return a value, and it
            // returns null in every case.
            req.requestByParams(params, model -> {
                if (null != model && model.isCheckResult()) {
                    if (requestListener != null) {
                        requestListener.onRequestSuccess(model);
                    }
                } else {
                    String errorMsg = "error: failed to get verifyToken";
                    UNWManager.getInstance().getService(IUNWWrapLogger.class).error(TAG, "startRealIdentityRequest", errorMsg);
                    if (requestListener != null) {
                        requestListener.onRequestFailed(errorMsg);
                    }
                }
                return null;
            });
        } catch (Exception e) {
            String errorMsg = "startRealIdentityRequest exception:" + e.getMessage();
            UNWManager.getInstance().getService(IUNWWrapLogger.class).error(TAG, "startRealIdentityRequest", errorMsg);
            if (requestListener != null) {
                requestListener.onRequestFailed(errorMsg);
            }
        }
    }

    /**
     * type 0 starts a web-view flow and type 1 a native flow. Any other value starts nothing, so
     * resultListener is never called. Exceptions here are only logged and the listener is not
     * told.
     */
    public void getRealIdentityResult(Activity activity, String verifyToken, int type, RealIdentityResultListener resultListener) {
        try {
            // One result object, captured by the event listener and filled only when verification
            // finishes.
            final JSONObject result = new JSONObject();
            RPEventListener listener = new RPEventListener() {
                @Override
                public void onFinish(RPResult auditStatus, RPDetail detail) {
                    // Maps each known audit status to a state value. Any status not listed becomes
                    // RPStateUnknown.
                    switch (auditStatus) {
                        case AUDIT_PASS:
                            result.put("state", UNWRPVerifyState.RPStatePass.getState());
                            break;
                        case AUDIT_FAIL:
                            result.put("state", UNWRPVerifyState.RPStateFail.getState());
                            break;
                        case AUDIT_NOT:
                            result.put("state", UNWRPVerifyState.RPStateNotVerify.getState());
                            break;
                        case AUDIT_IN_AUDIT:
                            result.put("state", UNWRPVerifyState.RPStateInAudit.getState());
                            break;
                        case AUDIT_EXCEPTION:
                            result.put("state", UNWRPVerifyState.RPStateException.getState());
                            break;
                        default:
                            result.put("state", UNWRPVerifyState.RPStateUnknown.getState());
                            break;
                    }
                    // The code, sub-code and message from detail are copied for every status,
                    // including a pass.
                    result.put("errCode", detail.getCode());
                    result.put("subErrorCode", detail.getSubCode());
                    result.put("errMsg", detail.getMsg());

                    // The caller receives the result before the tracking event is built.
                    if (resultListener != null) {
                        resultListener.onFinish(result);
                    }
                    // track
                    Map<String ,String> track = new HashMap<>();
                    // The tracked status is read back from the state stored above, so tracking and
                    // caller always agree.
                    track.put("status", result.getString("state"));
                    track.put("errCode", detail.getCode());
                    track.put("subErrorCode", detail.getSubCode());
                    track.put("errMsg", detail.getMsg());

                    // Tracking is skipped when no IUTAction service is registered.
                    IUTAction utAction = UNWManager.getInstance().getService(IUTAction.class);
                    if (utAction != null) {
                        utAction.customEvent("Page_AccountCompliance", "authentication_result", track);
                    }
                }
            };

            UNWRPVerify verify = new UNWRPVerify();
            if (type == 0) {
                verify.startRpByWebView(activity, verifyToken, listener);
            } else if (type == 1) {
                verify.startRpByNative(activity, verifyToken, listener);
            }

        } catch (Exception e) {
            String errorMsg = "getRealIdentityResult exception: " + e.getMessage();
            UNWManager.getInstance().getService(IUNWWrapLogger.class).error(TAG, "getRealIdentityResult", errorMsg);
        }
    }
}
