/* Stand-in for the push SDK's message-type subscription entry. */
package com.taobao.agoo;

public class MsgType {
    private String regType;
    private boolean subscribe;

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public String toString() {
        return regType + (subscribe ? "+" : "-");
    }
}
