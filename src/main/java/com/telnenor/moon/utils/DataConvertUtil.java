package com.telnenor.moon.utils;

/**
 * Text conversions for display.
 */
public class DataConvertUtil {

    /**
     * Turns full-width characters (U+FF01..U+FF5E and the ideographic space) into their ASCII
     * forms, e.g. "ＡＢ１２，" into "AB12,". Null is returned as it is.
     */
    public static String FullToHalf(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }
}
