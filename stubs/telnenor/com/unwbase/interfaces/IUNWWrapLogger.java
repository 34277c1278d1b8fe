/* Stand-in for the maker's base module: the wrapped monitoring logger service interface. */
package telnenor.com.unwbase.interfaces;

import java.util.Map;

public interface IUNWWrapLogger {
    void info(String module, String point, String message);

    void info(String module, String point, String message, Map<String, String> properties);

    void error(String module, String point, String message);

    void error(String module, String point, String message, String errorCode);

    void error(String module, String point, String message, String errorCode, String errorMsg,
            Map<String, String> properties);
}
