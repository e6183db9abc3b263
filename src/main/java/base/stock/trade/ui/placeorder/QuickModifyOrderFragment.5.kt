package base.stock.trade.ui.placeorder

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import base.stock.app.BaseFragment
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.toJson
import base.stock.tools.NumberUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard
import kotlin.math.roundToLong

class QuickModifyOrderFragment : BaseFragment(), View.OnClickListener {
    private var contractInfo: ContractInfo? = null
    lateinit var order: Order

    companion object {
        private fun confirmClick(fragment: QuickModifyOrderFragment, v: View) {
            fragment.onClickConfirm()
        }

        private fun closeClick(fragment: QuickModifyOrderFragment, v: View) {
            fragment.orderOpViewModel.updateDismiss(true)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "改单-关闭", false)
        }

        private fun modifyGlobalClick(fragment: QuickModifyOrderFragment, v: View) {
            TrackPageUtils.setPagePosition(fragment.requireActivity(), { })

            val ttlQuantity = fragment.totalQuantityCompat
            val ttlQuantityScale: Int
            val ttlQuantityLong: Long
            if (!NumberUtil.isInteger(ttlQuantity)) {
                ttlQuantityScale = fragment.quantityScale
                // A fractional quantity is sent as a long plus its decimal scale. With a quantity
                // of 1.25 and a quantityScale of 2, this gives 125 with scale 2. A whole quantity
                // is sent with scale 0.
                val quantityMultiply = Math.pow(10.toDouble(), ttlQuantityScale.toDouble())
                ttlQuantityLong = (ttlQuantity * quantityMultiply).roundToLong()
            } else {
                ttlQuantityScale = 0
                ttlQuantityLong = ttlQuantity.roundToLong()
            }

            // This mutates fragment.order itself, not a copy. The second apply runs after the
            // first, so limitPrice, auxPrice and the first condition's value end up as the *Trade
            // values, overwriting what the first block took from the fragment.
            ITradeNavigations.startModifyOrder(fragment.requireContext(), fragment.order.apply {
                totalQuantity = ttlQuantityLong
                totalQuantityScale = ttlQuantityScale
                limitPrice = fragment.limitPriceFixed
                auxPrice = fragment.stopPrice
                trailValue = fragment.trailValue
                trailType = fragment.trailType
                type = fragment.orderType
                // Only the first condition's value is updated. The cast fails if that entry is not
                // a Condition.
                if (isCondition()) {
                    (conditions[0] as Condition).value = fragment.conditionPrice
                }
            }.apply {
                limitPrice = limitPriceTrade
                auxPrice = stopPriceTrade
                if (isCondition()) {
                    (conditions[0] as Condition).value = conditionPriceTrade
                }
            }.toJson())

            // The quick panel is dismissed once the full modify screen has been started with the
            // serialized order.
            fragment.orderOpViewModel.updateDismiss(true)

            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), "改单-全局", false)
        }

        fun newInstance(args: Bundle): QuickModifyOrderFragment {
            return QuickModifyOrderFragment().apply {
                arguments = args
            }
        }

        private fun showQuantityShortcut(fragment: QuickModifyOrderFragment, v: View) {
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    AppBehaviorCons.Trade.getQuickTradeAction("输入数量", "数量快捷键"), false)

            // The popup is only shown if it is not already open, but its trading count is
            // refreshed on every tap.
            if (!fragment.quantitiesPopupWindow.isShowing) {
                fragment.quantitiesPopupWindow.showAsDropDown(v)
            }

            fragment.quantitiesPopupWindow.ane = fragment.adjustTradingCount
            // Shortcut data is rebuilt when the list is empty or was built for a different
            // shortcut type than the current order uses.
            if (fragment.quantitiesPopupWindow.isEmpty || fragment.quantitiesPopupWindow.quantityShortcutType != QuantityShortcutType.fromContract(fragment.order)) {
                fragment.updateQuantitiesData()
            }
        }

        private fun showPriceShortcut(fragment: QuickModifyOrderFragment, v: View) {
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                    AppBehaviorCons.Trade.getQuickTradeAction("输入价格", "价格快捷键"), false)
            // 弹出价格快捷弹窗
            var yoff =
                fragment.layout.height - fragment.priceTriggerY - fragment.layoutLimitPrice.height
            val f210 = DensityUtil.dp2px(210f)
            // If the space below the price row exceeds 210dp, the popup drops down normally.
            if (yoff > f210) {
                // 正常布局
                fragment.pricesPopupWindow.isForceBackgroundArrowDown = false
                yoff = 0
            } else {
                val f200 = DensityUtil.dp2px(200f)
                // If there is not enough room below but more than 200dp above the trigger, the
                // popup opens upward with its arrow pointing down.
                if (fragment.priceTriggerY > f200) {
                    // 向上
                    fragment.pricesPopupWindow.isForceBackgroundArrowDown = true
                    yoff = -f200
                } else {
                    // 向下
                    fragment.pricesPopupWindow.isForceBackgroundArrowDown = false
                    // Otherwise the popup is lifted by the shortfall. With 600px of room and 210dp
                    // equal to 630px, yoff is -30.
                    yoff = fragment.layout.height - fragment.priceTriggerY - fragment.layoutLimitPrice.height - f210
                }
            }

            if (!fragment.pricesPopupWindow.isShowing) {
                fragment.pricesPopupWindow.showAsDropDown(v, 0, yoff)
            }
            // The prices are refreshed even when the popup was already showing.
            fragment.pricesPopupWindow.update(fragment.latestPrice, fragment.adjustLimitPrice)
        }

        private fun onLimitPriceTouch(fragment: QuickModifyOrderFragment, v: View, event: MotionEvent): Boolean {
            // Price refreshing stops before the fast-click check, so it stops even for touches
            // that are ignored.
            fragment.stopRefreshPriceInput()

            if (ViewUtil.isFastClick(false)) {
                return false
            }

            // 键盘弹出
            fragment.hideAllKeyboards()
            // Only the limit price handler also hides the odd-lot keyboard.
            if (fragment.oddLotKeyboard.isShown) {
                fragment.oddLotKeyboard.hideKeyboardWithAnimation()
            }
            v.requestFocus()
            if (fragment.order.isFuture()) {
                fragment.futureKeyboard.updatePriceShortcut(fragment.latestPrice, fragment.adjustLimitPrice)
                fragment.futureKeyboard.setAttachText(fragment.adjustLimitPrice.editText,
                    if (fragment.order.isInterestFuture()) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE,
                    !OrderType.isOmnibusSupportMkt(fragment.order, fragment.contractInfo))
                fragment.futureKeyboard.showPriceType(false)
            } else {
                fragment.stockKeyboard.type = StockKeyboard.Type.PRICE
                fragment.stockKeyboard.updatePrices(fragment.latestPrice, fragment.adjustLimitPrice)
            }

            fragment.popupPriceWarning(fragment.adjustLimitPrice, true)
            // Returning false leaves the touch unconsumed, so the field's own touch handling still
            // runs.
            return false
        }

        private fun onStopPriceTouch(fragment: QuickModifyOrderFragment, v: View, event: MotionEvent): Boolean {
            fragment.stopRefreshPriceInput()

            if (ViewUtil.isFastClick()) {
                return false
            }

            fragment.hideAllKeyboards()
            if (fragment.order.isFuture()) {
                fragment.futureKeyboard.updatePriceShortcut(fragment.latestPrice,
                    fragment.adjustStopPrice)
                fragment.futureKeyboard.setAttachText(fragment.adjustStopPrice.editText,
                    if (fragment.order.isInterestFuture()) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE,
                    !OrderType.isOmnibusSupportMkt(fragment.order, fragment.contractInfo))
                fragment.futureKeyboard.showPriceType(false)
            } else {
                fragment.stockKeyboard.type = StockKeyboard.Type.PRICE
                fragment.stockKeyboard.updatePrices(fragment.latestPrice, fragment.adjustStopPrice)
            }
            fragment.popupPriceWarning(fragment.adjustStopPrice, true)
            return false
        }

        private fun onConditionPriceTouch(fragment: QuickModifyOrderFragment, v: View, event: MotionEvent): Boolean {
            fragment.stopRefreshPriceInput()

            if (ViewUtil.isFastClick()) {
                return false
            }

            fragment.hideAllKeyboards()
            // The keyboard is attached only when the condition field can be edited. No price
            // warning is shown for this field.
            if (fragment.adjustConditionPrice.editText.isEnabled && fragment.adjustConditionPrice.editText.isFocusable) {
                // 触发价格处理
                if (fragment.order.isFuture()) {
                    fragment.futureKeyboard.updatePriceShortcut(fragment.latestPrice, fragment.adjustConditionPrice)
                    fragment.futureKeyboard.setAttachText(fragment.adjustConditionPrice.editText,
                            if (fragment.order.isInterestFuture()) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE,
                        !OrderType.isOmnibusSupportMkt(fragment.order, fragment.contractInfo))
                    fragment.futureKeyboard.showPriceType(false)
                } else {
                    fragment.stockKeyboard.type = StockKeyboard.Type.PRICE
                    fragment.stockKeyboard.updatePrices(fragment.latestPrice, fragment.adjustConditionPrice)
                }
            }
            return false
        }
    }
}
