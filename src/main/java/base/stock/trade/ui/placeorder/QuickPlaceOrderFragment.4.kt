package base.stock.trade.ui.placeorder

import android.view.MotionEvent
import android.view.View
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.contract.Contract
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.isVisible
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.TradeNavigationsImpl
import base.stock.trade.ui.R
import base.stock.trade.ui.keyboard.OddLotKeyboard
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.notification.TgrNotificationUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.DrawerDialog
import com.quaroza.stock.ui.keyboard.StockKeyboard

class QuickPlaceOrderFragment : BaseFragment() {

    lateinit var contract: StockMarket
    private lateinit var contractInfo: ContractInfo
    private lateinit var orderType: OrderType
    var stockMarket: StockMarket? = null
    private var tradeQuantityData: TradeQuantityData? = null

    //region popup shortcut
    private fun onPriceShortcutClick(view: View) {
        // Show the popup only if it is not already open, but always refresh its values so an open
        // popup reflects the current latest price and price input.
        if (!pricesPopupWindow.isShowing) {
            pricesPopupWindow.showAsDropDown(view)
        }
        pricesPopupWindow.update(latestPrice, adjustPrice)
        onActionClick("价格快捷键")
    }

    private fun onQuantityShortcutClick(view: View) {
        if (!quantitiesPopupWindow.isShowing) {
            quantitiesPopupWindow.showAsDropDown(view)
        }
        quantitiesPopupWindow.ane = adjustNum
        // Quantity shortcuts are rebuilt when the popup has no data or its shortcut type no longer
        // matches this contract. Otherwise the cached list is kept.
        if (!quantitiesPopupWindow.isEmpty) {
            val type = quantitiesPopupWindow.quantityShortcutType
            if (type !== QuantityShortcutType.fromContract(contract as IBContract)) {
                updateQuantitiesData()
            }
        } else {
            updateQuantitiesData()
        }
        onActionClick("数量快捷键")
    }

    private fun onOrderTypeChanged(isClick: Boolean, pos: Int) {
        // The order type must be refreshed first because the steps below read it. For example,
        // market orders hide the price row.
        orderType = getOrderType()
        hideAllKeyboards()
        fixToggleQuantityAmountViewState()
        layoutPrice.visibleOrGone(orderType.isMarket.not())
        updateInputQuantityVisibility()
        updateTotalCost()
        popupWarning(true)
        updateBuyNSellEnable()
    }

    private fun onCloseClick(view: View) {
        orderOpViewModel.updateDismiss(true)
        onActionClick("关闭")
    }

    private fun onExtendOrderClick(view: View) {
        val context = requireActivity()
        // Monetary orders carry the amount to the full order page. All other orders carry price
        // and quantity instead.
        if (isMonetaryOrder()) {
            ITradeNavigations.startPlaceOrder(context,
                    PlaceOrderParam.buildPlaceAmountOrder(contract as IBContract,
                            stockMarket as? StockDetail,
                            orderType,
                            orderOrientation,
                            adjustAmount.displayValue))
        } else {
            TradeNavigationsImpl.startPlaceStockOrder(context,
                    null,
                    contract as IBContract,
                    stockMarket as? StockDetail,
                    orderOrientation,
                    adjustPrice.displayValue,
                    orderType,
                    adjustNum.displayValue)
        }
        // The quick panel is dismissed only after the full page has been started with the current
        // inputs.
        orderOpViewModel.updateDismiss(true)
        onActionClick("扩展下单页")
    }

    private fun onMonetaryToggleClick(view: View) {
        if (isMonetaryOrderSupported()) {
            toggleQuantityAmount(toAmount = !isAmountSelected(), byHand = true)
        }
    }

    private fun onAmountTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            hideAllKeyboards()

            v.requestFocus()

