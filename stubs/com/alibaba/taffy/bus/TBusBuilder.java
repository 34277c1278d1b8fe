/* Stand-in for the in-process event bus's entry point: one bus for the process. */
package com.alibaba.taffy.bus;

public class TBusBuilder {
    private static final TBus BUS = new TBus();

    public static TBus instance() {
        return BUS;
    }
}
