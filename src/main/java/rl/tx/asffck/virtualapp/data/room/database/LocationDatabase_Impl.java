/*
 * Room database over two location tables, LocationStore and LocationStory, which share the same
 * columns, at schema version 1. createOpenHelper builds a helper whose delegate creates, drops,
 * validates and opens the schema. The invalidation tracker watches both tables so observers learn
 * of writes. Each DAO getter lazily builds one instance using this object as the lock, and
 * clearAllTables empties both tables in one transaction.
 */
package rl.tx.asffck.virtualapp.data.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rl.tx.asffck.virtualapp.data.room.dao.CollectDao;
import rl.tx.asffck.virtualapp.data.room.dao.CollectDao_Impl;
import rl.tx.asffck.virtualapp.data.room.dao.HistoryDao;
import rl.tx.asffck.virtualapp.data.room.dao.HistoryDao_Impl;

public final class LocationDatabase_Impl extends LocationDatabase {
  /**
   * Set once by getCollectDao; volatile so a thread that reads it non-null without the lock also
   * sees a fully built DAO.
   */
  private volatile CollectDao _collectDao;

  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate argument 1 is the schema version. The two hash strings after the delegate are
    // compared by RoomOpenHelper with the hash stored in room_master_table when an existing file
    // opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT means ids of deleted rows are not reused. Address and region are the only
        // nullable columns, and IF NOT EXISTS makes the statement harmless on a file that already
        // has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationStore` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address` TEXT, `region` TEXT, `pointMode` INTEGER NOT NULL, `e_time` INTEGER NOT NULL)");
        // Same columns as LocationStore with e_time before pointMode; validation compares columns
        // by name, so this order does not affect it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocationStory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address` TEXT, `region` TEXT, `e_time` INTEGER NOT NULL, `pointMode` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in a single fixed-id row; INSERT OR REPLACE keeps it to one row
        // if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c012f7034593126fd4468547a71b8ec2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used for destructive migration: both tables are dropped first, then each callback is
        // notified of the emptied database.
        db.execSQL("DROP TABLE IF EXISTS `LocationStore`");
        db.execSQL("DROP TABLE IF EXISTS `LocationStory`");
        // mCallbacks is null when no callback was added to the builder, hence the check before
        // each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Storing the handle and starting the tracker before the user callbacks lets those
        // callbacks query a fully initialised database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text sync triggers before migration steps run; onPostMigrate has nothing to
        // restore.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, type, NOT NULL flag, primary-key position, default and
        // origin. For example, id is NOT NULL at key position 1, while address has false and 0, so
        // it is nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsLocationStore = new HashMap<String, TableInfo.Column>(7);
        _columnsLocationStore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStore.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStore.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStore.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStore.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStore.put("pointMode", new TableInfo.Column("pointMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStore.put("e_time", new TableInfo.Column("e_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationStore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationStore = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationStore = new TableInfo("LocationStore", _columnsLocationStore, _foreignKeysLocationStore, _indicesLocationStore);
        // Reads the live definition from the file. Equality compares columns by name, so a changed
        // type, nullability or key position fails it.
        final TableInfo _existingLocationStore = TableInfo.read(db, "LocationStore");
        // The first mismatch returns at once with both definitions in the message, so
        // LocationStory is checked only after LocationStore passes.
        if (! _infoLocationStore.equals(_existingLocationStore)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationStore(com.telnenor.moon.virtualapp.data.room.entity.LocationStore).\n"
                  + " Expected:\n" + _infoLocationStore + "\n"
                  + " Found:\n" + _existingLocationStore);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationStory = new HashMap<String, TableInfo.Column>(7);
        _columnsLocationStory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStory.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStory.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStory.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStory.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStory.put("e_time", new TableInfo.Column("e_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationStory.put("pointMode", new TableInfo.Column("pointMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationStory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationStory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationStory = new TableInfo("LocationStory", _columnsLocationStory, _foreignKeysLocationStory, _indicesLocationStory);
        final TableInfo _existingLocationStory = TableInfo.read(db, "LocationStory");
        if (! _infoLocationStory.equals(_existingLocationStory)) {
          return new RoomOpenHelper.ValidationResult(false, "LocationStory(com.telnenor.moon.virtualapp.data.room.entity.LocationStory).\n"
                  + " Expected:\n" + _infoLocationStory + "\n"
                  + " Found:\n" + _existingLocationStory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c012f7034593126fd4468547a71b8ec2", "578914c94560e8e6b32abe379c34f211");
    // Uses the database name from the builder configuration; the configured factory decides how
    // the file is actually opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so the tracker only watches the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocationStore","LocationStory");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction; if either fails, endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocationStore`");
      _db.execSQL("DELETE FROM `LocationStory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open; otherwise it shrinks the file after the checkpoint.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, so Room can
    // match them with the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CollectDao.class, CollectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Schema version 1 has no auto-migrations, so the list is empty.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public CollectDao getCollectDao() {
    if (_collectDao != null) {
      return _collectDao;
    } else {
      // The second null check inside the lock stops two threads that both missed the fast path
      // from each building a DAO, so each database object holds exactly one CollectDao_Impl.
      synchronized(this) {
        if(_collectDao == null) {
          _collectDao = new CollectDao_Impl(this);
        }
        return _collectDao;
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    // Same pattern and same lock as getCollectDao, so the first calls to the two getters briefly
    // wait on each other.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
