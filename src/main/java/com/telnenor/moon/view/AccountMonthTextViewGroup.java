/*
 * Builds a compound view with a title row and a value row from the account_month_text_group
 * layout, and attaches it to itself. Callers set colours and the title directly. setNumber shows a
 * money amount: it puts a one-character prefix in front of the value and styles it through
 * getPriceSS, so the prefix and the decimal part are small and the integer part is large and bold.
 * setNumberNotMoney shows the value as plain text. A null value in either setter shows "--".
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

public class AccountMonthTextViewGroup extends LinearLayout {
    private LinearLayout mRootLayout;
    private View mContentView;

    private TextView mTitleTextView;
    private TextView mNumberTextView;

    private static final String DEFAULT_VALUE = "--";

    public AccountMonthTextViewGroup(Context context) {
        super(context);
        init();
    }

    public AccountMonthTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccountMonthTextViewGroup(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The group itself is the root, so the background setters style the whole group and not
        // just the inflated child.
        mRootLayout = this;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout file's own root parameters, so the next
        // two lines add the child with full width and wrapped height.
        mContentView = inflater.inflate(R.layout.account_month_text_group, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(mContentView, layoutParams);
        // Both lookups search only the inflated child, so the layout must define title_text and
        // number_text; if either id is missing, the later setters fail on a null view.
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

    public void setNumerSize(int size) {
    }

    /**
     * 设置挣钱
     */
    public void setNumber(String number) {
        // A null value shows "--" at 20sp in the boldText style. A later non-null call changes
        // only the text, so this size and style stay on the view.
        if (number == null) {
            mNumberTextView.setTextSize(20);
            mNumberTextView.setText(DEFAULT_VALUE);
            mNumberTextView.setTextAppearance(getContext(), R.style.boldText);
        } else {
            // The prefix is passed on its own only so that getPriceSS can use its length as the
            // first span boundary.
            mNumberTextView.setText(getPriceSS("\uffe5", "\uffe5" + number));
        }
    }

    /**
     * 设置非金额数值
     */
    public void setNumberNotMoney(String number) {
        if (number == null) {
            mNumberTextView.setTextSize(20);
            mNumberTextView.setText(DEFAULT_VALUE);
            mNumberTextView.setTextAppearance(getContext(), R.style.boldText);
        } else {
            mNumberTextView.setText(number);
        }
    }

    /**
     * Worked example with number "123.45": priceStr is the prefix plus "123.45" (7 chars), and
     * splitting on the literal "." gives prefix+"123" (4 chars). The spans are [0,1) small, [1,4)
     * large and [4,7) small, and bold covers [1,7).
     */
    private SpannableString getPriceSS(String originPriceStr, String priceStr) {
        SpannableString priceSS = new SpannableString(priceStr);
        String[] tempPrice = priceStr.split("\\.");
        String packagePrice = tempPrice[0];
        // Sizes are given in dp and multiplied by the screen density, because AbsoluteSizeSpan
        // with one int argument takes pixels.
        priceSS.setSpan(new AbsoluteSizeSpan((int)(12 * ScreenConfig.screenDensity)),
                0,
                originPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The integer span ends at the first '.'. With no '.' in the string, packagePrice is the
        // whole string, so this span runs to the end and the next span is empty.
        priceSS.setSpan(new AbsoluteSizeSpan((int)(20 * ScreenConfig.screenDensity)),
                originPriceStr.length(),
                packagePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSS.setSpan(new AbsoluteSizeSpan((int)(12 * ScreenConfig.screenDensity)),
                packagePrice.length(),
                priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold starts after the prefix, so the integer and decimal parts are bold but the prefix
        // is not.
        priceSS.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                originPriceStr.length(),
                priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSS;
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }
}
