package com.telnenor.moon.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import com.alimamaunion.base.configcenter.ConfigData;
import com.alimamaunion.base.configcenter.EtaoConfigCenter;
import com.telnenor.moon.Host;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.ui.dialog.MoonLottieCommonDialog;
import com.telnenor.union.app.privacy.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import telnenor.com.unwviewbase.marketController.UNWDialogController;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35: with no tao-code dialog to wait for, home shows its pop-ups through the queue, each within its limit. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupTest {
    @Test
    public void homePopupsShowInPriorityOrderAndOnlyOncePerLimit() {
        Context app = Host.boot(null);
        for (int i = 0; i < 5; i++) {
            UNWDialogController.getInstance().close(); // pop-ups another test left queued
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        long now = System.currentTimeMillis();
        EtaoConfigCenter.getInstance().putConfigData(new ConfigData("union_home_marketing", "1",
                "{\"startTime\":\"" + day.format(new Date(now - 86400000L)) + "\",\"endTime\":\""
                        + day.format(new Date(now + 2 * 86400000L)) + "\",\"url\":\"https://act.example/618\","
                        + "\"img\":\"https://img.example/618.png\",\"width\":600,\"height\":800}"));
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Robolectric.buildActivity(BaseHomeActivity.class).setup();

        MoonApplication.sApplication.getTaoCodeTransferPresenter().onPageResume();
        Host.idle(300);
        Dialog notify = ShadowDialog.getLatestDialog();
        assertTrue(notify instanceof PrivacyDialog && notify.isShowing());
        notify.dismiss();
        Host.idle(300); // the market pop-up waits for the experiment answer
        Dialog market = ShadowDialog.getLatestDialog();
        assertTrue(market instanceof MoonLottieCommonDialog && market.isShowing());
        market.dismiss();

        MoonApplication.sApplication.getTaoCodeTransferPresenter().onPageResume();
        Host.idle(300);
        assertSame(market, ShadowDialog.getLatestDialog());
    }
}
