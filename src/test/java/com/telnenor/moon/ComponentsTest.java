/*
 * Boots the host once, then reads the activities and receivers declared in the manifest from the
 * package manager and starts each one. Activities are built through Robolectric with an explicit
 * component intent, and receivers get onReceive with an empty intent. Each failure is collected
 * with its class name instead of stopping the loop, so one run reports every broken component.
 */
package com.telnenor.moon;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Every screen and receiver of the manifest starts by intent, as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    @Test
    public void everyManifestComponentStarts() throws Exception {
        Host.boot(null);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS);
        List<String> failed = new ArrayList<>();
        for (ActivityInfo a : info.activities) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(a.name);
                Intent intent = new Intent().setComponent(new ComponentName(a.packageName, a.name));
                // setup() drives the activity through create, start and resume and makes it
                // visible.
                Robolectric.buildActivity(cls, intent).setup();
                Host.idle(1000);
            } catch (Throwable e) {
                // Catching Throwable also records errors such as NoClassDefFoundError or
                // ExceptionInInitializerError, not only exceptions.
                failed.add(a.name + ": " + e);
            }
        }
        for (ActivityInfo r : info.receivers) {
            try {
                ((android.content.BroadcastReceiver) Class.forName(r.name).getDeclaredConstructor().newInstance())
                        .onReceive(RuntimeEnvironment.getApplication(), new Intent());
            } catch (Throwable e) {
                failed.add(r.name + ": " + e);
            }
        }
        // The message joins every failure line, so a failing run shows which components broke and
        // why; an empty list passes.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
