/*
 * Covers two paths. The first is ConfigCenter groups read back from the file that the config SDK
 * keeps on the device: startWithStored writes that file, resets the SDK's container and restarts
 * ConfigCenter. The second is ConfigCenterModule entries saved through ConfigCenterDBHelper. setUp
 * sets the app key property and boots, and tearDown clears the property.
 */
package com.telnenor.moon.configcenter;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.util.CCFileUtil;
import com.telnenor.moon.Host;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.configcenter.data.ConfigCenterModule;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDBHelper;
import com.telnenor.moon.configcenter.data.db.ConfigCenterDO;
import com.telnenor.moon.configcenter.parser.BaseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Config groups kept on the device are what ConfigCenter and ConfigCenterModule serve. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {
    /**
     * Serves both as the gateway SDK's key property and as the key the stored file is saved under,
     * so the two must match for the file to be found.
     */
    private static final String APP_KEY = "moon-test-key";

    @Before
    public void setUp() {
        // the key the device's security store gives the gateway SDK
        System.setProperty("mtop.appkey", APP_KEY);
        Host.boot(null);
    }

    @After
    public void tearDown() {
        // Cleared so that later tests in the same process do not pick up the key.
        System.clearProperty("mtop.appkey");
    }

    /**
     * Keeps the group's values ({key, value, ...}; a value may be {"value", "beginTime", "endTime"})
     * as the config server's last answer left them on the device, then starts the config center as
     * a new process does, and waits until it has loaded them.
     */
    public static void startWithStored(String group, Object... keyValues) throws Exception {
        // keyValues must hold string keys at even positions and values after them. An odd length
        // fails with ArrayIndexOutOfBoundsException at i + 1.
        JSONObject units = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // A plain value is wrapped as {"value": v}. A JSONObject goes in as it is, so it can
            // carry beginTime or endTime.
            units.put((String) keyValues[i], value instanceof JSONObject ? value : new JSONObject().fluentPut("value", value));
        }
        JSONObject stored = new JSONObject().fluentPut("configName", group).fluentPut("id", 1)
                .fluentPut("version", 1).fluentPut("kcfgWithTimerMap", units);
        // Asserts the save, so a failed write is reported here and not later as missing config.
        assertTrue(CCFileUtil.save(MoonApplication.context, APP_KEY, group, stored.toJSONString()));
        // Nulls the library's singleton field (named as the library spells it), so that
        // getInstance builds a new container that reads the saved file.
        Field instance = ConfigContainer.class.getDeclaredField("mIntance");
        instance.setAccessible(true);
        instance.set(null, null);
        ConfigCenter.init(MoonApplication.context);
        // Polls up to 50 times at 20 ms, about one second, until the group loads. A timeout does
        // not fail here; the asserts that follow report it.
        for (int i = 0; i < 50 && ConfigContainer.getInstance().getValidConfigByGroupName(group) == null; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void storedGroupIsServed() throws Exception {
        startWithStored(ConfigCenter.ANDROID_CONFIG_GROUP,
                "register", "{\"enable\":true,\"url\":\"https://market.example/register\"}");
        assertEquals("https://market.example/register", ConfigCenter.getRegisterConfig().getUrl());
        // A key the group lacks returns the default that was passed in.
        assertEquals("none", ConfigCenter.getConfig(ConfigCenter.ANDROID_CONFIG_GROUP, "missing", "none"));
    }

    @Test
    public void valuesThatDoNotHoldAreDropped() throws Exception {
        // getConfig still returns each of the first three raw values, but the typed getters return
        // null for them. A version whose min exceeds its code, an app_share with an empty url and
        // a non-JSON promotion_switch all count as not holding.
        startWithStored(ConfigCenter.ANDROID_CONFIG_GROUP,
                "version", "{\"code\":43101,\"min\":43200,\"url\":\"https://market.example/moon.apk\"}",
                "app_share", "{\"enable\":true,\"url\":\"\"}",
                "register", new JSONObject().fluentPut("value", "{\"url\":\"https://old.example\"}").fluentPut("endTime", 1),
                "promotion_switch", "not json");
        String group = ConfigCenter.ANDROID_CONFIG_GROUP;
        assertNotNull(ConfigCenter.getConfig(group, "version", null));
        assertNull(ConfigCenter.getUpdateConfig());
        assertNotNull(ConfigCenter.getConfig(group, "app_share", null));
        assertNull(ConfigCenter.getAppShareConfig());
        // The endTime of 1 has already passed, so register is dropped even from the raw lookup.
        assertNull(ConfigCenter.getConfig(group, "register", null));
        assertEquals("not json", ConfigCenter.getConfig(group, "promotion_switch", null));
        assertNull(ConfigCenter.getPromotionSwitchConfig());
    }

    @Test
    public void moduleServesTheSavedEntryAndItsModel() {
        // Saved straight through the database helper, so the module must read it back by name.
        ConfigCenterDO saved = new ConfigCenterDO();
        saved.setName("/rgn/test/module.php");
        saved.setContent("{\"title\":\"saved\"}");
        saved.setDatestr("20");
        ConfigCenterDBHelper.getInstance(MoonApplication.context).saveOrUpdateConfig(saved);
        ConfigCenterModule module = ConfigCenterModule.getInstance();
        assertEquals("{\"title\":\"saved\"}", module.getConfig("/rgn/test/module.php"));
        String[] parsed = new String[1];
        // getConfigModel hands the stored content to the parser. The one-element array lets the
        // lambda report that content back to the test.
        module.getConfigModel("/rgn/test/module.php", content -> {
            parsed[0] = content;
            return new BaseModel();
        });
        assertEquals("{\"title\":\"saved\"}", parsed[0]);
        // A name with no saved entry gives an empty string, not null.
        assertEquals("", module.getConfig("/rgn/test/absent.php"));
    }
}
