package base.stock.trade.ui.placeorder

import base.stock.tiger.trade.TradeConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.data.CollectionUtil
import base.stock.tools.orFalse
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    /**
     * An odd-lot sell in Hong Kong is limited to SELL; otherwise null is passed to setOrderSides.
     */
    private fun updateOrderSides() {
        val fewerOrderSides = if (isHkOddLotsSell) listOf(OrderSide.SELL) else null
        if (TradeConfigs.canCDPTrading()) {
            if (contractInfo?.canCDPTrading.orFalse()) {
                // When both the global CDP switch and the contract allow CDP, this pair replaces
                // the odd-lot restriction, so the method returns early.
                switchOrientation.setOrderSides(listOf(OrderSide.SELL, OrderSide.CDP_SELL))
                return
            }
        }
        switchOrientation.setOrderSides(fewerOrderSides)
    }

    private fun updateOrderType() {
        // An order being modified, or no contract yet, leaves all order-type dialogs and the basic
        // order addition untouched.
        if (isModify || contract == null) {
            return
        }
        // The loop runs once, so break acts as a jump to updateBasicOrderAddi. Only the
        // unchanged-choices branch returns without reaching it.
        do {
            if (isHkOddLotsSell) {
                updateSpinnerOrderType()
                break
            }
            if (contract?.isHk.orFalse() && contractInfo?.greyMarketSupported.orFalse()) {
                updateSpinnerOrderType()
                break
            }
            // 初始化主订单类型下拉框
            if (!CollectionUtil.isEmpty(contractInfo?.availableOrderTypes)) {
                val choices = mutableListOf<String>()
                // The flag passed is false only when the current side is CDP.
                contractInfo?.getPrimaryAndAdvancedOrderTypes(!orderSide.isCDP())?.run {
                    forEach { choices.add(it.text()) }
                }
                var orderType: OrderType? = null
                // The initial type is consumed once and cleared, so later refreshes fall through
                // to the current selection.
                if (initialOrderType != null) {
                    orderType = initialOrderType
                    initialOrderType = null
                } else if (!recurOrderType) {
                    // Setting the flag first means the saved lite preference is applied only on
                    // the first refresh.
                    recurOrderType = true
                    if (isTradingFracShare(true)) {
                        val preOrderType = OrderType.fromName(TradePrefs.getPlaceOrderLiteType(), null)
                        // With no saved type, MKT is used when amount orders are supported, else
                        // LMT.
                        orderType = preOrderType ?: (if (isAmountOrderSupported(true)) OrderType.MKT else OrderType.LMT)
                        // The quantity/amount toggle is restored only when no monetary request was
                        // given, no usable quantity was passed (NaN, zero, or at or below the
                        // threshold shown), and the type is offered.
                        if (!initRequestMonetary && (initQuantity.isNaN() || initQuantity <= -1.073741824E9 || initQuantity == 0.0) && choices.contains(orderType.text())) {
                            vToggleQuantityAmount.isSelected = getPlaceOrderLiteQuantityMode(orderType) == "place_order_lite_dollars"
                        }
                    }
                }
                if (orderType == null) {
                    orderType = dialogOrderType.selOrderType ?: OrderType.LMT
                }
                val typeText = orderType.text()
                var selectedIndex = choices.indexOf(typeText)
                // indexOf gives -1 for a type not on offer, so the first choice is selected.
                if (selectedIndex < 0 || selectedIndex >= choices.size) {
                    selectedIndex = 0
                }
                // Updating Attach order type choices if supported by backend
                if (contractInfo?.attachOrderSupported().orFalse()) {
                    val addiChoices = mutableListOf<String>()
                    contractInfo?.availableAttachChildOrderTypes()?.forEach {
                        addiChoices.add(OrderType.fromName(it).text(true))
                    }
                    if (addiChoices.isNotEmpty()) {
                        // Both lists use text(true), so a plain text match is not mistaken for a
                        // change.
                        val oldChoices = additionalDialogOrderType?.orderTypes?.map {
                            it.text(true)
                        } ?: emptyList()
                        if (!isSameElements(addiChoices, oldChoices)) {
                            additionalDialogOrderType?.setData(addiChoices.map { OrderType.fromName(it, true) }, 0)
                        }
                    }
                }
                // Updating Bracket order type choices if supported by backend
                if (contractInfo?.ocaOrderSupported().orFalse()) {
                    val bracketChoices = mutableListOf<String>()
                    contractInfo?.availableOcaOrderTypes()?.forEach {
                        bracketChoices.add(OrderType.fromName(it).text(true))
                    }
                    if (bracketChoices.isNotEmpty()) {
                        val oldChoices = bracketDialogOrderType?.orderTypes?.map {
                            it.text()
                        } ?: emptyList()
                        if (!isSameElements(bracketChoices, oldChoices)) {
                            bracketDialogOrderType?.setData(bracketChoices.map { OrderType.fromName(it) }, 0)
                        }
                    }
                }
                val oldOrderTypeChoices = dialogOrderType?.orderTypes?.map {
                    it.text()
                } ?: emptyList()
                // setData runs only when the main choices changed, which resets the selection.
                // Otherwise only the sub-dialog for the current mode is refreshed.
                if (!isSameElements(oldOrderTypeChoices, choices)) {
                    dialogOrderType?.setData(choices.map { OrderType.fromName(it) }, selectedIndex)
                } else {
                    if (allOrderType.isAdditional()) {
                        if (getMasterOrderType_2().isCondition()) {
                            // fill master orderTypes
                            val masterOrderTypes = mutableListOf<String>()
                            contractInfo?.availableConditionalOrderTypes()?.forEach {
                                masterOrderTypes.add(OrderType.fromName(it).text())
                            }
                            if (contractInfo?.conditionalOrderSupported().orFalse()) {
                                // CONDITION is appended after the backend list, so it is always
                                // the last entry.
                                masterOrderTypes.add(OrderType.CONDITION.text())
                            }
                            if (masterOrderTypes.isNotEmpty()) {
                                val oldMasterChoices = masterDialogOrderType?.orderTypes?.map {
                                    it.text()
                                } ?: emptyList()
                                if (!isSameElements(oldMasterChoices, masterOrderTypes)) {
                                    masterDialogOrderType?.setData(masterOrderTypes.map { OrderType.fromName(it) }, 0)
                                }
                            }
                        }
                    } else if (allOrderType.isCondition()) {
                        val commissionChoices = mutableListOf<String>()
                        contractInfo?.availableConditionalOrderTypes()?.forEach {
                            commissionChoices.add(OrderType.fromName(it).text())
                        }
                        if (contractInfo?.conditionalOrderSupported().orFalse()) { // adding OrderType: CONDITION
                            commissionChoices.add(OrderType.CONDITION.text())
                        }
                        if (commissionChoices.isNotEmpty()) {
                            val oldCommissionChoices = commissionDialogOrderType?.orderTypes?.map {
                                it.text()
                            } ?: emptyList()
                            if (!isSameElements(oldCommissionChoices, commissionChoices)) {
                                commissionDialogOrderType?.setData(commissionChoices.map { OrderType.fromName(it) }, 0)
                            }
                        }
                    } else if (allOrderType.isBracket()) {
                        val bracketChoices = mutableListOf<String>()
                        contractInfo?.availableOcaOrderTypes()?.forEach {
                            bracketChoices.add(OrderType.fromName(it).text())
                        }
                        if (bracketChoices.isNotEmpty()) {
                            val oldBracketChoices = bracketDialogOrderType?.orderTypes?.map {
                                it.text()
                            } ?: emptyList()
                            if (!isSameElements(oldBracketChoices, bracketChoices)) {
                                bracketDialogOrderType?.setData(bracketChoices.map { OrderType.fromName(it) }, 0)
                            }
                        }
                    }
                    // Unchanged main choices: the basic order addition is left as it is
                    return
                }
            }
        } while (false)
        updateBasicOrderAddi(true)
    }
}
