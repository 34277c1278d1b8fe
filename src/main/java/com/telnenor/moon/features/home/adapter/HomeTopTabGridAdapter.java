/*
 * Backs a grid of category tabs, each drawn with an icon and a title whose image and text color
 * follow the item's isSelected flag. submitList replaces the whole list, and selectedPosition
 * moves the selection by flipping flags and rebinding only the changed rows. A row click only
 * reports its position; it does not select anything by itself.
 */
package com.telnenor.moon.features.home.adapter;

import telnenor.com.unwimage.UNWImageView;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.base.fragment.base.tabcontent.model.MultiTabCateItemVo;
import com.telnenor.moon.R;

import java.util.ArrayList;
import java.util.List;

public class HomeTopTabGridAdapter extends RecyclerView.Adapter<HomeTopTabGridAdapter.VH> {
    /**
     * Holds the last index accepted by selectedPosition; it starts at 0 and submitList does not
     * reset it, so a call with that same index returns before any flag changes.
     */
    private int currentPosition = 0;
    private List<MultiTabCateItemVo> mTabItemList = new ArrayList<>();
    public OnItemClickListener onItemClickListener;

    public void submitList(List<MultiTabCateItemVo> list) {
        mTabItemList.clear();
        mTabItemList.addAll(list);
        notifyDataSetChanged();
    }

    public void selectedPosition(int position) {
        if (position == currentPosition){
            return;
        }
        // Out-of-range indices are ignored and currentPosition keeps its old value; on an empty
        // list every index is out of range.
        if (position < 0 || position >= getItemCount()) return;

        // Every other row with isSelected set is cleared and rebound, so at most one tab stays
        // selected even if the submitted list marked several.
        for (int i = 0; i < mTabItemList.size(); i++) {
            if (position == i) {
                mTabItemList.get(position).isSelected = true;
                notifyItemChanged(position);
            } else {
                if (mTabItemList.get(i).isSelected) {
                    mTabItemList.get(i).isSelected = false;
                    notifyItemChanged(i);
                }
            }
        }
        currentPosition = position;

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.eb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bindView(mTabItemList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position captured at bind time; the listener decides whether to
                    // call selectedPosition.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTabItemList.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private TextView tvTabName;
        private UNWImageView unwIcon;
        public VH(@NonNull View itemView) {
            super(itemView);
            unwIcon = itemView.findViewById(R.id.a9s);
            tvTabName = itemView.findViewById(R.id.a5j);
        }

        public void bindView(MultiTabCateItemVo data) {
            unwIcon.setAnyImageUrl(data.isSelected ? data.selectIcon : data.unSelectIcon);
            // Color.parseColor throws IllegalArgumentException if the chosen color string is not a
            // color it can parse.
            tvTabName.setTextColor(Color.parseColor(data.isSelected ? data.textSelectedColor : data.textUnSelectedColor));
            tvTabName.setText(data.title);
        }
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        onItemClickListener = onItemClick;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
