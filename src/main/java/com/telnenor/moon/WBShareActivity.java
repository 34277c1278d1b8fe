/*
 * Empty subclass that places the share SDK's callback activity in this package.
 */
package com.telnenor.moon;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
