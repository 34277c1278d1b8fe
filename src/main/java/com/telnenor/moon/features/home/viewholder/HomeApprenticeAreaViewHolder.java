/*
 * Extends the shared home item holder without changing its view: createView defers to the
 * superclass unless $ipChange is set, in which case the call is dispatched there. ipc$super lets
 * that dispatcher reach the superclass createView by signature, routed through the private
 * super$createView bridge.
 */
package com.telnenor.moon.features.home.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class HomeApprenticeAreaViewHolder extends HomeCommonItemViewHolder {
  public static transient volatile IpChange $ipChange;

  @Override
  public View createView(LayoutInflater inflater, ViewGroup parent) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (View) ipChange.ipc$dispatch("createView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[] { this, inflater, parent });
    }
    return super.createView(inflater, parent);
  }

  // Routes hot-reload super calls by method signature to the matching super accessor.
  public static Object ipc$super(HomeApprenticeAreaViewHolder holder, String signature, Object... args) {
    try {
      // Only one signature is handled, and it is matched by hash code alone; any other string
      // fails with InstantReloadException naming the signature, its hash and the class.
      if (signature.hashCode() != 45939611) {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            signature, Integer.valueOf(signature.hashCode()),
            "com/telnenor/moon/features/home/viewholder/HomeApprenticeAreaViewHolder"));
      }
      // Arguments are cast by position, so args must hold a LayoutInflater then a ViewGroup, or a
      // ClassCastException is raised.
      return holder.super$createView((LayoutInflater) args[0], (ViewGroup) args[1]);
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * The unchecked generic cast lets any Throwable, checked ones included, leave unwrapped. It
   * never returns; the return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * The static ipc$super cannot call super.createView on another instance, so this bridge does it.
   */
  private View super$createView(LayoutInflater inflater, ViewGroup parent) {
    return super.createView(inflater, parent);
  }
}
