/*
 * Keeps named configuration texts available from three sources, checked in order: an in-memory
 * map, a local database, and files bundled under the config_center assets folder. A throttled
 * server refresh sends each known name with its stored datestr (or "0"). Each non-blank entry that
 * comes back is put into memory, reparsed with any parser registered through getConfigModel, saved
 * to the database, and announced to observers on the main thread. The static maps are created by
 * the private constructor, so getInstance must run before any static method that reads them.
 */
package com.telnenor.moon.configcenter.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.configcenter.TmsContentListRequest;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDBHelper;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDO;
import com.telnenor.moon.configcenter.parser.BaseModel;
import com.telnenor.moon.configcenter.parser.IConfigCenterClientParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONObject;

public class ConfigCenterModule extends com.telnenor.moon.configcenter.observer.ConfigChangeInformer {

	/**
	 * Created once by the synchronized getInstance; the constructor also replaces the static maps,
	 * so they are built together with it.
	 */
	private static ConfigCenterModule instance;
	private static ConfigCenterDBHelper dbHelper;
	/**
	 * Name to entry cache; entries loaded from assets sit here with datestr "0" and are not
	 * written to the database.
	 */
	private static ConcurrentHashMap<String, ConfigCenterDO> configMap;
	/**
	 * Parsed models by name, filled by getConfigModel and refreshed by doNetWorkCallBack.
	 */
	private static ConcurrentHashMap<String, BaseModel> configModelMap;
	/**
	 * Filled by getConfigModel; doNetWorkCallBack uses these parsers to reparse server updates, so
	 * a name never requested as a model keeps no model.
	 */
	private static ConcurrentHashMap<String, IConfigCenterClientParser> configParserMap;

	//对config拉取控制的入参
	private static String[] configNames;
	/**
	 * On the first getConfigFromServer call the one-minute offset is skipped, so the current time
	 * only has to be later than calendar.
	 */
	private static boolean requestNow = true;
	/**
	 * Start time of the last server request, compared against in getConfigFromServer.
	 */
	private static Calendar calendar ;

	/**
	 * Bound to the main looper so observer notifications run on the UI thread, whichever thread
	 * delivered the server response.
	 */
	Handler handler;

	private static final int NETWORK_REQUEST_DRUING_MINITES = 1;//1分钟去拉取一次config更新
	public static final int MSG_NETWORK_CONFIG = 1000;

	static {
		calendar = Calendar.getInstance();
	}

	
	private ConfigCenterModule() {
		handler = new Handler(Looper.getMainLooper());
		// Moves the last-request time one minute back so the first getConfigFromServer call passes
		// the time check.
		calendar.add(Calendar.MINUTE,-NETWORK_REQUEST_DRUING_MINITES);
		configParserMap = new ConcurrentHashMap<String, IConfigCenterClientParser>();
		configMap = new ConcurrentHashMap<String, ConfigCenterDO>();
		configModelMap = new ConcurrentHashMap<String, BaseModel>();
		
		// Uses MoonApplication.context, so that context must be set before getInstance is first
		// called.
		dbHelper = ConfigCenterDBHelper.getInstance(MoonApplication.context);
	}
	
	public static synchronized ConfigCenterModule getInstance(){
		if (instance == null) {
			instance = new ConfigCenterModule();
		}
		
		return instance;
		
	}

