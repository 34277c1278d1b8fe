/*
 * Contract for fragments hosted by the bottom nav: they take action messages with a JSON payload
 * and a reply callback, can be refreshed, hear tab-switch visibility changes and report a title.
 */
package com.telnenor.moon.ui;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;

/**
 * @Name: IBottomNavFragment
 * @Description: BottomNav承载的fragment集合，处理Cimpl消息
 */
public interface IBottomNavFragment {
    void onReceiveMessage(String action, JSONObject message, IOnReceveMessageCallback iOnReceveMessageCallback);

    /*
     * BottomNavFragment刷新接口
     */
    void refresh();

    /*
     * BottomNav tab切换时回调即将显示接口
     */
    void willBeDisplayed();

    /*
     * BottomNav tab切换时回调即将隐藏接口
     */
    void willBeHidden();


    /**
     * 当前fragment的标题
     */
    String currFragmentTitle();

}
