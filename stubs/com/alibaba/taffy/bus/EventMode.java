/* Stand-in for the in-process event bus's delivery mode: FIRST_ONE hands a filtered event to the
   first matching handler only (subscribers bound most recently come first). */
package com.alibaba.taffy.bus;

public enum EventMode {
    FIRST_ONE
}
