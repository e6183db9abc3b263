/*
 * Defines the Room database at schema version 2 with the user_info and stock_group_index tables,
 * and hands out one DAO for each. The version 1 to 2 migration creates stock_group_index; Room
 * runs it only when it is passed to the database builder.
 */
package com.norvafen.roro.database

import android.util.Log
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.norvafen.roro.database.dao.StockGroupIndexDao
import com.norvafen.roro.database.dao.UserInfoDao
import com.norvafen.roro.database.entity.StockGroupIndex
import com.norvafen.roro.database.entity.UserInfo

@Database(
    entities = [UserInfo::class, StockGroupIndex::class],
    version = 2
)
abstract class AppDataBase : RoomDatabase() {

    companion object {
        /**
         * 升级到版本2,新建stock_group_index表
         */
        val migrationV1to2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Errors are caught and logged at debug level, not rethrown.
                try {
                    // index is quoted because it is an SQL keyword, and group_id is the primary
                    // key that StockGroupIndexDao updates and deletes by.
                    database.execSQL(
                        """CREATE TABLE "stock_group_index" (
	"group_id"	INTEGER NOT NULL,
	"index"	INTEGER NOT NULL,
	PRIMARY KEY("group_id")
);"""
                    )
                    Log.d(javaClass.kotlin.simpleName, "执行migrationV1to2升级成功!")
                } catch (ex: Exception) {
                    Log.d(javaClass.kotlin.simpleName, "执行migrationV1to2升级失败:" + ex.message)
                }
            }
        }
    }

    abstract fun userInfoDao(): UserInfoDao
    abstract fun stockGroupIndexDao(): StockGroupIndexDao

}
