/*
 * Mutable holder for a single flag telling whether a banner is playing.
 */
package com.telnenor.moon.features.home.item;

public class BannerPlayData {
    private boolean isPlay;

    public BannerPlayData(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
