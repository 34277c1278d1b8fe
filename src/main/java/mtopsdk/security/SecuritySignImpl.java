/*
 * Implements the signing interface on top of the security guard component. init caches the SDK
 * config and environment mode, obtains the manager for the context, reads the app key by index and
 * starts UMID token setup. getAppkey, getMtopApiWBSign and getCommonHmacSha1Sign return null until
 * init has set the manager. Each signing or lookup call catches failures from the security
 * library, logs them and returns null. The cached environment mode is turned into an integer code
 * for the security body and UMID components, and the auth code comes from the SDK config, with
 * null read as an empty string.
 */
package mtopsdk.security;

import android.content.Context;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.alibaba.wireless.security.open.umid.IUMIDInitListenerEx;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.security.util.SecurityUtils;
import mtopsdk.xstate.XState;

/**
 * 
 * {@link ISign}接口的securityguard实现
 *
 */
public class SecuritySignImpl implements ISign{
  private static final String    TAG = "mtopsdk.SecuritySignImpl";
  /**
   * securityguard(阿里聚安全包)提供的管理类
   */
  private SecurityGuardManager sgMgr = null;

  /**
   * mtop环境
   */
  private EnvModeEnum envMode = null;
  
  /**
   * Set in init; getAuthCode reads from it, so signing calls that need the auth code rely on init
   * having run.
   */
  private SDKConfig sdkConfig = null;
  
