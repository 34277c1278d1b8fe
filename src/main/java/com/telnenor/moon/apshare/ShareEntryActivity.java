/*
 * Share callback activity that inherits all its behavior from ShareCallbackActivity.
 */
package com.telnenor.moon.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {

}
