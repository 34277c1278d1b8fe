package com.telnenor.union.app.messageCenter.model;

import androidx.room.Dao;

/**
 * Access to the AlertMessage table; no caller queries it yet.
 */
@Dao
public interface AlertMessageDao {
}
