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
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves to the caller: binding the request service, pointing the
 * gateway stand-in at a folder of answers, and following the activities the app starts.
 */
public final class Host {
    private Host() {
    }

    /** Binds MoonSpiceService for SpiceManager, as Android would; answers come from gatewayDir. */
    public static Application boot(String gatewayDir) {
        System.setProperty("mtop.gateway.dir", gatewayDir == null ? "" : gatewayDir);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MoonSpiceService.class),
                Robolectric.setupService(MoonSpiceService.class).onBind(new Intent()));
        return app;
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
