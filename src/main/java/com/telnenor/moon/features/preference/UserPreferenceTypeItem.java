/*
 * Holds one preference type's data; the adapter displays its name and unselected image and toggles
 * mSelected.
 */
package com.telnenor.moon.features.preference;

import com.android.alibaba.ip.runtime.IpChange;

public class UserPreferenceTypeItem {
    public static transient volatile IpChange $ipChange;
    public String mTypeTitle;
    public String mTypeName;
    public String mUnSelectImgUrl;
    public String mSelectImgUrl;
    public boolean mSelected;
}
