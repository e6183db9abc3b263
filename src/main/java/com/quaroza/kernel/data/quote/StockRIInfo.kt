package com.quaroza.kernel.data.quote

/**
 * The user's regular-investment state: whether the regular-investment campaign is on for them.
 */
class StockRIInfo {
    var campaign: Boolean = false

    fun showRICampaign(): Boolean = campaign
}
