/*
 * Builds and checks the SQLite database behind AppDataBase. The open helper creates the user_info
 * and stock_group_index tables at schema version 2. On an existing file it checks, column by
 * column, that both tables match the entities, and it lets registered Room callbacks observe
 * create, open and destructive migration. The invalidation tracker watches both tables, and
 * clearAllTables empties them in one transaction. The two DAO accessors build their
 * implementations on first use and keep one instance each per database.
 */
package com.norvafen.roro.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norvafen.roro.database.dao.StockGroupIndexDao;
import com.norvafen.roro.database.dao.StockGroupIndexDao_Impl;
import com.norvafen.roro.database.dao.UserInfoDao;
import com.norvafen.roro.database.dao.UserInfoDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDataBase (Room.databaseBuilder finds it by this name). The schema
 * follows the UserInfo and StockGroupIndex entities; stock_group_index matches the table that
 * migrationV1to2 creates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Set on the first call of userInfoDao; volatile so the accessor's unlocked first check never
  // sees a half-built instance made on another thread.
  private volatile UserInfoDao _userInfoDao;

  private volatile StockGroupIndexDao _stockGroupIndexDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 2 given to the delegate is the schema version Room compares with the file's; opening a
    // version-1 file runs the migrations handed to the builder, such as migrationV1to2. The two
    // hash strings at the end are what Room compares with the stored identity hash to notice a
    // changed schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // user_id is the primary key, so there is one row per user; logged_in is the only other
        // NOT NULL column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`logged_in` INTEGER NOT NULL, `user_name` TEXT, `user_avatar_url` TEXT, `user_id` TEXT NOT NULL, `access_token` TEXT, `tiger_token` TEXT, `nick_name` TEXT, PRIMARY KEY(`user_id`))");
        // The column name index is quoted because INDEX is an SQL keyword; with group_id as
        // primary key, each group holds exactly one stored index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stock_group_index` (`group_id` INTEGER NOT NULL, `index` INTEGER NOT NULL, PRIMARY KEY(`group_id`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the schema's identity hash so a later open can tell whether the file was created
        // from this same schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '33cc36e383a937ebffc710e7879a3b23')");
      }

      // Runs only when Room falls back to a destructive migration: both tables are dropped and
      // every callback is told, after which Room builds them again through createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `user_info`");
        db.execSQL("DROP TABLE IF EXISTS `stock_group_index`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the open handle for the DAOs and starts tracking table changes before any callback
        // gets to query.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers before migrations run; this schema declares
        // no FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected shape of user_info: each Column gives type, NOT NULL flag and primary-key
        // position (1 for user_id, 0 for the rest). Any difference in columns, foreign keys or
        // indices fails the open with an Expected/Found message naming the entity.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsUserInfo.put("logged_in", new TableInfo.Column("logged_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_avatar_url", new TableInfo.Column("user_avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("tiger_token", new TableInfo.Column("tiger_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(db, "user_info");
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.norvafen.roro.database.entity.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Same check for stock_group_index, where group_id sits at primary-key position 1; a file
        // whose table has another shape fails here unless a migration has brought it to this one.
        final HashMap<String, TableInfo.Column> _columnsStockGroupIndex = new HashMap<String, TableInfo.Column>(2);
        _columnsStockGroupIndex.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStockGroupIndex.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStockGroupIndex = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStockGroupIndex = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStockGroupIndex = new TableInfo("stock_group_index", _columnsStockGroupIndex, _foreignKeysStockGroupIndex, _indicesStockGroupIndex);
        final TableInfo _existingStockGroupIndex = TableInfo.read(db, "stock_group_index");
        if (!_infoStockGroupIndex.equals(_existingStockGroupIndex)) {
          return new RoomOpenHelper.ValidationResult(false, "stock_group_index(com.norvafen.roro.database.entity.StockGroupIndex).\n"
                  + " Expected:\n" + _infoStockGroupIndex + "\n"
                  + " Found:\n" + _existingStockGroupIndex);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "33cc36e383a937ebffc710e7879a3b23", "33cc36e383a937ebffc710e7879a3b23");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are registered, so queries observing either of them are notified after writes to
    // it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info","stock_group_index");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, as the builder in
    // MyApplication does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `stock_group_index`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO reports the type converters it needs, so Room can check that the builder supplied
    // them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StockGroupIndexDao.class, StockGroupIndexDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This schema has no auto-migrations: version changes rely only on the migrations given to the
    // builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public UserInfoDao userInfoDao() {
    // Double-checked locking: once the DAO exists it is returned without locking, and the
    // synchronized block makes two threads racing on first use share one instance.
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public StockGroupIndexDao stockGroupIndexDao() {
    // Same lazy single-instance pattern as userInfoDao, again locking on the database object.
    if (_stockGroupIndexDao != null) {
      return _stockGroupIndexDao;
    } else {
      synchronized(this) {
        if(_stockGroupIndexDao == null) {
          _stockGroupIndexDao = new StockGroupIndexDao_Impl(this);
        }
        return _stockGroupIndexDao;
      }
    }
  }
}
