package com.telnenor.union.app.network.response;

import com.alimamaunion.base.safejson.SafeJSONObject;

/** Item info of a tao code, kept as the answer's "data" object. */
public class TaoCodeItemInfo {
    private SafeJSONObject data;

    public void fromJson(SafeJSONObject data) {
        this.data = data;
    }
}
