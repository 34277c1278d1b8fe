/*
 * Adds a scan icon and a search button to the base hot-word search placeholder, and one click
 * handler serves both. The base constructor calls the overridden initViews, which inflates this
 * variant's layout and wires the listeners. A scan click logs a track event and routes to the scan
 * page. A search click reads the banner's current hot word and opens search results with it.
 */
package com.telnenor.moon.features.newhomesearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnenor.moon.R;
import com.telnenor.moon.features.newsearch.NewSearchInputActivity;
import com.telnenor.moon.features.newsearch.NewSearchInputPlaceholderView;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.union.app.pagerouter.AppPageInfo;
import com.telnenor.union.app.pagerouter.MoonComponentManager;

public class NewHomeSearchInputPlaceholderView extends NewSearchInputPlaceholderView implements View.OnClickListener {

    private ImageView mScanView;
    private TextView mSearchBtn;

    public NewHomeSearchInputPlaceholderView(Context context) {
        this(context,null);
    }

    public NewHomeSearchInputPlaceholderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewHomeSearchInputPlaceholderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This fully replaces the base version and does not call super, so the base layout and the
     * icon-visibility attribute are skipped. It must still set mSearchInputTextBanner, because the
     * inherited hot-word and autoplay methods use it.
     */
    @Override
    public void initViews(@NonNull Context context, @Nullable AttributeSet attrs) {
       inflate(context, R.layout.fs, this);
        mSearchInputTextBanner = findViewById(R.id.a6p);
        mScanView = findViewById(R.id.po);
        mScanView.setOnClickListener(this);
        mSearchBtn = findViewById(R.id.pp);
        mSearchBtn.setOnClickListener(this);
        setBackgroundResource(R.drawable.cc);
        int padding = getResources().getDimensionPixelOffset(R.dimen.fb);
        int tbPadding = getResources().getDimensionPixelOffset(R.dimen.g0);
        setPadding(padding, tbPadding, tbPadding, tbPadding);
    }

    @Override
    public void onClick(View v) {
        // Both wired views share this listener, so the view id picks the action; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.po:
                UTHelper.HomePage.clickScanBtnTrack();
                MoonComponentManager.getInstance().getPageRouter().gotoPage(AppPageInfo.PAGE_SCAN);
                break;
            case R.id.pp:
                // This is an empty string when no non-empty hot-word list was ever set, so the
                // search still opens, with an empty keyword.
                String keyword = getInputPlaceholder();
                UTHelper.HomePage.clickSearchBtnTrack(keyword);
                // The same word is passed as both keyword arguments, and the remaining arguments
                // are fixed for the home page entry point.
                NewSearchInputActivity.jumpNewSearchResult(keyword, keyword, "home_search", "HomeSearch", true, "", "common", null, null);
                break;
            default:
                break;
        }
    }
}
