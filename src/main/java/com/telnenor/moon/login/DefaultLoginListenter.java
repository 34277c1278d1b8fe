/*
 * Implements all four ILoginListener callbacks as no-ops, so a subclass can override just the
 * events it handles.
 */
package com.telnenor.moon.login;

import com.telnenor.union.app.aalogin.ILogin;

public class DefaultLoginListenter implements ILogin.ILoginListener{
    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFailure(String message) {
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLogoutSuccess() {

    }

}
