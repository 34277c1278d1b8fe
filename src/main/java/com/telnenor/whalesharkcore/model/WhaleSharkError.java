package com.telnenor.whalesharkcore.model;

/**
 * A failed shunt request: the mtop return code and message.
 */
public class WhaleSharkError {
    private final String code;
    private final String msg;

    public WhaleSharkError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String toString() {
        return "WhaleSharkError{code='" + this.code + '\'' + ", msg='" + this.msg + '\'' + '}';
    }
}
