/*
 * Implements MessageDao against a RoomDatabase. One prepared insert-or-replace statement writes
 * accounts, and a LiveData query reads them back. An insert runs the whole list in one
 * transaction. The query's LiveData registers an invalidation observer on the messageAccount table
 * the first time it computes, so a committed write causes a recompute and a fresh list for
 * observers. Dates cross the boundary as nullable long timestamps through RoomConverters.
 */
package com.telnenor.union.app.messageCenter.model;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.telnenor.moon.RoomConverters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  /**
   * Holds the SQL and the per-row binding for one MessageAccount, and is reused for every row
   * inserted.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageAccount;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageAccount = new EntityInsertionAdapter<MessageAccount>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the 1-based bind indexes below, from accountId at 1 to
        // unreadMessageCount at 6.
        return "INSERT OR REPLACE INTO `MessageAccount`(`accountId`,`accountName`,`accountPic`,`topMessageTime`,`topMessageTitle`,`unreadMessageCount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageAccount value) {
        // Binding a null boxed value through bindLong would fail on unboxing, so each nullable
        // field goes through bindNull instead. For example, a null unreadMessageCount binds NULL
        // to index 6.
        if (value.getAccountId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAccountId());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountName());
        }
        if (value.getAccountPic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccountPic());
        }
        final Long _tmp;
        // topMessageTime is stored as the Long from RoomConverters, and a null result is stored as
        // NULL.
        _tmp = RoomConverters.dateToTimestamp(value.getTopMessageTime());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getTopMessageTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTopMessageTitle());
        }
        if (value.getUnreadMessageCount() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUnreadMessageCount());
        }
      }
    };
  }

  @Override
  public void insertMessageAccount(List<MessageAccount> data) {
    // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // whole batch, so no partial list is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageAccount.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MessageAccount>> loadAllMessageAccount() {
    final String _sql = "select * from messageAccount order by accountId asc";
    // Acquired once for each returned LiveData with zero arguments, and released only when that
    // computing object is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MessageAccount>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MessageAccount> compute() {
        // The observer is created on the first compute and kept in this field. addWeakObserver
        // holds it only weakly, so this field is what keeps it alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("messageAccount") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules another compute, so any change to the table pushes a new list
              // to observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up once per query. A missing column throws IllegalArgumentException
          // instead of reading the wrong data.
          final int _cursorIndexOfAccountId = _cursor.getColumnIndexOrThrow("accountId");
          final int _cursorIndexOfAccountName = _cursor.getColumnIndexOrThrow("accountName");
          final int _cursorIndexOfAccountPic = _cursor.getColumnIndexOrThrow("accountPic");
          final int _cursorIndexOfTopMessageTime = _cursor.getColumnIndexOrThrow("topMessageTime");
          final int _cursorIndexOfTopMessageTitle = _cursor.getColumnIndexOrThrow("topMessageTitle");
          final int _cursorIndexOfUnreadMessageCount = _cursor.getColumnIndexOrThrow("unreadMessageCount");
          // Presized from the row count, so an empty table yields an empty list and not null.
          final List<MessageAccount> _result = new ArrayList<MessageAccount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageAccount _item;
            _item = new MessageAccount();
            final Long _tmpAccountId;
            // Numeric columns check isNull first because getLong or getInt would turn NULL into a
            // number. String columns need no check because getString returns null for NULL.
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
            }
            _item.setAccountId(_tmpAccountId);
            final String _tmpAccountName;
            _tmpAccountName = _cursor.getString(_cursorIndexOfAccountName);
            _item.setAccountName(_tmpAccountName);
            final String _tmpAccountPic;
            _tmpAccountPic = _cursor.getString(_cursorIndexOfAccountPic);
            _item.setAccountPic(_tmpAccountPic);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTopMessageTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTopMessageTime);
            }
            final Date _tmpTopMessageTime;
            _tmpTopMessageTime = RoomConverters.fromTimestamp(_tmp);
            _item.setTopMessageTime(_tmpTopMessageTime);
            final String _tmpTopMessageTitle;
            _tmpTopMessageTitle = _cursor.getString(_cursorIndexOfTopMessageTitle);
            _item.setTopMessageTitle(_tmpTopMessageTitle);
            final Integer _tmpUnreadMessageCount;
            if (_cursor.isNull(_cursorIndexOfUnreadMessageCount)) {
              _tmpUnreadMessageCount = null;
            } else {
              _tmpUnreadMessageCount = _cursor.getInt(_cursorIndexOfUnreadMessageCount);
            }
            _item.setUnreadMessageCount(_tmpUnreadMessageCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled statement back only when this computing object is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
