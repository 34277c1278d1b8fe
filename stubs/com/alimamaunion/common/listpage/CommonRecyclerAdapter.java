/* Stand-in for the maker's list-page module: a RecyclerView adapter over CommonItemInfo rows;
 * each view type's holder class makes and binds its views. */
package com.alimamaunion.common.listpage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommonRecyclerAdapter extends RecyclerView.Adapter<CommonRecyclerAdapter.Holder> {
    protected final List<CommonItemInfo> mCommonItemInfos = new ArrayList<>();

    public void setData(List<CommonItemInfo> infos) {
        mCommonItemInfos.clear();
        if (infos != null) {
            mCommonItemInfos.addAll(infos);
        }
        notifyDataSetChanged();
    }

    public List<CommonItemInfo> getData() {
        return mCommonItemInfos;
    }

    @Override
    public int getItemCount() {
        return mCommonItemInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mCommonItemInfos.get(position).viewType;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommonItemInfo info = CommonItemInfo.findItemInfo(viewType);
        CommonBaseViewHolder<?> binder = null;
        if (info != null && info.viewHolderClass != null) {
            try {
                binder = info.viewHolderClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make view holder " + info.viewHolderClass, e);
            }
        }
        View view = binder == null ? new View(parent.getContext())
                : binder.createView(LayoutInflater.from(parent.getContext()), parent);
        return new Holder(view, binder);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (holder.binder != null) {
            ((CommonBaseViewHolder) holder.binder).onBindViewHolder(position, mCommonItemInfos.get(position).commonBaseItem);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final CommonBaseViewHolder<?> binder;

        Holder(View itemView, CommonBaseViewHolder<?> binder) {
            super(itemView);
            this.binder = binder;
        }
    }
}
