/*
 * Request body listing switch keys to disable, null by default.
 */
package com.quaroza.quote.data

data class MonitorsDisableRequestItem (
    var disableSwitches: List<String>? = null
)
