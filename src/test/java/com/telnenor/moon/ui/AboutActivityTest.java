/*
 * Opens the about screen and checks its version label and the QR image URI handed to the image
 * loader. With no config, the QR text is a fixed default share link. Once the config center holds
 * an enabled app_share entry, that entry's url is URL-encoded into the text parameter instead.
 */
package com.telnenor.moon.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.ConfigCenter;
import com.telnenor.moon.configcenter.ConfigCenterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The about screen shows the version and loads the app-share QR code. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void aboutShowsTheVersionAndLoadsTheShareQrCode() throws Exception {
        Host.boot(null);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The label is a V followed by the version name.
        assertEquals("V4.3.1", ((TextView) about.findViewById(R.id.version_view)).getText().toString());
        ImageView qr = about.findViewById(R.id.qrcode_ImageView);
        // Asks the image loader which URI it is loading into the QR view; the assertion prints
        // that URI when it fails.
        String loading = ImageLoader.getInstance().getLoadingUriForView(qr);
        assertTrue(loading, loading.startsWith("http://gqrcode.alicdn.com/img?type=hv&text="
                + URLEncoder.encode("http://h5.m.taobao.com/market/telnenor/tblmwx.html", "utf-8")));
    }

    @Test
    public void theQrCodeEncodesTheConfiguredShareLink() throws Exception {
        // The app key is cleared in finally so other tests do not inherit it.
        System.setProperty("mtop.appkey", "moon-test-key");
        try {
            Host.boot(null);
            ConfigCenterTest.startWithStored(ConfigCenter.ANDROID_CONFIG_GROUP,
                    "app_share", "{\"enable\":true,\"url\":\"https://market.example/app\"}");
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) about.findViewById(R.id.qrcode_ImageView));
            // The trailing & shows that the encoded url is the whole text value, not just its
            // start.
            assertTrue(loading, loading.contains("text=" + URLEncoder.encode("https://market.example/app", "utf-8") + "&"));
        } finally {
            System.clearProperty("mtop.appkey");
        }
    }
}
