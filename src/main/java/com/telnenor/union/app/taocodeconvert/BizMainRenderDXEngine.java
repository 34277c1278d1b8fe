/*
 * Keeps one shared DinamicX engine for the whole app and routes each render result back to the
 * caller that asked for it. The engine is built once, either on a background thread through
 * initAsync or lazily on the first renderView, and gets custom widgets, data parsers and events at
 * that point. renderView stores the caller's callback under the template name taken from the data,
 * then renders. The engine's success callback finds that callback again by the rendered template's
 * name, and its failure callback finds it by searching the error text. ON_DESTROY of the observed
 * activity releases the engine, and the next renderView builds a new one.
 */
package com.telnenor.union.app.taocodeconvert;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwbase.tools.ThreadUtils;
import telnenor.com.unweventparse.constants.EventMonitor;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.dinamicx.AtomicDinamicXEngine;
import com.telnenor.moon.ui.BaseHomeActivity;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.union.app.taocodeconvert.dialog.TaoCodeConvertDialog;
import com.telnenor.unwdinamicxcontainer.diydataparse.DXDataParserUnwpricesplit;
import com.telnenor.unwdinamicxcontainer.diywidget.DXUNWCouponViewWidgetNode;
import com.telnenor.unwdinamicxcontainer.diywidget.DXUNWFinalPriceViewWidgetNode;
import com.telnenor.unwdinamicxcontainer.diywidget.DXUNWPageTimerTipViewWidgetNode;
import com.telnenor.unwdinamicxcontainer.diywidget.DXUNWProgressViewWidgetNode;
import com.telnenor.unwdinamicxcontainer.diywidget.DXWNWDiscountTagViewWidgetNode;
import com.telnenor.unwdinamicxcontainer.diywidget.richtextview.expression.DXDataParserUnworange;
import com.telnenor.unwdinamicxcontainer.diywidget.richtextview.views.UNWRichTextView;
import com.telnenor.unwdinamicxcontainer.diywidget.tabcontent.DXUNWDataListTabsWidgetNode;
import com.telnenor.unwdinamicxcontainer.event.IDXEvent;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.IDXEnginePresenter;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.UNWDinamicXEngine;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class BizMainRenderDXEngine implements LifecycleObserver {

    private static final String TAG = "BizMainRenderEngine";

    private BizMainRenderDXEngine() {
    }

    /**
     * The instance is created when this holder class is first loaded, which the JVM does once and
     * thread-safely.
     */
    public static class InstanceHolder {
        public static final BizMainRenderDXEngine instance = new BizMainRenderDXEngine();

        private InstanceHolder() {
        }
    }
    /**
     * Maps a template name to the callback of its latest render request, so rendering the same
     * name again replaces the earlier callback and only the newest caller is notified.
     */
    private final HashMap<String, RenderResult> renderingMap = new HashMap<>();

    /**
     * Volatile so that renderView and exposeShowView on other threads see the engine assigned by
     * the background init. It is null before init and after doRelease.
     */
    private volatile UNWDinamicXEngine engine;

    private volatile boolean isInit;

    public static BizMainRenderDXEngine getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns at once. If a renderView arrives before the background work ends, it may call
     * initImpl itself, and synchronization makes whichever call comes second return early.
     */
    public void initAsync(BaseHomeActivity homeActivity) {
        ThreadUtils.runInBackBySingleThread(new Runnable() {
            @Override
            public void run() {
                long t = System.currentTimeMillis();
                Log.d(TAG, "init start");
                initImpl(homeActivity);
                Log.d(TAG, "init end, cost: " + (System.currentTimeMillis() - t));
            }
        });
    }

    /**
     * Does nothing once initialised. Registering as an observer (on the main thread, as the
     * lifecycle requires) ties the shared engine to this activity, so its ON_DESTROY releases the
     * engine.
     */
    public synchronized void initImpl(AppCompatActivity appCompatActivity) {
        if (isInit) {
            return;
        }
        // The observer is added later on the main thread, so the engine below may be assigned
        // before the activity is observed.
        ThreadUtils.runInMain(() -> appCompatActivity.getLifecycle().addObserver(this));
        // The null extra callback makes every result of the shared engine go through renderingMap.
        engine = createEngine(appCompatActivity, null);
        isInit = true;
    }

    /**
     * Passing a non-null extraCallBack makes that callback the only one notified, and renderingMap
     * is bypassed. The returned engine is not stored here, so the caller owns it.
     */
    public UNWDinamicXEngine createEngine(Activity appCompatActivity, RenderResult extraCallBack) {
        AtomicDinamicXEngine atomicDinamicXEngine = new AtomicDinamicXEngine(appCompatActivity, "common_biz", new IDXEnginePresenter() {
            @Override
            public void renderSuccess(View view) {
                if (view instanceof DXRootView) {
                    // A successful render carries the template item, so the map is searched by its
                    // name.
                    RenderResult callBack = extraCallBack == null ? findRenderCallBack(((DXRootView) view).getDxTemplateItem()) : null;
                    HashMap<String, String> props = new HashMap<>();
                    props.put("template", ((DXRootView) view).getDxTemplateItem().toString());
                    UNWManager.getInstance().getService(IUNWWrapLogger.class).info(TAG, "renderSuccess", null, props);
                    if (callBack != null) {
                        callBack.onRenderSuccess(view);
                    }
                    if (extraCallBack != null) {
                        extraCallBack.onRenderSuccess(view);
                    }
                }
            }

            @Override
            public void renderFailed(String errorMessage) {
                UNWManager.getInstance().getService(IUNWWrapLogger.class).error(TAG, "renderFail", "error: " + errorMessage);
                // A failure carries only the message text, so the callback has to be recovered
                // from the message.
                RenderResult callBack = extraCallBack == null ? findRenderCallBack(errorMessage) : null;
                if (callBack != null) {
                    callBack.onRenderFail(errorMessage);
                }
                if (extraCallBack != null) {
                    extraCallBack.onRenderFail(errorMessage);
                }
            }
        });
        // Runs before the engine is returned, so every engine from this method, shared or not,
        // knows the same widgets and events.
        registerAbility(atomicDinamicXEngine);
        return atomicDinamicXEngine;
    }


    /**
     * Widget builders and data parsers are keyed by the numeric identifiers that templates refer
     * to them by.
     */
    private void registerAbility(UNWDinamicXEngine engine) {
        HashMap<Long, IDXBuilderWidgetNode> map = new HashMap<>();
        //优惠角标
        map.put(6012361638446792206L, new DXWNWDiscountTagViewWidgetNode.Builder());
        //优惠券
        map.put(968253645300362262L, new DXUNWCouponViewWidgetNode.Builder());
        //进度条
        map.put(-7077938547156657671L, new DXUNWProgressViewWidgetNode.Builder());
        //页面计时提示
        map.put(-2994581161636737965L, new DXUNWPageTimerTipViewWidgetNode.Builder());
        //到手价
        map.put(8715072507900618115L, new DXUNWFinalPriceViewWidgetNode.Builder());
        //tab切换容器
        map.put(2318669750501482921L, new DXUNWDataListTabsWidgetNode.Builder());
        //富文本
        map.put(8216170315861096517L, new UNWRichTextView.Builder());

        engine.registerWidget(map);
        engine.getmDinamicXEngine().registerDataParser(-2436395049584012890L, new DXDataParserUnwpricesplit());
        engine.getmDinamicXEngine().registerDataParser(-3926430257339047969L, new DXDataParserUnworange());
        engine.registerEvent("pageRouter", new MoonTaocodeConvertDXPageEvent());
        // Reads fields.resKey and posts it, or the default key when it is empty, and then clears
        // the last shown activity. Data without fields does nothing. For example,
        // {"fields":{"resKey":"a"}} posts "a". Parse errors are logged, not thrown.
        engine.registerEvent("closeClick", new IDXEvent() {
            @Override
            public void executeEvent(String s) {
                try {
                    JSONObject eventData = JSON.parseObject(s);
                    if (eventData.getJSONObject("fields") == null) {
                        return;
                    }
                    String resKey = eventData.getJSONObject("fields").getString("resKey");
                    if (!TextUtils.isEmpty(resKey)) {
                        EventBus.getDefault().post(new TaoCodeConvertDialog.TaoCodeConvertEvent(resKey));
                    } else {
                        EventBus.getDefault().post(new TaoCodeConvertDialog.TaoCodeConvertEvent("moon_taocode_convert_goods"));
                    }
                    // Cleared whichever key was posted.
                    TaoCodeInfoParser.getInstance().lastShowActivity = null;
                } catch (Throwable e) {
                    EventMonitor.logError(TAG, "error:  " + e);
                }
            }
        });
        engine.registerEvent("save", new SaveEvent());
    }

    /**
     * Lazy init needs the current activity to be an AppCompatActivity. Otherwise engine stays
     * null, nothing renders, and the callback is never called.
     */
    public void renderView(DXEngineDataModel dataModel, RenderResult callBack) {
        if (!isInit) {
            Activity currentActivity = MoonComponentManager.getInstance().getPageRouter().getCurrentActivity();
            if (currentActivity instanceof AppCompatActivity) {
                initImpl((AppCompatActivity) currentActivity);
            }
        }
        // The callback is stored before rendering so that an early success can find it. If the
        // template data has no name, nothing is rendered.
        if (engine != null && putRenderCallBack(dataModel, callBack)) {
            engine.render(dataModel);
        }
    }

    /**
     * Returns true only when the template data parses and has a non-empty name. Null or unparsable
     * data ends in the catch and returns false.
     */
    private boolean putRenderCallBack(DXEngineDataModel dataModel, RenderResult callBack) {
        try {
            JSONObject json = JSON.parseObject(dataModel.getTemplateJsonData());
            if (!TextUtils.isEmpty(json.getString("name"))) {
                renderingMap.put(json.getString("name"), callBack);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * When the message is a JSON object, its name field is used. Otherwise the first stored name
     * found inside the message wins. For example, "render shop_card failed" with the key
     * "shop_card" returns that callback. If nothing is found, the lookup uses the starting name,
     * which putRenderCallBack never stores, so the result is null.
     */
    @Nullable
    public RenderResult findRenderCallBack(String errorMessage) {
        try {
            String name = "";
            JSONObject json = parseJsonObject(errorMessage);
            if (json != null) {
                if (!TextUtils.isEmpty(json.getString("name"))) {
                    name = json.getString("name");
                }
            } else {
                // HashMap order is unspecified, so when the message contains several keys, such as
                // "card" and "shop_card", either one may be picked.
                Iterator<String> iterator = renderingMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    // A null message throws here and ends in the catch, returning null.
                    if (errorMessage.contains(next)) {
                        name = next;
                        break;
                    }
                }
            }
            return renderingMap.get(name);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    private static JSONObject parseJsonObject(String text) {
        try {
            Object parsed = JSON.parse(text);
            return parsed instanceof JSONObject ? (JSONObject) parsed : null;
        } catch (Exception e) {
            return null;
        }
    }

    public RenderResult findRenderCallBack(DXTemplateItem dxTemplateItem) {
        if (dxTemplateItem == null || TextUtils.isEmpty(dxTemplateItem.getName())) {
            return null;
        }
        return renderingMap.get(dxTemplateItem.getName());
    }

    /**
     * Does nothing before init or after release.
     */
    public void exposeShowView(JSONArray render) {
        if (engine != null) {
            engine.expose(render);
        }
    }

    /**
     * Synchronized with initImpl, so a release cannot interleave with a build. Resetting isInit
     * lets the next renderView create a fresh engine, and the stored callbacks are kept.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public synchronized void doRelease() {
        isInit = false;
        if (engine != null) {
            engine.onDestroy();
            engine = null;
        }
    }

    /**
     * Called from the engine's presenter callbacks, on whichever thread the engine reports on.
     */
    public interface RenderResult {
        void onRenderSuccess(View view);

        void onRenderFail(String errorMessage);
    }
}