	/**
	 * 从网络拉取更新采用
	 */
	private static ConcurrentHashMap<String,String> getRequestConfig(boolean isForce){

		// Builds the name-to-version map sent to the server: the value is the stored datestr, or
		// "0" when a name has none or when isForce is true. Example: names {a,b,c}, memory holds a
		// with "x", database holds b with "y", giving {a:"x", b:"y", c:"0"}.
		ConcurrentHashMap<String,String> result = new ConcurrentHashMap<String, String>();
		//获取配置名称
		if (configNames == null || configNames.length == 0) {
			// Names are read from assets once and then reused for every later request.
			configNames = getConfigNamesFromAsserts();
		}
		//提取dbConfig的名称
		List<String> dbConfigNameList = new ArrayList<String>();
		for (String name:configNames){
			dbConfigNameList.add(name);
		}

		//如果是强制的，那么全部去后台查询
		if (isForce){
			for (String name:configNames){
				result.put(name,"0");
			}

		} else {
			//		优先读取内存配置
			if (configMap.size() >= 0) {
				// Every memory entry is sent, including any not in configNames, and its name is
				// dropped from the database lookup list.
				for (Map.Entry<String, ConfigCenterDO> entry : configMap.entrySet()) {
					if (entry != null) {
						dbConfigNameList.remove(entry.getKey());
						result.put(entry.getKey(), entry.getValue().getDatestr());
					}
				}
			}

			//获取本次但是不在内部缓存的配置
			//		读取数据库
			//直接去本地拉去配置
			for (String name : dbConfigNameList){
				// Only names missing from memory reach the database.
				ConfigCenterDO dbConfig = dbHelper.getConfig(name);
				if (dbConfig != null) {
					result.put(name, dbConfig.getDatestr());
				}
			}

			//如果去数据库查询到的数据和name的数据不一致
			if (configNames.length != result.size()) {
				// Any name found in neither memory nor the database is sent with "0".
				for (String name : configNames){
					if (!result.containsKey(name)) {
						result.put(name, "0");
					}
				}
			}

		}




		return result;
	}
	
