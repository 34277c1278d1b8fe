/*
 * Shows a list of preference types in a RecyclerView and lets the user toggle them on and off,
 * with at most three selected at once. setItemList copies the caller's items into mItemList.
 * Binding, click handling, counting and getUserSelectList all read that same list. Each bound row
 * carries its position as a view tag; a click flips that item's mSelected flag in place, restyles
 * the same holder, then passes the full current selection to the registered callback. When
 * $ipChange is set, each method hands its call to it instead of running its own body.
 */
package com.telnenor.moon.features.preference;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.moon.R;
import com.telnenor.moon.view.EtaoDraweeView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class UserPreferenceTypeAdapter extends RecyclerView.Adapter<UserPreferenceTypeAdapter.TypeViewHolder> {
    /**
     * When non-null, each method except the constructor passes its arguments to this object and
     * returns its result in place of running the rest of the method.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The item objects in this list are the caller's own objects, so selection flags changed here
     * are visible to anyone else holding them.
     */
    public List<UserPreferenceTypeItem> mItemList;
    public ITypeItemSelectCallBack mCallback;
    /**
     * Only enforced when adding a selection; deselecting a row is never blocked.
     */
    public static final int TYPE_MAX_SELECT_COUNT = 3;

    public UserPreferenceTypeAdapter() {
        mItemList = new ArrayList<>();
    }

    public void setTypeItemSelectCallBack(ITypeItemSelectCallBack callBack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTypeItemSelectCallBack.(Lcom/telnenor/moon/features/preference/UserPreferenceTypeAdapter$ITypeItemSelectCallBack;)V", new Object[]{this, callBack});
            return;
        }
        this.mCallback = callBack;
    }


    /**
     * Builds a new list on each call, in list order, holding the items whose mSelected is true;
     * the list is empty when nothing is selected.
     */
    public List<UserPreferenceTypeItem> getUserSelectList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("getUserSelectList.()Ljava/util/List;", new Object[]{this});
        }
        List<UserPreferenceTypeItem> selectItemList = new ArrayList<>();
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).mSelected) {
                selectItemList.add(mItemList.get(i));
            }
        }
        return selectItemList;
    }

    /**
     * Replaces the contents rather than the reference, so mItemList stays the same object; a null
     * argument throws from addAll. notifyDataSetChanged rebinds every row.
     */
    public void setItemList(List<UserPreferenceTypeItem> itemList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setItemList.(Ljava/util/List;)V", new Object[]{this, itemList});
            return;
        }
        mItemList.clear();
        mItemList.addAll(itemList);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TypeViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/telnenor/moon/features/preference/UserPreferenceTypeAdapter$TypeViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        // 将 XML 布局转换为 View
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dd, parent, false);
        // 返回一个新的 ViewHolder 对象
        TypeViewHolder viewHolder = new TypeViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onBindViewHolder.(Lcom/telnenor/moon/features/preference/UserPreferenceTypeAdapter$TypeViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // A position outside the list leaves the holder showing whatever it was last bound to.
        if (position < 0 || position >= mItemList.size()) {
            return;
        }
        final UserPreferenceTypeItem item = mItemList.get(position);
        holder.textView.setText(item.mTypeName);
        // The click handler reads this tag to find its item, so it has to be reset on every bind,
        // because holders are reused for other positions.
        holder.itemView.setTag(position);
        // Only the unselected image URL is loaded; the selected look comes from the colour filter
        // and the swapped background drawable.
        holder.mEtaoDraweeView.setAnyImageUrl(item.mUnSelectImgUrl);
        if (item.mSelected) {
            holder.imageView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ga));
            holder.mEtaoDraweeView.setColorFilter(Color.parseColor("#FF822E"));
            holder.textView.setTextColor(Color.parseColor("#FF822E"));
        } else {
            holder.imageView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.gb));
            holder.mEtaoDraweeView.setColorFilter(Color.parseColor("#666666"));
            holder.textView.setTextColor(Color.parseColor("#666666"));
        }
        // A new listener is attached on every bind, replacing the one left from the holder's
        // previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // 处理条目选择逻辑
                Object obj = view.getTag();
                if (obj != null && obj instanceof Integer) {
                    int index = (Integer) obj;
                    if (mItemList.get(index).mSelected) {
                        mItemList.get(index).mSelected = false;
                        holder.imageView.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.gb));
                        holder.mEtaoDraweeView.setColorFilter(Color.parseColor("#666666"));
                        holder.textView.setTextColor(Color.parseColor("#666666"));
                    } else {
                        // With three items already selected, tapping a fourth row returns here
                        // without changing any state or calling the callback. Tapping a selected
                        // row clears it and reports the remaining two.
                        if (!checkSelectTypeCount())
                            return;
                        else {
                            mItemList.get(index).mSelected = true;
                            holder.imageView.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.ga));
                            holder.mEtaoDraweeView.setColorFilter(Color.parseColor("#FF822E"));
                            holder.textView.setTextColor(Color.parseColor("#FF822E"));
                        }
                    }
                }
                // Reached after every toggle, and also when the tag is missing; the callback
                // always gets a freshly built selection list.
                if (mCallback != null) {
                    mCallback.typeItemSelectChange(getUserSelectList());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return mItemList.size();
    }

    /**
     * Scans every item on each call. With two items selected it returns true; with three it
     * returns false.
     */
    public boolean checkSelectTypeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("checkSelectTypeCount.()Z", new Object[]{this})).booleanValue();
        }
        int selectCount = 0;
        for (int i = 0; i < mItemList.size(); i++) {
            if (mItemList.get(i).mSelected) {
                selectCount++;
            }
        }
        if (selectCount >= TYPE_MAX_SELECT_COUNT) {
            return false;
        }
        return true;
    }

    /**
     * Always throws: the hash only goes into the InstantReloadException message, which reports
     * that no matching method was found.
     */
    public static Object ipc$super(UserPreferenceTypeAdapter adapter, String methodSignature, Object... args) {
        try {
            methodSignature.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/telnenor/moon/features/preference/UserPreferenceTypeAdapter"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The return type exists only so that callers can write throw rethrow$(...); the unchecked
        // cast to T lets a checked throwable pass without a throws clause.
        throw (T) thrown;
    }

    /**
     * Looks up the three row views once, when the holder is created, so binding and click handling
     * can reuse them.
     */
    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public EtaoDraweeView mEtaoDraweeView;
        public TextView textView;
        /**
         * Receives the background drawable that marks selection, while mEtaoDraweeView shows the
         * tinted image.
         */
        public EtaoDraweeView imageView;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.a_l);
            imageView = itemView.findViewById(R.id.a_k);
            mEtaoDraweeView = itemView.findViewById(R.id.a_i);
        }

        /**
         * Behaves like the outer class's ipc$super, but names the holder class in the message.
         */
        public static Object ipc$super(TypeViewHolder holder, String methodSignature, Object... args) {
            try {
                methodSignature.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/telnenor/moon/features/preference/UserPreferenceTypeAdapter$TypeViewHolder"));
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows any throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Called after each click the limit does not refuse, with the whole current selection rather
     * than only the item that changed.
     */
    public interface ITypeItemSelectCallBack {
        void typeItemSelectChange(List<UserPreferenceTypeItem> userSelectList);
    }
}
