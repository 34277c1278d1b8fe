/*
 * Serves Flutter image requests by resolving the requested path under the app's flutter_assets
 * folder into a Phenix asset URL, then loading it through Phenix's "common" module. The
 * ImageResult gets failed for an empty source, a wrapping exception, an empty URL or a Phenix
 * failure, and success with the decoded bitmap otherwise.
 */
package com.telnenor.union.app.share.flutter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.taobao.ifimage.ImageRequest;
import com.taobao.ifimage.ImageRequestHandler;
import com.taobao.ifimage.ImageResult;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;

public class MoonFlutterAssetRequestHandler implements ImageRequestHandler {

    private Context context;

    public MoonFlutterAssetRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleRequest(ImageRequest imageRequest, final ImageResult imageResult) {
        String src = imageRequest.getSrc();

        if (TextUtils.isEmpty(src)) {
            imageResult.failed();
            return;
        }

        String url = "";
        try {
            //flutter中flutter_assets统一存放资源
            src = "flutter_assets/" + src;
            // A thrown exception and an empty URL are both treated as failures, so Phenix is only
            // called with a usable asset URL.
            url = SchemeInfo.wrapAsset(src);
        } catch (Exception e) {
            imageResult.failed();
            return;
        }

        if (TextUtils.isEmpty(url)) {
            imageResult.failed();
            return;
        }

        // A zero side takes the other side's value, e.g. width 0 and height 120 gives 120x120;
        // when both are zero, both stay 0.
        int width = imageRequest.getWidth() == 0 ? imageRequest.getHeight() : imageRequest.getWidth();
        int height = imageRequest.getHeight() == 0 ? imageRequest.getWidth() : imageRequest.getHeight();

        // Animations are forced static so the success event yields a single bitmap.
        Phenix.instance().load("common",url)
                .preloadWithSmall(false)
                .limitSize(null, width, height)
                .forceAnimationToBeStatic(true)
                .succListener(new IPhenixListener<SuccPhenixEvent>() {
                    @Override
                    public boolean onHappen(SuccPhenixEvent event) {
                        BitmapDrawable drawable = event.getDrawable();
                        Bitmap bitmap = drawable.getBitmap();
                        imageResult.success(bitmap, false);
                        return true;
                    }
                }).failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent event) {
                imageResult.failed();
                return true;
            }
        }).fetch();
    }

}
