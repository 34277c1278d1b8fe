/*
 * Keeps one process-wide list of dispatch event listeners and passes each fired DispatchEvent to
 * every registered listener, in order, on the caller's thread.
 */
package anet.channel.strategy.dispatch;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatch 服务事件Manger
 */
class DispatchListenerManager {

    /**
     * A copy-on-write list means fireEvent loops over a snapshot, so a listener added or removed
     * during a fire does not break the loop.
     */
    private CopyOnWriteArrayList<IDispatchEventListener> listeners = new CopyOnWriteArrayList<IDispatchEventListener>();

    private static class Singleton {
        static DispatchListenerManager instance = new DispatchListenerManager();
    }

    public static DispatchListenerManager getInstance() {
        return Singleton.instance;
    }

    private DispatchListenerManager() {

    }

    public void addListener(IDispatchEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IDispatchEventListener listener) {
        listeners.remove(listener);
    }

    public void fireEvent(DispatchEvent event) {
        for (IDispatchEventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
