/* Stand-in for the maker's base module: remote configuration service interface. */
package telnenor.com.unwbase.interfaces;

public interface IOrange {
    String getConfig(String namespace, String key, String defValue);
}
