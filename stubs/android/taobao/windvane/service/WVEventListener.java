/* Stand-in for the WindVane web container SDK: listener for container events. */
package android.taobao.windvane.service;

public interface WVEventListener {
    WVEventResult onEvent(int id, WVEventContext context, Object... args);
}
