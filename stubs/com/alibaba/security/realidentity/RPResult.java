/* Stand-in for the real-identity verification SDK's audit outcomes. */
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS,
    AUDIT_FAIL,
    AUDIT_NOT,
    AUDIT_IN_AUDIT,
    AUDIT_EXCEPTION
}