            stockKeyboard.type = StockKeyboard.Type.PRICE
            stockKeyboard.attachTo(adjustAmount.getEditText())
        }
        // Returning false lets the touch continue to the view's own handling. The keyboard is set
        // up only on ACTION_DOWN.
        return false
    }

    private fun onPriceTouch(v: View, event: MotionEvent): Boolean {
        // Price refreshing stops before the fast-click check, so even a rejected rapid touch halts
        // it.
        stopRefreshPriceInput()
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()

        v.requestFocus()

        stockKeyboard.type = StockKeyboard.Type.PRICE
        stockKeyboard.updatePrices(
                originalPrice,
                adjustPrice,
                true,
                latestActionText = AskBidPriceViewModel.latestPriceActionText(contract as Contract))
        // Keyboard setup runs on every accepted touch event, but the edit is tracked only once per
        // gesture, on ACTION_DOWN.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            onActionContentEdit("修改价格")
        }
        return false
    }

    private fun onQuantityTouch(v: View, event: MotionEvent): Boolean {
        if (ViewUtil.isFastClick()) {
            return false
        }
        showKeyboardForQuantity()
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            onActionContentEdit("修改数量")
        }
        return false
    }

    private fun onBuyClick(view: View) {
        // Guards against submitting the same order twice from rapid taps.
        if (ViewUtil.isFastClick(false)) {
            return
        }
        hideAllKeyboards()
        onPlaceOrderClick(OrderOrientation.BUY)
        onActionClick("点击提交买入订单")
    }

    private fun onSellClick(view: View) {
        if (ViewUtil.isFastClick(false)) {
            return
        }
        hideAllKeyboards()
        onPlaceOrderClick(OrderOrientation.SELL)
        onActionClick("点击提交卖出订单")
    }

    //endregion

    //region keyboard
    private fun useTradeQuantityDataBuyingPower(): Boolean {
        val availableBuyingPower = tradeQuantityData?.availableBuyingPower
        // A NaN buying power is treated the same as no value, so the asset-based path is used.
        return availableBuyingPower != null && !availableBuyingPower.isNaN()
    }

    private fun updateBuyingPower() {
        val buyingPower: Double
        val currency = Currency.getCurrencyByName(getTradeCurrency(true))
        if (useTradeQuantityDataBuyingPower()) {
            buyingPower = tradeQuantityData?.availableBuyingPower ?: Double.NaN
            // The notice icon and click action appear only when contra trading is in use and this
            // contract cannot be contra traded. A null canContraTrading counts as false.
            if (contractInfo.canContraTrading.orFalse().not() &&
                    TigerAccountModel.isUsingContra) {
                textBuyPower.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ResourceUtil.getDrawableFromAttr(textBuyPower, R.attr.questionBigIcon),
                        null)
                textBuyPower.setOnClickListener(::onBuyingPowerNoticeClick)
            } else {
                // Every branch resets the icon and listener, so a previous state never lingers on
                // the reused view.
                textBuyPower.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null)
                textBuyPower.setOnClickListener(null)
            }
        }
        else {
            val asset = ElmeRioDataModel.getAssets(contract as Contract)
            // Asset buying power is converted from the asset currency into the trade currency. For
            // example, 1000 at a rate of 7.8 gives 7800.
            buyingPower = asset.getTradeBuyingPower() *
                    asset.getExchangeRate(asset.getCurrency(), currency)
            textBuyPower.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null)
            textBuyPower.setOnClickListener(null)
        }
        textBuyPower.text = ResourceUtil.getString(
                R.string.common_buying_power_s,
                "${NumberUtil.formatNumber(buyingPower, true)} ${currency.getName()}")
    }

    private fun onBuyingPowerNoticeClick(view: View) {
        DrawerDialog.Builder(view.context)
                .setContent(ResourceUtil.getString(R.string.mobile_comm_common_buying_power_notice))
                .setPositiveButton(ResourceUtil.getString(
                        R.string.mobile_comm_common_ok), null)
                .show()
    }

    /* 碎股交易, 如果没有仓位, 不能卖出碎股 */
    private fun updateBuyNSellEnable() {
        // A fractional quantity with no position disables selling. A null holding counts as
        // position 0.
        if (isTradingFracShare()) {
            val hasPos = (holding?.position ?: 0L) != 0L
            if (!hasPos && NumberUtil.isDecimal(adjustNum.rawDisplayValueString)) {
                sell.isEnabled = false
                return
            }
        }
        // Outside that case, selling is disabled only for monetary orders.
        sell.isEnabled = !isMonetaryOrder()
    }

    private fun hideAllKeyboards() {
        if (stockKeyboard.isVisible()) {
            stockKeyboard.hideKeyboardWithAnimation()
        }
        if (oddLotKeyboard.isVisible()) {
            oddLotKeyboard.hideKeyboardWithAnimation()
        }
        // Focus on these fields must not pop up the system soft keyboard, because the in-app
        // keyboards are used instead.
        KeyboardUtil.setNotAutoShowSoftInput(adjustPrice.getEditText())
        KeyboardUtil.setNotAutoShowSoftInput(adjustNum.getEditText())
    }

    fun showKeyboardForQuantity() {
        // Any open keyboard is hidden first, so only one keyboard is ever attached.
        hideAllKeyboards()

        adjustNum.getEditText().requestFocus()
        if (TigerAccountModel.isUsingOmnibus) {
            val currency = Currency.getCurrencyByName(StockMarket.getCurrencyByStockMarket(contract))
            val omniSecAsset = ElmeRioDataModel.getOmnibusSecAsset()
            oddLotKeyboard.attachTo(adjustNum.getEditText(),
                    currency!!,
                    availableFundsForKeyboard(omniSecAsset, currency),
                    showDotWhenEnteringCount(),
                    if (isMonetaryOrderSupported()) OddLotKeyboard.SwitchKeyMode.FOLD else
                        OddLotKeyboard.SwitchKeyMode.SWITCH)
        } else {
            stockKeyboard.type = StockKeyboard.Type.QUANTITY
            stockKeyboard.attachTo(adjustNum.getEditText())
        }
    }

    private fun availableFundsForKeyboard(omniSecAsset: OmnibusAsset, currency: Currency): Double {
        // Under contra trading, a non-NaN available buying power takes precedence. Otherwise cash
        // accounts use their cash balance in the currency, and margin accounts use buying power
        // converted into the currency.
        return if (TigerAccountModel.isUsingContra &&
                !(tradeQuantityData?.availableBuyingPower ?: Double.NaN).isNaN()) {
            tradeQuantityData!!.availableBuyingPower
        } else {
            if (omniSecAsset.isCashAccount())
                omniSecAsset.getCashBalanceByCurrency(currency, true)
            else
                omniSecAsset.availableBuyingPower * omniSecAsset.getExchangeRate(
                        omniSecAsset.currency, currency)
        }
    }
    //endregion

    /*region lifecycle*/

    override fun onResume() {
        super.onResume()
        TgrNotificationUtils.setNotificationPriority(requireActivity(), 4)
        ElmeRioModel.loadContractInfo(contract as Contract, Event.CONTRACT_INFO)
        ElmeRioModel.requestOrderId(contract as Contract, contractInfo, Event.TRADE_GET_ORDER_ID)
        // Both branches schedule the same delayed message. Only US and HK contracts also load
        // stock risk and the risk alert.
        if (!contract.isUs && !contract.isHk) {
            mainHandler.sendEmptyMessageDelayed(4098, 200)
        } else {
            ElmeRioModel.loadStockRisk(Event.STOCK_RISK, (contract as IBContract))
            TigerAccountModel.getRiskAlert(Event.AUTH_RISK_ALERT_HAS_SHOWN, contract.getSymbol())
            mainHandler.sendEmptyMessageDelayed(4098, 200)
        }
        TrackUtils.onPageView("快捷下单页")
    }

}
