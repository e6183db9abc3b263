package base.stock.trade.utils

import base.stock.tools.io.PrefUtil

/**
 * Flags of one-time hints on the trade page. The holdings column-switch hint counts as shown once
 * it has been dismissed (or the guide that covers it has run).
 */
object PrefsUtils {
    private const val PREF_KEY_HOLDINGS_SHOW_POP = "holdings_show_pop"

    private fun holdingsShowPopKey() = PrefUtil.genKey("trade__", PREF_KEY_HOLDINGS_SHOW_POP)

    /** Whether the holdings column-switch hint has been shown already. */
    @JvmStatic
    fun showHoldingShowPop(): Boolean = PrefUtil.getBoolean(holdingsShowPopKey(), false)

    @JvmStatic
    fun setHoldingsShowPop(shown: Boolean) {
        PrefUtil.putBoolean(holdingsShowPopKey(), shown)
    }
}
