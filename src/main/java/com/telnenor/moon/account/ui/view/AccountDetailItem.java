/*
 * Row view for an account detail screen that inflates a layout with a title, content, number,
 * picture and loading spinner, and fills them through setters. The picture and the spinner share
 * one slot: setImage shows the picture and hides the spinner, while showLoadding does the reverse.
 */
package com.telnenor.moon.account.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnenor.moon.R;

public class AccountDetailItem extends LinearLayout {

	/**
	 * Root of the inflated layout, where every setter looks up its child views, so init must run
	 * before any setter; each constructor calls it.
	 */
	private View mContentView;
		
	public AccountDetailItem(Context context) {
		super(context);
		init();
	}

	public AccountDetailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AccountDetailItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own layout params are not applied; addView
        // then attaches it with default params.
        mContentView = inflater.inflate(R.layout.account_detail_item_layout, null);
        addView(mContentView);
	}

	public void setTitle(String title){
		TextView titleView = (TextView) mContentView.findViewById(R.id.account_detail_title);
		titleView.setText(title);
	}

	public void setContent(String content){
		TextView contentView = (TextView) mContentView.findViewById(R.id.account_detail_content);
		contentView.setText(content);
	}

	public void setNumber(String number){
		TextView contentView = (TextView) mContentView.findViewById(R.id.account_detail_num);
		contentView.setText(number);
	}

	public void setImage(int resId){
		ImageView imageView = (ImageView) mContentView.findViewById(R.id.account_detail_pic);
		imageView.setImageResource(resId);
		imageView.setVisibility(VISIBLE);
		
		ProgressBar progressBar = (ProgressBar) mContentView.findViewById(R.id.account_loading);
		progressBar.setVisibility(View.GONE);
	}

	public void showLoadding(){
		ImageView imageView = (ImageView) mContentView.findViewById(R.id.account_detail_pic);
		imageView.setVisibility(View.GONE);
		
		ProgressBar progressBar = (ProgressBar) mContentView.findViewById(R.id.account_loading);
		progressBar.setVisibility(VISIBLE);
	}

}
