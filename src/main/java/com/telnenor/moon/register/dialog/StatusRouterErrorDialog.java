/*
 * Compliance-type status dialog built on BaseStatusDialog with a fixed layout, a title and content
 * text. It reports exposure on show and button clicks to the IUTAction service under the page
 * Page_AccountCompliance_New. Click events are named by the action code of the button tapped.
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
import com.telnenor.moon.register.action.model.PopActionModel;
import com.telnenor.union.app.aalogin.ILogin;

import java.util.HashMap;

/**
 * Desc:  合规类弹窗
 **/
public class StatusRouterErrorDialog extends BaseStatusDialog {

    public StatusRouterErrorDialog(@NonNull Context context, ILogin login, boolean isFromRestart, PopActionModel popActionModel) {
        super(context, login, isFromRestart, popActionModel);
    }

    @Override
    public void show() {
        super.show();
        // super.show creates the dialog on first show, so initView has already set rightBtnString
        // (null with one button). These exposure params leave out leftActionTitle.
        HashMap<String, String> params = new HashMap<>();
        params.put("alertCode", popActionModel.alertCode);
        params.put("actionTitle", popActionModel.actionTitle);
        params.put("alertMessage", popActionModel.alertMessage);
        params.put("leftTargetUrl", getTargetUrl(0));
        params.put("rightActionTitle", rightBtnString);
        params.put("rightTargetUrl", getTargetUrl(1));
        IUTAction action = UNWManager.getInstance().getService(IUTAction.class);
        if (action != null) {
            action.expoTrack("Page_AccountCompliance_New", "Page_AccountCompliance_New_popup", null, null, params);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // An empty or null action title falls back to the default title.
        String actionTitleStr = TextUtils.isEmpty(popActionModel.actionTitle) ? DEFAULT_TITLE : popActionModel.actionTitle;
        TextView titleText = findViewById(R.id.a5n);
        titleText.setText(actionTitleStr);
        TextView contentText = findViewById(R.id.a5a);
        contentText.setText(contentString);
    }

    @Override
    public View getLayout() {
        return LayoutInflater.from(getContext()).inflate(R.layout.d9, null);
    }

    @Override
    public <T extends View> T getLeftBtnView() {
        return findViewById(R.id.h9);
    }

    @Override
    public <T extends View> T getRightBtnView() {
        return findViewById(R.id.h_);
    }

    @Override
    public void onClick(View v) {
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
        if (action != null && v == getLeftBtnView()) {
            // The control name is the model's action code for the button, which stays null when
            // the model has no buttons.
            action.ctrlClicked("Page_AccountCompliance_New", leftBtnActionCode, params);
        }
        if (action != null && v == getRightBtnView()) {
            action.ctrlClicked("Page_AccountCompliance_New", rightBtnActionCode, params);
        }
    }
}
