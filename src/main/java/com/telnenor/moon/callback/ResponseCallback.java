/*
 * Reports an API call's outcome, name, code and parsed response to a listener.
 */
package com.telnenor.moon.callback;

import com.telnenor.moon.favoritesnetwork.FavoritesResponse;

public interface ResponseCallback {
    public void onResult(boolean result, String apiName, String code, FavoritesResponse response);
}
