/*
 * Decides for each queued dialog resource whether UNWDialogController holds it back. isInterrupt
 * runs an ordered chain of checks and returns at the first match, with isCopyTaoCodeShow supplying
 * the check for share dialogs shown on a MoonFlutterBoostActivity. Only a null resource and the
 * static parse flag on TaoCodeTransferPresenter lead to anything other than NOInterrupt.
 */
package com.telnenor.moon.init;

import telnenor.com.unwbase.interfaces.IResourceManager;
import telnenor.com.unwviewbase.abstractview.UNWSysDialogWrap;
import telnenor.com.unwviewbase.marketController.BizInterrupt;
import telnenor.com.unwviewbase.marketController.UNWDialogController;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.telnenor.moon.flutter.MoonFlutterBoostActivity;
import com.telnenor.union.app.taotokenConvert.TaoCodeTransferPresenter;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 业务弹窗插队
 */
public class MoonResourceIntercept implements BizInterrupt {
    public static transient volatile IpChange $ipChange;

    /**
     * Decides whether a queued dialog resource is interrupted.
     */
    @Override
    public UNWDialogController.InterruptStyle isInterrupt(Map<String, String> taskCategory, IResourceManager resourceManager) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (UNWDialogController.InterruptStyle) change.ipc$dispatch("isInterrupt.(Ljava/util/Map;Lalimama/com/unwbase/interfaces/IResourceManager;)Lalimama/com/unwviewbase/marketController/UNWDialogController$InterruptStyle;", new Object[]{this, taskCategory, resourceManager});
        }
        // A null resource yields Interrupt.
        if(resourceManager==null){
            return UNWDialogController.InterruptStyle.Interrupt;
        }

        // Exempt types are tested before the parse flag, so they pass even while
        // parseTaoCodeEnable is set.
        if(TextUtils.equals(resourceManager.getType(),
                DialogConstants.TYPE.check_account_error.name())){
            return UNWDialogController.InterruptStyle.NOInterrupt;
        }
        /**
         * 口令弹窗拦截
         */
        if(TextUtils.equals(resourceManager.getType(), DialogConstants.TYPE.tao_pass_word.name())
        ||TextUtils.equals(resourceManager.getType(), DialogConstants.TYPE.tao_pass_word_dx.name())){
            return UNWDialogController.InterruptStyle.NOInterrupt;
        }
        /**
         * 拦截copy taoCode,水印保存弹窗 弹窗特化处理
         */
        if(isCopyTaoCodeShow(resourceManager)){
            return UNWDialogController.InterruptStyle.NOInterrupt;
        }

        // While the flag is set, every dialog not exempted above gets InterruptAndPut.
        if(TaoCodeTransferPresenter.parseTaoCodeEnable) {
            return UNWDialogController.InterruptStyle.InterruptAndPut;
        }
        // A taopasswordcomplete value of "1" gives NOInterrupt, the same outcome as reaching the
        // end.
        if(taskCategory!=null&& TextUtils.equals(taskCategory.get(TAOCOMPLETE),"1")){
            return UNWDialogController.InterruptStyle.NOInterrupt;
        }

        return UNWDialogController.InterruptStyle.NOInterrupt;
    }

    public static final String TAOCOMPLETE = "taopasswordcomplete";

    /**
     * True only for a copy-success or save-permission dialog that is a UNWSysDialogWrap whose
     * theme-wrapped context is a MoonFlutterBoostActivity; any null or other type gives false.
     */
    private boolean isCopyTaoCodeShow(IResourceManager resourceManager){
        IpChange change = $ipChange;
        if (change instanceof IpChange){
            return (boolean)change.ipc$dispatch("isCopyTaoCodeShow.(Lalimama/com/unwbase/interfaces/IResourceManager;)Z",new Object[]{this,resourceManager});
        }
        if(resourceManager==null)
            return false;
        if(TextUtils.equals(resourceManager.getType(),DialogConstants.TYPE.moon_share_copy_success.name())||
                TextUtils.equals(resourceManager.getType(),DialogConstants.TYPE.moon_share_save_permission.name())){
            if(resourceManager instanceof  UNWSysDialogWrap){
                UNWSysDialogWrap unwSysDialog=((UNWSysDialogWrap)resourceManager);
                if(unwSysDialog.getContext()!=null){
                    if(unwSysDialog.getContext() instanceof ContextThemeWrapper){
                        // The base context is unwrapped to reach the hosting activity behind the
                        // theme wrapper.
                        Context context=((ContextThemeWrapper)unwSysDialog.getContext()).getBaseContext();
                        if(context!=null){
                            if(context instanceof MoonFlutterBoostActivity){
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

}
