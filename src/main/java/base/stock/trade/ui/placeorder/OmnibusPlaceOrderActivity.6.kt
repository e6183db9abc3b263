package base.stock.trade.ui.placeorder

import android.view.MotionEvent
import android.view.View
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import com.quaroza.kernel.data.trade.Operator
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard

// Touch and click handlers that open the keyboards and show price warnings for the limit, stop,
// condition, trading count, additional and bracket fields after the contract is switched.
open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private fun onTradeExplainClick(view: View) {
        ITradeNavigations.startTradeExplainPage(context)
    }

    /**
     * Every touch handler returns false so the touch is not consumed and the field itself still
     * gets focus and cursor placement from the event.
     */
    private fun onFutureLimitPriceTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // Only ACTION_UP is tracked, so one tap logs once rather than once for each down and
            // move event.
            PlaceOrderProHelper.onActionContentEdit(contract, "\u4fee\u6539\u4ef7\u683c")
        }
        // This runs before the fast-click guard, so even a throttled tap stops the ask/bid refresh
        // from overwriting what the user is typing.
        stopRefreshAskBidInput()
        if (ViewUtil.isFastClick()) {
            return false
        }
        // Any open keyboard is closed before the future keyboard attaches, so only one keyboard
        // shows at a time.
        hideAllKeyboards()
        futureKeyboard.updatePriceShortcut(latestPrice, adjustLimitPrice)
        // contract!! throws if no contract is set; these handlers assume a contract has been
        // loaded before the fields are touched.
        val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
        futureKeyboard.setAttachText(
            adjustLimitPrice.editText, type,
            !OrderType.isOmnibusSupportMkt(contract!!, contractInfo),
            isLimitPrice = true
        )
        futureKeyboard.showPriceType(false)
        // The limit field gets the main price warning and the bracket trigger warning gets null.
        popupBracketTriggerPriceWarning(null)
        popupPriceWarning(adjustLimitPrice, true)
        return false
    }

    private fun onConditionPriceTouch(view: View, event: MotionEvent): Boolean {
        if (ViewUtil.isFastClick()) {
            return false
        }
        if (adjustConditionPrice.editText.isEnabled && adjustConditionPrice.editText.isFocusable) {
            TrackUtils.onAppBehavior(
                TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("\u89e6\u53d1\u4ef7\u8f93\u5165\u6846"),
                false
            )
            hideAllKeyboards()
            // The percentage shortcut follows the operator: GE is passed as true, any other
            // operator as false.
            futureKeyboard.updatePriceShortcut(latestPrice, adjustConditionPrice)
            val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
            futureKeyboard.setAttachText(
                adjustConditionPrice.editText, type,
                !OrderType.isOmnibusSupportMkt(contract!!, contractInfo),
                percentModShortcutConfig = StockKeyboard.PercentModShortcutConfig(
                    adjustConditionPrice, conditionOperator() == Operator.GE, latestPrice
                )
            )
            futureKeyboard.showPriceType(false)
            return false
        }
        // The condition price can't be edited now, so keep the soft keyboard from popping up
        hideAllKeyboards()
        KeyboardUtil.setNotAutoShowSoftInput(adjustConditionPrice.editText)
        return false
    }

    private fun onStopPriceTouch(view: View, event: MotionEvent): Boolean {
        // Suffix states are updated before the fast-click guard, so they stay right even when a
        // tap is throttled.
        adjustStopPrice.updateSuffixState(true, false)
        adjustAdditionalStopPrice.updateSuffixState()
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        // A percent trail edits the stop field with the stock keyboard; any other trail type uses
        // the future keyboard.
        if (trailType.isPercent) {
            stockKeyboard.setType(StockKeyboard.Type.PRICE)
            // The percentage shortcut is offered only for STP and STP_LMT orders.
            val enablePercentModShortcut = orderType == OrderType.STP || orderType == OrderType.STP_LMT
            val percentModShortcutConfig = if (enablePercentModShortcut)
                StockKeyboard.PercentModShortcutConfig(adjustStopPrice, isBuy, latestPrice) else null
            stockKeyboard.updatePrices(
                latestPrice, adjustStopPrice,
                percentModShortcutConfig = percentModShortcutConfig
            )
        } else {
            futureKeyboard.updatePriceShortcut(latestPrice, adjustStopPrice)
            val enablePercentModShortcut = orderType == OrderType.STP || orderType == OrderType.STP_LMT
            val percentModShortcutConfig = if (enablePercentModShortcut)
                StockKeyboard.PercentModShortcutConfig(adjustStopPrice, isBuy, latestPrice) else null
            val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
            futureKeyboard.setAttachText(
                adjustStopPrice.editText, type,
                !OrderType.isOmnibusSupportMkt(contract!!, contractInfo),
                percentModShortcutConfig = percentModShortcutConfig
            )
            futureKeyboard.showPriceType(false)
        }
        popupPriceWarning(adjustStopPrice, true)
        return false
    }

    private fun onTradingCountTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            PlaceOrderProHelper.onActionContentEdit(contract, "\u4fee\u6539\u6570\u91cf")
        }
        // Refresh the stop price suffixes once the focus has moved to the trading count
        adjustTradingCount.postDelayed({ refreshStopPriceSuffixes() }, 300L)
        if (ViewUtil.isFastClick()) {
            return false
        }
        showKeyboardForAdjustTradingCount()
        popupPriceWarning(adjustTradingCount, false)
        return false
    }

    private fun refreshStopPriceSuffixes() {
        adjustStopPrice.updateSuffixState()
        adjustAdditionalStopPrice.updateSuffixState()
    }

    private fun onBracketTradingCountTouch(view: View, event: MotionEvent): Boolean {
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        // Quantity input has no price shortcut or percentage config, so the flag is always false
        // here.
        futureKeyboard.setAttachText(bracketTradingCount.editText, FutureKeyboard.Type.QUANTITY, false)
        return false
    }

    private fun onAdditionalLimitPriceTouch(view: View, event: MotionEvent): Boolean {
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        // The additional limit price gets no percentage shortcut, unlike the stop fields.
        futureKeyboard.updatePriceShortcut(latestPrice, adjustAdditionalLimitPrice)
        val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
        futureKeyboard.setAttachText(
            adjustAdditionalLimitPrice.editText, type,
            !OrderType.isOmnibusSupportMkt(contract!!, contractInfo)
        )
        futureKeyboard.showPriceType(false)
        popupAdditionalPriceWarning(adjustAdditionalLimitPrice)
        return false
    }

    private fun onAdditionalStopPriceTouch(view: View, event: MotionEvent): Boolean {
        // Unlike the main stop field, this one is passed (true, false), so the two suffix states
        // swap relative to onStopPriceTouch.
        adjustStopPrice.updateSuffixState()
        adjustAdditionalStopPrice.updateSuffixState(true, false)
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        futureKeyboard.updatePriceShortcut(latestPrice, adjustAdditionalStopPrice)
        val enablePercentModShortcut =
            getAdditionalOrderType_2() == OrderType.STP || getAdditionalOrderType_2() == OrderType.STP_LMT
        // The additional order goes the other way than the main order
        val percentModShortcutConfig = if (enablePercentModShortcut)
            StockKeyboard.PercentModShortcutConfig(adjustAdditionalStopPrice, !isBuy, latestPrice) else null
        val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
        futureKeyboard.setAttachText(
            adjustAdditionalStopPrice.editText, type,
            !OrderType.isOmnibusSupportMkt(contract!!, contractInfo),
            percentModShortcutConfig = percentModShortcutConfig
        )
        futureKeyboard.showPriceType(false)
        return false
    }

    private fun onBracketLimitPriceTouch(view: View, event: MotionEvent): Boolean {
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        futureKeyboard.updatePriceShortcut(latestPrice, adjustBracketLimitPrice)
        val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
        futureKeyboard.setAttachText(
            adjustBracketLimitPrice.editText, type,
            !OrderType.isOmnibusSupportMkt(contract!!, contractInfo)
        )
        futureKeyboard.showPriceType(false)
        popupBracketLimitPriceWarning(adjustBracketLimitPrice)
        return false
    }

    private fun onBracketStopPriceTouch(view: View, event: MotionEvent): Boolean {
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        futureKeyboard.updatePriceShortcut(latestPrice, adjustBracketStopPrice)
        val enablePercentModShortcut =
            getBracketOrderType_2() == OrderType.STP || getBracketOrderType_2() == OrderType.STP_LMT
        val percentModShortcutConfig = if (enablePercentModShortcut)
            // Unlike the additional stop, the bracket stop keeps the main order's direction
            // (isBuy).
            StockKeyboard.PercentModShortcutConfig(adjustBracketStopPrice, isBuy, latestPrice) else null
        val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
        futureKeyboard.setAttachText(
            adjustBracketStopPrice.editText, type,
            !OrderType.isOmnibusSupportMkt(contract!!, contractInfo),
            percentModShortcutConfig = percentModShortcutConfig
        )
        futureKeyboard.showPriceType(false)
        // The roles are the reverse of the limit handlers: this field gets the bracket trigger
        // warning and the main price warning gets null.
        popupBracketTriggerPriceWarning(adjustBracketStopPrice)
        popupPriceWarning(null, true)
        return false
    }

    private fun onStockStopPriceTouch(view: View, event: MotionEvent): Boolean {
        adjustStopPrice.updateSuffixState(true, false)
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        // The stock keyboard switches to PRICE here, because the same keyboard is also used with
        // other types.
        stockKeyboard.setType(StockKeyboard.Type.PRICE)
        val enablePercentModShortcut = orderType == OrderType.STP || orderType == OrderType.STP_LMT
        val percentModShortcutConfig = if (enablePercentModShortcut)
            StockKeyboard.PercentModShortcutConfig(adjustStopPrice, isBuy, latestPrice) else null
        stockKeyboard.updatePrices(
            latestPrice, adjustStopPrice,
            percentModShortcutConfig = percentModShortcutConfig
        )
        popupPriceWarning(adjustStopPrice, true)
        return false
    }

    private fun onStockLimitPriceTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            PlaceOrderProHelper.onActionContentEdit(contract, "\u4fee\u6539\u4ef7\u683c")
        }
        stopRefreshAskBidInput()
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        stockKeyboard.setType(StockKeyboard.Type.PRICE)
        // Unit-share markets are passed as false. The contract is read null-safely here, so a
        // missing contract counts as not MLEG instead of throwing.
        stockKeyboard.updatePrices(
            latestPrice, adjustLimitPrice,
            !quoteMarket.isUnitShare,
            contract?.isMLEG.orFalse(),
            latestPriceActionText = AskBidPriceViewModel.latestPriceActionText(contract)
        )
        popupPriceWarning(adjustLimitPrice, true)
        popupBracketTriggerPriceWarning(null)
        return false
    }
}
