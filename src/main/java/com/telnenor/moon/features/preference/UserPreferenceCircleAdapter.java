/*
 * Backs a RecyclerView of named circles, each a UserPreferenceCircleItem, and lets the user pick
 * one. setItemList copies items into mItemList; onBindViewHolder styles each row from its item's
 * mSelected flag and stores the row position as the item view's tag. A click reads that tag,
 * clears every flag through resetSelectType, marks the clicked item and restyles its row, then
 * hands getUserSelectList to the callback set by setTypeItemSelectCallBack. Each method forwards
 * to $ipChange whenever it is set.
 */
package com.telnenor.moon.features.preference;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.moon.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.List;

public class UserPreferenceCircleAdapter extends RecyclerView.Adapter<UserPreferenceCircleAdapter.CircleViewHolder> {
  public static transient volatile IpChange $ipChange;
  public static final int CIRCLE_MAX_SELECT_COUNT = 1;
  /**
   * Null until setTypeItemSelectCallBack is called; clicks notify it only when it is set.
   */
  public ICircleItemSelectCallBack mCallback;
  /**
   * The list object belongs to the adapter: setItemList copies elements into it, so later changes
   * to the caller's list don't show until setItemList runs again.
   */
  public List<UserPreferenceCircleItem> mItemList = new ArrayList();
  /**
   * Null until the first onCreateViewHolder call, and binding reads it.
   */
  private View mView;

  /**
   * Receives a fresh list of selected items after each row click, including clicks whose tag is
   * not an Integer.
   */
  public interface ICircleItemSelectCallBack {
    void circleItemSelectChange(List<UserPreferenceCircleItem> selectedItems);
  }

  /**
   * Caches the row's TextView; this constructor does not assign imageView.
   */
  public static class CircleViewHolder extends RecyclerView.ViewHolder {
    public static transient volatile IpChange $ipChange;
    public ImageView imageView;
    public TextView textView;

    public CircleViewHolder(View view) {
      super(view);
      this.textView = (TextView)view.findViewById(R.id.a_e);
    }

