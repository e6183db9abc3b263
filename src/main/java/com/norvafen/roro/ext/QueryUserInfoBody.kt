/*
 * Gson request body listing the user IDs to look up.
 */
package com.norvafen.roro.ext

import com.google.gson.annotations.SerializedName

class QueryUserInfoBody {
    @SerializedName("UserIds")
    var userIds = listOf<String>()
}
