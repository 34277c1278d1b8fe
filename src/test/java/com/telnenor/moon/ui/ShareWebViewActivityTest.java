/*
 * Opens a share task page the way the task list does, then drives its share entry, its tips popup
 * and its share panel, and checks the clipboard and the intents that leave the page. openTask
 * encodes a PromotionInfo into the page link and reports the page as loaded by hand. panel() taps
 * the share entry and returns the panel window, and clip() reads what the panel copied. setUp
 * boots with the /gateway/share folder, and tests that need a signed-in user call signIn first.
 */
package com.telnenor.moon.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnenor.moon.Host;
import com.telnenor.moon.R;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDBHelper;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDO;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.detail.DetailUrlUtil;
import com.telnenor.moon.detail.data.model.PromotionInfo;
import com.telnenor.moon.service.BeanContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A share-to-earn task page, its publish bar and the share panel. */
@RunWith(RobolectricTestRunner.class)
public class ShareWebViewActivityTest {
    /**
     * The task address is used both inside the opened link and as the address reported to
     * onPageFinished.
     */
    private static final String TASK_URL = "https://market.example/task/3.htm";
    /**
     * Set by openTask or by a test that builds the page itself; panel() and the assertions read
     * it.
     */
    private ShareWebViewActivity page;

    @Before
    public void setUp() {
        Host.boot(getClass().getResource("/gateway/share").getPath());
    }

    private void signIn() {
        SettingManager settings = BeanContext.get(SettingManager.class);
        settings.setCurUser("moonuser");
        settings.setUserId(2088);
        settings.setSid("sid-1");
    }

