/*
 * Keeps the bottom-tab list in memory, stores its JSON in the ILSDB key-value store and serves one
 * TabItem per tab position. init must run first. It reads the stored JSON, uses a built-in
 * five-tab JSON when nothing is stored, writes the chosen string back, and parses both that string
 * and the built-in one. getTabItem maps an spm to a position through BottomNavActivity.tabItems
 * and reads that position from the stored list. It uses the built-in list instead when
 * isTabBarForceUseLocalConfig is true or the first read fails. updateTabList only rewrites
 * storage.
 */
package com.telnenor.moon.features.home.tab;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.ILSDB;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.ui.BottomNavActivity;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.protodb.Key;

import java.util.ArrayList;
import java.util.List;

/**
 * tab 数据管理类
 */
public class TabManager {

    public static transient volatile IpChange $ipChange;
    /**
     * One key serves both the read in getDataFromDB and the write in saveDataToLSDB, so changing
     * it leaves earlier stored data unread.
     */
    private static final String DB_STORE_DATA_KEY = "moon_bottom_tab";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TabManager sInstance;
    /**
     * 当前使用的 tab 数据（优先取本地存储）
     */
    private List<TabItem> tabItems;
    /**
     * 本地兜底的 tab 数据
     */
    private List<TabItem> localTabItems;

