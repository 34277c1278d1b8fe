/*
 * Sends a control hit when a DinamicX bulletin board finishes rendering.
 */
package com.telnenor.moon.usertrack;

/**
 * Hits about DinamicX views.
 */
public class DXUTHelper extends BaseUTHelper {

    public static void renderDXBulletinBoardSuccess(String page, String controlName) {
        sendControlHit(page, controlName);
    }
}
