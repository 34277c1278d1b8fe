/*
 * Reports exposure events so that each item is tracked at most once per page and block until that
 * group is reset. exposureItem keys an ExposureItem by page and block and lets canExposureItem
 * record it in exposureItemMap. Only for a newly recorded item does it call doExposureItem, which
 * sends the event through the IUTAction service from UNWManager. exposureReset drops the whole
 * group for a key so its items can be tracked again. The map lives in the one instance that
 * getInstance creates lazily, and every method defers to ipc$dispatch when the static $ipChange
 * field holds an IpChange.
 */
package com.telnenor.moon.usertrack;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class UTExposureManager implements Serializable {
    private static final String TAG = "UTExposureManager";
    public static transient volatile IpChange $ipChange;
    private static UTExposureManager mInstance;
    /**
     * Maps a key of the form page_block to the items already recorded under it; set membership
     * uses ExposureItem.equals, so only uniqId counts.
     */
    private final Map<String, Set<ExposureItem>> exposureItemMap = new HashMap();

    private UTExposureManager() {
    }

    public static UTExposureManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (UTExposureManager) ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/moon/usertrack/UTExposureManager;", new Object[0]);
        } else if (mInstance == null) {
            mInstance = new UTExposureManager();
        }
        return mInstance;
    }

    /**
     * Returns true only when the item was not yet in its key's set, recording it in the same step.
     * Example: with page "home" and block "banner", a first item with uniqId "a" creates the
     * "home_banner" set and returns true. A second "a" gets false from Set.add, and a "b" returns
     * true.
     */
    private boolean canExposureItem(ExposureItem exposureItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("canExposureItem.(Lcom/telnenor/moon/usertrack/UTExposureManager$ExposureItem;)Z", new Object[]{this, exposureItem})).booleanValue();
        }
        String key = exposureItem.keyItemForUse();
        if (this.exposureItemMap.containsKey(key)) {
            return this.exposureItemMap.get(key).add(exposureItem);
        }
        HashSet<ExposureItem> items = new HashSet<>();
        items.add(exposureItem);
        this.exposureItemMap.put(key, items);
        return true;
    }

    public void exposureReset(ExposureItem exposureItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("exposureReset.(Lcom/telnenor/moon/usertrack/UTExposureManager$ExposureItem;)V", new Object[]{this, exposureItem});
        } else if (exposureItem != null && !TextUtils.isEmpty(exposureItem.keyItemForUse())) {
            // Removes every recorded item under the key, not only this one, so any uniqId in that
            // group can be exposed again.
            Set<ExposureItem> result = this.exposureItemMap.remove(exposureItem.keyItemForUse());
            Log.d("UTExposureManager", "exposure  Reset  (" + exposureItem.keyItemForUse() + ")  remove result = " + (result != null));
        }
    }

    public void exposureItem(ExposureItem exposureItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("exposureItem.(Lcom/telnenor/moon/usertrack/UTExposureManager$ExposureItem;)V", new Object[]{this, exposureItem});
        } else if (exposureItem != null && !TextUtils.isEmpty(exposureItem.keyItemForUse()) && canExposureItem(exposureItem)) {
            doExposureItem(exposureItem);
        }
    }

    private void doExposureItem(ExposureItem exposureItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("doExposureItem.(Lcom/telnenor/moon/usertrack/UTExposureManager$ExposureItem;)V", new Object[]{this, exposureItem});
            return;
        }
        IUTAction utAction = UNWManager.getInstance().getService(IUTAction.class);
        if (utAction != null && exposureItem != null) {
            Log.d("UTExposureManager", "doExposureItem:  " + exposureItem.toString());
            // Reported with page as the page name, page_block as the second argument, two nulls
            // and the item's args map.
            utAction.expoTrack(exposureItem.page, exposureItem.page + "_" + exposureItem.block, null, null, exposureItem.args);
        }
    }

    /**
     * Fields are public and set directly by callers: page and block form the grouping key, uniqId
     * decides identity, and args travels with the event. Two items whose uniqId are both null are
     * equal, so only one of them is tracked per key until a reset.
     */
    public static class ExposureItem {
        public static transient volatile IpChange $ipChange;
        public Map<String, String> args;
        public String block;
        public String page;
        public String uniqId;

        public String keyItemForUse() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("keyItemForUse.()Ljava/lang/String;", new Object[]{this});
            } else if (TextUtils.isEmpty(this.page) || TextUtils.isEmpty(this.block)) {
                return null;
            } else {
                return this.page + "_" + this.block;
            }
        }

        @Override
        public boolean equals(Object o) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
            } else if (this == o) {
                return true;
            } else {
                if (!(o instanceof ExposureItem)) {
                    return false;
                }
                return Objects.equals(this.uniqId, ((ExposureItem) o).uniqId);
            }
        }

        @Override
        public int hashCode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
            }
            return Objects.hash(this.uniqId);
        }

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            return "ExposureItem{uniqId='" + this.uniqId + "'}";
        }
    }
}
