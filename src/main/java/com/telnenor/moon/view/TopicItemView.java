/*
 * Builds a clickable, focusable topic card from the topic_item layout, with an icon, a main
 * picture, a content text and a ratio text. Each setter passes its value to one child view. The
 * main picture is loaded from a URL through TaoImageLoader, which shows one loading drawable both
 * as the placeholder and on error.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.image.TaoImageLoader;

public class TopicItemView extends LinearLayout  {
    private LinearLayout mRootLayout;
    private View mContentView;

    private ImageView mIconImageView;
    private ImageView mMainImageView;

    private TextView mContentTextView;
    private TextView mRatioTextView;

    public TopicItemView(Context context) {
        super(context);
        init();
    }

    public TopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The card itself is the root, so the background setters style the whole card.
        mRootLayout = this;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, which is why explicit width and height params
        // are passed to addView on the next line.
        mContentView = inflater.inflate(R.layout.topic_item, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(mContentView, layoutParams);

        // All four views are looked up inside the inflated layout; the setters rely on these ids
        // being present there.
        mIconImageView = (ImageView) mContentView.findViewById(R.id.topic_icon_iv);
        mMainImageView = (ImageView) mContentView.findViewById(R.id.topic_main_pic_iv);
        mContentTextView = (TextView) mContentView.findViewById(R.id.topic_content_tv);
        mRatioTextView = (TextView) mContentView.findViewById(R.id.topic_ratio_tv);

        // Making the card clickable and focusable lets it take taps and focus as one item, rather
        // than only through its children.
        setClickable(true);
        setFocusable(true);
    }

    private void loadImg(ImageView pictureIv, String url) {
        // An empty or null URL starts no load, so the ImageView keeps whatever image it was
        // showing before.
        if (!TextUtils.isEmpty(url)) {
            TaoImageLoader.load(url)
                    .placeholder(R.drawable.img_loading_bg)
                    .error(R.drawable.img_loading_bg)
                    .into(pictureIv);
        }
    }

    public void setBackGround(int resource) {
        mRootLayout.setBackgroundResource(resource);
    }

    public void setBackGroundColor(int color) {
        mRootLayout.setBackgroundColor(color);
    }

    /**
     * Takes a drawable resource id, while the main image takes a URL.
     */
    public void setIcon(int resource) {
        mIconImageView.setImageResource(resource);
    }

    public void setContent(String content) {
        mContentTextView.setText(content);
    }

    public void setRatioString(String ratio) {
        mRatioTextView.setText(ratio);
    }

    public void setMainImage(String url) {
        loadImg(mMainImageView, url);
    }
}
