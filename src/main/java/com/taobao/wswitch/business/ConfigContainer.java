/*
 * Holds the configuration groups of one app key in memory, fills them from the local store, works
 * out which groups are missing or out of date, schedules sync requests for them and announces
 * loads and updates with Android broadcasts. A call to initialize or init reads the app key and
 * environment from SDKConfig, checks its inputs, stores the context and app version and registers
 * the x-cmd listener. It then submits a task that loads the local cache once per key prefix and
 * starts the first sync. Three concurrent collections are shared by every path: the set of
 * requested group names, the map of loaded flags and the groupNameKey-to-ValidConfig map. Readers
 * such as getConfig convert the stored ValidConfig into a Config on each call, and
 * updateRuntimeConfigs replaces entries and broadcasts the change.
 */
package com.taobao.wswitch.business;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.api.util.StringUtils;
import com.taobao.wswitch.model.Config;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.net.request.ConfigDetaiInitRequest;
import com.taobao.wswitch.net.request.ConfigTokenManager;
import com.taobao.wswitch.net.request.ConfigTokenRequest;
import com.taobao.wswitch.util.CCFileUtil;
import com.taobao.wswitch.util.ConfigCenterExecutorFactory;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.ReceiptUtil;
import com.taobao.wswitch.util.UserTrackUtil;
import com.taobao.wswitch.util.VersionUtil;
import com.taobao.wswitch.xcmd.listener.WswitchXcmdExListener;
import com.taobao.wswitch.xcmd.listener.XcmdUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.common.util.TBSdkLog.LogEnable;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.intf.MtopSetting;
import mtopsdk.mtop.xcommand.XcmdEventMgr;

/**
 * ConfigContainer.Java: 
 * 配置中心根容器类，所有配置维持的地方
 */
public class ConfigContainer extends Observable{
	
	/**
     * TBSDKLog的Tag标签，便于在log中过滤查找
     */
	private static final String TAG = "wswitch.ConfigContainer";
		
	/**
	 * Single shared instance; volatile so that the double-checked locking in getInstance never
	 * hands out a reference before construction has finished.
	 */
	private static volatile ConfigContainer mIntance = null;
	
	/**
	 * 所有在init方法中传入的groupName集合，确保在run-time可以更新现有业务组下的增删改查，注意需要线程并发考虑
	 */
	private final CopyOnWriteArrayList<String> mAllBizGroupNames = new CopyOnWriteArrayList<String>();
	
	//已加载标记集合（本地缓存前缀、配置组key及默认允许更新标记）
	private final ConcurrentMap<String, Object> mLoadedConfigMap = new ConcurrentHashMap<String, Object>();
	
	//内存级别的配置缓存，key由appKey+groupName组成，确保groupName的唯一性：
	private final Map<String, ValidConfig> mConfigMap = new ConcurrentHashMap<String, ValidConfig>();
	
	//action跟groupName的对应关系，key由appKey+groupName组成:
	private final Map<String, String> mIntentNameMap = new ConcurrentHashMap<String, String>();
	
	//应用的版本号
	public String mAppVersion = null;
	
	//当前配置中心所处的环境：true为线上或预发，false为其他环境：
	public boolean mIsPrd = true;
	
	/**
	 * Set by init only after isParamLegal passes. While it is null, sendBroadcastMsg sends nothing
	 * and addExtraGroup only records the group name.
	 */
	public Context mGlobalContext = null;
	
	//默认的action名称:
	private String defaultIActionName = null;
    
	/**
	 * 当前X-CMD版本号
	 */
	private String xcmdVersion = null;
	
	/**
	 * 当前环境值
	 */
	public EnvModeEnum envMode = EnvModeEnum.ONLINE;
	
	/**
	 * Re-read from SDKConfig on every init and used as the prefix of every groupNameKey; before
	 * the first init it is null and is passed to EntityHelper as null.
	 */
	private String mAppKey = null;
	
	/**
	 * Keeps addXcmdListener from registering twice; uninit clears it so a later init registers
	 * again.
	 */
	private volatile boolean isInitXcmdListener = false;
	
	private ConfigContainer() {};
	
    /**
     * Double-checked locking: the unsynchronized null test avoids taking the class lock once the
     * instance exists, and the second test inside the lock stops two racing threads from both
     * constructing.
     */
    public static ConfigContainer getInstance() {

        if (mIntance == null) {
            synchronized (ConfigContainer.class) {
                if (mIntance == null) {
                    mIntance = new ConfigContainer();
                }
            }
        }

        return mIntance;
    }
    
    /**
     * Checks in order and stops at the first failure with a warning: empty app key, null context,
     * then a null or zero-length group array.
     */
    private boolean isParamLegal(String appKey, android.content.Context context, String[] groupNames) {
    	if (StringUtils.isEmpty(appKey)) {
    		TBSdkLog.w(TAG, "[isParamLegal]init param appKey is null!");
        	return false;
    	}
    	
    	if (context == null) {
    		TBSdkLog.w(TAG, "[isParamLegal]init param context is null!");
    		return false;
    	}
    	
    	if (groupNames == null || groupNames.length < 1) {
    		TBSdkLog.w(TAG, "[isParamLegal]init param groupNames is null!");
    		return false;
    	}
    	
    	return true;
    }
    
