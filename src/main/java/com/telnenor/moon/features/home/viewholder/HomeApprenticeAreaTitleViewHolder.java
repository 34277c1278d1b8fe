/*
 * Supplies a list-page view holder whose view is inflated from a layout resource and whose bind
 * step does nothing locally. Each method first checks the static $ipChange field and, when it is
 * set, hands the call and its arguments to that object instead.
 */
package com.telnenor.moon.features.home.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnenor.moon.R;
import com.alimamaunion.common.listpage.CommonBaseItem;
import com.alimamaunion.common.listpage.CommonBaseViewHolder;
import com.android.alibaba.ip.runtime.IpChange;

public class HomeApprenticeAreaTitleViewHolder implements CommonBaseViewHolder<CommonBaseItem> {
  /**
   * Null unless a replacement is installed. Each call reads it once into a local, so the check and
   * the dispatch use the same object.
   */
  public static transient volatile IpChange $ipChange;

  @Override
  public View createView(LayoutInflater inflater, ViewGroup parent) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (View)
          ipChange.ipc$dispatch(
              "createView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Landroid/view/View;",
              new Object[] {this, inflater, parent});
    }

    // Passing false gives the view the parent's layout params without attaching it to the parent.
    return inflater.inflate(R.layout.dl, parent, false);
  }

  @Override
  public void onBindViewHolder(int position, CommonBaseItem item) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // The position is boxed to fit the Object[] argument list.
      ipChange.ipc$dispatch(
          "onBindViewHolder.(ILcom/alimamaunion/common/listpage/CommonBaseItem;)V",
          new Object[] {this, new Integer(position), item});
    }
  }
}
