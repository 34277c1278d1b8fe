/*
 * Shows a list of strings in a TextBanner, one TextView per item, inflated from the layout
 * resource given to the constructor. onCreateView inflates that layout, onBindViewData formats the
 * item into a string resource and records the bound index in mCurPosition, and getCurrentHotWord
 * reads the string at that recorded index. As in its base class, each method forwards to $ipChange
 * whenever that field is set.
 */
package com.telnenor.moon.features.newsearch.textbanner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class SimpleTextBannerAdapter extends BaseAdapter<String> {
  public static transient volatile IpChange $ipChange;

  /**
   * Layout inflated for every banner item view; its root view must be a TextView.
   */
  @LayoutRes
  private int mLayoutResId;

  public SimpleTextBannerAdapter(Context context, @LayoutRes int layoutResId, List<String> list) {
    super(context, list);
    this.mLayoutResId = layoutResId;
  }

  @Override
  public View onCreateView(@NonNull ViewGroup group) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (View)change.ipc$dispatch("onCreateView.(Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, group});
    } else {
      // With attachToRoot false the inflated view is returned unattached, while group still
      // supplies its layout params.
      return this.mInflater.inflate(this.mLayoutResId, group, false);
    }
  }

  /**
   * The bound view is cast to TextView, and the item string fills the format argument of the
   * string resource.
   */
  @Override
  public void onBindViewData(@NonNull View view, int position) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("onBindViewData.(Landroid/view/View;I)V", new Object[]{this, view, position});
    } else {
      ((TextView)view).setText(view.getContext().getString(R.string.nj, mData.get(position)));
      // Set only after setText succeeds, so if get(position) throws, mCurPosition keeps its
      // previous value.
      this.mCurPosition = position;
    }
  }

  /**
   * Reads the index written by the latest onBindViewData or getItem call; for example, after index
   * 2 of a three-item list is bound, it returns the third string.
   */
  public String getCurrentHotWord() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (String)change.ipc$dispatch("getCurrentHotWord.()Ljava/lang/String;", new Object[]{this});
    } else {
      // Returns null when mData no longer covers mCurPosition, for example after setData with a
      // shorter or empty list and before the banner rebinds.
      if (mData == null || this.mCurPosition < 0 || this.mCurPosition >= mData.size()) {
        return null;
      }
      return mData.get(this.mCurPosition);
    }
  }

  /**
   * Matches no method name, so it always throws InstantReloadException, as BaseAdapter.ipc$super
   * does.
   */
  public static Object ipc$super(SimpleTextBannerAdapter adapter, String methodName, Object... args) {
    try {
      methodName.hashCode();
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          methodName, Integer.valueOf(methodName.hashCode()),
          "com/telnenor/moon/features/newsearch/textbanner/adapter/SimpleTextBannerAdapter"));
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
