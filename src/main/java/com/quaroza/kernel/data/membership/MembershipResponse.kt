package com.quaroza.kernel.data.membership

import com.quaroza.kernel.retrofit.ITigerResponse

/**
 * The campaign (membership) server's response: code 0 means success; message holds the error and
 * data the payload.
 */
open class MembershipResponse<T> : ITigerResponse {
    var code: Int = -1
    var message: String = ""
    var data: T? = null

    override fun isApiSuccess(): Boolean = isSuccess
}

val MembershipResponse<*>?.isSuccess: Boolean
    get() = this?.code == 0

/**
 * The state of a campaign for the user, e.g. the regular-investment campaign: status 2 means it
 * is running for the user; content is the text the entry shows.
 */
class CampaignStatus {
    var status: Int = 0
    var content: String? = null
}

/**
 * Whether the user has signed in (checked in) for today's points.
 */
class CheckSignIn {
    var signedIn: Boolean = false
}

/**
 * A membership notice shown on the user's page.
 */
class MembershipNoticeInfo {
    var title: String? = null
    var content: String? = null
    var link: String? = null
}
