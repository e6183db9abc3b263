/*
 * Pairs a parsed MembershipResponse's message with the response, as MembershipErrorInfoJson does.
 */
package com.quaroza.kernel.data.membership

internal object MembershipErrorInfoMessage : (MembershipResponse<*>) -> Pair<String, MembershipResponse<*>> {
    override fun invoke(info: MembershipResponse<*>): Pair<String, MembershipResponse<*>> = info.message to info
}
