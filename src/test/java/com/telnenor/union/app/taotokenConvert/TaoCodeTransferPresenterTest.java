/*
 * Runs the app-wide clipboard conversion with a signed-in user, using an About screen as the host
 * for dialogs. convert() points the gateway at one answer folder through a system property, copies
 * a code, starts the conversion and polls the fragments for the not-supported dialog. It returns
 * the dialog's text, or null. The four rounds run in one test against the same presenter and the
 * same static flag.
 */
package com.telnenor.union.app.taotokenConvert;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telnenor.moon.Host;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.AboutActivity;
import com.telnenor.union.app.taocodeconvert.TaoCodeInfoParser;
import com.telnenor.union.app.taotokenConvert.view.TaoCodeNotSupportedDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The app-wide copy: the server's error code picks the dialog; a template failure falls back. */
@RunWith(RobolectricTestRunner.class)
public class TaoCodeTransferPresenterTest {
    private FragmentActivity screen;

    @Test
    public void errorCodesPickTheirDialogAndTemplateFailureFallsBack() {
        Context app = Host.boot(null);
        SettingManager settings = BeanContext.get(SettingManager.class);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setSid("sid-1");
        // convert() searches only this activity's fragments, so the test sees a dialog only when
        // it is shown on this screen.
        screen = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("这类口令暂不支持转链", convert("taocode-notsupport", "￥A1￥", null));
        assertEquals(app.getString(R.string.taotoken_convert_permission_deny), convert("taocode-deny", "￥B2￥", null));
        assertNull(convert("taocode-none", "￥C3￥", null));
        assertFalse(TaoCodeTransferPresenter.parseTaoCodeEnable);
        assertEquals("这类口令暂不支持转链",
                convert("taocode-notsupport", "￥D4￥", () -> TaoCodeInfoParser.getInstance().requestParseTaoCode("￥D4￥")));
    }

    /** Puts text on the clipboard, converts it as a page coming back does, and reads the dialog. */
    private String convert(String gateway, String text, Runnable start) {
        java.net.URL dir = getClass().getResource("/gateway/" + gateway);
        // A folder that is not on the classpath gives a null URL. The property is then set to an
        // empty string instead of throwing.
        System.setProperty("mtop.gateway.dir", dir == null ? "" : dir.getPath());
        ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copied", text));
        if (start == null) {
            MoonApplication.sApplication.getTaoCodeTransferPresenter().onPageResume();
        } else {
            start.run();
        }
        // The gateway answer and the dialog get up to ten rounds of 100 ms idle time, about one
        // second in all.
        for (int i = 0; i < 10; i++) {
            Host.idle(100);
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof TaoCodeNotSupportedDialogFragment) {
                    String shown = ((TextView) f.getView().findViewById(R.id.content1)).getText().toString();
                    ((TaoCodeNotSupportedDialogFragment) f).dismiss();
                    // DialogFragment.dismiss commits the removal for later. Idling here lets the
                    // removal finish, so the next round does not find this dialog again.
                    Host.idle(0);
                    return shown;
                }
            }
        }
        // Null means no such dialog appeared within the ten rounds, which is what the third round
        // expects.
        return null;
    }
}
