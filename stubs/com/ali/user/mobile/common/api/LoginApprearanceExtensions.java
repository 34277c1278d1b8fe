/* Stand-in for the sign-in SDK's appearance settings; apps subclass it to change them. */
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {

    public boolean needRegister() {
        return true;
    }
}
