/*
 * Builds a list row by inflating the spread_item layout into this LinearLayout and caching its
 * title, icon and "new" badge views. Each constructor calls init, and the setters then change the
 * cached children or this view's own background.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.image.TaoImageLoader;

public class SpreadItemView extends LinearLayout {

    private LinearLayout mRootLayout;
    private View mContentView;

    private ImageView mIconImageView;
    private ImageView mNewImageView;
    private TextView mTitleTextView;

    public SpreadItemView(Context context) {
        super(context);
        init();
    }

    public SpreadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpreadItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mRootLayout = this;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent discards the layout parameters of the XML root. The
        // explicit full-width, wrap-height parameters passed to addView replace them.
        mContentView = inflater.inflate(R.layout.spread_item, null);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mRootLayout.addView(mContentView, param);

        mTitleTextView = (TextView) mContentView.findViewById(R.id.spread_title);
        mIconImageView = (ImageView) mContentView.findViewById(R.id.spread_icon);
        mNewImageView = (ImageView) mContentView.findViewById(R.id.spread_new);
    }

    /**
     * The background is set on this outer view, behind the inflated content.
     */
    public void setBackGround(int resoureId) {
        mRootLayout.setBackgroundResource(resoureId);
    }

    public void setBackGroundColor(int color) {
        mRootLayout.setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    public void setIcon(int resId) {
        mIconImageView.setImageResource(resId);
    }

    /**
     * A null or empty URL leaves the current icon unchanged. Otherwise the loading background
     * shows while the image loads, and again if loading fails.
     */
    public void setIcon(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            TaoImageLoader.load(iconUrl).placeholder(R.drawable.img_loading_bg).error(R.drawable.img_loading_bg).into(mIconImageView);
        }
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(int strId) {
        mTitleTextView.setText(strId);
    }

    public String getTitle() {
        return mTitleTextView.getText().toString();
    }

    /**
     * Hiding uses GONE, so the badge takes no space in the row.
     */
    public void setNewIconVisible(boolean isVisiable) {
        mNewImageView.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }
}
