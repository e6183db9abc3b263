package base.stock.trade.ui.placeorder.ordertype

import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.makeRebateReqs
import base.stock.tiger.trade.utils.OrderFinancingHintGenerator
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderLeg
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.data.trade.OrderValidTime
import kotlin.math.roundToLong

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    /**
     * Loading is not shown in this fragment.
     */
    override fun showLoading(stringRes: Int) {
    }

    override fun generateOrderHint(order: Order): String {
        // Throws if the generator returns null.
        return OrderFinancingHintGenerator.getOrderHint(order)!!
    }

    /**
     *@param showWarning 是否显示错误信息
     *@param shimmerError 是否添加抖动动画
     *@param autoScroll 是否定位到错误区域
     * return true 错误
     */
    private fun checkInputError(
            showWarning: Boolean = false,
            shimmerError: Boolean = false,
            autoScroll: Boolean = false
    ): Boolean {
        //当没有stop按钮时候，stop输入框不检查
        var result = checkPriceInputError(showWarning, shimmerError, true)
        // Amount orders validate only the amount box; quantity errors are left as they were.
        if (isAmountOrder) {
            val errorStr = ViewUtil.verifyPositiveNumberWithHintAndReturnError(
                    vOrderAmount.getEditText(),
                    vOrderAmount.getDisplayValueString(),
                    false,
                    ignoreSignWhenVerifyPrice(),
                    false
            )
            if (errorStr.isNullOrBlank().not()) {
                if (showWarning) {
                    vOrderAmount.setShowErrorFrame(true)
                    vOrderAmount.setErrorMsg(errorStr)

                }
                if (shimmerError) {
                    vOrderAmount.shimmerError()
                }
                // Scrolling happens only when no earlier field failed, so the view lands on the
                // first invalid field.
                if (result.not() && autoScroll) {
                    scrollToVisible(vOrderQuantityAmountLayout)
                }
                result = true
            } else {
                vOrderAmount.setShowErrorFrame(false)
                vOrderAmount.setErrorMsg(null)
            }
        } else {
            var hasQntError = false
            val errorStr = ViewUtil.verifyPositiveNumberWithHintAndReturnError(
                    vOrderQuantity.getEditText(),
                    vOrderQuantity.getDisplayValueString(),
                    false,
                    ignoreSignWhenVerifyPrice(),
                    false
            )
            val errorInteger = ViewUtil.verifyIntegerWithHintAndReturnError(
                    vOrderQuantity.getEditText(),
                    false,
                    false
            )
            // Without decimal support only the integer check counts, and with it only the
            // positive-number check counts.
            if (isTradingCountSupportingDecimal().not() && errorInteger.isNullOrBlank().not()) {
                var errorInt = errorInteger
                // An empty quantity gets the "quantity must be greater than" message instead of
                // the generic empty-input one.
                if (errorInt == ResourceUtil.getString(R.string.common_input_cannot_be_null)) {
                    errorInt = ResourceUtil.getString(R.string.common_quantity_must_be_greater_than)
                }
                if (showWarning) {
                    vOrderQuantity.setShowErrorFrame(true)
                    vOrderQuantity.setErrorMsg(errorInt)
                }
                if (shimmerError) {
                    vOrderQuantity.shimmerError()
                }
                if (result.not() && autoScroll) {
                    scrollToVisible(vOrderQuantityAmountLayout)
                }
                result = true
                hasQntError = true
            } else if (isTradingCountSupportingDecimal() && errorStr.isNullOrBlank().not()) {
                if (showWarning) {
                    vOrderQuantity.setShowErrorFrame(true)
                    vOrderQuantity.setErrorMsg(errorStr)
                }
                if (shimmerError) {
                    vOrderQuantity.shimmerError()
                }
                if (result.not() && autoScroll) {
                    scrollToVisible(vOrderQuantityAmountLayout)
                }
                result = true
                hasQntError = true
            }
            // 债券数量需不小于面值且为面值的整数倍
            if (!hasQntError && contract?.isBond.orFalse()) {
                val content = vOrderQuantity.getEditText().toString()
                if (content.isNotBlank()) {
                    val faceValue = contractInfo?.bondResp?.faceValue
                    faceValue?.let { face ->
                        if (vOrderQuantity.getDisplayValue() < face) {
                            if (showWarning) {
                                vOrderQuantity.setShowErrorFrame(true)
                                vOrderQuantity.setErrorMsg(ResourceUtil.getString(R.string.mobile_comm_common_treasury_minmum_face_value, face))
                            }
                            if (shimmerError) {
                                vOrderQuantity.shimmerError()
                            }
                            if (result.not() && autoScroll) {
                                scrollToVisible(vOrderQuantityAmountLayout)
                            }
                            result = true
                            hasQntError = true
                        } else if (vOrderQuantity.getDisplayValue().toInt() % face != 0) {
                            if (showWarning) {
                                vOrderQuantity.setShowErrorFrame(true)
                                vOrderQuantity.setErrorMsg(ResourceUtil.getString(R.string.mobile_comm_common_treasury_multiple_face_value, face))
                            }
                            if (shimmerError) {
                                vOrderQuantity.shimmerError()
                            }
                            if (result.not() && autoScroll) {
                                scrollToVisible(vOrderQuantityAmountLayout)
                            }
                            result = true
                            hasQntError = true
                        }
                    }

                }
            }
            // Clearing happens only when no quantity or bond check failed, so an error shown above
            // is not undone.
            if (!hasQntError) {
                vOrderQuantity.setShowErrorFrame(false)
                vOrderQuantity.setErrorMsg(null)
            }
        }
        return result
    }

    /**
     *@param showWarning 是否显示错误信息
     *@param shimmerError 是否添加抖动动画
     *@param autoScroll 是否定位到错误区域
     * return true 错误
     */
    private fun checkPriceInputError(
            showWarning: Boolean = false,
            shimmerError: Boolean = false,
            autoScroll: Boolean = false
    ): Boolean {
        var isError = false
        val stopErrorStr = ViewUtil.verifyPositiveNumberWithHintAndReturnError(
                vStopPrice.getEditText(),
                vStopPrice.getDisplayValueString(),
                false,
                ignoreSignWhenVerifyPrice(),
                false
        )
        // The stop error is computed every time but is shown only for types with a stop; otherwise
        // it is cleared so an old error does not stay visible.
        if (orderType.hasStop()) {
            if (!stopErrorStr.isNullOrBlank()) {
                if (showWarning) {
                    vStopPrice.setShowErrorFrame(true)
                    vStopPrice.setErrorMsg(stopErrorStr)
                }
                if (shimmerError) {
                    vStopPrice.shimmerError()
                }
                if (isError.not() && autoScroll) {
                    scrollToVisible(vStopPriceLayout)
                }
                isError = true
            } else {
                vStopPrice.setShowErrorFrame(false)
                vStopPrice.setErrorMsg(null)
            }
        } else {
            vStopPrice.setShowErrorFrame(false)
            vStopPrice.setErrorMsg(null)
        }
        var priceErrorStr = ViewUtil.verifyPositiveNumberWithHintAndReturnError(
                vOrderPrice.getEditText(),
                vOrderPrice.getDisplayValueString(),
                false,
                ignoreSignWhenVerifyPrice(),
                false
        )
        // The generic "must be greater than" text is replaced with the price-specific one.
        if (priceErrorStr == ResourceUtil.getString(R.string.common_value_must_be_greater_than)) {
            priceErrorStr = ResourceUtil.getString(R.string.common_price_must_be_greater_than)
        }
        // Price is checked only for types with a limit; for other types any old error is cleared.
        if (orderType.hasLimit()) {
            if (priceErrorStr.isNullOrBlank().not()) {
                if (showWarning) {
                    vOrderPrice.setShowErrorFrame(true)
                    vOrderPrice.setErrorMsg(priceErrorStr)
                }
                if (shimmerError) {
                    vOrderPrice.shimmerError()
                }
                if (isError.not() && autoScroll) {
                    scrollToVisible(vOrderPriceLayout)
                }
                isError = true
            } else {
                vOrderPrice.setShowErrorFrame(false)
                vOrderPrice.setErrorMsg(null)
            }
        } else {
            vOrderPrice.setShowErrorFrame(false)
            vOrderPrice.setErrorMsg(null)
        }
        return isError
    }

    private fun buildOrder(): Order {
        // Throws when isModify is set but modifyOrder is null; new orders use placeOrderInfo's id
        // or 0.
        val orderId = if (isModify) modifyOrder!!.orderId else placeOrderInfo?.orderId ?: 0L

        val quantity = getQuantityCompat()

        val digits = if (NumberUtil.isInteger(quantity)) {
            0
        } else {
            getQuantityScale(quantity)
        }
        // Quantity is sent as a scaled long plus its digit count, e.g. 1.25 with digits 2 becomes
        // 125; a whole quantity like 300 keeps digits 0 and stays 300.
        val quantityCompat = if (digits != 0) {
            quantity.times(Math.pow(10.0, digits.toDouble())).roundToLong()
        } else {
            quantity.roundToLong()
        }

        val order = Order(
                stockMarket,
                0L,
                orderId,
                orderOrientation,
                orderType,
                latestPrice,
                if (contract?.isMLEG.orFalse()) getPriceCompat() else priceFromEdit,
                stopPriceFromEdit,
                0.0,
                null,
                quantityCompat,
                digits,
                0L,
                0,
                0.0,
                0.0,
                0.0,
                validTime,
                isOutsideRth,
                tradingHour.getTradingSessionType(),
                0L,
                0L,
                OrderStatus.ApiPending,
                false,
                null,
                0,
                0L,
                0L,
                0.0,
                OrderValidTime.DAY,
                false,
                0L,
                0.0,
                OrderValidTime.DAY,
                null,
                0.0,
                "",
                validTime
        )

        // These calls change the order after it is built, so they must come after the constructor.
        if (isAmountOrder) {
            order.evolvedIntoAmountOrder()
        }
        if (isMonetaryOrder) {
            order.evolvedIntoMonetaryOrder(amountFromEdit)
        }
        order.isModify = isModify
        when {
            stockMarket is StockDetail -> {
                order.exchange = (stockMarket as StockDetail).exchange
            }
            stockMarket is WIDetail -> {
                order.strike = (stockMarket as WIDetail).strike
            }
        }
        order.currency = currency
        // Coupons are attached only when the coupon entry is visible; new orders use the
        // main-order card, and modified orders use the card already on the order.
        if (chooseCouponCardView.isSelectEntryVisible()) {
            val rebateReqs = if (modifyOrder == null) {
                couponViewModel.getSelectedDiscountCard(CouponOrderType.MainOrder)?.makeRebateReqs()

            } else {
                couponViewModel.getOrderCouponCardValue().makeRebateReqs()
            }
            order.rebateReqs = rebateReqs
        }
        val ocaOrderList: List<Order> = basicOrderAddi.createOrders()
        // attachedOcaOrders is left untouched when no OCA orders were created.
        if (ocaOrderList.isNotEmpty()) {
            order.attachedOcaOrders = ocaOrderList
        }
        if (isModify) {
            order.parentId = modifyOrder!!.parentId
            order.attrList = modifyOrder!!.attrList
        }

        // Modified orders keep the combo and legs of the original order; new orders take them from
        // the contract.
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
            // Multi-leg orders take the first leg's multiplier and fall back to 100.0 when no leg
            // is known; priceFromEdit is kept in limitPriceFromEdit because the main price came
            // from getPriceCompat().
            order.multiplier = contractInfo?.legs?.firstOrNull()?.multiplier ?: 100.0
            order.limitPriceFromEdit = priceFromEdit
        } else {
            // Single-contract orders prefer the contract info multiplier, then the quote's, then
            // 1.0.
            order.multiplier = contractInfo?.multiplier ?: stockMarket?.multiplier ?: 1.0
        }
        if (orderSide == OrderSide.CDP_SELL) {
            order.evolvedIntoAttr("CDP")
        }
        return order
    }
}
