/*
 * Renders conversion data with the DX engine and presents the resulting view as a queued system
 * dialog. renderDXDialogByMtop converts the data, starts rendering and reports the outcome through
 * the callback. showTaoCodeDialog then wraps the rendered view in a dialog, records the host
 * activity on TaoCodeInfoParser for later replays, and commits the dialog to UNWDialogController.
 * When the dialog actually appears, its show listener logs a page appearance and sends the data's
 * exposure events.
 */
package com.telnenor.union.app.taocodeconvert;

import telnenor.com.unwviewbase.abstractview.UNWSysDialogWrap;
import telnenor.com.unwviewbase.marketController.UNWDialogController;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.telnenor.moon.init.DialogConstants;
import com.telnenor.moon.utils.MoonPageUTPlugin;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.taocodeconvert.dialog.TaoCodeConvertDialog;
import com.telnenor.union.app.taocodeconvert.model.TaoCodeConvertDXData;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRootView;

import org.greenrobot.eventbus.EventBus;

public class TaoCodeInfoRender {

    public static transient volatile IpChange $ipChange;

    /**
     * DX渲染弹窗
     */
    public DXEngineDataModel renderDXDialogByMtop(final TaoCodeConvertDXData data, final BizMainRenderDXEngine.RenderResult reason) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXEngineDataModel) ipChange.ipc$dispatch("renderDXDialogByMtop.(Lcom/telnenor/union/app/taocodeconvert/model/TaoCodeConvertDXData;Lcom/telnenor/union/app/taocodeconvert/BizMainRenderDXEngine$RenderResult;)Lcom/telnenor/unwdinamicxcontainer/model/dxengine/DXEngineDataModel;", new Object[]{this, data, reason});
        }
        // Same flow as SectionDataConvertUtil.renderDXDialogByMtop, but using convertForDXRender.
        // A returned model only means conversion succeeded, because the render outcome arrives
        // later through reason. reason must be non-null when an exception occurs.
        DXEngineDataModel engineDataModel = null;
        try {
            engineDataModel = SectionDataConvertUtil.convertForDXRender(data);
            if (engineDataModel != null) {
                BizMainRenderDXEngine.getInstance().renderView(engineDataModel, reason);
            }
        } catch (Exception e) {
            reason.onRenderFail(e.getMessage());
            return null;
        }
        return engineDataModel;
    }

    public void showTaoCodeDialog(View contentView, final TaoCodeConvertDXData convertDXData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showTaoCodeDialog.(Landroid/view/View;Lcom/telnenor/union/app/taocodeconvert/model/TaoCodeConvertDXData;)V", new Object[]{this, contentView, convertDXData});
            return;
        }
        Activity activity = MoonComponentManager.getInstance().getPageRouter().getCurrentActivity();
        // Without a current activity, nothing is shown and no show listener fires.
        if (activity == null) {
            return;
        }

        // Recorded before the dialog is committed, so a replay targets this activity even if the
        // controller has not displayed the dialog yet.
        TaoCodeInfoParser.getInstance().lastShowActivity = activity;

        EventBus.getDefault().post(new TaoCodeConvertDialog.TaoCodeConvertEvent("moon_taocode_convert_goods"));

        final TaoCodeConvertDialog dialog = new TaoCodeConvertDialog(activity, contentView);

        // Only a DXRootView that has a template item supplies a name to addCloseFlagTemplate;
        // other views supply none.
        if (contentView instanceof DXRootView) {
            DXRootView dxRootView = (DXRootView) contentView;
            if (dxRootView.getDxTemplateItem() != null) {
                dialog.addCloseFlagTemplate(dxRootView.getDxTemplateItem().getName());
            }
        }

        dialog.setWrapShowListener(new TaoCodeConvertDialog.WrapShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onShow(DialogInterface dialog) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onShow.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                    return;
                }
                MoonPageUTPlugin.getInstance().onPageAppear(dialog);
                exposeShowLog(convertDXData);
            }
        });

        UNWSysDialogWrap sysDialog = new UNWSysDialogWrap(activity);
        // The wrapper uses the tao_pass_word_dx type name as both its type and its uuid, takes
        // that type's priority, and sets fatigueTime to 0. commit hands the wrapper to
        // UNWDialogController, which decides when the dialog appears.
        sysDialog.setDialogOverrideDismiss(dialog, true, true, null);
        sysDialog.fatigueTime = 0;
        sysDialog.setPriorityOther(DialogConstants.TYPE.tao_pass_word_dx.name(), DialogConstants.TYPE.tao_pass_word_dx.getPriority());
        sysDialog.type = DialogConstants.TYPE.tao_pass_word_dx.name();
        sysDialog.uuid = sysDialog.type;
        UNWDialogController.getInstance().commit(sysDialog);
    }

    /**
     * 通知转链成功的曝光事件
     */
    public void exposeShowLog(TaoCodeConvertDXData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("exposeShowLog.(Lcom/telnenor/union/app/taocodeconvert/model/TaoCodeConvertDXData;)V", new Object[]{this, data});
            return;
        }
        // If parseExposeEvent returns null, no exposure is sent.
        JSONArray jsonArray = data.parseExposeEvent();
        if (jsonArray != null) {
            BizMainRenderDXEngine.getInstance().exposeShowView(jsonArray);
        }
    }
}
