/*
 * Fixed pair of the user's id and nick: both fields are final and set once by the constructor,
 * with no setters.
 */
package com.telnenor.moon.model;

/**
 * The signed-in user: id and nick.
 */
public class User {
    private final String userId;
    private final String userNick;

    public User(String userId, String userNick) {
        this.userId = userId;
        this.userNick = userNick;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }
}
