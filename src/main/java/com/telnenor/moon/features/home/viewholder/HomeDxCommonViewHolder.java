/*
 * Renders a list row from a DinamicX template. createView supplies an empty HomeDxViewGroup
 * container. onBindViewHolder wraps the item's fields JSON under a "fields" key, pairs it with the
 * item's template in a data model, and asks BizMainRenderDXEngine for an engine tied to the
 * container's Activity. A result callback either places the rendered view in the container or logs
 * the error, and destroys the engine in both cases. Binding reads mViewGroup, so createView must
 * run first.
 */
package com.telnenor.moon.features.home.viewholder;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.features.home.item.HomeDxCommonItem;
import com.telnenor.moon.features.home.view.HomeDxViewGroup;
import com.telnenor.union.app.taocodeconvert.BizMainRenderDXEngine;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.UNWDinamicXEngine;
import com.alimamaunion.common.listpage.CommonBaseViewHolder;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRootView;

public class HomeDxCommonViewHolder implements CommonBaseViewHolder<HomeDxCommonItem> {
    /**
     * When this is set, each method of this class hands its call and arguments, with a signature
     * string, to this object instead of running its own body.
     */
    public static transient volatile IpChange $ipChange = null;

    /**
     * Holds the engine from the most recent bind; each bind replaces it, and the render callback
     * calls onDestroy on it once rendering ends.
     */
    public UNWDinamicXEngine engine;

    /**
     * Set only by createView; if it is still null at bind time, the getContext call throws and the
     * catch block logs the error.
     */
    public HomeDxViewGroup mViewGroup;

    public HomeDxCommonViewHolder() {
    }

    @Override // com.alimamaunion.common.listpage.CommonBaseViewHolder
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Forwards to the hook when one is installed; otherwise the container is created from the
        // parent's context.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("createView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, layoutInflater, viewGroup});
        }
        this.mViewGroup = new HomeDxViewGroup(viewGroup.getContext());
        return this.mViewGroup;
    }

    @Override // com.alimamaunion.common.listpage.CommonBaseViewHolder
    public void onBindViewHolder(int i, final HomeDxCommonItem homeOfficialSelectionItem) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                JSONObject jSONObject = new JSONObject();
                // Invalid JSON in fields throws here and is logged by the catch block; for fields
                // {"a":1}, the template receives {"fields":{"a":1}}.
                JSONObject parseObject = JSONObject.parseObject(homeOfficialSelectionItem.fields);
                jSONObject.put("fields", (Object) parseObject);
                DXEngineDataModel dXEngineDataModel = new DXEngineDataModel(homeOfficialSelectionItem.template, jSONObject.toJSONString());
                if (this.mViewGroup.getContext() == null) {
                    return;
                }
                // The cast assumes the container was built from an Activity context; any other
                // context throws a ClassCastException, which the catch block logs.
                this.engine = BizMainRenderDXEngine.getInstance().createEngine((Activity) this.mViewGroup.getContext(), new BizMainRenderDXEngine.RenderResult() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.telnenor.union.app.taocodeconvert.BizMainRenderDXEngine.RenderResult
                    public void onRenderSuccess(View view) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            if (HomeDxCommonViewHolder.this.mViewGroup != null) {
                                // Clearing first means a reused row shows only the newest rendered
                                // view, not a stack of earlier ones.
                                HomeDxCommonViewHolder.this.mViewGroup.removeAllViews();
                                // Only a DXRootView is registered with the container; other view
                                // types are added but not registered.
                                if (view instanceof DXRootView) {
                                    HomeDxCommonViewHolder.this.mViewGroup.setDXRootView((DXRootView) view);
                                }
                                HomeDxCommonViewHolder.this.mViewGroup.addView(view);
                            }
                            // The engine is released after a successful render, so one bind uses
                            // one engine.
                            if (HomeDxCommonViewHolder.this.engine != null) {
                                HomeDxCommonViewHolder.this.engine.onDestroy();
                                return;
                            }
                            return;
                        }
                        ipChange2.ipc$dispatch("onRenderSuccess.(Landroid/view/View;)V", new Object[]{this, view});
                    }

                    @Override // com.telnenor.union.app.taocodeconvert.BizMainRenderDXEngine.RenderResult
                    public void onRenderFail(String str) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            ((IUNWWrapLogger) UNWManager.getInstance().getService(IUNWWrapLogger.class)).error("HomeDxCommonViewHolder", homeOfficialSelectionItem.dxType + "_renderView", "error: " + str);
                            // Failure also releases the engine, after logging the item's dxType
                            // and the error message.
                            if (HomeDxCommonViewHolder.this.engine != null) {
                                HomeDxCommonViewHolder.this.engine.onDestroy();
                                return;
                            }
                            return;
                        }
                        ipChange2.ipc$dispatch("onRenderFail.(Ljava/lang/String;)V", new Object[]{this, str});
                    }
                });
                UNWDinamicXEngine uNWDinamicXEngine = this.engine;
                // If createEngine returns null, nothing renders and neither callback method runs.
                if (uNWDinamicXEngine != null) {
                    uNWDinamicXEngine.render(dXEngineDataModel);
                }
            } catch (Exception e) {
                ((IUNWWrapLogger) UNWManager.getInstance().getService(IUNWWrapLogger.class)).error("HomeDxCommonViewHolder", homeOfficialSelectionItem.dxType + "_renderView", "error: " + e.getMessage());
            }
        } else {
            // The position is boxed so it can travel in the Object argument array.
            ipChange.ipc$dispatch("onBindViewHolder.(ILcom/telnenor/moon/features/home/item/HomeDxCommonItem;)V", new Object[]{this, new Integer(i), homeOfficialSelectionItem});
        }
    }
}
