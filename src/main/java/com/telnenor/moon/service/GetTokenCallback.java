/*
 * Callback for a token request, receiving either an error code and message or any number of
 * success values.
 */
package com.telnenor.moon.service;

public interface GetTokenCallback {
    void onError(String code, String message);

    void onSuccess(Object... result);
}
