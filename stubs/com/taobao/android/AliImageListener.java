/* Stand-in for the ali image interface's image event listener. */
package com.taobao.android;

public interface AliImageListener<T> {
    boolean onHappen(T event);
}
