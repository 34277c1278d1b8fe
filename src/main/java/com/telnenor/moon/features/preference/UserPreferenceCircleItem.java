/*
 * Holds one circle's name, type and selection flag; the adapter shows the name and toggles the
 * flag.
 */
package com.telnenor.moon.features.preference;

import com.android.alibaba.ip.runtime.IpChange;

public class UserPreferenceCircleItem {
  public static transient volatile IpChange $ipChange;
  public String mCircleName;
  public String mCircleType;
  public boolean mSelected;
}
