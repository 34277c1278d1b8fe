package com.telnenor.moon;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 首页 推荐商品 第一个位置
 * 区分是否显示引导蒙层
 */

public class HomeRecommendFirstPosition {

  /**
   * The fields below are plain mutable statics, shared process-wide without synchronization.
   */
  public static transient volatile IpChange $ipChange;

  //推荐商品第一个位置
  public static int position = 0;

  //是否显示蒙层 true代表显示蒙层
  public static boolean isShowGuide = true;
}
