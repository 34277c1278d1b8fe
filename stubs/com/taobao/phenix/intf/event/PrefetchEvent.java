/* Stand-in for the Phenix image library's prefetch progress/completion event. */
package com.taobao.phenix.intf.event;

import java.util.ArrayList;
import java.util.List;

public class PrefetchEvent extends PhenixEvent {
    public final List<String> listOfSucceeded;
    public final List<String> listOfFailed;
    public final int totalCount;
    public final boolean allSucceeded;

    public PrefetchEvent(List<String> succeeded, List<String> failed, int totalCount) {
        super(null);
        this.listOfSucceeded = new ArrayList<>(succeeded);
        this.listOfFailed = new ArrayList<>(failed);
        this.totalCount = totalCount;
        this.allSucceeded = listOfSucceeded.size() == totalCount;
    }

    @Override
    public String toString() {
        return "PrefetchEvent{total=" + totalCount + ", succeeded=" + listOfSucceeded
                + ", failed=" + listOfFailed + "}";
    }
}
