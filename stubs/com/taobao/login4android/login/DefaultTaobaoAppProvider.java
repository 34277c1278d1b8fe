/* Stand-in for the sign-in SDK's app settings provider: plain settings that subclasses set. */
package com.taobao.login4android.login;

public class DefaultTaobaoAppProvider {
    protected boolean isTaobaoApp;
    protected boolean needTaobaoSsoGuide;
    protected boolean needPwdGuide;
    protected String alipaySsoDesKey;
}
