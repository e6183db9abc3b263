/*
 * Fills the table of a warrant or CBBC without calling the parent's fillData. fillData writes
 * every value into valueMap itself, tags the strike with its currency and calls fill2Text.
 * getTableContentKey lists the keys. Both methods branch on contract.isIOPT, so the measures that
 * are filled match the measures that are listed.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter

import android.content.Context
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.stockdetail.R

/**
 * 窝轮 / 牛熊证 (HK warrants and CBBCs): the price rows, then the terms of the warrant (strike,
 * entitlement ratio, last trading day, outstanding ratio) and its measures; warrants show implied
 * volatility, delta and effective gearing, CBBCs their call price and distance to it.
 */
class WIDetailFundamentalPresenter(detail: WIDetail, context: Context) : AbStockFundamentalPresenter<WIDetail>(detail, context) {

    override fun fillData(expand: Boolean, isPro: Boolean) {
        val detail = contract
        valueMap[R.string.common_high] = detail.highString
        valueMap[R.string.common_low] = detail.lowString
        valueMap[R.string.common_open] = detail.openString
        valueMap[R.string.common_prev_close] = detail.preCloseString
        valueMap[R.string.common_vol] = detail.turnoverVolumeString
        valueMap[R.string.common_to] = detail.turnoverAmountString

        valueMap[R.string.common_strike] = detail.strikeText
        valueMap[R.string.common_entitlement_ratio] = detail.entitlementRatioString
        valueMap[R.string.common_ltd_1] = detail.lastTradingDateString
        valueMap[R.string.common_os_ratio] = detail.osString
        valueMap[R.string.common_premium] = detail.premiumString
        valueMap[R.string.common_breakeven_point] = detail.breakEvenPointString
        valueMap[R.string.common_leverage] = detail.gearingString
        valueMap[R.string.common_lot_size] = detail.lotSizeString
        // When isIOPT is true, the CBBC measures are used (call price and distance to it);
        // otherwise the warrant ones are (IV, delta, effective gearing). Gearing is set in both
        // cases.
        if (detail.isIOPT) {
            valueMap[R.string.common_call_price] = detail.callPriceString
            valueMap[R.string.common_distance_to_call_price] = detail.beforeCallLevelString
        } else {
            valueMap[R.string.common_iv] = detail.ivString
            valueMap[R.string.common_delta] = detail.deltaString
            valueMap[R.string.common_eff_leverage] = detail.effectiveGearingString
        }
        iconMap[R.string.common_strike] = detail.strikeCurrency
        fill2Text(isPro)
    }

    override fun getTableContentKey(isPro: Boolean): IntArray {
        // Example: for a CBBC, the pro list has twelve common keys, then call price, distance to
        // call price and gearing, then lot size and two 0 entries, eighteen in all. A warrant
        // swaps in IV, delta and effective gearing.
        val measures = if (contract.isIOPT) {
            intArrayOf(R.string.common_call_price, R.string.common_distance_to_call_price, R.string.common_leverage)
        } else {
            intArrayOf(R.string.common_iv, R.string.common_delta, R.string.common_eff_leverage)
        }
        return if (isPro) {
            intArrayOf(
                R.string.common_high, R.string.common_open, R.string.common_vol,
                R.string.common_low, R.string.common_prev_close, R.string.common_to,
                R.string.common_strike, R.string.common_entitlement_ratio, R.string.common_ltd_1,
                R.string.common_premium, R.string.common_breakeven_point, R.string.common_os_ratio
            ) + measures + intArrayOf(R.string.common_lot_size, 0, 0)
        } else {
            // Basic has six keys ending with strike, then the same three measures, nine in all.
            // Entitlement ratio, last trading day, premium, break-even, outstanding ratio and lot
            // size show only in pro.
            intArrayOf(
                R.string.common_open, R.string.common_vol, R.string.common_high,
                R.string.common_to, R.string.common_low, R.string.common_strike
            ) + measures
        }
    }

    override fun showIndexExplain(): Boolean = false
}
