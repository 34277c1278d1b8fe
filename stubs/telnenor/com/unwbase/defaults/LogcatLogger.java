/* Stand-in for the maker's base module: the module's own logger, writing to android.util.Log. */
package telnenor.com.unwbase.defaults;

import android.util.Log;

import java.util.Map;

import telnenor.com.unwbase.interfaces.IEtaoLogger;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

public class LogcatLogger implements IUNWWrapLogger, IEtaoLogger {
    private static final String TAG = "UNWLogger";

    @Override
    public void info(String module, String point, String message) {
        info(module, point, message, null);
    }

    @Override
    public void info(String module, String point, String message, Map<String, String> properties) {
        Log.i(TAG, module + "|" + point + "|" + message + (properties == null ? "" : "|" + properties));
    }

    @Override
    public void error(String module, String point, String message) {
        error(module, point, message, null, null, null);
    }

    @Override
    public void error(String module, String point, String message, String errorCode) {
        error(module, point, message, errorCode, null, null);
    }

    @Override
    public void error(String module, String point, String message, String errorCode, String errorMsg,
            Map<String, String> properties) {
        Log.e(TAG, module + "|" + point + "|" + message
                + (errorCode == null ? "" : "|code=" + errorCode)
                + (errorMsg == null ? "" : "|msg=" + errorMsg)
                + (properties == null ? "" : "|" + properties));
    }
}
