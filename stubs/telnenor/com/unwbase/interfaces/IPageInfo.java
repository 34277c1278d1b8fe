/* Stand-in for the maker's base module: page name and extra info of a screen. */
package telnenor.com.unwbase.interfaces;

import java.util.Map;

public interface IPageInfo {
    String getName();

    Map<String, String> getExtInfo();
}
