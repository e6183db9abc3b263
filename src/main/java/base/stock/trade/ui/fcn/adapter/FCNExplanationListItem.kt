/*
 * Holds one explanation row, made of its view type, top and bottom text and an optional top
 * colour.
 */
package base.stock.trade.ui.fcn.adapter

import base.stock.tools.ResourceUtil

data class FCNExplanationListItem(
    val type: Int,
    val top: String?,
    val bottom: String? = null,
    val topColor: Int? = null,
) {
    companion object {
        /**
         * Looks up both string resources through ResourceUtil, and passes type and topColor
         * through unchanged.
         */
        fun fromResource(
            type: Int, topRes: Int, bottomRes: Int = 0, topColor: Int? = null
        ): FCNExplanationListItem {
            val top = ResourceUtil.getString(topRes)
            val bottom = ResourceUtil.getString(bottomRes)
            return FCNExplanationListItem(type, top, bottom, topColor)
        }
    }
}
