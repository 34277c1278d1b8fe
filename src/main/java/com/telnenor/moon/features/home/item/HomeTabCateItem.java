/*
 * Holds one home-page tab category as a mutable bean: a title, type, floor id, qieId, spm and two
 * icon strings. Every accessor reads the static $ipChange once. When it is non-null, the call goes
 * to it with a key made of the method name and its JVM descriptor, plus this and any argument, and
 * the field itself is left untouched. Otherwise the field is read or written directly, with no
 * checks, so null values pass through.
 */
package com.telnenor.moon.features.home.item;

import com.android.alibaba.ip.runtime.IpChange;

public class HomeTabCateItem {

    // Hot-patch hook: when set, every accessor is redirected through it.
    public static transient volatile IpChange $ipChange;

    /**
     * All fields start as null. The three-argument constructor fills only title, type and floorId,
     * so the other four stay null until their setters run.
     */
    private String title;
    private String type;
    private String floorId;
    private String qieId;
    private String spm;
    private String iconUnSelected;
    private String iconSelected;

    public HomeTabCateItem(){}
    public HomeTabCateItem(String title, String type, String floorId) {
        this.title = title;
        this.type = type;
        this.floorId= floorId;
    }

    public String getTitle() {
        // The volatile field is read into a local, so the null check and the dispatch use the same
        // object even if $ipChange is reassigned between them.
        IpChange change = $ipChange;
        if (change != null) {
            // The cast assumes the dispatcher returns a String or null; any other return type
            // throws ClassCastException here.
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            // The key pairs the name with "(Ljava/lang/String;)V", meaning one String parameter
            // and a void result; the array carries this first, then the argument.
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            // Without this return, the field would also be assigned after dispatch, so both paths
            // would take effect.
            return;
        }
        this.title = title;
    }

    public String getType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    public String getFloorId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getFloorId.()Ljava/lang/String;", new Object[]{this});
        }
        return floorId;
    }

    public void setFloorId(String floorId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFloorId.(Ljava/lang/String;)V", new Object[]{this, floorId});
            return;
        }
        this.floorId = floorId;
    }

    public String getQieId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getQieId.()Ljava/lang/String;", new Object[]{this});
        }
        return qieId;
    }

    public void setQieId(String qieId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setQieId.(Ljava/lang/String;)V", new Object[]{this, qieId});
            return;
        }
        this.qieId = qieId;
    }

    public String getSpm() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSpm.()Ljava/lang/String;", new Object[]{this});
        }
        return spm;
    }

    public void setSpm(String spm) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSpm.(Ljava/lang/String;)V", new Object[]{this, spm});
            return;
        }
        this.spm = spm;
    }

    public String getIconUnSelected() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getIconUnSelected.()Ljava/lang/String;", new Object[]{this});
        }
        return iconUnSelected;
    }

    public void setIconUnSelected(String iconUnSelected) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setIconUnSelected.(Ljava/lang/String;)V", new Object[]{this, iconUnSelected});
            return;
        }
        this.iconUnSelected = iconUnSelected;
    }

    public String getIconSelected() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getIconSelected.()Ljava/lang/String;", new Object[]{this});
        }
        return iconSelected;
    }

    /**
     * Like every other setter, this one skips its assignment whenever $ipChange is set, so the
     * stored value changes only through the direct path.
     */
    public void setIconSelected(String iconSelected) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setIconSelected.(Ljava/lang/String;)V", new Object[]{this, iconSelected});
            return;
        }
        this.iconSelected = iconSelected;
    }
}
