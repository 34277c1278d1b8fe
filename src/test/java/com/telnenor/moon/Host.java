package com.telnenor.moon;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.telnenor.moon.network.MoonSpiceService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves to the caller: binding the request service, pointing the
 * gateway and remote-config stand-ins at folders, starting the server stand-in, and following the
 * activities the app starts.
 */
public final class Host {
    private Host() {
    }

    /** Binds MoonSpiceService for SpiceManager, as Android would; answers come from gatewayDir. */
    public static Application boot(String gatewayDir) {
        return boot(gatewayDir, null);
    }

    /** As boot(gatewayDir), with the remote config read from configDir. */
    public static Application boot(String gatewayDir, String configDir) {
        System.setProperty("mtop.gateway.dir", gatewayDir == null ? "" : gatewayDir);
        System.setProperty("remote.config.dir", configDir == null ? "" : configDir);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MoonSpiceService.class),
                Robolectric.setupService(MoonSpiceService.class).onBind(new Intent()));
        return app;
    }

    /**
     * Starts the server program of stubs/answerserver on a folder of answers (on a free port) and
     * points the app's plain-HTTP addresses at it; the caller destroys the process.
     */
    public static Process serve(String answerDir) throws IOException {
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "answerserver.AnswerServer", answerDir, "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // its first line: "answering from <folder> at http://localhost:<port>/"
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("moon.server.port", line.replaceAll(".*:(\\d+)/$", "$1"));
        return server;
    }

    /**
     * Runs the main looper past every delay posted within the given time, then gives background
     * threads a moment to post their results and runs those too.
     */
    public static void idle(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofMillis(millis));
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            main.idle();
        }
    }

    /** Runs idle(100) until done holds, five seconds at most (answers from another process). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            idle(100);
        }
    }

    /** The messages logged under the tag, a line each (the gateway stand-in logs each call). */
    public static String log(String tag) {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /** Starts the activity the given one asked for, or returns null when it asked for none. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next);
            return c.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
