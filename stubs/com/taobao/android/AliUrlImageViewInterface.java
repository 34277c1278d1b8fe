/* Stand-in for the ali image interface's URL image view: the settings a DinamicX image node
 * passes, and the URL to load. */
package com.taobao.android;

import android.graphics.drawable.Drawable;

public interface AliUrlImageViewInterface {
    void setSkipAutoSize(boolean skip);

    void setAutoRelease(boolean autoRelease);

    void setPlaceHoldForeground(Drawable drawable);

    void setPlaceHoldImageResId(int resId);

    void setDarkModeOverlay(boolean overlay, int alpha);

    void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft);

    void setShape(int shape);

    void setStrokeWidth(float width);

    void setStrokeColor(int color);

    AliImageStrategyConfigBuilderInterface newImageStrategyConfigBuilder(String module);

    AliImageStrategyConfigBuilderInterface newImageStrategyConfigBuilder(String module, int moduleId);

    void setStrategyConfig(Object config);

    void succListener(AliImageListener<AliImageSuccEvent> listener);

    void setImageUrl(String url, AliImageOptions options);
}
