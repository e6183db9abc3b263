package base.stock.trade.ui.placeorder

import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.trade.ui.R
import base.stock.trade.ui.keyboard.OddLotKeyboard
import base.stock.trade.ui.widget.ChooseCouponCardView
import base.stock.trade.ui.widget.CustomSwitch
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalMasterOrderOmnibusPro
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalOmnibus
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import base.stock.trade.ui.widget.WapAdvancedSettingView
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.data.GuideTarget
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.ArrowToggleView
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import kotlin.math.abs

class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {
    private val vQuoteViewMleg: POMultiLegQuoteView by lazyFind(R.id.quote_view_mleg)
    private val orderTypeLayoutBar: View by lazyFind(R.id.place_order_type_layout_bar)
    private val layoutOrderTypeDesc: View by lazyFind(R.id.layout_order_type_desc)
    val orderTypeDesc: TextView by lazyFind(R.id.order_type_desc)
    private val orderTypeDescMore: View by lazyFind(R.id.order_type_desc_more)
    private val vToggleQuantityAmount: ArrowToggleView by lazyFind(R.id.toggle_quantity_amount)
    private val layoutAdjustAmount: ViewGroup by lazyFind(R.id.layout_adjust_amount)
    private val adjustAmount: AdjustNumEditText by lazyFind(R.id.view_adjust_amount)
    /**
     * Read from the amount field on each access, so it always reflects the current input rather
     * than a stored copy.
     */
    override val totalAdjustAmount: Double
        get() = adjustAmount.displayValue
    /**
     * Looked up with findViewById on every access instead of being cached like the lazyFind fields
     * above.
     */
    override val positionsAndOrdersView: POPrimePositionsAndOrdersView
        get() = findViewById(R.id.place_order_holdings_and_orders_view)

    private val conditionOrderLayout: LinearLayout by lazyFind(R.id.place_order_condition_order_layout)
    private val adjustConditionPrice: AdjustNumEditText by lazyFind(R.id.place_order_condition_order_input)
    private val conditionPriceTrendGroup: RadioGroup by lazyFind(R.id.place_order_condition_order_trend_group)
    private val conditionPriceRiseUp: RadioButton by lazyFind(R.id.condition_order_price_rise_up_to)
    private val conditionPriceFallDown: RadioButton by lazyFind(R.id.condition_order_price_fall_down_to)

    private val commissionOrderLayout: FrameLayout by lazyFind(R.id.place_order_commission_order_layout)
    private val commissionOrderLabel: TextView by lazyFind(R.id.place_order_commission_type_label)
    private val commissionOrderType: TextView by lazyFind(R.id.place_order_commission_type)
    private val commissionOrderTypeLayout: FrameLayout by lazyFind(R.id.place_order_commission_type_layout)
    /**
     * The commission, master, additional and bracket sections each get their own order-type dialog
     * instance, created on first access.
     */
    private val commissionDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by lazy { PlaceOrderSelectOrderTypeDialog<OrderType>(this) }

    private val masterOrderLayout: LinearLayout by lazyFind(R.id.place_order_master_order_layout)
    private val masterOrderLabel: TextView by lazyFind(R.id.place_order_master_type_label)
    private val masterOrderType: TextView by lazyFind(R.id.place_order_master_type)
    private val masterOrderTypeLayout: FrameLayout by lazyFind(R.id.place_order_master_type_layout)
    private val masterDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by lazy { PlaceOrderSelectOrderTypeDialog<OrderType>(this) }
    private val additionalDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by lazy { PlaceOrderSelectOrderTypeDialog<OrderType>(this) }
    private val bracketDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by lazy { PlaceOrderSelectOrderTypeDialog<OrderType>(this) }
    private val additionalLayout: FrameLayout by lazyFind(R.id.place_order_additional_layout)
    private val additionalOrderTypeExplain: TextView by lazyFind(R.id.additional_order_type_explain)
    private val additionalOrderType: TextView by lazyFind(R.id.additional_order_type)
    private val additionalOrderTypeLayout: FrameLayout by lazyFind(R.id.additional_order_type_layout)
    private val additionalOrientation: TextView by lazyFind(R.id.additional_orientation)
    val adjustAdditionalLimitPrice: AdjustNumEditText by lazyFind(R.id.adjust_additional_limit_price)
    private val adjustAdditionalStopPrice: AdjustNumEditText by lazyFind(R.id.adjust_additional_stop_price)
    private val additionalTradingCount: TextView by lazyFind(R.id.additional_trading_count)
    private val additionalTimeInForceView: TimeInForceView by lazyFind(R.id.additional_time_in_force_view)
    private val additionalMinTick: TextView by lazyFind(R.id.additional_min_tick)
    private val additionalMinTick2: TextView by lazyFind(R.id.additional_min_tick2)
    private val additionalTypeTrigger: TextView by lazyFind(R.id.additional_type_trigger)
    private val additionalPriceDiffLayout: FrameLayout by lazyFind(R.id.additional_price_diff_layout)

