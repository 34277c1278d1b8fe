/*
 * Web activity that, on creation, loads a launch URL held in a static field and hides the back
 * button.
 */
package com.telnenor.moon.web;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public class MagicWebActivity extends WebActivity {
    public static transient volatile /* synthetic */ IpChange $ipChange;
    public static String MAGIC_WINDOW_LAUNCH_URL;

    @Override // com.telnenor.moon.web.WebActivity
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The static value is read but never cleared here, so later instances load it too; when it
        // is null, the page behaves like the parent.
        String str = MAGIC_WINDOW_LAUNCH_URL;
        if (str != null) {
            loadUrl(str);
            // 4 equals View.INVISIBLE.
            setBackBtnVisibility(4);
        }
    }
}
