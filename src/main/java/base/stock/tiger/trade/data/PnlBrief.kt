/*
 * Holds one instrument's profit-and-loss summary as mutable fields that Gson fills, and derives
 * display, lookup and contract values from them. The companion object parses JSON lists. The
 * JsonElement overload also trims each symbol to its first space-separated word through
 * parseIbOptionKey, while the String overload leaves symbols as parsed. fullSymbol is built on
 * first read and cached, so read it only after symbol, secType and the option fields are set.
 * getContract combines these fields with getRegion to build an IBContract.
 */
package base.stock.tiger.trade.data

import android.text.TextUtils
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.data.IBContract
import java.lang.reflect.Type

open class PnlBrief {
    var symbol: String = ""
    var nameCN: String = ""
    var localName: String = ""
    var localSymbol: String? = null
    var underlyingSymbol: String? = null
    var market: String? = null
    var secType: String? = null
    var expiry: String? = null
    var strike: String? = null
    var right: String? = null
    var multiplier: Double? = null
    var realizedPNL: Double = 0.0
    var unrealizedPnl: Double = 0.0
    var totalPnl: Double = 0.0
    var filledCount: Int = 0
    var holdingDays: Int = 0
    var averageCost: Double = 0.0
    var currency: String = ""
    var index: Int = 0
    var isFold: Boolean = false
    var isTitle: Boolean = false
    /**
     * Rebuilt only while the backing field is empty; once non-empty it no longer tracks later
     * field changes. Null option parts print as "null": with localSymbol empty, expiry "E", strike
     * "150" and right null, an option gives "E 150 null".
     */
    var fullSymbol: String = ""
        get() {
            if (field.isEmpty()) {
                field =
                    if (isOptionOrWar()) {
                        if (localSymbol.isNullOrEmpty())
                            "$expiry $strike $right"
                        else
                            "$localSymbol $expiry $strike $right"
                    } else {
                        Contract.getPureSymbol(symbol)
                    }
            }
            return field
        }

    fun isStock(): Boolean {
        return secType == SecType.STK.value
    }

    fun getChangeColor(): Int {
        return ColorConfigs.getColor(this.realizedPNL)
    }

    fun isOptionOrWar(): Boolean {
        return secType == SecType.OPT.value || secType == SecType.WAR.value || secType == SecType.IOPT.value
    }

    /**
     * Uses market plus underlying-or-symbol, and falls back to secType and localSymbol only when
     * both underlyingSymbol and symbol are empty. A null market or secType appears as "null" in
     * the key.
     */
    fun getUniqueKey(): String {
        if (getStockSymbol().isNotEmpty()) {
            return "$market-${getStockSymbol()}"
        }
        return "$market-$secType-$localSymbol"
    }

    /**
     * A non-empty underlyingSymbol wins; otherwise the plain symbol is returned.
     */
    fun getStockSymbol(): String {
        if (!TextUtils.isEmpty(underlyingSymbol)) {
            return underlyingSymbol ?: ""
        }
        return symbol
    }

    /**
     * Prefers localName and falls back to nameCN when localName is empty.
     */
    fun getStockNameStr(): String {
        if (!TextUtils.isEmpty(localName)) {
            return localName
        }
        return nameCN
    }

    companion object {
        /**
         * Built once so Gson can deserialize the generic list type.
         */
        private val TYPE_LIST: Type = object : TypeToken<List<PnlBrief?>?>() {}.type

        fun listFromJson(element: JsonElement?): List<PnlBrief>? {
            var briefList: List<PnlBrief>? =
                GsonHelper.fromJson(element, TYPE_LIST)
            if (briefList != null && briefList.isNotEmpty()) {
                for (brief in briefList) {
                    brief.parseIbOptionKey()
                }
            }
            return briefList
        }

        fun listFromJson(json: String): List<PnlBrief>? {
            return GsonHelper.fromJson<List<PnlBrief>>(json, TYPE_LIST)
        }

        fun listToJson(list: List<PnlBrief?>?): String? {
            return GsonHelper.toJson(list)
        }

        fun toJson(brief: PnlBrief?): String? {
            return GsonHelper.toJson(brief)
        }

        fun fromJson(s: String): PnlBrief? {
            return GsonHelper.fromJson(s, PnlBrief::class.java)
        }
    }

    /**
     * Keeps only the text before the first space, so "ABC 1 2" becomes "ABC". An empty symbol
     * yields no parts and stays unchanged.
     */
    fun parseIbOptionKey() {
        val splitKeys = symbol.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if(splitKeys.isNotEmpty()) {
            symbol = splitKeys[0]
        }
    }

    fun getRegion(): Region {
        // The "CN" comparison is case-sensitive, so only an exact "CN", or a blank market, falls
        // through to lookup by symbol.
        return if(!market.isNullOrBlank() && !"CN".equals(market, false)){
            Region.fromString(market)
        } else if(symbol.isNotBlank()) {
            Region.getRegionBySymbol(symbol)
        } else {
            Region.NULL
        }
    }

    /**
     * Multiplier and underlying symbol are set only when present; otherwise whatever IBContract
     * holds by default is kept.
     */
    fun getContract(): IBContract {
        return IBContract(localSymbol, symbol, nameCN, getRegion(), SecType.get(secType), expiry, strike, OptRight.get(right)).apply{
            this@PnlBrief.multiplier?.run {
                setMultiplier(this)
            }
            if(this@PnlBrief.underlyingSymbol.isNullOrEmpty().not()) {
                setUnderlyingSymbol(this@PnlBrief.underlyingSymbol)
            }
        }
    }
}
