/*
 * Hosts a rotating text banner of hot search words inside a horizontal-capable LinearLayout.
 * Construction runs initViews, which subclasses can override, to inflate and style the view.
 * setHotWordArray pulls the word strings into a new adapter, and getInputPlaceholder reads the
 * word currently on display. startAutoPlay does nothing until setHotWordArray has installed an
 * adapter with more than one item, so calls must come in that order.
 */
package com.telnenor.moon.features.newsearch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnenor.moon.R;
import com.telnenor.moon.features.newsearch.textbanner.TextBanner;
import com.telnenor.moon.features.newsearch.textbanner.adapter.SimpleTextBannerAdapter;
import com.telnenor.moon.features.search.network.SearchHotTagItem;

import java.util.ArrayList;
import java.util.List;

public class NewSearchInputPlaceholderView extends LinearLayout{
    /**
     * These fields are public so that subclasses which replace initViews can assign the banner
     * themselves.
     */
    public TextBanner mSearchInputTextBanner;
    public SimpleTextBannerAdapter mSimpleAdapter;

    public NewSearchInputPlaceholderView(Context context) {
        this(context,null);
    }

    public NewSearchInputPlaceholderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NewSearchInputPlaceholderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because an overridable method is called here, a subclass override runs before that
        // subclass's own constructor body and field initializers.
        initViews(context, attrs);
    }

    public void initViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.fv, this);
        mSearchInputTextBanner = findViewById(R.id.a6p);
        setBackgroundResource(R.drawable.cc);
        int padding = getResources().getDimensionPixelOffset(R.dimen.fb);
        int tbPadding = getResources().getDimensionPixelOffset(R.dimen.gd);
        setPadding(padding, tbPadding, padding, tbPadding);

        // The styled attribute decides whether the icon is shown; it is shown by default
        View pointView = findViewById(R.id.rz);
        // When attrs is null, as with the one-argument constructor, no attribute is read and the
        // icon keeps the visibility set in the layout.
        if (attrs != null) {
            TypedArray typedArray;
            typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.gj});
            // Index 0 refers to the single attribute in the array passed above.
            final boolean isShowIcon = typedArray.getBoolean(0, true);
            pointView.setVisibility(isShowIcon ? VISIBLE : GONE);
            // The TypedArray is returned to the framework once the one value has been read.
            typedArray.recycle();
        }
    }


    public void setHotWordArray(Context context, List<SearchHotTagItem> hotWords) {
        // A null or empty list returns early and keeps the previous adapter, so the banner goes on
        // showing the old words instead of clearing.
        if (hotWords == null || hotWords.size() ==0) {
            return;
        }
        List<String> hotWord = new ArrayList<>();
        for (int i = 0; i < hotWords.size(); i++) {
            hotWord.add(hotWords.get(i).getWord());
        }
        // Each call builds a new adapter and sets it on the banner, replacing the one used before.
        mSimpleAdapter = new SimpleTextBannerAdapter(context, R.layout.et, hotWord);
        mSearchInputTextBanner.setAdapter(mSimpleAdapter);
    }

    public String getInputPlaceholder() {
        // With no adapter installed this returns "" instead of null, so callers can pass it
        // straight on as a keyword.
        return mSimpleAdapter != null ? mSimpleAdapter.getCurrentHotWord() : "";
    }

    public void startAutoPlay() {
        // Rotation starts only when the adapter reports more than one item; with one or no words
        // the banner stays still.
        if (mSearchInputTextBanner != null && mSimpleAdapter != null && mSimpleAdapter.getCount() > 1) {
            mSearchInputTextBanner.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        // This does not check the adapter, so it can be called before any words are set.
        if (mSearchInputTextBanner != null) {
            mSearchInputTextBanner.stopAutoPlay();
        }
    }
}
