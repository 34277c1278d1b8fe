/*
 * When the guess-you-like list is not empty, position 0 is the guess block and the suggestion at
 * position p is mData[p - 1]; otherwise positions map directly onto mData. getItemCount,
 * getItemViewType and onBindViewHolder all apply this same offset, so they must change together.
 * Suggestion rows are plain TextViews and the guess block is a title over a FlowLayout, all built
 * in code. The setters only change the stored lists, so the screen shows a change only after the
 * caller notifies the adapter.
 */
package com.telnenor.moon.features.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.moon.R;
import com.telnenor.moon.features.newsearch.SearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Live suggestions for the typed keyword, one row per suggestion with the keyword highlighted.
 * When guess-you-like words are set, a block with their title and word tags comes first. Clicks
 * report the word, its search type and its index within its own list.
 */
public class SearchRealTimeSuggestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GUESS_LIKE = 0;
    private static final int TYPE_SUGGEST = 1;
    /**
     * This type is what every guess-you-like tag reports, whatever its word is.
     */
    private static final String GUESS_LIKE_TYPE = "common";

    public interface OnItemClickListener {
        void onItemClick(String word, String type, int position);
    }

    private final Context mContext;
    private final List<SearchItem> mData = new ArrayList<SearchItem>();
    private final List<String> mGuessLikeList = new ArrayList<String>();
    private String mGuessLikeTitle;
    private String mSearchKey;
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mOnGuessLikeClickListener;

    public SearchRealTimeSuggestAdapter(Context context) {
        mContext = context;
    }

    /**
     * Receives clicks on suggestion rows only; guess-you-like tags use their own listener.
     */
    public void setOnItemClickLitener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnGuessLikeClickListener(OnItemClickListener listener) {
        mOnGuessLikeClickListener = listener;
    }

    public void setData(List<SearchItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    /**
     * The block is shown only when words is not empty, so a title given with null or empty words
     * shows nothing.
     */
    public void setGuessYouLikeList(List<String> words, String title) {
        mGuessLikeList.clear();
        if (words != null) {
            mGuessLikeList.addAll(words);
        }
        mGuessLikeTitle = title;
    }

    public void clearGuessYouLike() {
        mGuessLikeList.clear();
        mGuessLikeTitle = null;
    }

    private boolean hasGuessLike() {
        return !mGuessLikeList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Five suggestions with guess words present give 6 items, and the block takes position 0.
        return mData.size() + (hasGuessLike() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasGuessLike() && position == 0 ? TYPE_GUESS_LIKE : TYPE_SUGGEST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same 12dp is used for the block's padding, for the gap under the word tags and for
        // the row's top and bottom padding.
        int padding = dp(12);
        if (viewType == TYPE_GUESS_LIKE) {
            LinearLayout block = new LinearLayout(mContext);
            block.setOrientation(LinearLayout.VERTICAL);
            block.setPadding(padding, padding, padding, 0);
            block.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(mContext);
            title.setTextColor(mContext.getResources().getColor(R.color.text_secondary));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setPadding(0, 0, 0, dp(8));
            block.addView(title);
            FlowLayout words = new FlowLayout(mContext);
            words.setPadding(0, 0, 0, padding);
            block.addView(words);
            return new GuessLikeHolder(block, title, words);
        }
        TextView row = new TextView(mContext);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(dp(16), padding, dp(16), padding);
        row.setSingleLine(true);
        row.setEllipsize(TextUtils.TruncateAt.END);
        row.setTextColor(mContext.getResources().getColor(R.color.text_primary));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new SuggestHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GuessLikeHolder) {
            bindGuessLike((GuessLikeHolder) holder);
            return;
        }
        // The index leaves out the guess block, so with the block present position 3 binds
        // mData[2] and a click on it reports 2.
        final int index = position - (hasGuessLike() ? 1 : 0);
        final SearchItem item = mData.get(index);
        TextView row = (TextView) holder.itemView;
        row.setText(highlight(item.word));
        // Holders are reused, so each bind sets a new listener that captures this row's item and
        // index.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item.word, item.type, index);
                }
            }
        });
    }

    private void bindGuessLike(GuessLikeHolder holder) {
        holder.title.setText(mGuessLikeTitle);
        // A null or empty title hides the title view, and only the word tags remain.
        holder.title.setVisibility(TextUtils.isEmpty(mGuessLikeTitle) ? View.GONE : View.VISIBLE);
        // The reused FlowLayout still holds the tags of its last bind, so they are removed before
        // the new tags are added.
        holder.words.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < mGuessLikeList.size(); i++) {
            final String word = mGuessLikeList.get(i);
            final int index = i;
            // With no parent given, the layout's own layout_ attributes are not applied, and
            // FlowLayout gives the tag its default wrap_content params with no margins. The cast
            // needs that layout's root to be a TextView.
            TextView tag = (TextView) inflater.inflate(R.layout.fu, null);
            tag.setText(word);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGuessLikeClickListener != null) {
                        mOnGuessLikeClickListener.onItemClick(word, GUESS_LIKE_TYPE, index);
                    }
                }
            });
            holder.words.addView(tag);
        }
    }

    /** Every case-insensitive occurrence of the search key is drawn in the accent colour. */
    private CharSequence highlight(String word) {
        // A null word shows as empty text, and an empty key leaves the word without any colour.
        if (word == null) {
            return "";
        }
        if (TextUtils.isEmpty(mSearchKey)) {
            return word;
        }
        SpannableString text = new SpannableString(word);
        String lowerWord = word.toLowerCase();
        String lowerKey = mSearchKey.toLowerCase();
        // Lower-casing can change the length of some characters; then the match is exact.
        if (lowerWord.length() != word.length() || lowerKey.length() != mSearchKey.length()) {
            lowerWord = word;
            lowerKey = mSearchKey;
        }
        int color = mContext.getResources().getColor(R.color.accent);
        // Each search starts after the end of the last match, so matches never overlap. For the
        // word "Apple apple" and the key "app", spans cover 0 to 3 and 6 to 9; for "aaa" and "aa",
        // only 0 to 2 is coloured.
        int start = lowerWord.indexOf(lowerKey);
        while (start >= 0) {
            text.setSpan(new ForegroundColorSpan(color), start, start + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerWord.indexOf(lowerKey, start + lowerKey.length());
        }
        return text;
    }

    /**
     * The cast truncates, so 12dp at a density of 1.5 becomes 18 px and 13dp at 1.5 becomes 19 px.
     */
    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    static class SuggestHolder extends RecyclerView.ViewHolder {
        SuggestHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the title and word views created in onCreateViewHolder, so binding does not have to
     * look them up again.
     */
    static class GuessLikeHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final FlowLayout words;

        GuessLikeHolder(View itemView, TextView title, FlowLayout words) {
            super(itemView);
            this.title = title;
            this.words = words;
        }
    }
}
