package base.stock.trade.ui.placeorder.ordertype

import android.graphics.Color
import android.view.View
import androidx.core.widget.NestedScrollView
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visibleOrGone
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.interfaces.MaxTradeQtyType
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboardLite

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    private fun getItemValueFrameBackground(): RoundedRectColorDrawable {
        return RoundedRectColorDrawable(
            0,
            DensityUtil.dp2px(context, 4.0f),
            ResourceUtil.getColorFromTheme(
                requireContext(),
                R.attr.colorA3
            ),
            DensityUtil.dp2px(context, 1.0f)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.stop_price_key -> {
                // Repeated fast taps are dropped so the chart dialog opens once.
                if (!ViewUtil.isFastClick(false)) {
                    TradeDialogs.showOrderTypeChartDialog(v.context, orderType, orderOrientation)
                    if (orderType == OrderType.STP_LMT) {
                        onActionClick("查看止损单内容")
                    }
                }
            }

            R.id.order_quantity_key, R.id.toggle_quantity_amount -> {
                if (isAmountOrderSupported()) {
                    // The toggle flips the current selection and is ignored when amount orders are
                    // not supported.
                    val toAmount = !isAmountSelected()
                    toggleQuantityAmount(toAmount, byHand = true)
                    onActionClick("dollar_share_toggle")
                }
            }
            R.id.more_settings_title -> onMoreSettingsClick()
            else -> super.onClick(v)
        }
    }

    override fun consumeTouchEventForHideKeyboard(rawX: Double, rawY: Double): Boolean {
        // The touch is consumed only when it falls outside the stop price, order price and
        // quantity inputs and the additional section also agrees. A tap on an input therefore
        // keeps the keyboard open.
        return !ViewUtil.isPointInsideView(rawX, rawY, vStopPrice) && !ViewUtil.isPointInsideView(rawX, rawY, vOrderPrice)
                && !ViewUtil.isPointInsideView(rawX, rawY, vOrderQuantity) && basicOrderAddi.consumeTouchEventForHideKeyboard(rawX, rawY)
    }

    override fun onPageScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int, isUnderTouch: Boolean) {
        super.onPageScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY, isUnderTouch)
        // The overnight hint is re-evaluated on every scroll change.
        showOvernightHint()
    }

    override fun clean() {
        super.clean()
    }

    override fun onContractSelected(contract: IBContract?) {
        super.onContractSelected(contract)
        renderTextPrice(true)
        renderTextQuantity()
        updateMinAndMax()
        renderPositionAmount()
        updateAvailableCashAndMaxBuyingPowerForContract()
        updateEstimateQuantity()
        renderEstimatedCreditText()
        updateBasicOrderAddi(true)
        chooseCouponCardView.notifyContractChanged()
        updateCryptoProductInfo()
        // Digital currency contracts hide the more-settings section and collapse it if it is open.
        if (contract?.isDigiccy().orFalse()) {
            vMoreSettingsTitle.gone()
            vMoreSettingsExpand.expand(false)
        }
    }

    override fun onLoadEstimateQuantity(tradeQuantityData: TradeQuantityData?) {
        super.onLoadEstimateQuantity(tradeQuantityData)
        renderPositionAmount(true)
        renderKeyboardTips()
        updateAvailableCashAndMaxBuyingPowerForContract()
        updateEstimateQuantity()
    }

    override fun onOrderTypeSelected(orderType: OrderType, byHand: Boolean) {
        // Steps guarded by byHand run only for a user's choice, not for a programmatic selection.
        if (byHand) {
            fixToggleQuantityAmountViewState()
        }
        // The stop price field shows only for stop types; market orders hide the price field.
        vStopPriceLayout.visibleOrGone(orderType.hasStop())
        vOrderPriceLayout.visibleOrGone(!orderType.isMarket())
        cleanPriceShortcut()
        updateInputPrice()
        updateInputQuantity(true)
        updateInputQuantityVisibility()
        updateFrequency()
        updateTimeInForceVisibility()
        if (byHand) {
            validateTradingHours()
        }
        updateTradingHoursVisibility()
        updateBasicOrderAddi(true)
        updateOrderCouponTypes()
        sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
        updateEstimatedSharesAndEstimatedCreditVisibility()
        updateEstimatedShares()
        updateEstimatedCredit()
        if (byHand){
            showOvernightHint()
        }
    }

    override fun onOrderOrientationSelected(orderOrientation: OrderOrientation, byHand: Boolean) {
        // A multi-leg contract keeps its price and quantity when the orientation is switched by hand
        if ((!contract?.isMLEG().orFalse() || !byHand)) {
            cleanPriceShortcut()
            updateInputPrice()
        }
        if (byHand) {
            fixToggleQuantityAmountViewState()
            // Only single-leg contracts lose the entered quantity on a manual orientation switch.
            if (!contract?.isMLEG().orFalse()) {
                cleanInputQuantity()
            }
        }
        updateInputQuantityVisibility()
        renderPositionAmount()
        updateFrequency()
        updateTradingHoursVisibility()
        updateBasicOrderAddi(true)
        sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
        updateEstimatedSharesAndEstimatedCreditVisibility()
        renderEstimatedCreditText()
        updateEstimatedCredit()
        updateAvailableCashAndMaxBuyingPowerForContract(true)
        updateEstimateQuantity()
        getEstimateQuantity(false)
    }


    override fun isAmountOrderSupported(ignoreOrderType: Boolean): Boolean {
        // While modifying, the answer comes only from the order being modified, whatever the
        // contract, order type or orientation now say.
        return if (isModify()) {
            modifyOrder?.isMonetaryOrder() ?: false
        } else {
            // ignoreOrderType skips only the order-type check. The contract flag, a BUY
            // orientation and fractional-share trading are still required.
            val monetaryOrderTypeSupported = ignoreOrderType || orderType.isAmountOrderSupported()
            val isBuyOrder = orderOrientation == OrderOrientation.BUY
            contractInfo?.getMonetaryOrderSupported().orFalse() && monetaryOrderTypeSupported && isBuyOrder && isTradingFracShare()
        }
    }

    override fun isAmountOrder(): Boolean {
        return if (isModify()) {
            modifyOrder?.isMonetaryOrder() ?: false
        } else {
            // A stale amount selection does not count once support is lost, for example after
            // switching to sell.
            isAmountOrderSupported() && isAmountSelected()
        }
    }

    override fun isMonetaryOrderSupported(): Boolean {
        return if (isModify()) {
            modifyOrder?.isMonetaryOrder() ?: false
        } else {
            val monetaryOrderTypeSupported = orderType.isMonetaryOrderSupported()
            val isBuyOrder = orderOrientation == OrderOrientation.BUY
            contractInfo?.getMonetaryOrderSupported().orFalse() && monetaryOrderTypeSupported && isBuyOrder && isTradingFracShare()
        }
    }

    override fun isMonetaryOrder(): Boolean {
        return if (isModify()) {
            modifyOrder?.isMonetaryOrder() ?: false
        } else {
            isMonetaryOrderSupported() && isAmountSelected()
        }
    }

    private fun showKeyboardForStopPrice() {
        vStopPrice.editText.requestFocus()
        // The percent shortcut exists only for stop-limit and is told whether the order is a buy.
        val enablePercentModShortcut = (orderType == OrderType.STP_LMT)
        val percentModShortcutConf = if (enablePercentModShortcut) {
            StockKeyboard.PercentModShortcutConfig(
                vStopPrice,
                orderOrientation == OrderOrientation.BUY,
                latestPrice
            )
        } else {
            null
        }
        vKeyboard.attachTo(vStopPrice.editText, StockKeyboardLite.AttachParams().apply {
            type = StockKeyboardLite.Type.PRICE
            setPercentModShortcutConfig(percentModShortcutConf)
            enterText = ResourceUtil.getString(R.string.common_next)
            enterTextColor = Color.WHITE
            enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(orderOrientation, context)
            onActionClickListener = object : StockKeyboardLite.OnActionClickListener {
                // "Next" on the stop price keyboard moves focus on to the order price.
                override fun onActionClick(keyboard: StockKeyboardLite, view: View): Boolean {
                    showKeyboardForPrice()
                    return true
                }
            }
            keyboardAnchor = vStopPriceLayout
        })
    }

    private fun showKeyboardForPrice() {
        vOrderPrice.editText.requestFocus()
        vKeyboard.attachTo(vOrderPrice.editText, StockKeyboardLite.AttachParams().apply {
            type = StockKeyboardLite.Type.PRICE
            // Price shortcuts need a non-digital-currency contract and the config value to be
            // exactly the string "true".
            enablePriceShortcut = !contract?.isDigiccy().orFalse() && SDKFeatureConfig.getConfig().getShowPlaceOrderKeyBoardPriceType() == "true"
            enableSign = contract?.isMLEG().orFalse()
            // Options, multi-leg contracts and bonds label the latest-price action as mid.
            if (contract?.run { isOption() || isMLEG() || isBond() }.orFalse()) {
                latestPriceActionText = ResourceUtil.getString(R.string.common_mid_1)
            }
            keyboardAnchor = vOrderPriceLayout
            enterText = ResourceUtil.getString(R.string.common_next)
            enterTextColor = Color.WHITE
            enterBkgRes = TradeUiUtils.displayBackgroundResourceDrawable(orderOrientation, context)
            onActionClickListener = object : StockKeyboardLite.OnActionClickListener {
                override fun onActionClick(keyboard: StockKeyboardLite, view: View): Boolean {
                    showKeyboardForQuantityCompat()
                    return true
                }

                override fun onPriceShortcutClick(keyboard: StockKeyboardLite, type: PriceShortcut) {
                    setPriceShortcut(type)
                    val shortcut = when (type) {
                        PriceShortcut.Ask1 -> "ask1"
                        PriceShortcut.Bid1 -> "bid1"
                        else -> "mid1"
                    }
                    this@BasicOrderTypeLiteFragment.onActionClick("选择建议价", mutableMapOf("suggestedPrice" to shortcut))
                }
            }
        })
    }

    // Max quantity types offered for the account type, the order orientation and the held position
    private fun getMaxQtyTypeNames(): List<MaxTradeQtyType> {
        // Buying reads the scaled position quantity and selling reads the raw one. With no
        // quantity data the position counts as 0.0, so a buy offers cash or financing and a sell
        // offers margin.
        val availablePositionQty = tradeQuantityData?.run {
            if (orderOrientation == OrderOrientation.BUY) {
                scaledPositionQty()
            } else {
                getPositionQty()
            }
        } ?: 0.0
        val isCashAccountType = contract?.run { ElmeRioDataModel.getAssets(this).isCashAccount }.orFalse()
        return if (isCashAccountType) {
            if (orderOrientation == OrderOrientation.BUY) {
                // BUY_POWER is listed ahead of CASH only while contra is in use; otherwise the
                // list holds CASH alone.
                listOfNotNull(if (TigerAccountModel.isUsingContra()) MaxTradeQtyType.BUY_POWER else null, MaxTradeQtyType.CASH)
            } else {
                listOfNotNull(getPositionTradeType())
            }
        } else {
            if (orderOrientation == OrderOrientation.BUY) {
                // Zero counts as "not short", so a flat margin account buying gets CASH and
                // FINANCING. A negative quantity means a short is held, and the buy is offered as
                // a position trade instead.
                if (availablePositionQty >= 0) {
                    listOf(MaxTradeQtyType.CASH, MaxTradeQtyType.FINANCING)
                } else {
                    listOfNotNull(getPositionTradeType())
                }
            } else {
                // Selling with no position, or with a short already open, offers MARGIN only. A
                // positive holding is sold as a position trade.
                if (availablePositionQty <= 0) {
                    listOf(MaxTradeQtyType.MARGIN)
                } else {
                    listOfNotNull(getPositionTradeType())
                }
            }
        }
    }

    /**
     * Any holding orientation other than BUY, including a null holding, yields POSITION_SHORT when
     * the available-position feature is shown.
     */
    private fun getPositionTradeType(): MaxTradeQtyType {
        return if (shouldShowAvailablePositionFeature()) {
            if (holding?.getOrientation() == OrderOrientation.BUY) {
                MaxTradeQtyType.POSITION_LONG
            } else {
                MaxTradeQtyType.POSITION_SHORT
            }
        } else {
            MaxTradeQtyType.POSITION
        }
    }
}
