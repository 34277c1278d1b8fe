/* Stand-in for the PHA container: the app's image loader adapter (the container renders nothing, so it asks nothing of it). */
package com.taobao.pha.core;

public interface IImageLoader {
}
