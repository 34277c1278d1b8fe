/*
 * Presenter contract: a single start call begins its data handling.
 */
package com.telnenor.moon;

/**
 * 数据处理
 */
public interface IPresenter {

    void start();
}