    /**
     * appKey,envIndex 废弃
     */
    @Deprecated
    public void init(String appKey, String envIndex, String version, Context context,
				boolean isPrd, String[] groupNames) {
    	
	      // The names are recorded before init so that the sync task's getMissedConfigGroupNames
	      // sees them. An early return from init for illegal parameters throws nothing, so those
	      // names stay recorded and are synced by a later successful init. Only appKey-independent
	      // inputs are used: context and groupNames.
	      try {
				if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
					TBSdkLog.d(TAG, "[init]ConfigContainer init invoke start");
				}
				mAllBizGroupNames.addAllAbsent(Arrays.asList(groupNames));
				init(context, groupNames);
				
				if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
					TBSdkLog.i(TAG, "[init]init appKey with:"
							+ this.mAppKey + ",groupNames:" + Arrays.toString(groupNames)
							+ ", ThreadName:" + Thread.currentThread().getName());
				}
				
		  }catch (Throwable e) {
				// Any Throwable from init withdraws these names again, so isGroupEverRequested
				// reports them as not requested.
				mAllBizGroupNames.removeAll(Arrays.asList(groupNames));
				if(TBSdkLog.isLogEnable(LogEnable.WarnEnable)){
					TBSdkLog.w(TAG, "[init]init fail!,appKey:"
									+ this.mAppKey + ",groupNames:" + Arrays.toString(groupNames)
									+ ", ThreadName:" + Thread.currentThread().getName(), e);
				}
		  }
    }
    
    /**
     * init see{@link #init(Context context, String[] groupNames)}
     * */
    public void initialize(Context context, String[] groupNames) {
    	// The deprecated overload reads only context and groupNames; app key, environment and
    	// version are re-derived inside init.
    	this.init(mAppKey, null, mAppVersion, context, mIsPrd, groupNames);
    }
    
    private void init(Context context, String[] groupNames) {
		// Must run before the check below, because isParamLegal tests the freshly read mAppKey.
		initAppKeyAndIsPrd();    	
	    if (! isParamLegal(mAppKey, context, groupNames)) {
	    	//参数检验非法：
	    	TBSdkLog.w(TAG, "[init]init params is illegal,pls check!");
	    	return ;
	    }
	    mGlobalContext = context;
	    // ReceiptUtil is initialized only once context and key have passed validation.
	    ReceiptUtil.init(mGlobalContext, mAppKey);
	    //初始化应用版本号：
	    initAppVersion(mGlobalContext);
	    //注入xcmd监听
	    addXcmdListener();
	    
		//加载本地缓存并请求配置
	    loadLocalAndRequestConfig(mGlobalContext, Arrays.asList(groupNames));
	    
    }
    
	
	/**
	 * Runs on the default scheduled executor. If no group is missing it returns at once. Otherwise
	 * it either requests a token when the local one is missing, or hands off to the delayed sync.
	 * The finally block handles the allow-update flag: when a flag is passed and is not yet set,
	 * markAsLoaded for it is scheduled 60 s later. Until then loadLocalAndRequestConfig returns
	 * early for later init calls.
	 */
	public void sendConfigSyncRequest(final String defaultUpdateFlag) {
		
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				try {
					Set<String> missedGroups = getMissedConfigGroupNames();
					if (missedGroups == null || missedGroups.isEmpty()) {
						if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
							TBSdkLog.d(
									TAG,
									"[sendConfigSyncRequest]"
											+ "there is no ConfigGroup missed!"
											+ "groupNames:"
											+ JSON.toJSONString(mAllBizGroupNames));
						}
						return;
					}

					// Snapshot of the missing set; the token request needs an array.
					String[] groupNames = (String[]) missedGroups
							.toArray(new String[missedGroups.size()]);
					ConfigToken configToken = ConfigTokenManager.getInstance()
							.getConfigToken();

					if (ConfigTokenManager.getInstance().isLocalConfigTokenMiss(
									configToken)) {
						// 本地Token失效，发起token获取请求
						ConfigTokenRequest.synConfigTokenRequest(groupNames, 0,
								mAppVersion);
					} else {
						// With a valid token nothing is sent now. The delayed task recomputes the
						// missing set after 10 s, so groups filled during the wait are not
						// requested.
						sendDelayConfigSyncRequest();
					}
				} catch (Throwable e) {
					TBSdkLog.w(TAG, "[sendConfigSyncRequest]RequestConfig error",
							e);
				} finally {
					// Runs even after the early return above, so the flag is scheduled even when
					// nothing was missing. Two calls racing here may both schedule it;
					// markAsLoaded's putIfAbsent makes the second run a no-op.
					if (! StringUtils.isBlank(defaultUpdateFlag) && ! isLoaded(defaultUpdateFlag)) {
						Runnable runnable = new Runnable() {

							@Override
							public void run() {
								if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
									TBSdkLog.d(
											TAG,
											"[sendConfigSyncRequest] set allow update flag runnable called. defaultUpdateFlag=" + defaultUpdateFlag);
								}
								markAsLoaded(defaultUpdateFlag);
							}
						};	
						// 60000 ms is one minute after this sync attempt.
						ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().schedule(runnable, 60000, TimeUnit.MILLISECONDS);
					}
				}
			}
		};

		ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().submit(runnable);
		
	}
	
	/**
	 * 延迟请求并更新集合，当前设置为10秒钟
	 */
	private void sendDelayConfigSyncRequest() {
		// The missing set and the token are re-read when the task fires, not when it is scheduled.
		// A token that expired during the wait leads to a token request instead of the init sync.
		Runnable delayConfigSyncRunnable = new Runnable(){

			@Override
			public void run() {
				try {
					if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
						TBSdkLog.d(TAG, "[sendDelayConfigSyncRequest] delayConfigSyncTask called");
					}
					Set<String> missedGroups = getMissedConfigGroupNames();
					if (missedGroups == null || missedGroups.isEmpty()) {
						if(TBSdkLog.isLogEnable(LogEnable.DebugEnable)){
							TBSdkLog.d(TAG, "[sendConfigDelayRequest]"
											+ "there is no ConfigGroup missed!"
											+ "groupNames:" + JSON.toJSONString(mAllBizGroupNames));
						}
						return ;
					}
					String[] groupNames = (String[]) missedGroups.toArray(new String[missedGroups.size()]);
					
					ConfigToken configToken =  ConfigTokenManager.getInstance().getConfigToken();
					
					if (ConfigTokenManager.getInstance().isLocalConfigTokenMiss(configToken)) {
						//本地Token失效，发起token获取请求
						ConfigTokenRequest.synConfigTokenRequest(groupNames, 0, mAppVersion);
					}else {
						//更新组数据
						ConfigDetaiInitRequest.configSyncByInit(groupNames, configToken.token);
					}
				}catch(Throwable e) {
					TBSdkLog.w(TAG, "[sendDelayConfigSyncRequest]RequestConfig error", e);
				}
				
			}
			
		};
		// 10 * 1000 ms = 10 s delay.
		ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().schedule(delayConfigSyncRunnable,
				10 * 1000, TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Blank keys count as never loaded.
	 */
	private boolean isLoaded(String key) {
		if (StringUtils.isBlank(key)) {
			return false;
		}
		return mLoadedConfigMap.containsKey(key);
	}
	
	/**
	 * mLoadedConfigMap is used as a concurrent set, with the key stored as its own value. It holds
	 * three kinds of keys: the store prefix, each groupNameKey read from disk, and the
	 * allow-update flag. The method returns true only for the caller that inserted the key first.
	 */
	private boolean markAsLoaded(String key) {
		if (StringUtils.isBlank(key)) {
			return false;
		}
		return (mLoadedConfigMap.putIfAbsent(key, key) == null) ? true : false;
	}
	
	/**
	 * appKey 废弃
	 */
	@Deprecated
	public void addExtraGroup (String appKey, String groupName, boolean isPrd) {
		// Empty names are ignored without recording anything.
		if (StringUtils.isEmpty(groupName)) {
			return ;
		}
		
		// After a successful init, the group goes through a full initialize. Before that, it is
		// only recorded, and the first later init includes it in its missing-group sync.
		if (mGlobalContext != null) {
		   //初始化现有的缓存，及重新拉取版本配置：
           this.initialize(mGlobalContext, new String[] { groupName });
		}else {
			mAllBizGroupNames.add(groupName);
		}
	}
	
	/**
	 * 异步加载本地缓存配置并发起后台同步请求
	 **/
	
	private void loadLocalAndRequestConfig(Context context,
		List<String> groupNames) {

		// Any null input means no load and no sync.
		if (context == null || groupNames == null) {
			TBSdkLog.w(TAG,
					"[loadLocalAndRequestConfig]params error:context|gNames is null!");
			return;
		}
		final String appKey = mAppKey;
		// A blank prefix means nothing can be looked up in the store, so the method stops.
		final String prefix = EntityHelper.getConfigNameKeyPrefix(appKey);
		if (StringUtils.isBlank(prefix)) {
			return;
		}
		
		// The two flags give three states. With the prefix not loaded, the task loads the local
		// cache and starts the first sync. With the prefix loaded but the flag not yet set, the
		// first sync is still inside its one-minute window and the method returns. With both set,
		// each call only syncs missing groups.
		final String defaultAllowUpdateFlag = EntityHelper.getConfigNameKey(appKey, "DEFAULT_ALLOW_UPDATE_FLAG");
		
		// 本地缓存已加载，但默认允许更新标记尚未设置时，首次同步仍在进行中，无需重复处理
		if (isLoaded(prefix) && ! isLoaded(defaultAllowUpdateFlag)) {
			return;
		}
		
		// Example: on the first init the task loads, calls sendConfigSyncRequest with the flag,
		// and then finds the flag unset, so it sends no second request. An init more than a minute
		// later skips the load and reaches the flagless sync below.
		Runnable loadRunnable = new Runnable() {
			public void run() {
				// 执行load
				if (! isLoaded(prefix)) {
					loadLocalConfig(context, prefix);
					
					// The x-cmd version is queried only while none is known, and is also handed to
					// MtopSetting. The log line is written even when the query returns blank.
					if (StringUtils.isBlank(getXcmdVersion())) {
			            String xcmdVersion = XcmdUtils.queryXcmdVersion();
			            if (! StringUtils.isBlank(xcmdVersion)) {
			              setXcmdVersion(xcmdVersion);
			              MtopSetting.setXcmdVersion(xcmdVersion);
			            }
			            TBSdkLog.i(TAG, "[loadLocalAndRequestConfig]load x-cmd-version=" + xcmdVersion);
			        }				
					
					// 配置组配置加载成功后才考虑后台同步
					sendConfigSyncRequest(defaultAllowUpdateFlag);
				}				
				
				// 发送后台同步，仅将未同步的组发送版本同步请求
				if ( isLoaded(defaultAllowUpdateFlag)) {
					// Without a flag, no one-minute timer is started.
					sendConfigSyncRequest(null);
				}
			}
		};
		ConfigCenterExecutorFactory.getDefaultScheduledExecutorService().submit(loadRunnable);
	}
	
	/**
	 * Reads every item under the prefix from the ConfigCenterStore store; each item key is treated
	 * as a groupNameKey. Empty or unparsable values are still marked loaded, so they are not
	 * retried and lookups fall back to defaults. One default-action broadcast covers all groups
	 * that have no mapped action.
	 */
	private void loadLocalConfig(Context context, String prefix) {
		
		boolean flag = false;
		try {
			Map<String,String> resultMap = ConfigStoreManager.getInstance().getAllConfigItemsByPrefix(context, "ConfigCenterStore", prefix);
			
			if(resultMap != null && ! resultMap.isEmpty()) {
				
				for(Iterator<Map.Entry<String, String>> ite = resultMap.entrySet().iterator();ite.hasNext();) {
					
					final Entry<String, String> entry = ite.next();
					
					String groupNameKey = entry.getKey();
					
					if (StringUtils.isBlank(groupNameKey)) {
						continue;
					}
					
					// A key already marked keeps whatever is in memory.
					if (isLoaded(groupNameKey)) {
						continue;
					}
					
					String valueStr = entry.getValue();
					if(StringUtils.isEmpty(valueStr)){
						markAsLoaded(groupNameKey);
						continue;
					}
					
					//解析本地文件内容
					ValidConfig vcfg = EntityHelper.string2ValidConfig(valueStr);
					if(vcfg == null) {
						markAsLoaded(groupNameKey);
						continue;
					}
					
					//缓存本地配置到mConfigMap
					mConfigMap.put(groupNameKey, vcfg);
					markAsLoaded(groupNameKey);
					
					String intentName = mIntentNameMap.get(groupNameKey);
					if (! StringUtils.isBlank(intentName)) {
						sendBroadcastMsg(intentName, "load");
					}else {
						flag = true;
					}
					if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
						TBSdkLog.i(TAG, "[loadLocalConfig]load local config successful,groupName:" + groupNameKey);
					}

				}
				//存在未映射action的配置组时，发送默认广播
				if (flag) {
					sendDefaultActionBroadcastMsg("load");
				}
				
			}else {
				if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
					TBSdkLog.w(TAG, "[loadLocalConfig] local cache file is blank. prefix=" + prefix);
					
				}
			}
		}catch(Exception e) {
			TBSdkLog.w(TAG,"[loadLocalConfig] load local config error,detail:", e);
		} finally {
			// The prefix is marked even after an exception, so the local load is attempted once
			// per prefix.
			markAsLoaded(prefix);
		}
		
	}

	/**
	 * 保存配置到磁盘
	 */
	public synchronized boolean saveConfigs2disk(Map<String, ValidConfig> configMap) {
		if (configMap == null
				|| configMap.isEmpty()) {
			return false;
		}
		
		boolean isSucess = true;

		for (Map.Entry<String, ValidConfig> entry : configMap.entrySet()) {
			ValidConfig vcfg = entry.getValue();
			if (vcfg != null) {
				try {
					if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
						TBSdkLog.d(TAG, "[saveConfigs2disk]save config content with appKey:" + this.mAppKey 
								+ ",configName:" 
								+ vcfg.getConfigName() 
								+ ",config:" + vcfg);
					}

					boolean flag = CCFileUtil.save(this.mGlobalContext,
							this.mAppKey, vcfg.getConfigName(), JSON
									.toJSONString(vcfg));
					if (!flag) {
						isSucess = false;
						UserTrackUtil.commitFail("SaveConfigError", vcfg.getConfigUniqueKey(), null);
					}
				} catch (Exception e) {
					isSucess = false;
					UserTrackUtil.commitFail("SaveConfigError", vcfg.getConfigUniqueKey(), null);
					TBSdkLog.w(TAG, "[saveConfigs2disk]save config to disk error,groupName:" + entry.getKey());
				}
			}
		}
		return isSucess;
	}
	
	/**
	 * 获取缺失或版本过期的配置组名称：
	 * 如果内存还没有初始化，则所有配置视为丢失
	 **/
	private Set<String> getMissedConfigGroupNames() {
		
		// Always returns a new, non-null set. When memory is still empty, every requested name
		// counts as missing.
		final Set<String> missedGroupNames = new HashSet<String>();
		if(mConfigMap == null || mConfigMap.isEmpty()) {
			missedGroupNames.addAll(mAllBizGroupNames);
			return missedGroupNames;
		}
		
		// Array snapshot of the copy-on-write list, so names added meanwhile do not affect this
		// pass.
		final String[] allGroupNames = (String[]) mAllBizGroupNames.toArray(
				new String[mAllBizGroupNames.size()]);
		
		for(String gName : allGroupNames){
			if(StringUtils.isEmpty(gName)) {
				continue;
			}
			
			String groupNameKey = EntityHelper.getConfigNameKey(this.mAppKey, gName);
			
			// Groups that ConfigStatusUtil reports as enqueued and valid are skipped. Any other
			// group is missing when its key is empty, when nothing is cached for it, or when
			// VersionUtil reports its version as missed.
			if(! ConfigStatusUtil.isGroupNameEnqueuedAndValid(groupNameKey)) {
				
				if (StringUtils.isEmpty(groupNameKey)) {
					missedGroupNames.add(gName);
				}else {
					ValidConfig vcfg = mConfigMap.get(groupNameKey);
					if(vcfg == null) {
						missedGroupNames.add(gName);
					}else {
						if (VersionUtil.isCurVersionMiss(vcfg)) {
							missedGroupNames.add(gName);
							if (TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
								TBSdkLog.d(TAG, "[getMissedConfigGroupNames]" + "ConfigGroupNames.version.expired" + ",groupNameKey:" + groupNameKey);
							}
						}
					}
				}
				
			}
		}
		
		if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
			TBSdkLog.i(TAG, "[getMissedConfigGroupNames]appKey:" + mAppKey + ",missedGroupNames:" + missedGroupNames);
		}
		
		return missedGroupNames;
	}
	
	/**
	 * 添加action{groupNameKey = actionName}到集合中，保存groupName与actionName的对应关系
	 **/
	public void addIntentActionNameMapping(final String[] groupNames) {
		// An existing mapping is kept; only blank or absent actions are filled with EntityHelper's
		// per-group action name.
		if (groupNames == null
				|| groupNames.length <= 0) {
			return;
		}
		for (String groupName : groupNames) {
			if(StringUtils.isBlank(groupName)) {
				continue;
			}
			
			String groupNameKey = EntityHelper.getConfigNameKey(this.mAppKey, groupName);
			String existedActionName = mIntentNameMap.get(groupNameKey);
			if (StringUtils.isBlank(existedActionName)) {
				String actionName = EntityHelper.getIActionNameByGroupName(this.mAppKey, groupName);
				mIntentNameMap.put(groupNameKey, actionName);
				if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
			       TBSdkLog.i(TAG, "[addIntentActionNameMapping]add action:" + "groupNameKey:" + groupNameKey + ",actionName:" + actionName);
				}
			}
		}
	}
	
	/**
	 * For a blank app key the action is computed on every call. Otherwise it is computed once and
	 * cached in defaultIActionName.
	 */
	private String getDefaultIActionName(String appKey) {
		if (StringUtils.isBlank(appKey)) {
			return EntityHelper.getIActionNameByAppKey(appKey);
		}else {
			if (StringUtils.isBlank(defaultIActionName)) {
				defaultIActionName = EntityHelper.getIActionNameByAppKey(appKey);
			}
			return defaultIActionName;
		}
	}
	
	/**
	 * A blank name reports true.
	 */
	public boolean isGroupEverRequested(String groupName) {
		if (StringUtils.isBlank(groupName)) {
			return true;
		}
		return mAllBizGroupNames.contains(groupName);
	}
	
	/**
	 * A miss means nothing is cached, a nonzero groupId differs from the cached id, or the cached
	 * version is lower. Example with cached id 5 and version 3: (5, 4) gives true, (0, 3) gives
	 * false, (7, 1) gives true.
	 */
	public boolean isGroupCacheMiss(String groupName, long groupId, long version) {
		if (StringUtils.isEmpty(groupName)) {
			return false;
		}
		
		String groupNameKey = EntityHelper.getConfigNameKey(this.mAppKey, groupName);
		ValidConfig actualConfig = mConfigMap.get(groupNameKey);
		
		if (null == actualConfig) {
			return true;
		}
		
		boolean isGroupIdMiss = false;
		if (groupId != 0L && groupId != actualConfig.getId()) {
			isGroupIdMiss = true;
		}
		
		boolean isVersionMiss = false;
		if (actualConfig.getVersion() < version) {
			isVersionMiss = true;
		}
		
		return isGroupIdMiss || isVersionMiss;
	}

	//获取未转换的配置信息
	public ValidConfig getValidConfigByGroupName(String groupName) {

		// Returns the stored ValidConfig itself, without conversion, or null when the name or key
		// is empty or nothing is cached.
		if (StringUtils.isEmpty(groupName)) {
			return null;
		}
		
		String groupNameKey = EntityHelper.getConfigNameKey(this.mAppKey, groupName);
		if (StringUtils.isEmpty(groupNameKey)) {
			return null;
		}
		
		return mConfigMap.get(groupNameKey);
	}
	
	public Config getConfigByGroupName(String groupName) {
		return getConfigByGroupName(mAppKey, groupName);
	}
	
	/**
	 * 根据分组名称取配置项
	 * 
	 **/
	@Deprecated
	public Config getConfigByGroupName(String appKey, String groupName) {
		
		// The key is built from mAppKey; the appKey argument is not read.
		if (StringUtils.isEmpty(groupName)) {
			return null;
		}
		
		String groupNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
		if (StringUtils.isEmpty(groupNameKey)) {
			return null;
		}
		
		// A group never loaded from disk and never requested starts an asynchronous initialize and
		// returns null for now. If mGlobalContext is still null, the name is recorded but init
		// rejects it, so it is synced by a later valid init. A requested group that has no cached
		// value returns null without triggering anything.
		if (! isLoaded(groupNameKey)
				&& ! mAllBizGroupNames.contains(groupName)) {
			initialize(mGlobalContext, new String[] { groupName });
			return null;
		}
		
		ValidConfig groupVcfg = mConfigMap.get(groupNameKey);
		if(groupVcfg == null) {
			return null;
		}
		
		// Conversion runs on every call.
		Config cfg = EntityHelper.vcfg2cfg(groupVcfg);
		if(TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
			TBSdkLog.d(TAG, "[getConfigByGroupName] groupName:" + groupName + ",config=" + cfg);
		}
		
		return cfg;
	}
	
	/**
	 * 根据组名称获取具体的配置实体：
	 * @return {Config}
	 **/
	@Deprecated
	public Config getConfig(String groupName) {
		return getConfigByGroupName(groupName);
	}
	
	/**
	 * 获取需要更新的配置组合，过滤不需要更新的信息
	 **/
	public Map<String, ValidConfig> getNeedUpdateConfigs(Map<String, ValidConfig> addedValidConfigMap) {
		// Null or empty input is returned as is, and so is any input while memory is empty, null
		// values included. Otherwise a new map keeps only entries that are new or not equal by
		// ValidConfig.equals, and null values are dropped.
		if (addedValidConfigMap == null
				|| addedValidConfigMap.isEmpty()) {
			return addedValidConfigMap;
		}
		
		if (mConfigMap == null || mConfigMap.isEmpty()) {
			return addedValidConfigMap;
		}
		
		Map<String, ValidConfig> needUpdateCfgMap = new ConcurrentHashMap<String, ValidConfig>();
		
		for (Map.Entry<String, ValidConfig> entry : addedValidConfigMap.entrySet()) {
			ValidConfig addedValidConfig = entry.getValue();
			if (addedValidConfig == null) {
				continue;
			}
			
			ValidConfig originValidConfig = mConfigMap.get(entry.getKey());
			if (originValidConfig == null) {
				needUpdateCfgMap.put(entry.getKey(), addedValidConfig);
			}else {
				if (! addedValidConfig.equals(originValidConfig)) {
					needUpdateCfgMap.put(entry.getKey(), addedValidConfig);
				}
			}
		}
		
		return needUpdateCfgMap;
	}
	
	/**
	 * 注册xcmd广播监听：
	 */
	private void addXcmdListener() {
		try {
			// The flag is set only when no exception occurs, so a failed registration is retried
			// by the next init.
			if (! isInitXcmdListener) {
				XcmdEventMgr.getInstance().addNewXcmdListener(
					WswitchXcmdExListener.getInstance());
				
				if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)
                ) {
					TBSdkLog.i(
						TAG, "[addXcmdListener] add Wswitch Xcmd Listener succeed."
                  );
        }
			}
			
			isInitXcmdListener = true;
            
		}catch (Exception e) {
			TBSdkLog.w(TAG, "[addXcmdListener]add Wswitch XcmdListener fail！detail：", e);
		}
	}
	
	/**
	 * 解除x-cmd监听
	 **/
	public void uninit() {
		// The listener is removed and the flag cleared even if it was never registered.
		try {
			XcmdEventMgr.getInstance().removeNewXcmdListener(
                WswitchXcmdExListener.getInstance()
            );
      isInitXcmdListener = false;
			
			if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)
                ) {
          TBSdkLog.i(
            TAG, "[uninit] remove Wswitch Xcmd Listener succeed."
            );
        }
		}catch (Exception e) {
			TBSdkLog.w(TAG, "[uninit]remove WswitchXcmdExListener fail！detail：", e);
		}
	}
	
	
	/**
	 * 更新内存中的配置，并发送配置更新广播
	 */
	public boolean updateRuntimeConfigs(Map<String, ValidConfig> configs) {
		// Memory is replaced before broadcasting, so receivers that read on an update see the new
		// values. Storage uses the incoming map keys, while the action lookup rebuilds the key
		// from getConfigName. mConfigMap is a ConcurrentHashMap, so a null key or value makes
		// putAll throw NullPointerException before any broadcast. Any non-empty map returns true.
		boolean flag = false;
        if(configs == null || configs.isEmpty()) {
            return false;
        }
        
        //刷新配置管理容器map：
        mConfigMap.putAll(configs);
        
        //发送已加载更新后的配置信息广播：
        for(Map.Entry<String, ValidConfig> entry : configs.entrySet()) {
            if(entry.getValue() != null) {
            	ValidConfig vCfg = entry.getValue();
                final String groupNameKey = EntityHelper.getConfigNameKey(mAppKey, vCfg.getConfigName());
                final String actionName = mIntentNameMap.get(groupNameKey);
                if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
                    TBSdkLog.i(TAG, "[updateRuntimeConfigs]send update succeed broadcast, groupNameKey :" + groupNameKey + ", actionName:" + actionName);
                }

                if(StringUtils.isBlank(actionName)){
                	flag = true;
                	continue;
                }
                sendBroadcastMsg(actionName,"update");
            }
        }
        //存在未映射action的配置组时，发送默认广播
        if (flag) {
        	sendDefaultActionBroadcastMsg("update");
		}
        return true;
	}
	
	/**
	 * Extra key, built lazily as the package name plus ".type"; it carries "load" or "update".
	 */
	private String broadcastType = null;
	/**
	 * Sends nothing while no context is known.
	 */
	private void sendBroadcastMsg(String actionName,String broadcastMsgType){
		if(mGlobalContext==null){
			return ;
		}
		Intent intent = new Intent();
	    intent.setAction(actionName);
	    if (StringUtils.isBlank(broadcastType)) {
	    	broadcastType = mGlobalContext.getPackageName()+".type";
		}
	    intent.putExtra(broadcastType, broadcastMsgType);
	    mGlobalContext.sendBroadcast(intent);
        if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
            TBSdkLog.i(TAG,"[sendBroadcastMsg]intent actionName:" + intent.getAction()+","+broadcastType+":"+broadcastMsgType);
        }
	}
	
	/**
     * 发送默认的广播，并兼容发送com.taobao.taobao.config.update.notify广播
	 */
	private void sendDefaultActionBroadcastMsg(String broadcastMsgType){
		// Sends on the default action and also on the fixed notify action, unless the two are the
		// same, so each receiver gets exactly one broadcast.
		final String actionName = getDefaultIActionName(mAppKey);
		
		sendBroadcastMsg(actionName,broadcastMsgType);
		
		if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
			TBSdkLog.i(TAG, "[sendDefaultActionBroadcastMsg]send DefaultAction BroadcastMsg " + " for all groupNameKeys, actionName:" 
		                    + actionName+",type="+broadcastMsgType);
		}
        if(!"com.taobao.taobao.config.update.notify".equals(actionName)){
        	
        	sendBroadcastMsg("com.taobao.taobao.config.update.notify",broadcastMsgType);
        	
        	if(TBSdkLog.isLogEnable(LogEnable.InfoEnable)){
        		TBSdkLog.i(TAG, "[sendDefaultActionBroadcastMsg]send DefaultAction BroadcastMsg" + " for all groupNameKeys, actionName:com.taobao.taobao.config.update.notify"
        						+",type="+broadcastMsgType);
        	}
        }
	}
	
	/**
	 * 根据组和key值获取最新生效的配置值,如果在获取Config的时候发生了异常或者key不存在、configgroup不存在等特殊情况发生，会返回默认值：
     * 如果有新的组动态增加，那么此时会触发异步加载配置。
	 * @param groupName 配置组名称
	 * @param key 配置key值
	 * @param defaultValue 默认值
     * 
     * appKey废弃
	 */
	@Deprecated
	public <T extends Object> T getConfig (String appKey, String groupName, String key, T defaultValue) {
		
		// Until the local load has put something in memory, every key returns defaultValue.
		if (StringUtils.isEmpty(groupName)
				|| StringUtils.isEmpty(key)
				|| mConfigMap == null
				|| mConfigMap.isEmpty()) {
			return defaultValue;
		}
        
        String groupNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
		if (StringUtils.isEmpty(groupNameKey)) {
			return defaultValue;
		}
		
		// Same unknown-group handling as getConfigByGroupName: an asynchronous initialize is
		// started and the default returned.
		if (! isLoaded(groupNameKey)
				&& ! mAllBizGroupNames.contains(groupName)) {
			initialize(mGlobalContext, new String[] { groupName });
			return defaultValue;
		}

		Config config = null;
		try {
			config = EntityHelper.vcfg2cfg(mConfigMap.get(groupNameKey));
			if (config == null) {
				return defaultValue;
			}
			
			if (config.getVal(key) == null) {
				return defaultValue;
			}
			// The cast is unchecked because of erasure. A stored value of another type than T
			// fails with ClassCastException in the caller, not in this try.
			return (T)(config.getVal(key));
			
		}catch (Exception e) {
			if (TBSdkLog.isLogEnable(LogEnable.WarnEnable)) {
				TBSdkLog.w(TAG, "[getConfig] getConfig error,groupName:" + groupName
								+ ",key:" + key
								+ ",defaultValue:" + defaultValue
								, e);

			}
		}finally {
			// With debug logging on, getVal runs again here just for the log line.
			if(TBSdkLog.isLogEnable(LogEnable.DebugEnable)) {
				StringBuilder resultSb = new StringBuilder("[getConfig] groupName:").append(groupName).append(",key=")
						.append(key).append(",defaultValue=").append(defaultValue).append(",value=");
						
				if (config == null) {
					resultSb.append("null");
				}else {
					resultSb.append(config.getVal(key));
				}
				
				TBSdkLog.d(TAG, resultSb.toString());				
			}
		}
		
		// Reached only after an exception in the try block.
		return defaultValue;
	}

	/**
	 * 根据组和key值获取最新生效的配置值,如果在获取Config的时候发生了异常或者key不存在、configgroup不存在等特殊情况发生，会返回默认值：
	 * @param groupName 配置组名称
	 * @param key 配置key值
	 * @param defaultValue 默认值
     * 
	 */
	public <T extends Object> T getConfig (String groupName, String key, T defaultValue) {
		// Delegates with the container's own key.
		return getConfig(mAppKey, groupName, key, defaultValue);
	}
	
	public String getmAppKey () {
		return mAppKey;
	}
	
	/**
	 * 根据给定的groupName获取对应的actionName，如果找不到，那么返回默认值：
	 **/
	public String getIntentActionName(String groupName) {
		if (StringUtils.isBlank(groupName)) {
			return null;
		}
		
		// Unmapped groups fall back to the default action.
		final String groupNameKey = EntityHelper.getConfigNameKey(mAppKey, groupName);
		String actionName = mIntentNameMap.get(groupNameKey);
		if (StringUtils.isBlank(actionName)) {
			return getDefaultIActionName(mAppKey);
		}else {
			return actionName;
		}
	}
	
	/**
	 * 初始化应用版本号 
	 */
	private synchronized void initAppVersion(Context mContext) {
		try {
			// Filled once from PackageManager's versionName; a value already set is kept.
			if(StringUtils.isBlank(mAppVersion)){
				mAppVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
				if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
					TBSdkLog.i(TAG, "[initAppVersion] mAppVersion:" + mAppVersion);
				}
			}
		} catch (Exception e) {
			TBSdkLog.e(TAG, "[initAppVersion]getVersionName error,detail:", e);
		} 
    }

	/**
	 * Runs on every init. mIsPrd is true only for ONLINE or PREPARE. If SDKConfig throws, the
	 * previous values remain.
	 */
	private synchronized void initAppKeyAndIsPrd() {
		try {
			SDKConfig sdkConfig = SDKConfig.getInstance();
			envMode = sdkConfig.getGlobalEnvMode();
			mAppKey = sdkConfig.getGlobalAppKey();
			mIsPrd = (envMode == EnvModeEnum.ONLINE)
					|| (envMode == EnvModeEnum.PREPARE) ? true : false;
			
			if (TBSdkLog.isLogEnable(LogEnable.InfoEnable)) {
				TBSdkLog.i(TAG, "[initAppKeyAndIsPrd] appkey:" + mAppKey
						+ ",EnvModeEnum:" + envMode + ",isPrd:" + mIsPrd);
			}

		} catch (Exception e) {
			TBSdkLog.w(TAG, "[initAppKeyAndIsPrd]initAppKeyAndIsPrd error,detail:", e);
		}
	}
	
	public String getXcmdVersion() {
		return xcmdVersion;
	}
	
	public void setXcmdVersion(String vers) {
		xcmdVersion = vers;
	}
	
	/**
	 * Side effect: with error logging on, every cached group is converted and logged. The returned
	 * string gives only the map size.
	 */
	@Override
	public String toString() {
		final StringBuilder infoSb = new StringBuilder("ConfigContainer [")
			.append("mConfigMapSize=").append(mConfigMap.size())
			.append("]");
		if (TBSdkLog.isLogEnable(LogEnable.ErrorEnable)) {
			for (Map.Entry<String, ValidConfig> entry : mConfigMap.entrySet()) {
				Config cfg = EntityHelper.vcfg2cfg(entry.getValue());
				TBSdkLog.e(TAG, new StringBuilder(32).append("groupNameKey=").append(entry.getKey())
						.append(", Config=").append(cfg).toString());
			}
		}
		return infoSb.toString();
	}
}
