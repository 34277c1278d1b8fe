/* Stand-in for the DinamicX image widget node and its image options, result and listener. */
package com.taobao.android.dinamicx.widget;

import android.graphics.drawable.Drawable;

import java.util.Map;

public class DXImageWidgetNode extends DXWidgetNode {
    @Override
    public DXWidgetNode build(Object param) {
        return new DXImageWidgetNode();
    }

    public interface ImageLoadListener {
        boolean onHappen(ImageResult result);
    }

    public static class ImageResult {
        public Drawable drawable;
    }

    public static class ImageOption {
        public Drawable placeHolder;
        public int placeHolderResId;
        public int[] cornerRadii;
        public int borderWidth;
        public int borderColor;
        public String module;
        public int moduleId = -1;
        public String sizeType;
        public ImageLoadListener listener;
        public boolean animated;
        public boolean forceOriginal;
        public boolean autoRelease = true;
        public boolean needDarkModeOverlay;
        public double darkModeOverlayOpacity;
        public boolean needClipRadius;
        public boolean needBorderWidth;
        public boolean needBorderColor;
        public boolean needLimitSize;
        public boolean needSetImageUrl = true;
        public Map<String, String> extendParams;

        public boolean isAnimated() {
            return animated;
        }

        public boolean isForceOriginal() {
            return forceOriginal;
        }

        public boolean isAutoRelease() {
            return autoRelease;
        }

        public boolean isNeedDarkModeOverlay() {
            return needDarkModeOverlay;
        }

        public double getDarkModeOverlayOpacity() {
            return darkModeOverlayOpacity;
        }

        public boolean isNeedClipRadius() {
            return needClipRadius;
        }

        public boolean isNeedBorderWidth() {
            return needBorderWidth;
        }

        public boolean isNeedBorderColor() {
            return needBorderColor;
        }

        public boolean isNeedLimitSize() {
            return needLimitSize;
        }

        public boolean isNeedSetImageUrl() {
            return needSetImageUrl;
        }

        public Map<String, String> getExtendParams() {
            return extendParams;
        }
    }
}
