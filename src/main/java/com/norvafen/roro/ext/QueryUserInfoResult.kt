/*
 * Gson response model that extends ZeGoBaseResult with a Result list of per-user records.
 */
package com.norvafen.roro.ext

import com.google.gson.annotations.SerializedName

class QueryUserInfoResult: ZeGoBaseResult() {

    @SerializedName("Result")
    var result = listOf<Item>()

    /**
     * One Result entry; fields absent from the JSON stay empty strings.
     */
    class Item{
        @SerializedName("UserId")
        var userId = ""
        @SerializedName("UserName")
        var userName = ""
        @SerializedName("UserAvatar")
        var userAvatarUrl = ""
        @SerializedName("Extra")
        var extra = ""
    }
}