	/**
	 * 遍历一个目录的子文件
	 */
	private static String[] getConfigNamesFromAsserts(){
		// Collects asset paths three levels below config_center as "/front/mantissa/file", the
		// form getConfigFromAssert appends to "config_center"; e.g. config_center/a/b/c.json gives
		// "/a/b/c.json".
		String[] configList = null;
		List<String> allConfigs = new ArrayList<String>();
		try {
			//首先获取全部前缀
			String[] frontParams = MoonApplication.context.getResources().getAssets().list("config_center");
			for (String front : frontParams){//目录一层
				String[] mantissaParam = MoonApplication.context.getResources().getAssets().list("config_center/" + front);
				for (String mantissa : mantissaParam) {//目录二层
					configList = 
							MoonApplication.context.getResources().getAssets().list("config_center/" + front + "/" + mantissa);
					for (int i = 0 ; i < configList.length ; i ++) {
						String fileName = configList[i];
						configList[i] = "/" + front + "/" + mantissa + "/" + fileName;
					}
					
					Collections.addAll(allConfigs, configList);
							
				}
				
			}
			// With no third-level files the first-level names are returned; after an IOException
			// the result is whatever configList last held, or null.
			if (!allConfigs.isEmpty()) {
				return allConfigs.toArray(new String[allConfigs.size()]);
			}
			// 没有二层目录时返回一层目录列表
			return frontParams;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return configList;
	}
	
	/**
	 * 判断是否需要更新
	 */
	public static boolean needUpdate(ConfigDO configDO){
		
		// True only when the name is cached, the given datestr is all digits and the cached one is
		// more than 1 above it; e.g. given "5" and cached "7", 6 < 7 gives true, while cached "6"
		// gives false.
		String key = configDO.getConfigName();
		
		
		if (configMap.containsKey(key)) {
			try {
				if(TextUtils.isDigitsOnly(configDO.getDateStr())) {
					long oldDateStr = NumberUtils.toLong(configDO.getDateStr(), 0);
					long newDateStr = NumberUtils.toLong(configMap.get(key).getDatestr(), 0);
					if (oldDateStr + 1 < newDateStr) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		return false;
	}
	private static String getConfigFromAssert(String filepath){

        // Returns the whole asset decoded as UTF-8, or "" if it can't be opened or read; callers
        // treat "" as not found.
        String result = "";
		InputStream in =null;
		try {//找文件
			in  = MoonApplication.context.getResources().getAssets().open("config_center" + filepath);
			ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = in.read(buffer))!=-1){
				arrayOutputStream.write(buffer, 0, length);
			}
			arrayOutputStream.close();
			in.close();
			result = arrayOutputStream.toString("utf-8");

		}
		catch (Exception e){
			e.printStackTrace();
		}
		finally {
			// Closes the stream again when an exception happened before the close inside the try.
			if (in!=null){
				try {
					in.close();
				} catch (IOException e){
					e.printStackTrace();
				}
			}
		}

		return result;
	}
	
	/**
	 * 这里用异步通知数据更新
	 * @param configs 拉取的结果
	 */

	private void doNetWorkCallBack(final List<ConfigCenterDO> configs){
		// Null or empty list: nothing changes and no observer is called.
		if (configs ==null || configs.size() == 0) return;

		for (final ConfigCenterDO config:configs){
			final String fileName = config.getName();
			configMap.put(config.getName(), config);
			IConfigCenterClientParser parser = configParserMap.get(fileName);
			if (parser != null) {
				// The model is replaced only when the parser returns non-null; otherwise the
				// previous model stays cached beside the new text.
				BaseModel model = parser.parse(config.getContent());
				if (model != null) {
					configModelMap.put(config.getName(), model);
				}
			}

			// Saved so later launches and requests send this datestr instead of "0".
			ConfigCenterDBHelper.getInstance(MoonApplication.context).saveOrUpdateConfig(config);
			// One main-thread notification per entry, posted after the entry is already in memory
			// and the database.
			handler.post(new Runnable() {
				@Override
				public void run() {
					doNotify(config);
				}
			});
		}
	}


	private void doNotify(ConfigCenterDO config){

		notifyConfig(config);
	}

	public String getConfig(String configName){
		// Stays "" when the name is found in no source.
		String result = "";
		//首先读取缓存
		ConfigCenterDO config = configMap.get(configName);
		if (config == null){
			try {
				config = dbHelper.getConfig(configName);
			}catch (Exception e){
				e.printStackTrace();
			}

			if (config!=null){
				// Database hits are cached so later reads skip the database.
				configMap.put(configName,config);
				result = config.getContent();
			} else {
				result = getConfigFromAssertAndFreshToMemroy(configName);
				//没有去存储配置，因为本次获取的是自带文件配置
			}

		}else {//内存有缓存
			result = config.getContent();
		}

		return result;
	}
	public BaseModel getConfigModel(String fileName,IConfigCenterClientParser parser){
		BaseModel result = null;

		// The parser is registered before any lookup so later server updates for this name are
		// reparsed with it, even when this call returns null.
		configParserMap.put(fileName, parser);
		result = configModelMap.get(fileName);
		// Null results are not cached, so an empty config or a failed parse is retried on the next
		// call.
		if (result == null) {
			long time = System.currentTimeMillis();

			String config = getConfig(fileName);
			System.out.println("getConfigModel " + (System.currentTimeMillis()- time));
			if (!TextUtils.isEmpty(config)) {
				result = parser.parse(config);
				System.out.println("getConfigModel2 " + (System.currentTimeMillis() - time));
				if (result != null) {
					configModelMap.put(fileName, result);
				}
			}

		}

        return result;
	}

	public ConfigCenterDO getConfigDO(String configName){

        //首先读取缓存
        ConfigCenterDO result = configMap.get(configName);
        if (result == null){
        	try {
				result = dbHelper.getConfig(configName);
			}catch (Exception e){
        		e.printStackTrace();
			}

            if (result!=null){
                configMap.put(configName,result);
            } else {
                // A fresh fallback with datestr "0" holding the asset text, or "" when no asset
                // exists; it is a different instance from the one cached in memory.
                result = new ConfigCenterDO();
                result.setContent(getConfigFromAssertAndFreshToMemroy(configName));
                result.setDatestr("0");
                result.setName(configName);
            }

        }

        return result;
        
	}
	/**
	 * 直接拉自带的配置
	 */
	public String getConfigFromAssertAndFreshToMemroy(String configName){
		String result = getConfigFromAssert(configName);
		//如果结果不为空
		if (!TextUtils.isEmpty(result)){

			// Cached with datestr "0" so the next server request asks for this file as if unknown;
			// an empty asset leaves memory untouched.
			ConfigCenterDO dataFack = new ConfigCenterDO();
			dataFack.setName(configName);
			dataFack.setContent(result);
			dataFack.setDatestr("0");
			configMap.put(configName,dataFack);
		}
		return  result;
	}
	
	public void getConfigFromServer(){


		// After the first call, now minus one minute must be after the last start. Example: last
		// start 10:00:00; a call at 10:00:30 tests 9:59:30 and is skipped, while one at 10:01:05
		// tests 10:00:05 and requests.
		Calendar now = Calendar.getInstance();
		if(requestNow){
			requestNow = false;
		}else{
			now.add(Calendar.MINUTE,-NETWORK_REQUEST_DRUING_MINITES);
		}
		if(now.after(calendar)) {

			//需要异步拉取
			new Thread(new Runnable() {
				@Override
				public void run() {
					startRquest();
				}
			}).start();
			// Recorded when the thread is launched, not when a response arrives, so a failed
			// request also waits out the minute.
			calendar = Calendar.getInstance();
		}
	}

	public void startRquest(){
		startRquest(false);
	}

	public void startRquest(boolean isForce) {
		long start = System.currentTimeMillis();
		// May list assets and read the database, which is why getConfigFromServer runs this on a
		// new thread.
		final ConcurrentHashMap<String,String> configParam = getRequestConfig(isForce);
		System.out.println("startRquest time " + (System.currentTimeMillis() -start));
		//开始对configMap组织，然后去拉取
		final List<ConcurrentHashMap> mapLists = new ArrayList<ConcurrentHashMap>();
		// Each name becomes a {fileName, md5} object; the stored datestr travels in the md5 field.
		for (Map.Entry<String, String> entry: configParam.entrySet()){
			ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
			map.put("fileName", entry.getKey());
			map.put("md5",entry.getValue());
			mapLists.add(map);
		}
		// Fastjson's second argument true turns on pretty formatting of the array.
		final String paraJson =  JSON.toJSONString(mapLists,true);
		TmsContentListRequest request = new TmsContentListRequest();
		request.setTmsContentOption(paraJson);
		System.out.println("startRquest time 2" + (System.currentTimeMillis() -start));

		Mtop.instance(MoonApplication.context.getApplicationContext()).build(request,MoonApplication.getTTID()).addListener(new MtopCallback.MtopFinishListener() {
			@Override
			public void onFinished(MtopFinishEvent mtopFinishEvent, Object passedObject) {
				//MtopResponse response,code,描述，数据
				MtopResponse response = mtopFinishEvent.getMtopResponse();
				//response.isApiSuccess所有请求都通过，isSessionInvalid session过期，isNetworkError网络错误，其他情况全部错误
				if (response.isApiSuccess()) {
					// Only an API success is handled; any other outcome leaves caches unchanged
					// and notifies nobody.
					List<ConfigCenterDO> result = new ArrayList<ConfigCenterDO>();
					byte[] data = response.getBytedata();

					JSONObject jsonObject = null;
					try {
						String resultStr = new String(data, "utf-8");

						// The data object is read as keyed by file name, each value holding
						// tmsContent and md5.
						jsonObject = response.getDataJsonObject();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					for (Map.Entry<String, String> param : configParam.entrySet()) {
						// Names the server leaves out are skipped and keep their current cached
						// versions.
						JSONObject meta = jsonObject.optJSONObject(param.getKey());
						if (meta != null){
							//获得文件内容了，tmsContent,md5
							ConfigCenterDO config = new ConfigCenterDO();
							config.setName(param.getKey());
							try {
								config.setContent(new String(meta.optString("tmsContent").getBytes(), "utf-8"));
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							// Blank content is dropped, so a server entry never replaces a config
							// with empty text.
							if (TextUtils.isEmpty(config.getContent().trim())){
								continue;
							}
							// The returned md5 is stored as datestr and sent back on the next
							// request.
							config.setDatestr(meta.optString("md5"));
							result.add(config);
						}

					}
					// Whichever thread runs this callback, observer notifications go through the
					// main-thread handler.
					doNetWorkCallBack(result);
				}
			}
		}).asyncRequest();
	}
}
