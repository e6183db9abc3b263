/*
 * Gson request body for a conversation-list query, visible only within this module.
 */
package com.norvafen.roro.ext

import com.google.gson.annotations.SerializedName

internal class QueryConversationListBody {
    @SerializedName(value = "Next")
    var next = 0
    @SerializedName(value = "FromUserId")
    var fromUserId: String = ""
    @SerializedName(value = "Limit")
    var limit = 100
}
