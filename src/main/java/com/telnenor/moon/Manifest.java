/*
 * Holds the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them without repeating literals; each value shares the
 * "com.telnenor.moon.permission." prefix.
 */
package com.telnenor.moon;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * AndroidManifest中的部分常量
 */
public final class Manifest {

  public static transient volatile IpChange $ipChange;

  /**
   * 自定义权限名称
   */
  public static final class permission {

    //push
    public static final String PUSH_WRITE_PROVIDER = "com.telnenor.moon.permission.PUSH_WRITE_PROVIDER";
    public static transient volatile IpChange $ipChange = null;
    public static final String PROCESS_PUSH_MSG = "com.telnenor.moon.permission.PROCESS_PUSH_MSG";
    public static final String MIPUSH_RECEIVE = "com.telnenor.moon.permission.MIPUSH_RECEIVE";
    public static final String PUSH_PROVIDER = "com.telnenor.moon.permission.PUSH_PROVIDER";
  }
}