    private val additionalLayoutLimit: View by lazyFind(R.id.additional_layout_limit)
    private val additionalLayoutStop: View by lazyFind(R.id.additional_layout_stop)
    private val additionalStopText: TextView by lazyFind(R.id.additional_stop_text)

    private val additionalSwitchOutsideRth: TradingHourView by lazyFind(R.id.additional_switch_outside_rth)
    private val addiPriceWarning: TextView by lazyFind(R.id.additional_price_warning)
    private val additionalOrderTypeParentLayout: FrameLayout by lazyFind(R.id.additional_order_type_parent_layout)
    private val additionalOrderOrientationLayout: FrameLayout by lazyFind(R.id.additional_order_orientation_layout)

    private val basicOrderAddi: PlaceOrderBasicOrderAdditionalOmnibus by lazyFind(R.id.place_order_basic_order_additional)
    private val tmpViewForBasicOrderAddiScroll: View by lazyFind(R.id.layout_spread_view)

    private val basicOrderAddiMasterOrderView: PlaceOrderBasicOrderAdditionalMasterOrderOmnibusPro by lazyFind<PlaceOrderBasicOrderAdditionalMasterOrderOmnibusPro>(R.id.place_order_basic_order_additional_master)
    private val bracketOrderLayout: FrameLayout by lazyFind(R.id.bracket_order_layout)
    private val bracketOrderTypeParentLayout: FrameLayout by lazyFind(R.id.bracket_order_type_parent_layout)
    private val bracketOrderTypeLayout: FrameLayout by lazyFind(R.id.bracket_order_type_layout)
    private val bracketOrderType: TextView by lazyFind(R.id.bracket_order_type)
    private val bracketOrderExplain: TextView by lazyFind(R.id.bracket_order_explain)
    private val bracketOrderStopLayout: LinearLayout by lazyFind(R.id.bracket_order_stop_layout)
    private val bracketOrderStopTitle: TextView by lazyFind(R.id.bracket_order_stop_title)
    private val adjustBracketStopPrice: AdjustNumEditText by lazyFind(R.id.adjust_bracket_stop_price)
    private val bracketTriggerText: TextView by lazyFind(R.id.bracket_trigger_text)
    private val bracketMinTick: TextView by lazyFind(R.id.bracket_min_tick)
    private val bracketOrderLmtLayout: LinearLayout by lazyFind(R.id.bracket_order_lmt_layout)
    private val bracketOrderLmtTitle: TextView by lazyFind(R.id.bracket_order_lmt_title)
    val adjustBracketLimitPrice: AdjustNumEditText by lazyFind(R.id.adjust_bracket_pro_limit_price)
    private val bracketTotalValueLayout: LinearLayout by lazyFind(R.id.bracket_total_value_layout)
    private val bracketTotalValue: TextView by lazyFind(R.id.bracket_total_value)
    private val bracketTotalValueLabel: TextView by lazyFind(R.id.bracket_total_value_label)
    private val bracketSwitchOutsideRth: TradingHourView by lazyFind(R.id.bracket_switch_outside_rth)
    private val bracketPriceWarning: TextView by lazyFind(R.id.bracket_price_warning)
    val bracketTradingCount: AdjustNumEditText by lazyFind(R.id.bracket_order_trading_count)
    private val bracketPriceDiffLayout: FrameLayout by lazyFind(R.id.bracket_price_diff_layout)
    private val bracketPrefPrices: ImageView by lazyFind(R.id.bracket_pref_prices)
    private val bracketPrefQuantities: ImageView by lazyFind(R.id.bracket_pref_quantities)
    private val trailOrderLayout: FrameLayout by lazyFind(R.id.trail_order_layout)
    private val trailOrderSwitch: CustomSwitch by lazyFind(R.id.trail_order_switch)
    private val trailOrderLabel: AppCompatTextView by lazyFind(R.id.trail_order_label)
    private val trailEstimatedTriggerPrice: TextView by lazyFind(R.id.trail_estimated_trigger_price)
    private val addiTrailOrderLayout: FrameLayout by lazyFind(R.id.addi_trail_order_layout)
    private val addiTrailOrderSwitch: CustomSwitch by lazyFind(R.id.addi_trail_order_switch)
    private val addiTrailOrderLabel: AppCompatTextView by lazyFind(R.id.addi_trail_order_label)
    private val addiTrailEstimatedTriggerPrice: TextView by lazyFind(R.id.addi_trail_estimated_trigger_price)
    private val wapTabLayout: SingleChoiceView by lazyFind(R.id.wap_tab_layout)
    private val wapAdvancedSettingLayout: WapAdvancedSettingView by lazyFind(R.id.wap_advanced_setting_layout)
    private val chooseCouponCardView: ChooseCouponCardView by lazyFind(R.id.choose_coupon_card_view)
    private val chooseAdditionalCouponCardView: ChooseCouponCardView by lazyFind(R.id.choose_additional_coupon_card_view)
    private val cryptoTipsView: View by lazyFind(R.id.crypto_tips_view)
    private val cryptoTipsMoreTv: TextView by lazyFind(R.id.crypto_tips_more_tv)
    /**
     * Created on first access and shared by both odd-lot text watchers below.
     */
    val oddLotKeyboard: OddLotKeyboard by lazy { OddLotKeyboard(this) }
    /**
     * The odd-lot watchers share oddLotListener and differ only in WhatPrice: this one uses the
     * default price, the one below uses the bracket price. Being lazy, neither builds the odd-lot
     * keyboard until first used.
     */
    private val adjustOddLotTextWatcher by lazy {
        oddLotKeyboard.OddLotTextWatcher(AdjustNumEditText.WhatPrice.WhatPriceDefault, oddLotListener)
    }
    private val bracketOddLotTextWatcher by lazy {
        oddLotKeyboard.OddLotTextWatcher(AdjustNumEditText.WhatPrice.WhatPriceBracket, oddLotListener)
    }

