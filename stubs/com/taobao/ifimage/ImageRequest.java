/* Stand-in for the Flutter image bridge's request: source and wanted size. */
package com.taobao.ifimage;

public class ImageRequest {
    private final String src;
    private final int width;
    private final int height;

    public ImageRequest(String src, int width, int height) {
        this.src = src;
        this.width = width;
        this.height = height;
    }

    public String getSrc() {
        return src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
