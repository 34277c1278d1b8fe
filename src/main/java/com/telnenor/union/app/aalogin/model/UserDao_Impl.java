/*
 * Implements UserDao against a Room database. An insert adapter writes User rows with INSERT OR
 * REPLACE. Two lookups read a single row by userId: one returns it at once, the other returns
 * LiveData that is recomputed on the query executor whenever Room reports a change to the user
 * table. Both lookups share readUser, which maps the first cursor row and closes the cursor.
 */
package com.telnenor.union.app.aalogin.model;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Set;

/**
 * Room implementation of UserDao.
 */
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once and reused for every insert; REPLACE means inserting an existing
    // userId overwrites that row instead of failing.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user` (`userId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
  }

  @Override
  public void insertUser(final User user) {
    // Each insert runs in its own transaction: the row commits only if insert returns without
    // throwing, and endTransaction in finally rolls it back otherwise.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<User> getUserByIdAsync(final String userId) {
    final String _sql = "select * from user where userId=?";
    // The statement is bound once here and reused by every recompute, so it is released in
    // finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<User>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected User compute() {
        // The observer is registered on the first compute and held only weakly by the tracker. Any
        // change to the user table calls invalidate, which runs compute again with the same bound
        // statement.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        return readUser(__db.query(_statement));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public User getUserById(final String userId) {
    final String _sql = "select * from user where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // This is the synchronous variant: it queries on the calling thread, and the statement is
    // released after the single query whether or not it throws.
    __db.assertNotSuspendingTransaction();
    try {
      return readUser(__db.query(_statement));
    } finally {
      _statement.release();
    }
  }

  /**
   * Only the first row is read, which is enough because userId is the primary key; an empty result
   * gives null, and the cursor is closed in every case.
   */
  private static User readUser(Cursor _cursor) {
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
