package com.telnenor.union.app.messageCenter.model;

import androidx.room.RoomDatabase;

/**
 * Room implementation of AlertMessageDao, which declares no queries.
 */
public final class AlertMessageDao_Impl implements AlertMessageDao {
  private final RoomDatabase __db;

  public AlertMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
