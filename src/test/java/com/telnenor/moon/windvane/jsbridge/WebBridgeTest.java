/*
 * Robolectric tests that call the WindVane bridge plugins the app registers, creating each one by
 * its registered class name as the page's bridge would. Each answer is collected through a
 * WVCallBackContext whose success and error handlers write into a two-slot array. Storage
 * permissions are granted only where a save is expected to succeed, and saved files are counted in
 * the public DCIM and Pictures/Moon folders. A new WebActivity is created before every test to
 * supply the Context and the web view that plugins are initialised with.
 */
package com.telnenor.moon.windvane.jsbridge;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.Base64;

import com.telnenor.moon.Host;
import com.telnenor.moon.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bridge plugins that the app registers when it starts the web container. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    /**
     * Both storage permissions are granted together. saveImageAnswersErrors calls saveImage once
     * before granting them.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private WebActivity page;

    @Before
    public void setUp() {
        Host.boot(null);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pages.example/album.html"));
        page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** Calls a plugin as the page's bridge does; returns {success answer, error answer}. */
    private String[] call(String plugin, String action, String params) throws Exception {
        // Slot 0 receives the success answer and slot 1 the error answer. A slot stays null if its
        // handler is never called, which the tests check with assertNull.
        String[] answer = new String[2];
        // Looks up the class registered under the plugin name and builds a fresh instance through
        // its no-argument constructor, so no plugin state carries over between calls.
        WVApiPlugin instance = (WVApiPlugin) Class.forName(WVPluginManager.getPluginInfo(plugin).getClassName())
                .getDeclaredConstructor().newInstance();
        instance.initialize(page, page.wvWebView);
        // The callback id is fixed at "1". The lambdas capture the array, so an answer that
        // arrives after execute returns still lands in it.
        WVCallBackContext callback = new WVCallBackContext(page.wvWebView, "1", plugin, action,
                result -> answer[0] = result, result -> answer[1] = result);
        // execute must report that it took the action. This does not mean the answer has already
        // arrived.
        assertTrue(instance.execute(action, params, callback));
        return answer;
    }

    private static File[] files(String folder) {
        // listFiles returns null for a folder that does not exist, so a folder not yet created
        // counts as zero files rather than throwing.
        File[] files = new File(folder).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveImageSavesTheGivenPictureToTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The first save passes the image inline as a data: url. It is expected to add exactly one
        // file to the DCIM folder, checked with no idle time.
        String[] answer = call("WVImage", "saveImage", "{\"url\":\"data:image/png;base64," + PNG + "\"}");
        assertNull(answer[1]);
        assertEquals(1, files(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()).length);

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        Files.write(picture.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        answer = call("WVImage", "saveImage", "{\"url\":\"" + Uri.fromFile(picture) + "\"}");
        assertNull(answer[1]);
        Host.idle(500);
        File[] saved = files(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Moon");
        assertEquals(1, saved.length);
        // The saved file must match the source byte for byte, and the latest toast must carry the
        // saved-to-album text.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(saved[0].toPath()));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveImageAnswersErrors() throws Exception {
        // Without storage permissions the error answer contains NO_PERMISSION. With them granted,
        // params lacking a url give an error containing "url  is  empty", spaces as written.
        assertTrue(call("WVImage", "saveImage", "{\"url\":\"data:image/png;base64," + PNG + "\"}")[1].contains("NO_PERMISSION"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertTrue(call("WVImage", "saveImage", "{}")[1].contains("url  is  empty"));
    }

    @Test
    public void permissionPluginOpensTheAppSettings() throws Exception {
        // Only the started intent matters here, so the answers are ignored.
        call("WVPermissionPlugin", "openSettings", "{}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }
}