    /**
     * Sets tabItems and, inside getDataFromLocal, localTabItems. Until this runs both are null and
     * getTabItem returns null for every spm.
     */
    public void init() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        tabItems = getDataFromLocal();
    }

    public static TabManager getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (TabManager) change.ipc$dispatch("getInstance.()Lcom/telnenor/moon/features/home/tab/TabManager;", new Object[0]);
        }
        if (sInstance == null) {
            synchronized (TabManager.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from each creating an instance.
                if (sInstance == null) {
                    sInstance = new TabManager();
                }
            }
        }
        return sInstance;
    }

    public TabItem getTabItem(String spm) {
        IpChange change = $ipChange;
        if (change != null) {
            return (TabItem) change.ipc$dispatch("getTabItem.(Ljava/lang/String;)Lcom/telnenor/moon/features/home/tab/TabItem;", new Object[]{this, spm});
        }
        // Both lists are read at this same position, so the order in BottomNavActivity.tabItems
        // must match the order of the JSON arrays. A negative or too-large index is not checked
        // here.
        int index = BottomNavActivity.tabItems.indexOfValue(spm);
        try {
            // A null tabItems, an empty list left by a failed parse, or an out-of-range index all
            // throw into the catch. Example: the stored JSON has three tabs and the spm sits at
            // position 4, so tabItems.get(4) throws and the code below returns
            // localTabItems.get(4).
            return OrangeConfigCenterManager.getInstance().isTabBarForceUseLocalConfig() ? localTabItems.get(index) : tabItems.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            IUNWWrapLogger iunwWrapLogger = UNWManager.getInstance().getService(IUNWWrapLogger.class);
            if (iunwWrapLogger != null) {
                iunwWrapLogger.error("TabManager", "getTabItem", "exception message:" + e.getMessage(), "getTabItem exception");
            }
        }
        // 出错时回退到本地兜底数据
        if (localTabItems != null && index >= 0 && index < localTabItems.size()) {
            return localTabItems.get(index);
        }
        // Reached when localTabItems is null or the index lies outside it, for example a negative
        // index.
        return null;
    }

    /**
     * Stores the string without parsing it. tabItems keeps its old contents until init runs again
     * and reads this value back.
     */
    public void updateTabList(String data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateTabList.(Ljava/lang/String;)V", new Object[]{this, data});
        }else {
            saveDataToLSDB(data);
        }
    }

    private List<TabItem> getDataFromLocal() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("getDataFromLocal.()Ljava/util/List;", new Object[]{this});
        }
        // This local shadows the field, so the field changes only through init's assignment. On a
        // parse error the method returns this empty list.
        List<TabItem> tabItems = new ArrayList<>();
        String localData = getDataFromDB();
        String fullLocalData = getLocalDataString();
        // A missing or empty stored value selects the built-in JSON, so jsonString is never empty.
        String jsonString = TextUtils.isEmpty(localData) ? fullLocalData : localData;
        // Writing the chosen string back stores the built-in default on first run.
        saveDataToLSDB(jsonString);
        try {
            // Parsed before the stored list so the fallback exists even when the stored JSON is
            // malformed. In that case tabItems stays empty and getTabItem serves each in-range tab
            // from localTabItems.
            localTabItems = JSON.parseArray(fullLocalData, TabItem.class);
            tabItems = JSON.parseArray(jsonString, TabItem.class);
        } catch (Exception e) {
            e.printStackTrace();
            IUNWWrapLogger iunwWrapLogger = UNWManager.getInstance().getService(IUNWWrapLogger.class);
            if (iunwWrapLogger != null) {
                iunwWrapLogger.error("TabManager", "getDataFromLocal", "exception message:" + e.getMessage(), "getDataFromLocal exception");
            }
        }
        return tabItems;
    }

    private void saveDataToLSDB(String tabItemsString) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("saveDataToLSDB.(Ljava/lang/String;)V", new Object[]{this, tabItemsString});
            return;
        }
        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (ilsdb != null) {
            // Without the ILSDB service nothing is stored.
            ilsdb.insertString(new Key(DB_STORE_DATA_KEY), tabItemsString);
        }
    }

    private String getDataFromDB() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getDataFromDB.()Ljava/lang/String;", new Object[]{this});
        }
        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        if (ilsdb != null) {
            return ilsdb.getString(new Key(DB_STORE_DATA_KEY));
        }
        // A null return is treated by getDataFromLocal like an empty store.
        return null;
    }

    private String getLocalDataString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getLocalDataString.()Ljava/lang/String;", new Object[]{this});
        }

        // Five entries whose order sets the positions getTabItem reads. Each entry has empty URL
        // fields, so TabItem's icon getters return the image names.
        return "[{\"schema\":\"moon://home\",\"highlightedImageUrl\":\"\",\"spm\":\"discovery\",\"pageUTSpm\":\"a21wq.9116673\",\"imageName\":\"discover\",\"highlightedImageName\":\"discover_selected\",\"imageUrl\":\"\",\"id\":\"\",\"title\":\"发现\",\"redPointImageUrl\":\"\"},"
                + "{\"schema\":\"moon://billBoard\",\"highlightedImageUrl\":\"\",\"spm\":\"billBoard\",\"pageUTSpm\":\"a21wq.b18203218\",\"imageName\":\"bangdan\",\"highlightedImageName\":\"bangdan_selected\",\"imageUrl\":\"\",\"id\":\"ibkVHWrv\",\"title\":\"榜单\",\"redPointImageUrl\":\"\"},"
                + "{\"schema\":\"https://mo.m.taobao.com/union2/page_taoke_followup_square\",\"highlightedImageUrl\":\"\",\"spm\":\"middle\",\"pageUTSpm\":\"a21wq.14028885\",\"imageName\":\"goods\",\"highlightedImageName\":\"goods_selected\",\"imageUrl\":\"\",\"id\":\"811dWskI\",\"title\":\"跟推广场\",\"redPointImageUrl\":\"\"},"
                + "{\"schema\":\"https://mos.m.taobao.com/union/report\",\"highlightedImageUrl\":\"\",\"spm\":\"report\",\"pageUTSpm\":\"a21wq.22029607\",\"imageName\":\"report\",\"highlightedImageName\":\"report_selected\",\"imageUrl\":\"\",\"id\":\"0WzzsyKC\",\"title\":\"收益\",\"redPointImageUrl\":\"\"},"
                + "{\"schema\":\"moon://mine\",\"highlightedImageUrl\":\"\",\"spm\":\"mine\",\"pageUTSpm\":\"a21wq.b1013274\",\"imageName\":\"account\",\"highlightedImageName\":\"account_selected\",\"imageUrl\":\"\",\"id\":\"Rxryvs0N\",\"title\":\"我的\",\"redPointImageUrl\":\"\"}]";

    }

}
