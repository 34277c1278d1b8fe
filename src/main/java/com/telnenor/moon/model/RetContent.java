/*
 * Maps a JSON response of the form {"ret":{"code":..,"msg":..},"data":..} through Gson's
 * SerializedName annotations. RetInfo carries the code, the message and the list of known code
 * values.
 */
package com.telnenor.moon.model;

import com.google.gson.annotations.SerializedName;

/**
 * Json object fields wrapper.
 */
public class RetContent {
    @SerializedName("ret")
    private RetInfo mRet;
    /**
     * Declared as Object, so the shape of the data is not fixed by this class.
     */
    @SerializedName("data")
    private Object mData;

    public RetInfo getRet() {
        return mRet;
    }

    public Object getData() {
        return mData;
    }

    public void setRet(RetInfo info) {
        mRet = info;
    }

    public void setData(Object data) {
        mData = data;
    }

    /**
     * Formats as "Info: code-<code>, msg-<msg> | Data: <data>", writing "null" for a missing
     * message or data; mRet itself is read without a check, so it must be set. Example: code 3007
     * with no message or data gives "Info: code-3007, msg-null | Data: null".
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("Info: code-" + mRet.mCode + ", msg-" +
                (mRet.mMsg == null ? "null" : mRet.mMsg));
        buf.append(" | Data: " + (mData == null ? "null" : mData.toString()));
        return buf.toString();
    }

    /**
     * Ret object fields wrapper.
     */
    public class RetInfo {
        @SerializedName("code")
        private int mCode;
        @SerializedName("msg")
        private String mMsg;

        /**
         * Success is 0, and the listed failure codes lie between 3000 and 3010, with 3003 and 3005
         * absent.
         */
        public static final int CODE_OK = 0;
        public static final int CODE_USER_PWD_NULL = 3000;  // 密码为空
        public static final int CODE_USER_PWD_ERR = 3001;
        public static final int CODE_USER_NO_SAFE = 3002;
        public static final int CODE_LOGIN_FAILED = 3004;
        public static final int CODE_USER_NOT_EXIST = 3006;
        public static final int CODE_TOKEN_INVALID = 3007;
        public static final int CODE_NO_ACCOUNT = 3008;
        public static final int CODE_TOKEN_ILLEGAL = 3009;
        public static final int CODE_LOGOUT_FAILED = 3010;

        /**
         * RetInfo is an inner class, so creating one in code needs an enclosing RetContent
         * instance, as in content.new RetInfo().
         */
        public RetInfo() {
        }

        public int getCode() {
            return mCode;
        }

        public String getMsg() {
            return mMsg;
        }

        public void setCode(int code) {
            mCode = code;
        }

        public void setMsg(String msg) {
            mMsg = msg;
        }
    }
}
