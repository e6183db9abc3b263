/*
 * Estimates how much of a buy order would need to be borrowed: the order's total price, plus
 * accrued interest for incomplete bond orders, minus the cash already held in the order's
 * currency. A loan figure is computed only for buy orders with a known currency, on a margin
 * account or on a contra account without auto-repay for the order's segment. Other orders get zero
 * in the order's currency, and when-issued orders get null.
 */
package base.stock.tiger.trade.model

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.data.AmountCurrency
import base.stock.tiger.trade.data.omnibus.TradeQuantityData

import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation

class ElmeRioDataModelKt {

    companion object {

        fun getOrderLoan(
            order: Order,
            tradeQuantityData: TradeQuantityData? = null,
            interest: Double = 0.0
        ): AmountCurrency? {
            if (order.isWI()) return null
            // A missing orientation is treated as a buy, so such orders can still get a loan
            // figure.
            val orientation = order.orientation ?: OrderOrientation.BUY
            var loan = 0.0
            var orderCurrency = Currency.getCurrencyByName(order.currency)
            val assets = ElmeRioDataModel.getAssets(order)
            if (orientation == OrderOrientation.BUY && orderCurrency != Currency.NULL
                && (assets.isMarginAccount()
                        || (TigerAccountModel.isUsingContra()
                        && !AutoRepayHelper.isAutoRepayEnabled(SegType.fromContract(order))))
            ) {
                loan=order.getTotalPrice()

                // 应计利息只在债券中存在
                if (order.isBond&&!order.isComplete) {
                    loan += interest
                }

                val balance = when {
                    null != tradeQuantityData?.buyOnCashAmountByCurrency -> tradeQuantityData.buyOnCashAmountByCurrency!!
                    // GBX prices are in hundredths of a pound, so the loan is divided by 100 and
                    // compared with the GBP balance: a 1,500 GBX order becomes 15 GBP.
                    order.isUk && Currency.GBX.isSameName(orderCurrency) ->
                        assets.getCashBalanceByCurrency(
                            Currency.GBP,
                            false
                        ).also {
                            loan /= 100
                            orderCurrency = Currency.GBP
                        }
                    else -> assets.getCashBalanceByCurrency(orderCurrency, false)
                }.let {
                    // A negative balance counts as zero, so debt never raises the loan; the result
                    // is negative when cash exceeds the cost.
                    if (it < 0) 0.0 else it
                }

                loan -= balance

            }
            return AmountCurrency(loan, orderCurrency)
        }
    }
}
