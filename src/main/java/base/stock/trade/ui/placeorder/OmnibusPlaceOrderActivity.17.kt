package base.stock.trade.ui.placeorder

import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.makeRebateReqs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.RandomUtils
import base.stock.tools.isVisible
import base.stock.tools.orFalse
import base.stock.trade.ui.R
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.ConditionType
import com.quaroza.kernel.data.trade.Conjunction
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderLeg
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.TradingHour
import java.util.ArrayList
import kotlin.math.pow
import kotlin.math.roundToLong

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    // Number of decimal places used to send quantities as scaled integers.
    override fun getQuantityScale(): Int {
        // Stays 0 when neither mode applies, or when digital-currency contract info is missing. A
        // non-integer quantity is then rounded to a whole number.
        var scale = 0
        if (isTradingFracShare()) {
            scale = 5
        } else if (isTradingDigiccy) {
            val contractInfo = contractInfo
            if (contractInfo != null) {
                scale = contractInfo.lotSizeScale
            }
        }
        return scale
    }

    private fun createAdditionalOrder(): Order {
        val totalQuantity = this.totalQuantity
        // Integer quantities are always sent with scale 0, even for fractional or digital-currency
        // trading. Only non-integer quantities are multiplied out. For example, 1.5 shares at
        // scale 5 becomes 150000.
        val scale = if (!NumberUtil.isInteger(totalQuantity)) getQuantityScale() else 0
        val ttlQnt =
            if (scale != 0) (totalQuantity * 10.0.pow(scale.toDouble())).roundToLong() else totalQuantity.roundToLong()
        var orderType = additionalOrderType2
        if (orderType.isTrail) {
            orderType = when {
                addiTrailType.isPercent -> OrderType.TRAIL_PERCENT
                else -> OrderType.TRAIL_DIFF
            }
        }
        // The attached order trades in the opposite direction of the main order.
        val additionalOrder = Order(stockMarket as IBContract, 0,
            RandomUtils.randomPositiveLong(), orderOrientation.oppositeOrientation(), orderType,
            latestPrice, addiLimitPrice, addiStopPrice, addiTrailValue, addiTrailType,
            ttlQnt, scale, 0, scale, 0.0, 0.0, 0.0,
            additionalValidTime, isAdditionalOutsideRth, null, 0, 0, OrderStatus.ApiPending, false, null, 0, 0, 0, addiLimitPrice, additionalValidTime,
            false, 0, 0.0, OrderValidTime.DAY, null, 0.0, "", additionalValidTime
        )
        when (val stockMarket = stockMarket) {
            is StockDetail -> additionalOrder.exchange = stockMarket.exchange
            is WIDetail -> additionalOrder.strike = stockMarket.strike
            is OptionDetail -> additionalOrder.optionName = stockMarket.optionName
        }
        additionalOrder.currency = currency
        return additionalOrder
    }

    private fun createBracketOrder(): Order {
        val totalQuantity = totalBracketQuantity
        val scale = if (!NumberUtil.isInteger(totalQuantity)) getQuantityScale() else 0
        val ttlQnt =
            if (scale != 0) (totalQuantity * 10.0.pow(scale.toDouble())).roundToLong() else totalQuantity.roundToLong()
        val bracketOrder = Order(stockMarket as IBContract, 0,
            RandomUtils.randomPositiveLong(), orderOrientation, bracketOrderType2,
            latestPrice, bracketLimitPrice, bracketStopPrice, trailValue, trailType,
            ttlQnt, scale, 0, scale, 0.0, 0.0, 0.0,
            validTime, isBracketOutsideRth, null, 0, 0, OrderStatus.ApiPending, false, null, 0, 0, 0, bracketLimitPrice,
            validTime, false, 0, 0.0, validTime, null, 0.0, "", validTime
        )
        when (val stockMarket = stockMarket) {
            is StockDetail -> bracketOrder.exchange = stockMarket.exchange
            is WIDetail -> bracketOrder.strike = stockMarket.strike
            is OptionDetail -> bracketOrder.optionName = stockMarket.optionName
        }
        bracketOrder.currency = currency
        return bracketOrder
    }

    override fun createOrderForm(showWarning: Boolean): Order? {
        if (verifyDataFailed(showWarning)) return null

        var orderId: Long
        var tradingHour = tradingHour

        // A modification keeps the existing order id and its trading hour. A new order needs the
        // prepared order info, otherwise no order is built.
        if (isModify) {
            orderId = modifyOrder!!.orderId
            tradingHour = modifyOrder!!.tradingHour
        } else if (isPlaceOrderInfoReady) {
            orderId = placeOrderInfo!!.orderId
        } else return null

        return createMainOrder(orderId, tradingHour)
    }

    private fun createMainOrder(orderId: Long, tradingHour: TradingHour): Order {
        val totalQuantity = totalQuantityCompat
        // Same scaling as the attached order. A fractional quantity such as 0.25 at scale 5 is
        // sent as 25000 with scale 5. An integer quantity such as 3 is sent as 3 with scale 0.
        val scale = if (!NumberUtil.isInteger(totalQuantity)) getQuantityScale() else 0
        val ttlQnt =
            if (scale != 0) (totalQuantity * 10.0.pow(scale.toDouble())).roundToLong() else totalQuantity.roundToLong()
        var type = orderType
        // A stop-profit is submitted as a plain limit order.
        if (type == OrderType.STOP_PROFIT) {
            type = OrderType.LMT
        } else if (type.isTrail) {
            type = when {
                trailType.isPercent -> OrderType.TRAIL_PERCENT
                else -> OrderType.TRAIL_DIFF
            }
        }
        val contract = this.contract
        // Multi-leg contracts take their price from the combined price field.
        val order = Order(stockMarket as IBContract, 0,
            orderId, orderOrientation, type, latestPrice, if(contract?.isMLEG.orFalse()) priceCompat else limitPrice, stopPrice,
            trailValue, trailType, ttlQnt, scale, 0, scale, 0.0, 0.0, 0.0,
            validTime, !tradingHour.onlyRTH, tradingHour.tradingSessionType, 0, 0, OrderStatus.ApiPending, false, null, 0, 0, 0, addiLimitPrice,
            additionalValidTime, false, 0, addiStopPrice, OrderValidTime.DAY, null, 0.0, "", validTime
        )
        if (isAmountOrder) order.evolvedIntoAmountOrder()
        if (isMonetaryOrder) order.evolvedIntoMonetaryOrder(totalAdjustAmount)
        if (chooseCouponCardView.isSelectEntryVisible) {
            // A new order uses the coupon card picked for the main order. A modification reuses
            // the card value already on the order.
            if (modifyOrder == null) {
                order.rebateReqs = couponViewModel.getSelectedDiscountCard(CouponOrderType.MainOrder)?.makeRebateReqs()
            } else {
                order.rebateReqs = makeRebateReqs(couponViewModel.orderCouponCardValue)
            }
        }

        if (masterOrderType2.isCondition) {
            order.conditions.add(Condition(0, ConditionType.PRICE.value, conditionPrice, conditionOperator().symbol, Conjunction.AND.value))
        }

        val orderType = allOrderType
        if (orderType.isAdditional) {
            order.attachedOrder = createAdditionalOrder()
            if (chooseAdditionalCouponCardView.isSelectEntryVisible) {
                if (modifyOrder == null) {
                    order.attachedOrder?.rebateReqs = couponViewModel.getSelectedDiscountCard(CouponOrderType.AdditionalOrder)?.makeRebateReqs()
                } else {
                    order.attachedOrder?.rebateReqs = makeRebateReqs(couponViewModel.orderCouponCardValue)
                }
            }
        }
        basicOrderAddi.createOrders().let {
            // An empty result leaves the order's existing value for attached OCA orders untouched.
            if (it.isNotEmpty()) {
                order.attachedOcaOrders = it
            }
        }

        // A bracket type alone is not enough: the bracket layout must also be visible.
        if (orderType.isBracket && bracketOrderLayout.isVisible) {
            order.bracketOrder = createBracketOrder()
            // The bracket order reads the additional-order coupon view and card type.
            if (chooseAdditionalCouponCardView.isSelectEntryVisible) {
                if (modifyOrder == null) {
                    order.bracketOrder?.rebateReqs = couponViewModel.getSelectedDiscountCard(CouponOrderType.AdditionalOrder)?.makeRebateReqs()
                } else {
                    order.bracketOrder?.rebateReqs = makeRebateReqs(couponViewModel.orderCouponCardValue)
                }
            }
        }

        if (orderType.isTWAP || orderType.isVWAP) {
            order.wapStarTime = wapAdvancedSettingLayout.startTime
            order.wapEndTime = wapAdvancedSettingLayout.endTime
            order.wapIsLimit = wapTabLayout.isSelectPos(0)
            if (orderType.isVWAP) {
                order.vwapParticipationRate = wapAdvancedSettingLayout.participationRate
            }
            // TWAP and VWAP orders are forced to day validity, whatever validity was chosen.
            order.validTime = OrderValidTime.DAY
            order.timeInForce = OrderValidTime.DAY
        }

        order.modify = isModify
        when (val stockMarket = stockMarket) {
            is StockDetail -> order.exchange = stockMarket.exchange
            is WIDetail -> order.strike = stockMarket.strike
            is OptionDetail -> order.optionName = stockMarket.optionName
        }
        order.currency = currency
        // A modification keeps the combo description and legs from the existing order instead of
        // rebuilding them from the contract.
        if (isModify) {
            order.comboType = modifyOrder?.comboType
            order.comboTypeDesc = modifyOrder?.comboTypeDesc
            order.orderLegs = modifyOrder?.orderLegs
        } else {
            order.comboType = contract?.mlegKey
            order.comboTypeDesc = contract?.mlegName
            order.orderLegs = contract?.mlegLegs?.map { OrderLeg.fromContractLeg(it) }
        }

        if (contract?.isMLEG.orFalse()) {
            // The multiplier comes from the first leg, with 100 used when no leg info is present.
            // The edited limit price is kept separately because the main price field carries the
            // combined price.
            order.multiplier = contractInfo?.legs?.firstOrNull()?.multiplier ?: 100.0
            order.limitPriceFromEdit = limitPrice
        }

        // These come from the order being modified and are not rebuilt here.
        if(isModify){
            order.parentId = modifyOrder!!.parentId
            order.attrList = modifyOrder!!.attrList
        }

        // CDP sells are marked by an attribute on an ordinary order.
        if(orderSide == OrderSide.CDP_SELL){
            order.evolvedIntoAttr("CDP")
        }

        return order
    }

    override fun onAccountSwitched() {
        // Cached orders are cleared so the next screen does not show the previous account's
        // orders. IB accounts open the global screen, and all others reopen this one. The current
        // screen then finishes.
        ElmeRioDataModel.clearOrders()
        val account = TigerAccountModel.currentAccountType()
        switchAccount(
            this,
            when {
                account != null && account.isIb -> GlobalPlaceOrderActivity::class.java
                else -> OmnibusPlaceOrderActivity::class.java
            },
            contract
        )
        finish()
    }

    override fun getPurchaseTypes(): List<String> {
        val types = ArrayList<String>()
        val asset = ElmeRioDataModel.getAssets(false)
        // On a cash account, a sell with zero position yields an empty list. A buy lists buying
        // power first when contra is in use.
        if (asset.isCashAccount) {
            if (isBuy) {
                if (TigerAccountModel.isUsingContra()) {
                    types.add(ResourceUtil.getString(R.string.mobile_comm_common_bp))
                }
                types.add(ResourceUtil.getString(R.string.common_cash))
            } else if (position != 0.0) {
                types.add(ResourceUtil.getString(R.string.common_position_6))
            }
        } else {
            if (isBuy) {
                // On a margin account, a negative signed position offers only the position option
                // when buying. A positive signed position offers only the position option when
                // selling.
                if (signPosition >= 0.0) {
                    types.add(ResourceUtil.getString(R.string.common_cash))
                    types.add(ResourceUtil.getString(R.string.common_financing))
                } else {
                    types.add(ResourceUtil.getString(R.string.common_position_6))
                }
            } else {
                if (signPosition <= 0.0) {
                    types.add(ResourceUtil.getString(R.string.common_margin_trading))
                } else {
                    types.add(ResourceUtil.getString(R.string.common_position_6))
                }
            }
        }
        return types
    }

}
