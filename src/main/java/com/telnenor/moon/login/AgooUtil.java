/*
 * Wraps the TaobaoRegister push client. initAgoo registers the device, and bindUser ties the
 * current user id from SettingManager to that registration as an alias; once the alias is set, the
 * session is subscribed to two message types. bindUser does nothing unless TaobaoRegister reports
 * the device as registered, so it has an effect only after a registration has completed.
 * unBindUser removes the alias. Results of binding and subscribing are only logged; nothing is
 * retried or reported to callers.
 */
package com.telnenor.moon.login;

import android.content.Context;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.utils.AliLog;
import com.taobao.agoo.IBindAlias;
import com.taobao.agoo.ISubscribe;
import com.taobao.agoo.MsgType;
import com.taobao.agoo.TaobaoRegister;

import java.util.ArrayList;
import java.util.List;

import org.android.agoo.client.Mode;

public class AgooUtil {
    private static final String TAG = AgooUtil.class.getSimpleName();
    public static final String ACTION = "com.telnenor.moon.agooregisterstate";

    /**
     * Reads the app key and TTID from MoonApplication and registers with MoonApplication.context,
     * so that context must be set before this runs.
     */
    public static void initAgoo(){
        String appKey = MoonApplication.getAppKey();
        // build mode 0 uses its own app key
        if(MoonApplication.getBuildMode() == 0){
            appKey = "YOUR_AGOO_APP_KEY";
        }
        TaobaoRegister.setAgooMode(MoonApplication.context,Mode.TAOBAO);
        TaobaoRegister.setDebug(MoonApplication.context, true, false);
        TaobaoRegister.register(MoonApplication.context, appKey, MoonApplication.getTTID(),0,1);
    }

    /**
     * The context argument is used for the registration check and the alias; the subscription that
     * follows uses MoonApplication.context instead.
     */
    public static void bindUser(final Context context){
        if(TaobaoRegister.isRegistered(context)){
            AliLog.LogD("initAgoo success\n" +
                    "deviceId["+ TaobaoRegister.getRegistrationId(context) +"]");
            SettingManager settingManager = BeanContext.get(SettingManager.class);
            // The alias is SettingManager's user id. The subscription is started only from
            // onSuccess, so a failed bind skips the subscription update.
            TaobaoRegister.setAlias(context, settingManager.getUserId(), new IBindAlias() {
                @Override
                public void onSuccess() {
                    AliLog.LogD("bindUser success\n");
                    setMessageAndrNoticeSubscribed();
                }

                @Override
                public void onFailure(String s, String s1) {
                    AliLog.LogE("bindUser fail\n");
                }
            });
        }
    }

    /**
     * Uses MoonApplication.context rather than a caller's context.
     */
    public static void unBindUser(){
        TaobaoRegister.removeAlias(MoonApplication.context);
    }

    /**
     * Builds two MsgType entries, each with setSubscribe(true), and sends them in one
     * updateSubscribe call keyed by SettingManager's sid; the outcome is only written to the log.
     */
    private static void setMessageAndrNoticeSubscribed() {
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        List<MsgType> list = new ArrayList<MsgType>();
        MsgType msgType = new MsgType();
        msgType.setRegType("telnenor_moon_official");
        msgType.setSubscribe(true);
        list.add(msgType);

        MsgType msgType1 = new MsgType();
        msgType1.setRegType("telnenor_moon_seller");
        msgType1.setSubscribe(true);
        list.add(msgType1);

        TaobaoRegister.updateSubscribe(MoonApplication.context, settingManager.getSid(),"3",list,new ISubscribe() {
            @Override
            public void onSuccess(String s, List<MsgType> list) {
                AliLog.LogD("updateSubscribe success");
            }

            @Override
            public void onFailure(String s, String s1) {
                AliLog.LogD("updateSubscribe failed");
            }
        });
    }
}
