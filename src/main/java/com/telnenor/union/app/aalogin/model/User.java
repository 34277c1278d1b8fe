package com.telnenor.union.app.aalogin.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Row of the "user" table of AppDatabase, looked up by userId through UserDao.
 */
@Entity(tableName = "user")
public class User {
    @PrimaryKey
    @NonNull
    private String userId = "";

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }
}
