/* Stand-in for the maker's base module: completion callback of an event task. */
package telnenor.com.unwbase.callback;

import java.util.Map;

public interface UNWEventTaskCompletionBlock {
    void onEventTaskCompletion(String eventId, Map<String, Object> result, String error);
}