    /**
     * Uses the same financing quantity as the financing branch of calcMaxTradeNum, and falls back
     * to 0.0 when quantity data has not arrived.
     */
    override val maxShortSellingCount
        get() = tradeQuantityData?.scaledFinancingQty() ?: 0.0

    /**
     * Reported as a magnitude, so a short holding of -200 reads as 200.0. With no quantity data it
     * is 0.0.
     */
    override val position: Double
        get() = abs(tradeQuantityData?.scaledPositionQty() ?: 0.0)

    /**
     * The source of the limit depends on the mode: contra-trading quantity when isBp(), financing
     * quantity when financing, otherwise the plain trade quantity. With no quantity data the
     * result is 0.0. For example, 300 divided by times 2.0 gives 150.0. A times of 0.0 gives
     * Infinity for a positive quantity, or NaN when the quantity is also 0.0, because this is
     * Double division.
     */
    override fun calcMaxTradeNum(price: Double, times: Double): Double {
        val maxQuantity = if (isBp()) {
            tradeQuantityData?.getContraTradingQtyDouble()
        } else {
            if (isFinancing()) {
                tradeQuantityData?.scaledFinancingQty()
            } else {
                tradeQuantityData?.scaledTradeQty()
            }
        }
        return (maxQuantity?.toDouble() ?: 0.0) / times
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
    }

    fun showFracShareGuide(popupWidth: Int, popupHeight: Int) {
        // getLocationOnScreen fills the array with on-screen x then y, so the rect is in screen
        // coordinates, not in this view's parent.
        val actionView = fakeActionBar.actionTextRight2
        val actionViewLocation = IntArray(2)
        actionView.getLocationOnScreen(actionViewLocation)
        // The highlight rect is the right-hand action view widened by 10dp on each side. For
        // example, at x = 900 with width 60 and 3 px per dp, left is 870 and right is 990.
        val left = actionViewLocation[0] - DensityUtil.dp2px(this, 10f)
        val right = (actionViewLocation[0] + actionView.width + DensityUtil.dp2px(this, 10f))
        val top = actionViewLocation[1]
        val bottom = (actionViewLocation[1] + top + popupHeight + DensityUtil.dp2px(this, 15f))
        val rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        val fracShareGuideFragment = FracShareGuideFragment.newInstance(3)
        val target = GuideTarget(rect, DensityUtil.dp2px(this, 8f), FracShareGuideInnerClickListener(fracShareGuideFragment, this))
        fracShareGuideFragment.guideTarget = target
        // The simple class name is the fragment tag, so every call shows the guide under the same
        // tag.
        fracShareGuideFragment.show(supportFragmentManager, FracShareGuideFragment::class.java.simpleName)
    }

}
