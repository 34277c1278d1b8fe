/*
 * Lets DinamicX image widgets create and load their views through the shared AliImageService.
 * buildView creates the URL image view, and setImage must receive that same view because it casts
 * it to AliUrlImageViewInterface. setImage copies the node's ImageOption onto the view:
 * placeholder, dark-mode overlay, corners, border, a loading strategy with optional height limit
 * and forced WebP, and a success listener that feeds back into the node. It then starts the URL
 * load.
 */
package com.telnenor.moon.dinamicx.globalconfig;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.AliImageListener;
import com.taobao.android.AliImageOptions;
import com.taobao.android.AliImageServiceFetcher;
import com.taobao.android.AliImageStrategyConfigBuilderInterface;
import com.taobao.android.AliImageSuccEvent;
import com.taobao.android.AliUrlImageViewInterface;
import com.taobao.android.ImageStrategyConfigBuilderAdapter;
import com.taobao.android.dinamicx.AliDXImageViewImpl;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;

import java.util.Map;

public class MoonDXImageViewImpl extends AliDXImageViewImpl {
    /**
     * When set, buildView, setImage and the inner listener's onHappen forward their calls to
     * ipc$dispatch instead of running their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public ImageView buildView(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ImageView) ipChange.ipc$dispatch("buildView.(Landroid/content/Context;)Landroid/widget/ImageView;", new Object[]{this, context}) : (ImageView) AliImageServiceFetcher.getImageService().newUrlImageView(context);
    }

    @Override
    public void setImage(ImageView imageView, String url, final DXImageWidgetNode.ImageOption imageOption) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImage.(Landroid/widget/ImageView;Ljava/lang/String;Lcom/taobao/android/dinamicx/widget/DXImageWidgetNode$ImageOption;)V", new Object[]{this, imageView, url, imageOption});
            return;
        }
        AliUrlImageViewInterface aliUrlImageViewInterface = (AliUrlImageViewInterface) imageView;
        // Animated images and images forced to original size skip auto sizing.
        aliUrlImageViewInterface.setSkipAutoSize(imageOption.isAnimated() || imageOption.isForceOriginal());
        aliUrlImageViewInterface.setAutoRelease(imageOption.isAutoRelease());
        aliUrlImageViewInterface.setPlaceHoldForeground(imageOption.placeHolder);
        aliUrlImageViewInterface.setPlaceHoldImageResId(imageOption.placeHolderResId);
        // Opacity is scaled from the 0 to 1 range to 0 to 255 and truncated, e.g. 0.5 gives 127.5,
        // then 127.
        aliUrlImageViewInterface.setDarkModeOverlay(imageOption.isNeedDarkModeOverlay(), (int) (imageOption.getDarkModeOverlayOpacity() * 255.0d));
        if (imageOption.isNeedClipRadius()) {
            int[] cornerRadii = imageOption.cornerRadii;
            // The last two entries of cornerRadii are passed in swapped order, index 3 before
            // index 2.
            aliUrlImageViewInterface.setCornerRadius(cornerRadii[0], cornerRadii[1], cornerRadii[3], cornerRadii[2]);
            aliUrlImageViewInterface.setShape(1);
        }
        if (imageOption.isNeedBorderWidth()) {
            aliUrlImageViewInterface.setStrokeWidth(imageOption.borderWidth);
        }
        if (imageOption.isNeedBorderColor()) {
            aliUrlImageViewInterface.setStrokeColor(imageOption.borderColor);
        }
        // The two-argument builder is used only when module is non-empty and moduleId is 0 or
        // more. For example, module "x" with moduleId -1 falls back to the module-only form.
        AliImageStrategyConfigBuilderInterface newImageStrategyConfigBuilder = (TextUtils.isEmpty(imageOption.module) || imageOption.moduleId <= -1) ? aliUrlImageViewInterface.newImageStrategyConfigBuilder(imageOption.module) : aliUrlImageViewInterface.newImageStrategyConfigBuilder(imageOption.module, imageOption.moduleId);
        // A height limit is applied only when limiting is requested and sizeType is exactly
        // "heightLimit". Any other value leaves the builder's default limit type.
        if (imageOption.isNeedLimitSize() && "heightLimit".equals(imageOption.sizeType)) {
            newImageStrategyConfigBuilder.setSizeLimitType(AliImageStrategyConfigBuilderInterface.AliSizeLimitType.HEIGHT_LIMIT);
        }
        // WebP is forced only when remote config enables it and the builder is the concrete
        // adapter type that exposes forceWebPOn.
        if (OrangeConfigCenterManager.getInstance().isUseWebp() && (newImageStrategyConfigBuilder instanceof ImageStrategyConfigBuilderAdapter)) {
            ((ImageStrategyConfigBuilderAdapter) newImageStrategyConfigBuilder).forceWebPOn(true);
        }
        aliUrlImageViewInterface.setStrategyConfig(newImageStrategyConfigBuilder.build());
        if (imageOption.listener != null) {
            // Wraps the loaded drawable in a DX ImageResult so the widget node's own listener
            // receives it.
            aliUrlImageViewInterface.succListener(new AliImageListener<AliImageSuccEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(AliImageSuccEvent aliImageSuccEvent) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        return ((Boolean) ipChange2.ipc$dispatch("onHappen.(Lcom/taobao/android/AliImageSuccEvent;)Z", new Object[]{this, aliImageSuccEvent})).booleanValue();
                    }
                    DXImageWidgetNode.ImageResult imageResult = new DXImageWidgetNode.ImageResult();
                    imageResult.drawable = aliImageSuccEvent.getDrawable();
                    imageOption.listener.onHappen(imageResult);
                    // The node listener's result is ignored and this callback always returns
                    // false.
                    return false;
                }
            });
        } else {
            aliUrlImageViewInterface.succListener(null);
        }
        // When no URL is to be set, the styling above is still applied but no load starts.
        if (imageOption.isNeedSetImageUrl()) {
            AliImageOptions aliImageOptions = new AliImageOptions();
            Map<String, String> extendParams = imageOption.getExtendParams();
            if (imageOption != null && extendParams != null) {
                // Each extend parameter becomes a loader extra under the same key.
                for (Map.Entry<String, String> entry : extendParams.entrySet()) {
                    aliImageOptions.addLoaderExtra(entry.getKey(), entry.getValue());
                }
            }
            aliUrlImageViewInterface.setImageUrl(url, aliImageOptions);
        }
    }

    /**
     * No superclass method is routed through this entry point, so every call ends in an
     * InstantReloadException that names the method and its hash code.
     */
    public static Object ipc$super(MoonDXImageViewImpl impl, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/telnenor/moon/dinamicx/globalconfig/MoonDXImageViewImpl"));
        } catch (Throwable undeclared$) {
            // rethrow$ never returns, and its RuntimeException return type exists only so this
            // throw statement compiles.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
