package com.telnenor.union.app.aalogin;

import com.telnenor.moon.model.User;

/**
 * The signed-in session as the screens see it.
 */
public interface ILogin {

    interface ILoginListener {
        void onLoginSuccess();

        void onLoginCancel();

        void onLoginFailure(String message);

        void onLogoutSuccess();
    }

    boolean checkSessionValid();

    /**
     * Null while nobody is signed in.
     */
    User getUser();

    /**
     * Asks the server about the signed-in account and shows the matching prompt when it is not in
     * order; isLogin tells a check made right after signing in from a routine one.
     */
    void checkAccount(boolean isLogin);

    /**
     * Opens the sign-in screen; the listener hears whether the user signed in.
     */
    void showLoginUI(ILoginListener listener);

    /**
     * Signs the user out; the listener hears onLogoutSuccess.
     */
    void logout(ILoginListener listener);
}
