/* Stand-in for the maker's base module: user tracking that records each event to the log. */
package telnenor.com.unwbase.defaults;

import android.util.Log;

import java.util.Map;

import telnenor.com.unwbase.interfaces.IUTAction;

public class LogcatUTAction implements IUTAction {
    private static final String TAG = "UNWUserTrack";

    @Override
    public void ctrlClicked(String page, String ctrlName) {
        ctrlClicked(page, ctrlName, null);
    }

    @Override
    public void ctrlClicked(String page, String ctrlName, Map<String, String> args) {
        Log.i(TAG, "click " + page + "_" + ctrlName + " " + args);
    }

    @Override
    public void expoTrack(String page, String ctrlName, String arg1, String arg2, Map<String, String> args) {
        Log.i(TAG, "expose " + page + " " + ctrlName + " " + arg1 + " " + arg2 + " " + args);
    }

    @Override
    public void customEvent(String page, String eventName, Map<String, String> args) {
        Log.i(TAG, "custom " + page + " " + eventName + " " + args);
    }
}
