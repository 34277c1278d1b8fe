/* Stand-in for the sign-in SDK's environment choice; Login.init records it. */
package com.taobao.login4android.constants;

public enum LoginEnvType {
    DEV,
    PRE,
    ONLINE
}
