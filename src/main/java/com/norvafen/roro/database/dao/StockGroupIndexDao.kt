/*
 * Room DAO keeping one index per stock group id in stock_group_index: read all rows, set an index,
 * insert a row, or delete by group id.
 */
package com.norvafen.roro.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.norvafen.roro.database.entity.StockGroupIndex

@Dao
interface StockGroupIndexDao {

    @Query("select * from stock_group_index")
    fun all(): MutableList<StockGroupIndex>

    /**
     * An unknown groupId updates no row.
     */
    @Query("update stock_group_index set `index` = :index where group_id = :groupId")
    fun update(index: Int, groupId: Int)

    /**
     * The default conflict strategy aborts, so adding an existing group_id throws.
     */
    @Insert
    fun add(entity: StockGroupIndex)

    @Query("delete from stock_group_index where group_id = :groupId")
    fun delete(groupId: Int)


}
