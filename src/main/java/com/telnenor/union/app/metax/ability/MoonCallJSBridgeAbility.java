/*
 * Lets an AbilityKit action call a WindVane JS bridge plugin without a web page. onExecuteWithData
 * reads the plugin class, api and params from the ability data, builds a stub IWVWebView and a
 * WVCallBackContext whose success and failure callbacks both report "finish" to the ability
 * callback, resolves any alias through WVPluginManager, and then invokes the plugin's execute
 * method by reflection. The returned result says only whether that invocation finished without an
 * exception; the plugin's own reply arrives through the callback. The nested Builder creates a
 * fresh ability on each build call.
 */
package com.telnenor.union.app.metax.ability;

import android.content.Context;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.IJsApiSucceedCallBack;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.abilitykit.AKAbilityError;
import com.taobao.android.abilitykit.AKAbilityErrorResult;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityFinishedResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;
import com.taobao.android.abilitykit.utils.JsonUtil;

import java.util.Map;

public class MoonCallJSBridgeAbility extends AKBaseAbility {
    /**
     * Static hook for this class only; the nested Builder and each anonymous class declare their
     * own.
     */
    public static transient volatile IpChange $ipChange;
    public static final long MOONCALLJSBRIDGE = 4738452702516121903L;

    /**
     * Implements AKIBuilderAbility so the ability can be created on demand; it keeps no state, and
     * build ignores its argument and returns a new instance each time.
     */
    public static class Builder implements AKIBuilderAbility {
        public static transient volatile IpChange $ipChange;

