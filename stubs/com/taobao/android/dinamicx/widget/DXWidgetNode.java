/*
 * Stand-in for the DinamicX widget node base class the app extends. The engine renders nothing,
 * so nothing calls these hooks on its own; the base hooks do nothing beyond keeping the measured
 * size and the runtime context.
 */
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class DXWidgetNode implements IDXBuilderWidgetNode {
    private DXRuntimeContext dxRuntimeContext;
    private int measuredWidth;
    private int measuredHeight;

    @Override
    public DXWidgetNode build(Object param) {
        return new DXWidgetNode();
    }

    public DXRuntimeContext getDXRuntimeContext() {
        return dxRuntimeContext;
    }

    public void setDXRuntimeContext(DXRuntimeContext dxRuntimeContext) {
        this.dxRuntimeContext = dxRuntimeContext;
    }

    public final int getMeasuredWidth() {
        return measuredWidth;
    }

    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    protected final void setMeasuredDimension(int width, int height) {
        this.measuredWidth = width;
        this.measuredHeight = height;
    }

    protected void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        if (widgetNode != null) {
            this.dxRuntimeContext = widgetNode.dxRuntimeContext;
            this.measuredWidth = widgetNode.measuredWidth;
            this.measuredHeight = widgetNode.measuredHeight;
        }
    }

    protected View onCreateView(Context context) {
        return new View(context);
    }

    protected void onRenderView(Context context, View view) {
    }

    protected void onBindEvent(Context context, View view, long eventId) {
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    protected void onSetIntAttribute(long key, int attr) {
    }

    protected void onSetLongAttribute(long key, long attr) {
    }

    protected void onSetDoubleAttribute(long key, double attr) {
    }

    protected void onSetStringAttribute(long key, String attr) {
    }

    protected void onSetObjAttribute(long key, Object attr) {
    }

    protected void onSetListAttribute(long key, JSONArray attr) {
    }

    protected void onSetMapAttribute(long key, JSONObject attr) {
    }
}
