package com.quaroza.stock.data

/**
 * Whether the floating live-show tip of the home page may pop up now: the trade tab holds it back
 * (setInterceptShowTip(true)) while it is shown, so the tip does not cover trading.
 */
object BaseHomeLiveTipData {

    @Volatile
    private var interceptShowTip = false

    @JvmStatic
    fun setInterceptShowTip(intercept: Boolean) {
        interceptShowTip = intercept
    }

    @JvmStatic
    fun isInterceptShowTip(): Boolean = interceptShowTip
}
