package com.quaroza.quote.data

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil

/**
 * The fund flow figures of a stock, as the fund-related quote endpoint returns them in one
 * object: today's flow split by order size, the flow trend over the day, the flow per period,
 * block order deals and the 5-day position change, and the chips distribution.
 */
data class StockFundMergeData(
    val publicityFund: PublicityFundBean? = null,
    val fundFlowTrend: FundFlowTrendBean? = null,
    val periodFundFlow: PeriodFundFlowBean? = null,
    val mainFundDeal: MainFundDealBean? = null,
    val positionChange: PositionChangeBean? = null,
    val chipsDistribution: ChipsDistribution? = null
) {
    companion object {
        @JvmStatic
        fun fromJson(data: String?): StockFundMergeData? = GsonHelper.fromJson(data, StockFundMergeData::class.java)
    }

    /**
     * Today's flow: the inflow and outflow totals and one row per order size and direction.
     */
    data class PublicityFundBean(
        val cashFlowStat: CashFlowStatBean? = null,
        val cashFlowList: List<CashFlowListBean>? = null
    ) {
        data class CashFlowStatBean(
            val inflow: Double = 0.0,
            val outflow: Double = 0.0
        )

        /**
         * One order size and direction, id e.g. "bigInflow"; count is the amount as shown,
         * percent its share of the whole flow.
         */
        data class CashFlowListBean(
            val id: String = "",
            val name: String = "",
            val count: String = "",
            val isInflow: Boolean = false,
            val percent: Double = 0.0
        )
    }

    /**
     * The net inflow through the day, one item per minute.
     */
    data class FundFlowTrendBean(
        val items: List<ItemsBean>? = null
    ) {
        data class ItemsBean(
            val time: Long = 0L,
            val amount: Double = 0.0
        )
    }

    /**
     * The net inflow per day over the last days.
     */
    data class PeriodFundFlowBean(
        val items: List<ItemsBean> = emptyList()
    ) {
        data class ItemsBean(
            val date: String = "",
            val netflow: Double = 0.0
        )
    }

    /**
     * Block order deals per day.
     */
    data class MainFundDealBean(
        val items: List<TransactionItem>? = null
    ) {
        /**
         * One day: the block order amount and its share of the turnover, the net sales, and the
         * average buy (suction) and sell (shipment) cost against the price.
         */
        data class TransactionItem(
            val date: String = "",
            val amount: Double = 0.0,
            val mainAmountPercent: Double = 0.0,
            val netSales: Double = 0.0,
            val price: Double = 0.0,
            val suctionCost: Double = 0.0,
            val shipmentCost: Double = 0.0
        ) {
            /** The date without its year, e.g. "2024-05-06" gives "05/06". */
            val shortDate: String
                get() = (if (date.length == 10) date.substring(5) else date).replace("-", "/")

            val mainPercentString: String
                get() = NumberUtil.doubleToPercentageString(mainAmountPercent)
        }
    }

    /**
     * The change of the block holders' position per day; unit names the values' unit.
     */
    data class PositionChangeBean(
        val unit: String? = null,
        val items: List<ItemsBeanXX>? = null
    ) {
        data class ItemsBeanXX(
            val date: Long = 0L,
            val change: Double = 0.0
        )
    }
}
