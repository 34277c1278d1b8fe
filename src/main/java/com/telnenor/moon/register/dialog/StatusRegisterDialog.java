/*
 * Registration-type status dialog built on BaseStatusDialog. It chooses one of two layouts from a
 * login-page flag and the alert code, then shows the resolved content text. It reports exposure
 * when shown and a left or right click event to the IUTAction tracking service, under a page name
 * taken from the alert code. Clicks first run the base navigation and then send tracking.
 */
package com.telnenor.moon.register.dialog;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnenor.moon.R;
import com.telnenor.moon.register.action.StatusActionHandler;
import com.telnenor.moon.register.action.model.PopActionModel;
import com.telnenor.union.app.aalogin.ILogin;
import com.telnenor.union.app.aalogin.view.LoginChooserActivity;

import java.util.HashMap;

/**
 * Desc: 注册类弹窗
 **/
public class StatusRegisterDialog extends BaseStatusDialog {


    public StatusRegisterDialog(@NonNull Context context, ILogin presenter, boolean isFromRestart, PopActionModel popActionModel) {
        super(context, presenter, isFromRestart, popActionModel);
    }

    @Override
    public void show() {
        super.show();
        IUTAction action = UNWManager.getInstance().getService(IUTAction.class);
        if (action != null) {
            // Tracking is skipped when the service is not registered. The control name is the page
            // name plus "_popup", for example "Page_AccountRegister_New_popup".
            action.expoTrack(getPageName(), getPageName() + "_popup", null, null, null);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // contentString was already resolved by super.initView to the alert message or the default
        // text.
        TextView contentText = findViewById(R.id.yc);
        contentText.setText(contentString);
    }

    @Override
    public View getLayout() {
        // The alternate layout needs both conditions: the new login page flag and the
        // MEMBER_VIRTUAL alert code. Otherwise the other layout is used.
        if (LoginChooserActivity.isNewLoginPage && TextUtils.equals(popActionModel.alertCode, StatusActionHandler.AlertCode.MEMBER_VIRTUAL.toString())) {
            return LayoutInflater.from(getContext()).inflate(R.layout.d5, null);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.d_, null);
        }
    }

    @Override
    public <T extends View> T getLeftBtnView() {
        return findViewById(R.id.yd);
    }

    @Override
    public <T extends View> T getRightBtnView() {
        return findViewById(R.id.ye);
    }

    @Override
    public void onClick(View v) {
        // Navigation or dismissal runs before tracking. rightActionTitle is null when the model
        // has fewer than two buttons.
        super.onClick(v);
        HashMap<String, String> params = new HashMap<>();
        params.put("alertCode", popActionModel.alertCode);
        params.put("actionTitle", popActionModel.actionTitle);
        params.put("alertMessage", popActionModel.alertMessage);
        params.put("leftActionTitle", leftBtnString);
        params.put("leftTargetUrl", getTargetUrl(0));
        params.put("rightActionTitle", rightBtnString);
        params.put("rightTargetUrl", getTargetUrl(1));
        IUTAction action = UNWManager.getInstance().getService(IUTAction.class);
        // Control names are fixed strings here, whereas the compliance dialog reports the buttons'
        // action codes.
        if (action != null && v == getLeftBtnView()) {
            action.ctrlClicked(getPageName(), "popupLeftClick", params);
        }
        if (action != null && v == getRightBtnView()) {
            action.ctrlClicked(getPageName(), "popupRightClick", params);
        }
    }

    /**
     * Only the FIRST_ALIPAY_GRANT_POP_WIN code gets its own page name, and every other alert code
     * shares the register page name.
     */
    public String getPageName() {
        if (TextUtils.equals(popActionModel.alertCode, StatusActionHandler.AlertCode.FIRST_ALIPAY_GRANT_POP_WIN.toString())) {
            return "Page_FirstAlipayGrantPop";
        }
        return "Page_AccountRegister_New";
    }
}
