/*
 * Stand-in for the DinamicX image view adapter: builds a plain ImageView and loads the URL through
 * the Phenix stand-in (universal-image-loader when initialised).
 */
package com.taobao.android.dinamicx;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.phenix.intf.Phenix;

public class AliDXImageViewImpl {
    public ImageView buildView(Context context) {
        return new ImageView(context);
    }

    public void setImage(ImageView imageView, String url, DXImageWidgetNode.ImageOption imageOption) {
        if (imageOption != null && !imageOption.isNeedSetImageUrl()) {
            return;
        }
        if (imageOption != null && imageOption.placeHolder != null) {
            imageView.setImageDrawable(imageOption.placeHolder);
        }
        if (!TextUtils.isEmpty(url)) {
            Phenix.instance().load(url)
                    .placeholder(imageOption == null ? 0 : imageOption.placeHolderResId)
                    .into(imageView);
        }
    }
}
