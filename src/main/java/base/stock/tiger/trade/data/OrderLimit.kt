/*
 * Holds per-market order quantity limits and picks the one that applies to an order. Options take
 * precedence over region: any option order uses optionLimit whatever its market, and other orders
 * map by region, with CN, SH and SZ sharing cnLimit and unlisted regions falling to otherLimit.
 * The whole object round-trips through JSON via GsonHelper, while the option limit alone is also
 * synced with TradePrefs through the two BFF methods.
 */
package base.stock.tiger.trade.data

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.GsonHelper
import com.quaroza.kernel.data.trade.Order

class OrderLimit {

    var usLimit = LimitItem(false, 0, Currency.USD)
    var hkLimit = LimitItem(false, 0, Currency.HKD)
    var cnLimit = LimitItem(false, 0, Currency.CNH)
    var ukLimit = LimitItem(false, 0, Currency.GBP)
    var otherLimit = LimitItem(false, 0, Currency.USD)
    /**
     * Only the option limit starts with a nonzero amount, though it stays disabled until enabled.
     */
    var optionLimit = LimitItem(false, 4000, Currency.USD, true)

    companion object {
        fun fromJsonString(json: String): OrderLimit {
            val orderLimit = GsonHelper.fromJson(json, OrderLimit::class.java)
            // A null parse result yields a fresh instance with the defaults above, so callers
            // never get null.
            return orderLimit ?: OrderLimit()
        }
    }

    /**
     * A limit counts as active only when enabled and its amount is positive, so enable=true with
     * amount 0 is treated as off.
     */
    fun isLimitEnable(order: Order): Boolean {
        return if (order.isOption) {
            optionLimit.enable && optionLimit.amount > 0
        } else {
            when (order.region) {
                Region.US -> usLimit.enable && usLimit.amount > 0
                Region.HK -> hkLimit.enable && hkLimit.amount > 0
                Region.CN, Region.SH, Region.SZ -> cnLimit.enable && cnLimit.amount > 0
                Region.UK -> ukLimit.enable && ukLimit.amount > 0
                // Futures orders never have an active limit here, although getLimitAmount and
                // getLimitItem still map them to otherLimit.
                Region.FUT -> false
                else -> otherLimit.enable && otherLimit.amount > 0
            }
        }
    }

    fun getLimitAmount(order: Order): Int {
        return if (order.isOption) {
            optionLimit.amount
        } else {
            when (order.region) {
                Region.US -> usLimit.amount
                Region.HK -> hkLimit.amount
                Region.CN, Region.SH, Region.SZ -> cnLimit.amount
                Region.UK -> ukLimit.amount
                else -> otherLimit.amount
            }
        }
    }

    /**
     * Takes only a region, so it cannot distinguish option orders and returns the region's
     * currency for them.
     */
    fun getLimitCurrency(region: Region): Currency {
        return when (region) {
            Region.US -> usLimit.currency
            Region.HK -> hkLimit.currency
            Region.CN, Region.SH, Region.SZ -> cnLimit.currency
            Region.UK -> ukLimit.currency
            else -> otherLimit.currency
        }
    }

    fun getLimitItem(order: Order): LimitItem {
        return if (order.isOption) {
            optionLimit
        } else {
            when (order.region) {
                Region.US -> usLimit
                Region.HK -> hkLimit
                Region.CN, Region.SH, Region.SZ -> cnLimit
                Region.UK -> ukLimit
                else -> otherLimit
            }
        }
    }

    fun toJsonString(): String? {
        return GsonHelper.toJson(this)
    }

    /**
     * Overwrites optionLimit's enable flag and amount with the values stored in TradePrefs.
     */
    fun getOptionLimitFromBFF() {
        optionLimit?.enable = TradePrefs.isMaxOptionQtyEnable()
        optionLimit?.amount = TradePrefs.getMaxOptionQty()
    }

    /**
     * Writes optionLimit back to TradePrefs, the reverse of getOptionLimitFromBFF.
     */
    fun setOptionLimitToBFF() {
        optionLimit?.apply {
            TradePrefs.setMaxOptionQtyEnable(enable)
            TradePrefs.setMaxOptionQty(amount)
        }
    }
}
