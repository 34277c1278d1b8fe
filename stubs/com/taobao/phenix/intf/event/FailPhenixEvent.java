/* Stand-in for the Phenix image library's failure event. */
package com.taobao.phenix.intf.event;

public class FailPhenixEvent extends PhenixEvent {
    private final String reason;

    public FailPhenixEvent(String url, String reason) {
        super(url);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "FailPhenixEvent{url=" + url + ", reason=" + reason + "}";
    }
}
