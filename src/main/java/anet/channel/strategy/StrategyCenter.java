/*
 * Keeps per-network connection strategy tables and a host-to-scheme map, restoring them from disk
 * in initialize and answering URL and host queries with a scheme and a list of connection
 * strategies. initialize must run first; until then holder is null and queries return null or an
 * empty result. HTTP DNS success events update the scheme map and the current network's table,
 * then reschedule a TTL check and a persist task delayed 10000 ms. Network changes reschedule only
 * the TTL check. The table to use is picked on each call from the current network status.
 */
package anet.channel.strategy;

import android.text.TextUtils;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.entity.ENV;
import anet.channel.strategy.StrategyResultParser.DnsInfo;
import anet.channel.strategy.StrategyResultParser.HttpDnsResponse;
import anet.channel.strategy.dispatch.DispatchEvent;
import anet.channel.strategy.dispatch.DispatchEvent.EventType;
import anet.channel.strategy.dispatch.HttpDispatcher;
import anet.channel.strategy.dispatch.IDispatchEventListener;
import anet.channel.util.ALog;
import anet.channel.util.NetworkStatusHelper;
import anet.channel.util.NetworkStatusHelper.NetworkStatus;
import anet.channel.util.ThreadPoolExecutorFactory;

import java.io.Serializable;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 策略接口模块主类
 * 
 * 提供如下接口
 * 1.根据URL获取全局唯一服务标识。无策略情况默认为http://host的形式
 * 2.根据URL获取策略列表，包括协议及连接参数
 * 3.初始化接口，切换Env接口
 * 
 */
public class StrategyCenter {
	
	/**
	 * Pending TTL check; each reschedule cancels it first, so at most one stays queued from here.
	 */
	private Future<?> ttlCheckTaskFuture;
	/**
	 * Pending persist task; it is cancelled and rescheduled on every DNS success, so a burst of
	 * updates writes once, 10 s after the last.
	 */
	private Future<?> persistTask;
	
	private boolean isInited = false; // 是否初始化过
	
	private StrategyInfoHolder holder = null;
	
	/**
	 * Compared with each incoming status so that a repeated identical notification does not
	 * reschedule the TTL check.
	 */
	private volatile NetworkStatusHelper.NetworkStatus lastStatus = NetworkStatusHelper.getStatus();
	
	private StrategyCenter() {
		
	}
	
	public static StrategyCenter getInstance() {
		return StaticHolder.instance;
	}
	
	private static class StaticHolder {
		static StrategyCenter instance = new StrategyCenter();
	}
	
	NetworkStatusHelper.INetworkStatusChangeListener networkStatusListener = new NetworkStatusHelper.INetworkStatusChangeListener() {
		
		@Override
		public void onNetworkStatusChanged(NetworkStatus networkStatus) {
			synchronized(StrategyCenter.this) {
				if(networkStatus != lastStatus) {
					ALog.i("network status changed.", null, "current", lastStatus, "new", networkStatus);
					if(networkStatus.isWifi()) {
						ALog.i("Wifi BSSID: " + NetworkStatusHelper.getWifiBSSID(), null);
					}
					lastStatus = networkStatus;
					// The new network can map to a different table with its own TTL delay, so the
					// check is rescheduled against the table for the current status.
					commitTTLCheckTask();
				}
			}
		}
	};
	
	/**
	 * 初始化方法，恢复策略列表，注册HttpDNS事件监听器和网络状态监听器
	 */
	public synchronized void initialize() {
		// Once isInited is set, later calls do nothing; if any step throws, isInited stays false
		// and a later call retries, though holder may already be set.
		if(!isInited) {
			try {
				holder = StrategySerializeHelper.restoreStrategyCenter();
				if(holder != null) {
					// Restored tables left unused too long are dropped before any query sees them.
					holder.checkAndRemoveExpiredTable();
				}else {
					holder = new StrategyInfoHolder();
				}
				
		        HttpDispatcher.getInstance().addListener(httpDnsEventListener);
		        
		        NetworkStatusHelper.addStatusChangeListener(networkStatusListener);
		        
		        NetworkStatusHelper.startListener(GlobalAppRuntimeInfo.getContext());
		        
		        isInited = true;
		        ALog.i("StrategyCenter initialize finished.", null);
			}catch(Exception e) {
				ALog.e("StrategyCenter initialize failed.", null, e);
			}
		}
	}
	
