/* Stand-in for the maker's DinamicX container module: the engine wrapper. The DinamicX renderer
 * is not available here, so render() answers renderFailed with a JSON message carrying the
 * template's "name". Widgets and data parsers are registered on the wrapped DinamicXEngine;
 * events are kept by name. */
package com.telnenor.unwdinamicxcontainer.presenter.dxengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.telnenor.unwdinamicxcontainer.event.IDXEvent;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;

import java.util.HashMap;
import java.util.Map;

public class UNWDinamicXEngine {
    private static final String TAG = "UNWDinamicXEngine";

    protected final Context mContext;
    protected final String mBizType;
    protected IDXEnginePresenter mPresenter;
    private final Map<String, IDXEvent> events = new HashMap<>();
    private final DinamicXEngine engine;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public UNWDinamicXEngine(Context context, String bizType, IDXEnginePresenter presenter) {
        this.mContext = context;
        this.mBizType = bizType;
        this.mPresenter = presenter;
        this.engine = new DinamicXEngine(new DXEngineConfig(bizType));
    }

    public void registerWidget(Map<Long, IDXBuilderWidgetNode> map) {
        if (map != null) {
            for (Map.Entry<Long, IDXBuilderWidgetNode> entry : map.entrySet()) {
                engine.registerWidget(entry.getKey(), entry.getValue());
            }
        }
    }

    public void registerEvent(String name, IDXEvent event) {
        if (name != null && event != null) {
            events.put(name, event);
        }
    }

    public IDXEvent getEvent(String name) {
        return events.get(name);
    }

    public DinamicXEngine getmDinamicXEngine() {
        return engine;
    }

    public void render(DXEngineDataModel model) {
        final String message = failure(model);
        mainHandler.post(() -> {
            if (!destroyed && mPresenter != null) {
                mPresenter.renderFailed(message);
            }
        });
    }

    public DXResult<DXRootView> renderTemplate(DXRootView rootView, JSONObject data) {
        return engine.renderTemplate(rootView, data);
    }

    public void expose(JSONArray items) {
        Log.i(TAG, "expose " + (items == null ? 0 : items.size()) + " items");
    }

    public void onDestroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        engine.onDestroy();
    }

    private String failure(DXEngineDataModel model) {
        JSONObject json = new JSONObject();
        String name = null;
        try {
            JSONObject template = model == null ? null : JSON.parseObject(model.getTemplateJsonData());
            name = template == null ? null : template.getString("name");
        } catch (RuntimeException e) {
            // not a JSON template; the message carries no name
        }
        json.put("name", name);
        json.put("bizType", mBizType);
        json.put("error", "DinamicX renderer not available");
        return json.toJSONString();
    }
}
