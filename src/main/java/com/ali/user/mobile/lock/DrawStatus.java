/*
 * Enumerates drawing states, each pairing an Android string resource id with a color resource id
 * that callers read through the two getters.
 */
package com.ali.user.mobile.lock;

import com.telnenor.moon.R;

public enum DrawStatus {
    DEFAULT(R.string.b9, R.color.b3),
    /**
     * ERROR_FIVE and ERROR_DIFFERENT share one color resource, distinct from the other three
     * constants.
     */
    ERROR_FIVE(R.string.b8, R.color.be),
    ERROR_DIFFERENT(R.string.b7, R.color.be),
    CORRECT_FISRT(R.string.b6, R.color.b3),
    CORRECT_SECOND(R.string.b_, R.color.b3);

    private int strId;
    private int colorId;

    public int getStrId() {
        return strId;
    }

    public int getColorId() {
        return colorId;
    }

    private DrawStatus(int strId, int colorId) {
        this.strId = strId;
        this.colorId = colorId;
    }

}
