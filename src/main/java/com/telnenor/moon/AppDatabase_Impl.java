/*
 * Defines the app's Room database of three tables: the AlertMessage table, the user table and the
 * MessageAccount table. createOpenHelper supplies a delegate that Room calls back to create, open,
 * drop and validate the schema, and that delegate stores the open database in mDatabase.
 * createInvalidationTracker names the same three tables for change tracking. The DAO getters build
 * each DAO lazily, at most once per database instance, and clearAllTables empties all three tables
 * in one transaction.
 */
package com.telnenor.moon;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.telnenor.union.app.aalogin.model.UserDao;
import com.telnenor.union.app.aalogin.model.UserDao_Impl;
import com.telnenor.union.app.messageCenter.model.AlertMessageDao;
import com.telnenor.union.app.messageCenter.model.AlertMessageDao_Impl;
import com.telnenor.union.app.messageCenter.model.MessageDao;
import com.telnenor.union.app.messageCenter.model.MessageDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of AppDatabase (schema version 8): the AlertMessage, user and
 * MessageAccount tables and their DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile lets the double-checked getters below publish a fully constructed DAO to other
   * threads without taking the lock on every call.
   */
  private volatile AlertMessageDao _alertMessageDao;

  private volatile UserDao _userDao;

  private volatile MessageDao _messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 8 is passed here. The identity hash written into room_master_table must equal
    // the second constructor argument, because Room compares the stored hash with the expected one
    // when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The DDL must agree column for column with the TableInfo expectations in
        // onValidateSchema, or validation after a migration fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlertMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // No MessageAccount column is NOT NULL, including the accountId key, which is why every
        // column there is checked with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageAccount` (`accountId` INTEGER, `accountName` TEXT, `accountPic` TEXT, `topMessageTime` INTEGER, `topMessageTitle` TEXT, `unreadMessageCount` INTEGER, PRIMARY KEY(`accountId`))");
        // Room's bookkeeping table: one row, id 42, holding the schema identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbcea57a06e0a08ac2501f6d254bbf9a')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the three app tables and then tells each registered callback, so it can react to
        // the loss of data.
        _db.execSQL("DROP TABLE IF EXISTS `AlertMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageAccount`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker and the callbacks run, so both already
        // see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected TableInfo of each table with the one read from the file, in the
      // order AlertMessage, user, MessageAccount. The first mismatch returns a failure carrying
      // both descriptions. The Column arguments are name, type affinity, notNull, primary-key
      // position (0 means not in the key) and default value.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAlertMessage = new HashMap<String, TableInfo.Column>(1);
        // id is INTEGER, NOT NULL and the first (only) primary-key column, matching the
        // AUTOINCREMENT key of the DDL.
        _columnsAlertMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlertMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlertMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlertMessage = new TableInfo("AlertMessage", _columnsAlertMessage, _foreignKeysAlertMessage, _indicesAlertMessage);
        final TableInfo _existingAlertMessage = TableInfo.read(_db, "AlertMessage");
        if (! _infoAlertMessage.equals(_existingAlertMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "AlertMessage(com.telnenor.union.app.messageCenter.model.AlertMessage).\n"
                  + " Expected:\n" + _infoAlertMessage + "\n"
                  + " Found:\n" + _existingAlertMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(1);
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.telnenor.union.app.aalogin.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageAccount = new HashMap<String, TableInfo.Column>(6);
        // accountId is the key (position 1) yet nullable; a file declaring it NOT NULL would fail
        // this check.
        _columnsMessageAccount.put("accountId", new TableInfo.Column("accountId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAccount.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAccount.put("accountPic", new TableInfo.Column("accountPic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAccount.put("topMessageTime", new TableInfo.Column("topMessageTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAccount.put("topMessageTitle", new TableInfo.Column("topMessageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAccount.put("unreadMessageCount", new TableInfo.Column("unreadMessageCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageAccount = new TableInfo("MessageAccount", _columnsMessageAccount, _foreignKeysMessageAccount, _indicesMessageAccount);
        final TableInfo _existingMessageAccount = TableInfo.read(_db, "MessageAccount");
        if (! _infoMessageAccount.equals(_existingMessageAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageAccount(com.telnenor.union.app.messageCenter.model.MessageAccount).\n"
                  + " Expected:\n" + _infoMessageAccount + "\n"
                  + " Found:\n" + _existingMessageAccount);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cbcea57a06e0a08ac2501f6d254bbf9a");
    // The helper opens the file named in configuration and routes its lifecycle events to the
    // RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation is chosen
    // there, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so only the three table names are tracked for
    // change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AlertMessage","user","MessageAccount");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AlertMessage`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `MessageAccount`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is ended in finally so a failed delete does not leave it open. The WAL
      // checkpoint then folds the log into the main file, and VACUUM runs only outside any
      // enclosing transaction, since SQLite refuses VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AlertMessageDao alertMessageDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each creating one.
    if (_alertMessageDao != null) {
      return _alertMessageDao;
    } else {
      synchronized(this) {
        if(_alertMessageDao == null) {
          _alertMessageDao = new AlertMessageDao_Impl(this);
        }
        return _alertMessageDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Same lazy, once-only creation as alertMessageDao.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // Same lazy, once-only creation as alertMessageDao.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}
