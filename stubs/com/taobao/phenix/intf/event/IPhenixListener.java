/* Stand-in for the Phenix image library's event listener. */
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
