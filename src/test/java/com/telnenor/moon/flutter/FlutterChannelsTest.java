/*
 * Exercises the app's Flutter method-channel handlers end to end. Each test boots the host and
 * opens the share_goods page through FlutterPage.open so the FlutterBoost engine and its channels
 * exist, then sends calls as Dart would and reads the reply from last(). Host.boot with a gateway
 * folder decides what network requests answer; with null, such requests fail. Replies land in the
 * FlutterPage instance that made the call, so a fresh instance is used where only one call's reply
 * should be seen.
 */
package com.telnenor.moon.flutter;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.Host;
import com.telnenor.moon.globalcache.JoinFavoritesItemIdLocalCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.telnenor.moon.flutter.FlutterPage.BASE_API;
import static com.telnenor.moon.flutter.FlutterPage.BUSINESS;
import static com.telnenor.moon.flutter.FlutterPage.EVENTS;
import static org.junit.Assert.assertEquals;

/** The Flutter container and the channels its pages call. */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {

    @Test
    public void pageCallsReachTheAppHandlers() {
        Host.boot(null);
        // For bizId share_goods the container reports the name Page_ShareGoods.
        MoonFlutterBoostActivity page = FlutterPage.open("share_goods");
        assertEquals("Page_ShareGoods", page.getName());

        FlutterPage dart = new FlutterPage();
        assertEquals("true", dart.call(BASE_API, "sys_notification", "notificationStatus", "{}", "share_goods").last());
        // No selection state is known yet for item 7, so judge answers with isSelected set to
        // undefined.
        String judged = (String) dart.call(BUSINESS, "selection_list", "judge", "{\"itemId\":\"7\"}", "share_goods").last();
        assertEquals("undefined", JSON.parseObject(judged).getString("isSelected"));
        // invoke sends the method with its own arguments instead of call's method/params/bizId
        // map: channel unw_flutter takes getPlatformVersion with none.
        assertEquals("Android " + Build.VERSION.RELEASE, dart.invoke("unw_flutter", "getPlatformVersion", null).last());

        // share_copy_text takes the text field from the JSON params and puts it on the system
        // clipboard.
        dart.call(BUSINESS, "share_info", "share_copy_text", "{\"text\":\"Linen shirt, 59 after coupon\"}", "friend");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Linen shirt, 59 after coupon", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void channelErrorsComeBackAsFailures() {
        Host.boot(null);
        FlutterPage.open("share_goods");
        FlutterPage dart = new FlutterPage();
        // Each of these fails with code FAIL: an empty method, a null module, a request with no
        // gateway behind it, an unknown module, and params that are not JSON.
        assertEquals("error:FAIL", dart.call(BASE_API, "config", "", "{}", "share_goods").last());
        assertEquals("error:FAIL", dart.call(BUSINESS, null, "judge", "{}", "share_goods").last());
        assertEquals("error:FAIL", new FlutterPage().call(BASE_API, "mtop", "request", "{\"api\":\"mtop.telnenor.moon.dx\",\"version\":\"1.0\"}", "share_goods").last());
        assertEquals("error:FAIL", new FlutterPage().call(BASE_API, "no_such_module", "any", "{}", "share_goods").last());
        assertEquals("error:FAIL", new FlutterPage().call(BASE_API, "openSchema", "open", "{not json", "share_goods").last());
    }

    @Test
    public void listAnswerMarksTheItemsSavedMeanwhile() {
        Host.boot(getClass().getResource("/gateway/flutter-billboard").getPath());
        FlutterPage.open("share_goods");
        // The cache holds false for item 7 before the request, so the true that judge returns
        // afterwards can only come from the gateway's list answer.
        JoinFavoritesItemIdLocalCache.getInstance().setItemIdChecked("7", "false");
        FlutterPage dart = new FlutterPage();
        dart.call(BASE_API, "mtop", "request", "{\"api\":\"mtop.telnenor.moon.dx\",\"version\":\"1.0\"}", "share_goods");
        String judged = (String) dart.call(BUSINESS, "selection_list", "judge", "{\"itemId\":\"7\"}", "share_goods").last();
        assertEquals("true", JSON.parseObject(judged).getString("isSelected"));
    }

    @Test
    public void sharePrefetchWaitsForTheListenerAndFailuresArriveAsErrors() {
        Host.boot(getClass().getResource("/gateway/flutter-share").getPath());
        FlutterPage.open("share_goods");
        FlutterPage dart = new FlutterPage();
        Map<String, Object> fetch = new HashMap<>();
        fetch.put("share_info_url", "https://s.click.example/t?spm=a21wq.1");
        fetch.put("bizId", "share_goods");
        fetch.put("pre_load_id", "1");
        // The share data is fetched before anyone listens; the listener registered next still
        // receives it as its first reply.
        dart.call(BUSINESS, "share_info", "share_goods_data_retry", JSON.toJSONString(fetch), "friend");

        // A single invoke on the events channel keeps collecting replies in listener.replies as
        // share data arrives.
        FlutterPage listener = new FlutterPage().invoke(EVENTS, "listen", new HashMap<>(Collections.singletonMap("method", "share_goods")));
        assertEquals("(AbC123)", JSON.parseObject((String) listener.last()).getString("shortTaoBaoToken"));

        // Booting again with no gateway folder makes the second fetch, pre_load_id 2, fail.
        Host.boot(null);
        fetch.put("pre_load_id", "2");
        dart.call(BUSINESS, "share_info", "share_goods_data_retry", JSON.toJSONString(fetch), "friend");
        Host.idle(300);
        // The failure reaches the same listener as its second reply, starting with error:.
        assertEquals(2, listener.replies.size());
        assertEquals(true, String.valueOf(listener.last()).startsWith("error:"));
    }
}
