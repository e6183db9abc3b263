package base.stock.trade.ui.currecyexchange

import base.stock.tiger.trade.data.ForexCurrency

/**
 * Repays a negative cash balance (by converting another currency when needed).
 */
interface IRepayment {
    fun repay(data: ForexCurrency)

    /** Whether a repayment finished since the last call: the page should refresh once. */
    fun consumeRefreshState(): Boolean
}
