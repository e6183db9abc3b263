package base.stock.trade.ui.placeorder

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.NestedScrollView
import base.stock.tiger.trade.TradeCons
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.isVisible
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.ui.commonBottomSheet
import kotlin.math.max

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private fun updateBasicOrderAddiMasterOrderView() {
        when {
            basicOrderAddi.isGone -> {
                basicOrderAddiMasterOrderView.gone()
                return
            }
            // Content is filled only when fully expanded and with a known contract; the contract!!
            // calls below rely on this check. While partly expanded, neither branch runs and the
            // panel keeps its previous state.
            basicOrderAddi.getContentExpandY() >= 1f && contract != null -> {
                basicOrderAddiMasterOrderView.visible()
                when (allOrderType) {
                    OrderType.LMT -> {
                        // An empty field passes null instead of the value getter's result for
                        // empty input.
                        basicOrderAddiMasterOrderView.setContentForLimitOrder(
                            contract!!,
                            if (adjustLimitPrice.editText.text.isNullOrEmpty()) null else limitPrice,
                            if (adjustTradingCount.editText.text.isNullOrEmpty()) null else totalQuantityCompat,
                            adjustLimitPrice.options.step.getIncreaseStep()
                        )
                    }
                    OrderType.MKT -> {
                        basicOrderAddiMasterOrderView.setContentForMarketOrder(
                            if (adjustTradingCount.editText.text.isNullOrEmpty()) null else totalQuantityCompat,
                        )
                    }
                    OrderType.STP -> {
                        basicOrderAddiMasterOrderView.setContentForStopLossOrder(
                            contract!!,
                            if (adjustStopPrice.editText.text.isNullOrEmpty()) null else stopPrice,
                            if (adjustTradingCount.editText.text.isNullOrEmpty()) null else totalQuantityCompat,
                            adjustStopPrice.options.step.getIncreaseStep()
                        )
                    }
                    OrderType.STP_LMT -> {
                        basicOrderAddiMasterOrderView.setContentForStopLimitOrder(
                            contract!!,
                            if (adjustStopPrice.editText.text.isNullOrEmpty()) null else stopPrice,
                            if (adjustLimitPrice.editText.text.isNullOrEmpty()) null else limitPrice,
                            if (adjustTradingCount.editText.text.isNullOrEmpty()) null else totalQuantityCompat,
                            adjustStopPrice.options.step.getIncreaseStep(),
                            adjustLimitPrice.options.step.getIncreaseStep()
                        )
                    }
                    OrderType.CONDITION -> {
                        // The market flag comes from orderType, while the branch is chosen by
                        // allOrderType.
                        basicOrderAddiMasterOrderView.setContentForConditionalOrder(
                            contract!!,
                            orderType == OrderType.MKT,
                            if (adjustConditionPrice.editText.text.isNullOrEmpty()) null else conditionPrice,
                            if (adjustLimitPrice.editText.text.isNullOrEmpty()) null else limitPrice,
                            if (adjustTradingCount.editText.text.isNullOrEmpty()) null else totalQuantityCompat,
                            adjustConditionPrice.options.step.getIncreaseStep(),
                            adjustLimitPrice.options.step.getIncreaseStep()
                        )
                    }
                    else -> {
                        basicOrderAddiMasterOrderView.clearContent()
                    }
                }
                // Visibility is checked again after the content call, and no scroll offset is
                // applied while the panel is gone.
                if (basicOrderAddiMasterOrderView.isGone) {
                    return
                }
                // Slide the master-order panel out of view as the page scrolls past the additional section
                val scrollY = scrollView.scrollY
                val offsetY = basicOrderAddi.y
                val targetY = offsetY - DensityUtil.dp2px(this@OmnibusPlaceOrderActivity, 240f)
                if (scrollY < targetY) {
                    // Worked example: with targetY 1000 and panel height 300, scrollY 900 gives
                    // offset 100, while scrollY 500 is clamped to 300. The panel never shifts by
                    // more than its own height, and at or past targetY it sits at 0.
                    val offset = -max((scrollY - targetY).toInt(), -basicOrderAddiMasterOrderView.height)
                    // The offset is written only when it changes, so focus on the limit-price
                    // field is dropped on actual panel movement, not on every scroll event.
                    if (basicOrderAddiMasterOrderView.scrollY != offset) {
                        basicOrderAddiMasterOrderView.scrollY = offset
                        if (adjustLimitPrice.hasFocus()) {
                            adjustLimitPrice.clearFocus()
                        }
                    }
                } else {
                    if (basicOrderAddiMasterOrderView.scrollY != 0) {
                        basicOrderAddiMasterOrderView.scrollY = 0
                        if (adjustLimitPrice.hasFocus()) {
                            adjustLimitPrice.clearFocus()
                        }
                    }
                }
            }
        }
        // This also runs after the filled branch and for partial expansion, so a collapsed section
        // always hides the panel.
        if (basicOrderAddi.getContentExpandY() <= 0f) {
            basicOrderAddiMasterOrderView.gone()
        }
    }

    private fun setWapOrderType() {
        val orderType = allOrderType
        if (orderType.isTWAP() || orderType.isVWAP()) {
            wapTabLayout.setData(listOf(
                getString(R.string.mobile_comm_common_limit),
                getString(R.string.mobile_comm_common_market)
            ))
            // Tab 0 is limit and tab 1 is market, so the limit price row shows only for tab 0.
            wapTabLayout.setOnChoiceChangedListener { pos, _ ->
                layoutLimit.visibleOrGone(pos == 0)
                popupPriceWarning(adjustLimitPrice, true)
                updateTotalValue()
            }
            wapTabLayout.setSelectedPos(0)
            wapAdvancedSettingLayout.setContract(contract)
            wapAdvancedSettingLayout.setOrderType(orderType)
            wapAdvancedSettingLayout.setParticipationKeyboard(stockKeyboard) {
                hideAllKeyboards()
            }
        } else {
            // Non-WAP types hide the advanced settings and clear them.
            wapAdvancedSettingLayout.gone()
            wapAdvancedSettingLayout.clearAll()
        }
    }

    private fun updateOrderTypeDesc() {
        val orderType = this.orderType
        // AM gets its own description, and every other auction type shares the other text.
        if (orderType.isAtAuction()) {
            layoutOrderTypeDesc.visible()
            orderTypeDesc.setText(
                if (orderType == OrderType.AM) R.string.common_aohk_desc else R.string.common_alohk_desc
            )
            orderTypeDescMore.setOnClickListener {
                TradeDialogs.showOrderTypeDescDialog(activity, orderType)
            }
        } else {
            val contract = contract
            if (contract != null && contract.isUsOption() && (orderType.isMarket() || orderType.isStop())) {
                layoutOrderTypeDesc.visible()
                orderTypeDesc.setText(
                    if (orderType.isMarket())
                        ResourceUtil.getString(R.string.mobile_comm_common_mkt_wide_spread)
                    else
                    if (orderType.isStop())
                        ResourceUtil.getString(R.string.mobile_comm_common_stp_wide_spread)
                    else
                        ""
                )
                orderTypeDescMore.setOnClickListener {
                    commonBottomSheet {
                        setMessage(this@OmnibusPlaceOrderActivity.getString(R.string.mobile_comm_common_mkt_wide_spread))
                    }.show(activity)
                }
                // Returning here keeps the description visible; otherwise it would be hidden
                // below.
                return
            }
            layoutOrderTypeDesc.gone()
        }
    }

    /**
     * Returns true only when the toggle state actually changed.
     */
    private fun fixToggleQuantityAmountViewState(): Boolean {
        val isAmount = getPlaceOrderLiteQuantityMode(allOrderType) == "place_order_lite_dollars"
        if (isAmount != vToggleQuantityAmount.isSelected) {
            vToggleQuantityAmount.isSelected = isAmount
            return true
        }
        return false
    }

    /**
     * Precedence: a modified order keeps its own mode, then unsupported types fall back to
     * quantity, then the per-type saved choice applies, then the new-user default for
     * monetary-capable types.
     */
    private fun getPlaceOrderLiteQuantityMode(orderType: OrderType): String {
        if (isModify()) return if (isAmountOrder()) "place_order_lite_dollars" else "place_order_lite_quantity"
        if (!orderType.isAmountOrderSupported() || !isAmountOrderSupported(ignoreOrderType = true)) {
            return "place_order_lite_quantity"
        }
        val saved = TradePrefs.getPlaceOrderLiteQuantityMode(orderType)
        if (saved != null) {
            return saved
        }
        return if (orderType.isMonetaryOrderSupported()) {
            if (TradePrefs.isNewUserInDollarsMode()) "place_order_lite_dollars"
            else "place_order_lite_quantity"
        } else {
            "place_order_lite_quantity"
        }
    }

    private fun toggleQuantityAmount(toAmount: Boolean, byHand: Boolean = false) {
        // Dollars mode is never selected when amount orders are unsupported, even if toAmount is
        // true.
        val toDollars = isAmountOrderSupported() && toAmount
        vToggleQuantityAmount.isSelected = toDollars
        animToggleQuantityAmount()
        updateInputQuantityVisibility()
        updateMaxBuyAndShortSellingCounts()
        updateBasicOrderAddi(true)
        updateTotalValue()
        updateBasicOrderAddi(false)
        // Only user-initiated toggles reset the input and persist the mode for this order type;
        // programmatic syncs leave prefs untouched.
        if (byHand) {
            if (toDollars) {
                popupPriceWarning(adjustAmount, false)
                setAmount(TradeCons.getMonetaryOrderInitAmount())
            } else {
                adjustTradingCount.setText("")
            }
            TradePrefs.setPlaceOrderLiteQuantityMode(
                allOrderType,
                if (toDollars) "place_order_lite_dollars" else "place_order_lite_quantity"
            )
            PlaceOrderProHelper.onActionClick(contract, "数量金额切换", mutableMapOf("order_type" to allOrderType.value))
        }
    }

    override fun setAmount(amount: Double) {
        adjustAmount.setNum(amount)
    }

    private fun animToggleQuantityAmount() {
        vToggleQuantityAmount.startPlay()
    }

    private fun showToggleQuantityAmountHint() {
        if (!isAmountOrderSupported()) {
            return
        }
        if (TradePrefs.isToggleQuantityAmountHintShown()) {
            return
        }
        // The flag is set before showing, so the hint appears at most once even if showing fails.
        TradePrefs.setToggleQuantityAmountHintShown(true)
        val anchorView = vToggleQuantityAmount
        // Measured with UNSPECIFIED specs so measuredHeight is known before layout, which the
        // yOffset below needs.
        val contentView = ViewUtil.newInstance(this, R.layout.layout_toggle_shares_dollars_hint)
            .apply { measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)) }
        val popup = PopupWindow(this).apply {
            setBackgroundDrawable(ColorDrawable())
            setContentView(contentView)
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = true
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val xOffset = -DensityUtil.dp2px(this@OmnibusPlaceOrderActivity, 24f)
        // showAsDropDown anchors at the anchor's bottom; subtracting the popup height, the anchor
        // height and 15dp places the hint above the toggle.
        val yOffset = -contentView.measuredHeight - anchorView.measuredHeight - DensityUtil.dp2px(this@OmnibusPlaceOrderActivity, 15f)
        popup.showAsDropDown(anchorView, xOffset, yOffset)
    }

    /**
     * The toggle is hidden while modifying an order or while the additional section is expanded.
     */
    private fun isShowToggleQuantityAmount(): Boolean {
        return isAmountOrderSupported() && !isModify() && !basicOrderAddi.isExpanded()
    }

    private fun updateInputQuantityVisibility() {
        renderTextQuantity()
        vToggleQuantityAmount.visibleOrGone(isShowToggleQuantityAmount())
        layoutTradingCount.visibleOrGone(!isAmountOrder())
        layoutAdjustAmount.visibleOrGone(isAmountOrder())
    }

    private fun renderTextQuantity() {
        labelTradingCount.setText(
            if (isAmountOrder())
                R.string.mobile_comm_common_amt
            else
                R.string.mobile_comm_common_qty
        )
        // The label colour follows toggle availability: link colour when the toggle is shown.
        labelTradingCount.setTextColor(
            ResourceUtil.getColorFromTheme(
                this,
                if (isShowToggleQuantityAmount())
                    android.R.attr.textColorLink
                else
                    android.R.attr.textColorSecondary
            )
        )
    }

    /**
     * In amount mode, short-selling or holding positions get no quick-fill; the amount is left
     * unchanged.
     */
    override fun computeQuantityFromQuickModify(times: Double) {
        if (isAmountOrder()) {
            if (!isShortSelling() && !isHolding()) {
                setAmount(calcMaxTradeAmount(times))
            }
        } else {
            super.computeQuantityFromQuickModify(times)
        }
    }

    override fun onPageScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int, isUnderTouch: Boolean) {
        super.onPageScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY, isUnderTouch)
        // Only touch-driven scrolls dismiss the odd-lot keyboard, and programmatic scrolls leave
        // it open.
        if (isUnderTouch) {
            if (oddLotKeyboard.isVisible) {
                oddLotKeyboard.hideKeyboardWithAnimation()
            }
        }
        // The master-order panel is recomputed on every scroll event.
        updateBasicOrderAddiMasterOrderView()
    }

    private fun updateOrderTypeSectionVisibility(
        isMasterLayoutVisible: Boolean,
        isBracketLayoutVisible: Boolean,
        isAdditionalLayoutVisible: Boolean,
        isTrailOrderLayoutVisible: Boolean
    ) {
        ViewUtil.setVisibleOrGone(masterOrderLayout, isMasterLayoutVisible)
        ViewUtil.setVisibleOrGone(bracketOrderLayout, isBracketLayoutVisible)
        ViewUtil.setVisibleOrGone(additionalLayout, isAdditionalLayoutVisible)
        ViewUtil.setVisibleOrGone(trailOrderLayout, isTrailOrderLayoutVisible)
        // The estimated trigger price always follows the trail layout's visibility.
        ViewUtil.setVisibleOrGone(trailEstimatedTriggerPrice, isTrailOrderLayoutVisible)
        // Traces are recorded after the visibility updates above.
        KernelService.getThirdPartService().recordPlaceOrderTrace(masterOrderLayout, "orderType")
        KernelService.getThirdPartService().recordPlaceOrderTrace(bracketOrderLayout, "orderType")
        KernelService.getThirdPartService().recordPlaceOrderTrace(trailOrderLayout, "orderType")
        KernelService.getThirdPartService().recordPlaceOrderTrace(additionalLayout, "orderType")
        KernelService.getThirdPartService().recordPlaceOrderTrace(trailEstimatedTriggerPrice, "orderType")
    }

    private fun updateConditionLayout(isVisable: Boolean) {
        if (isVisable) {
            conditionOrderLayout.visible()
            commissionOrderLayout.visible()
        } else {
            conditionOrderLayout.gone()
            commissionOrderLayout.gone()
        }
    }
}