  /* (non-Javadoc)
   * @see mtopsdk.security.ISign#init(android.content.Context, int)
   */
  @Override
  public void init(Context context,int index){
     // Returning here leaves sgMgr null, so the later signing calls log an error and return null.
     if(context == null){
       TBSdkLog.e(TAG,"[init]SecuritySignImpl init.context is null");
       return;
     }
     
     try{
       long start = System.currentTimeMillis();
       
       sdkConfig = SDKConfig.getInstance();
       // The environment mode is read once here; the test-mode check and the environment codes
       // below use this cached value.
       envMode = sdkConfig.getGlobalEnvMode();

       sgMgr = SecurityGuardManager.getInstance(context);
       final IStaticDataStoreComponent sdsComp = sgMgr.getStaticDataStoreComp();
       // This app key feeds only the debug log and UMID setup; it is not stored on the instance.
       String appKey = sdsComp.getAppKeyByIndex(index,getAuthCode());
       if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
         TBSdkLog.d(TAG,"[init]SecuritySignImpl ISign init.EnvMode="+this.envMode+",GlobalAppKey="+appKey);
       }
       
       // UMID setup finishes asynchronously through a callback, so init can return before the
       // token is available.
       initUmidToken(context, appKey, getAuthCode());
       
       if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)){
         TBSdkLog.d(TAG,"[init]SecuritySignImpl ISign init succeed.init time="+(System.currentTimeMillis()-start));
       }
     }catch(Throwable e){
       // Fields assigned before a failure stay set, so sgMgr can be non-null even when UMID setup
       // never ran.
       TBSdkLog.e(TAG,"[init]SecuritySignImpl init securityguard error.---"+e.toString());
     }
  }
  /* (non-Javadoc)
   * @see mtopsdk.security.ISign#getAppkey(mtopsdk.security.ISign.SignCtx)
   */
  @Override
  public String getAppkey(SignCtx sctx){
    if(sctx == null){
      return null;
    }
    if(this.sgMgr == null){
      TBSdkLog.e(TAG, "[getAppkey]SecurityGuardManager is null,please call ISign init()");
      return null;
    }
    final IStaticDataStoreComponent sdsComp = sgMgr.getStaticDataStoreComp();
    String appKey = null;
    try{
      // The index and auth code come from the caller's context, not from the config cached at
      // init.
      appKey = sdsComp.getAppKeyByIndex(sctx.index,sctx.authCode);
    }catch(Exception e){
      TBSdkLog.e(TAG, "[getAppkey]getAppKeyByIndex error.index="+sctx.index, e);
    }
    return appKey;
  }
  /* (non-Javadoc)
   * @see mtopsdk.security.ISign#getMtopApiWBSign(java.util.HashMap, java.lang.String, java.lang.String)
   */
  @Override
  public String getMtopApiWBSign(HashMap<String, String> paramsMap, String appKey, String asac) {
     if(paramsMap == null || appKey == null){
      TBSdkLog.e(TAG, "[getMtopApiWBSign] appkey or params is null.appkey="+appKey);
      return null;
    }
    
    if(this.sgMgr == null){
      TBSdkLog.e(TAG, "[getMtopApiWBSign]SecurityGuardManager is null,please call ISign init()");
      return null;
    }
    
    String retSign = null;
    try{
      SecurityGuardParamContext spc = new SecurityGuardParamContext();
      spc.appKey = appKey;
      // mtop sign request type
      spc.requestType=7;

      // SecurityUtils builds the string map to sign from the params and app key; a null result
      // skips the test marker and is passed to the signer as is.
      Map<String,String> reqParamsMap = SecurityUtils.convertOriginMap2BaseStrMap(paramsMap,appKey);
      // In TEST or TEST_SANDBOX mode, ATLAS=daily is added before signing, so the signature covers
      // that extra entry.
      if(reqParamsMap != null && (EnvModeEnum.TEST == this.envMode || EnvModeEnum.TEST_SANDBOX == this.envMode)){
        reqParamsMap.put("ATLAS", "daily");
      }
      spc.paramMap = reqParamsMap;
      // The caller's asac is passed as the second argument here, whereas getCommonHmacSha1Sign
      // passes the auth code.
      retSign = sgMgr.getSecureSignatureComp().signRequest(spc, asac);
    }catch (Throwable e) {
      TBSdkLog.e(TAG, "[getMtopApiWBSign] ISecureSignatureComponent signRequest error",e);
    }
    return retSign;
  }

  /* (non-Javadoc)
   * @see mtopsdk.security.ISign#getCommonHmacSha1Sign(java.lang.String, java.lang.String)
   */
  @Override
  public String getCommonHmacSha1Sign(String input, String appKey) {
    if(input == null || appKey == null){
      return null;
    }
    
    if(this.sgMgr == null){
      TBSdkLog.e(TAG, "[getCommonHmacSha1Sign]SecurityGuardManager is null,please call ISign init()");
      return null;
    }
    
    String retSign = null;
    try{
      Map<String, String> tempMap = new HashMap<String, String>(1);
      // The input string travels as the single INPUT entry of the parameter map.
      tempMap.put("INPUT", input);
      SecurityGuardParamContext spc = new SecurityGuardParamContext();
      spc.appKey = appKey;
      // common HMAC-SHA1 sign request type
      spc.requestType=3;
      spc.paramMap = tempMap;
      retSign = sgMgr.getSecureSignatureComp().signRequest(spc, this.getAuthCode());
    }catch (Throwable e) {
      TBSdkLog.e(TAG, "[getCommonHmacSha1Sign] ISecureSignatureComponent signRequest error",e);
    }
    return retSign;
  }
  /* (non-Javadoc)
   * @see mtopsdk.security.ISign#getSecBodyDataEx(java.lang.String, java.lang.String, java.lang.String, int)
   */
  @Override
  public String getSecBodyDataEx(String data,String key,String appKey,int flag){
    // Only key and data are checked for blankness; appKey may be null or blank.
    if(StringUtils.isBlank(key) || StringUtils.isBlank(data)){
      return null;
    }
    
    String securityBodyData = null;
    try{
      ISecurityBodyComponent sbComp = (ISecurityBodyComponent)sgMgr.getInterface(ISecurityBodyComponent.class);
      // Null is passed as the fourth argument, and the environment code comes from the cached
      // mode.
      securityBodyData = sbComp.getSecurityBodyDataEx(data,key, appKey, null, flag,this.getSecurityBodyEnv());
    }catch(Throwable e){
      TBSdkLog.e(TAG, "[getSecBodyDataEx] ISecurityBodyComponent getSecurityBodyDataEx  error,flag="+flag, e);
    }
    return securityBodyData;
  }

   /**
   * 设置ISecurityBodyComponent.getSecurityBodyDataEx()接口的入参
   */
  private int getSecurityBodyEnv() {
    // ONLINE maps to 0, PREPARE to 1, TEST and TEST_SANDBOX to 2, and any other mode falls back to
    // 0.
    switch (this.envMode) {
      case ONLINE:
        return 0;
      case PREPARE:
        return 1;
      case TEST:
      case TEST_SANDBOX:
        return 2;
      default:
        return 0;
    }
  }

  /**
   * 设置UMID的部署环境
   */
  private int getUMIDEnv() {
    // Uses the same mapping as getSecurityBodyEnv, here for the UMID deployment environment.
    switch (this.envMode) {
      case ONLINE:
        return 0;
      case PREPARE:
        return 1;
      case TEST:
      case TEST_SANDBOX:
        return 2;
      default:
        return 0;
    }
  }
  
  /**
   * 初始化UMID，并装载到XState之中
   * 
   * @param context
   * @param appKey
   * @param authCode
   */
  private void initUmidToken(Context context, String appKey, String authCode) {
    try {
      // If the component is unavailable, nothing is started and umt is never set.
      IUMIDComponent umidComp = sgMgr.getUMIDComp();
      if (umidComp != null) {
        umidComp.initUMID(appKey, this.getUMIDEnv(), authCode, new IUMIDInitListenerEx() {
          @Override
          public void onUMIDInitFinishedEx(String token, int what) {
            // Only result code 200 stores the token in XState under umt; any other code is just
            // logged as a warning.
            if (what == 200) {
              XState.setValue("umt", token);
              TBSdkLog.i( TAG, "[initUmidToken]IUMIDComponent initUMID succeed");
            } else {
              TBSdkLog.w( TAG, "[initUmidToken]IUMIDComponent initUMID error,resultCode :" + what);
            }
          }
        });
      }
    } catch (Exception e) {
      TBSdkLog.w( TAG, "[initUmidToken]IUMIDComponent initUMID error", e);
    }
  }
  
  private String getAuthCode(){
    String ret = this.sdkConfig.getGlobalAuthCode();
    // A null auth code becomes an empty string, so the security calls always receive a non-null
    // value.
    return ret == null ? "" : ret;
  }

}
