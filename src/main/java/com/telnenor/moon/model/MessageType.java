/*
 * Enumerates three message kinds: ALL, NOTICE and MESSAGE.
 */
package com.telnenor.moon.model;

public enum  MessageType {

    ALL,
    NOTICE,
    MESSAGE;
}
