/*
 * Holds the mutable inputs of one order and offers factory overloads that each fill a chosen
 * subset of them. Every factory starts from the no-argument constructor, so any field it does not
 * set keeps its default: null for references, 0.0 for prices, NaN for quantity, amount and
 * position, and false for requestAmount. The direction is stored only in orderSide, and
 * orientation reads and writes through it, so the two cannot disagree. requestAmount marks whether
 * amount or quantity carries the order size, and the amount factories set it together with amount.
 */
package com.quaroza.kernel.data.trade

import base.stock.data.contract.ContractLeg
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail

/**
 *
 * 下单参数类
 *
 */
class PlaceOrderParam(
    var contract: IBContract? = null,
    var stockDetail: StockDetail? = null,
    var orderType: OrderType? = null,
    var orderSide: OrderSide? = null,
    // 限价 or 触发限价
    var price: Double = 0.0,
    // 价格捷径
    var priceShortcut: String? = null,
    // 触发价格
    var stopPrice: Double = 0.0,
    // 买入或卖出的股数
    var quantity: Double = Double.NaN,
    // 买入或卖出的金额
    var amount: Double = Double.NaN,
    // true=按金额下单, false=按股数下单
    var requestAmount: Boolean = false,
    // 下单过程中需要插入代码
    var pendingTransition: String? = null,
    // 可卖持仓数量（A股卖出时带入）
    var position: Double = Double.NaN
){

    // 由买卖方向换算
    var orientation: OrderOrientation?
    get() {
        // Derived from orderSide on every read, so it is null whenever orderSide is null and holds
        // no state of its own.
        return orderSide?.orientation
    }
    set(value) {
        // Writing an orientation replaces orderSide with what OrderSide.from returns for it, and
        // assigning null clears orderSide too.
        orderSide = value?.let { OrderSide.from(it) }
    }

    //  combo期权子合约信息
    val contractMlegLegs:  List<ContractLeg>?
       get() {
           // Read through the current contract on each access, so it follows later changes to
           // contract and is null when no contract is set.
           return contract?.mlegLegs
       }


    companion object {

        /**
         * JvmStatic exposes each overload as a static method to Java callers, so they need not go
         * through the Companion object.
         */
        @JvmStatic
        fun build(init: PlaceOrderParam.() -> Unit): PlaceOrderParam {
            val placeOrderParam = PlaceOrderParam()
            // The lambda runs with the new instance as its receiver, so it can assign any
            // property, and whatever it leaves alone keeps its constructor default.
            placeOrderParam.init()
            return placeOrderParam
        }

        // 仅指定合约 contract
        @JvmStatic
        fun build(
            contract: IBContract?
        ): PlaceOrderParam {
            val placeOrderParam = PlaceOrderParam()
            placeOrderParam.contract = contract
            return placeOrderParam
        }

        // 买卖个股 contract, stockDetail, orderType, orientation, price, quantity
        @JvmStatic
        fun build(
            contract: IBContract?,
            stockDetail: StockDetail?,
            orderType: OrderType?,
            orientation: OrderOrientation?,
            price: Double,
            quantity: Double
        ): PlaceOrderParam {
            val placeOrderParam = PlaceOrderParam()
            placeOrderParam.contract = contract
            placeOrderParam.stockDetail = stockDetail
            placeOrderParam.orderType = orderType
            // This goes through the orientation setter, so it actually writes orderSide; price and
            // quantity are stored as given, NaN included.
            placeOrderParam.orientation = orientation
            placeOrderParam.price = price
            placeOrderParam.quantity = quantity
            return placeOrderParam

        }

        // 快捷下个股单 contract, orientation
        @JvmStatic
        fun build(
            contract: IBContract?,
            orientation: OrderOrientation?
        ): PlaceOrderParam {
            val placeOrderParam = PlaceOrderParam()
            placeOrderParam.contract = contract
            // Only contract and direction are set here; orderType stays null, price 0.0 and
            // quantity NaN.
            placeOrderParam.orientation = orientation
            return placeOrderParam
        }


        // 快捷下个股单 contract, orientation, priceShortcut
        @JvmStatic
        fun build(
            contract: IBContract?,
            orientation: OrderOrientation?,
            priceShortcut: String?
        ): PlaceOrderParam {
            val placeOrderParam = PlaceOrderParam()
            placeOrderParam.contract = contract
            placeOrderParam.orientation = orientation
            // priceShortcut is stored as an uninterpreted string, while price stays at 0.0 beside
            // it.
            placeOrderParam.priceShortcut = priceShortcut
            return placeOrderParam
        }

        // 快捷按金额下单 contract, stockDetail
        @JvmStatic
        fun buildPlaceAmountOrder(
            contract: IBContract?,
            stockDetail: StockDetail?
        ): PlaceOrderParam {
            val placeOrderParam = PlaceOrderParam()
            placeOrderParam.contract = contract
            placeOrderParam.stockDetail = stockDetail
            // This overload fixes a market buy by amount, but amount itself is left NaN here.
            placeOrderParam.orderType = OrderType.MKT
            placeOrderParam.orientation = OrderOrientation.BUY
            placeOrderParam.requestAmount = true
            return placeOrderParam

        }

        // 按金额买卖个股 contract, stockDetail, orderType, orientation, amount
        @JvmStatic
        fun buildPlaceAmountOrder(
            contract: IBContract?,
            stockDetail: StockDetail?,
            orderType: OrderType?,
            orientation: OrderOrientation?,
            amount: Double
        ): PlaceOrderParam {
            val placeOrderParam = PlaceOrderParam()
            placeOrderParam.contract = contract
            placeOrderParam.stockDetail = stockDetail
            placeOrderParam.orderType = orderType
            placeOrderParam.orientation = orientation
            placeOrderParam.amount = amount
            // requestAmount is set together with amount while quantity stays NaN, so only one size
            // field is filled.
            placeOrderParam.requestAmount = true

            return placeOrderParam

        }

        /**
         * 下单参数
         * @param contract 合约
         * @param stockDetail 合约详情
         * @param orderType 下单类型
         * @param orderSide 买卖方向
         * @param price 价格
         * @param stopPrice 止损价
         * @param quantity 下单数量
         * @param requestAmount 是否按金额下单
         * @param amount 下单金额
         * @param pendingTransition 下单时插入代码
         * @return PlaceOrderParam
         */
        @JvmStatic
        fun build(
            contract: IBContract?,
            stockDetail: StockDetail?,
            orderType: OrderType?,
            orderSide: OrderSide?,
            price: Double,
            stopPrice: Double,

            quantity: Double,
            amount: Double,
            requestAmount: Boolean,
            pendingTransition: String?
        ): PlaceOrderParam {
            val placeOrderParam = PlaceOrderParam()
            placeOrderParam.contract = contract
            placeOrderParam.stockDetail = stockDetail
            placeOrderParam.orderType = orderType
            placeOrderParam.orderSide = orderSide
            placeOrderParam.price = price
            placeOrderParam.stopPrice = stopPrice
            // Only the size field selected by requestAmount is copied; the other argument is
            // dropped and its field stays NaN. Example: requestAmount=true, quantity=100.0,
            // amount=500.0 gives amount 500.0 and quantity NaN, while requestAmount=false with the
            // same numbers gives quantity 100.0 and amount NaN.
            if (requestAmount) {
                placeOrderParam.requestAmount = true

                placeOrderParam.amount = amount
            } else {
                placeOrderParam.quantity = quantity
            }
            placeOrderParam.pendingTransition = pendingTransition
            return placeOrderParam

        }
        // 指定下单类型 contract, orderType， pendingTransition
        @JvmStatic
        fun build(
            contract: IBContract?,
            orderType: OrderType?,
            pendingTransition: String?
        ): PlaceOrderParam {
            val placeOrderParam = PlaceOrderParam()
            placeOrderParam.contract = contract
            placeOrderParam.orderType = orderType
            // pendingTransition is kept as a plain string; nothing in this class reads it.
            placeOrderParam.pendingTransition = pendingTransition
            return placeOrderParam

        }
    }


}
