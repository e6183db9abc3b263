/*
 * Builds the query parameter map for an order-list request from nullable filter fields. Callers
 * set fields directly or through build, then call toMap. Each filter is added only when it is set
 * and meaningful, so a missing key leaves that choice to the server. With encodeKey, a final pass
 * URL-encodes the keys of the finished map.
 */
package base.stock.tiger.trade.data

import android.net.Uri
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tools.orFalse

class RequestOrdersParams(
        //默认传全部
        var segType: SegType? = null,
        //default false
        var bothSTKOPT: Boolean? = false,
        //default false
        var isFuzzySearch: Boolean? = false,
        //default false
        var isConditionalOrder: Boolean? = false,
        //default null
        var limit: Int? = null,
        //default null
        var lastOrderId: Long? = null,
        var timeZone: String? = null,
        var portfolioId: Long? = null,
        var orderBy: String? = null,
        var orderStatusType: String? = null,
        var orderSecType: String? = null,
        //comma separated sec types, "ALL" for no filter
        var orderSecTypeParam: String? = null,
        var startDate: String? = null,
        var endDate: String? = null,
        var contract: Contract? = null,
        //default null: the server's choice
        var expired: Boolean? = null
) {
    companion object {
        /**
        * 创建默认参数并通过 block 设置字段
        * */
        @JvmStatic
        fun build(block: (RequestOrdersParams) -> Unit): RequestOrdersParams =
                RequestOrdersParams().apply(block)

        const val LATEST_CREATED = "LATEST_CREATED"
    }

    var pageNum = 1
    var side = ""

    @JvmOverloads
    fun toMap(encodeKey: Boolean = false): MutableMap<String, Any> {
        var params = mutableMapOf<String, Any>()

        // status
        orderStatusType?.let { statusType ->
            if (statusType != "ALL") {
                params["order_status_type"] = statusType
            }
        }
        // sec type
        orderSecTypeParam?.let { types ->
            if (types != "ALL") {
                // A single type goes under sec_type and a list under sec_types. "STK,OPT" splits
                // into 2 parts and becomes sec_types, while "STK" splits into 1 part and becomes
                // sec_type.
                if (types.split(",").size > 1) {
                    params["sec_types"] = types
                } else {
                    params["sec_type"] = types
                }
            }
        }
        // date
        if (!startDate.isNullOrEmpty()) {
            params["since_date"] = startDate as String
        }
        if (!endDate.isNullOrEmpty()) {
            params["to_date"] = endDate as String
        }
        // time zone
        if (!timeZone.isNullOrEmpty()) {
            params["time_zone"] = timeZone as String
        }
        //segType
        segType?.let {
            params["seg_type"] = it.name
        }
        // contract -> symbol
        contract?.let {
            val symbol: String? = it.tradeKey
            // The contract adds keys only when its tradeKey is non-empty, even though the value
            // sent is symbol or tradeSymbol.
            if (!symbol.isNullOrEmpty()) {
                // Fuzzy search sends the plain symbol as symbol_prefix, and exact search sends
                // tradeSymbol.
                if (isFuzzySearch.orFalse()) {
                    params["symbol_prefix"] = it.symbol
                } else {
                    params["symbol"] = it.tradeSymbol
                }

                // Option and isWI contracts are narrowed to one series by expiry, strike and
                // right, unless bothSTKOPT asks for stock and option orders together.
                if (!bothSTKOPT.orFalse() && (it.isOption || it.isWI)) {
                    params["expiry"] = it.expiry
                    params["strike"] = it.strike
                    params["right"] = it.right.toString()
                }

                if (it.isMLEG && it.mlegLegs != null && it.mlegLegs.size >= 0) {
                    // TradeApi writes the multi-leg contract's leg keys into this same map.
                    TradeApi.putParamsWithMlegLegs(params, it.mlegLegs)
                }
            }
        }
        // The key is sent only when orFalse() yields true, so a false flag omits it.
        if (isConditionalOrder.orFalse()) {
            params["is_conditional_order"] = isConditionalOrder as Boolean
        }
        //default null
        if (limit != null) {
            params["limit"] = limit as Int
        }
        //default null
        if (lastOrderId != null) {
            params["last_order_id"] = lastOrderId as Long
        }

        if (portfolioId != null) {
            params["portfolio_id"] = portfolioId as Long
        }

        expired?.let { params["expired"] = it }

        if(!orderBy.isNullOrEmpty()){
            params["order_by"] = orderBy as String
        }

        // Only keys go through Uri.encode, and values are copied unchanged. Characters outside
        // Uri.encode's unreserved set are percent-escaped, for example '[' becomes %5B.
        if (encodeKey) {
            val newParams = mutableMapOf<String, Any>()
            params.keys.forEach {
                val key = Uri.encode(it)
                newParams[key] = params[it] as Any
            }
            params = newParams
        }

        return params
    }
}
