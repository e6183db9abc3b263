/*
 * Parses error JSON into a MembershipResponse, returning its message paired with the response, or
 * null when parsing yields null.
 */
package com.quaroza.kernel.data.membership

import base.stock.tools.GsonHelper

internal object MembershipErrorInfoJson : (String) -> Pair<String, MembershipResponse<*>>? {
    override fun invoke(errorJson: String): Pair<String, MembershipResponse<*>>? {
        val info = GsonHelper.fromJson<MembershipResponse<*>>(errorJson, MembershipResponse::class.java)
        return info?.let { it.message to it }
    }
}
