/*
 * Sends the asynchronous POST that registers a config token, using an optional app version. Two
 * guards keep it to one request at a time. The non-blocking lock drops any call made while another
 * is inside this method. A true result from ConfigStatusUtil.enqueueIfAbsent for the
 * DEFAULT_SYNCONFIG_TOKEN key also ends the call. TokenRequestListener dequeues that key when the
 * response arrives.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigTokenInputDO;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * 本类功能：注册ConfigToken请求
 */
public class ConfigTokenRequest {

    /**
     * Shared key: TokenRequestListener dequeues it when the response arrives, which allows the
     * next registration.
     */
    protected static final String DEFAULT_SYNCONFIG_TOKEN = "DEFAULT_SYNCONFIG_TOKEN";
    private static final Lock lock = new ReentrantLock();

    /**
     * 注册ConfigToken
     */
    public static void synConfigTokenRequest(String[] appConfigKeys, int priority, String appVersion) {
        // tryLock does not wait, so concurrent callers are dropped rather than queued.
        if (!lock.tryLock()) {
            return;
        }

        try {
            // 防重复提交
            if (ConfigStatusUtil.enqueueIfAbsent(null, DEFAULT_SYNCONFIG_TOKEN, null)) {
                return;
            }

            ConfigTokenInputDO tokenInputDO = new ConfigTokenInputDO();
            // A blank appVersion leaves the input object's default value.
            if (!StringUtils.isBlank(appVersion)) {
                tokenInputDO.appVersion = appVersion;
            }

            Mtop mtopInstance = Mtop.instance(ConfigContainer.getInstance().mGlobalContext);
            // asyncRequest returns without waiting, so the lock is released before the response
            // reaches TokenRequestListener.
            mtopInstance.build(tokenInputDO, null).addListener(new TokenRequestListener())
                .reqMethod(MethodEnum.POST).setBizId(4097)
                .asyncRequest();
        } finally {
            lock.unlock();
        }
    }

}
