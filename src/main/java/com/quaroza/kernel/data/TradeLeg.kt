/*
 * Holds one trade leg as nullable strings plus a multiplier and a ratio, and turns it into
 * contract objects. The action is always read back upper-cased, so the display text and the
 * ContractLeg direction both see "BUY" or "SELL" whatever case was stored. The Kotlin-style
 * properties and setters at the end only forward to the get methods and the backing fields.
 */
package com.quaroza.kernel.data

import base.stock.data.Region
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

open class TradeLeg() {

    /**
     * Copy constructor: a null source leaves every field at its default, so multiplier stays 1.0
     * and ratio stays 1.
     */
    constructor(tradeLeg: TradeLeg?) : this() {
        tradeLeg?.let {
            symbol = it.symbol
            expiry = it.expiry
            strike = it.strike
            right = it.right
            secType = it.secType
            market = it.market
            multiplier = it.multiplier
            action = it.action
            ratio = it.ratio
        }
    }

    var symbol: String? = null
    var expiry: String? = null
    var strike: String? = null
    var right: String? = null
    var secType: String? = null
    var market: String? = null
    var multiplier = 1.0

    var ratio = 1

    // Stored as given, always read back in upper case
    var action: String? = null
        get() = field?.uppercase()

    fun getDisplayActionName(): String {
        return text()
    }

    /**
     * Compares against the upper-cased action, so a stored "buy" also yields the buy text; any
     * other value, including null, yields an empty string.
     */
    private fun text(): String {
        return when {
            "BUY" == action -> ResourceUtil.getString(R.string.common_buy_)
            "SELL" == action -> ResourceUtil.getString(R.string.common_sell_6)
            else -> ""
        }
    }

    /**
     * An option is keyed by symbol, expiry, strike and right joined with single spaces, and a null
     * part prints as "null". Every other security type is keyed by the symbol alone.
     */
    fun getKey(): String? {
        val secType = SecType.get(secType)
        return if (secType === SecType.OPT) {
            "$symbol $expiry $strike $right"
        } else symbol
    }

    /**
     * Uses the same fields as getContractLeg, but carries no direction or size.
     */
    val iBContract: IBContract
        get() = IBContract(symbol, "", Region.fromString(market, symbol), SecType.get(secType), expiry, strike, OptRight.get(right))

    /**
     * Direction comes from the upper-cased action and size from ratio; multiplier is not passed
     * on.
     */
    fun getContractLeg(): ContractLeg {
        val contractLeg = ContractLeg(symbol, "", getRegion(), SecType.get(secType), expiry, strike, OptRight.get(right))
        contractLeg.direction = action
        contractLeg.size = ratio
        return contractLeg
    }

    fun getRegion(): Region {
        return Region.fromString(market, symbol)
    }

    // ---- call forms (Kotlin spellings of the other accessor form; Java keeps the usual getters)

    @get:JvmName("regionValue")
    val region: Region
        get() = getRegion()

    @get:JvmName("contractLegValue")
    val contractLeg: ContractLeg
        get() = getContractLeg()

    /**
     * The JvmName gives each setter a distinct JVM name, so it does not clash with the setter
     * Kotlin already generates for the var property of the same name.
     */
    @JvmName("setSymbolFn")
    fun setSymbol(value: String?) {
        symbol = value
    }

    @JvmName("setMarketFn")
    fun setMarket(value: String?) {
        market = value
    }

    @JvmName("setSecTypeFn")
    fun setSecType(value: String?) {
        secType = value
    }

    @JvmName("setExpiryFn")
    fun setExpiry(value: String?) {
        expiry = value
    }

    @JvmName("setStrikeFn")
    fun setStrike(value: String?) {
        strike = value
    }

    @JvmName("setRightFn")
    fun setRight(value: String?) {
        right = value
    }

    @get:JvmName("keyValue")
    val key: String?
        get() = getKey()
}
