package com.telnenor.union.app.infrastructure.image.piccollage;

import android.graphics.Bitmap;

import com.telnenor.union.app.infrastructure.socialShare.ShareObj;

/**
 * 提供制作拼图功能的接口
 */
public interface ICollage {

    /**
     * 传入分享对象和两张图片，绘制拼图，返回制作完成的bitmap
     */
    Bitmap collage(ShareObj shareObj, Bitmap headerBitmap, Bitmap qrCodeBitmap) throws Exception;

}
