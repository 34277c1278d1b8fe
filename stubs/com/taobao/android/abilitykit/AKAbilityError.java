/* Stand-in for the ability kit's error: a code and a message. */
package com.taobao.android.abilitykit;

public class AKAbilityError {
    private final int code;
    private final String msg;

    public AKAbilityError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AKAbilityError{code=" + code + ", msg=" + msg + "}";
    }
}
