/*
 * Shows an account figure in three text views: an optional prefix, the integer part with comma
 * grouping, and the decimal part. setAccountNumber trims the value and splits it on "." with
 * splitStr. When there are exactly two pieces, the integer part is grouped in threes by
 * addDotForIntegerNumber and the decimals are shown after a dot. Any other result shows the whole
 * value grouped and hides the decimals view. The colour setter applies one colour to all three
 * views.
 */
package com.telnenor.moon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnenor.moon.R;

import java.util.ArrayList;
import java.util.List;

public class AccountNumberTextView extends LinearLayout {
    private LinearLayout mRootLayout;
    private View mContentView;

    private TextView mPrefixTextView;
    private TextView mIntegerTextView;
    private TextView mDecimalsTextView;

    public AccountNumberTextView(Context context) {
        super(context);
        init();
    }

    public AccountNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccountNumberTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The view itself is the root, so background changes cover all three child text views.
        mRootLayout = this;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The inflate call has no parent, so the layout parameters on the next line decide how the
        // child is sized inside this view.
        mContentView = inflater.inflate(R.layout.account_number_text, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mRootLayout.addView(mContentView, layoutParams);
        mPrefixTextView = (TextView) mContentView.findViewById(R.id.prefix_text);
        mIntegerTextView = (TextView) mContentView.findViewById(R.id.integer_text);
        mDecimalsTextView = (TextView) mContentView.findViewById(R.id.decimals_text);
    }

    public void setBackGround(int resource) {
        mRootLayout.setBackgroundResource(resource);
    }

    public void setBackGroundColor(int color) {
        mRootLayout.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        mPrefixTextView.setTextColor(color);
        mIntegerTextView.setTextColor(color);
        mDecimalsTextView.setTextColor(color);
    }

    /**
     * Trims the value and splits it on "."; a null value gives null instead of an array.
     */
    private String[] divideNumberStr(String number) {
       String[] result =null;
       if ( number!= null ) {
           result = splitStr(number.trim(), ".");
       }
       return result;
    }

    /**
     * 格式化整数字符串，插入","字符
     */
    private String addDotForIntegerNumber(String number) {
        // Groups digits from the right. For "1234567" the length is 7, so there are 2 full groups
        // and startPosition is 1: the result starts with "1" and appends ",234" and ",567" to give
        // "1,234,567". For "123456", startPosition is 0, so no comma goes before the first group.
        // A null input returns null.
        String result = null;
        if (number != null && number.trim() != "") {
            int count = 0;
            int length = number.length();
            count = length / 3;
            int startPosition = length - count * 3;

            StringBuffer sb =  new StringBuffer(number.substring(0, startPosition));
            for(int i=0;i<number.length()/3;i++){
                // A comma goes in only if some characters already come before this group and that
                // text is not a lone minus sign, so "-123" stays "-123" rather than becoming
                // "-,123".
                if(startPosition+i*3>0 && !"-".equals(sb.toString()))
                    sb.append(",");

                sb.append(number.substring(startPosition+i*3,startPosition+(i+1)*3));
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Splits on a literal separator (no regex) by scanning with indexOf. A null source gives null,
     * and a null separator gives a one-element array holding the source. Examples: "1234.56" gives
     * ["1234","56"] and "100" gives ["100"]; a trailing separator, as in "5.", adds no empty last
     * piece.
     */
    public static String[] splitStr(String src, String sp){
        if (src == null) return null;  //返回null
        if (sp == null) return new String[]{src}; //长度为1的src字符串数组

         List<String> r = new ArrayList<>();
         int i = 0;
         do {
             int index = src.indexOf(sp, i);
             if (index < 0) {
                 r.add(src.substring(i));
                 break;
             }
             // A separator found at index 0 adds no piece, so a leading "." as in ".5" yields just
             // ["5"].
             if (index > 0) {
                 r.add(src.substring(i, index));
             }
             // The loop stops once the cursor reaches the end of the string, which is why a
             // trailing separator produces no empty piece.
             i = index + sp.length();
         } while (i > 0 && i < src.length());
        String[] resultArray = new String[r.size()];
        r.toArray(resultArray);
        return resultArray;
     }

    public void setAccountNumber(String number) {
        // INVISIBLE rather than GONE keeps the prefix's space in the layout, so the figure stays
        // in the same place whether or not a prefix is shown.
        mPrefixTextView.setVisibility(View.INVISIBLE);
        String[] numbers = divideNumberStr(number);
        // The null check must come first, because divideNumberStr returns null for a null value
        // and reading numbers.length would then fail.
        if (number != null && numbers.length==2) {
            mIntegerTextView.setText(addDotForIntegerNumber(numbers[0]));
            mDecimalsTextView.setText("."+numbers[1]);
            mDecimalsTextView.setVisibility(View.VISIBLE);
        } else {
            // This branch gets the original, untrimmed value, so it is grouped as a whole. For
            // "100" the output is just "100", because startPosition is 0 and there is one group.
            mIntegerTextView.setText(addDotForIntegerNumber(number));
            mDecimalsTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置前缀和账户数目
     */
    public void setAccountNumber(String prefix, String number) {
        // A null prefix leaves the prefix view's earlier text and visibility unchanged; this
        // overload never hides it.
        if (prefix != null) {
            mPrefixTextView.setText(prefix);
            mPrefixTextView.setVisibility(View.VISIBLE);
        }
        String[] numbers = divideNumberStr(number);
        if (number != null && numbers.length==2) {
            mIntegerTextView.setText(addDotForIntegerNumber(numbers[0]));
            mDecimalsTextView.setText("."+numbers[1]);
            mDecimalsTextView.setVisibility(View.VISIBLE);
        } else {
            mIntegerTextView.setText(addDotForIntegerNumber(number));
            mDecimalsTextView.setVisibility(View.GONE);
        }
    }

}
