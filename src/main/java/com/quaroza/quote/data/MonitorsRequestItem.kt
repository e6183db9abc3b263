/*
 * Request body naming a symbol and the switch keys to enable, both null by default.
 */
package com.quaroza.quote.data

data class MonitorsRequestItem (
    var symbol: String? = null,
    var enableSwitches: List<String>? = null
)
