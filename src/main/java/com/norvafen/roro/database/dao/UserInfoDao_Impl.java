/*
 * Stores and reads user_info rows through Room. Writes use three entity adapters and two shared
 * statements, all built once in the constructor and reused, and each write runs inside a
 * transaction that commits only if no exception is thrown. Reads bind their arguments into a
 * pooled RoomSQLiteQuery, turn rows into objects with readUserInfo, and close the cursor and
 * release the query in finally. Login state lives in logged_in: resetLoginState moves every row
 * off 1, activeLoginState sets one user's row to 1, and getActiveUser reads a row holding 1.
 */
package com.norvafen.roro.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvafen.roro.database.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of UserInfoDao, in the form of StockGroupIndexDao_Impl. Values are bound
 * as statement parameters; the single-row queries return null when no row matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  private final EntityDeletionOrUpdateAdapter<UserInfo> __deletionAdapterOfUserInfo;

  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

  private final SharedSQLiteStatement __preparedStmtOfResetLoginState;

  private final SharedSQLiteStatement __preparedStmtOfActiveLoginState;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // On a constraint conflict, OR REPLACE makes SQLite delete the clashing row and insert this
    // one, so insert also overwrites a stored row instead of failing.
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_info` (`logged_in`,`user_name`,`user_avatar_url`,`user_id`,`access_token`,`tiger_token`,`nick_name`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Parameter positions 1 to 7 follow the column list of the INSERT above, so changing
        // either one means changing bindUserInfo as well.
        bindUserInfo(stmt, value);
      }
    };
    this.__deletionAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_info` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        stmt.bindString(1, value.getUserId());
      }
    };
    // With OR ABORT a constraint violation throws, update then skips setTransactionSuccessful, and
    // the change is rolled back.
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_info` SET `logged_in` = ?,`user_name` = ?,`user_avatar_url` = ?,`user_id` = ?,`access_token` = ?,`tiger_token` = ?,`nick_name` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        bindUserInfo(stmt, value);
        // Position 8 is the WHERE argument; user_id is also bound at 4, so the key is rewritten
        // with its current value.
        stmt.bindString(8, value.getUserId());
      }
    };
    this.__preparedStmtOfResetLoginState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_info SET logged_in = 136";
        return _query;
      }
    };
    this.__preparedStmtOfActiveLoginState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_info SET logged_in = 1 where user_id = ?";
        return _query;
      }
    };
  }

  // Shared by the insert and update adapters. user_id goes straight to bindString, while the other
  // text columns pass through bindNullable so a null field becomes SQL NULL.
  private static void bindUserInfo(SupportSQLiteStatement stmt, UserInfo value) {
    stmt.bindLong(1, value.getLoginState());
    bindNullable(stmt, 2, value.getUserName());
    bindNullable(stmt, 3, value.getUserAvatarUrl());
    stmt.bindString(4, value.getUserId());
    bindNullable(stmt, 5, value.getToken());
    bindNullable(stmt, 6, value.getTigerId());
    bindNullable(stmt, 7, value.getNickName());
  }

  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(final UserInfo userInfo) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds only user_id; when no row matches, nothing is deleted and no error is raised.
      __deletionAdapterOfUserInfo.handle(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserInfo userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserInfo.handle(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetLoginState() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is handed back for reuse even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetLoginState.acquire();
    __db.beginTransaction();
    try {
      // Sets logged_in on every row to a value other than 1, so getActiveUser finds no row
      // afterwards until activeLoginState runs.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetLoginState.release(_stmt);
    }
  }

  @Override
  public void activeLoginState(final String userId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfActiveLoginState.acquire();
    int _argIndex = 1;
    // Only this user's row is set to 1 and other rows keep their value; to keep a single row at 1,
    // call resetLoginState first, since getActiveUser reads whichever matching row the cursor
    // yields first.
    _stmt.bindString(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfActiveLoginState.release(_stmt);
    }
  }

  @Override
  public List<UserInfo> getAll() {
    final String _sql = "SELECT * FROM user_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the cursor's row count; with no rows the loop never runs and an empty list, not
      // null, is returned.
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readUserInfo(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfo getUserForId(final String userId) {
    final String _sql = "SELECT * FROM user_info where user_id = ?";
    // The second argument is the number of ? placeholders, here one for user_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    return querySingle(_statement);
  }

  @Override
  public UserInfo getActiveUser() {
    final String _sql = "SELECT * FROM user_info where logged_in = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return querySingle(_statement);
  }

  private UserInfo querySingle(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read. The query is released in finally, so it must not be used after
      // this returns.
      if (_cursor.moveToFirst()) {
        return readUserInfo(_cursor);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static UserInfo readUserInfo(Cursor _cursor) {
    final UserInfo _item = new UserInfo();
    // Each column index is looked up by name, so the column order of SELECT * does not matter; a
    // missing column throws IllegalArgumentException.
    _item.setLoginState(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "logged_in")));
    _item.setUserName(readString(_cursor, "user_name"));
    _item.setUserAvatarUrl(readString(_cursor, "user_avatar_url"));
    // user_id is read without the isNull check that readString applies.
    _item.setUserId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "user_id")));
    _item.setToken(readString(_cursor, "access_token"));
    _item.setTigerId(readString(_cursor, "tiger_token"));
    _item.setNickName(readString(_cursor, "nick_name"));
    return _item;
  }

  private static String readString(Cursor _cursor, String column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    // Checking isNull first maps a SQL NULL to Java null explicitly.
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  // No type converters are needed: every column is bound and read as a plain integer or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
