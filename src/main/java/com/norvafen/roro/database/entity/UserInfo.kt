package com.norvafen.roro.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * user_id is the primary key and defaults to an empty string, not null.
 */
@Entity(tableName = "user_info")
class UserInfo {

    /**
     * UserInfoDao writes 136 for logged out and 1 for logged in, as the logins do. The value is 0
     * until set.
     */
    @ColumnInfo(name = "logged_in")
    var loginState: Int = 0

    @ColumnInfo(name = "user_name")
    var userName: String? = ""

    @ColumnInfo(name = "user_avatar_url")
    var userAvatarUrl: String? = ""


    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId: String = ""


    @ColumnInfo(name = "access_token")
    var token: String? = ""


    @ColumnInfo(name = "tiger_token")
    var tigerId: String? = ""

    @ColumnInfo(name = "nick_name")
    var nickName: String? = ""
}
