/* Stand-in for the maker's view module: the app's rule deciding whether a committed pop-up
 * shows, is dropped, or is held back. */
package telnenor.com.unwviewbase.marketController;

import java.util.Map;

import telnenor.com.unwbase.interfaces.IResourceManager;

public interface BizInterrupt {
    UNWDialogController.InterruptStyle isInterrupt(Map<String, String> taskCategory, IResourceManager resourceManager);
}
