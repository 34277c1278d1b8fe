/*
 * Holds the inputs, switches and outputs of one activation as a mutable bean with no logic beyond
 * its accessors. Callers set the scene code, domain name, option, namespace, app context, Mtop
 * instance and flags. The same object can later carry the server response, an error or a built
 * WhaleSharkABResult. WhaleSharkABResult.buildABResult reads the scene code and domain name, so
 * whatever those two hold at build time is what the result carries. Each accessor first consults
 * the static $ipChange hook and, when it is set, returns whatever ipc$dispatch returns instead of
 * touching the field; no accessor copies or validates its value.
 */
package com.telnenor.whalesharkcore.model;

import android.content.Context;

import com.telnenor.whalesharkcore.util.WhaleSharkGetABResultCallback;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.intf.Mtop;

public class WhaleSharkActivateContext {

    /**
     * Shared by all instances. When non-null, each accessor forwards the call to ipc$dispatch with
     * a signature string and an argument array led by this, and the field is neither read nor
     * written.
     */
    public static transient volatile IpChange $ipChange;

    //场景code
    private String sceneCode;
    //场景name
    private String domainName;
    //默认没有自定义code
    private boolean useCustomSceneCode;
    //激活方式
    private WhaleSharkActivateOption option;
    //可能的后台返回结果
    private WhaleSharkServerResponse response;
    //可能的错误
    private WhaleSharkError error;
    //返回的实验结果
    private WhaleSharkABResult abResult;
    /**
     * Kept exactly as passed; setAppContext stores whichever Context it receives, not a derived
     * application context.
     */
    private Context appContext;
    /**
     * Mtop client supplied by the caller; this class only stores it and returns it.
     */
    private Mtop mtop;
    //禁止从服务器更新
    private boolean forbidUpdateFromServer;
    //禁止染色
    private boolean forbidUTColoring;
    //命名空间
    private String activateNamespace;
    //异步激活结果回调
    private WhaleSharkGetABResultCallback asyncActivateCallback;
    //跳过服务器更新节流
    private boolean skipThrottleUpdateFromServer;

