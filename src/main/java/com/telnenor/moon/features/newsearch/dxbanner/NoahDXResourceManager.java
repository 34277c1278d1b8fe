/*
 * Turns a JSON resource description into a DinamicX-rendered view placed inside a given parent
 * layout. parseResModelAndInitDXEngine parses the model and builds an engine whose presenter saves
 * the rendered view, adds it to the parent and forwards the result to an optional callback.
 * updateRenderDxView then rebinds the model's raw JSON to that saved view and shows or hides the
 * parent. The callback field is read only when an event fires, so it must be set before the engine
 * reports back.
 */
package com.telnenor.moon.features.newsearch.dxbanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.config.resource.ResourceManager;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.IDXEnginePresenter;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.UNWDinamicXEngine;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;

public class NoahDXResourceManager {

    private Context mContext;
    public LinearLayout mDxParentLayout;
    public View mRenderDxView;
    private DXResourceModel mDXResourceModel;

    private UNWDinamicXEngine mUNWDinamicXEngine;
    /**
     * The callback is optional; every use checks it for null first.
     */
    public IRenderCallBack mRenderCallBack;

    public NoahDXResourceManager(Context context, LinearLayout dxParentLayout) {
        this.mContext = context;
        this.mDxParentLayout = dxParentLayout;
    }

    public void setRenderCallBack(IRenderCallBack renderCallBack) {
        this.mRenderCallBack = renderCallBack;
    }

    /**
     * Each call builds a fresh engine. On success another view is added to the parent; earlier
     * views are not removed.
     */
    public void parseResModelAndInitDXEngine(String jsonStr) {
        mDXResourceModel = ResourceManager.parseDXResourceModelModel(jsonStr);
        initDXengine();
    }

    private void initDXengine() {
        mUNWDinamicXEngine = new UNWDinamicXEngine(mContext, "common_biz", new IDXEnginePresenter() {
            @Override
            public void renderSuccess(View renderDxView) {
                // The rendered view is kept so that updateRenderDxView can later rebind data into
                // it.
                mRenderDxView = renderDxView;
                mDxParentLayout.addView(renderDxView);
                if (mRenderCallBack != null) {
                    mRenderCallBack.renderSuccess(renderDxView);
                }
            }

            @Override
            public void renderFailed(String error) {
                if (mRenderCallBack != null) {
                    mRenderCallBack.renderFailed(error);
                }
            }
        });
        // When parsing yields null, the engine exists but nothing renders, no callback fires and
        // mRenderDxView stays null, so a later update hides the parent.
        if (mDXResourceModel != null) {
            mUNWDinamicXEngine.render(new DXEngineDataModel(mDXResourceModel.getTemplate(), mDXResourceModel.getRawJsonData()));
        }
    }


    /**
     * The parent is hidden if the model or its raw data is missing, if nothing has rendered yet,
     * or if the view is not a DXRootView. Passing every check shows the parent, fires onShow,
     * parses the raw JSON again and renders it into the existing root view.
     */
    public void updateRenderDxView() {
        if (mDXResourceModel == null || TextUtils.isEmpty(mDXResourceModel.getRawJsonData())
                || mRenderDxView == null || !(mRenderDxView instanceof DXRootView)) {
            mDxParentLayout.setVisibility(View.GONE);
            return;
        }
        mDxParentLayout.setVisibility(View.VISIBLE);

        if (mRenderCallBack != null) {
            // onShow fires on every update that passes the checks, before the data is rebound.
            mRenderCallBack.onShow();
        }
        JSONObject rawJsonData = JSON.parseObject(mDXResourceModel.getRawJsonData());
        DXResult dxResult = mUNWDinamicXEngine.renderTemplate((DXRootView) mRenderDxView, rawJsonData);
        // The view returned by the render, not the stored field, is the one reported to the engine
        // as appearing.
        mUNWDinamicXEngine.getmDinamicXEngine().onRootViewAppear((DXRootView) dxResult.result);
    }

    /**
     * renderSuccess and renderFailed relay the engine's results after the manager has done its own
     * handling. onShow comes only from updateRenderDxView.
     */
    public interface IRenderCallBack {

        void renderSuccess(View renderDxView);

        void renderFailed(String error);

        void onShow();
    }

}
