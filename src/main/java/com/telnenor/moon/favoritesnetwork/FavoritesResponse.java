/*
 * Base favorites response that keeps the top-level data object; a null input leaves data null, and
 * both subclasses read data right after calling this constructor.
 */
package com.telnenor.moon.favoritesnetwork;

import com.alimamaunion.base.safejson.SafeJSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class FavoritesResponse {
    public static transient volatile IpChange $ipChange;
    public SafeJSONObject data;

    public FavoritesResponse(SafeJSONObject safeJSONObject) {
        if (safeJSONObject == null) {
            return;
        }
        this.data = safeJSONObject.optJSONObject("data");
    }
}
