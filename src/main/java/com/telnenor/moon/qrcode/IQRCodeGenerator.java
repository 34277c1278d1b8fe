/*
 * Declares how a URI string becomes a QR code, either as a bitmap of default or given size, or as
 * an image URL.
 */
package com.telnenor.moon.qrcode;

import android.graphics.Bitmap;

public interface IQRCodeGenerator {
    // 生成二维码图片Bitmap
    Bitmap genQRCodeBitmap(String uri) throws Exception;

    Bitmap genQRCodeBitmap(String uri, int bmpWidth, int bmpHeight) throws Exception;

    // 生成二维码图片的网络离线地址
    String genQRCodeImageUrl(String uri) throws Exception;
}
