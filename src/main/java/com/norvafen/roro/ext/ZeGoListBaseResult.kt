/*
 * Generic Gson response that adds a total count and a typed list to ZeGoBaseResult.
 */
package com.norvafen.roro.ext

import com.google.gson.annotations.SerializedName

class ZeGoListBaseResult<T>: ZeGoBaseResult() {
    @SerializedName(value = "TotalCount")
    var totalCount = 0
    @SerializedName(value = "List")
    var list: List<T> = mutableListOf()
}
