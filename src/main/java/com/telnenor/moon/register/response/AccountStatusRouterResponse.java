/*
 * Holds the account-status reply as the raw data object plus memberStatus, memberId, tbNumId and
 * actionList copied from it.
 */
package com.telnenor.moon.register.response;

import android.text.TextUtils;

import com.alimamaunion.base.safejson.SafeJSONArray;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class AccountStatusRouterResponse {
    public SafeJSONObject data;
    public String memberStatus;
    public String memberId;
    public String tbNumId;
    public SafeJSONArray actionList;

    public AccountStatusRouterResponse(SafeJSONObject data) {
        // With null data the constructor returns early and every field stays null.
        if (data == null) {
            return;
        }
        this.data = data;
        this.memberStatus = data.optString("memberStatus");
        this.memberId = data.optString("memberId");
        this.tbNumId = data.optString("tbNumId");
        this.actionList = data.optJSONArray("actionList");
    }

    public boolean isNormalStatus() {
        // TextUtils.equals is null-safe, so a missing status reports false; only the exact string
        // "A" counts as normal.
        return TextUtils.equals(memberStatus, "A");
    }
}
