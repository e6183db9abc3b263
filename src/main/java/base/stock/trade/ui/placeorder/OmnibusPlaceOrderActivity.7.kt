package base.stock.trade.ui.placeorder

import android.view.MotionEvent
import android.view.View
import base.stock.consts.AppBehaviorCons
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.orFalse
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.keyboard.OddLotKeyboard
import com.quaroza.kernel.data.trade.Operator
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private var tradeQuantityData: TradeQuantityData? = null

    private fun availableFundsForKeyboard(asset: OmnibusAsset, currency: Currency): Double {
        return when {
            // Under contra, the buying power from tradeQuantityData wins only when it is set and
            // not NaN. A null tradeQuantityData counts as NaN and falls through to the asset-based
            // branches.
            TigerAccountModel.isUsingContra() &&
                    !(tradeQuantityData?.availableBuyingPower ?: Double.NaN).isNaN() -> {
                tradeQuantityData!!.availableBuyingPower
            }
            // Cash accounts use the cash balance in the order currency instead of buying power.
            asset.isCashAccount -> {
                asset.getCashBalanceByCurrency(currency, true)
            }
            else -> {
                // Converts buying power from the asset's currency into the order currency. For
                // example, 10000 at a rate of 0.5 gives 5000 for the keyboard.
                asset.availableBuyingPower * asset.getExchangeRate(asset.currency, currency)
            }
        }
    }

    /**
     * 根据金额交易类型选择调用进行键盘支持
     */
    fun showKeyboardForAdjustTradingCountCompat() {
        if (isAmountOrder()) {
            showKeyboardForAdjustAmount()
        } else {
            showKeyboardForAdjustTradingCount()
        }
    }

    /**
     * 显示 -- 金额交易类型键盘
     */
    private fun showKeyboardForAdjustAmount() {
        hideAllKeyboards()
        adjustAmount.editText.requestFocus()
        stockKeyboard.setType(StockKeyboard.Type.PRICE)
        // The amount field is given 0.0 as its reference price.
        stockKeyboard.updatePrices(0.0, adjustAmount)
    }

    /**
     * 显示 -- 数量交易类型键盘
     */
    private fun showKeyboardForAdjustTradingCount() {
        hideAllKeyboards()
        adjustTradingCount.editText.requestFocus()
        if (contract?.isFuture.orFalse()) {
            futureKeyboard.setAttachText(adjustTradingCount.editText, FutureKeyboard.Type.QUANTITY,
                false)
        } else {
            // The odd-lot keyboard is shared with the bracket count field. Removing the bracket
            // watcher before adding this one keeps input from feeding both fields.
            oddLotKeyboard.removeTextWatcher(bracketOddLotTextWatcher)
            oddLotKeyboard.addTextWatcher(adjustOddLotTextWatcher)
            val asset = ElmeRioDataModel.getOmnibusAsset(SegType.fromContract(contract), null)
            val curCurrency = Currency.getCurrencyByName(currency)
            oddLotKeyboard.attachTo(adjustTradingCount.editText, curCurrency,
                availableFundsForKeyboard(asset, curCurrency),
                showDotWhenEnteringCount(),
                if (isAmountOrderSupported()) OddLotKeyboard.SwitchKeyMode.FOLD else OddLotKeyboard.SwitchKeyMode.SWITCH)
        }
    }

    override fun updateTIFVisibility() {
        // Time in force is hidden for auction, TWAP, VWAP, HK odd-lot sells and US option market
        // orders.
        timeInForceView.visibleOrGone(!orderType.isAtAuction &&
                !allOrderType.isTWAP && !allOrderType.isVWAP &&
                !isHkOddLotsSell() &&
                !(contract?.isUsOption == true && allOrderType.isMarket))
    }

    companion object {

        private fun onTradingCountTouch(act: OmnibusPlaceOrderActivity, v: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                // Tracking fires only on ACTION_UP, while the rest of this handler runs for each
                // event.
                PlaceOrderProHelper.onActionContentEdit(act.contract, "修改数量")
            }
            // This runs on every touch event and before the fast-click check. The 300 ms delay
            // lets focus settle before the stop-price suffixes refresh.
            act.adjustTradingCount.postDelayed({
                act.adjustStopPrice.updateSuffixState()
                act.adjustAdditionalStopPrice.updateSuffixState()
            }, 300)
            if (ViewUtil.isFastClick())
                return false
            act.showKeyboardForAdjustTradingCount()
            act.popupTotalCostWarning(0.0)
            act.popupPriceWarning(act.adjustTradingCount, false)
            // Returning false leaves the event unconsumed, so the EditText keeps its default touch
            // handling. Every handler here follows this.
            return false
        }

        private fun onConditionPriceTouch(act: OmnibusPlaceOrderActivity, view: View, event: MotionEvent): Boolean {
            if (ViewUtil.isFastClick()) return false
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getPlaceOrderAction("触发价输入框"), false)
            if (act.adjustConditionPrice.editText.isEnabled && act.adjustConditionPrice.editText.isFocusable) {
                act.hideAllKeyboards()
                act.stockKeyboard.setType(StockKeyboard.Type.PRICE)
                // The shortcut direction follows whether the condition operator is GE.
                act.stockKeyboard.updatePrices(act.latestPrice, act.adjustConditionPrice,
                    percentModShortcutConfig = StockKeyboard.PercentModShortcutConfig(act.adjustConditionPrice, act.conditionOperator() == Operator.GE, act.latestPrice))
            } else {
                act.hideAllKeyboards()
                KeyboardUtil.setNotAutoShowSoftInput(act.adjustConditionPrice.editText)
            }
            return false
        }

        private fun onBracketCountTouch(act: OmnibusPlaceOrderActivity, view: View, event: MotionEvent): Boolean {
            if (ViewUtil.isFastClick()) return false
            act.hideAllKeyboards()
            // Suppresses the system soft input so only the odd-lot keyboard appears.
            KeyboardUtil.setNotAutoShowSoftInput(act.bracketTradingCount.editText)
            val af = ElmeRioDataModel.getOmnibusSecAsset()
            val currency = Currency.getCurrencyByName(act.currency)

            // Mirror of the count-field swap: drop the main count watcher so odd-lot input only
            // reaches the bracket count.
            act.oddLotKeyboard.removeTextWatcher(act.adjustOddLotTextWatcher)
            act.oddLotKeyboard.addTextWatcher(act.bracketOddLotTextWatcher)

            act.oddLotKeyboard.attachTo(act.bracketTradingCount.editText, currency,
                act.availableFundsForKeyboard(af, currency),
                act.showDotWhenEnteringCount())
            act.popupBracketTotalCostWarning(0.0)

            return false
        }

        private fun onAdditionalLimitTouch(act: OmnibusPlaceOrderActivity, view: View, event: MotionEvent): Boolean {
            if (ViewUtil.isFastClick()) return false
            act.hideAllKeyboards()
            act.stockKeyboard.setType(StockKeyboard.Type.PRICE)
            act.stockKeyboard.updatePrices(act.latestPrice, act.adjustAdditionalLimitPrice)
            act.popupAdditionalPriceWarning(act.adjustAdditionalLimitPrice)
            return false
        }

        private fun onAdditionalStopTouch(act: OmnibusPlaceOrderActivity, view: View, event: MotionEvent): Boolean {
            // Suffix states refresh before the fast-click check, so they update even when the rest
            // is skipped.
            act.adjustStopPrice.updateSuffixState()
            act.adjustAdditionalStopPrice.updateSuffixState(true, false)
            if (ViewUtil.isFastClick()) return false
            act.hideAllKeyboards()
            act.stockKeyboard.setType(StockKeyboard.Type.PRICE)
            // The percent shortcut is offered only for STP and STP_LMT orders; other types get no
            // config.
            val enablePercentModShortcut = (act.additionalOrderType == OrderType.STP ||
                    act.additionalOrderType == OrderType.STP_LMT)
            val percentModShortcutConfig = if (enablePercentModShortcut)
                // The direction flag is the inverse of isBuy here, while the bracket stop passes
                // isBuy unchanged.
                StockKeyboard.PercentModShortcutConfig(act.adjustAdditionalStopPrice, !act.isBuy(),
                    act.latestPrice) else null
            act.stockKeyboard.updatePrices(act.latestPrice, act.adjustAdditionalStopPrice,
                percentModShortcutConfig = percentModShortcutConfig)
            return false
        }

        private fun onBracketLimitTouch(act: OmnibusPlaceOrderActivity, view: View, event: MotionEvent): Boolean {
            if (ViewUtil.isFastClick()) return false
            act.hideAllKeyboards()
            act.stockKeyboard.setType(StockKeyboard.Type.PRICE)
            act.stockKeyboard.updatePrices(act.latestPrice, act.adjustBracketLimitPrice)
            act.popupBracketLimitPriceWarning(act.adjustBracketLimitPrice)
            return false
        }

        private fun onBracketStopTouch(act: OmnibusPlaceOrderActivity, view: View, event: MotionEvent): Boolean {
            if (ViewUtil.isFastClick()) return false
            act.hideAllKeyboards()
            act.stockKeyboard.setType(StockKeyboard.Type.PRICE)
            val enablePercentModShortcut = (act.bracketOrderType == OrderType.STP ||
                    act.bracketOrderType == OrderType.STP_LMT)
            val percentModShortcutConfig = if (enablePercentModShortcut)
                StockKeyboard.PercentModShortcutConfig(act.adjustBracketStopPrice, act.isBuy(),
                    act.latestPrice) else null
            act.stockKeyboard.updatePrices(act.latestPrice, act.adjustBracketStopPrice,
                percentModShortcutConfig = percentModShortcutConfig)
            act.popupBracketTriggerPriceWarning(act.adjustBracketStopPrice)
            act.popupPriceWarning(null, true)
            return false
        }

        private fun onHkOddLotsHintClick(act: OmnibusPlaceOrderActivity, view: View) {
            act.onClickHKOddLotsHint()
        }

        private fun onCommonBottomSheetClick(act: OmnibusPlaceOrderActivity, view: View) {
            commonBottomSheet(act.contractSwitchedBottomSheetAction()).show(act)
        }
    }
}