        @Override
        public MoonCallJSBridgeAbility build(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MoonCallJSBridgeAbility) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/telnenor/union/app/metax/ability/MoonCallJSBridgeAbility;", new Object[]{this, obj});
            }
            return new MoonCallJSBridgeAbility();
        }
    }

    /**
     * Reads three keys from getParams(): "class" and "api" name the plugin and its method, and
     * "params" is the argument object. Returns an error result with code -1 when the data is null
     * or the reflective call throws, and a finished result otherwise.
     */
    public AKAbilityExecuteResult onExecuteWithData(AKBaseAbilityData aKBaseAbilityData, AKAbilityRuntimeContext akAbilityRuntimeContext, AKIAbilityCallback akiAbilityCallback) {
        if (aKBaseAbilityData == null) {
            // Null data is rejected before getParams() is called, which would otherwise throw on
            // the null reference.
            return new AKAbilityErrorResult(new AKAbilityError(-1, "入参为空"));
        } else {
            // A missing "class" or "api" key leaves null here, and that null is what the alias and
            // plugin lookups below receive.
            String string = JsonUtil.getString(aKBaseAbilityData.getParams(), "class", null);
            String string2 = JsonUtil.getString(aKBaseAbilityData.getParams(), "api", null);
            // Defaults to an empty object, so an absent "params" key still gives toJSONString
            // something to serialize, namely "{}".
            final JSONObject jSONObject = JsonUtil.getJSONObject(aKBaseAbilityData.getParams(), "params", new JSONObject());
            // Minimal web view stand-in so WindVane plugins can be invoked outside a real page
            IWVWebView webView = new IWVWebView() {
                public static transient volatile IpChange $ipChange;

                // Each stub below first defers to its own hook and otherwise does nothing,
                // answering false, null or 0; a plugin that asks this view for page state gets
                // only these defaults.
                public boolean allowAllOpen() {
                    IpChange ipChange = $ipChange;
                    return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("allowAllOpen.()Z", new Object[]{this})).booleanValue() : false;
                }

                public boolean back() {
                    IpChange ipChange = $ipChange;
                    return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("back.()Z", new Object[]{this})).booleanValue() : false;
                }

                public void clearCache() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("clearCache.()V", new Object[]{this});
                    }
                }

                public void fireEvent(String str, String str2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fireEvent.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2});
                    }
                }

                public String getDataOnActive() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (String) ipChange.ipc$dispatch("getDataOnActive.()Ljava/lang/String;", new Object[]{this});
                    }
                    return null;
                }

                public Object getJsObject(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ipChange.ipc$dispatch("getJsObject.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, str});
                    }
                    return null;
                }

                public String getUrl() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
                    }
                    return null;
                }

                public String getUserAgentString() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (String) ipChange.ipc$dispatch("getUserAgentString.()Ljava/lang/String;", new Object[]{this});
                    }
                    return null;
                }

                public View getView() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
                    }
                    return null;
                }

                public void hideLoadingView() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("hideLoadingView.()V", new Object[]{this});
                    }
                }

                public void refresh() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("refresh.()V", new Object[]{this});
                    }
                }

                public void setAllowAllOpen(boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("setAllowAllOpen.(Z)V", new Object[]{this, new Boolean(z)});
                    }
                }

                public void setDataOnActive(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("setDataOnActive.(Ljava/lang/String;)V", new Object[]{this, str});
                    }
                }

                public void setUserAgentString(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("setUserAgentString.(Ljava/lang/String;)V", new Object[]{this, str});
                    }
                }

                public void showLoadingView() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("showLoadingView.()V", new Object[]{this});
                    }
                }

                public void addJsObject(String str, Object obj) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("addJsObject.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, str, obj});
                    }
                }

                public boolean canUseGlobalUrlConfig() {
                    IpChange ipChange = $ipChange;
                    return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("canUseGlobalUrlConfig.()Z", new Object[]{this})).booleanValue() : false;
                }

                public boolean canUseUrlConfig() {
                    IpChange ipChange = $ipChange;
                    return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("canUseUrlConfig.()Z", new Object[]{this})).booleanValue() : false;
                }

                public Context getContext() {
                    IpChange ipChange = $ipChange;
                    // Unlike the other stubs, the context comes from the ability runtime, so a
                    // plugin that needs a Context gets the ability's own.
                    return ipChange instanceof IpChange ? (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this}) : akAbilityRuntimeContext.getContext();
                }

                public int getPageLoadedCount() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ((Number) ipChange.ipc$dispatch("getPageLoadedCount.()I", new Object[]{this})).intValue();
                    }
                    return 0;
                }

                public void setGlobalUrlConfigSwitch(boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("setGlobalUrlConfigSwitch.(Z)V", new Object[]{this, new Boolean(z)});
                    }
                }

                public void setUrlConfigSwitch(boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("setUrlConfigSwitch.(Z)V", new Object[]{this, new Boolean(z)});
                    }
                }

                public void evaluateJavascript(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("evaluateJavascript.(Ljava/lang/String;)V", new Object[]{this, str});
                    }
                }

                public void evaluateJavascript(String str, ValueCallback<String> valueCallback) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("evaluateJavascript.(Ljava/lang/String;Landroid/webkit/ValueCallback;)V", new Object[]{this, str, valueCallback});
                    }
                }

                public void loadUrl(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;)V", new Object[]{this, str});
                    }
                }

                public Context _getContext() {
                    IpChange ipChange = $ipChange;
                    // Same fallback as getContext, for callers that use the underscore variant.
                    return ipChange instanceof IpChange ? (Context) ipChange.ipc$dispatch("_getContext.()Landroid/content/Context;", new Object[]{this}) : akAbilityRuntimeContext.getContext();
                }

                public boolean _post(Runnable runnable) {
                    IpChange ipChange = $ipChange;
                    // The runnable is neither run nor queued, and false tells the caller the post
                    // did not happen.
                    return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("_post.(Ljava/lang/Runnable;)Z", new Object[]{this, runnable})).booleanValue() : false;
                }
            };
            // Built with the class and api names as read, before any alias mapping below; the two
            // callbacks are what carry a plugin's reply back to the ability callback.
            WVCallBackContext wVCallBackContext = new WVCallBackContext(webView, "", string, string2, new IJsApiSucceedCallBack() {
                // Each anonymous class has its own static hook, separate from the enclosing
                // class's.
                public static transient volatile IpChange $ipChange;

                public void succeed(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("succeed.(Ljava/lang/String;)V", new Object[]{this, str});
                        return;
                    }
                    // Success parses the reply text with fastjson and reports it under the
                    // "finish" key, so the reply must be JSON object text for parseObject to
                    // accept it.
                    akiAbilityCallback.callback("finish", new AKAbilityFinishedResult(JSON.parseObject(str)));
                }
            }, new IJsApiFailedCallBack() {
                public static transient volatile IpChange $ipChange;

                public void fail(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fail.(Ljava/lang/String;)V", new Object[]{this, str});
                        return;
                    }
                    // Failure is reported exactly like success, under "finish" with the parsed
                    // reply, so a receiver can tell the two apart only from the reply's content.
                    akiAbilityCallback.callback("finish", new AKAbilityFinishedResult(JSON.parseObject(str)));
                }
            });
            // Maps an alias to the plugin that implements it. For example, if the pair ("A", "b")
            // is registered as name "X" and method "y", class X is loaded below and its execute
            // receives "y"; with no mapping the names are used as given.
            Map<String, String> originalPlugin = WVPluginManager.getOriginalPlugin(string, string2);
            if (originalPlugin != null) {
                string = originalPlugin.get("name");
                string2 = originalPlugin.get("method");
            }
            try {
                // Invoke the plugin's execute(String, String, WVCallBackContext) reflectively
                Class<?> cls = Class.forName(WVPluginManager.getPluginInfo(string).getClassName());
                // getDeclaredMethod finds execute only when the plugin class itself declares it
                // with these three parameter types, not when a superclass does; a new instance
                // comes from the no-argument constructor on every call, and params travel as JSON
                // text.
                cls.getDeclaredMethod("execute", String.class, String.class, WVCallBackContext.class).invoke(cls.newInstance(), string2, jSONObject.toJSONString(), wVCallBackContext);
            } catch (Exception e) {
                // Any Exception from plugin lookup, class loading, instantiation or the plugin's
                // own execute, which arrives wrapped in InvocationTargetException, ends here; the
                // error message is the exception's toString.
                e.printStackTrace();
                return new AKAbilityErrorResult(new AKAbilityError(-1, String.valueOf(e)));
            }
            // Reached once execute returns; the result carries no data, and the plugin's reply, if
            // any, reaches the caller only through the callbacks above.
            return new AKAbilityFinishedResult();
        }
    }

    /**
     * No method names are handled, so each call throws InstantReloadException with the name and
     * its hash code.
     */
    public static Object ipc$super(MoonCallJSBridgeAbility ability, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/union/app/metax/ability/MoonCallJSBridgeAbility"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to the type parameter rethrows any Throwable as is without a throws
     * clause; the RuntimeException return type exists so callers can write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