	/**
	 * 切换策略缓存模块中的使用环境
	 */
	public void switchEnv(ENV env) {
		synchronized(this) {
			// The dispatcher switches even when not yet initialized; only the local reset is
			// skipped.
			HttpDispatcher.getInstance().switchEnv(env);
			if(!isInited) {
				ALog.w("call switch Env before StrategyCenter not initialized!", null);
				return;
			}
			
	        // Deletes the saved file and replaces holder, dropping every table and scheme entry of
	        // the old environment.
	        StrategySerializeHelper.clearStrategyFile();
	        holder = new StrategyInfoHolder();
		}
	}
	
	/**
	 * 根据host拿到对应的scheme信息
	 * 
	 * @param host
	 */
	public String getSchemeByHost(String host) {
		StrategyTable st = getCurrStrategyTable();
		// st is null only when holder is null, since getStrategyTable never returns null.
		if(st == null || TextUtils.isEmpty(host)) {
			return null;
		}
		
		// A null default makes this return null when no scheme is known for the host.
		String scheme = getSafeAisles(host, null);
		
		ALog.d(null, null, "scheme", scheme);
		return scheme;
	}
	
	/**
	 * 获取格式化后的URL信息（scheme使用策略缓存的）
	 * 
	 * @return 可能为空，输入为空或URL无效时返回空
	 */
	public String getFormalizeUrl(String rawUrlString) {
		String ret = null;
		if(TextUtils.isEmpty(rawUrlString)) {
			return ret;
		}
		
		URL url = StrategyUtils.getValidURL(rawUrlString);
		if(url == null) {
			ALog.i("url is invalid. please check.", null, "URL", rawUrlString);
			return ret;
		}
		
		String scheme = getSafeAisles(url.getHost(), null);
		
		if(scheme == null) {
			ret = url.toString();
		}else {
			ret = String.format("%s:%s", scheme, rawUrlString.substring(rawUrlString.indexOf("//")));
			ALog.d(null, null, "rawUrlString", rawUrlString, "ret", ret);
		}
		
		return ret;
	}
	
	/**
	 * 获取格式化后的URL Key，由scheme和host组成
	 * 
	 * @return 可能为空，输入为空或URL无效时返回空
	 */
	public String getFormalizeKey(String rawUrlString) {
		String ret = null;
		if(TextUtils.isEmpty(rawUrlString)) {
			return ret;
		}
		
		URL url = StrategyUtils.getValidURL(rawUrlString);
		if(url == null) {
			ALog.i("url is invalid. please check.", null, "URL", rawUrlString);
			return ret;
		}
		
		// default scheme: http
		String scheme = getSafeAisles(url.getHost(), "http");
		
		// 获取格式化Key
		ret = StrategyUtils.getKey(scheme, url.getHost().toLowerCase());
		
		ALog.d(null, null, "rawUrlString", rawUrlString, "ret", ret);
		
		return ret;
	}
	
	/**
	 * 获取连接参数信息列表
	 * 
	 * @return 可能返回空列表
	 */
	public List<IConnStrategy> getConnStrategyList(String urlString) {
		
		// The same immutable empty list is returned on every failure path, unlike
		// getConnStrategyListByHost, which returns null.
		List<IConnStrategy> list = Collections.emptyList();
		
		if(TextUtils.isEmpty(urlString)) {
			return list;
		}
		
		String key = getFormalizeKey(urlString);
		if(key == null) {
			return list;
		}
		StrategyTable st = getCurrStrategyTable();
		if(st == null) {
			return list;
		}
		list = st.queryByKey(key);
		if(ALog.isPrintLog()) {
			ALog.i(null, null, "url", urlString, "result", list.toString());
		}
		
		return list;
	}
	
