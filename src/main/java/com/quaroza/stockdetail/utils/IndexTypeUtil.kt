/*
 * Maps each technical indicator constant of IndexType to a localized display label. The extension
 * function looks up the string resource for its receiver in one when expression and then resolves
 * that resource to text through ResourceUtil.
 */
package com.quaroza.stockdetail.utils

import base.stock.tools.ResourceUtil
import com.garvidex.IndexType
import com.garvidex.IndexType.*
import com.quaroza.stockdetail.R

/**
 * Called on a value, for example EMA.getReadableName(), it returns the text of
 * common_exponential_moving_average rather than a resource id.
 */
fun IndexType.getReadableName(): String {
    // Each listed constant has its own resource. Any other IndexType value falls to the else
    // branch and gets the moving-average label, so a constant without an entry still yields text
    // instead of failing.
    val res = when(this) {
        MA -> R.string.common_moving_average
        EMA -> R.string.common_exponential_moving_average
        BBIBOLL -> R.string.common_bbiboll
        BOLL -> R.string.common_bollinger_bands
        BIAS -> R.string.common_bias_ratio
        ENE -> R.string.common_track_line
        HMA -> R.string.common_ma_high
        LMA -> R.string.common_low_price_average
        PBX -> R.string.common_waterfall
        SAR -> R.string.common_parabolic_sar

        MACD -> R.string.common_moving_average_convergence_divergenc
        MIKE -> R.string.common_mic_support_pressure
        DMA -> R.string.common_different_of_moving_average
        DMI -> R.string.common_directional_movement_index
        PCNT -> R.string.common_amplitude_ratio
        SKDJ -> R.string.common_skdj_slow_random_index
        KDJ -> R.string.common_kdj_index
        RSI -> R.string.common_relative_strength_index_1
        CCI -> R.string.common_commodity_channel_index
        MTM -> R.string.common_momentum_index
        UDL -> R.string.common_udl_gravitational_line
        DKX -> R.string.common_dkx_line
        CR -> R.string.common_cr_index
        WR -> R.string.common_william_index
        EMV -> R.string.common_ease_of_movement_value
        ALLIGAT -> R.string.common_alligator
        ATR -> R.string.common_average_true_range
        WVAD -> R.string.common_wvad_index
        ADTM -> R.string.common_adtm_index

        VOL -> R.string.common_volume_index
        OBV -> R.string.common_on_balance_volume
        VRSI -> R.string.common_relative_strength_volume
        MFI -> R.string.common_money_flow_index_1
        VMA -> R.string.common_mean_line_of_variation_mv
        ARBR -> R.string.common_arbr
        XT -> R.string.common_box_body
        else -> R.string.common_moving_average
    }
    // The id is resolved to a string on every call, so nothing is cached here.
    return ResourceUtil.getString(res)
}
