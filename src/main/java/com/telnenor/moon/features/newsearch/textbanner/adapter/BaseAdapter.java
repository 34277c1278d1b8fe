/*
 * Holds a generic item list for a TextBanner adapter, plus the context and a LayoutInflater built
 * from it for subclasses to inflate views. setData swaps the list and calls the inherited
 * notifyDataChange; getCount reports the list size; getItem returns one item and records its index
 * in mCurPosition. When the static $ipChange is set, each of these methods passes its signature
 * and arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.telnenor.moon.features.newsearch.textbanner.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.telnenor.moon.features.newsearch.textbanner.TextBanner;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public abstract class BaseAdapter<T> extends TextBanner.Adapter {
  public static transient volatile IpChange $ipChange;
  /**
   * Index of the item last read through getItem; SimpleTextBannerAdapter also sets it on bind.
   * Starts at 0.
   */
  public int mCurPosition;
  /**
   * May be null when the context-only constructor is used; getCount then reports 0, while getItem
   * throws.
   */
  public List<T> mData;
  public Context mContext;
  public LayoutInflater mInflater;

  public BaseAdapter(Context context, List<T> data) {
    this(context);
    this.mData = data;
  }

  /**
   * Leaves mData null until setData is called.
   */
  public BaseAdapter(Context context) {
    this.mContext = context;
    this.mInflater = LayoutInflater.from(this.mContext);
  }

  public void setData(List<T> data) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, data});
    } else {
      this.mData = data;
      this.notifyDataChange();
    }
  }

  /**
   * Precondition: 0 <= position < getCount(), or List.get throws. The index is saved before the
   * read, so an out-of-range call still changes mCurPosition.
   */
  public T getItem(int position) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (T) change.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, position});
    } else {
      this.mCurPosition = position;
      return this.mData.get(position);
    }
  }

  @Override
  public int getCount() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return ((Number)change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
    } else {
      return this.mData != null ? this.mData.size() : 0;
    }
  }

  /**
   * Matches no method name, so it always throws InstantReloadException with methodName and its
   * hash code, rethrown unchecked through rethrow$.
   */
  public static Object ipc$super(BaseAdapter adapter, String methodName, Object... args) {
    try {
      methodName.hashCode();
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          methodName, Integer.valueOf(methodName.hashCode()),
          "com/telnenor/moon/features/newsearch/textbanner/adapter/BaseAdapter"));
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * The generic cast lets any Throwable escape without a throws clause; the RuntimeException
   * return type only lets callers write throw rethrow$(...).
   */
  private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
