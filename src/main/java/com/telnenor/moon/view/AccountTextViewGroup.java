/*
 * Builds a compound view with a title and a value from the account_text_group layout, and attaches
 * it to itself. Callers set the background, the text colours, the title and the value. setNumber
 * shows the value as plain text, or "--" when it is null, and switches the text style to match.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.telnenor.moon.globalconfig.ScreenConfig;

public class AccountTextViewGroup extends LinearLayout {
    private LinearLayout mRootLayout;
    private View mContentView;

    private TextView mTitleTextView;
    private TextView mNumberTextView;

    private static final String DEFAULT_VALUE = "--";

    public AccountTextViewGroup(Context context) {
        super(context);
        init();
    }

    public AccountTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccountTextViewGroup(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The view is its own root, so the background setters act on the whole group.
        mRootLayout = this;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The child is inflated with no parent, so its size inside this view comes from the
        // MATCH_PARENT width and WRAP_CONTENT height on the next line.
        mContentView = inflater.inflate(R.layout.account_text_group, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(mContentView, layoutParams);
        // Both views are found inside the inflated layout; the later setters need the ids
        // title_text and number_text to exist there.
        mTitleTextView = (TextView) mContentView.findViewById(R.id.title_text);
        mNumberTextView = (TextView) mContentView.findViewById(R.id.number_text);
    }

    public void setBackGround(int resource) {
        mRootLayout.setBackgroundResource(resource);
    }

    public void setBackGroundColor(int color) {
        mRootLayout.setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    public void setNumberColor(int color) {
        mNumberTextView.setTextColor(color);
    }

    /**
     * 设置账户数目
     */
    public void setNumber(String number) {
        // Each call sets a style as well as the text: null gives "--" in boldText, and any other
        // value gives normalText. This way a value shown after a null does not keep the bold
        // placeholder style.
        if (number == null) {
            mNumberTextView.setText(DEFAULT_VALUE);
            mNumberTextView.setTextAppearance(getContext(), R.style.boldText);
        } else {
            mNumberTextView.setText(number);
            mNumberTextView.setTextAppearance(getContext(), R.style.normalText);
        }
    }

    public void setNumber(String prefix, String number) {

    }

    public void setNumerSize(int size) {

    }

    private SpannableString getPriceSS(String originPriceStr, String priceStr) {
        SpannableString priceSS = new SpannableString(priceStr);
        String[] tempPrice = priceStr.split("\\.");
        String packagePrice = tempPrice[0];
        priceSS.setSpan(new AbsoluteSizeSpan((int)(12 * ScreenConfig.screenDensity)),
                0,
                originPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSS.setSpan(new AbsoluteSizeSpan((int)(16 * ScreenConfig.screenDensity)),
                originPriceStr.length(),
                packagePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSS.setSpan(new AbsoluteSizeSpan((int)(12 * ScreenConfig.screenDensity)),
                packagePrice.length(),
                priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSS.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                originPriceStr.length(),
                priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSS;
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }
}
