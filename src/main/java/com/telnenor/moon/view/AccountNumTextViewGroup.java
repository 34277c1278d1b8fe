/*
 * Compound view that shows a title and an account number, inflated from account_num_text_group
 * into this LinearLayout. Each constructor calls init, so the child views exist before any setter
 * runs. The setters pass colours and text to the title or number view, and the background to the
 * group itself.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;
import com.pnf.dex2jar2;

public class AccountNumTextViewGroup extends LinearLayout {
    /**
     * Placeholder shown when setNumber receives null.
     */
    private static final String DEFAULT_VALUE = "--";
    private View mContentView;
    private AccountNumberTextView mNumberTextView;
    private TextView mTitleTextView;
    private LinearLayout mRootLayout; 

    public AccountNumTextViewGroup(Context context) {
        super(context);
        init();
    }

    public AccountNumTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccountNumTextViewGroup(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // mRootLayout is this view itself, so the background setters style the whole group, not
        // the inflated child.
        mRootLayout = this;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout root's own layout params; the MATCH_PARENT
        // width and WRAP_CONTENT height given to addView replace them.
        mContentView = inflater.inflate(R.layout.account_num_text_group, null);
        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(mContentView, childLayoutParams);
        mTitleTextView = (TextView) mContentView.findViewById(R.id.title_text);
        mNumberTextView = (AccountNumberTextView) mContentView.findViewById(R.id.number_text);
    }

    public void setBackGround(int resoureId) {
        mRootLayout.setBackgroundResource(resoureId);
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

    public void setNumber(String number) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // A null number shows "--" instead of passing null to the number view.
        if (number == null) {
            mNumberTextView.setAccountNumber(DEFAULT_VALUE);
        } else {
            mNumberTextView.setAccountNumber(number);
        }
    }

    /**
     * The regex goes to AccountNumberTextView together with the number; when the number is null
     * the regex is ignored and "--" is shown.
     */
    public void setNumber(String regex, String number) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (number == null) {
            mNumberTextView.setAccountNumber(DEFAULT_VALUE);
        } else {
            mNumberTextView.setAccountNumber(regex, number);
        }
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }
}