	/**
	 * 根据host获取连接参数信息列表
	 * 
	 * @return 可能为空
	 */
	public List<IConnStrategy> getConnStrategyListByHost(String host) {
		
		List<IConnStrategy> list = null;
		
		if(TextUtils.isEmpty(host)) {
			return list;
		}
		
		StrategyTable st = getCurrStrategyTable();
		if(st == null) {
			return list;
		}
		
		list = st.queryByHost(host);
		if(ALog.isPrintLog()) {
			ALog.i(null, null, "host", host, "result", list);
		}
		
		return list;
	}
	
	/**
	 * 取消之前的TTL检查任务，并在当前策略表给出的延迟后重新提交TTL检查任务
	 */
	private void commitTTLCheckTask() {
		synchronized (this) {
			try {
				if(ttlCheckTaskFuture != null) {
					// cancel(true) may also interrupt a check that is already running.
					ttlCheckTaskFuture.cancel(true);
				}
				
				BaseStrategyTable strategyTable = getCurrStrategyTable();
				if(strategyTable != null) {
					long delay = strategyTable.getTTLCheckDelay();
					ALog.i(null, null, "delay", delay);
					// Both the task and its delay come from the table, so each network's table
					// sets its own timing.
					ttlCheckTaskFuture = ThreadPoolExecutorFactory.getScheduledExecutor().schedule(strategyTable.getTTLCheckTask(), delay, TimeUnit.MILLISECONDS);
				}
			}catch(Throwable e) {
				ALog.e("fail to commitTTLCheckTask", null, e);
			}
		}
	}
	
	private void commitPersistentTask() {
		try {
			if(persistTask != null) {
				persistTask.cancel(true);
			}
			
			// The runnable reads the holder field when it runs, so a holder replaced by switchEnv
			// in the meantime is the one written.
			persistTask = ThreadPoolExecutorFactory.getScheduledExecutor().schedule(new Runnable() {
				
				@Override
				public void run() {
					StrategySerializeHelper.persistentStrategyCenter(holder);
				}
			}, 10000, TimeUnit.MILLISECONDS);
			
		}catch(Throwable e) {
			ALog.e("fail to commitPersistentTask", null, e);
		}
	}
	
	public void forceAccsStrategyUpdate() {
		StrategyTable st = getCurrStrategyTable();
		if(st != null) {
			// Has the current network's table send an HTTP DNS request for the ACCS center host.
			st.sendHttpDnsRequest(StrategyUtils.getACCSCenterHost());
		}
	}
	
	/**
	 * 返回与网络环境相关的当前缓存列表
	 * 
	 * @return 未初始化时返回空
	 */
	StrategyTable getCurrStrategyTable() {
		
		StrategyTable strategyTable = null;
		if(holder == null) {
			ALog.w("StrategyCenter not initialized", null, "isInited", isInited);
		}else {
			// Status is read fresh on each call instead of using lastStatus.
			strategyTable = holder.getStrategyTable(NetworkStatusHelper.getStatus());
		}
		return strategyTable;
	}
	
	/**
	 * host must be non-null; it is lowercased before the lookup, and dft is returned when there is
	 * no holder or no entry.
	 */
	private String getSafeAisles(String host, String dft) {
		String scheme = null;
		if(holder != null) {
			scheme = holder.getSafeAislesByHost(host.toLowerCase());
		}
		return scheme != null ? scheme : dft;
	}
	
	/**
	 * Serializable state saved and restored by StrategySerializeHelper; the unknown-network table
	 * is transient, so it is never saved and is rebuilt on demand.
	 */
	static class StrategyInfoHolder implements Serializable {
		
		private static final long serialVersionUID = -4147652990593123773L;
		
		private Map<String, StrategyTable> strategyTableMap;
		
