/*
 * Login user record mapped by Gson: SerializedName ties token, nick, userId, memberId and
 * loginTime to their JSON keys.
 */
package com.telnenor.moon.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("token")
    private String mToken;

    @SerializedName("nick")
    private String mNick;

    /**
     * The ids and loginTime are boxed Long, so a key missing from the JSON leaves the field null
     * instead of 0, and callers that unbox them must check for null.
     */
    @SerializedName("userId")
    private Long mUserId;

    @SerializedName("memberId")
    private Long mMemberId;

    @SerializedName("loginTime")
    private Long mLoginTime;

    public String getNick() {
        return mNick;
    }

    public Long getUserId() {
        return mUserId;
    }

    public Long getMemberId() {
        return mMemberId;
    }

    public String getToken() {
        return mToken;
    }

    public Long getLoginTime() {
        return mLoginTime;
    }

    public void setNick(String value) {
        mNick = value;
    }

    public void setUserId(Long value) {
        mUserId = value;
    }

    public void setMemberId(Long value) {
        mMemberId = value;
    }

    public void setToken(String value) {
        mToken = value;
    }

    public void setLoginTime(Long value) {
        mLoginTime = value;
    }

    /**
     * Prints token, nick, userId and loginTime, with memberId left out. Example:
     * UserInfo{token='t', nick='n', userId=1, loginTime=2}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserInfo{");
        sb.append("token='").append(mToken).append('\'');
        sb.append(", nick='").append(mNick).append('\'');
        sb.append(", userId=").append(mUserId);
        sb.append(", loginTime=").append(mLoginTime);
        sb.append('}');
        return sb.toString();
    }
}
