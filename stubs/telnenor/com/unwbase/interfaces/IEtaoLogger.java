/* Stand-in for the maker's base module: the shared logger returned by UNWManager.getLogger(). */
package telnenor.com.unwbase.interfaces;

import java.util.Map;

public interface IEtaoLogger {
    void info(String module, String point, String message);

    void error(String module, String point, String message);

    void error(String module, String point, String message, String errorCode, String errorMsg,
            Map<String, String> properties);
}
