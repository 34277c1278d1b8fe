/*
 * Callback for getCheckCode: reports failure or the new check code.
 */
package com.telnenor.moon.network.login;

public interface OnGetCheckCodeListener {
    void onFailed();
    void onSuccess(String checkCodeId,String checkCodeUrl);
}
