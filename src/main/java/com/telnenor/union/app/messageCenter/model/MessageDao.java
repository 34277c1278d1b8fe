package com.telnenor.union.app.messageCenter.model;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface MessageDao {
    /**
     * Rows that conflict on a key are overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessageAccount(List<MessageAccount> data);

    /**
     * Emits again whenever the messageAccount table changes.
     */
    @Query("select * from messageAccount order by accountId asc")
    LiveData<List<MessageAccount>> loadAllMessageAccount();
}
