/*
 * Handles the result of the token registration sent by ConfigTokenRequest. It first clears the
 * duplicate-request marker, so a new registration can be sent whatever the outcome. On API success
 * it converts the response, parses its data string into a ConfigToken and stores it through
 * ConfigTokenManager. It then asks ConfigContainer to start a config sync. A parse failure is
 * reported to UserTrackUtil and stops there, and an API failure reports the return code.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.constant.ConfigConstant;
import com.taobao.wswitch.model.ConfigMtopResponse;
import com.taobao.wswitch.model.ConfigToken;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.StringUtils;
import com.taobao.wswitch.util.UserTrackUtil;

import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

class TokenRequestListener extends DefaultMtopCallback {

    private static final String TAG = "wswitch.TokenRequestListener";

    @Override
    public void onFinished(MtopFinishEvent finishEvent, Object object) {
        super.onFinished(finishEvent, object);

        // 释放注册config token请求的防重复标识，使后续注册请求不被本地逻辑拦截
        ConfigStatusUtil.dequeue(null, ConfigTokenRequest.DEFAULT_SYNCONFIG_TOKEN, null);

        // The marker is already cleared before this check, so even an empty callback allows a
        // retry.
        if (null == finishEvent || null == finishEvent.getMtopResponse()) {
            TBSdkLog.w(TAG, "[onFinished]invalid MtopFinishEvent or MtopResponse ");
            return;
        }

        MtopResponse mtopResponse = finishEvent.getMtopResponse();

        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
            TBSdkLog.d(TAG, "[onFinished]ConfigTokenRequest onDataArrive");
        }

        if (mtopResponse.isApiSuccess()) {
            try {
                // A null output skips both storing a token and starting the sync, without
                // reporting.
                final BaseOutDo mtopOuputDo = MtopConvert.mtopResponseToOutputDO(
                    mtopResponse, ConfigMtopResponse.class);
                if (mtopOuputDo != null) {
                    // A data value that is not a String throws ClassCastException, which is caught
                    // below and only logged.
                    ConfigToken token = parseConfigToken((String) mtopOuputDo.getData());
                    if (token == null) {
                        UserTrackUtil.commitFail("ParseTokenError","parse ConfigToken error",null);
                        return;
                    }
                    ConfigTokenManager.getInstance().setConfigToken(token);

                    //注册成功后开始同步config
                    ConfigContainer.getInstance().sendConfigSyncRequest(null);
                }
            } catch (Exception e) {
                TBSdkLog.w(TAG, "[onFinished]parse ConfigToken error", e);
            }
        } else {
            TBSdkLog.w(TAG, "[onFinished]config token register fail!");
            // setConfigToken ignores null, so the previously stored token remains.
            ConfigTokenManager.getInstance().setConfigToken(null);
            UserTrackUtil.commitFail("RegisterToken",mtopResponse.getRetCode(),null);
        }
    }

    /**
     * 解析ConfigToken
     * @param configToken：l=99&t=1111
     */
    private ConfigToken parseConfigToken(String configToken) {
        // An empty data string, an empty map or a missing or empty "t" value all give null.
        if (StringUtils.isEmpty(configToken)) {
            return null;
        }

        Map<String, String> tokenMap = EntityHelper.string2Map(configToken);

        if (null == tokenMap || tokenMap.isEmpty()) {
            return null;
        }

        // "t" holds the token and "l" the cache time. For "l=99&t=1111" this builds a ConfigToken
        // with token "1111" and cache time 99.
        String tokenValue = tokenMap.get("t");
        if (StringUtils.isEmpty(tokenValue)) {
            return null;
        }

        // Default used when "l" is missing or empty.
        long cacheTimeValueLong = ConfigConstant.LOCAL_TOKEN_CACHE_TIME;
        String cacheTimeValue = tokenMap.get("l");
        if (!StringUtils.isEmpty(cacheTimeValue)) {
            try {
                // A non-numeric value such as "9x" makes Long.valueOf throw, and the default is
                // kept.
                cacheTimeValueLong = Long.valueOf(cacheTimeValue);
            } catch (Exception e) {
                if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.WarnEnable)) {
                    TBSdkLog.w(TAG, "[parseConfigToken]cacheTimeValue to long error,detail:" + cacheTimeValue, e);
                }
            }
        }

        return new ConfigToken(tokenValue, cacheTimeValueLong);
    }
}
