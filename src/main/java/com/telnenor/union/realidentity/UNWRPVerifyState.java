/*
 * Lists the verification outcomes and the lowercase string each one maps to, which getState
 * returns. The ipc$super bridge accepts no method name. Every call throws InstantReloadException,
 * which is rethrown unchanged.
 */
package com.telnenor.union.realidentity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum UNWRPVerifyState {
    RPStatePass("pass"),
    RPStateFail("fail"),
    RPStateNotVerify("notVerify"),
    RPStateInAudit("inAudit"),
    RPStateException("exception"),
    RPStateUnknown("unknown");
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by the constructor, one fixed string per constant.
     */
    private String state;

    UNWRPVerifyState(String state) {
        this.state = state;
    }

    public String getState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getState.()Ljava/lang/String;", new Object[]{this});
        }
        return state;
    }

    public static Object ipc$super(UNWRPVerifyState verifyState, String methodName, Object... args) {
        try {
            // The hash is discarded; there are no cases to match, so control always reaches the
            // throw.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/union/realidentity/UNWRPVerifyState"));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, through an unchecked generic cast.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
