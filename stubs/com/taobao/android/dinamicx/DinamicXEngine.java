/*
 * Stand-in for the DinamicX template engine. It renders nothing: registrations of widgets, data
 * parsers and event handlers are kept in registries keyed by id, template download requests are
 * recorded (nothing is fetched), createView gives an empty DXRootView carrying the template, and
 * renderTemplate stores the data on the root view.
 */
package com.taobao.android.dinamicx;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.AKAbilityEngine;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DinamicXEngine {
    private final DXEngineConfig config;
    private final Map<Long, IDXBuilderWidgetNode> widgets = new ConcurrentHashMap<>();
    private final Map<Long, IDXDataParser> dataParsers = new ConcurrentHashMap<>();
    private final Map<Long, IDXEventHandler> eventHandlers = new ConcurrentHashMap<>();
    private final List<DXTemplateItem> requestedTemplates = Collections.synchronizedList(new ArrayList<DXTemplateItem>());
    private final AKAbilityEngine abilityEngine = new AKAbilityEngine();

    public DinamicXEngine(DXEngineConfig config) {
        this.config = config;
    }

    public DXEngineConfig getConfig() {
        return config;
    }

    public boolean registerWidget(long widgetId, IDXBuilderWidgetNode builder) {
        if (builder == null) {
            return false;
        }
        widgets.put(widgetId, builder);
        return true;
    }

    public boolean registerDataParser(long parserId, IDXDataParser parser) {
        if (parser == null) {
            return false;
        }
        dataParsers.put(parserId, parser);
        return true;
    }

    public boolean registerEventHandler(long eventId, IDXEventHandler handler) {
        if (handler == null) {
            return false;
        }
        eventHandlers.put(eventId, handler);
        return true;
    }

    public IDXBuilderWidgetNode getWidget(long widgetId) {
        return widgets.get(widgetId);
    }

    public IDXDataParser getDataParser(long parserId) {
        return dataParsers.get(parserId);
    }

    public IDXEventHandler getEventHandler(long eventId) {
        return eventHandlers.get(eventId);
    }

    public AKAbilityEngine getAbilityEngine() {
        return abilityEngine;
    }

    /** Records the request; no template is fetched. */
    public void downLoadTemplates(List<DXTemplateItem> templates) {
        if (templates != null) {
            requestedTemplates.addAll(templates);
        }
    }

    /** Every template whose download was requested, oldest first. */
    public List<DXTemplateItem> getRequestedTemplates() {
        synchronized (requestedTemplates) {
            return new ArrayList<>(requestedTemplates);
        }
    }

    /** Templates are not interpreted here, so any named template counts as available. */
    public DXTemplateItem fetchTemplate(DXTemplateItem template) {
        return template == null || template.getName() == null ? null : template;
    }

    public DXResult<DXRootView> createView(Context context, DXTemplateItem template) {
        DXRootView rootView = new DXRootView(context);
        rootView.setDxTemplateItem(template);
        return new DXResult<>(rootView);
    }

    public DXResult<DXRootView> renderTemplate(DXRootView rootView, JSONObject data) {
        if (rootView != null) {
            rootView.setData(data);
        }
        return new DXResult<>(rootView);
    }

    public void onRootViewAppear(DXRootView rootView) {
    }

    public void onRootViewDisappear(DXRootView rootView) {
    }

    public void onDestroy() {
        widgets.clear();
        dataParsers.clear();
        eventHandlers.clear();
    }
}
