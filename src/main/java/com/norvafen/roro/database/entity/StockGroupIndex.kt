package com.norvafen.roro.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The display position of a watchlist group: one row per group, group_id as key. The columns match
 * the table created in AppDataBase.migrationV1to2.
 */
@Entity(tableName = "stock_group_index")
class StockGroupIndex(
    @PrimaryKey
    @ColumnInfo(name = "group_id")
    var groupId: Int,

    @ColumnInfo(name = "index")
    var index: Int
)