    public static Object ipc$super(CircleViewHolder holder, String methodName, Object... args) {
      try {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()),
            "com/telnenor/moon/features/preference/UserPreferenceCircleAdapter$CircleViewHolder"));
      } catch (Throwable thrown) {
        throw rethrow$(thrown);
      }
    }

    private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
      throw (E) thrown;
    }
  }

  /**
   * Replaces any earlier callback; null stops click notifications.
   */
  public void setTypeItemSelectCallBack(ICircleItemSelectCallBack callback) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("setTypeItemSelectCallBack.(Lcom/telnenor/moon/features/preference/UserPreferenceCircleAdapter$ICircleItemSelectCallBack;)V", new Object[]{this, callback});
    } else {
      this.mCallback = callback;
    }
  }

  @NonNull
  @Override
  public CircleViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (CircleViewHolder)change.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/telnenor/moon/features/preference/UserPreferenceCircleAdapter$CircleViewHolder;", new Object[]{this, group, viewType});
    } else {
      // mView keeps the most recently inflated item view. Binding later uses its context for
      // drawables.
      this.mView = LayoutInflater.from(group.getContext()).inflate(R.layout.dc, group, false);
      return new CircleViewHolder(this.mView);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull final CircleViewHolder holder, int position) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("onBindViewHolder.(Lcom/telnenor/moon/features/preference/UserPreferenceCircleAdapter$CircleViewHolder;I)V", new Object[]{this, holder, position});
    } else if (position >= 0 && position < this.mItemList.size()) {
      UserPreferenceCircleItem item = this.mItemList.get(position);
      holder.textView.setText(item.mCircleName);
      // The tag carries the bind-time position into the click listener and is reset on every
      // rebind, so a recycled view points at its current item.
      holder.itemView.setTag(position);
      // Selected and unselected rows differ only in text color and background drawable.
      if (item.mSelected) {
        holder.textView.setTextColor(Color.parseColor("#FE4800"));
        holder.textView.setBackground(ContextCompat.getDrawable(this.mView.getContext(), R.drawable.gc));
      } else {
        holder.textView.setTextColor(Color.parseColor("#4B4B4B"));
        holder.textView.setBackground(ContextCompat.getDrawable(this.mView.getContext(), R.drawable.gd));
      }
      // A new listener is set on every bind and replaces the one from the previous bind.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onClick(View view) {
          IpChange clickChange = $ipChange;
          if (clickChange != null && clickChange instanceof IpChange) {
            clickChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
          }
          // Any tag that is not an Integer skips the selection change, but the callback below
          // still runs.
          Object tag = view.getTag();
          if (tag != null && tag instanceof Integer) {
            UserPreferenceCircleItem clickedItem = UserPreferenceCircleAdapter.this.mItemList.get(((Integer)tag).intValue());
            // Only one circle may be selected at a time: clear the others first
            UserPreferenceCircleAdapter.this.resetSelectType(holder);
            // resetSelectType has already cleared every flag, so clicking row 2 while row 0 was
            // selected leaves only row 2 with mSelected true.
            UserPreferenceCircleAdapter.this.mItemList.get(((Integer)tag).intValue()).mSelected = true;
            // The clicked row is restyled here at once; the notifyDataSetChanged in
            // resetSelectType also asks for a rebind, which draws the same style from mSelected.
            holder.textView.setTextColor(Color.parseColor("#FE4800"));
            holder.textView.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.gc));
          }
          if (UserPreferenceCircleAdapter.this.mCallback != null) {
            UserPreferenceCircleAdapter.this.mCallback.circleItemSelectChange(UserPreferenceCircleAdapter.this.getUserSelectList());
          }
        }
      });
      // Tags the row view for exposure tracking with the default UT tracker under
      // Page_Preference_dialog, on every bind.
      UTAnalytics.getInstance().getDefaultTracker().setExposureTag(holder.itemView, "Page_Preference_dialog", "0", null);
    }
  }

  @Override
  public int getItemCount() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return ((Number)change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    } else {
      return this.mItemList.size();
    }
  }

  /**
   * Clears mSelected on every item, then calls notifyDataSetChanged so bound rows are redrawn
   * unselected.
   */
  public void resetSelectType(CircleViewHolder holder) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("resetSelectType.(Lcom/telnenor/moon/features/preference/UserPreferenceCircleAdapter$CircleViewHolder;)V", new Object[]{this, holder});
    } else {
      for(int i = 0; i < this.mItemList.size(); ++i) {
        if (this.mItemList.get(i).mSelected) {
          this.mItemList.get(i).mSelected = false;
        }
      }
      this.notifyDataSetChanged();
    }
  }

  /**
   * Builds a new list on each call, holding the selected items in list order; after a click that
   * is only the clicked item, but items passed in already selected through setItemList are
   * included too.
   */
  public List<UserPreferenceCircleItem> getUserSelectList() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      return (List)change.ipc$dispatch("getUserSelectList.()Ljava/util/List;", new Object[]{this});
    } else {
      ArrayList selectedList = new ArrayList();
      for(int i = 0; i < this.mItemList.size(); ++i) {
        if (this.mItemList.get(i).mSelected) {
          selectedList.add(this.mItemList.get(i));
        }
      }
      return selectedList;
    }
  }

  /**
   * Precondition: list is non-null, since addAll(null) throws. The elements are the caller's
   * objects, so selection flags changed here show on those objects too.
   */
  public void setItemList(List<UserPreferenceCircleItem> list) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("setItemList.(Ljava/util/List;)V", new Object[]{this, list});
    } else {
      this.mItemList.clear();
      this.mItemList.addAll(list);
      this.notifyDataSetChanged();
    }
  }

  /**
   * Matches no method name, so it always throws InstantReloadException.
   */
  public static Object ipc$super(UserPreferenceCircleAdapter adapter, String methodName, Object... args) {
    try {
      methodName.hashCode();
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          methodName, Integer.valueOf(methodName.hashCode()),
          "com/telnenor/moon/features/preference/UserPreferenceCircleAdapter"));
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  private static <E extends Throwable> RuntimeException rethrow$(Throwable thrown) throws E {
    throw (E) thrown;
  }
}
