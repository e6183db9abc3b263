package base.stock.trade.ui.placeorder

import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.math.abs

class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    /**
     * Each watcher is bound to exactly one price input through getNumEditText.
     */
    private val adjustAdditionalLimitUnitWatcher: TextWatcher = object : AdjustNumUnitWatcher<AdjustNumEditText>() {
        override fun getNumEditText(): AdjustNumEditText {
            return adjustAdditionalLimitPrice
        }
    }

    private val adjustAdditionalStopUnitWatcher: TextWatcher = object : AdjustNumUnitWatcher<AdjustNumEditText>() {
        override fun getNumEditText(): AdjustNumEditText {
            return adjustAdditionalStopPrice
        }
    }

    private val adjustBracketLimitUnitWatcher: TextWatcher = object : AdjustNumUnitWatcher<AdjustNumEditText>() {
        override fun getNumEditText(): AdjustNumEditText {
            return adjustBracketLimitPrice
        }
    }

    private val adjustBracketStopUnitWatcher: TextWatcher = object : AdjustNumUnitWatcher<AdjustNumEditText>() {
        override fun getNumEditText(): AdjustNumEditText {
            return adjustBracketStopPrice
        }
    }

    private fun initAddiViews() {
        adjustAdditionalLimitPrice.setHint(R.string.common_enter_the_price)
        adjustAdditionalStopPrice.setHint(R.string.common_enter_the_price)
        PaddingLineDrawable(this, 8).apply {
            setPadding(0)
            additionalTimeInForceView.background = this
        }
        additionalTimeInForceView.initView({ contractInfo }, null)
        PaddingLineDrawable(this, 8).apply {
            setPadding(0)
            additionalSwitchOutsideRth.background = this
        }
        // Additional orders default outside-RTH off, and updateAddiViews keeps the switch hidden.
        additionalSwitchOutsideRth.setOutsideRth(false)
    }

    private fun initBracketViews() {
        adjustBracketLimitPrice.setHint(R.string.common_enter_the_price)

        adjustBracketStopPrice.setHint(R.string.common_enter_the_price)

        PaddingLineDrawable(this, 8).apply {
            setPadding(0)
            bracketSwitchOutsideRth.background = this
        }

        // Bracket orders default outside-RTH on. updateBracketViews shows the switch only when
        // isBracketOutsideRthShown is true.
        bracketSwitchOutsideRth.setOutsideRth(true)
    }

    override fun updateAddiViews() {

        ViewUtil.setVisibleOrGone(additionalSwitchOutsideRth, false)

        adjustAdditionalLimitPrice.apply {
            isAutoShrinkSizeWhenHintTooLong = true
            setHint(R.string.common_enter_the_price)
            // Caps price entry at 10,000,000.
            max = 1E7
            addTextChangedListener(adjustAdditionalLimitUnitWatcher)
            ViewUtil.validAttrOnTextChange(editText, android.R.attr.textColorPrimary)
        }

        adjustAdditionalStopPrice.apply {
            isAutoShrinkSizeWhenHintTooLong = true
            setHint(R.string.common_enter_the_price)
            max = 1E7
            addTextChangedListener(adjustAdditionalStopUnitWatcher)
            ViewUtil.validAttrOnTextChange(editText, android.R.attr.textColorPrimary)
        }
    }

    private fun updateBracketViews() {

        ViewUtil.setVisibleOrGone(bracketSwitchOutsideRth, isBracketOutsideRthShown)

        adjustBracketLimitPrice.apply {
            isAutoShrinkSizeWhenHintTooLong = true
            setHint(R.string.common_enter_the_price)
            max = 1E7
            addTextChangedListener(adjustBracketLimitUnitWatcher)
            ViewUtil.validAttrOnTextChange(editText, android.R.attr.textColorPrimary)

        }

        adjustBracketStopPrice.apply {
            isAutoShrinkSizeWhenHintTooLong = true
            setHint(R.string.common_enter_the_price)
            max = 1E7
            addTextChangedListener(adjustBracketStopUnitWatcher)
            ViewUtil.validAttrOnTextChange(editText, android.R.attr.textColorPrimary)
        }
    }


    override val isModifyAdditional: Boolean
        get() = modifyOrder?.isAdditional.orFalse()

    private val isMonetaryOrderSupported: Boolean
        get() = if (isModify) {
            modifyOrder?.isMonetaryOrder ?: false
        } else {
            (contractInfo?.monetaryOrderSupported ?: false)
                    && allOrderType.isMonetaryOrderSupported
                    && orderOrientation == OrderOrientation.BUY
                    && isTradingFracShare()
        }

    override val isMonetaryOrder: Boolean
        get() = if (isModify) {
            modifyOrder?.isMonetaryOrder ?: false
        } else {
            isMonetaryOrderSupported && isAmountSelected
        }

    /**
     * Unlike isMonetaryOrderSupported, this can skip the order-type check through ignoreOrderType.
     * Both require a buy of fractional shares on a contract that supports monetary orders.
     */
    private fun isAmountOrderSupported(ignoreOrderType: Boolean = false): Boolean {
        return if (isModify) {
            modifyOrder?.isMonetaryOrder ?: false
        } else {
            (contractInfo?.monetaryOrderSupported ?: false) &&
                    (ignoreOrderType || allOrderType.isAmountOrderSupported) &&
                    orderOrientation == OrderOrientation.BUY && isTradingFracShare()
        }
    }

    override val isAmountOrder: Boolean
        get() = if (isModify) {
            modifyOrder?.isMonetaryOrder ?: false
        } else {
            isAmountOrderSupported() && isAmountSelected
        }

    private val isAmountSelected: Boolean
        get() = vToggleQuantityAmount.isSelected

    override fun isAmountOrderAmountInvalid(showWarning: Boolean): Boolean {
        if (isAmountOrder) {
            if (!ViewUtil.verifyPositiveNumberWithHint(adjustAmount.editText,
                            adjustAmount.displayValueString, showWarning, ignoreSignWhenVerifyPrice())) {
                return true
            }
            if (isModify) {
                // A modified amount order must exceed the cash amount already filled. A missing
                // filled amount counts as 0.
                if (totalAdjustAmount <= (modifyOrder?.filledCashAmount ?: 0.0)) {
                    Toasts.show(R.string.common_the_modified_order_amount_cannot)
                    ViewUtil.invalidEditText(adjustAmount.editText)
                    return true
                }
            }
        }
        return false
    }

    override fun isAdditionalPricesInvalid(showWarning: Boolean): Boolean {
        return (!ViewUtil.verifyPositiveNumberWithHint(adjustAdditionalLimitPrice.editText,
                adjustAdditionalLimitPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
                || !ViewUtil.verifyPositiveNumberWithHint(adjustAdditionalStopPrice.editText,
                adjustAdditionalStopPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice()))
    }

    override fun isBracketPricesInvalid(showWarning: Boolean): Boolean {

        // Bracket fields are checked only while the bracket layout is visible. The bracket
        // quantity must be an integer.
        return bracketOrderLayout.isVisible() && (!ViewUtil.verifyPositiveNumberWithHint(adjustBracketLimitPrice.editText,
                adjustBracketLimitPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
                || !ViewUtil.verifyPositiveNumberWithHint(adjustBracketStopPrice.editText,
                adjustBracketStopPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
                || !ViewUtil.verifyIntegerWithHint(bracketTradingCount.editText, showWarning))
    }

    override fun popupAdditionalPriceWarning(editText: AdjustNumEditText?) {
        if (contract == null || editText == null || !editText.isShown || !additionalLayout.isShown()) {
            addiPriceWarning.gone()
            return
        }
        // A zero latest price is excluded before it is used as a divisor below. A zero entry is
        // ignored unless the trail type is a percentage.
        if ((editText.displayValue == 0.0 && !trailType.isPercent) || latestPrice == 0.0 || editText.displayValue == latestPrice) {
            addiPriceWarning.gone()
            return
        }
        if (additionalOrderType == OrderType.STP) {
            addiPriceWarning.gone()
            return
        }
        if (addiTrailType.isDiff) {
            addiPriceWarning.gone()
            return
        }
        // Hides by the measured height of the price-diff and stop layouts. For LMT it hides when
        // the diff layout has height. For STP_LMT it hides when either layout has zero height.
        if (additionalOrderType == OrderType.LMT && additionalPriceDiffLayout.height != 0 ||
                additionalOrderType == OrderType.STP_LMT && (additionalLayoutStop.height == 0 || additionalPriceDiffLayout.height == 0)) {
            addiPriceWarning.gone()
            return
        }
        addiPriceWarning.setTextColor(ResourceUtil.getColor(R.color.white))

        // The popup starts at mid-screen. Message branches move it 10dp left, and the percentage
        // branch moves it 45dp right.
        var x = DensityUtil.getScreenWidth() / 2

        // Futures divide by abs(latestPrice) so the sign still follows the direction of the change
        // when the latest price is negative. For example, latest -5 and entered -4 give 1 / 5 =
        // 0.2. Other contracts use a plain ratio: latest 10 and entered 13 give 0.3.
        val diffPercent: Double = contract!!.let { ibContract ->
            if (ibContract.isFuture()) {
                (editText.displayValue - latestPrice) / abs(latestPrice)
            } else {
                editText.displayValue / latestPrice - 1
            }
        }
        if (additionalOrderType.isTrail) {
            if (!addiTrailType.isPercent) {
                addiPriceWarning.gone()
                return
            }
            // A percentage trail from 0.01 to 100 is accepted silently. Anything outside that
            // range shows the range message.
            if (addiTrailValue in 0.01..100.0) {
                addiPriceWarning.gone()
                return
            }
            addiPriceWarning.text = ResourceUtil.getString(R.string.common_the_input_range_is_between)
        } else {
            when {
                contract?.isInterestFuture().orFalse() && !FutureUtils.isInterestPriceValid(editText.rawDisplayValueString) -> {
                    x -= DensityUtil.dp2px(10f)
                    val interestPriceStep = editText.increaseUnitString
                    addiPriceWarning.text = getString(R.string.common_the_price_does_not_meet_1, interestPriceStep)
                }
                // Options are exempt from the 30% deviation check. Everything else beyond ±30% of
                // the latest price gets the deviation message instead of a percentage.
                !contract?.isOption().orFalse() && (diffPercent > 0.3 || diffPercent < -0.3) -> {
                    x -= DensityUtil.dp2px(10f)
                    addiPriceWarning.setText(R.string.common_deviates_from_the_market_pric)
                }
                else -> {
                    x += DensityUtil.dp2px(45f)
                    val diffPercentStr = NumberUtil.doubleToSignPercentageString(diffPercent)
                    // A difference that rounds to zero percent shows nothing.
                    if ("0.00%" == diffPercentStr) {
                        addiPriceWarning.gone()
                        return
                    }
                    addiPriceWarning.text = diffPercentStr
                    // Beyond ±10% the percentage is shown in red. Otherwise it keeps the white set
                    // above.
                    if (diffPercent > 0.1 || diffPercent < -0.1) {
                        addiPriceWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                    }
                }
            }
        }
        val parentView = addiPriceWarning.parent as View
        val location = TradeUiUtils.getLocationInTopView(parentView, editText)
        // Places the popup 20dp above the edit text, in the parent's coordinates.
        val y = location[1] - DensityUtil.dp2px(20f)
        (addiPriceWarning.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(x, y, 0, 0)
        }
        addiPriceWarning.visible()
    }

    override fun popupBracketTriggerPriceWarning(editText: AdjustNumEditText?) {
        if (contract == null || editText == null || !editText.isShown || !bracketOrderLayout.isShown) {
            bracketPriceWarning.gone()
            return
        }
        if (editText.displayValue == 0.0 || limitPrice == 0.0) {
            bracketPriceWarning.gone()
            return
        }
        if (bracketOrderTypeParentLayout.height == 0) {
            bracketPriceWarning.gone()
            return
        }
        // English text gets a larger left shift, 60dp against 45dp.
        var x = DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(if (LanguageUtil.isEnglish()) 60f else 45f)

        // The trigger must be at least five ticks from the limit price, but the warning fires only
        // below 90% of that gap. With a 0.01 tick, the minimum is 0.05 and the warning threshold
        // is 0.045, so a gap of exactly five ticks computed in floating point is not flagged.
        val minPriceDiff = editText.step.increaseUnit * 5
        val warningDiff = 0.9 * minPriceDiff
        val minPriceDiffFormatted = editText.getFormattedString(minPriceDiff)

        val triggerPrice = editText.displayValue
        val lmtPrice = limitPrice

        var validTriggerPrice = true
        when {
            // A sell needs the limit above the trigger by the gap, and a buy needs the trigger
            // above the limit. If neither branch matches, the trigger is valid and the popup is
            // hidden.
            !isBuy && lmtPrice - triggerPrice < warningDiff -> {
                bracketPriceWarning.text = ResourceUtil.getString(R.string.common_the_trigger_price_must_be_3, minPriceDiffFormatted)
                validTriggerPrice = false
            }
            isBuy && triggerPrice - lmtPrice < warningDiff -> {
                bracketPriceWarning.text = ResourceUtil.getString(R.string.common_the_trigger_price_must_be_2, minPriceDiffFormatted)
                validTriggerPrice = false
            }
        }
        if (validTriggerPrice) {
            bracketPriceWarning.gone()
            return
        }

        val parentView = bracketPriceWarning.parent as View
        val location = TradeUiUtils.getLocationInTopView(parentView, editText)
        val y = location[1] - DensityUtil.dp2px(20f)
        (bracketPriceWarning.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(x, y, 0, 0)
        }
        bracketPriceWarning.visible()
    }
}
