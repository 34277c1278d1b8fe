/*
 * Shows a JSMessage on an activity in a dialog. The message is serialized to JSON with fastjson
 * and passed to JSMessageDialog.newInstance, then shown under the tag "JSMessageDialog". When
 * $ipChange is set, the call is forwarded to it.
 */
package com.telnenor.union.app.messageCenter.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.union.app.messageCenter.model.JSMessage;
import com.android.alibaba.ip.runtime.IpChange;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Utils {
    public static transient volatile IpChange $ipChange;
    private static final Logger logger = LoggerFactory.getLogger(Utils.class);

    public static void showAlert(BaseActivity baseActivity, JSMessage message) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showAlert.(Lcom/telnenor/moon/ui/BaseActivity;Lcom/telnenor/union/app/messageCenter/model/JSMessage;)V", new Object[]{baseActivity, message});
            return;
        }
        FragmentTransaction ft = baseActivity.getSupportFragmentManager().beginTransaction();
        // If a fragment with that tag already exists, nothing new is shown, so repeated calls do
        // not stack dialogs.
        Fragment prev = baseActivity.getSupportFragmentManager().findFragmentByTag("JSMessageDialog");
        if (prev == null) {
            // show commits this transaction; because it is on the back stack, pressing back
            // reverses it and removes the dialog.
            ft.addToBackStack(null);
            JSMessageDialog dialogFragment = JSMessageDialog.newInstance(JSON.toJSONString(message));
            dialogFragment.show(ft, "JSMessageDialog");
        }
    }

}
