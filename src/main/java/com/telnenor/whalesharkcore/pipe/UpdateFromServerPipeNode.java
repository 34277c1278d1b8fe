/*
 * Pipeline step that sends the activation request asynchronously unless the context forbids it,
 * then returns the input result at once. On success, the response's "data" object is parsed into a
 * WhaleSharkServerResponse and stored in the context. An AB result is then built from it, reported
 * to any pending async callback, and saved to the shared store. On failure the error is logged and
 * any pending callback gets false with code MTOP_FAIL. Each callback is cleared after firing, so
 * it completes at most once, including when GetResultPipeNode already used it.
 */
package com.telnenor.whalesharkcore.pipe;

import android.util.Log;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateContext;
import com.telnenor.whalesharkcore.model.WhaleSharkError;
import com.telnenor.whalesharkcore.model.WhaleSharkServerResponse;
import com.telnenor.whalesharkcore.util.WhaleSharkStore;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFromServerPipeNode extends AbstractPipeNode {
    public static transient volatile IpChange $ipChange;

    public static UpdateFromServerPipeNode getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UpdateFromServerPipeNode) ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/whalesharkcore/pipe/UpdateFromServerPipeNode;", new Object[0]);
        }
        return new UpdateFromServerPipeNode();
    }

    @Override // com.telnenor.whalesharkcore.pipe.AbstractPipeNode
    public WhaleSharkABResult execute(WhaleSharkABResult result, WhaleSharkActivateContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkABResult) ipChange.ipc$dispatch("execute.(Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateContext;)Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;", new Object[]{this, result, context});
        }
        // The flag is set by ThrottleUpdateFromServerPipeNode.
        if (context.isForbidUpdateFromServer()) {
            return result;
        }
        // The anonymous callback captures context and runs after execute has returned.
        sendMainMtop(context, new MainMtopCallback() {
            public static transient volatile IpChange $ipChange;

            @Override // com.telnenor.whalesharkcore.pipe.UpdateFromServerPipeNode.MainMtopCallback
            public void onSuccess(WhaleSharkServerResponse serverResponse) {
                IpChange innerChange = $ipChange;
                if (innerChange != null && innerChange instanceof IpChange) {
                    innerChange.ipc$dispatch("onSuccess.(Lcom/telnenor/whalesharkcore/model/WhaleSharkServerResponse;)V", new Object[]{this, serverResponse});
                    return;
                }
                context.setResponse(serverResponse);
                UpdateFromServerPipeNode.this.handleActivateMtopSuccess(context);
            }

            @Override // com.telnenor.whalesharkcore.pipe.UpdateFromServerPipeNode.MainMtopCallback
            public void onFailure(WhaleSharkError error) {
                IpChange innerChange = $ipChange;
                if (innerChange != null && innerChange instanceof IpChange) {
                    innerChange.ipc$dispatch("onFailure.(Lcom/telnenor/whalesharkcore/model/WhaleSharkError;)V", new Object[]{this, error});
                    return;
                }
                context.setError(error);
                UpdateFromServerPipeNode.this.handleActivateMtopFailure(context);
            }
        });
        // Returned before the request finishes; the server answer never changes this return value.
        return result;
    }

    public void handleActivateMtopSuccess(WhaleSharkActivateContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleActivateMtopSuccess.(Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateContext;)V", new Object[]{this, context});
            return;
        }
        WhaleSharkServerResponse serverResponse = context.getResponse();
        // A response without a shunt result map does nothing: no callback fires, nothing is saved,
        // and a pending callback stays pending.
        if (serverResponse != null && serverResponse.getShuntResultMap() != null) {
            WhaleSharkABResult finalResult = WhaleSharkABResult.buildABResult(serverResponse, context);
            if (context.getAsyncActivateCallback() != null) {
                // The callback runs before the save. If it throws, the listener's catch does not
                // report it again and saveABResult is skipped.
                context.getAsyncActivateCallback().onComplete(true, finalResult, context, new HashMap());
                context.setAsyncActivateCallback(null);
            }
            // Saved even when GetResultPipeNode already answered the callback, so the store still
            // receives the newer result.
            WhaleSharkStore.getSharedStore().saveABResult(finalResult, context);
        }
    }

    public void handleActivateMtopFailure(WhaleSharkActivateContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("handleActivateMtopFailure.(Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateContext;)V", new Object[]{this, context});
            return;
        }
        // Relies on onFailure having set the error in the context just before this call.
        Log.e(getClass().getName(), String.format("\u6fc0\u6d3b/\u66f4\u65b0\u5b9e\u9a8cmtop\u8bf7\u6c42\u5931\u8d25\uff0c%s", context.getError().toString()));
        if (context.getAsyncActivateCallback() != null) {
            HashMap errorInfo = new HashMap();
            // Always MTOP_FAIL here; the server's own code reaches only the log and the context's
            // error.
            errorInfo.put("code", "MTOP_FAIL");
            context.getAsyncActivateCallback().onComplete(false, null, context, errorInfo);
            context.setAsyncActivateCallback(null);
        }
    }

    /**
     * One of these runs per request. onFailure also runs if the mtop instance is missing or the
     * listener throws before either has run.
     */
    private interface MainMtopCallback {
        void onFailure(WhaleSharkError whaleSharkError);

        void onSuccess(WhaleSharkServerResponse whaleSharkServerResponse);
    }

    private void sendMainMtop(final WhaleSharkActivateContext context, final MainMtopCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendMainMtop.(Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateContext;Lcom/telnenor/whalesharkcore/pipe/UpdateFromServerPipeNode$MainMtopCallback;)V", new Object[]{this, context, callback});
            return;
        }
        // Taken from the context, not from the option.
        Mtop mtopInstance = context.getMtop();
        // Without an mtop instance the request fails at once.
        if (mtopInstance == null) {
            Log.e(getClass().getName(), "获取mtop实例失败");
            callback.onFailure(new WhaleSharkError("MTOP_FAIL", "获取mtop实例失败"));
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(context.getOption().getMtopApi());
        request.setVersion(context.getOption().getMtopApiVersion());
        request.setNeedSession(context.getOption().isMtopNeedSession());
        request.setNeedEcode(context.getOption().isMtopNeedEcode());
        Map<String, String> data = new HashMap<>();
        // With a custom scene code only that code is sent; otherwise sceneCode and domainName are
        // both sent.
        if (context.isUseCustomSceneCode()) {
            data.put("customSceneCode", context.getSceneCode());
        } else {
            data.put("sceneCode", context.getSceneCode());
            data.put("domainName", context.getDomainName());
        }
        // Throws if env is null, before any request is built or sent.
        data.put("env", context.getOption().getEnv().getStringValue());
        data.put("stressTesting", String.valueOf(context.getOption().isStressTesting()));
        // Inverted: skipping the cache sends experimentCache "false".
        data.put("experimentCache", String.valueOf(!context.getOption().isSkippingCache()));
        // The map is flattened into the request's data string.
        request.setData(ReflectUtil.convertMapToDataStr(data));
        // The request is built with the instance's ttid. asyncRequest returns immediately and
        // onFinished runs later.
        mtopInstance.build(request, mtopInstance.getTtid()).addListener(new MtopCallback.MtopFinishListener() {
            public static transient volatile IpChange $ipChange;

            @Override // mtopsdk.mtop.common.MtopCallback.MtopFinishListener
            public void onFinished(MtopFinishEvent finishEvent, Object obj) {
                IpChange innerChange = $ipChange;
                if (innerChange != null && innerChange instanceof IpChange) {
                    innerChange.ipc$dispatch("onFinished.(Lmtopsdk/mtop/common/MtopFinishEvent;Ljava/lang/Object;)V", new Object[]{this, finishEvent, obj});
                    return;
                }
                // Set just before either callback method runs, so the catch can tell a fault in
                // parsing from a throw inside the caller's own callback.
                boolean delivered = false;
                try {
                    MtopResponse mtopResponse = finishEvent.getMtopResponse();
                    // On API success with a missing or non-object "data", the request is reported
                    // as failed.
                    if (mtopResponse.isApiSuccess()) {
                        JSONObject data = null;
                        try {
                            // A missing "data" key throws JSONException, which is caught here and
                            // leaves data null. A null data object throws instead, and the outer
                            // catch reports that as MTOP_FAIL.
                            Object tempData = mtopResponse.getDataJsonObject().get("data");
                            if (tempData instanceof JSONObject) {
                                data = (JSONObject) tempData;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Example: "data" holding a JSON array fails instanceof, so the failure
                        // carries the server's retCode and retMsg.
                        if (data == null) {
                            delivered = true;
                            callback.onFailure(new WhaleSharkError(mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
                            return;
                        }
                        // A Gson parse error is thrown before delivered is set, so the catch
                        // reports it as MTOP_FAIL with the exception message.
                        WhaleSharkServerResponse serverResponse = new Gson().fromJson(data.toString(), WhaleSharkServerResponse.class);
                        delivered = true;
                        callback.onSuccess(serverResponse);
                        return;
                    }
                    delivered = true;
                    // API-level failure: the server's retCode and retMsg are passed through.
                    callback.onFailure(new WhaleSharkError(mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Only when nothing was delivered: a throw from the caller's own callback
                    // brings no second, failed completion.
                    if (!delivered) {
                        // String.valueOf turns a null message into "null" rather than passing
                        // null.
                        callback.onFailure(new WhaleSharkError("MTOP_FAIL", String.valueOf(e2.getMessage())));
                    }
                }
            }
        }).asyncRequest();
    }

    /**
     * Always throws InstantReloadException naming the method and its hash code.
     */
    public static Object ipc$super(UpdateFromServerPipeNode node, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/whalesharkcore/pipe/UpdateFromServerPipeNode"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable unchanged through an unchecked generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
