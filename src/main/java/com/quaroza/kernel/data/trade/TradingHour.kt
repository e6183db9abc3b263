/*
 * Represents a trading session choice as a session type string plus a regular-hours-only flag,
 * with shared instances for the known combinations. Callers get instances through from, which
 * reuses the shared objects for known types and builds a new one for anything else. The display
 * text is resolved from string resources by the same branches.
 */
package com.quaroza.kernel.data.trade

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

// 交易时段；未识别的时段类型文案显示"--"
class TradingHour private constructor(
        val tradingSessionType: String? = null,
        val onlyRTH: Boolean = true
) {

    companion object {
        /**
         * RTH and PRE_POST share one session type and differ only in the flag.
         */
        val RTH = TradingHour("PRE_RTH_POST", true)
        val PRE_POST = TradingHour("PRE_RTH_POST", false)

        val OVERNIGHT = TradingHour("OVERNIGHT", false)

        fun from(tradingSessionType: String?, onlyRTH: Boolean) =
                when {
                    // A null type is treated like PRE_RTH_POST, e.g. from(null, false) returns
                    // PRE_POST.
                    tradingSessionType == null || tradingSessionType == "PRE_RTH_POST" ->
                        if (onlyRTH) RTH else PRE_POST
                    // The onlyRTH argument is dropped here, so from("OVERNIGHT", true) still
                    // returns the shared instance whose flag is false.
                    tradingSessionType == "OVERNIGHT" ->
                        OVERNIGHT
                    else ->
                        TradingHour(tradingSessionType, onlyRTH)
                }

        /**
         * Uses the same branches as from, so unknown types give "--".
         */
        fun getText(tradingSessionType: String?, onlyRTH: Boolean): String =
                when (tradingSessionType) {
                    null, "PRE_RTH_POST" ->
                        if (onlyRTH)
                            ResourceUtil.getString(R.string.mobile_comm_common_market_hours_only)
                            else
                            ResourceUtil.getString(R.string.mobile_comm_common_premkt)
                    "OVERNIGHT" ->
                        ResourceUtil.getString(R.string.mobile_comm_common_overnight_trading)
                    else -> "--"
                }
    }

    /** Property form of [isCacheable]. */
    @get:JvmName("isCacheableValue")
    val isCacheable: Boolean
        get() = isCacheable()

    /**
     * OVERNIGHT and unrecognised types are not cacheable; the property above is given a different
     * JVM getter name so it does not clash with this function's signature.
     */
    fun isCacheable(): Boolean =
            tradingSessionType == null ||
                    tradingSessionType == "PRE_RTH_POST"

    val text: String
        get() = getText(tradingSessionType, onlyRTH)

    /** Function form of [tradingSessionType]. */
    @JvmName("getTradingSessionTypeFn")
    fun getTradingSessionType(): String? = tradingSessionType
}
