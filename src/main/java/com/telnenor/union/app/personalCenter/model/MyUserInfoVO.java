/*
 * Serializable user profile holder; every field starts as an empty string, so unset fields read as
 * empty rather than null.
 */
package com.telnenor.union.app.personalCenter.model;

import java.io.Serializable;

public class MyUserInfoVO implements Serializable{
    public String memberId = "";
    public String useOfflineData = "";
    public String userAccount = "";
    public String userAvatar = "";
    public String userNick = "";
    public String authenticationUrl = "";
}
