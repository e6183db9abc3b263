/*
 * Holds a permission link and guide flag; the link is personalized by replacing its placeholder.
 */
package com.quaroza.kernel.data.quote

class RspTradePermission {

    var link: String? = ""
    var isNeedGuide: Boolean = false

    fun getLinkWithCustomerId(customerId: String): String? {
        return link?.replace("{customer_id}", customerId)
    }
}
