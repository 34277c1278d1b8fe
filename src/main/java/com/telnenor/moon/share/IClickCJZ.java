/*
 * Callbacks that a share item runs on its task path or its plain path.
 */
package com.telnenor.moon.share;

public interface IClickCJZ {
    void clickCJZ();
    void clickNotCJZ();
}