    /** Opens task 3 as the task list does, and lets its page finish loading. */
    private void openTask() {
        // freeShare is 1, so panel() expects the tips popup to appear first.
        PromotionInfo info = new PromotionInfo();
        info.type = "chaojizhuan";
        info.taskId = 3;
        info.title = "Task 3";
        info.scm = "20140618.1.02030005.03";
        info.freeShare = 1;
        // The info travels as the moon_promotion_info parameter of the task address, next to the
        // title and the other extras the task list passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareWebViewActivity.class)
                .setData(Uri.parse(DetailUrlUtil.buildParemUrl(TASK_URL, "moon_promotion_info",
                        PromotionInfo.convertInfoToUrl(info))))
                .putExtra("close_menu", true).putExtra("can_redirect", false)
                .putExtra("title", "Task 3").putExtra("requestCode", 4321);
        page = Robolectric.buildActivity(ShareWebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Robolectric's web view loads nothing, so the client's finish callback is called by hand,
        // and the page's work after loading gets 100 ms to run.
        shadowOf(web).getWebViewClient().onPageFinished(web, TASK_URL);
        Host.idle(100);
    }

    /** Shares the task: a free share's tips cover the panel until a touch closes them. */
    private View panel() {
        page.findViewById(R.id.webview_title_layout).performClick();
        Host.idle(500);
        PopupWindow tips = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        // A down touch at 0,0 on the tips content closes the popup.
        tips.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(tips.isShowing());
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(page.getWindowManager())).getViews();
        // Searches the window views from the newest backwards, so a second call returns the panel
        // it just opened rather than an earlier one.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).findViewById(R.id.share_grid_view) != null) {
                return windows.get(i);
            }
        }
        throw new AssertionError("no share panel");
    }

    private String clip() {
        // Reads the text of the first item of the primary clip, which the copy button sets.
        return ((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void aTaskPageFetchesItsLinkAndTokenAndThePanelCopiesEither() {
        signIn();
        openTask();
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview_title_layout).getVisibility());
        View panel = panel();
        panel.findViewById(R.id.share_copy_text).performClick();
        Host.idle(500);
        // The link copy is the title, a newline and the fetched link carrying the task's scm
        // value.
        assertEquals("Task 3\nhttps://s.example/t3?scm=20140618.1.02030005.03s12", clip());

        panel = panel();
        // The token button switches the panel to the token text, which copy then places on the
        // clipboard.
        panel.findViewById(R.id.token_share_btn).performClick();
        panel.findViewById(R.id.share_copy_text).performClick();
        Host.idle(500);
        assertEquals("复制这条信息，打开「手机淘宝」即可看到￥T3token￥  https://c.example/t3?scm=20140618.1.02030005.03s11t12",
                clip());
    }

    @Test
    public void aChannelHandsTheShareToItsAppByIntent() {
        signIn();
        openTask();
        GridView grid = panel().findViewById(R.id.share_grid_view);
        // Position 7 of the grid must be the SMS channel; its label is checked first, so a changed
        // order fails there.
        int sms = 7;
        assertEquals(page.getString(R.string.share_media_name_sms),
                ((android.widget.TextView) grid.getAdapter().getView(sms, null, grid)
                        .findViewById(R.id.socialize_shareboard_pltform_name)).getText().toString());
        grid.performItemClick(grid.getAdapter().getView(sms, null, grid), sms, sms);
        Host.idle(500);
        Intent sent = shadowOf(page).getNextStartedActivity();
        // The SMS channel starts an smsto: intent whose body contains the task link.
        assertEquals("smsto:", sent.getDataString());
        assertTrue(sent.getStringExtra("sms_body").contains("https://s.example/t3?scm=20140618.1.02030005.03s8"));
    }

    @Test
    public void aStoredShareConfigPicksTheChannelsAndTheQrEntryOpensThePoster() throws Exception {
        ConfigCenterDO share = new ConfigCenterDO();
        share.setName("/rgn/rmact/moon-whole-configv42.php");
        share.setDatestr("1");
        share.setContent("{\"share_config_android\":{\"link_share\":[\"短信\",\"二维码\"]}}");
        // A stored config listing two link-share channels limits the grid to those two; position 1
        // is the second one, the QR entry.
        ConfigCenterDBHelper.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateConfig(share);
        signIn();
        openTask();
        GridView grid = panel().findViewById(R.id.share_grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).performClick();
        Host.idle(500);
        Intent poster = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageShareActivity.class.getName(), poster.getComponent().getClassName());
        // The poster intent carries a QR address whose content parameter is the URL-encoded task
        // link.
        assertTrue(poster.getStringExtra("image_share_qrcode_url").contains(
                "&content=" + URLEncoder.encode("https://c.example/t3?scm=20140618.1.02030005.03s10", "utf-8")));
    }

    @Test
    public void sharingAsksASignedOutUserToSignIn() {
        openTask();
        page.findViewById(R.id.webview_title_layout).performClick();
        // Without signIn, tapping the share entry starts the sign-in screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageOpenedWithOnlyALinkLoadsIt() {
        page = Robolectric.buildActivity(ShareWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareWebViewActivity.class)
                        .putExtra("clickUrl", "https://market.example/p")).setup().get();
        // With only a clickUrl extra and no data link, the page loads that address as given.
        assertEquals("https://market.example/p", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aPageWithoutATitleTakesItFromTheFirstParameterOfItsLink() {
        page = Robolectric.buildActivity(ShareWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareWebViewActivity.class)
                        .setData(Uri.parse("https://market.example/p?title=T3&id=1"))).setup().get();
        // With no title extra, the link's title parameter, T3, becomes the header text.
        assertEquals("T3", ((TextView) page.findViewById(R.id.webview_title_title)).getText().toString());
    }

    @Test
    public void aFailedLinkRequestSaysSo() {
        // Boots again with no resource folder, replacing the one setUp used; the link request made
        // by the share entry is then expected to fail with a retry toast.
        Host.boot(null);
        signIn();
        openTask();
        page.findViewById(R.id.webview_title_layout).performClick();
        Host.idle(500);
        assertEquals("获取分享信息失败，请点击重试", ShadowToast.getTextOfLatestToast());
    }
}
