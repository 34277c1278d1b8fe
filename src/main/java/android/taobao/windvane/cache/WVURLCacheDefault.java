/*
 * Decides which URLs the web view may serve from the local cache and builds the cached responses.
 * Cache rules come from ConfigStorage on first use, or from a remote JSON config fetched by
 * updateCacheRule. A rule map from the config replaces the held rules only when the response
 * parses as successful and the map is non-empty. In that case the raw content and the time are
 * also saved, so the rules can be reloaded later. On low-end phones image URLs are never treated
 * as cacheable.
 */
package android.taobao.windvane.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.WVConfigUtils;
import android.taobao.windvane.config.WVServerConfig;
import android.taobao.windvane.connect.ApiUrlManager;
import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.api.ApiResponse;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.util.CommonUtils;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class WVURLCacheDefault implements WVURLCacheInterface{
	/**
	 * Null until getCacheRule loads stored rules or an update succeeds.
	 */
	private Map<String, WVURLCaCheRuleData> mCacheruleMap; // 缓存规则数据对象
	private String TAG = WVURLCacheDefault.class.getSimpleName();
	/**
	 * The default is overwritten in the constructor, which also initializes the SDK URL cache with
	 * the given context, directory and value.
	 */
	private boolean isLowendPhone = true;
	/**
	 * Keeps at most one rule download running; onFinish clears it on every path, through the
	 * finally block or the else branch.
	 */
	boolean isUpdating = false;
	private String CacheRuleUrl = ApiUrlManager.getConfigUrl("cacheRule.json","2");
	
	private String SPNAME = "WVURLCacheDefault";
	public WVURLCacheDefault(Context cxt, String cacheDir,int t) {
		isLowendPhone = CommonUtils.isLowendPhone();
		WindVaneSDK.initURLCache(cxt, cacheDir,t);
	}
	
	/**
	 * Returns true only when rules exist and one matches, unless the device is low-end and the URL
	 * is an image. For example, a matching image URL on a low-end phone gives false.
	 */
	public boolean isCacheEnabled(String url){
		boolean res = false;
		if( getCacheRule() != null ){
			WVURLCaCheRuleData data = WVCacheRuleHelper.isMatched(url, getCacheRule());
			if(isLowendPhone && WVUrlUtil.isImg(url)){
				res = false;
			}
			else if(data != null){
				res = true;
			}
		}
		return res;
	}
	
	public boolean isOpenURLCache() {
		return WVServerConfig.CACHE;
	}
	
	public void updateCacheRule() {
		if(!isUpdating){
			isUpdating = true;
			ConnectManager.getInstance().connect(CacheRuleUrl, new HttpConnectListener<HttpResponse>(){
				@Override
				public void onFinish(HttpResponse data, int token) {
					if(data !=null&&data.getData() !=null){
						String content;
						try {
							content = new String(data.getData(), "utf-8");
							if (TaoLog.getLogStatus())
								TaoLog.d(TAG, "callback: Download config successfully." 
										+ "\nclass = "+getClass().getName()
										+"\ncontent="+content);
							ApiResponse apiResponse = new ApiResponse();
							// A response that does not parse as successful leaves the current
							// rules and stored data unchanged; the finally block still resets
							// isUpdating.
							if(apiResponse.parseJsonResult(content).success){
								Map<String, WVURLCaCheRuleData> mCacheruleMap = WVCacheRuleHelper.updateCacheRule(content);
								// A null or empty map is discarded, so a bad config never wipes
								// out rules that are already loaded.
								if(mCacheruleMap != null && !mCacheruleMap.isEmpty()){
									// Time and content are saved under the same storage name and
									// key prefix that readConfigFile and isNeedupdateCacheRule
									// use.
									ConfigStorage.putLongVal(SPNAME, getStorageKeyPrefix()+"wv-time",System.currentTimeMillis());
									ConfigStorage.putStringVal(SPNAME, getStorageKeyPrefix()+"wv-data",content);
									// The qualified this is needed because the local variable of
									// the same name shadows the field.
									WVURLCacheDefault.this.mCacheruleMap = mCacheruleMap;
								}
							}
						} catch (UnsupportedEncodingException e) {
							TaoLog.e(TAG,"config encoding error. "+e.getMessage());
						} finally{
							isUpdating = false;
						}
					}
					else{
						isUpdating = false;
					}
				}
			});
		}
	}
	
	@SuppressLint("NewApi")
	public WebResourceResponse getCache(WebView view, String url,
			String currentUrl) {
		WebResourceResponse wrr = null;
		WVWrapFileInfo info = WVWrapFileInfo.wrapperResponse(view, url, currentUrl);
		if(info != null){
			if(info.size>0&&WVMonitorService.getPerformanceMonitor() != null){
				WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null);
			}
			if (TaoLog.getLogStatus())
				TaoLog.d(TAG, "debuginfo WebResourceResponse url ： "
						+ url + " mimetype: "
						+ info.mimeType+"  info.encoding:" +info.encoding);
	
			wrr = new WebResourceResponse(info.mimeType,
					info.encoding, info.inputStream);
		}
		return wrr;
	}
	
	protected String readConfigFile() {
		return ConfigStorage.getStringVal(SPNAME,getStorageKeyPrefix()+"wv-data");
	}
	
	@Override
	public Map<String, WVURLCaCheRuleData> getCacheRule() {
		// If parsing the stored config yields null, the field stays null and the next call tries
		// again.
		if (mCacheruleMap == null) {
			mCacheruleMap = WVCacheRuleHelper.updateCacheRule(readConfigFile());
		}
		return mCacheruleMap;
	}
	
	private String getStorageKeyPrefix(){
		// With an empty prefix the storage keys are just "wv-time" and "wv-data".
		String prefix = "";
		return prefix;
	}
	
	@Override
	public boolean isNeedupdateCacheRule(boolean isBoot) {
		return WVConfigUtils.isNeedUpdate(isBoot, SPNAME, getStorageKeyPrefix());
	}
}
