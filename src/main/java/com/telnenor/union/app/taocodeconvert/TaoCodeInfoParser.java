/*
 * Turns copied text into a product-conversion popup. requestParseTaoCode stores the text and sends
 * it to the conversion API, itemInfoListener validates the reply, and renderByTaoCodeInfo renders
 * it with the DX engine and shows it through TaoCodeInfoRender. One shared instance holds the clip
 * text, the last rendered model, the last valid reply and the activity the popup last appeared on,
 * so the popup can be replayed later on that same activity. Each outcome ends at the presenter:
 * the popup is shown, reported as not shown, or downgraded to the presenter's native rendering of
 * the clip text when the template cannot be fetched or rendered.
 */
package com.telnenor.union.app.taocodeconvert;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.telnenor.moon.MoonApplication;
import com.telnenor.union.app.logger.BusinessMonitorLogger;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.rxnetwork.RxMtopRequest;
import com.telnenor.union.app.rxnetwork.RxMtopResponse;
import com.telnenor.union.app.taocodeconvert.model.TaoCodeConvertDXData;
import com.telnenor.union.app.taotokenConvert.TaoCodeTransferPresenter;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class TaoCodeInfoParser {
    private static final String TAG = "TaoCodeInfoParser";

    public static transient volatile IpChange $ipChange;

    /**
     * Holds the text from the last requestParseTaoCode call. It is read by the render logs and by
     * autoDowngrade, and it is set to null once the clipboard is cleaned.
     */
    public String mClipContent;

    public DXEngineDataModel mDataModel;

    /**
     * Written by TaoCodeInfoRender.showTaoCodeDialog when a popup is committed, and compared by
     * reference in tryRenderTaoCodeConvertWithLastData.
     */
    public Activity lastShowActivity;

    private TaoCodeInfoParser() {
    }

    /**
     * Holder class: the JVM initializes it on first access through getInstance, and class
     * initialization guarantees the single instance is created once, even across threads.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        public static final TaoCodeInfoParser instance = new TaoCodeInfoParser();

        private InstanceHolder() {
        }
    }

    public static TaoCodeInfoParser getInstance() {
        IpChange ipChange = $ipChange;
        return (TaoCodeInfoParser) ((ipChange == null || !(ipChange instanceof IpChange)) ? InstanceHolder.instance : ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/union/app/taocodeconvert/TaoCodeInfoParser;", new Object[0]));
    }

    public void requestParseTaoCode(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("requestParseTaoCode.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        // Stored before sending so that the listener's downgrade and log paths can read it. A
        // newer request overwrites it.
        mClipContent = url;

        new TaoCodeItemInfoRequestV2(url).sendRequest(itemInfoListener);
    }


    /**
     * 尝试恢复上一次解析转换数据
     */
    public void tryRenderTaoCodeConvertWithLastData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("tryRenderTaoCodeConvertWithLastData.()V", new Object[]{this});
            return;
        }

        // Replays only when the current activity is the very same instance the popup was last
        // shown on; another page, or no page, leaves things unchanged. Passing false keeps the
        // clipboard from being cleaned a second time.
        Activity currentActivity = MoonComponentManager.getInstance().getPageRouter().getCurrentActivity();
        if (currentActivity != null) {
            if (lastShowActivity != null && currentActivity == lastShowActivity) {
                BusinessMonitorLogger.TaoCodeTransfer.taoCodeTransferSuccess(TAG, "检测到需要重新打开淘口令面板");
                renderByTaoCodeInfo(taoCodeConvertItemInfo, false);
            }
        }
    }

    private final RxMtopRequest.RxMtopResult<TaoCodeConvertDXData> itemInfoListener = new RxMtopRequest.RxMtopResult<TaoCodeConvertDXData>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void result(RxMtopResponse<TaoCodeConvertDXData> response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("result.(Lcom/telnenor/union/app/rxnetwork/RxMtopResponse;)V", new Object[]{this, response});
                return;
            }

            if (response.isReqSuccess) {
                TaoCodeConvertDXData items = response.result;
                // These are the same checks convertForDXRender applies, so data that passes here
                // always converts to a non-null model.
                if (items != null && items.container != null && items.container.template != null && items.data != null) {
                    BusinessMonitorLogger.TaoCodeTransfer.taoCodeTransferSuccess(TAG, "转链成功");
                    //这里的成功只是网络成功，渲染失败在渲染回调中上报
                    renderByTaoCodeInfo(items, true);
                    // Saved after the render call, so a later replay reuses the last reply that
                    // passed validation.
                    taoCodeConvertItemInfo = items;
                } else {
                    BusinessMonitorLogger.TaoCodeTransfer.taoCodeTransferFailed(TAG, "DATA_IS_VALID", "转链接口数据异常，请稍后再试");
                    sendNotShowTaoCodeDialog();
                }

            } else {
                String retcode = response.retCode;
                // A template fetch failure downgrades to native rendering of the clip text instead
                // of hiding the popup. Every other error code, including a failed title search, is
                // logged and then only sends the not-show notice.
                if (TextUtils.equals("QUERY_DX_TEMPLATE_FAIL", retcode)) {//模版获取失败
                    autoDowngrade("QUERY_DX_TEMPLATE_FAIL");
                } else if (TextUtils.equals("SEARCH_TITLE_FAIL", retcode)) {//搜索不出标题
                    BusinessMonitorLogger.TaoCodeTransfer.taoCodeTransferFailed(TAG, "SEARCH_TITLE_FAIL", "搜索标题结果为空");
                    sendNotShowTaoCodeDialog();
                } else {//错误情况，直接失败
                    // Falls back to a fixed message when retMsg is null or empty.
                    BusinessMonitorLogger.TaoCodeTransfer.taoCodeTransferFailed(TAG, response.retCode, TextUtils.isEmpty(response.retMsg) ? "转链接口异常，请稍后再试" : response.retMsg);
                    sendNotShowTaoCodeDialog();
                }
            }
        }
    };

    public TaoCodeConvertDXData taoCodeConvertItemInfo;

    /**
     * If getting the application's presenter throws, a new presenter is built on each call, so
     * calls made in that state do not share one instance.
     */
    private TaoCodeTransferPresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TaoCodeTransferPresenter) ipChange.ipc$dispatch("getPresenter.()Lcom/telnenor/union/app/taotokenConvert/TaoCodeTransferPresenter;", new Object[]{this});
        }
        TaoCodeTransferPresenter presenter;
        try {
            presenter = MoonApplication.sApplication.getTaoCodeTransferPresenter();
        } catch (Exception e) {
            presenter = new TaoCodeTransferPresenter(MoonApplication.sApplication);
        }
        return presenter;
    }


    public void renderByTaoCodeInfo(final TaoCodeConvertDXData originData, final boolean needClearClipboard) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("renderByTaoCodeInfo.(Lcom/telnenor/union/app/taocodeconvert/model/TaoCodeConvertDXData;Z)V", new Object[]{this, originData, new Boolean(needClearClipboard)});
            return;
        }

        // A new renderer is created for each call, and the callbacks capture it so they can show
        // the dialog later.
        final TaoCodeInfoRender taoCodeInfoRender = new TaoCodeInfoRender();

        // mDataModel is set only after renderDXDialogByMtop returns. It is cleared first, so a
        // callback that runs before then sees null, which is why both callbacks guard it.
        mDataModel = null;
        mDataModel = taoCodeInfoRender.renderDXDialogByMtop(originData, new BizMainRenderDXEngine.RenderResult() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRenderSuccess(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onRenderSuccess.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }

                HashMap<String, String> error = new HashMap<>();
                if (mDataModel != null) {
                    error.put("content", mClipContent);
                    error.put("template", mDataModel.getTemplateJsonData());
                }
                UNWManager.getInstance().getService(IUNWWrapLogger.class).info("Page_LinkConverterPopup", "DXRender_Success", null, error);

                // After a successful render, the view is shown and the presenter is told the popup
                // appeared. The clipboard is cleaned only for a fresh network result, never for a
                // replay.
                taoCodeInfoRender.showTaoCodeDialog(view, originData);
                sendShowTaoCodeDialog();
                if (needClearClipboard)
                    cleanClipboard();
            }

            @Override
            public void onRenderFail(String reason) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onRenderFail.(Ljava/lang/String;)V", new Object[]{this, reason});
                    return;
                }

                HashMap<String, String> error = new HashMap<>();
                if (mDataModel != null) {
                    error.put("content", mClipContent);
                    // Unlike the success log, the failure log also carries the field JSON. It
                    // always carries reason, even when the model is still null.
                    error.put("fields", mDataModel.getFieldsJsonData());
                    error.put("template", mDataModel.getTemplateJsonData());
                }
                error.put("reason", reason);
                UNWManager.getInstance().getService(IUNWWrapLogger.class).error("Page_LinkConverterPopup", "DXRender_Error", null, null, null, error);

                // Every render failure falls back to the presenter's native rendering of the clip
                // text.
                autoDowngrade("onRenderFail");
            }
        });

        // Null means the data failed conversion, or conversion or starting the render threw. In
        // the throwing case onRenderFail has already run autoDowngrade, and this not-show notice
        // is sent as well.
        if (mDataModel == null) {
            sendNotShowTaoCodeDialog();
        }
    }

    public void autoDowngrade(String reason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("autoDowngrade.(Ljava/lang/String;)V", new Object[]{this, reason});
            return;
        }

        // The event code includes the reason; for example, autoDowngrade("onRenderFail") logs
        // dx_convert_auto_downgrade_onRenderFail. mClipContent may already be null if
        // cleanClipboard ran.
        BusinessMonitorLogger.TaoCodeTransfer.taoCodeTransferFailed(TAG, "dx_convert_auto_downgrade_" + reason, "自动降级");
        getPresenter().renderOriginNA(mClipContent);
    }

    public void sendNotShowTaoCodeDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("sendNotShowTaoCodeDialog.()V", new Object[]{this});
            return;
        }

        getPresenter().sendNotShowTaoCodeDialog();
    }

    public void sendShowTaoCodeDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("sendShowTaoCodeDialog.()V", new Object[]{this});
            return;
        }

        getPresenter().sendShowTaoCodeDialog();
    }


    public void cleanClipboard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cleanClipboard.()V", new Object[]{this});
            return;
        }

        UNWManager.getInstance().getService(IUNWWrapLogger.class).info("Page_LinkConverterPopup", "CleanPasteboard", null);
        // Cleared before the presenter cleans the clipboard, so a later downgrade receives null
        // instead of the old text.
        mClipContent = null;
        getPresenter().cleanClipboard();
    }
}
