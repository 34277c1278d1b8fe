/*
 * Implements the four login and logout callbacks with empty bodies, so a subclass overrides only
 * the events it needs.
 */
package com.telnenor.union.app.aalogin;

public class DefaultLoginListener implements ILogin.ILoginListener {
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLoginFailure(String message) {

    }

    @Override
    public void onLogoutSuccess() {

    }
}
