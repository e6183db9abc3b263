package com.quaroza.kernel.data.community

import com.google.gson.annotations.SerializedName

/**
 * A community user as the newer feed cards send it (author of a tweet, or a card of users).
 * The id is a string; numeric ids are parsed by the callers that need a Long.
 */
class User2 : BaseCommunityContent() {
    @SerializedName(value = "id", alternate = ["userId", "uuid"])
    var id: String = ""
    var name: String? = null
    var avatar: String? = null
    var signature: String? = null
    /** Member / VIP type; 9 with starInvestorFlag marks a virtual star investor (see User). */
    var vip: Int? = null
    var starInvestorFlag: Boolean? = null
    var authFlag: Boolean? = null
    var authContent: String? = null
    var fanSize: Long = 0
    /** The current user follows this user. */
    var followFlag: Boolean = false
    /** The current user subscribes to this star investor's trades. */
    var userFollowInvestorFlag: Boolean = false
    /** Win rate of the user's closed trades, in percent (e.g. 65.2). */
    var winRationPercentage: Double? = null

    override fun getContentId(): String? = id.ifEmpty { baseId }

    fun isVirtualInvestor(): Boolean = User.isVirtualInvestor(vip, starInvestorFlag)
}
