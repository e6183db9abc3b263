package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil

/**
 * HK brokers' (CCASS participants') holdings of a stock (GET {region}/stock_info/broker_hold/{symbol}):
 * the settlement day and, per broker, its share of the issued shares with the recent trend.
 */
class HKOrganizationHolding {
    var item: ItemBean? = null

    class ItemBean {
        /** Settlement day, yyyy-MM-dd. */
        var date: String? = null
        var items: List<ItemsBean> = ArrayList()

        fun isEmpty(): Boolean = items.isEmpty()

        class ItemsBean {
            var orgId: String? = null
            var orgName: String? = null
            var sharesHold: Double = 0.0
            /** Held shares / issued shares. */
            var sharesHoldRate: Double = 0.0
            /** Recent days' holdings, oldest first. */
            var trendItems: List<TrendItemsBean>? = null

            val sharesHoldRateString: String
                get() = NumberUtil.doubleToPercentageString(sharesHoldRate)
        }

        class TrendItemsBean {
            var date: String? = null
            var sharesHold: Double = 0.0
            var sharesHoldRate: Double = 0.0
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): HKOrganizationHolding? = GsonHelper.fromJson(json, HKOrganizationHolding::class.java)
    }
}

/**
 * Brokers that raised / cut their holding most over a period
 * (GET {region}/stock_info/broker_hold_position_change/{symbol}).
 */
class HKOrganizationPositionChange {
    var item: ItemBean? = null

    class ItemBean {
        var date: String? = null
        /** The period compared: "day", "week", "month", ... */
        var period: String? = null
        var increaseItems: List<ChangeItemsBean>? = null
        var decreaseItems: List<ChangeItemsBean>? = null

        fun isEmpty(): Boolean = increaseItems.isNullOrEmpty() && decreaseItems.isNullOrEmpty()

        class ChangeItemsBean {
            var orgId: String? = null
            var orgName: String? = null
            /** Shares added (or, in decreaseItems, removed); positive. */
            var changeShares: Long = 0
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): HKOrganizationPositionChange? =
            GsonHelper.fromJson(json, HKOrganizationPositionChange::class.java)
    }
}

/**
 * Brokers ranked by their share of all CCASS holdings of the stock
 * (GET {region}/stock_info/broker_hold_position_ratio/{symbol}).
 */
class HKOrganizationPositionRatio {
    var item: ItemBean? = null

    class ItemBean {
        var date: String? = null
        var brokerPositions: List<BrokerPositionsBean> = ArrayList()

        fun isEmpty(): Boolean = brokerPositions.isEmpty()

        class BrokerPositionsBean {
            var orgId: String? = null
            var orgName: String? = null
            var positionRate: Double = 0.0
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): HKOrganizationPositionRatio? =
            GsonHelper.fromJson(json, HKOrganizationPositionRatio::class.java)
    }
}
