/*
 * Room data-access interface for message accounts, with a bulk insert that overwrites conflicting
 * rows and an observable query of every account ordered by account id.
 */
package com.telnenor.union.app.messageCenter.model;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MessageDao {
    /**
     * REPLACE overwrites a conflicting row instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessageAccount(List<MessageAccount> data);

    @Query("select * from messageAccount order by accountId asc")
    LiveData<List<MessageAccount>> loadAllMessageAccount();
}
