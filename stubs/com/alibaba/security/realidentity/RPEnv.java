/* Stand-in for the real-identity verification SDK's environment choice. */
package com.alibaba.security.realidentity;

public enum RPEnv {
    ONLINE,
    PRE
}
