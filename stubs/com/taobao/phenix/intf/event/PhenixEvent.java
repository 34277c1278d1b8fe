/* Stand-in for the Phenix image library's event base: the URL the event is about. */
package com.taobao.phenix.intf.event;

public class PhenixEvent {
    protected final String url;

    public PhenixEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
