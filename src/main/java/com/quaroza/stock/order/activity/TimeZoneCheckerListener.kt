/*
 * Writes the per-market time zone preference chosen in the order dialog's local-time checkbox,
 * then refreshes the activity. Branches are tried in order, and the first market matched by the
 * dialog region or by the activity's order wins. Unchecked stores that market's zone ID and
 * checked stores an empty string. The activity's order must be non-null.
 */
package com.quaroza.stock.order.activity

import base.stock.data.Region
import base.stock.tiger.trade.TradePrefs
import com.quaroza.stock.order.widget.OrderDialogs

class TimeZoneCheckerListener(private val mActivity: OmnibusOrderDetailActivity) : OrderDialogs.OnLocalTimeZoneChecker {
    override fun onLocalTimeZoneChecked(region: Region, checked: Boolean) {
        // Order matters: with region HK but a US order, the US branch is taken first, so
        // unchecking writes "America/New_York". Bonds fall under US.
        when {
            (region.isUs || mActivity.order!!.isUs || mActivity.order!!.isBond) -> TradePrefs.setTimeZoneUS(if (!checked) "America/New_York" else "")

            (region.isHk || mActivity.order!!.isHk) -> TradePrefs.setTimeZoneHK(if (!checked) "Asia/Hong_Kong" else "")

            (region.isUk || mActivity.order!!.isUk) -> TradePrefs.setTimeZoneUK(if (!checked) "Europe/London" else "")

            (region.isCn || mActivity.order!!.isCn) -> TradePrefs.setTimeZoneCN(if (!checked) "Asia/Shanghai" else "")

            (region.isSi || mActivity.order!!.isSi) -> TradePrefs.setTimeZoneSI(if (!checked) "Asia/Singapore" else "")

            (region.isAu || mActivity.order!!.isAu) -> TradePrefs.setTimeZoneAU(if (!checked) "Australia/Sydney" else "")

            (region.isNz || mActivity.order!!.isNz) -> TradePrefs.setTimeZoneNZ(if (!checked) "Pacific/Auckland" else "")
        }
        // Runs even when no branch matched.
        mActivity.updateView()
    }
}
