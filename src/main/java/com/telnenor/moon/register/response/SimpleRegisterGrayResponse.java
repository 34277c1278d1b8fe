/*
 * Holds the gray-check reply as the raw data object plus its grayUser and grayReason strings, all
 * left null when the constructor gets null.
 */
package com.telnenor.moon.register.response;

import com.alimamaunion.base.safejson.SafeJSONObject;

public class SimpleRegisterGrayResponse {
    public SafeJSONObject data;
    public String grayUser;
    public String grayReason;

    public SimpleRegisterGrayResponse(SafeJSONObject data) {
        if (data == null) {
            return;
        }
        this.data = data;
        this.grayUser = data.optString("grayUser");
        this.grayReason = data.optString("grayReason");
    }
}
