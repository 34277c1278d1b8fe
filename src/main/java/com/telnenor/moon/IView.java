package com.telnenor.moon;

/**
 * 界面展示
 */
public interface IView<T> {

    /**
     * set Presenter
     * @param presenter mvp presenter
     */
    void setPresenter(T presenter);
}
