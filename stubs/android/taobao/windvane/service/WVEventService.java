/* Stand-in for the WindVane web container SDK: process-wide event bus of the web containers. */
package android.taobao.windvane.service;

import android.taobao.windvane.webview.IWVWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WVEventService {
    private static final WVEventService INSTANCE = new WVEventService();

    private final List<WVEventListener> listeners = new CopyOnWriteArrayList<>();

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public void addEventListener(WVEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeEventListener(WVEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Hands the event to the listeners in the order they were added. The first answer that says
     * handled stops the round and is returned; otherwise the last non-null answer, or null.
     */
    public WVEventResult onEvent(int id, IWVWebView webView, String url, Object... args) {
        WVEventContext context = new WVEventContext(webView, url);
        WVEventResult last = null;
        for (WVEventListener listener : listeners) {
            WVEventResult result = listener.onEvent(id, context, args);
            if (result != null) {
                if (result.isSuccess) {
                    return result;
                }
                last = result;
            }
        }
        return last;
    }
}
