/*
 * Lists the kinds of maximum tradable quantity shown to the user, and maps each kind to a
 * localized label. getTypeName reads every label through ResourceUtil. Its isShort flag changes
 * the result only for POSITION_LONG and POSITION_SHORT. Several kinds share one label, so a label
 * alone cannot tell which kind produced it.
 */
package com.quaroza.stock.interfaces

import base.stock.tools.ResourceUtil
import com.quaroza.common.ui.R

enum class MaxTradeQtyType {
    BUY_POWER,
    CASH,
    FINANCING,
    MARGIN,
    MARGIN_PRO,
    POSITION_LONG,
    POSITION_SHORT,
    POSITION,

    /** The lite keyboard's max-quantity kinds (trade data of the current account). */
    CURRENT_ACCOUNT,
    TO_OPEN_POSITION,
    AVAILABLE_POSITION,
    CURRENT_ACCOUNT_WITH_LEVER,
    MULTI_ACCOUNT_WITH_MULTI_TRANFER,
    CONTRACT_TRANSFORMATION_QTY,
    OPPOSITE_ACCOUNT;

    /**
     * The when is an expression over the enum, so it must cover every constant. Adding a constant
     * without a branch here will not compile.
     */
    fun getTypeName(isShort: Boolean = false): String {
        return when (this) {
            BUY_POWER -> ResourceUtil.getString(R.string.mobile_comm_common_bp)
            CASH -> ResourceUtil.getString(R.string.common_cash)
            FINANCING -> ResourceUtil.getString(R.string.common_financing)
            MARGIN -> ResourceUtil.getString(R.string.mobile_comm_common_short_selling)
            MARGIN_PRO -> ResourceUtil.getString(R.string.common_margin_trading)
            POSITION -> ResourceUtil.getString(R.string.common_position_5)
            // isShort picks the wording. For example, POSITION_LONG with isShort = true gives the
            // positions_sellable string, and the default gives sell_to_close_position.
            POSITION_LONG -> if (isShort) {
                ResourceUtil.getString(R.string.mobile_comm_common_positions_sellable)
            } else {
                ResourceUtil.getString(R.string.mobile_comm_common_sell_to_close_position)
            }
            POSITION_SHORT -> if (isShort) {
                ResourceUtil.getString(R.string.mobile_comm_common_positions_buyable)
            } else {
                ResourceUtil.getString(R.string.mobile_comm_common_buy_to_close_position)
            }
            CURRENT_ACCOUNT -> ResourceUtil.getString(R.string.common_trade_qty)
            // These two kinds deliberately return the same financing-quantity label.
            TO_OPEN_POSITION, OPPOSITE_ACCOUNT -> ResourceUtil.getString(R.string.common_financing_qty)
            AVAILABLE_POSITION -> ResourceUtil.getString(R.string.mobile_comm_common_position_qty)
            // The lever and multi-account kinds both show the generic tradable-quantity label.
            CURRENT_ACCOUNT_WITH_LEVER, MULTI_ACCOUNT_WITH_MULTI_TRANFER -> ResourceUtil.getString(R.string.common_tradable_qty)
            CONTRACT_TRANSFORMATION_QTY -> ResourceUtil.getString(R.string.common_contra_trading_qty)
        }
    }
}
