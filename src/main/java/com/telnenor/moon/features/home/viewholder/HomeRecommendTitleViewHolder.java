/*
 * Renders a single title row for the home recommendation list. createView inflates the layout and
 * keeps the title view and the inflater's context. onBindViewHolder picks one of two string
 * resources for the title based on the personal recommendation setting, and ignores its position
 * and item arguments. When $ipChange is set, both methods dispatch through it instead.
 */
package com.telnenor.moon.features.home.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.service.BeanContext;
import com.alimamaunion.common.listpage.CommonBaseItem;
import com.alimamaunion.common.listpage.CommonBaseViewHolder;
import com.android.alibaba.ip.runtime.IpChange;

public class HomeRecommendTitleViewHolder implements CommonBaseViewHolder<CommonBaseItem> {
    public static transient volatile IpChange $ipChange;
    public Context mContext;
    public TextView mTitleTextView;

    @Override // com.alimamaunion.common.listpage.CommonBaseViewHolder
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("createView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, layoutInflater, viewGroup});
        }
        View inflate = layoutInflater.inflate(R.layout.dt, viewGroup, false);
        this.mTitleTextView = (TextView) inflate.findViewById(R.id.pl);
        this.mContext = layoutInflater.getContext();
        return inflate;
    }

    @Override
    public void onBindViewHolder(int i, CommonBaseItem commonBaseItem) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(ILcom/alimamaunion/common/listpage/CommonBaseItem;)V", new Object[]{this, Integer.valueOf(i), commonBaseItem});
        } else if (this.mTitleTextView != null && this.mContext != null) {
            // The setting is read from SettingManager on every bind rather than cached, so
            // rebinding the row after the setting changes switches the title between the two
            // strings.
            if (BeanContext.get(SettingManager.class).isPersonalRecommendCheck()) {
                this.mTitleTextView.setText(this.mContext.getResources().getString(R.string.ni));
            } else {
                this.mTitleTextView.setText(this.mContext.getResources().getString(R.string.ng));
            }
        }
    }
}
