/*
 * Extends WVFileInfo with an open stream and size so a cached entry can be served. It also decides
 * whether an entry is stale and where a response comes from. For HTML URLs wrapperResponse always
 * starts a background download and returns the cached copy if there is one. For other URLs it
 * returns a cache hit, or else fetches synchronously through WVCacheManager using the web view's
 * handler. It returns null when nothing usable is found.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.connect.WVNetWorkProxy;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.util.CommonUtils;
import android.taobao.windvane.util.StorageMgr;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.taobao.windvane.webview.WVWebView;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.InputStream;

public class WVWrapFileInfo extends WVFileInfo {
	
	private static String TAG = "WVWrapFileInfo";
	public InputStream inputStream;	
	public long size;
	
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms.
	 */
	private final static long MAX_AGE_FOR_HTML = 30 * 60 * 1000;	//HTML最大过期时间，单位毫秒
	
	public static WVWrapFileInfo wrap(WVFileInfo info)
	{
		// A null input yields an object with default fields; the stream and size are never copied
		// here.
		WVWrapFileInfo mInfo = new WVWrapFileInfo();
		if(info != null)
		{
			mInfo.etag = info.etag;
			mInfo.expireTime = info.expireTime;
			mInfo.lastModified = info.lastModified;
			mInfo.fileName = info.fileName;
			mInfo.mimeType = info.mimeType;
			mInfo.encoding = info.encoding;
		}
		return mInfo;
	}

	public boolean isExpired()
	{
		long d = expireTime-System.currentTimeMillis();
		// Stale if expiry has passed, or if an HTML entry's expiry lies over 30 minutes ahead. For
		// example, an HTML entry expiring in 2 hours gives d = 7,200,000 > 1,800,000, so it is
		// expired, while a non-HTML entry with the same expiry is not.
		if( d < 0 || (CommonUtils.isHtml(mimeType) && d > MAX_AGE_FOR_HTML) )
			return true;
		return false;
	}
	
	public static WVWrapFileInfo wrapperResponse(WebView view, String url, String pageUrl) {
		
		WVWrapFileInfo info = WVCacheManager.getInstance().getFromCache(url);
		boolean isPage = WVUrlUtil.isHtml(url);
		if (isPage) {
			if (TaoLog.getLogStatus())
				TaoLog.d(TAG, "debuginfo Wrap response is html, check and update in background. url: "
						+ url);
			// Called on hit and miss alike, so an HTML page is always refreshed in the background;
			// info is null on a miss.
			WVCacheManager.getInstance().downloadResource(url, info, pageUrl);// 异步拉取资源(url:请求中资源, fileInfo:缓存中资源,若存在才值非空)

			if (info != null) {
				if (TaoLog.getLogStatus())
					TaoLog.d(TAG, "debuginfo Wrap response is html, hit cache. url: "
							+ url);
				if(WVMonitorService.getPerformanceMonitor() != null){
					// The page URL itself is reported as a page status and returned at once;
					// sub-resource HTML is reported as a resource and returned at the end.
					if(url.equals(pageUrl))
					{
						WVMonitorService.getPerformanceMonitor().didGetPageStatusCode(url, 200, 2, "", "", "", null, null);
						return info;
					}
					WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null);
				}
			}	
			else
				return null;
		} 
		else {	
			if (info != null ) {
				if (TaoLog.getLogStatus())
					TaoLog.d(TAG, "debuginfo Wrap response hit cache. url: "
							+ url);
				if(WVMonitorService.getPerformanceMonitor() != null){
					WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, 200, 2, null, null);
				}
				//命中缓存时重置网络统计
				if(WVNetWorkProxy.getInstance().getNetWorkProxy() != null){
					// Resets the proxy's network statistics for this URL because the bytes come
					// from cache, not the network.
					WVNetWorkProxy.getInstance().getNetWorkProxy().resetStat(url);
				}
			} else {
				//如果没命中缓存，直接从网络上拉取并返回
				if (TaoLog.getLogStatus())
					TaoLog.d(TAG,
							"debuginfo Wrap response cache not exist or expired, sync from network. url: "
									+ url);
				
				//缓存在SD卡上但SD卡不可用时，直接返回null
				if(WVCacheManager.getInstance().isSDCard() && !StorageMgr.checkSDCard()){
					return null;
				}
				
				// The cast requires the view to be a WVWebView, otherwise it throws
				// ClassCastException.
				WVWrapFileInfo syncDownloadInfo = WVCacheManager.getInstance().syncGetFromCache(url, info, pageUrl, ((WVWebView)view).getWVHandler());
				// A synchronous result is accepted only if it carries a non-empty mime type.
				if(syncDownloadInfo != null && !TextUtils.isEmpty(syncDownloadInfo.mimeType)){
					info = syncDownloadInfo;
				}else{
					return null;
				}
			}
		}
		return info;
	}
}
