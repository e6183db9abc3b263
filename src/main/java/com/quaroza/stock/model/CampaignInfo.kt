package com.quaroza.stock.model

/**
 * The "back to the campaign" float (CampaignModel.createFloatView): the campaign task it leads
 * back to, its icon, the page it opens, its height in dp, and whether it may be shown.
 */
class CampaignInfo {
    var taskName: String? = null
    var iconUrl: String? = null
    var jumpUrl: String? = null
    var popHeight: Float = 0f
    var isValid: Boolean? = true
}
