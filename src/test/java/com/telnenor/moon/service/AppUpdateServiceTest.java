/*
 * Exercises the update check the main tab screen runs on setup and on resume, against gateway
 * folders whose stored answers report a newer version or none. Shown dialogs are counted only when
 * they carry the update dialog title. A repeat check within five minutes shows nothing unless the
 * stored last-check time is pushed back. A check the user asks for reports even when nothing is
 * new. The last test serves a package from a local server process and expects it to be refused: a
 * failure toast, no package file in the download folder and no activity started.
 */
package com.telnenor.moon.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.init.UpdateUtils;
import com.telnenor.moon.ui.MainTabActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's update check through the gateway, its 5-minute window and the download. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private SettingManager settings;

    @Before
    public void setUp() {
        Host.boot(null);
        settings = BeanContext.get(SettingManager.class);
        settings.setFirst(false);
    }

    /**
     * Resolves a folder under /gateway in the test resources to a file-system path for Host.boot.
     */
    private static String gateway(String folder) {
        return AppUpdateServiceTest.class.getResource("/gateway/" + folder).getPath();
    }

    /**
     * Collects the message of every shown AlertDialog whose title equals the update dialog title,
     * in the order shown, so the list grows with each new prompt.
     */
    private static List<String> updateMessages() {
        String title = RuntimeEnvironment.getApplication().getString(R.string.title_update_dialog);
        List<String> messages = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                messages.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
            }
        }
        return messages;
    }

    @Test
    public void newerVersionShowsTheDialogOnceInFiveMinutes() {
        Host.boot(gateway("update-newer"));
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        Host.idle(1000);
        assertEquals(1, updateMessages().size());
        assertEquals("4.4.0: faster search", updateMessages().get(0));
        // A resume right after the first check falls inside the five-minute window, so the count
        // stays at 1.
        c.pause().resume();
        Host.idle(1000);
        assertEquals(1, updateMessages().size());
        // Six minutes back is 360,000 ms, which lies outside the five-minute window, so the next
        // resume checks again and a second dialog appears.
        settings.setLastCheckUpdateTime(System.currentTimeMillis() - 6 * 60 * 1000);
        c.pause().resume();
        Host.idle(1000);
        assertEquals(2, updateMessages().size());
    }

    @Test
    public void noNewerVersionIsSilentUnlessTheUserAsked() {
        Host.boot(gateway("update-none"));
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Host.idle(1000);
        assertEquals(0, updateMessages().size());
        // Zero clears the last-check time. The true argument marks the check as asked for by the
        // user, which is why the no-new-version message appears here while the automatic check
        // stayed silent.
        settings.setLastCheckUpdateTime(0);
        UpdateUtils.checkUpdate(a, true);
        Host.idle(1000);
        assertEquals(a.getString(R.string.msg_no_new_version), updateMessages().get(0));
    }

    @Test
    public void downloadedPackageOfAnotherAppIsRefused() throws Exception {
        Process server = Host.serve(AppUpdateServiceTest.class.getResource("/server/update").getPath());
        try {
            String api = "mtop.telnenor.moon.app.update.json";
            // The stored answer points at localhost without a port. Inserting the port from the
            // moon.server.port property sends the download to the server started above.
            String answer = new String(Files.readAllBytes(Paths.get(gateway("update-newer"), api)), StandardCharsets.UTF_8)
                    .replace("//localhost/", "//localhost:" + System.getProperty("moon.server.port") + "/");
            File gateway = temp.newFolder("update-served");
            Files.write(new File(gateway, api).toPath(), answer.getBytes(StandardCharsets.UTF_8));
            Host.boot(gateway.getPath());
            MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            Host.idle(1000);
            // Empties the activity's started-activity queue so that the final null check sees only
            // what the download could start.
            while (shadowOf(a).getNextStartedActivity() != null) {
                // screens the main screen opened itself
            }
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits up to 20 rounds of 100 ms for the failure toast before asserting it.
            for (int i = 0; i < 20 && !a.getString(R.string.tip_check_update_fail).equals(ShadowToast.getTextOfLatestToast()); i++) {
                Host.idle(100);
            }
            assertEquals(a.getString(R.string.tip_check_update_fail), ShadowToast.getTextOfLatestToast());
            assertFalse(new File(AppUpdateService.getDownloadPath(a), a.getPackageName() + ".apk").exists());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            // Stops the server process even when an assertion fails.
            server.destroy();
        }
    }
}
