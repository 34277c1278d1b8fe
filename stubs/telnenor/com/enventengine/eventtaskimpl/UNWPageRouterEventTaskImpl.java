/* Stand-in for the maker's event-engine module: the "pageRouter" event task. It opens the
 * event's pageRouter.url through the registered IRouter and reports completion. */
package telnenor.com.enventengine.eventtaskimpl;

import android.text.TextUtils;

import java.util.Map;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.callback.UNWEventTaskCompletionBlock;
import telnenor.com.unwbase.interfaces.IRouter;

public class UNWPageRouterEventTaskImpl {
    public UNWPageRouterEventTaskImpl() {
    }

    public void onEventStartingWithEventId(String eventId, Map<String, Object> params, Map<String, Object> context,
            UNWEventTaskCompletionBlock completion) {
        String error = "";
        Object routerParams = params == null ? null : params.get("pageRouter");
        Object url = routerParams instanceof Map ? ((Map<?, ?>) routerParams).get("url") : null;
        IRouter router = UNWManager.getInstance().getService(IRouter.class);
        if (!(url instanceof String) || TextUtils.isEmpty((String) url)) {
            error = "no url";
        } else if (router == null) {
            error = "no router";
        } else {
            router.gotoPage((String) url);
        }
        if (completion != null) {
            completion.onEventTaskCompletion(eventId, null, error);
        }
    }
}
