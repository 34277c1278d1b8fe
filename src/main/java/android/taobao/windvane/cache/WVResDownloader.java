/*
 * Fetches one resource on whatever thread runs it. It uses the network proxy's SPDY path when a
 * proxy exists and supports the URL, and plain HTTP otherwise. SPDY falls back to HTTP when it
 * returns null or a code other than 200 or 304. It then reports start, end and status to the
 * performance monitor, if one is set. Finally it passes data, headers and the lock to the listener
 * once. On an HTTP failure it sets lock.result to -1, which waiting streams such as
 * WVCacheWrapperStream read to end their output.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.connect.IResponse;
import android.taobao.windvane.connect.WVNetWorkProxy;
import android.taobao.windvane.connect.WebListenerEx;
import android.taobao.windvane.monitor.WVMonitorService;
import android.taobao.windvane.monitor.WVPerformanceMonitorInterface;
import android.taobao.windvane.thread.LockObject;
import android.taobao.windvane.util.TaoLog;

import java.util.Map;

/**
 * 原生资源下载器
 * 
 *
 */
public class WVResDownloader implements Runnable{
	private String url;
	private Map<String, String> httpHeaders; 
	private WebListenerEx listener;
	private LockObject lock = null;
	private static String TAG = "WVResDownloader";
	
	/**
	 * Static, so listener callbacks from all downloader instances run one at a time.
	 */
	private static Object slock = new Object();
	/**
	 * Holds one attempt's outcome: httpCode stays -1 and data stays null unless a response with
	 * code 200 or 304 is received, and isHttp is cleared only by a successful SPDY fetch.
	 */
	private class ResponseData{
		byte[] data = null;
		int httpCode = -1;
		Map<String, String> header = null;
		WVPerformanceMonitorInterface.NetStat mNetstat = null;
		boolean isHttp = true;
	}
	

	
	public WVResDownloader(String resUrl, Map<String, String> httpHeaders, WebListenerEx listener, LockObject lock, String pageUrl) {
		this.listener = listener;
		this.url = resUrl;
		this.httpHeaders = httpHeaders;
		this.lock = lock;
	}

	@Override
	public void run() {
		long s = System.currentTimeMillis();
		ResponseData responseData = new ResponseData();

		// The proxy is checked for null first, because isSupportSpdy is called on it directly.
		if(WVNetWorkProxy.getInstance().getNetWorkProxy() != null && WVNetWorkProxy.getInstance().getNetWorkProxy().isSupportSpdy(GlobalConfig.context, url)){
			responseData = requestBySpdy(url);
		}else{
		    responseData = requestByHttp(url);
		}
		//性能监控
		long e = System.currentTimeMillis();
		long t = e-s;
		if(WVMonitorService.getPerformanceMonitor() != null)
		{
			WVMonitorService.getPerformanceMonitor().didResourceStartLoadAtTime(url, s);
			WVMonitorService.getPerformanceMonitor().didResourceFinishLoadAtTime(url, e);
			WVMonitorService.getPerformanceMonitor().didGetResourceStatusCode(url, responseData.httpCode, 1, responseData.header, responseData.mNetstat);
		}
		
		// The lock goes to the listener alongside the data, so the listener decides how waiting
		// readers are released.
		synchronized (slock) {
			if(listener != null)
				listener.callback(responseData.data, responseData.header, 1, lock);
		}
		// Clearing the listener after the callback means a second run of this instance would fetch
		// again but skip the callback.
		listener = null;
		//用作监控
		String NetWorkType = responseData.isHttp?"Http":"Spdy";
		if(TaoLog.getLogStatus()) TaoLog.d(TAG, "NetWorkType: "+NetWorkType+"   url ："+url+"   cost time: "+t);
	}
	
	/**
	 * Follows redirects. On a response, it adds a "url" entry to the returned header map, and on
	 * success a "response-code" entry as well.
	 */
	private ResponseData requestByHttp(String url){
		ResponseData resdata = new ResponseData();
		HttpRequest request = new HttpRequest(url);
		request.setHeaders(httpHeaders);
		request.setRedirect(true);
		
		HttpConnector downloader = new HttpConnector();
		HttpResponse result = downloader.syncConnect(request);
		if(result != null){
			resdata.header = result.getHeaders();
			resdata.header.put("url", url);
			resdata.httpCode = result.getHttpCode();
		}
		// A 304 counts as success here, and the response's data is handed on just as for 200; a
		// null result leaves httpCode at -1 and takes the error branch.
		if (resdata.httpCode == 200 || resdata.httpCode == 304) {
			resdata.header.put("response-code", String.valueOf(resdata.httpCode));

			resdata.data = result.getData();
		}
		else {
			if(lock != null){
				// Marks the shared lock as failed so a stream waiting on it returns end-of-stream
				// instead of reading the cache.
				lock.result = -1;
			}
			TaoLog.d(TAG, "http error url : " + url + "httpCode:" + resdata.httpCode + "\n Header:" + resdata.header);
		}
		return resdata;
	}
	
	/**
	 * Only a 200 or 304 from the proxy is kept. In every other case the whole ResponseData is
	 * replaced by an HTTP attempt, which also loses the proxy's netstat.
	 */
	private ResponseData requestBySpdy(String url){

		ResponseData resdata = new ResponseData();
		IResponse result = WVNetWorkProxy.getInstance().getNetWorkProxy().getWebResourceResponse(GlobalConfig.context, url, httpHeaders, true, false, 1);
			if(result != null){
				resdata.httpCode = result.getStatusCode();
				resdata.header = result.getHeadersMap();
				resdata.header.put("url", url);

				if (resdata.httpCode == 200 || resdata.httpCode == 304) {
					resdata.header.put("response-code", String.valueOf(resdata.httpCode));

					resdata.data = result.getData();
					resdata.mNetstat = result.mNetstat;
					// Marks the result as SPDY so the log in run labels it "Spdy".
					resdata.isHttp = false;
				}
				else {
					resdata = requestByHttp(url);
				}
				
			}else{
				resdata = requestByHttp(url);
			}
		return resdata;
	}
}
