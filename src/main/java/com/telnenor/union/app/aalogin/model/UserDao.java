/*
 * Room data access for the user table, which writes one user and reads one by userId, either as
 * observable LiveData or as a direct query.
 */
package com.telnenor.union.app.aalogin.model;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public
interface UserDao {
    /**
     * On a primary-key conflict, the existing row is replaced instead of the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(User user);

    @Query("select * from user where userId=:userId")
    LiveData<User> getUserByIdAsync(String userId);

    @Query("select * from user where userId=:userId")
    User getUserById(String userId);
}
