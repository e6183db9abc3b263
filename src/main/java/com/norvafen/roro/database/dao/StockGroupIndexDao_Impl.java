/*
 * Stores and reads rows of the stock_group_index table through a Room database, each row pairing a
 * group_id with an index value. Inserts go through an insertion adapter. Delete and update reuse
 * shared prepared statements, which each call acquires, binds, executes and releases. Every write
 * runs inside a transaction that is marked successful only after the statement completes, and each
 * method first asserts that it is not inside a suspending transaction. Reads turn each cursor row
 * into a new StockGroupIndex.
 */
package com.norvafen.roro.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvafen.roro.database.entity.StockGroupIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StockGroupIndexDao_Impl implements StockGroupIndexDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StockGroupIndex> __insertionAdapterOfStockGroupIndex;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public StockGroupIndexDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes any row that collides on a unique or primary key and writes the
    // new one, so add also works as an upsert; bind positions 1 and 2 follow the column list
    // order.
    this.__insertionAdapterOfStockGroupIndex = new EntityInsertionAdapter<StockGroupIndex>(__db) {
      @Override
      public String createQuery() {
        // The index column is quoted with backticks because INDEX is an SQL keyword; the update
        // query quotes it the same way.
        return "INSERT OR REPLACE INTO `stock_group_index` (`group_id`,`index`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StockGroupIndex value) {
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getIndex());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from stock_group_index where group_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update stock_group_index set `index` = (?) where group_id = (?)";
        return _query;
      }
    };
  }

  @Override
  public void add(final StockGroupIndex entity) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStockGroupIndex.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row with the given group_id; a group with no rows deletes nothing and raises no
  // error.
  @Override
  public void delete(final int groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, groupId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released in finally, so it goes back to the shared slot even when
      // execution fails and the next call can acquire it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Arguments bind in placeholder order, index to the first ? and groupId to the second. For
  // example, update(3, 7) sets index to 3 on rows whose group_id is 7, and swapping the arguments
  // would quietly change a different group.
  @Override
  public void update(final int index, final int groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, index);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, groupId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // The query has no ORDER BY, so rows come back in whatever order SQLite returns them; an empty
  // table yields an empty list, not null.
  @Override
  public List<StockGroupIndex> all() {
    final String _sql = "select * from stock_group_index";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
      final List<StockGroupIndex> _result = new ArrayList<StockGroupIndex>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpIndex;
        _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
        final StockGroupIndex _item = new StockGroupIndex(_tmpGroupId,_tmpIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because both columns are plain integers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
