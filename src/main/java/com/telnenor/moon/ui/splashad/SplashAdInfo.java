package com.telnenor.moon.ui.splashad;

import android.text.TextUtils;

/**
 * One splash advertisement as configured: picture, link, how long it shows and how long the
 * splash waits for it, the times in the config's own text form.
 */
public class SplashAdInfo {
    private String displayTime;
    private String img;
    private String url;
    private String fetchDelayTime;

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFetchDelayTime(String fetchDelayTime) {
        this.fetchDelayTime = fetchDelayTime;
    }

    /**
     * Usable when there is a picture to show and a positive display time.
     */
    public boolean isPass() {
        if (TextUtils.isEmpty(img)) {
            return false;
        }
        try {
            return Double.parseDouble(displayTime) > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
