/* Stand-in for the ali image interface's service lookup: hands out URL image views that load
 * through the Phenix stand-in (universal-image-loader when the app has initialised it). Shape,
 * stroke and overlay settings are kept but not drawn. */
package com.taobao.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;

public class AliImageServiceFetcher {
    private static final AliImageServiceFetcher SERVICE = new AliImageServiceFetcher();

    public static AliImageServiceFetcher getImageService() {
        return SERVICE;
    }

    public ImageView newUrlImageView(Context context) {
        return new UrlImageView(context);
    }

    private static class UrlImageView extends ImageView implements AliUrlImageViewInterface {
        private Drawable placeHolder;
        private int placeHolderResId;
        private Object strategyConfig;
        private AliImageListener<AliImageSuccEvent> succListener;

        UrlImageView(Context context) {
            super(context);
        }

        @Override
        public void setSkipAutoSize(boolean skip) {
        }

        @Override
        public void setAutoRelease(boolean autoRelease) {
        }

        @Override
        public void setPlaceHoldForeground(Drawable drawable) {
            this.placeHolder = drawable;
        }

        @Override
        public void setPlaceHoldImageResId(int resId) {
            this.placeHolderResId = resId;
        }

        @Override
        public void setDarkModeOverlay(boolean overlay, int alpha) {
        }

        @Override
        public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        }

        @Override
        public void setShape(int shape) {
        }

        @Override
        public void setStrokeWidth(float width) {
        }

        @Override
        public void setStrokeColor(int color) {
        }

        @Override
        public AliImageStrategyConfigBuilderInterface newImageStrategyConfigBuilder(String module) {
            return new ImageStrategyConfigBuilderAdapter(module, -1);
        }

        @Override
        public AliImageStrategyConfigBuilderInterface newImageStrategyConfigBuilder(String module, int moduleId) {
            return new ImageStrategyConfigBuilderAdapter(module, moduleId);
        }

        /**
         * The kept config plays no part in loading in this stub.
         */
        @Override
        public void setStrategyConfig(Object config) {
            this.strategyConfig = config;
        }

        @Override
        public void succListener(AliImageListener<AliImageSuccEvent> listener) {
            this.succListener = listener;
        }

        /**
         * In this stub the options argument is ignored, so extras added to AliImageOptions never
         * reach the loader.
         */
        @Override
        public void setImageUrl(String url, AliImageOptions options) {
            if (placeHolder != null) {
                setImageDrawable(placeHolder);
            }
            PhenixCreator creator = Phenix.instance().load(url).placeholder(placeHolderResId);
            final AliImageListener<AliImageSuccEvent> listener = succListener;
            if (listener != null) {
                creator.succListener(event -> listener.onHappen(new AliImageSuccEvent(event.getDrawable())));
            }
            creator.into(this);
        }
    }
}
