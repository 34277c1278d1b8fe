/*
 * One-method callback that receives a message string through onCloseWindow.
 */
package com.telnenor.moon.view;

public interface CloseWindowListener{
    public void onCloseWindow(String message);
}
