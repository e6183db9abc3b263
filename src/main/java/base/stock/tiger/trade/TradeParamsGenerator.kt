/*
 * Builds request headers and parameters for trade calls. The trade token header is added only
 * outside the virtual account. Rebate choices are flattened into indexed form fields. A
 * coupon-card query is filled from an order and the chosen coupons. The extension functions turn
 * orders and contracts into pretrade and combo-position parameters.
 */
package base.stock.tiger.trade

import base.stock.tiger.trade.data.omnibus.CouponCardListParam
import base.stock.tiger.trade.data.omnibus.MaxDiscountCardResponse
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.network.api.TradeApi

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.TradeLeg
import com.quaroza.kernel.data.trade.Order

import org.json.JSONObject

fun getTradeHeader(): Map<String, String> {
    return if (TigerAccountModel.isUsingVirtual()) {
        emptyMap()
    } else {
        return mapOf("TradeToken" to TigerAccountModel.getTradeAuthHeaderString())
    }
}

/**
 * 折扣券类型转成成form表单参数
 */
fun getRebateFormParams(rebateWills: Map<String, Long>?) : Map<String, String> {
    val result = HashMap<String, String>()
    // Null or empty input gives an empty map, not null.
    if (rebateWills == null || rebateWills.isEmpty()) {
        return result;
    }
    // One counter indexes both fields of an entry. For example, {A=1, B=2} yields
    // rebate_reqs[0].type=A, rebate_reqs[0].id=1, rebate_reqs[1].type=B and rebate_reqs[1].id=2,
    // in the map's iteration order.
    var i = 0
    rebateWills.forEach { (k,v) ->
        result["rebate_reqs[$i].type"] = k
        result["rebate_reqs[$i].id"] = v.toString()
        ++i
    }
    return result
}

/**
 * 添加用户选择的券
 * @param userChoose 用户选择的券类型
 * @param params 添加到参数中
 */
fun addUserChooseCouponParams(userChoose: MaxDiscountCardResponse?, params: CouponCardListParam) {
    // The stock voucher is listed before the free card. A missing category or id is sent as an
    // empty string or 0.
    val coupinIds = mutableListOf<Map<String,Any>>()
    userChoose?.let {
        it.stock_voucher?.let {
            coupinIds.add(LinkedHashMap<String, Any>().apply {
                put("category", it.category ?: "")
                put("id",  it.id ?: 0L)
            })
        }
        it.free_card?.let {
            coupinIds.add(LinkedHashMap<String, Any>().apply {
                put("category", it.category  ?: "")
                put("id",  it.id ?: 0L)
            })
        }
    }
    // When no coupon was chosen, params.coupon_ids is left unchanged rather than cleared.
    if (coupinIds.isNotEmpty()) {
        params.coupon_ids = coupinIds
    }
}

/**
 * 创建点券的请求 参数
 */
fun makeGetCouponCardListParams(order: Order, market: String, isOdd: Boolean, isGreyMarket: Boolean, totalQty: Double, predictAmount: Double) : CouponCardListParam {
    val sectype = order.secTypeString
    // For a multi-leg order, the market comes from the first leg. The symbol is the first leg's
    // symbol, a space and the combo type, and the action is always BUY.
    val mMarket = if (order.isMLEG) {
        order.orderLegs?.firstOrNull()?.region?.name ?: ""
    } else { market }
    val mSymbol = if(order.isMLEG) {
        order.orderLegs?.firstOrNull()?.symbol + " " + order.comboType
    } else {
        order.symbol ?: ""
    }
    val currency = order.currency ?: ""
    val action = if (order.isMLEG) "BUY" else order.orientation?.name ?: ""
    // Each order leg is cast to TradeLeg and wrapped in a new TradeLeg.
    val legs = order.orderLegs?.map { orderLeg  -> TradeLeg(orderLeg as TradeLeg) }
    // The grey market is the HK pre-listing (pre-IPO) session.
    return CouponCardListParam(
        sec_type = sectype,
        market = mMarket,
        symbol = mSymbol,
        currency = currency,
        account_type = "OMNIBUS",
        order_action = action,
        predict_amount = predictAmount,
        total_qty = totalQty,
        is_odd = isOdd,
        is_pre_ipo = isGreyMarket,
        coupon_ids = null,
        contracts = legs,
    )
}


fun Order.toPretradeOrderParams(): JSONObject {
    return TradeApi.makePretradeOrderParams(this)
}

fun IBContract.toComboPositions(): Map<String, String> {
    return HashMap<String, String>().apply {
        this["sec_type"] = secTypeString
        // Multi-leg contracts get no symbol. Options and WI contracts also get expiry, strike and
        // right.
        if (!isMLEG) {
            this["symbol"] = tradeSymbol
        }
        if (isOption || isWI) {
            this["expiry"] = expiry
            this["strike"] = strike
            this["right"] = rightString
        }
    }
}
