/* Stand-in for the maker's base module: runs tasks on the main looper or on background
 * executors. */
package telnenor.com.unwbase.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService FIXED = Executors.newFixedThreadPool(4, r -> daemon(r, "unw-fixed"));
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(r -> daemon(r, "unw-single"));
    private static final ScheduledExecutorService SCHEDULED =
            Executors.newScheduledThreadPool(1, r -> daemon(r, "unw-scheduled"));

    private ThreadUtils() {
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public static void runInMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runInBackByFixThread(Runnable runnable) {
        if (runnable != null) {
            FIXED.execute(runnable);
        }
    }

    public static void runInBackBySingleThread(Runnable runnable) {
        if (runnable != null) {
            SINGLE.execute(runnable);
        }
    }

    public static void runInBackByScheduleThread(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            SCHEDULED.schedule(runnable, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
        }
    }
}