		private transient StrategyTable unknownStrategyTable;
		
		private Map<String, String> safeAisleMap;
		
		public StrategyInfoHolder() {
			strategyTableMap = new HashMap<String, StrategyTable>();
			unknownStrategyTable = null;
			safeAisleMap = new HashMap<String, String>();
		}
		
		/**
		 * Removal goes through the iterator so the map can be changed while it is being walked.
		 */
		public void checkAndRemoveExpiredTable() {
			Iterator<Entry<String, StrategyTable>> iterator = strategyTableMap.entrySet().iterator();
			while(iterator.hasNext()) {
				Map.Entry<String, StrategyTable> entry = (Entry<String, StrategyTable>) iterator.next();
				StrategyTable strategyTable = entry.getValue();
				if(strategyTable.isTooLongToUsed()) {
					iterator.remove();
				}
			}
		}

		public StrategyTable getStrategyTable(NetworkStatus status) {
			synchronized (this) {
				StrategyTable strategyTable = null;
				String url = null;
				if(status.isWifi()) {
					String wifiBSSID = NetworkStatusHelper.getWifiBSSID();
					if(!TextUtils.isEmpty(wifiBSSID)) {
						// A type T with BSSID B gives the key "T$B", so each access point gets its
						// own table.
						url = String.format("%s$%s", status.getType(), wifiBSSID);
					}
				}else if(status.isMobile()) {
					url = status.getType();
				}
				
				if(!TextUtils.isEmpty(url)) {
					// Fetches the table for this key, passing StrategyTable.class, a String
					// parameter type and the key so that a table can be built from the key.
					strategyTable = (StrategyTable) StrategyUtils.getValueFromMapIfAbsent(strategyTableMap, url, StrategyTable.class, new Class[]{String.class}, url);
				}else {
					// Wi-Fi with no BSSID, and any status that is neither Wi-Fi nor mobile, share
					// one in-memory table named "Unknown".
					if(unknownStrategyTable == null) {
						unknownStrategyTable = new StrategyTable("Unknown");
					}
					strategyTable = unknownStrategyTable;
				}
				
				return strategyTable;
			}
		}
		
		public void updateSafeAisleMap(HttpDnsResponse response) {
			synchronized (safeAisleMap) {
				for(int i = 0; i < response.dnsInfo.length; i ++) {
					DnsInfo dnsInfo = response.dnsInfo[i];
					// An empty value removes the host's entry, so queries fall back to their
					// default scheme again.
					if(TextUtils.isEmpty(dnsInfo.safeAisles)) {
						safeAisleMap.remove(dnsInfo.host);
						continue;
					}
					
					safeAisleMap.put(response.dnsInfo[i].host, response.dnsInfo[i].safeAisles);
				}
			}
		}
		
		public String getSafeAislesByHost(String host) {
			String scheme = null;
			synchronized (safeAisleMap) {
				scheme = safeAisleMap.get(host);
			}
			
			// ACCS hosts always get https, whatever the map holds.
			if(StrategyUtils.isACCSHost(host)) {
				scheme = "https";
			}
			
			return scheme;
		}
	}
	
    IDispatchEventListener httpDnsEventListener = new IDispatchEventListener() {
		
		@Override
		public void onEvent(DispatchEvent event) {
			if(event.eventType == EventType.DNSSUCCESS) {
				// Events that arrive before initialize are ignored.
				if(holder == null) {
					return;
				}
				ALog.d("receive DNS event", null);
				HttpDnsResponse dnsResponse = StrategyResultParser.parse((JSONObject)event.extraObject);
				if(dnsResponse != null) {
					holder.updateSafeAisleMap(dnsResponse);
					// The update goes to the table of the network that is current when the event
					// arrives.
					StrategyTable st = getCurrStrategyTable();
					st.update(dnsResponse);
					// Rescheduled after the table update so the delay reflects the new data.
					commitTTLCheckTask();
					commitPersistentTask();
				}
			}
		}
	};
}
