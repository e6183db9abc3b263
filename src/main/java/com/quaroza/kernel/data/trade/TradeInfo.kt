/*
 * Builds the string-keyed parameter maps that describe an order for trading: one for odd-lot
 * orders, one for regular orders that can be flagged as a modify or cancel, and one for an
 * exchange between two amounts. All builders share the key constants below, so code reading a map
 * looks values up by the same names. The first two builders draw a fresh random positive request
 * ID on every call, so two maps built from the same order differ in that entry.
 */
package com.quaroza.kernel.data.trade

import base.stock.data.ExchangeType
import base.stock.data.SegType
import base.stock.data.contract.SecType
import base.stock.tools.data.RandomUtils

/**
 * 下单交易参数
 */
object TradeInfo {

    /**
     * ORDER_ACTION, IS_MODIFY_ORDER and IS_CANCEL_ORDER appear only in regular-order maps, while
     * ORDER_EXCHANGE_TYPE and the two amount keys appear only in exchange maps.
     */
    const val ORDER_SYMBOL = "symbol"
    const val ORDER_MARKET = "market"
    const val ORDER_SECTYPE = "secType"
    const val ORDER_EXCHANGE_TYPE = "exchangeType"
    const val ORDER_PRICE = "price"
    const val ORDER_QUANTITY = "quantity"
    const val ORDER_ACTION = "action"
    const val ORDER_NAME = "name"
    const val ORDER_SOURCE_AMOUNT = "sourceAmount"
    const val ORDER_TARGET_AMOUNT = "targetAmount"
    const val IS_MODIFY_ORDER = "isModifyOrder"
    const val IS_CANCEL_ORDER = "isCancelOrder"
    const val IS_ODD_LOTS_ORDER = "isOddLotsOrder"
    const val REQUEST_ID = "requestId"


    /**
     * Sets the odd-lot flag and fixes the security type to STK whatever the order holds; a null
     * symbol or nameCN throws a NullPointerException before any map is returned.
     */
    fun createTradeInfo(order: OddLotsOrder): Map<String, Any?> =
            mapOf(
                    IS_ODD_LOTS_ORDER to true, // Flag to indicate the order is oddLots order.
                    REQUEST_ID to RandomUtils.randomPositiveLong(), //下单传入的交易请求ID
                    ORDER_SYMBOL to order.symbol!!, //订单商品标识符号
                    ORDER_MARKET to order.market, //订单市场符号
                    ORDER_SECTYPE to SecType.STK, //订单商品种类，订单类型
                    ORDER_PRICE to order.price, //限价价格
                    ORDER_QUANTITY to order.quantity, //订单数量
                    ORDER_NAME to order.nameCN!!    //订单名称
            )

    /**
     * Both flags default to false, so a plain call describes a new order; a mutable map is used so
     * the action entry can be added after construction.
     */
    fun createTradeInfo(order: Order,
                        isModify: Boolean = false,
                        isCancel: Boolean = false): Map<String, Any?> =
            mutableMapOf(
                    IS_ODD_LOTS_ORDER to false,
                    REQUEST_ID to RandomUtils.randomPositiveLong(), //下单传入的交易请求ID
                    ORDER_SYMBOL to order.symbol!!, //订单商品标识符号
                    ORDER_MARKET to order.market, //订单市场符号
                    ORDER_SECTYPE to order.secType, //订单商品种类，订单类型
                    ORDER_PRICE to order.limitPrice, //订单限价价格
                    ORDER_QUANTITY to order.totalQuantity, //订单数量
                    ORDER_NAME to order.nameCN!!,   //订单名称
                    IS_MODIFY_ORDER to isModify, //标记是否是修改交易，默认是false
                    IS_CANCEL_ORDER to isCancel  //标记是否是撤单交易，默认是false
            ).apply {
                // The action key is present only when orientation is non-null, so readers must
                // expect ORDER_ACTION to be missing rather than mapped to null.
                order.orientation?.let {
                    set(ORDER_ACTION, it)
                }
            }

    /**
     * Carries no request ID, symbol or odd-lot flag, only the fixed STK type, the exchange type
     * and the two amounts.
     */
    fun createTradeInfo(segType: SegType,
                        exchangeType: ExchangeType,
                        sourceAmount: Double,
                        targetAmount: Double
    ): Map<String, Any?> =
            mapOf(
                    ORDER_SECTYPE to SecType.STK, //订单商品种类，订单类型
                    ORDER_EXCHANGE_TYPE to exchangeType, //兑换类型
                    ORDER_SOURCE_AMOUNT to sourceAmount,
                    ORDER_TARGET_AMOUNT to targetAmount
            )


}
