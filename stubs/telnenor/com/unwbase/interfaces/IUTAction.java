/* Stand-in for the maker's base module: user-tracking service interface. */
package telnenor.com.unwbase.interfaces;

import java.util.Map;

public interface IUTAction {
    void ctrlClicked(String page, String ctrlName);

    void ctrlClicked(String page, String ctrlName, Map<String, String> args);

    void expoTrack(String page, String ctrlName, String arg1, String arg2, Map<String, String> args);

    void customEvent(String page, String eventName, Map<String, String> args);
}
