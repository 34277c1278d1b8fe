package com.telnenor.moon.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * String checks and the price texts of the item lists.
 */
public class StringUtil {
    private static final String RMB = "¥";

    /**
     * Null, "" and text of only whitespace count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * "¥" plus the price in bold.
     */
    public static CharSequence getBoldStylePrice(String price) {
        String text = RMB + (price == null ? "" : price);
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new StyleSpan(Typeface.BOLD), RMB.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * "¥" plus the price in bold; the sign and the decimals are drawn at smallSizeDp, the integer
     * part at bigSizeDp. "12.50" gives "¥" small, "12" big, ".50" small.
     */
    public static CharSequence getBoldStylePrice(String price, int smallSizeDp, int bigSizeDp) {
        String text = RMB + (price == null ? "" : price);
        int dot = text.indexOf('.');
        int intEnd = dot < 0 ? text.length() : dot;
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new StyleSpan(Typeface.BOLD), RMB.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(smallSizeDp, true), 0, RMB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(bigSizeDp, true), RMB.length(), intEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (intEnd < text.length()) {
            sp.setSpan(new AbsoluteSizeSpan(smallSizeDp, true), intEnd, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * "¥" plus the price, struck through.
     */
    public static CharSequence getStrikeThroughPrice(String price) {
        String text = RMB + (price == null ? "" : price);
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
