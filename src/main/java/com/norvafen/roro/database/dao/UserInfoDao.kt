/*
 * Room DAO over user_info that also tracks which user is logged in, with logged_in 136 for out and
 * 1 for in. Switching users takes resetLoginState and then activeLoginState, in that order, so
 * that only one row holds 1.
 */
package com.norvafen.roro.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.norvafen.roro.database.entity.UserInfo

@Dao
interface UserInfoDao {

    @Query("SELECT * FROM user_info")
    fun getAll(): List<UserInfo>

    /**
     * REPLACE overwrites any existing row with the same user_id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userInfo: UserInfo)

    @Update
    fun update(userInfo: UserInfo)

    @Delete
    fun delete(userInfo: UserInfo)

    @Query("SELECT * FROM user_info where user_id = :userId")
    fun getUserForId(userId: String): UserInfo

    /**
     * If several rows hold 1, only the first one the query returns comes back.
     */
    @Query("SELECT * FROM user_info where logged_in = 1")
    fun getActiveUser(): UserInfo

    /**
     * 激活指定id，其他一律非登录状态
     *
     * 136:非登录
     * 1：登录中
     */
    @Query("UPDATE user_info SET logged_in = 136")
    fun resetLoginState()

    /**
     * Call after resetLoginState so exactly one row holds 1. A userId with no row leaves every
     * user at 136.
     */
    @Query("UPDATE user_info SET logged_in = 1 where user_id = :userId")
    fun activeLoginState(userId: String)

}
