/*
 * Lists trade-account options, each pairing a string key with a title string resource and an icon
 * theme attribute; UNKNOWN carries zeros and is the fallback for lookups.
 */
package com.quaroza.stock.data

import com.quaroza.common.ui.R

enum class AccountOptionType(val key: String, val titleRes: Int, val iconRes: Int) {
    OddLotSell("OddLotsSell", R.string.common_odd_lot_sell, R.attr.icOldLotHK),
    Order("Order", R.string.common_orders, R.attr.tradeTabOrderIcon),
    OptionsChannel("OptionsChannel", R.string.mobile_comm_common_options_demo, R.attr.tradeOptionsChannelIcon),
    Transfer("Transfer", R.string.common_transfer_1, R.attr.icCapitalTransfer),
    CorporateActions("CorporateActions", R.string.common_corporate_actions, R.attr.icCompanyAction),

    UNKNOWN("", 0, 0)
    ;

    companion object {
        @JvmStatic
        fun getAccountOptionTypeByKey(key: String?): AccountOptionType {
            // Null or empty keys return UNKNOWN at once; otherwise keys are compared ignoring
            // case, so "order" yields Order, and a key that matches no entry also returns UNKNOWN.
            if (key.isNullOrEmpty()) return UNKNOWN
            values().forEach {
                if (it.key.equals(key, true)) return it
            }
            return UNKNOWN
        }
    }
}
