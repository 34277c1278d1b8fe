package com.telnenor.moon.pha.adapter;

import com.taobao.pha.core.IImageLoader;

/**
 * The app's image loader as the PHA container's adapter.
 */
public class MoonImageLoader implements IImageLoader {
}
