/*
 * Extends a Weex page fragment with two features: dynamic redirection of the template URL, and
 * reuse of a pre-rendered instance. transformUrl records the original bundle and render URLs and,
 * when the redirect service maps the template to a different address, rewritten copies of both;
 * the URL getters return the rewritten values when present. getWXSDKInstance looks up a cached
 * instance under the current bundle URL and sets a flag on a hit, which render reads to render
 * from cache instead of the template. A render exception whose message contains 404 reports the
 * redirected template as failed.
 */
package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.aliweex.adapter.module.prerender.PreRenderManager;
import com.alibaba.dynamic.DynamicSdk;
import com.taobao.weex.WXSDKInstance;

import java.util.Map;

public class ConfiguredWeexPageFragment extends WeexPageFragment {

    /**
     * 动态降级处理
     */
    private DynamicUrl mDynamicurl = new DynamicUrl();
    /**
     * 预渲染处理
     */
    private PreRender mPreRender = new PreRender();

    @Override
    public void onWXException(WXSDKInstance instance, String errCode, String msg) {
        super.onWXException(instance, errCode, msg);

        //动态降级
        mDynamicurl.onWXException(instance, errCode, msg);
    }

    /**
     * once runtime component have changed,
     * this method will be invoked
     *
     * @param bundleUrl new runtime component url
     */
    @Override
    protected void transformUrl(String bundleUrl,String renderUrl) {
        super.transformUrl(bundleUrl,renderUrl);

        mDynamicurl.dynamicUrl(bundleUrl,renderUrl);
    }

    /**
     * 使用预渲染方式
     *
     * @param options 预渲染的options，通过该方式初始化WXSDKInstance
     * @param template 预渲染内容，即 weex js bundle
     */
    @Override
    protected void render(Map<String, Object> options, String template) {
        // The flag is set only by getWXSDKInstance on a cache hit; otherwise the template passed
        // in is rendered normally.
        if(mPreRender.isPreRender()) {
            mPreRender.renderFromCache();
        }else {
            super.render(options, template);
        }
    }

    /**
     * 获取WXInstance,即WXSDKInstance,如果命中预渲染，则直接使用它
     */
    @Override
    protected WXSDKInstance getWXSDKInstance(Context context) {
        WXSDKInstance sdkInstance = null;
        // The lookup key is the redirected bundle URL if one was produced, otherwise the original
        // one.
        String url = mDynamicurl.getUrl();
        if(!TextUtils.isEmpty(url)) {
            sdkInstance =PreRenderManager.getInstance().takeCachedInstance(url);
            if(sdkInstance != null) { //命中预渲染
                mPreRender.setPreRender(true);
                return sdkInstance;
            }
        }
        // Reset on a miss so that an earlier hit does not send this render down the cache path.
        mPreRender.setPreRender(false);
        sdkInstance = createWXSDKInstance(context);
        return sdkInstance;
    }


    @Override
    public String getUrl() {
        return mDynamicurl.getUrl();
    }

    @Override
    public String getOriginalUrl() {
        return mDynamicurl.getOriginalUrl();
    }

    @Override
    public String getRenderUrl() {
        return mDynamicurl.getRenderUrl();
    }

    @Override
    public String getOriginalRenderUrl() {
        return mDynamicurl.getOriginalRenderUrl();
    }

    private class PreRender {
        private PreRenderManager mPreRenderManager;
        private boolean isPreRenderMode;

        PreRender(){
            isPreRenderMode = false;
            mPreRenderManager = PreRenderManager.getInstance();
            // The manager gets a factory that builds instances through this fragment's
            // createWXSDKInstance.
            mPreRenderManager.setInstanceCreator(new PreRenderManager.WXInstanceCreator() {
                @NonNull
                @Override
                public WXSDKInstance create(@NonNull Context context) {
                    WXSDKInstance sdkInstance = createWXSDKInstance(context);
                    if(sdkInstance == null) { //如果回调没有实现，弱化成直接返回实例
                        sdkInstance = new AliWXSDKInstance(context);
                    }
                    return sdkInstance;
                }
            });
        }

        //渲染预渲染模式
        void renderFromCache(){
            try {
                mPreRenderManager.renderFromCache(getContext(), mWXSDKInstance, null);
            } finally {
                // Clearing in finally means the cache path is used at most once per hit, even when
                // rendering throws.
                isPreRenderMode = false;
            }
        }

        boolean isPreRender(){
            // Also requires the manager reference, which the constructor always sets.
            return isPreRenderMode && mPreRenderManager!= null;
        }

