/*
 * List adapter that turns ShareUIItemDO entries into share-board cells, each showing an icon and
 * platform name and carrying the item's click listener when it has one. It keeps the caller's list
 * reference instead of a copy, so later changes to that list show on the next refresh.
 */
package com.telnenor.moon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.model.ShareUIItemDO;

import java.util.ArrayList;
import java.util.List;

public class ShareAdpapter extends BaseAdapter{

	private List<ShareUIItemDO> shareItemList = new ArrayList<ShareUIItemDO>();

	public ShareAdpapter(List<ShareUIItemDO> shareItemList){
		this.shareItemList = shareItemList;
	}
	
	@Override
	public int getCount() {
		return shareItemList.size();
	}

	@Override
	public Object getItem(int i) {
		return shareItemList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every position reports id 0, so item ids cannot tell entries apart.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ShareUIItemDO item = shareItemList.get(i);
			
        // A fresh cell is inflated on every call and convertView is ignored.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(MoonApplication.context).inflate(R.layout.share_item, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.socialize_shareboard_image);
        
		int iconId = item.shareIcon;
		imageView.setImageResource(iconId);

        TextView textView = (TextView) layout.findViewById(R.id.socialize_shareboard_pltform_name);
		
		textView.setText(item.shareName);
		if(item.onClickListener != null){
			layout.setOnClickListener(item.onClickListener);
		}
		return layout;
	}

}
