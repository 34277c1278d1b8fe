/*
 * Opens the poster screen with local test images as the QR and picture URLs, then checks phrase
 * picking, saving and sharing under three storage states. Saving writes into a moon folder on
 * external storage and reports the result by toast. After a save attempt, the latest popup is a
 * share panel whose third channel starts an activity in the com.tencent.mm package. When the save
 * succeeded, that intent carries the saved file as EXTRA_STREAM. A plain file in place of the
 * folder makes the save fail while the channels still work, and removed storage gives the
 * no-storage toast.
 */
package com.telnenor.moon.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR poster screen: its phrases, saving to the album and sharing the saved picture.
 * Native graphics, as on a device: the album decodes the saved picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageShareActivityTest {
    /**
     * Boots the host, builds the activity from the intent and idles a second so the images loaded
     * from the resource URLs can arrive.
     */
    private ImageShareActivity open() {
        Host.boot(null);
        // The QR code and the picture as their servers deliver them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShareActivity.class)
                .putExtra("image_share_type", "activity")
                .putExtra("image_share_title", "Task 3")
                .putExtra("image_share_qrcode_url", getClass().getResource("/images/qr.png").toString())
                .putExtra("image_share_img_url", getClass().getResource("/images/poster.png").toString());
        ImageShareActivity poster = Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
        Host.idle(1000);
        return poster;
    }

    @Test
    public void aPickedPhraseGoesOnThePosterWhichSavesAndShares() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageShareActivity poster = open();
        TextView phrase = poster.findViewById(R.id.qr_tips_text);
        assertEquals("我发现这个活动很好，非常适合你哦", phrase.getText().toString());
        poster.findViewById(R.id.qr_edit_btn).performClick();
        ListView phrases = poster.findViewById(R.id.qr_code_listview);
        // Position 2 selects the third phrase in the list. A freshly built item view is enough for
        // performItemClick.
        phrases.performItemClick(phrases.getAdapter().getView(2, null, phrases), 2, 0);
        assertEquals("这么好的活动而且不贵，我已经跪啦", phrase.getText().toString());

        shadowOf(poster).clickMenuItem(R.id.action_img_share_save);
        // Idles 1.5 s for the save to finish and its toast to appear.
        Host.idle(1500);
        assertEquals(poster.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "moon").listFiles();
        // Exactly one file must be written to the folder, and it must not be empty.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView channels = panel.getContentView().findViewById(R.id.img_share_grid_view);
        channels.getAdapter().getView(2, null, channels).performClick();
        Intent sent = shadowOf(poster).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The shared stream's path must equal the saved file's path, so the share uses the picture
        // just written.
        assertEquals(saved[0].getAbsolutePath(), ((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void aFailedSaveSaysSoAndTheChannelsStillWork() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageShareActivity poster = open();
        // a plain file where the album folder goes, so the picture cannot be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "moon").createNewFile());
        shadowOf(poster).clickMenuItem(R.id.action_img_share_save);
        Host.idle(1500);
        assertEquals(poster.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());

        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView channels = panel.getContentView().findViewById(R.id.img_share_grid_view);
        channels.getAdapter().getView(2, null, channels).performClick();
        assertEquals("com.tencent.mm", shadowOf(poster).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withoutStorageNothingIsSaved() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ImageShareActivity poster = open();
        shadowOf(poster).clickMenuItem(R.id.action_img_share_save);
        Host.idle(100);
        // With storage reported as removed, the save is refused with the no-storage message.
        assertEquals(poster.getString(R.string.save_no_sdk), ShadowToast.getTextOfLatestToast());
    }
}