        void setPreRender(boolean isPreRender) {
            this.isPreRenderMode = isPreRender;
        }

    }

    private class DynamicUrl {
        private final UrlInfo mUrlInfo = new UrlInfo();

        private void onWXException(WXSDKInstance instance, String errCode, String msg) {
            // Reports only when a redirected render URL exists. It reports the query-free template
            // address that was passed to the redirect service.
            if(mUrlInfo.mNewRenderUrl != null && instance !=null && msg.contains("404")) {
                try {
                    // Failures of the reporting call are swallowed so they cannot disturb the
                    // exception handling above.
                    DynamicSdk.getInstance().redirectUrlFailed(mUrlInfo.mPureRenderUrl);
                }catch (Throwable e){
                }
            }
        }

        private void dynamicUrl(String bundleUrl,String renderUrl) {
            // An empty render URL leaves the previously recorded URLs in place.
            if(!TextUtils.isEmpty(renderUrl)) {
                setUrls(bundleUrl, renderUrl);
            }
        }

        private void setUrls(String bundleUrl, String renderUrl) {
            // Records the originals first so that every early return below leaves the getters
            // falling back to them.
            mUrlInfo.clear();
            mUrlInfo.mOldBundleUrl = bundleUrl;
            mUrlInfo.mOldRenderUrl = renderUrl;
            if(TextUtils.isEmpty(renderUrl) || TextUtils.isEmpty(bundleUrl)) {
                return;
            }
            try {
                DynamicSdk dynamicSdk = DynamicSdk.getInstance();
                if(!dynamicSdk.isSdkWork()) {
                    return;
                }
                Uri rUrl = Uri.parse(bundleUrl);
                // A bundle URL with wh_weex=true marks preview mode and is never redirected.
                if (rUrl.getBooleanQueryParameter("wh_weex", false)) { //预览模式不做处理
                    return;
                }
                String tplQueryParam = rUrl.getQueryParameter("_wx_tpl");
                if(TextUtils.isEmpty(tplQueryParam)) {
                    return;
                }
                //模板地址
                Uri renderUri = Uri.parse(renderUrl);
                String pureRenderUrl = renderUri.buildUpon().clearQuery().build().toString();
                // Redirection applies only when the _wx_tpl query value contains the render URL
                // without its query. For example, a render URL T?v=2 gives T, which must appear
                // inside _wx_tpl.
                if(!tplQueryParam.contains(pureRenderUrl)) {
                    return;
                }
                mUrlInfo.mPureRenderUrl = null;
                mUrlInfo.mPureRenderUrl = pureRenderUrl;
                String newRenderUrl = dynamicSdk.redirectUrl(pureRenderUrl);
                // An unchanged address means there is no redirect, so both new URLs stay null and
                // the getters return the originals.
                if (pureRenderUrl.equals(newRenderUrl)) {
                    return;
                }
                // String.replace swaps every occurrence. With T mapped to T2, a bundle URL whose
                // _wx_tpl holds T now holds T2, and T?v=2 becomes T2?v=2.
                String newBundleUrl = bundleUrl.replace(pureRenderUrl, newRenderUrl);
                mUrlInfo.mNewBundleUrl = newBundleUrl;
                mUrlInfo.mNewRenderUrl = renderUrl.replace(pureRenderUrl, newRenderUrl);
            }catch (Throwable e){

            }
        }
        public String getUrl(){
            return mUrlInfo.getBundleUrl();
        }

        public String getOriginalUrl() {
            return mUrlInfo.mOldBundleUrl;
        }

        public String getRenderUrl() {
            return mUrlInfo.getRenderUrl();
        }
        public String getOriginalRenderUrl() {
            return mUrlInfo.mOldRenderUrl;
        }
    }

    private class UrlInfo {
        String mOldBundleUrl;
        String mOldRenderUrl;
        String mNewBundleUrl;
        String mNewRenderUrl;
        String mPureRenderUrl;

        /**
         * An empty rewritten value counts as absent, so the original is returned.
         */
        String getBundleUrl(){
            if(TextUtils.isEmpty(mNewBundleUrl)) {
                return mOldBundleUrl;
            }else {
                return mNewBundleUrl;
            }
        }

        String getRenderUrl(){
            if(TextUtils.isEmpty(mNewRenderUrl)) {
                return mOldRenderUrl;
            }else {
                return mNewRenderUrl;
            }
        }

        public void clear() {
            mOldRenderUrl = null;
            mOldRenderUrl = null;
            mNewBundleUrl = null;
            mNewRenderUrl = null;
            mPureRenderUrl = null;
        }
    }
}
