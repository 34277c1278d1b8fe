/*
 * Holds fixed environment settings and fills a debug text view with the device utdid, the
 * logged-in user id and the home A/B result string, which a long press copies to the clipboard.
 */
package com.telnenor.union.app.personalCenter.debug;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.features.home.HomeOptABSwitch;
import com.telnenor.moon.utils.CommonUtils;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

public class DEVEnvironmentSwitch {
    /**
     * Returns a constant; the three getters take no input and never vary.
     */
    public static boolean isSupportPre() {
        return false;
    }

    public static String getBuildMode() {
        return "release";
    }

    public static String getTestModeDefaultEnv() {
        return "prepare";
    }

    public static void setDebugText(final TextView view) {
        view.setText("===================长按复制===================\n" +
                     "utdid:\t" + UTDevice.getUtdid(MoonApplication.sApplication) + "\n" +
                     "uid:\t" + Login.getUserId() + "\n" +
                     HomeOptABSwitch.getABResultString() + "\n");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single click does nothing; a long click copies the text
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Strips the header line first so only the value lines reach the clipboard; this
                // string must match the one set above exactly, or the header is copied too.
                CommonUtils.copyToClipboard(view.getText().toString().replace("===================长按复制===================\n", ""));
                Toast.makeText(v.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }


}
