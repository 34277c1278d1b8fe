/* Stand-in for the Mtop gateway SDK: registry of push-command listeners; no push channel exists here. */
package mtopsdk.mtop.xcommand;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class XcmdEventMgr {
    private static final XcmdEventMgr INSTANCE = new XcmdEventMgr();
    private final Set<NewXcmdListener> listeners = new CopyOnWriteArraySet<>();

    public static XcmdEventMgr getInstance() {
        return INSTANCE;
    }

    public void addNewXcmdListener(NewXcmdListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeNewXcmdListener(NewXcmdListener listener) {
        listeners.remove(listener);
    }
}
