package base.stock.trade.ui.placeorder

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.utils.OrderFinancingHintGenerator
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.TradeDialogsKt
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.math.floor

abstract class BasePlaceOrderActivity : BaseTradeActivity() , View.OnClickListener, OrderInfoGenerator {
    private var stockMarket: StockMarket? = null
    private var hasCheckCloseOrder: Boolean = false
    private var hasActiveOrder: Boolean = false
    private var isClose: Boolean = false
    private var contract: IBContract? = null
    private var isOrderSubmitted: Boolean = false
    private var modifyOrder: Order? = null
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.pref_quantities_trigger ->{
                PlaceOrderProHelper.onActionClick(contract, "数量快捷键")
                hideAllKeyboards()
                popupQuantityWindow(prefQuantities, adjustTradingCount, 0)
            }

            R.id.pref_prices_trigger -> {
                PlaceOrderProHelper.onActionClick(contract, "价格快捷键")
                hideAllKeyboards()
                popupPriceWindow(prefPrices, adjustLimitPrice, DensityUtil.dp2px(context, -130F))
            }

            R.id.trade_placeorder_hk_pre_tips -> {
                CommonDialog.Builder(this)
                    .setContent(hkPreOrderTips.text)
                    .setPositiveButton(R.string.common_i_understand_1, null)
                    .show()
            }
        }
        // The shortcut and tip buttons above work even when data checks fail. Every action below
        // needs verified data and stops here otherwise.
        if (verifyDataFailed(true)) {
            return
        }
        when(v?.id){
            R.id.iv_place_order_pop_other_info -> {
                if (!poSecondaryInfoBottomDialog.isShowing) {
                    poSecondaryInfoBottomDialog.currency = currency
                    poSecondaryInfoBottomDialog.show()
                    PlaceOrderProHelper.onActionClick(contract, "查看佣金明细")
                }
            }
            R.id.place_order_type_layout -> {
                dialogOrderType.show()
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), (AppBehaviorCons.Trade.getPlaceOrderAction("订单筛选")),
                        false)
            }
            R.id.btn_place_order_submit -> {
                // Blocks repeat submits once an order is in flight. The 600 ms fast-click check
                // drops double taps, but the tracking below runs either way.
                if (isOrderSubmitted) {
                    return
                }
                if (!ViewUtil.isFastClick(600L, false)) {
                    onClickSubmit()
                }
                var orderType = when (allOrderType) {
                    OrderType.CONDITION -> "CONDITION_ORDER"
                    OrderType.ADDITIONAL -> "ATTACH_ORDER"
                    OrderType.BRACKET -> "OCA_ORDER"
                    else -> allOrderType.value
                }
                // The amount suffix excludes the fractional one, and _OCA can follow either. A
                // fractional bracket order gives "OCA_ORDER_Frac".
                if (isAmountOrder()) {
                    orderType += "_Monetary"
                }
                else if (!NumberUtil.isInteger(totalQuantity)) {
                    orderType += "_Frac"
                }
                if (isChoosedBasicOrderAddi()) {
                    orderType += "_OCA"
                }
                PlaceOrderProHelper.onActionClick(contract, "点击提交订单", mutableMapOf(
                    "symbol" to (contract?.symbol ?: ""),
                    "order_type" to orderType,
                    "orderDirection" to (if (isBuy()) "买入" else "卖出")
                ))
                TrackUtils.onAppBehavior(TrackUtils.makeBehaviorPropes(null, TigerAccountModel.currentAccountType(), "",
                    AppBehaviorCons.Trade.getPlaceOrderAction("下单"), false)?.apply {
                    param1 = if (isBuy()) "买入方向" else "卖出方向"
                    if (isTradingFracShare()) {
                        param2 = "碎股卖出"
                    } else {
                        contract?.let { param2 = TrackUtils.getContractTypeString(it) }
                    }
                })
            }
            R.id.text_open_real_account ->  onClickOpenRealAccount()

            R.id.btn_one_fourth_count -> {
                computeQuantityFromQuickModify(4.0)
                PlaceOrderProHelper.onActionClick(contract, "选择仓位")
            }
            R.id.btn_one_third_count -> {
                computeQuantityFromQuickModify(3.0)
                PlaceOrderProHelper.onActionClick(contract, "选择仓位")
            }
            R.id.btn_half_count -> {
                computeQuantityFromQuickModify(2.0)
                PlaceOrderProHelper.onActionClick(contract, "选择仓位")
            }
            R.id.btn_full_count -> {
                computeQuantityFromQuickModify(1.0)
                PlaceOrderProHelper.onActionClick(contract, "选择仓位")
            }
        }
    }
    @Suppress("SameParameterValue")
    protected fun popupPriceWindow(anchor: View, ane: AdjustNumEditText, xOff: Int) {
        // The popup needs a contract and quote data. Otherwise a toast explains why nothing opens.
        if (contract == null) {
            Toasts.show(R.string.common_please_select_the_stock_firs)
            return
        }

        if (stockMarket == null) {
            Toasts.show(R.string.common_no_quotation_data)
            return
        }

        if (!pricesPopupWindow.isShowing) {
            pricesPopupWindow.showAsDropDown(anchor, xOff, 0)
        }
        // Refreshed on every call, so an already open window still gets the latest price and
        // target field.
        pricesPopupWindow.update(latestPrice, ane)
    }

    @Suppress("SameParameterValue")
    protected fun popupQuantityWindow(anchor: View, ane: AdjustNumEditText, xOff: Int) {
        if (contract == null) {
            Toasts.show(R.string.common_please_select_the_stock_firs)
            return
        }

        if (stockMarket == null) {
            Toasts.show(R.string.common_no_quotation_data)
            return
        }

        if (!quantitiesPopupWindow.isShowing) {
            quantitiesPopupWindow.showAsDropDown(anchor, xOff, 0)
        }
        quantitiesPopupWindow.ane = ane

        // Reload the shortcuts only when they are missing or belong to another kind of contract
        if (quantitiesPopupWindow.isEmpty || quantitiesPopupWindow.quantityShortcutType != QuantityShortcutType.fromContract(contract!!)) {
            // The keyboard is hidden before the shortcuts reload so it does not cover the window.
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

            updateQuantitiesData()
        }
    }

    protected open fun computeQuantityFromQuickModify(times: Double) {
        val defaultCount = when {
            // Short selling splits the short-sell limit directly, with no lot rounding.
            isShortSelling() -> maxShortSellingCount / times
            isHolding() -> when {
                // The full button takes everything. For CN contracts this is the usable salable
                // amount, not the whole position, and it is 0 when holding is null.
                times == 1.0 -> when {
                    contract?.isCn == true -> holding?.usableSalable ?: 0.0
                    else -> position
                }
                isTradingFracShare() -> position / times
                contract?.isCn == true -> {
                    // Whole lots only, with integer division. With 1000 usable, lotSize 100 and a
                    // third, moc is 10, 10 / 3 is 3, so 300 is set.
                    val moc = ((holding?.usableSalable ?: 0.0) / lotSize).toInt()
                    (moc / times.toInt()) * lotSize
                }
                else -> {
                    val moc = (position / lotSize).toInt()
                    (moc / times.toInt()) * lotSize
                }
            }
            else -> calcMaxTradeNum(inputValue, times)
        }

        // Fractional shares keep their decimals only when selling a fractional position
        val c = if (isTradingFracShare() && !(position > 0 && !NumberUtil.isInteger(position) && orderOrientation == OrderOrientation.SELL)) {
            floor(defaultCount)
        } else {
            defaultCount
        }

        setCount(c)
    }

    override fun validateOrderFailed(showWarning: Boolean, includingConditionOrder: Boolean): Boolean {
        if (verifyDataFailed(showWarning)) {
            return true
        }
        if (!isOrderInfoReady()) {
            if (showWarning) {
                Toasts.show(R.string.common_failed_to_initialize_data_of)
            }
            return true
        }
        // A futures limit price of zero, or an interest-future price that fails the format check,
        // is rejected. The error text depends on whether the value is zero.
        if (contract != null && adjustLimitPrice.isShown && contract?.isFuture == true
            && (adjustLimitPrice.displayValue == 0.0
                    || (contract?.isInterestFuture.orFalse() && !FutureUtils.isInterestPriceValid(adjustLimitPrice.rawDisplayValueString)))) {
            if (showWarning) {
                if (adjustLimitPrice.displayValue != 0.0) {
                    ViewUtil.setRawError(adjustLimitPrice.editText, ResourceUtil.getString(R.string.common_tick_size_error))
                } else {
                    ViewUtil.setRawError(adjustLimitPrice.editText, ResourceUtil.getString(R.string.common_value_must_be_greater_than))
                }
            }
            return true
        }
        if (isConditionInterestPriceInvalid(showWarning)) {
            return true
        }
        if (contract != null && adjustStopPrice.isShown && contract?.isFuture == true
            && (adjustStopPrice.displayValue == 0.0
                    || (contract?.isInterestFuture.orFalse() && !FutureUtils.isInterestPriceValid(adjustStopPrice.rawDisplayValueString)))) {
            if (showWarning) {
                if (adjustStopPrice.displayValue != 0.0) {
                    ViewUtil.setRawError(adjustStopPrice.editText, ResourceUtil.getString(R.string.common_tick_size_error))
                } else {
                    ViewUtil.setRawError(adjustStopPrice.editText, ResourceUtil.getString(R.string.common_value_must_be_greater_than))
                }
            }
            return true
        }
        if (isAmountOrder()) {
            if (isAmountOrderAmountInvalid(showWarning)) {
                return true
            }
        }
        else if (isTradingCountSupportingDecimal() && !ViewUtil.verifyPositiveNumberWithHint(adjustTradingCount.editText,
                adjustTradingCount.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
            || !isTradingCountSupportingDecimal() && !ViewUtil.verifyIntegerWithHint(adjustTradingCount.editText, showWarning)) {
            return true
        }
        // The limit price is skipped for market orders, and the condition price is checked only
        // when includingConditionOrder is set. The stop price is always verified.
        if (orderType != OrderType.MARKET_ORDER
            && !ViewUtil.verifyPositiveNumberWithHint(adjustLimitPrice.editText, adjustLimitPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
            || includingConditionOrder && isConditionPriceInvalid(showWarning)
            || !ViewUtil.verifyPositiveNumberWithHint(adjustStopPrice.editText, adjustStopPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
            || isAdditionalPricesInvalid(showWarning) || isBracketPricesInvalid(showWarning)) {
            return true
        }
        val trailValue = trailValue
        val trailType = trailType
        // Percent trails get a precision check here and a 0.01..100 range check below, both bounds
        // inclusive.
        if (trailType == OrderTrailType.PERCENT) {
            if (!NumberUtil.checkPercentMinVariation(trailValue)) {
                if (showWarning) {
                    Toasts.show(R.string.common_accuracy_of_percentage_is_incorrec)
                }
                return true
            }
        } else if (trailType == OrderTrailType.AMOUNT) {
            // Amount trails must be positive. The price-precision check applies only to US stocks.
            if (trailValue <= 0) {
                if (showWarning) {
                    Toasts.show(R.string.common_spread_must_be_greater_than)
                }
                return true
            } else if (!NumberUtil.checkUsStockPriceMinVariation(trailValue) && contract?.isUs.orFalse() && contract?.isStock.orFalse()) {
                if (showWarning) {
                    Toasts.show(R.string.common_incorrect_input_excessive_price_precisio)
                }
                return true
            }
        }
        if (trailType.isPercent && (trailValue !in 0.01..100.0)) {
            if (showWarning) {
                Toasts.show(R.string.common_tracking_percentage_is_out_of)
            }
            return true
        }
        // Region-limited trading only allows reducing an opposite position without crossing zero.
        // Long 100 selling 150 shows the dialog, while selling 100 passes. A flat position or a
        // same-direction order always shows it. The dialog ignores showWarning.
        if (ElmeRioModel.isRegionLimitedTrade(contract) && !TradePrefs.isHideLimitAccountWarning()) {
            if (signPosition * orderOrientation.sign() < 0) {
                if (orderOrientation == OrderOrientation.SELL) {
                    if (position - totalQuantity < 0) {
                        TradeDialogs.showLimitedAccountTradeDialog(this, contract)
                        return true
                    }
                } else if (totalQuantity - position > 0) {
                    TradeDialogs.showLimitedAccountTradeDialog(this, contract)
                    return true
                }
            } else {
                TradeDialogs.showLimitedAccountTradeDialog(this, contract)
                return true
            }
        }
        if (isModify()) {
            // A completed order ends the screen even when warnings are off.
            if (modifyOrder!!.isComplete) {
                if (showWarning) {
                    Toasts.show(R.string.common_order_completed)
                }
                finish()
                return true
            }
            if (isAmountOrder()) {
                if (isAmountOrderAmountInvalid(showWarning)) {
                    return true
                }
            } else if (totalQuantity <= modifyOrder!!.filledQuantity) {
                if (showWarning) {
                    Toasts.show(R.string.common_quantity_of_orders_shouldnt_be)
                    ViewUtil.invalidEditText(adjustTradingCount.editText)
                }
                return true
            }
        }
        return false
    }

    override fun createOrderForm(showWarning: Boolean): Order? {
        return null
    }

    override fun showLoading(stringRes: Int) {
        textLoading.setText(stringRes)
        showProgressBar()
    }

    override fun generateOrderHint(order: Order): String {
        return OrderFinancingHintGenerator.getOrderHint(order, cashByCurrency)
    }

    /**
     * Success marks the close-order check as done. Failure marks an active order. When closing,
     * the message is shown as an error. Otherwise the user picks either continuing, which resumes
     * progress, or clearing the contract.
     */
    private fun onCheckCloseOrderComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            hasCheckCloseOrder = true
            updateProgressBar()
        } else {
            hasActiveOrder = true

            if (isClose) {
                Toasts.show(IntentUtil.extractMsg(intent))
                showError()
            } else {
                TradeDialogsKt.showPendingOrderTips(
                    this,
                    { updateProgressBar() },
                    {
                        // The contract is cleared before the views update for the switch.
                        setNullContract()
                        updateWhenContractSwitched()
                    }
                )
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    AppBehaviorCons.Trade.getPlaceOrderAction("未成交订单提示"), false)
            }
        }
    }
}
