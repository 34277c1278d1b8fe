/*
 * Configures the login library's default app provider in an instance initializer: not the main
 * app, no SSO guide, password guide on.
 */
package com.telnenor.union.app.aalogin;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

public class NTaobaoAppProvider extends DefaultTaobaoAppProvider {
    {
        isTaobaoApp = false;
        needTaobaoSsoGuide = false;
        needPwdGuide = true;
        alipaySsoDesKey = "authlogin_tbsdk_android_aes128";
    }
}
