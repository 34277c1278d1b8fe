/*
 * Keeps the logged-in user's session (sid, tokens, nick, user id, cookies, domain list and
 * timestamps) as one SecureSession object. The object is cached in sessionMemory and persisted as
 * JSON under the USERINFO key of the dynamic data store obtained from SecurityGuardManager. Nearly
 * every getter and setter first loads sessionMemory from the store when it is null; setters then
 * change one field and write the whole object back through putSecureSession, which merges it into
 * the stored JSON. The singleton's context constructor starts a thread that registers a
 * same-package broadcast receiver, moves legacy values from plain SessionManager storage into the
 * store, and announces a valid session. Logout or a new login sends a broadcast that makes other
 * processes drop their cached copy so they reload it from the store, while cookie methods mirror
 * the stored cookies into the WebView CookieManager.
 */
package com.taobao.login4android.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.session.cookies.LoginCookie;
import com.taobao.login4android.session.cookies.LoginCookieUtils;
import com.taobao.login4android.thread.LoginThreadHelper;
import com.taobao.statistic.TBS;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SessionManagerSecurity extends SessionManager{

	private static final String TAG = "login.SessionManagerSecurity";

	public static final String USERINFO = "aliusersdk_userinfo";

	public static final String CURRENT_PROCESS = "PROCESS_NAME";

	/**
	 * Set once from the application's debuggable flag in the context constructor and read through
	 * isDebug(); it gates verbose logging.
	 */
	private static boolean DEBUG = false;
	
	/**
	 * Static, so one manager is shared by every object of this class, including ones built with
	 * the no-argument constructor; it is created lazily from the application context.
	 */
	private static SecurityGuardManager  securityGuardManager;
	
	/**
	 * Broadcast action sent by sendClearSessionBroadcast and handled by the receiver registered in
	 * the context constructor; it tells other processes of the package to drop their cached
	 * session.
	 */
	private static final String CLEAR_SESSION_ACTION              = "NOTIFY_CLEAR_SESSION";
	public  static final String NOTIFY_SESSION_VALID = "NOTIFY_SESSION_VALID";
	/**
	 * Assigned on the init thread started by the context constructor.
	 */
	private static BroadcastReceiver receiver;
    private static final String NEW_SESSION_TAG = "newSession";
    
    public static String getNotifySessionValid(){
    	return NOTIFY_SESSION_VALID;
    }
	
	/**
	 * Guards the double-checked creation of securityGuardManager in initSecurityGuardManager.
	 */
	private static final Object lock = new Object();
	
	/**
	 * Created by the first getInstance call; later calls return it whatever context they pass.
	 */
	private static SessionManagerSecurity instance;
	
	/**
	 * In-memory copy of the stored session. The lazy getters treat null as "not loaded yet", so
	 * setting it to null (clearMemoryData) makes the next access re-read the store.
	 */
	private SecureSession  sessionMemory;

	private boolean mNewSessionTag = false;

	/**
	 * Null after the public no-argument constructor unless setmContext is called; store access,
	 * broadcasts and preferences all depend on it.
	 */
	private Context mContext;
	
	public Context getmContext() {
		return mContext;
	}

	@Override
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Returns the cache without loading from the store, so it stays null until a getter, a setter
	 * or the init thread has filled it.
	 */
	public SecureSession getSessionMemory() {
		if(sessionMemory != null) {
			LoginTLogAdapter.v(TAG, sessionMemory.toString());
		}
		return sessionMemory;
	}
	
	/**
	 * Leaves mContext null and starts no receiver or migration; getInstance uses the context
	 * constructor instead.
	 */
	public SessionManagerSecurity(){
	}

	SessionManagerSecurity(Context context) {
		if (context != null) {
			try {
				// Bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, so verbose logging is on only
				// for debuggable builds; any failure leaves DEBUG false.
				DEBUG = (context.getApplicationInfo().flags & 2) != 0;
			} catch (Exception e) {
			}
			mContext = context;
			// The manager is created synchronously, so store access works before the init thread
			// below has run.
			initSecurityGuardManager();
			//开异步线程，清除缓存的sid session等数据，
			// 去除自动登陆token
			new Thread("login-secure-session-init"){
				@Override
				public void run() {
					receiver = new BroadcastReceiver() {
						public void onReceive(android.content.Context context, android.content.Intent intent) {
							String currentProcess = LoginThreadHelper.getCurProcessName(mContext);
							try{
								// A clear-session broadcast from another process empties this
								// process's cache, so later reads load the new state from the
								// store; the sending process keeps its own copy. The login flag is
								// reset in every process, the sender included.
								if(intent != null && TextUtils.equals(intent.getAction(), CLEAR_SESSION_ACTION)){
									if(!TextUtils.equals(currentProcess, intent.getStringExtra(CURRENT_PROCESS))){
										clearMemoryData();
									}
									LoginStatus.resetLoginFlag();
								}
								// The valid-session broadcast is only logged as a statistics
								// event, and only in the process whose name it carries.
								if(intent != null && TextUtils.equals(intent.getAction(), NOTIFY_SESSION_VALID)  && TextUtils.equals(currentProcess, intent.getStringExtra(CURRENT_PROCESS))){
									Properties properties = new Properties();
									if(currentProcess != null){
										properties.put(CURRENT_PROCESS, currentProcess);
									}
									TBS.Ext.commitEvent(NOTIFY_SESSION_VALID, properties);
								}
							}catch (Throwable e) {
								e.printStackTrace();
							}
						};
					};
					
					
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction(CLEAR_SESSION_ACTION);
					intentFilter.addAction(NOTIFY_SESSION_VALID);
					try {
						// From API 33 (TIRAMISU) the receiver must declare its export mode, and
						// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
						// Registration errors are ignored.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
							mContext.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
						} else {
							mContext.registerReceiver(receiver, intentFilter);
						}
					}catch (Exception e) {
					}
					
					
					// Migration has to finish before the validity check, because checkSessionValid
					// reads the sid and expiry through the cache that migration fills.
					initMemoryData();
					
					
					boolean isValid = checkSessionValid();
					
					if (isValid) {
						// Restricting the broadcast to this package and tagging it with the
						// process name lets the receiver above log it only in this process.
						Intent broadcast = new Intent(NOTIFY_SESSION_VALID);
						broadcast.putExtra(CURRENT_PROCESS, LoginThreadHelper.getCurProcessName(mContext));
						broadcast.setPackage(mContext.getPackageName());
						mContext.sendBroadcast(broadcast);
						LoginTLogAdapter.i(TAG, "sendBroadcast: " + NOTIFY_SESSION_VALID);
					}
				}
			}.start();
			
			if (isDebug()) {
			  LoginTLogAdapter.v(TAG, "new SessionManagerSecurity ");
			}
		}
	}
	
	/**
	 * Loads the stored session into the cache. If the store is empty but legacy plain storage has
	 * a user id, it builds a SecureSession from the legacy values and persists it. A failed read
	 * is logged and treated as an empty store.
	 */
	private void initMemoryData(){
		try {
			sessionMemory = getSecureSessionFromDisk();
		} catch (Exception e) {
			LoginTLogAdapter.v(TAG, "init MemoryData Exception" + e);
		}
		// A plain SessionManager reads the legacy per-key values, and all of them are read before
		// any removal below.
		SessionManager sManager = new SessionManager();
		sManager.setmContext(mContext);
		String sid = sManager.getSid(mContext);
		String ecode = sManager.getEcode(mContext);
		String autoLogin = sManager.getLoginToken(mContext);
		String nick = sManager.getNick(mContext);
		long sessionExpiredTime = sManager.getSessionExpiredTime(mContext);
		String sso = sManager.getSsoToken(mContext);
		String userId = sManager.getUserId(mContext);
		String userName = sManager.getUserName(mContext);
		boolean commentUsed = sManager.isCommentTokenUsed(mContext);
		if(sessionMemory == null){
			try {
				// Legacy data without a user id is not migrated; only a failure alarm is sent.
				if(!TextUtils.isEmpty(userId)){
                     if(isDebug()){
                    	 LoginTLogAdapter.v(TAG, "initFromFile UserID is not null");
                     }
                  	sessionMemory = new SecureSession();
                 	sessionMemory.mUserId = userId;
                 	sessionMemory.mAutoLoginToken  = autoLogin;
                 	sessionMemory.mEcode = ecode;
                 	sessionMemory.mIsCommentUsed = commentUsed;
                 	sessionMemory.mUserName = userName;
                 	sessionMemory.mSid = sid;
                    sessionMemory.mNick = nick;
                    sessionMemory.mSessionExpiredTime = sessionExpiredTime;
                    sessionMemory.mSsoToken = sso;
                    putSecureSession(sessionMemory);
                   }else{
                   	if(isDebug()){
                   		LoginTLogAdapter.v(TAG, "initFromFile recoverDataFail,userId is null");
                   	}
                   	AppMonitor.Alarm.commitFail("SessionManagerSecurity", "recoverDataFail", "174", "userId is null");
                   }
			} catch (Exception e) {
				LoginTLogAdapter.v(TAG, "initFromFile Exception" + e);
				e.printStackTrace();
			}
		}else{
			// checkSessionValid is called here only for the log line, but it also sends a monitor
			// event.
			LoginTLogAdapter.v(TAG, "initMemoryData memory is not null" + sessionMemory.mUserId + ",valid?" + checkSessionValid());
		}

		if(isDebug()){
			LoginTLogAdapter.v(TAG, "removeFileData finally");
		}
		// The legacy keys are removed in every branch, including when migration failed or the
		// store already held a session, so they are gone after this method whether or not they
		// were migrated.
		sManager.removeStorage("sid", mContext);
		sManager.removeStorage("username", mContext);
		sManager.removeStorage("auto_login", mContext);
		sManager.removeStorage("ecode", mContext);
		sManager.removeStorage("nick", mContext);
		sManager.removeStorage("commentTokenUsed", mContext);
		sManager.removeStorage("sessionExpiredTime", mContext);
		sManager.removeStorage("ssoToken", mContext);
		sManager.removeStorage("userId", mContext);
		if(isDebug()){
			LoginTLogAdapter.v(TAG, "after remove Storage userid = " + sManager.getUserId() + sManager.getSid() + ",autoLogin" + sManager.getLoginToken());
		}
		
	}
	
	/**
	 * Only drops the cache; the store is unchanged, so the next lazy access reloads it.
	 */
	private void clearMemoryData(){
		sessionMemory = null;
	}
	
    /**
     * Synchronized on the class, so concurrent first calls build one instance and start one init
     * thread.
     */
    public synchronized static SessionManagerSecurity getInstance(Context context){
    	if(instance == null){
    		instance = new SessionManagerSecurity(context);
    	}
    	return instance;
    }
    
    /**
     * Deletes the whole USERINFO record from the store without touching sessionMemory; a later
     * putSecureSession finds the store empty and writes the cached object as it is. A missing
     * manager or store component is reported as a failure and the method returns early.
     */
    public void removeSecureSession(){
    	initSecurityGuardManager();
    	if(securityGuardManager == null ){
    		LoginTLogAdapter.v(TAG, "removeSecure: security null or context null");
    		AppMonitor.Alarm.commitFail("SessionManagerSecurity", "removeSecureSession", "206", "securityGuardManager");
    		return;
    	}
    	IDynamicDataStoreComponent dynamicDataStoreComp = securityGuardManager.getDynamicDataStoreComp();
    	if (dynamicDataStoreComp == null) {
            LoginTLogAdapter.v(TAG, "removeSecure:dynamicDataStoreComp is nil");
            AppMonitor.Alarm.commitFail("SessionManagerSecurity", "removeSecureSession", "211", "dynamicDataStoreComp == null");
            return;
        }
    	try {
			dynamicDataStoreComp.removeStringDDpEx(USERINFO, 0);
		}catch (Exception e){
			LoginTLogAdapter.v(TAG,"removeSecureSession"+e);
			e.printStackTrace();
		}
    }
    
    
    /**
     * Runs under the instance lock. An empty store gets the given object as it is; otherwise the
     * stored JSON is parsed, update(secureSession) applies the given values, and the result is
     * serialized and written. Every exception is caught and printed, so callers never see a
     * failure.
     */
    public void putSecureSession(SecureSession secureSession){
    	synchronized(this) {
    		try{
    			// Created here from the application context without taking the static lock.
    			if(securityGuardManager == null){
    				if(mContext !=null){
    					securityGuardManager = SecurityGuardManager.getInstance(mContext.getApplicationContext());
    				}
    			}
    			if(securityGuardManager != null) {
    				IDynamicDataStoreComponent dynamicDataStoreComp = securityGuardManager.getDynamicDataStoreComp();
    				if(dynamicDataStoreComp == null){
    					AppMonitor.Alarm.commitFail("SessionManagerSecurity", "putSecureSession", "security null","dynamicDataStoreComp null");
    					try{
    						Properties properties = new Properties();
    						properties.setProperty("errorCode", "80001"); 
    						// The event's userid is the session's id, or an empty string when the
    						// session or its id is null; the same rule applies to every event
    						// below.
    						if (secureSession != null && secureSession.mUserId != null) {
    							properties.setProperty("userid", ""+secureSession.mUserId); 
    						}else{
    							properties.setProperty("userid", ""+"");
    						}
    						properties.setProperty("cause", "dynamicDataStoreComp = null");
    						TBS.Ext.commitEvent("Event_PutSecureSessionFail",properties);
    					} catch (Exception e) {
    						e.printStackTrace();
    					}
    				}else{
    					String result = dynamicDataStoreComp.getStringDDpEx(USERINFO, 0);
    					SecureSession saveJson = null;
    					//first login
    					if(TextUtils.isEmpty(result)){
    						saveJson = secureSession;
    					}else{
    						// Merges into the stored record instead of replacing it.
    						saveJson = JSON.parseObject(result,SecureSession.class);	
    						saveJson.update(secureSession);
    					}
                        result = JSON.toJSONString(saveJson);
                        dynamicDataStoreComp.putStringDDpEx(USERINFO, result , 0);
                        AppMonitor.Alarm.commitSuccess("SessionManagerSecurity", "putSecureSession", "putStringDDpEx");
    					// Read-back check: equal strings (or both null) count as success with code
    					// 80000, and any difference sends an error event with 80001.
    					String getJson = dynamicDataStoreComp.getStringDDpEx(USERINFO, 0);
    					if((result == null && getJson == null) || (result != null && result.equals(getJson))){
    						try{
    							Properties properties = new Properties();
    							properties.setProperty("errorCode", "80000"); 
    							if (secureSession != null && secureSession.mUserId != null) {
    								properties.setProperty("userid", ""+secureSession.mUserId); 
    							}else{
    								properties.setProperty("userid", ""+"");
    							}
    							properties.setProperty("cause", "saveJson = getJson");
    							TBS.Ext.commitEvent("Event_PutSecureSessionSucc",properties);
    						} catch (Exception e) {
    							e.printStackTrace();
    						}

    					}else{
    						try{
    							Properties properties = new Properties();
    							properties.setProperty("errorCode", "80001"); 
    							if (secureSession != null && secureSession.mUserId != null) {
    								properties.setProperty("userid", ""+secureSession.mUserId); 
    							}else{
    								properties.setProperty("userid", ""+"");
    							}
    							properties.setProperty("cause", "saveJson != getJson");
    							TBS.Ext.commitEvent("Event_PutSecureSessionError",properties);
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
    					}
    				}
    			}else{
    				LoginTLogAdapter.v(TAG, "securityGuardManager = null , putSecureSessionFail");
    				try{
    					Properties properties = new Properties();
    					properties.setProperty("errorCode", "80001"); 
    					if (secureSession != null && secureSession.mUserId != null) {
    						properties.setProperty("userid", ""+secureSession.mUserId); 
    					}else{
    						properties.setProperty("userid", ""+"");
    					}
    					properties.setProperty("cause", "securityGuardManager = null");
    					TBS.Ext.commitEvent("Event_PutSecureSessionFail",properties);
    				} catch (Exception e) {
    					e.printStackTrace();
    				}

    			}
    		}catch (Exception e) {
    			e.printStackTrace();
    		}
		}
    }
    
    /**
     * Replaces instead of merging. removeSecureSession deletes the record, then the given session
     * is serialized and written directly, without the update step that putSecureSession uses.
     */
    public void clearSecureSession(SecureSession secureSession){
    	synchronized(this) {
    		if(securityGuardManager == null){
    			if(mContext !=null){
    				securityGuardManager = SecurityGuardManager.getInstance(mContext.getApplicationContext());
    			}
    		}
    		if(securityGuardManager != null) {
    			IDynamicDataStoreComponent dynamicDataStoreComp = securityGuardManager.getDynamicDataStoreComp();
    			if(dynamicDataStoreComp == null){
    				AppMonitor.Alarm.commitFail("SessionManagerSecurity", "putSecureSession", "security null","dynamicDataStoreComp null");
    				try{
						Properties properties = new Properties();
						properties.setProperty("errorCode", "80002"); 
						if (secureSession != null && secureSession.mUserId != null) {
							properties.setProperty("userid", ""+secureSession.mUserId); 
						}else{
							properties.setProperty("userid", ""+"");
						}
						properties.setProperty("cause", "dynamicDataStoreComp = null");
						TBS.Ext.commitEvent("Event_clearSecureSessionFail",properties);
					} catch (Exception e) {
						e.printStackTrace();
					}
    			}else{
    				
    				removeSecureSession();
    				SecureSession saveJson = null;
    				saveJson = secureSession;
                    String result = JSON.toJSONString(saveJson);

                    dynamicDataStoreComp.putStringDDpEx(USERINFO, result , 0);
                    AppMonitor.Alarm.commitSuccess("SessionManagerSecurity", "clearSecureSession", "putStringDDpEx");
    			}
    		}else{
    			LoginTLogAdapter.v(TAG, "securityGuardManager = null , putSecureSessionFail");
    			try{
					Properties properties = new Properties();
					properties.setProperty("errorCode", "80002"); 
					if (secureSession != null && secureSession.mUserId != null) {
						properties.setProperty("userid", ""+secureSession.mUserId); 
					}else{
						properties.setProperty("userid", ""+"");
					}
					properties.setProperty("cause", "securityGuardManager = null");
					TBS.Ext.commitEvent("Event_clearSecureSessionFail",properties);
				} catch (Exception e) {
					e.printStackTrace();
				}

    		}
		}
    }
    
    /**
     * Returns the parsed stored session, or null when the record is empty, the manager cannot be
     * created, or anything throws; the failures are reported with code 80003. A null mContext is
     * only reported, not fatal, because the static manager may already exist from another
     * instance.
     */
    public SecureSession getSecureSessionFromDisk(){
    	SecureSession secureSession = null;
    	String sessionJson = "";
    	try{
    		if(mContext == null ){
    			try{
    				Properties properties = new Properties();
    				properties.setProperty("errorCode", "80003");
    				properties.setProperty("cause", "mContext = null");
    				TBS.Ext.commitEvent("Event_getSecureSessionContextNull",properties);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
        	initSecurityGuardManager();
        	if(securityGuardManager == null){
        		LoginTLogAdapter.v(TAG, "security guard manager is null");
        		try{
					Properties properties = new Properties();
					properties.setProperty("errorCode", "80003");
					properties.setProperty("cause", "securityGuardManager = null, mContext null?" + (mContext == null));
					TBS.Ext.commitEvent("Event_getSecureSessionFailNull",properties);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
        	} else { 
        		// The success event is sent as soon as the manager exists, before the record is
        		// read.
        		try{
        			Properties properties = new Properties();
        			properties.setProperty("errorCode", "80000");
        			TBS.Ext.commitEvent("Event_getSecureSessionSucc",properties);
        		} catch (Exception e) {
        			e.printStackTrace();
        		}
        	}
        	IDynamicDataStoreComponent dynamicDataStoreComp = securityGuardManager.getDynamicDataStoreComp();
        	sessionJson = dynamicDataStoreComp.getStringDDpEx(USERINFO, 0);
        	if(!TextUtils.isEmpty(sessionJson)){
        		secureSession = JSON.parseObject(sessionJson, SecureSession.class);
        		if (isDebug()) {
        			LoginTLogAdapter.v(TAG, "sessionJson " + sessionJson);
        		}

        		AppMonitor.Alarm.commitSuccess("SessionManagerSecurity",
        				"getStringDDpEx"+" nick="+secureSession.mNick);
        	}else{
        		if(isDebug()){
        			LoginTLogAdapter.v(TAG, "getSecureSession json = null 322");
        		}
        	}
    	}catch (Exception e) {
			e.printStackTrace();
			AppMonitor.Alarm.commitFail("SessionManagerSecurity","getSecureSessionFromDisk", "exception ", "exception " + e);
			if(isDebug()){
				LoginTLogAdapter.v(TAG, "Exception:" + e);
			}
			try{
				Properties properties = new Properties();
				properties.setProperty("errorCode", "80003");
				properties.setProperty("cause", "Exception e" + e);
				TBS.Ext.commitEvent("Event_getSecureSessionFailException",properties);
			} catch (Exception exception) {
				exception.printStackTrace();
			}	
			return null;
		}
    	return secureSession;
    }
    
    /**
     * Double-checked creation under the static lock. Without a context it does nothing and leaves
     * the field null, so callers must check it.
     */
    private void initSecurityGuardManager(){
	    	if(securityGuardManager == null){
	    		if(mContext != null){
	    			synchronized(lock){
		    			if(securityGuardManager == null){
		    				securityGuardManager = SecurityGuardManager.getInstance(mContext.getApplicationContext());
		    			}
	    			}
	    		}
	    	} 	

    }

	/**
	 * Valid only when a sid exists and the current time in seconds is before the stored expiry,
	 * which is also in seconds. For example, with an expiry of 5000, currentTimeMillis 4999700
	 * gives 4999 < 5000, which is valid, while 5000000 gives 5000, which is not. With no loaded
	 * session the expiry is 0 and the result is false.
	 */
	@Override
	public boolean checkSessionValid() {
		boolean isSessionValid = false;
		if (!TextUtils.isEmpty(getSid()) && System.currentTimeMillis()/1000 < getSessionExpiredTime()) {
			isSessionValid = true;
		}

		if (isDebug()) {
			LoginTLogAdapter.v(TAG, "checkSessionValid="+isSessionValid);
		}
		AppMonitor.Alarm.commitSuccess("SessionManagerSecurity",
				"checkSessionValid", "session valid?"+isSessionValid);
		return isSessionValid;
	}

	/**
	 * Expired when the current seconds exceed the havana expiry; equal counts as not yet expired.
	 * With no session the expiry is 0, so this returns true.
	 */
	@Override
	public boolean checkHavanaExpired() {
		long currentTime=System.currentTimeMillis();
		if(currentTime/1000 > getHavanaSsoTokenExpiredTime()){
			return true;
		}
		return false;
	}

	/**
	 * Shows the lazy-load pattern used by the getters below: a null cache is filled from the
	 * store, and a missing session or field gives null. A read that returns null leaves the cache
	 * null, so every call retries the store.
	 */
	@Override
	public String getSid() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory!=null && sessionMemory.mSid != null){
			if (isDebug()) {
				LoginTLogAdapter.v(TAG, "sid="+sessionMemory.mSid);
			}
			AppMonitor.Alarm.commitSuccess("SessionManagerSecurity",
					"getSid", "sid=***");
			return sessionMemory.mSid;
		}
		else{
			if(isDebug()){
				LoginTLogAdapter.v(TAG, "sid= empty");
			}
			return null;
		}
	}

	/**
	 * The setters below all change one field on the cache and persist the whole object. When
	 * neither cache nor store holds a session nothing is written, so setters cannot create a
	 * session; only onLoginSuccess and initMemoryData do.
	 */
	@Override
	public void setSid(String sid) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "set sid = " + sid);
		}

		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if (sessionMemory != null) {
			sessionMemory.mSid= sid;
			putSecureSession(sessionMemory);
		}else{
			if(isDebug()){
				LoginTLogAdapter.v(TAG, "sessionMemory null");
			}
			AppMonitor.Alarm.commitFail("SessionManagerSecurity", "setSid", "258", "sessionMemory null");
		}
		
	}

	/**
	 * The mOld* fields are written only by onLoginSuccess and are not cleared by clearSessionInfo,
	 * so after logout they still hold the last login's values.
	 */
	@Override
	public String getOldSid() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null && sessionMemory.mOldSid != null){
			return sessionMemory.mOldSid;
		}
		return null;
	}

	/**
	 * Gives null both when no session is loaded and when the ecode field is unset.
	 */
	@Override
	public String getEcode() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
    	if(sessionMemory!=null && sessionMemory.mEcode != null){
			if (isDebug()) {
				LoginTLogAdapter.v(TAG, "ecode="+sessionMemory.mEcode);
			}
    		return sessionMemory.mEcode;
    	}
    	else{
			if (isDebug()) {
				LoginTLogAdapter.v(TAG, "ecode= empty");
			}
    		return null;
    	}
	}

	@Override
	public void setEcode(String mEcode) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "set ecode="+mEcode);
		}

		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if (sessionMemory != null) {
			sessionMemory.mEcode = mEcode;
			putSecureSession(sessionMemory);
		} else if (isDebug()) {
			LoginTLogAdapter.v(TAG, "setEcode: sessionMemory null");
		}
	}

	@Override
	public String getNick() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory!=null && sessionMemory.mNick != null){
			if (isDebug()) {
				LoginTLogAdapter.v(TAG, "mnick="+sessionMemory.mNick);
			}
			return sessionMemory.mNick;
		}
		else{
			if (isDebug()) {
				LoginTLogAdapter.v(TAG, "nick=empty");
			}
			return null;
		}
	}

	@Override
	public void setNick(String nickname) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "setNick: nick="+nickname);
		}

		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if (sessionMemory != null) {
			sessionMemory.mNick = nickname;
			putSecureSession(sessionMemory);
		} else if (isDebug()) {
			LoginTLogAdapter.v(TAG, "setNick: sessionMemory null");
		}
	}

	@Override
	public String getOldNick() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null && sessionMemory.mOldNick != null){
			return sessionMemory.mOldNick;
		}
		return null;
	}

	/**
	 * onLoginSuccess stores the nick here as well, so after a login this equals getNick until
	 * setUserName changes it.
	 */
	@Override
	public String getUserName() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory!=null && sessionMemory.mUserName != null){
			if (isDebug()) {
				LoginTLogAdapter.v(TAG, "username="+sessionMemory.mUserName);
			}
			return sessionMemory.mUserName;
		}
		else{
			if (isDebug()) {
				LoginTLogAdapter.v(TAG, "username=empty");
			}
			return null;
		}
	}

	@Override
	public void setUserName(String username) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "setUserName " + username);
		}
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if (sessionMemory != null) {
			sessionMemory.mUserName = username;
			putSecureSession(sessionMemory);
		} else if (isDebug()) {
			LoginTLogAdapter.v(TAG, "setUserName sessionMemory null");
		}
	}

	/**
	 * The id must parse as a long. Long.parseLong("12345") passes and the id is returned, while
	 * "abc" or a value past Long.MAX_VALUE throws, which calls clearSessionInfo and returns null.
	 */
	@Override
	public String getUserId() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
    	if(sessionMemory!=null && sessionMemory.mUserId != null){
    		try {
    			Long.parseLong(sessionMemory.mUserId);
    		} catch (Throwable e) {
    			LoginTLogAdapter.v(TAG, "clear sessionInfo Throwable Userid="+ sessionMemory.mUserId);
    			clearSessionInfo();
				return null;
    		}
    		if (isDebug()) {
    			LoginTLogAdapter.v(TAG, "userid="+sessionMemory.mUserId);
    		}
    		return sessionMemory.mUserId;
    	}
    	else{
    		if(sessionMemory == null){
    			if(isDebug()){
    				LoginTLogAdapter.v(TAG, "sessionMemory == null,getUserID");
    			}
    		}

    		return null;
    	}
	}

	@Override
	public String getOldUserId() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
    	if(sessionMemory != null && sessionMemory.mOldUserId != null){
    		return sessionMemory.mOldUserId;
    	}
    	return null;
	}

	@Override
	public void setUserId(String userId) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "set userId="+userId);
		}
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mUserId = userId;
			putSecureSession(sessionMemory);
		}else{
			 if(isDebug()){
				 LoginTLogAdapter.v(TAG, "setUserId. sessionMemory = null");
			 }
		}
	}

	/**
	 * The token is logged masked on every call, not only in debug builds.
	 */
	@Override
	public String getLoginToken() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null && sessionMemory.mAutoLoginToken != null){
			LoginTLogAdapter.v(TAG, "autoLogin=***");
    		return sessionMemory.mAutoLoginToken;
    	}else{
    		if (isDebug()) {
    			LoginTLogAdapter.v(TAG, "autoLogin=empty");
    		}
    		return null;
    	}
	}

	/**
	 * clearAutoLoginInfo calls this with null before deleting the stored record.
	 */
	@Override
	public void setLoginToken(String autoLoginToken) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "set autoLoginToken" + autoLoginToken);
		}
		
		if(sessionMemory == null){
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mAutoLoginToken = autoLoginToken;
			putSecureSession(sessionMemory);
		}else{
			 if(isDebug()){
				 LoginTLogAdapter.v(TAG, "setLoginToken. sessionMeory = null");
			 }
		}
	}

	@Override
	public String getSsoToken() {
		if (sessionMemory == null) {
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null && sessionMemory.mSsoToken != null){
			LoginTLogAdapter.v(TAG, "sso=***");
    		return sessionMemory.mSsoToken;
    	}else{
    		if (isDebug()) {
    			LoginTLogAdapter.v(TAG, "sso=empty");
    		}
    		return null;
    	}
	}

	@Override
	public void setSsoToken(String ssoToken) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "set ssoToken " + ssoToken);
		}
		
		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mSsoToken = ssoToken;
			putSecureSession(sessionMemory);
		}else{
			 if(isDebug()){
		         LoginTLogAdapter.v(TAG, "setSsoToken.sessionMemory = null");
			 }
		}
	}

	/**
	 * Returns the havana token stored by setOneTimeToken or onLoginSuccess. Its expiry, kept in
	 * getHavanaSsoTokenExpiredTime, is not checked here.
	 */
	@Override
	public String getOneTimeToken() {
		if(sessionMemory == null){
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null && sessionMemory.mHavanaSsoToken != null){
			LoginTLogAdapter.v(TAG, "havanaSso=***");
    		return sessionMemory.mHavanaSsoToken;
    	}else{
    		LoginTLogAdapter.v(TAG, "havanaSso=empty");
    		return null;
    	}
	}

	@Override
	public void setOneTimeToken(String onetimeToken) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "set onetimeToken" + onetimeToken);
		}
		
		if(sessionMemory == null){
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mHavanaSsoToken = onetimeToken;
			putSecureSession(sessionMemory);
		}else{
			 LoginTLogAdapter.v(TAG, "setOneTimeToken. sessionMemory = null");
		}
	}

	/**
	 * Takes absolute epoch seconds, as checkHavanaExpired compares them, not a duration.
	 */
	@Override
	public void setHavanaSsoTokenExpiredTime(long time) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "set havanaSsoExpireTime" + time);
		}
		
		if(sessionMemory == null){
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mHavanaSsoTokenExpiredTime = time;
			putSecureSession(sessionMemory);
		}else{
			LoginTLogAdapter.v(TAG, "setHavanaSsoTokenExpiredTime sessionMemory = null");
		}
	}

	/**
	 * Returns 0 without a session, which checkHavanaExpired treats as already expired.
	 */
	@Override
	public long getHavanaSsoTokenExpiredTime() {
		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			return sessionMemory.mHavanaSsoTokenExpiredTime;
		}else{
			return 0;
		}
	}

	/**
	 * Returns false when no session can be loaded.
	 */
	@Override
	public boolean isCommentTokenUsed() {
		if(sessionMemory == null){
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			return sessionMemory.mIsCommentUsed;
		}else{
			return false;
		}
	}

	@Override
	public void setCommentTokenUsed(boolean isCommentTokenUsed) {
		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mIsCommentUsed = isCommentTokenUsed;
			putSecureSession(sessionMemory);
		}else{
			 LoginTLogAdapter.v(TAG, "setCommentTokenUsed . sessionMemory = null");
		}
	}

	/**
	 * Absolute seconds; the 0 returned without a session makes checkSessionValid false.
	 */
	@Override
	public long getSessionExpiredTime() {
		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			return sessionMemory.mSessionExpiredTime;
		}else{
			return 0;
		}
	}

	@Override
	public void setSessionExpiredTime(long time) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "setSessionExpiredTime " + time);
		}
		
		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mSessionExpiredTime = time;
			putSecureSession(sessionMemory);
		}else{
			 LoginTLogAdapter.v(TAG, "setSessionExpiredTime. sessionMemory = null");
		}
	}

	/**
	 * Returns 0 when no session can be loaded.
	 */
	@Override
	public long getLoginTime() {
		long loginTime;
		if (sessionMemory == null) {
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory!=null){
			loginTime = sessionMemory.mLoginTime;
			if (isDebug()) {
			   LoginTLogAdapter.v(TAG, "mLoginTime="+sessionMemory.mLoginTime);
			}
			return loginTime;
		}
		else{
			if (isDebug()) {
				LoginTLogAdapter.v(TAG, "loginTime=0");
			}
			return 0;
		}
	}

	@Override
	public void setLoginTime(long time) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "setLoginTime " + time);
		}

		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mLoginTime = time;
			putSecureSession(sessionMemory);
		}else{
            if(isDebug()){
	             LoginTLogAdapter.v(TAG, "setLoginTime sessionMemory ==null");
            }
		}

	}

	/**
	 * Unlike most getters, it logs the value even outside debug builds.
	 */
	@Override
	public String getHeadPicLink() {
		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null && sessionMemory.mHeadPicLink != null){
			LoginTLogAdapter.v(TAG, "head=" + sessionMemory.mHeadPicLink);
    		return sessionMemory.mHeadPicLink;
    	}else{
    		if (isDebug()) {
    			LoginTLogAdapter.v(TAG, "head=empty");
    		}
    		return null;
    	}
	}

	@Override
	public void setHeadPicLink(String headPicLink) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "setHeadPicLink head=" + headPicLink);
		}
		
		if(sessionMemory == null){
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mHeadPicLink = headPicLink;
			putSecureSession(sessionMemory);
		}else{
			LoginTLogAdapter.v(TAG, "setHeadPicLink sessionMemory == null");
		}
	}
	
	/**
	 * Replaces the whole cookie list and persists it; removeAllCookie passes null to drop it.
	 * WebView cookies are not touched.
	 */
	public void setInjectCookie(List<LoginCookie> cookies) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "setInjectCookie");
		}

		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mCookie = cookies;
			putSecureSession(sessionMemory);
		}else{
			 LoginTLogAdapter.v(TAG, "setInjectCookie. sessionMemory = null");
		}	
	}
	

	/**
	 * Acts only when getSid, which may load from the store, returns a non-empty sid, so a call
	 * while logged out does nothing. It nulls the identity fields and the cookie list but keeps
	 * the auto-login, sso and havana tokens, the mOld* fields and the domain list. It then expires
	 * cookies, resets the statistics account and broadcasts.
	 */
	@Override
	public void clearSessionInfo() {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "clear sessionInfo,id="+(sessionMemory != null ? sessionMemory.mUserId : null)+",nick="+getNick());
		}
		try{
			if(!TextUtils.isEmpty(getSid())){
				if(sessionMemory != null){
					sessionMemory.mSid = null;
					sessionMemory.mSessionExpiredTime = 0;
					sessionMemory.mEcode = null;
					sessionMemory.mNick = null;
					sessionMemory.mUserId   = null;
					sessionMemory.mUserName = null;
			         sessionMemory.mHeadPicLink = null;
					sessionMemory.mCookie = null;
					putSecureSession(sessionMemory);
				}
				
				try{
					// mCookie was nulled above, so injectCookie(null, null) skips its per-cookie
					// expiry and only removes session and expired cookies from the WebView store.
					// If it throws, removeAllCookie expires the two fixed cookies instead.
					injectCookie(null, null);
				}catch(Exception e){
					removeAllCookie();
				}
				// Empty strings reset the user account reported by the statistics library.
				TBS.updateUserAccount("", "");
				// Makes other processes drop their caches; this process keeps the cleared copy.
				sendClearSessionBroadcast();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Expires two fixed cookies by name and domain, then drops the stored cookie list and persists
	 * that change.
	 */
	private void removeAllCookie(){
		removeUTCookie();
		removeWeitaoCookie();
		setInjectCookie(null);
	}
	
	/**
	 * Builds an empty-valued cookie named unb at the root path and lets
	 * LoginCookieUtils.expiresCookies mark it expired. Writing it for its http domain makes the
	 * WebView store drop it, and CookieManager errors are ignored here.
	 */
	private void removeUTCookie(){
		LoginCookie unbCookie=new LoginCookie();
		unbCookie.name="unb";
		unbCookie.domain=".taobao.com";
		unbCookie.path="/";
		unbCookie.value="";
		LoginCookieUtils.expiresCookies(unbCookie);
		try{
			CookieManager.getInstance().setCookie(LoginCookieUtils.getHttpDomin(unbCookie), unbCookie.toString());
		}catch(Exception e) {
			
		}
	}
	
	/**
	 * Same expiry approach as removeUTCookie, but CookieManager errors reach the caller.
	 */
	private void removeWeitaoCookie(){
		LoginCookie cookie=new LoginCookie();
		cookie.name="cookiej007";
		cookie.domain=".jaeapp.com";
		cookie.path="/";
		cookie.value="";
		LoginCookieUtils.expiresCookies(cookie);
		CookieManager.getInstance().setCookie(LoginCookieUtils.getHttpDomin(cookie), cookie.toString());
	}

	/**
	 * Requires mContext. setPackage keeps the broadcast inside this app, and the process name lets
	 * the sending process keep its cache. Always returns true.
	 */
	@Override
        public boolean sendClearSessionBroadcast(){
            Intent broadcast = new Intent(CLEAR_SESSION_ACTION);
            broadcast.putExtra(CURRENT_PROCESS,  LoginThreadHelper.getCurProcessName(mContext));
            broadcast.setPackage(mContext.getPackageName());
            mContext.sendBroadcast(broadcast);
            if (SessionManager.isDebug()) {
              LoginTLogAdapter.i(TAG, "sendBroadcast: CLEAR_SESSION_ACTION");
            }
            return true;
        }

	/**
	 * The null token is first written through putSecureSession, then the whole stored record is
	 * deleted. The cache still holds every other field, and the next putSecureSession writes it
	 * back in full to the now-empty store.
	 */
	@Override
	public void clearAutoLoginInfo() {
		 if (SessionManager.isDebug()) {
	              LoginTLogAdapter.i(TAG, "Clear AutoLoginInfo");
	           }
		setLoginToken(null);
		removeSecureSession();
	}
	
	/**
	 * Each non-empty string is parsed, written to the WebView store and appended to the cached
	 * list, and unparsable strings are skipped. The list changes only in memory here; it reaches
	 * the store on the next putSecureSession, which onLoginSuccess triggers through injectCookie.
	 * A null context or array does nothing.
	 */
	@Override
	public void injectExternalCookies(String[] externalCookies) {
		synchronized (this) {
	      if(mContext!=null && externalCookies!=null){
			if (sessionMemory == null) {
				sessionMemory = getSecureSessionFromDisk();
			}
			if(sessionMemory!=null && sessionMemory.mCookie ==null){
				sessionMemory.mCookie = new ArrayList<LoginCookie>();
			}
			for( String ec: externalCookies){
				if(!TextUtils.isEmpty(ec)){
					LoginCookie ce=LoginCookieUtils.parseCookie(ec);
					if(ce == null){
						continue;
					}
					String url = LoginCookieUtils.getHttpDomin(ce);
					String cookieStr = ce.toString();
					if (SessionManager.isDebug()) {
						LoginTLogAdapter.v(TAG, "add external cookie: " + cookieStr);
					}
					CookieManager.getInstance().setCookie(url, cookieStr);
					if(sessionMemory != null && sessionMemory.mCookie != null){
					   sessionMemory.mCookie.add(ce);
					}
					}
				}
		     }
		}
	}
	
	/**
	 * With cookies, it writes each parsed cookie to the WebView store and the cached list, then
	 * persists. With null, it expires every cached cookie, removes the fixed cookies and the list,
	 * and clears session and expired WebView cookies. In both modes, cookies on the hard-coded
	 * primary domain are repeated for each custom domain.
	 */
	@Override
	public void injectCookie(String[] cookies, String[] customDomains) {
		if(mContext!=null){
		if(cookies!=null){
			// The sync() call at the end of this branch flushes the WebView cookie store.
			CookieSyncManager instance = CookieSyncManager.createInstance(mContext);
			List<LoginCookie> taobaoCookies = null;
			if(isDebug()){
				LoginTLogAdapter.v(TAG, "injectCookie cookies != null");
			}
			taobaoCookies = new ArrayList<LoginCookie>();
			if(sessionMemory == null){
				sessionMemory = getSecureSessionFromDisk();
			}
			if(sessionMemory != null && sessionMemory.mCookie ==null){
				sessionMemory.mCookie = new ArrayList<LoginCookie>();
			}
			for (String cookie : cookies) {
				if(!TextUtils.isEmpty(cookie)){
					LoginCookie ce=LoginCookieUtils.parseCookie(cookie);
					if(ce!=null){
						String url = LoginCookieUtils.getHttpDomin(ce);
						String cookieStr = ce.toString();
						if(isDebug()){
							LoginTLogAdapter.v(TAG, "add cookie: " + cookieStr);
						}
						CookieManager.getInstance().setCookie(url, cookieStr);
						if (TextUtils.equals(ce.domain, ".taobao.com")){
							taobaoCookies.add(ce);
						}
						if(sessionMemory != null && sessionMemory.mCookie !=null){
							sessionMemory.mCookie.add(ce);
						}
					}

				}
			}

			// Without caller-given domains, the stored list is reused; a null result is then saved
			// again by setSsoDomainList.
			if(customDomains == null){
				customDomains = getSsoDomainList();
			}

			// Each primary-domain cookie is written once per custom domain by changing its domain
			// temporarily. For example, one such cookie with domains {".a.com", ".b.com"} gives
			// two extra setCookie calls, and restoring originDomain keeps the cached list on the
			// original domain.
			if(customDomains!=null && customDomains.length>0 &&!taobaoCookies.isEmpty()){
				for (LoginCookie cookie : taobaoCookies) {
					String originDomain=cookie.domain;
					for(String domain:customDomains){
						cookie.domain = domain;
						String url = LoginCookieUtils.getHttpDomin(cookie);
						String cookieStr = cookie.toString();
						if(isDebug()){
							LoginTLogAdapter.v(TAG, "add cookies to domain:" + domain + ", cookie = " + cookieStr);
						}
						CookieManager.getInstance().setCookie(url, cookieStr);
					}
					cookie.domain = originDomain;
				}
			}
			// Persists the domain list, so later calls with null customDomains reuse it.
			setSsoDomainList(customDomains);
			instance.sync();
			
			// Persists the cookie list gathered above together with the domain list.
			putSecureSession(sessionMemory);
		}
		else{
			CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mContext);
			if(sessionMemory == null){
				sessionMemory = getSecureSessionFromDisk();
			}
			// Only cached cookies with a non-empty domain are marked expired and rewritten, so the
			// WebView store drops them.
			if(sessionMemory!=null && sessionMemory.mCookie != null && !sessionMemory.mCookie.isEmpty()){
				List<LoginCookie> taobaoCookies = new ArrayList<LoginCookie>();
				for(int i=0;i<sessionMemory.mCookie.size();i++){
					LoginCookie cookie = sessionMemory.mCookie.get(i);
					if(!TextUtils.isEmpty(cookie.domain)){
						String url = LoginCookieUtils.getHttpDomin(cookie);
						LoginCookieUtils.expiresCookies(cookie);
						CookieManager.getInstance().setCookie(url, cookie.toString());

						if (TextUtils.equals(cookie.domain, ".taobao.com")){
							taobaoCookies.add(cookie);
						}
					}
				}

				if(customDomains == null){
					customDomains = getSsoDomainList();
				}
				// Repeats the expiry on every custom domain, so the copies made at login are
				// removed too.
				if(customDomains !=null && customDomains.length>0 && !taobaoCookies.isEmpty()){

					for (LoginCookie cookie : taobaoCookies) {
						String originDomain=cookie.domain;
						for(String domain:customDomains){
							cookie.domain = domain;
							String url = LoginCookieUtils.getHttpDomin(cookie);
							LoginCookieUtils.expiresCookies(cookie);
							CookieManager.getInstance().setCookie(url, cookie.toString());
						}
						cookie.domain = originDomain;
					}
				}
				removeAllCookie();
				sessionMemory.mCookie = null;
				putSecureSession(sessionMemory);
			}
			// Runs even when no session or cookies are cached.
			CookieManager.getInstance().removeSessionCookie();
			CookieManager.getInstance().removeExpiredCookie();
			cookieSyncManager.sync();
		}
     }

	}
	
	/**
	 * Returns the cached list itself, not a copy, so a caller's changes alter sessionMemory and
	 * are persisted with the next write.
	 */
	@Override
	public List<LoginCookie> getCookies(){
		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null &&sessionMemory.mCookie != null){
			return sessionMemory.mCookie;	
		}else {
			return null;
		}
	}
	
	/**
	 * Persists the list that injectCookie falls back to when it gets null customDomains.
	 */
	@Override
    public void setSsoDomainList(String[] customDomains) {
		if (DEBUG) {
			LoginTLogAdapter.v(TAG, "setSsoDomainList" + JSON.toJSONString(customDomains));
		}
		if(sessionMemory == null){
			sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			sessionMemory.mSsoDomainList= customDomains;
			putSecureSession(sessionMemory);
		}else{
			LoginTLogAdapter.v(TAG, "setSsoDomainList sessionMemory = null");
		}
	}
	
	/**
	 * Returns null when no session is loaded or no list was stored.
	 */
	@Override
	public String[] getSsoDomainList(){
		if(sessionMemory == null){
			 sessionMemory = getSecureSessionFromDisk();
		}
		if(sessionMemory != null){
			return sessionMemory.mSsoDomainList;	
		}else {
			return null;
		}
	}

	/**
	 * Touches only the WebView cookie store; the cached and stored session, including its cookie
	 * list, stay as they are.
	 */
	@Override
		public void clearSessionOnlyCookie() {
			if (SessionManager.isDebug()) {
		              LoginTLogAdapter.i(TAG, "start clearSessionOnlyCookie" );
			}
			CookieSyncManager  cookieSyncManager = CookieSyncManager.createInstance(mContext);
			CookieManager.getInstance().removeSessionCookie();
			CookieManager.getInstance().removeExpiredCookie();
			cookieSyncManager.sync();
			
		}
	
	   /**
	    * Read from the "userinfo" preferences with MODE_MULTI_PROCESS, so appends from other
	    * processes are visible. Returns an empty string without a context.
	    */
	   @Override
	    public String getEventTrace() {
	        if (mContext != null) {
	           SharedPreferences sp = mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);
	           String eventTrace = sp.getString("eventTrace", "");

	            return eventTrace;
	        } else {
	            return "";
	        }
	    }

	    /**
	     * Empty input is ignored. commit() writes synchronously before returning.
	     */
	    @Override
	    public void appendEventTrace(String eventDot) {

	        if (TextUtils.isEmpty(eventDot)) {
	            return;
	        }
	        if(isDebug()){
	           LoginTLogAdapter.v(TAG, "logEventTrace : " + eventDot);
	        }
	        if (mContext != null) {
	            SharedPreferences sp = mContext.getSharedPreferences("userinfo", Context.MODE_MULTI_PROCESS);

	            String oldEventTrace = sp.getString("eventTrace", "");
	            String eventTrace =oldEventTrace + eventDot;
	            int len = eventTrace.length();
	            // Keeps only the newest 512 characters: an old trace of 500 plus 20 new gives 520,
	            // and substring(8, 520) leaves the last 512.
	            if (len >= 512) {
	                if (SessionManager.isDebug()) {
	                       LoginTLogAdapter.v(TAG, "eventTrace length > 512, subString to 512");
	                }
	                eventTrace = eventTrace.substring(len - 512, len);
	            }
	            sp.edit().putString("eventTrace", eventTrace + "").commit();
	        }
	    }

	    @Override
	    public void removeEventTrace() {
	        
	       if (mContext != null) {
	         SharedPreferences sharedPreferences = mContext.getSharedPreferences(
	                       "userinfo", Context.MODE_MULTI_PROCESS);
	         if (sharedPreferences != null) {
	            SharedPreferences.Editor editor = sharedPreferences.edit();
	            editor.remove("eventTrace");

	            // apply() is asynchronous and exists from API 9 (GINGERBREAD); commit() is used
	            // below that level.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
	                editor.apply();
	           } else {
	               editor.commit();
	           }
	            
	         }
	        }
	        
	    }
	   
	   /**
	    * Delegates with an empty havana token and zero lifetime, so the havana expiry falls back
	    * to 15 minutes from now.
	    */
	   @Override
	   public void onLoginSuccess(String sid, String ecode, String nick, String userId, String headPicLink, String autoLoginToken, String ssoToken,
	        String[] externalCookies, String[] cookies, String[] customDomains, long sessionExpiredTime, long loginTime) {
		   onLoginSuccess(sid, ecode, nick, userId, headPicLink, autoLoginToken, ssoToken, 
			   "", 0, externalCookies, cookies, customDomains, sessionExpiredTime, loginTime);
	   }
	   
	   
	   /**
	    * Replaces the cache with a new SecureSession holding this login's values and persists it,
	    * merging with the stored record. It then injects external and regular cookies, which
	    * persists the cookie list too, and broadcasts so other processes reload the new session.
	    */
	   @Override
	   public void onLoginSuccess(String sid, String ecode, String nick, String userId, String headPicLink, String autoLoginToken, String ssoToken,
	        String havanassoToken, long havanaExpiresIn, String[] externalCookies, String[] cookies, String[] customDomains, long sessionExpiredTime, long loginTime) {
	       if (DEBUG) {
	            LoginTLogAdapter.v(TAG,
	                    new StringBuffer().append("onLoginSuccess, saveSession.").append(" sid=").append(sid)
	                            .append(", nick=").append(nick).append(", userId=").append(userId)
	                            .append(", autologintoken:").append(!TextUtils.isEmpty(autoLoginToken))
	                            .append(", ssotoken:").append(!TextUtils.isEmpty(ssoToken))
	                            .append(", expiresTime=").append(sessionExpiredTime).toString());
	        }
	    	
	    	sessionMemory = new SecureSession();
	    	if(sessionMemory!=null){
	    		// sessionMemory was just replaced, so getOldNick() reads the new object and
	    		// returns null. The head picture is therefore set whenever headPicLink is
	    		// non-empty or nick is non-null.
	    		if(!TextUtils.isEmpty(headPicLink)||!TextUtils.equals(getOldNick(), nick)){
	    			sessionMemory.mHeadPicLink = headPicLink;
	    		}
	    		sessionMemory.mSid = sid;
	    		sessionMemory.mSessionExpiredTime = sessionExpiredTime;
	    		sessionMemory.mEcode= ecode;
	    		sessionMemory.mNick = nick;
	    		sessionMemory.mUserName = nick;
	    		sessionMemory.mUserId = userId;
	    		sessionMemory.mLoginTime = loginTime;
	    		
	    		//support old interface
	    		sessionMemory.mOldSid = sid;
	    		sessionMemory.mOldUserId = userId;
	    		sessionMemory.mOldNick = nick;
	    		
	    		// An empty token leaves the field unset on the new object; the event trace records
	    		// which case happened, with the token masked.
	    		if(!TextUtils.isEmpty(autoLoginToken)){
	    			sessionMemory.mAutoLoginToken = autoLoginToken;
	    			appendEventTrace(", secure save auto=***");
	    		}else {
						appendEventTrace(", secure save auto=null");
					}
	    		sessionMemory.mSsoToken = ssoToken;
	    		sessionMemory.mHavanaSsoToken = havanassoToken;
	    		// havanaExpiresIn is a lifetime in seconds, and the stored expiry is absolute
	    		// seconds. With currentTime 1000000 ms, 0 gives 1000 + 900 = 1900, and 3600 gives
	    		// 4600.
	    		long currentTime=System.currentTimeMillis();
                // without an expiry from the server the havana token lives 15 minutes
                if (havanaExpiresIn == 0) {
                    sessionMemory.mHavanaSsoTokenExpiredTime = (currentTime / 1000 + 15 * 60);
                } else {
                    sessionMemory.mHavanaSsoTokenExpiredTime = (currentTime / 1000 + havanaExpiresIn);
                }

	    		
	    		putSecureSession(sessionMemory);
	    	}
	    	injectExternalCookies(externalCookies);
	    	// Cookie errors are swallowed so the broadcast below is still sent.
	    	try{
	    		injectCookie(cookies,customDomains);
	    	}catch(Throwable e){

	    	}
	    	
	    	// Uses the same action as logout: receiving processes drop their caches and reload
	    	// this login from the store.
	    	sendClearSessionBroadcast();
	
	    }
	   
		@Override
	    public void setInjectCookieCount(int count) {
	    	if(sessionMemory == null){
	    		 sessionMemory = getSecureSessionFromDisk();
	    	}
	        if(sessionMemory != null){
	        	sessionMemory.mInjectCookieCount = count;
	        	putSecureSession(sessionMemory);
	        }else{
	            LoginTLogAdapter.v(TAG, "set injectCookieCount . sessionMemory = null");
	        }
	    }

	    /**
	     * Returns 0 when no session can be loaded.
	     */
	    @Override
	    public int getInjectCookieCount() {
	    	if(sessionMemory == null){
	    		 sessionMemory = getSecureSessionFromDisk();
	    	}
	        if(sessionMemory != null ){
	        	return sessionMemory.mInjectCookieCount;
	        }
	        else{
	        	return 0;
	        }
	    }
	    
	    /**
	     * Stays false until a context constructor has read the debuggable flag.
	     */
	    public static boolean isDebug(){
            return DEBUG;
        }
   
	    
}
