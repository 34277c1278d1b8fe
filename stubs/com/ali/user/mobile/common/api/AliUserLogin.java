/* Stand-in for the sign-in SDK's UI entry: records the appearance settings the app hands it. */
package com.ali.user.mobile.common.api;

public class AliUserLogin {
    private static LoginApprearanceExtensions appearanceExtensions;

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        appearanceExtensions = extensions;
    }
}
