/* Stand-in for the user-tracking SDK's request signer: keeps the app key; nothing is signed or
   sent. */
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication {
    private final String appKey;

    public UTSecuritySDKRequestAuthentication(String appKey) {
        this.appKey = appKey;
    }
}
