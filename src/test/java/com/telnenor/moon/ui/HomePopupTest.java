package com.telnenor.moon.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import com.telnenor.moon.Host;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.ui.dialog.MoonLottieCommonDialog;
import com.telnenor.union.app.privacy.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import telnenor.com.unwviewbase.marketController.UNWDialogController;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** With no tao-code dialog to wait for, home shows its pop-ups through the queue, each within its limit. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupTest {
    @Test
    public void homePopupsShowInPriorityOrderAndOnlyOncePerLimit() {
        // the market pop-up's item of the config store
        Context app = Host.boot(null, getClass().getResource("/config/home-marketing").getPath());
        for (int i = 0; i < 5; i++) {
            UNWDialogController.getInstance().close(); // pop-ups another test left queued
        }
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
