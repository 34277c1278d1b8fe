/* Stand-in for the maker's base module: with no remote configuration, every lookup answers the
 * caller's default. */
package telnenor.com.unwbase.defaults;

import telnenor.com.unwbase.interfaces.IOrange;

public class DefaultOrange implements IOrange {
    @Override
    public String getConfig(String namespace, String key, String defValue) {
        return defValue;
    }
}
