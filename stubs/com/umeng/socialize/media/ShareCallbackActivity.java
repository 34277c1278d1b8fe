/* Stand-in for the share SDK's callback activity that other apps return to: no platform SDK
   runs here, so it has nothing to deliver and closes. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
