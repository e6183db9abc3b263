/*
 * Fills MlegMarket and ContractInfo objects with fixed values for multi-leg orders, taking only
 * the currency from the order.
 */
package base.stock.tiger.trade.utils

import base.stock.data.contract.SecType

import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType

/**
 * Builds placeholder market and contract data for multi-leg orders.
 */
class TradeMlegHelper {
    companion object {
        fun mockMlegMarket(order: Order?): MlegMarket {
            val mlegMarket = MlegMarket()
            mlegMarket.secType = SecType.MLEG
            return mlegMarket
        }

        fun mockMlegContractInfo(order: Order?): ContractInfo {
            val data = ContractInfo()
            data.currency = order?.currency
            // A single tick band covers every positive price, from Double.MIN_VALUE, the smallest
            // positive double, up to Double.MAX_VALUE, in 0.01 steps; currency above is null when
            // order is null.
            data.minTicks = listOf(BaseContractInfo.SectionMinTick(Double.MIN_VALUE, Double.MAX_VALUE, 0.01))
            data.originLotSize = 1
            data.availableOrderTypes = listOf(OrderType.LMT.name)
            return data
        }
    }
}
