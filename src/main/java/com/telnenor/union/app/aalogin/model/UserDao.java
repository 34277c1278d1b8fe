package com.telnenor.union.app.aalogin.model;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public
interface UserDao {
    /**
     * A conflicting row replaces the stored user instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(User user);

    @Query("select * from user where userId=:userId")
    LiveData<User> getUserByIdAsync(String userId);

    /**
     * Blocking lookup; call it off the main thread.
     */
    @Query("select * from user where userId=:userId")
    User getUserById(String userId);
}
