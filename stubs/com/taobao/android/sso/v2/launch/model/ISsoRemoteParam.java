/* Stand-in for the single sign-on SDK's parameters that the app supplies for the server call. */
package com.taobao.android.sso.v2.launch.model;

public interface ISsoRemoteParam {
    String getUmidToken();

    String getTtid();

    String getAppKey();

    String getApdid();

    String getAtlas();

    String getDeviceId();
}
