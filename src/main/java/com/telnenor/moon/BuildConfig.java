package com.telnenor.moon;

import com.android.alibaba.ip.runtime.IpChange;

public final class BuildConfig {

  public static transient volatile IpChange $ipChange;
  public static final String APPLICATION_ID = "com.telnenor.moon";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final boolean ENV_CHANGE = false;
  public static final String FLAVOR = "";
  public static final int MODE = 2;
  public static final String USER_NAME = "";
  public static final String USER_PWD = "";
  public static final int VERSION_CODE = 9160300;
  public static final String VERSION_NAME = "9.16.3";
}
