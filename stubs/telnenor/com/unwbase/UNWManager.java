/* Stand-in for the maker's base module: the service registry. The app registers its service
 * implementations by interface; for the services the module itself provides (logger, user
 * tracking, remote config, key-value stores) a built-in default answers when none is
 * registered. Any other unregistered service is null. */
package telnenor.com.unwbase;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import telnenor.com.unwbase.defaults.DefaultOrange;
import telnenor.com.unwbase.defaults.LogcatLogger;
import telnenor.com.unwbase.defaults.LogcatUTAction;
import telnenor.com.unwbase.defaults.PreferenceStore;
import telnenor.com.unwbase.interfaces.IEtaoLogger;
import telnenor.com.unwbase.interfaces.ILSDB;
import telnenor.com.unwbase.interfaces.IOrange;
import telnenor.com.unwbase.interfaces.ISharedPreference;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwbase.interfaces.IUTAction;

public class UNWManager {
    private static final UNWManager INSTANCE = new UNWManager();

    public Application application;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> defaults = new ConcurrentHashMap<>();
    private final LogcatLogger logger = new LogcatLogger();
    private final PreferenceStore store = new PreferenceStore();

    private UNWManager() {
        defaults.put(IUNWWrapLogger.class, logger);
        defaults.put(IEtaoLogger.class, logger);
        defaults.put(IUTAction.class, new LogcatUTAction());
        defaults.put(IOrange.class, new DefaultOrange());
        defaults.put(ILSDB.class, store);
        defaults.put(ISharedPreference.class, store);
    }

    public static UNWManager getInstance() {
        if (INSTANCE.application == null) {
            INSTANCE.application = currentApplication();
        }
        return INSTANCE;
    }

    public void init(Application application) {
        if (application != null) {
            this.application = application;
        }
    }

    public <T> void registerService(Class<T> type, T implementation) {
        if (type == null) {
            return;
        }
        if (implementation == null) {
            services.remove(type);
        } else {
            services.put(type, implementation);
        }
    }

    public <T> T getService(Class<T> type) {
        if (type == null) {
            return null;
        }
        Object service = services.get(type);
        if (service == null) {
            service = defaults.get(type);
        }
        return type.cast(service);
    }

    public IEtaoLogger getLogger() {
        IEtaoLogger registered = (IEtaoLogger) services.get(IEtaoLogger.class);
        return registered != null ? registered : logger;
    }

    public ISharedPreference getSharedPreference() {
        return getService(ISharedPreference.class);
    }

    public String getAppVersion() {
        Application app = application;
        if (app == null) {
            return "";
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Throwable t) {
            return null;
        }
    }
}
