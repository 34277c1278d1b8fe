/* Stand-in for the maker's base module: A/B experiment service interface. */
package telnenor.com.unwbase.interfaces;

import java.util.Map;

public interface IABTest {
    Map<String, String> parseClient(String component, String module);
}
