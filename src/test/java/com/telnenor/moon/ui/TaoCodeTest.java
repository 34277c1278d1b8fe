/*
 * Puts text on the clipboard after booting the host against a named gateway folder, then starts a
 * screen and polls its fragment manager for the dialog tagged tao_code_dialog. Each test checks
 * which dialog class appears and what it shows, and whether the clipboard is emptied or left
 * alone. Two tests also read the gateway log to see what request text was sent. The clipboard
 * field is set by copy and read by clip, so copy must run first in a test.
 */
package com.telnenor.moon.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tao code on the clipboard is converted when a screen comes to the front. */
@RunWith(RobolectricTestRunner.class)
public class TaoCodeTest {
    /**
     * Assigned in copy; clip reads it, so it stays null until copy has run.
     */
    private ClipboardManager clipboard;

    /**
     * Boots the host with the named folder under /gateway on the test classpath before placing the
     * text, so the clipboard comes from the context that boot returns.
     */
    private void copy(String gateway, String text) {
        Context app = Host.boot(getClass().getResource("/gateway/" + gateway).getPath());
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", text));
    }

    /**
     * Polls up to ten times with 100 ms of idle each and stops as soon as the tagged fragment
     * exists. It returns null if the fragment never appears, which the plain-text test asserts.
     */
    private static Fragment dialogOn(BaseActivity screen) {
        // the lookup runs two gateway calls on the request service's threads
        for (int i = 0; i < 10 && screen.getSupportFragmentManager().findFragmentByTag("tao_code_dialog") == null; i++) {
            Host.idle(100);
        }
        return screen.getSupportFragmentManager().findFragmentByTag("tao_code_dialog");
    }

    /**
     * setup() takes the about screen through create, start and resume before the dialog is looked
     * for.
     */
    private Fragment resumeWithClip(String gateway, String text) {
        copy(gateway, text);
        return dialogOn(Robolectric.buildActivity(AboutActivity.class).setup().get());
    }

    /**
     * Reads only the first item of the primary clip, as text.
     */
    private String clip() {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void codeOnClipboardShowsTheItemAndClearsTheClipboard() {
        // The code sits between two ￥ signs, but the whole copied string is expected in the
        // dialog's content view.
        String copied = "复制这段描述￥AbC123￥后打开";
        Fragment dialog = resumeWithClip("taocode-ok", copied);
        assertTrue(dialog instanceof TransformTaoCodeDialogFragment);
        assertEquals(copied, ((TextView) dialog.getView().findViewById(R.id.content)).getText().toString());
        assertEquals("分享预计可赚3.5元",
                ((TextView) dialog.getView().findViewById(R.id.tao_token_commission)).getText().toString());
        // Once the dialog shows, the clipboard is expected to hold empty text.
        assertEquals("", clip());
    }

    @Test
    public void codeCopiedBeforeTheStartShowsOnTheMainScreen() {
        // copy boots the host first, so setFirst(false) is applied to the booted settings before
        // the launch screen starts.
        copy("taocode-ok", "复制这段描述￥AbC123￥后打开");
        BeanContext.get(SettingManager.class).setFirst(false);
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // 600 ms of idle lets the launch screen move on; Host.follow then gives the screen it
        // started, cast to MainTabActivity.
        Host.idle(600);
        assertTrue(dialogOn((MainTabActivity) Host.follow(splash)) instanceof TransformTaoCodeDialogFragment);
    }

    @Test
    public void badCodeShowsNotSupportedWithTheServerText() {
        Fragment dialog = resumeWithClip("taocode-bad", "打开￥XyZ789￥");
        assertTrue(dialog instanceof TaoCodeNotSupportedDialogFragment);
        assertEquals("该商品暂不支持推广",
                ((TextView) dialog.getView().findViewById(R.id.content1)).getText().toString());
        // The gateway log is expected to carry the code, with its ￥ signs, as passwordText.
        assertTrue(Host.log("mtopsdk.Gateway").contains("\"passwordText\":\"￥XyZ789￥\""));
    }

    @Test
    public void replyWithoutStatusShowsNotSupported() {
        // With the nostatus reply the dialog shows a fixed text rather than a server message.
        Fragment dialog = resumeWithClip("taocode-nostatus", "打开￥XyZ789￥");
        assertTrue(dialog instanceof TaoCodeNotSupportedDialogFragment);
        assertEquals("暂不支持", ((TextView) dialog.getView().findViewById(R.id.content1)).getText().toString());
    }

    @Test
    public void plainTextStartsNoRequest() {
        // A lone ￥ is not a code: no dialog appears, the clipboard keeps its text and the gateway
        // log has no password field.
        assertNull(resumeWithClip("taocode-ok", "只有一个￥符号的文字"));
        assertEquals("只有一个￥符号的文字", clip());
        assertFalse(Host.log("mtopsdk.Gateway").contains("password"));
    }
}
