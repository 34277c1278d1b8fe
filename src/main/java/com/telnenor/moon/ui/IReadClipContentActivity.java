/*
 * Two flags an activity answers: whether clip content is read and whether TaoCode is intercepted.
 */
package com.telnenor.moon.ui;

/**
 * 做淘口令处理接口
 * 需要淘口令处理的Activity配置该接口
 */
public interface IReadClipContentActivity {

    boolean needReadClipContent();

    boolean needInterceptTaoCode();
}
