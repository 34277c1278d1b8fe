/*
 * Converts section data from the server into the template-plus-fields model the DX engine renders,
 * and can also start that render. commonConvertForDXRender and convertForDXRender apply the same
 * rule to two input types. renderDXDialogByMtop chains the common conversion to
 * BizMainRenderDXEngine and reports any exception from conversion or from starting the render
 * through the given callback.
 */
package com.telnenor.union.app.taocodeconvert;

import androidx.annotation.Nullable;

import com.telnenor.moon.ui.model.CommonConvertDXData;
import com.telnenor.union.app.taocodeconvert.model.TaoCodeConvertDXData;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.android.alibaba.ip.runtime.IpChange;

public class SectionDataConvertUtil {

    /**
     * When this is set, each method here passes its call to ipc$dispatch, with its signature
     * string and arguments, and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    @Nullable
    public static DXEngineDataModel convertForDXRender(TaoCodeConvertDXData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXEngineDataModel) ipChange.ipc$dispatch("convertForDXRender.(Lcom/telnenor/union/app/taocodeconvert/model/TaoCodeConvertDXData;)Lcom/telnenor/unwdinamicxcontainer/model/dxengine/DXEngineDataModel;", new Object[]{data});
        }
        // data itself must be non-null, since only its container, template and data parts are
        // checked. If any of them is missing, the method returns null rather than a half-filled
        // model.
        if (data.container == null || data.container.template == null || data.data == null) {
            return null;
        }
        return new DXEngineDataModel(data.container.template.toString(), data.data.toJSONString());
    }

    public static DXEngineDataModel renderDXDialogByMtop(CommonConvertDXData data, BizMainRenderDXEngine.RenderResult result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXEngineDataModel) ipChange.ipc$dispatch("renderDXDialogByMtop.(Lcom/telnenor/moon/ui/model/CommonConvertDXData;Lcom/telnenor/union/app/taocodeconvert/BizMainRenderDXEngine$RenderResult;)Lcom/telnenor/unwdinamicxcontainer/model/dxengine/DXEngineDataModel;", new Object[]{data, result});
        }
        DXEngineDataModel engineDataModel = null;
        try {
            engineDataModel = commonConvertForDXRender(data);

            // A null model means the input was incomplete: nothing is rendered, the callback is
            // never invoked, and null is returned.
            if (engineDataModel != null) {
                BizMainRenderDXEngine.getInstance().renderView(engineDataModel, result);
            }
        } catch (Exception e) {
            // result must be non-null here. An exception thrown by either the conversion or
            // renderView reaches the caller only as this failure message.
            result.onRenderFail(e.getMessage());
            return null;
        }
        return engineDataModel;
    }

    @Nullable
    public static DXEngineDataModel commonConvertForDXRender(CommonConvertDXData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXEngineDataModel) ipChange.ipc$dispatch("commonConvertForDXRender.(Lcom/telnenor/moon/ui/model/CommonConvertDXData;)Lcom/telnenor/unwdinamicxcontainer/model/dxengine/DXEngineDataModel;", new Object[]{data});
        }
        if (data.container == null || data.container.template == null || data.data == null) {
            return null;
        }
        return new DXEngineDataModel(data.container.template.toString(), data.data.toJSONString());
    }
}