    /**
     * As with every boolean getter here, a dispatched call must return a non-null Boolean, because
     * the result is cast and unboxed. A flag that was never set reads false.
     */
    public boolean isUseCustomSceneCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isUseCustomSceneCode.()Z", new Object[]{this})).booleanValue();
        }
        return this.useCustomSceneCode;
    }

    /**
     * Boolean setters box the flag with Boolean.valueOf because the dispatch argument array holds
     * only objects.
     */
    public void setUseCustomSceneCode(boolean useCustomSceneCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setUseCustomSceneCode.(Z)V", new Object[]{this, Boolean.valueOf(useCustomSceneCode)});
            return;
        }
        this.useCustomSceneCode = useCustomSceneCode;
    }

    /**
     * Read by WhaleSharkABResult.buildABResult when a result is built; returns null until
     * setSceneCode is called.
     */
    public String getSceneCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getSceneCode.()Ljava/lang/String;", new Object[]{this});
        }
        return this.sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSceneCode.(Ljava/lang/String;)V", new Object[]{this, sceneCode});
            return;
        }
        this.sceneCode = sceneCode;
    }

    /**
     * Also copied into a built result by buildABResult, once, at build time.
     */
    public String getDomainName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getDomainName.()Ljava/lang/String;", new Object[]{this});
        }
        return this.domainName;
    }

    public void setDomainName(String domainName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDomainName.(Ljava/lang/String;)V", new Object[]{this, domainName});
            return;
        }
        this.domainName = domainName;
    }

    /**
     * Null until setOption is called; the option object is held by reference, not copied.
     */
    public WhaleSharkActivateOption getOption() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (WhaleSharkActivateOption) ipChange.ipc$dispatch("getOption.()Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateOption;", new Object[]{this});
        }
        return this.option;
    }

    public void setOption(WhaleSharkActivateOption whaleSharkActivateOption) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOption.(Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateOption;)V", new Object[]{this, whaleSharkActivateOption});
        } else {
            this.option = whaleSharkActivateOption;
        }
    }

    /**
     * Holds whatever response was last stored; buildABResult takes its response as an argument
     * instead of reading this field.
     */
    public WhaleSharkServerResponse getResponse() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (WhaleSharkServerResponse) ipChange.ipc$dispatch("getResponse.()Lcom/telnenor/whalesharkcore/model/WhaleSharkServerResponse;", new Object[]{this});
        }
        return this.response;
    }

    public void setResponse(WhaleSharkServerResponse whaleSharkServerResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setResponse.(Lcom/telnenor/whalesharkcore/model/WhaleSharkServerResponse;)V", new Object[]{this, whaleSharkServerResponse});
        } else {
            this.response = whaleSharkServerResponse;
        }
    }

    /**
     * Error and result are stored independently, and setting one does not clear the other, so both
     * can be non-null at once.
     */
    public WhaleSharkError getError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkError) ipChange.ipc$dispatch("getError.()Lcom/telnenor/whalesharkcore/model/WhaleSharkError;", new Object[]{this});
        }
        return this.error;
    }

    public void setError(WhaleSharkError whaleSharkError) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setError.(Lcom/telnenor/whalesharkcore/model/WhaleSharkError;)V", new Object[]{this, whaleSharkError});
        } else {
            this.error = whaleSharkError;
        }
    }

    /**
     * A stored result keeps its own response reference, which can differ from the response field
     * here if different objects were passed.
     */
    public WhaleSharkABResult getAbResult() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkABResult) ipChange.ipc$dispatch("getAbResult.()Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;", new Object[]{this});
        }
        return this.abResult;
    }

    /**
     * Accepts any instance or null; the stored result is the same object, not a copy.
     */
    public void setAbResult(WhaleSharkABResult whaleSharkABResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setAbResult.(Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;)V", new Object[]{this, whaleSharkABResult});
        } else {
            this.abResult = whaleSharkABResult;
        }
    }

    public Context getAppContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Context) ipChange.ipc$dispatch("getAppContext.()Landroid/content/Context;", new Object[]{this});
        }
        return this.appContext;
    }

    /**
     * No null check: a null Context is stored and later returned as null.
     */
    public void setAppContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setAppContext.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            this.appContext = context;
        }
    }

    /**
     * Returns the stored Mtop and creates no default when none was set.
     */
    public Mtop getMtop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Mtop) ipChange.ipc$dispatch("getMtop.()Lmtopsdk/mtop/intf/Mtop;", new Object[]{this});
        }
        return this.mtop;
    }

    public void setMtop(Mtop mtop) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setMtop.(Lmtopsdk/mtop/intf/Mtop;)V", new Object[]{this, mtop});
        } else {
            this.mtop = mtop;
        }
    }

    /**
     * Reads false unless set; this bean only records the switch and does not act on it.
     */
    public boolean isForbidUpdateFromServer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isForbidUpdateFromServer.()Z", new Object[]{this})).booleanValue();
        }
        return this.forbidUpdateFromServer;
    }

    public void setForbidUpdateFromServer(boolean forbidUpdateFromServer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setForbidUpdateFromServer.(Z)V", new Object[]{this, Boolean.valueOf(forbidUpdateFromServer)});
            return;
        }
        this.forbidUpdateFromServer = forbidUpdateFromServer;
    }

    public boolean isForbidUTColoring() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isForbidUTColoring.()Z", new Object[]{this})).booleanValue();
        }
        return this.forbidUTColoring;
    }

    /**
     * Only records the coloring switch; nothing in this class reads it apart from its getter and
     * toString.
     */
    public void setForbidUTColoring(boolean forbidUTColoring) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setForbidUTColoring.(Z)V", new Object[]{this, Boolean.valueOf(forbidUTColoring)});
            return;
        }
        this.forbidUTColoring = forbidUTColoring;
    }

    /**
     * Null until set; no default namespace is supplied here.
     */
    public String getActivateNamespace() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getActivateNamespace.()Ljava/lang/String;", new Object[]{this});
        }
        return this.activateNamespace;
    }

    /**
     * Any string, including null or empty, is stored unchanged.
     */
    public void setActivateNamespace(String activateNamespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActivateNamespace.(Ljava/lang/String;)V", new Object[]{this, activateNamespace});
            return;
        }
        this.activateNamespace = activateNamespace;
    }

    /**
     * The callback is only stored here; nothing in this class invokes it.
     */
    public WhaleSharkGetABResultCallback getAsyncActivateCallback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkGetABResultCallback) ipChange.ipc$dispatch("getAsyncActivateCallback.()Lcom/telnenor/whalesharkcore/util/WhaleSharkGetABResultCallback;", new Object[]{this});
        }
        return this.asyncActivateCallback;
    }

    public void setAsyncActivateCallback(WhaleSharkGetABResultCallback whaleSharkGetABResultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAsyncActivateCallback.(Lcom/telnenor/whalesharkcore/util/WhaleSharkGetABResultCallback;)V", new Object[]{this, whaleSharkGetABResultCallback});
        } else {
            this.asyncActivateCallback = whaleSharkGetABResultCallback;
        }
    }

    /**
     * Independent of forbidUpdateFromServer: both flags can be true at once, because neither
     * setter checks the other.
     */
    public boolean isSkipThrottleUpdateFromServer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isSkipThrottleUpdateFromServer.()Z", new Object[]{this})).booleanValue();
        }
        return this.skipThrottleUpdateFromServer;
    }

    /**
     * Here, as in the other setters written with else, the field is written only on the
     * non-dispatch branch, the same as the early-return form used elsewhere.
     */
    public void setSkipThrottleUpdateFromServer(boolean skipThrottleUpdateFromServer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSkipThrottleUpdateFromServer.(Z)V", new Object[]{this, Boolean.valueOf(skipThrottleUpdateFromServer)});
        } else {
            this.skipThrottleUpdateFromServer = skipThrottleUpdateFromServer;
        }
    }

    /**
     * Concatenates the fields, including the nested toStrings of the response, error, result,
     * Context and callback; null fields print as "null". useCustomSceneCode is the one field left
     * out.
     */
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "WhaleSharkActivateContext{sceneCode='" + this.sceneCode + '\'' + ", domainName='" + this.domainName + '\'' + ", option=" + this.option + ", response=" + this.response + ", error=" + this.error + ", abResult=" + this.abResult + ", appContext=" + this.appContext + ", mtop=" + this.mtop + ", forbidUpdateFromServer=" + this.forbidUpdateFromServer + ", forbidUTColoring=" + this.forbidUTColoring + ", activateNamespace='" + this.activateNamespace + '\'' + ", asyncActivateCallback=" + this.asyncActivateCallback + ", skipThrottleUpdateFromServer=" + this.skipThrottleUpdateFromServer + '}';
    }
}
