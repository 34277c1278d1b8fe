/*
 * Holds one favorites group as parsed from a favorites response: its ids, title, counts and
 * picture URLs. The fields are public, and the getters and setters only read or assign them. When
 * the static $ipChange hook is set, each accessor instead forwards to ipc$dispatch with its
 * descriptor and, for setters, the value. FavoritesSelectResponse fills every field it reads from
 * a groupList entry; FavoritesCreateResponse fills the same ones except maxItemNumPerGroup.
 */
package com.telnenor.moon.favoritesmodel;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SelectFavoritesDataModel {
    /**
     * Shared by all instances: when it is non-null, every accessor below bypasses its field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Neither response parser in this package sets addNum or checked, so they stay 0 and null
     * unless a caller sets them.
     */
    public int addNum;
    public String checked;
    public String floorId;
    public String id;
    /**
     * itemNum comes from optInt("itemNum") in both parsers. maxItemNumPerGroup comes only from
     * FavoritesSelectResponse, so it stays 0 on a created group.
     */
    public int itemNum;
    public int maxItemNumPerGroup;
    /**
     * Built fresh by each parser from the entry's pictUrlList array, with one optString per index,
     * in array order.
     */
    public List<String> pictUrlList;
    public String title;

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.id;
        }
        return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.id = str;
        } else {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getFloorId() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.floorId;
        }
        return (String) ipChange.ipc$dispatch("getFloorId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setFloorId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.floorId = str;
        } else {
            ipChange.ipc$dispatch("setFloorId.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.title;
        }
        return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
    }

    public void setTitle(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.title = str;
        } else {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public String getChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.checked;
        }
        return (String) ipChange.ipc$dispatch("getChecked.()Ljava/lang/String;", new Object[]{this});
    }

    public void setChecked(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.checked = str;
        } else {
            ipChange.ipc$dispatch("setChecked.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    public int getItemNum() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.itemNum;
        }
        // The dispatched value comes back as an Object, so it is cast to Number and unboxed; a
        // null result would throw NullPointerException here.
        return ((Number) ipChange.ipc$dispatch("getItemNum.()I", new Object[]{this})).intValue();
    }

    public void setItemNum(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.itemNum = i;
        } else {
            // The int is boxed into an Integer because ipc$dispatch takes its arguments as an
            // Object array.
            ipChange.ipc$dispatch("setItemNum.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    public int getMaxItemNumPerGroup() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.maxItemNumPerGroup;
        }
        return ((Number) ipChange.ipc$dispatch("getMaxItemNumPerGroup.()I", new Object[]{this})).intValue();
    }

    public void setMaxItemNumPerGroup(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.maxItemNumPerGroup = i;
        } else {
            ipChange.ipc$dispatch("setMaxItemNumPerGroup.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    public int getAddNum() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.addNum;
        }
        return ((Number) ipChange.ipc$dispatch("getAddNum.()I", new Object[]{this})).intValue();
    }

    public void setAddNum(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.addNum = i;
        } else {
            ipChange.ipc$dispatch("setAddNum.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    public List<String> getPictUrlList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns the stored reference itself, so a caller that modifies the list changes this
            // model.
            return this.pictUrlList;
        }
        return (List) ipChange.ipc$dispatch("getPictUrlList.()Ljava/util/List;", new Object[]{this});
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getPictUrlList.
     */
    public void setPictUrlList(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pictUrlList = list;
        } else {
            ipChange.ipc$dispatch("setPictUrlList.(Ljava/util/List;)V", new Object[]{this, list});
        }
    }
}
