/*
 * Shows a list of favorites entries, each rendered from a remote template by a UNWDinamicXEngine
 * into a FrameLayout, and lets a tap toggle an entry's checked state within its group's capacity.
 * The constructor fixes the template descriptor once. Each bind creates an engine, sends it the
 * item wrapped as {"fields": item}, and puts the rendered view into the holder's container. The
 * bind stores the position as a tag, which the click listener reads back to find and update the
 * model and then rebind that row. When the static $ipChange is non-null, every method forwards to
 * it and skips its own body.
 */
package com.telnenor.moon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.R;
import com.telnenor.moon.config.model.SelectFavoritesDxTemplateModel;
import com.telnenor.moon.favoritesmodel.SelectFavoritesDataModel;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.IDXEnginePresenter;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.UNWDinamicXEngine;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class FavoritesItemAdapter extends RecyclerView.Adapter<FavoritesItemAdapter.FavoritesItemViewHolder> {
    /**
     * Shared by all adapters; when set, each method below hands its call to ipc$dispatch with a
     * signature string and returns that result instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Built only in the constructor, so later changes to SelectFavoritesDxTemplateModel's static
     * fields do not reach an existing adapter.
     */
    private String templateJsonData;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so setData and the click toggles change the caller's list
     * too.
     */
    public List<SelectFavoritesDataModel> favoritesItemList;
    /**
     * Replaced on every bind; only the engine from the latest bind stays referenced here.
     */
    private UNWDinamicXEngine mUNWDinamicXEngine;

    public FavoritesItemAdapter(Context context, List<SelectFavoritesDataModel> list) {
        inflater = LayoutInflater.from(context);
        favoritesItemList = list;

        JSONObject json = new JSONObject();
        json.put("name", SelectFavoritesDxTemplateModel.name);
        json.put("url", SelectFavoritesDxTemplateModel.url);
        json.put("version", SelectFavoritesDxTemplateModel.version);
        templateJsonData = JSON.toJSONString(json);
    }

    public void setData(List<SelectFavoritesDataModel> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            // Clears and refills in place, so the caller's list object keeps being the backing
            // list.
            favoritesItemList.clear();
            favoritesItemList.addAll(list);
        }
    }

    @Override
    public int getItemViewType(int i) {
        IpChange ipChange = $ipChange;
        // Returns the position itself, so every row has its own view type and holders are not
        // shared between positions.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? i : ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, Integer.valueOf(i)})).intValue();
    }

    @NonNull
    @Override
    public FavoritesItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (FavoritesItemViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/telnenor/moon/adapter/FavoritesItemAdapter$FavoritesItemViewHolder;", new Object[]{this, viewGroup, Integer.valueOf(i)});
        }
        // Inflated without attaching, because RecyclerView attaches the holder's view itself.
        View itemView = inflater.inflate(R.layout.h9, viewGroup, false);
        return new FavoritesItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoritesItemViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onBindViewHolder.(Lcom/telnenor/moon/adapter/FavoritesItemAdapter$FavoritesItemViewHolder;I)V", new Object[]{this, holder, Integer.valueOf(position)});
            return;
        }
        // A recycled holder still holds the previous row's rendered view, which must go before the
        // new one is added.
        holder.favoritesItem.removeAllViews();

        // The callback closes over this holder, so a render lands in whichever row the holder is
        // bound to when it succeeds.
        mUNWDinamicXEngine = new UNWDinamicXEngine(inflater.getContext(), "common_biz", new IDXEnginePresenter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void renderSuccess(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("renderSuccess.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                holder.favoritesItem.addView(view);
            }

            @Override
            public void renderFailed(String s) {
                IpChange ipChange2 = $ipChange;
                // Without a patch set, a failed render does nothing and the container stays empty.
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    return;
                }
                ipChange2.ipc$dispatch("renderFailed.(Ljava/lang/String;)V", new Object[]{this, s});
            }
        });
        JSONObject json = new JSONObject();
        SelectFavoritesDataModel item = favoritesItemList.get(position);
        // fastjson serializes the model into the payload, which the template reads under the
        // "fields" key.
        json.put("fields", item);
        String jsonData = json.toJSONString();

        mUNWDinamicXEngine.render(new DXEngineDataModel(templateJsonData, jsonData));
        // The click listener reads this Integer back as the list index, so a tap only works after
        // the holder has been bound.
        holder.favoritesItem.setTag(position);
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? favoritesItemList.size() : ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }

    /**
     * Always throws: the try builds an InstantReloadException naming the requested method and its
     * hash, and the catch rethrows it unchecked.
     */
    public static Object ipc$super(FavoritesItemAdapter adapter, String s, Object... os) {
        try {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/telnenor/moon/adapter/FavoritesItemAdapter"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets any throwable, checked or not, leave the method without a throws
        // clause.
        throw (T) thrown;
    }

    /**
     * An inner class, so its listener can read favoritesItemList and call the adapter's
     * notifyItemChanged.
     */
    public class FavoritesItemViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public FrameLayout favoritesItem;

        public FavoritesItemViewHolder(@NonNull View view) {
            super(view);
            favoritesItem = view.findViewById(R.id.mz);

            favoritesItem.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    SelectFavoritesDataModel dataModel = favoritesItemList.get((Integer) view.getTag());
                    // Unchecks a checked item; otherwise checks it if the group still fits, e.g.
                    // itemNum 8, addNum 2, max 10 gives 10 <= 10 and checks. With addNum 3 it
                    // gives 11 > 10 and 8 < 10, so the "capacity not enough" toast shows; with
                    // itemNum 10 the "favorites full" toast shows. A null checked value counts as
                    // unchecked.
                    if (TextUtils.equals(dataModel.getChecked(),"true")) {
                        dataModel.setChecked("false");
                    } else if (dataModel.getItemNum() + dataModel.getAddNum() <= dataModel.getMaxItemNumPerGroup()) {
                        dataModel.setChecked("true");
                    } else if (dataModel.getItemNum() >= dataModel.getMaxItemNumPerGroup()) {
                        ToastUtil.toast(itemView.getContext(), "收藏夹已满，无法选择");
                    } else {
                        ToastUtil.toast(itemView.getContext(), "收藏夹容量不足，无法选择");
                    }
                    // Runs on every tap, toast cases included, so the row is rebound and
                    // re-rendered from the model.
                    notifyItemChanged((Integer) view.getTag());
                }
            });
        }

        /**
         * Same as the outer ipc$super, but throws directly without the rethrow helper.
         */
        public static Object ipc$super(FavoritesItemViewHolder holder, String s, Object... os) {
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/telnenor/moon/adapter/FavoritesItemAdapter$FavoritesItemViewHolder"));
        }
    }
}
