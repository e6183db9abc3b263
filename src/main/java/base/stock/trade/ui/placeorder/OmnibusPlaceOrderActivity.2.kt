package base.stock.trade.ui.placeorder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.keyboard.OddLotKeyboard
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher

/**
 * 下单页面
 */
class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    /**
     * Each order section has its own dialog instance, created on first access. Choices made in one
     * section's dialog don't share an object with another section's dialog.
     */
    private val commissionDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by quickLazy {
        PlaceOrderSelectOrderTypeDialog(this)
    }

    //*******修改成联动下单的时候的申明start**********************主单**************//

    private val masterOrderLayout: BracketOrderBasicOrderLayout by lazyFind(R.id.place_order_master_order_layout)
    private val masterOrderLabel: TextView by lazyFind(R.id.place_order_master_type_label)
    private val masterOrderType: TextView by lazyFind(R.id.place_order_master_type)
    private val masterOrderTypeLayout: LinearLayout by lazyFind(R.id.place_order_master_type_layout)

    /**
     * Dialog for the master order type, separate from the additional and bracket dialogs.
     */
    private val masterDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by quickLazy {
        PlaceOrderSelectOrderTypeDialog(this)
    }

    private val additionalDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by quickLazy {
        // Only this dialog passes parId = true. The master, bracket and commission dialogs use the
        // default.
        PlaceOrderSelectOrderTypeDialog(this, parId = true)
    }

    /**
     * Dialog for the bracket order type.
     */
    private val bracketDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by quickLazy {
        PlaceOrderSelectOrderTypeDialog(this)
    }
    //*******修改成联动下单的时候的申明end**********************主单**************//

    //*******修改成联动下单的时候的申明start**********************附单**************//
    private val additionalLayout: BracketOrderLayout by lazyFind(R.id.place_order_additional_layout)
    private val additionalOrderTypeExplain: TextView by lazyFind(R.id.place_order_additional_explain)
    private val additionalOrderType: TextView by lazyFind(R.id.place_order_additional_type)
    private val additionalOrderTypeLayout: FrameLayout by lazyFind(R.id.place_order_additional_type_layout)
    private val additionalOrientation: TextView by lazyFind(R.id.place_order_additional_orientation)
    /**
     * Not private, so code outside this activity can reach the additional limit field.
     */
    val adjustAdditionalLimitPrice: AdjustNumEditText by lazyFind(R.id.place_order_additional_deal_limit_price)
    private val adjustAdditionalStopPrice: AdjustNumEditText by lazyFind(R.id.place_order_additional_deal_stop_value)
    private val additionalTradingCount: View by lazyFind(R.id.place_order_additional_amount)
    private val additionalTimeInForceView: View by lazyFind(R.id.additional_time_in_force_view)
    private val additionalMinTick: TextView by lazyFind(R.id.text_min_tick_additional)
    private val additionalMinTick2: TextView by lazyFind(R.id.text_min_tick_future_stp_lmt_additional)
    private val additionalTypeTrigger: TextView by lazyFind(R.id.text_place_order_type_trigger_additional)
    private val additionalPriceDiffLayout: View by lazyFind(R.id.layout_place_order_price_diff_additional)
    private val additionalLayoutLimit: View by lazyFind(R.id.layout_place_order_limit_additional)
    private val additionalLayoutStop: View by lazyFind(R.id.layout_place_order_stop_additional)
    private val additionalStopText: TextView by lazyFind(R.id.text_place_order_stop_additional)
    private val additionalSwitchOutsideRth: TradingHourSwitcher by lazyFind(R.id.trading_hour_view_additional)

    private val addiPriceWarning: View by lazyFind(R.id.layout_place_order_additional_price_warning)

    private val additionalOrderTypeParentLayout: View by lazyFind(R.id.place_order_additional_type_parent_layout)
    private val additionalOrderOrientationLayout: LinearLayout by lazyFind(R.id.place_order_additional_orientation_layout)
    private val basicOrderAddi: LinearLayout by lazyFind(R.id.basic_order_addi)
    private val tmpViewForBasicOrderAddiScroll: View by lazyFind(R.id.tmp_view_for_basic_order_addi_scroll)
    private val basicOrderAddiMasterOrderView: PlaceOrderMainOrderLayout by lazyFind(R.id.basic_order_addi_master_order)

    //*******修改成联动下单的时候的申明start**********************止盈止损**************//
    private val bracketOrderLayout: BracketOrderLayout by lazyFind(R.id.place_order_bracket_order_layout)
    private val bracketOrderTypeParentLayout: View by lazyFind(R.id.place_order_bracket_type_parent_layout)
    private val bracketOrderTypeLayout: View by lazyFind(R.id.place_order_bracket_type_layout)
    private val bracketOrderType: TextView by lazyFind(R.id.place_order_bracket_type)
    private val bracketOrderExplain: TextView by lazyFind(R.id.place_order_bracket_explain)
    private val bracketOrderStopLayout: ViewGroup by lazyFind(R.id.layout_place_order_stop_bracket)
    private val bracketOrderStopTitle: TextView by lazyFind(R.id.text_place_order_stop_bracket)
    private val adjustBracketStopPrice: AdjustNumEditText by lazyFind(R.id.place_order_bracket_deal_stop_value)
    private val bracketTriggerText: TextView by lazyFind(R.id.text_place_order_type_trigger_bracket)
    private val bracketMinTick: TextView by lazyFind(R.id.text_min_tick_future_stp_lmt_bracket)
    private val bracketOrderLmtLayout: View by lazyFind(R.id.layout_place_order_limit_bracket)
    private val bracketOrderLmtTitle: TextView by lazyFind(R.id.text_view_place_order_key_limit)
    /**
     * Not private, so code outside this activity can reach the bracket limit field.
     */
    val adjustBracketLimitPrice: AdjustNumEditText by lazyFind(R.id.place_order_bracket_deal_limit_price)
    private val bracketTotalValueLayout: View by lazyFind(R.id.place_order_bracket_total_value_layout)
    private val bracketTotalValue: TextView by lazyFind(R.id.place_order_bracket_total_value)
    private val bracketTotalValueLabel: TextView by lazyFind(R.id.place_order_bracket_total_value_label)
    private val bracketSwitchOutsideRth: TradingHourSwitcher by lazyFind(R.id.trading_hour_view_bracket)
    private val bracketPriceWarning: View by lazyFind(R.id.layout_place_order_bracket_price_warning)
    private val bracketTradingCount: View by lazyFind(R.id.place_order_bracket_deal_count)
    private val bracketPriceDiffLayout: View by lazyFind(R.id.layout_place_order_price_diff_bracket)
    private val bracketPrefPrices: PrefIndicator by lazyFind(R.id.place_order_bracket_price_trigger)
    private val bracketPrefQuantities: PrefIndicator by lazyFind(R.id.place_order_bracket_quantity_trigger)
    //*******修改成联动下单的时候的申明为止盈止损的结束**********************止盈止损**************//

    //*******移动止损单入口申明start**********************************************************//
    private val trailOrderLayout: ViewGroup by lazyFind(R.id.place_order_trail_order_layout)
    private val trailOrderSwitch: SwitchView by lazyFind(R.id.place_order_trail_type_switch)
    private val trailOrderLabel: TextView by lazyFind(R.id.place_order_trail_type_label)
    private val trailEstimatedTriggerPrice: TextView by lazyFind(R.id.text_place_order_trail_type_prompt)

    //*******移动止损单入口申明start******************附单******************//
    private val addiTrailOrderLayout: ViewGroup by lazyFind(R.id.place_order_additional_trail_order_layout)
    private val addiTrailOrderSwitch: SwitchView by lazyFind(R.id.place_order_additional_trail_type_switch)
    private val addiTrailOrderLabel: TextView by lazyFind(R.id.place_order_additional_trail_type_label)
    private val addiTrailEstimatedTriggerPrice: TextView by lazyFind(R.id.text_place_order_additional_trail_type_prompt)

    /**
     * Tab for choosing limit or market in WAP mode. Advanced settings sit in the separate layout
     * below.
     */
    private val wapTabLayout: PlaceOrderWAPTab by lazyFind(R.id.wap_limit_market_single_choice)
    private val wapAdvancedSettingLayout: LinearLayout by lazyFind(R.id.wap_advanced_setting_rootview)

    private val chooseCouponCardView: PlaceOrderChooseDiscountCouponCardWidget by lazyFind(R.id.choose_coupon_card)
    private val chooseAdditionalCouponCardView: PlaceOrderChooseDiscountCouponCardWidget by lazyFind(R.id.choose_coupon_card_additional_order)

    private val cryptoTipsView : View by lazyFind(R.id.crypto_tips)
    private val cryptoTipsMoreTv : TextView by lazyFind(R.id.crypto_tips_more)


    /**
     * The anchor helper is attached inside the lazy block, so it is set before any caller gets the
     * keyboard. findViewById runs on first access, which must come after the layout is inflated.
     */
    private val oddLotKeyboard: OddLotKeyboard by quickLazy { (findViewById<OddLotKeyboard>(R.id.odd_lot_keyboard))
        .also { it.setAnchorEditorToKeyboardHelper(OddLotAnchorEditorHelper(this)) } }

    /**
     * 普通委托和条件委托数量输入框监听
     */
    private val adjustOddLotTextWatcher: AdjustOddLotTextWatcher by quickLazy { AdjustOddLotTextWatcher(this) }
    /**
     * Like the adjust watcher, it is built lazily and holds a reference to this activity.
     */
    private val bracketOddLotTextWatcher: BracketOddLotTextWatcher by quickLazy { BracketOddLotTextWatcher(this) }

    /**
     * 止盈止损委托数量输入框监听
     */
    private val bracketTradingCountWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            updateBracketTotalValue()
            // The bracket total value is refreshed before the quantity step is recalculated.
            updateBracketTradeCountStep(false)
            // Logs one behavior event per text change, not per finished entry.
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("数量输入"), false)
        }
    }

    /**
     * 限价输入监听
     */
    private val adjustBracketLimitUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            // The price step is updated before the error is cleared and the total recomputed, so
            // both see the field with its current step.
            updatePriceStep(adjustBracketLimitPrice, bracketLimitPrice, true, isBracketLimitPriceMinTickUpdated())
            ViewUtil.clearErrorStatus(adjustBracketLimitPrice.editText)
            updateBracketTotalValue()
            popupBracketLimitPriceWarning(adjustBracketLimitPrice)
        }
    }

    /**
     * 止损价格输入监听
     */
    private val adjustBracketStopUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            // Same order as the limit watcher: step first, then clear the error, refresh the
            // total, and show warnings.
            updatePriceStep(adjustBracketStopPrice, bracketStopPrice, true, isBracketStopPriceMinTickUpdated())
            ViewUtil.clearErrorStatus(adjustBracketStopPrice.editText)
            updateBracketTotalValue()
            popupBracketTriggerPriceWarning(adjustBracketStopPrice)
            // After the bracket trigger warning, the general price warning is also re-checked with
            // a null view. A stop change can affect warnings beyond the bracket field.
            popupPriceWarning(null, true)
        }
    }

    /**
     * Listener objects receive this activity and are built on first use.
     */
    private val onBracketCancelLongClickListener by lazy { OnBracketCancelLongClickListener(this) }

    private val onBracketTotalValueCancelLongClickListener by lazy { OnBracketTotalValueCancelLongClickListener(this) }

    private val adjustConditionUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            // Unlike the bracket limit watcher, this passes false as the third argument to
            // updatePriceStep.
            updatePriceStep(adjustConditionPrice, conditionPrice, false, isConditionPriceMinTickUpdated())
            ViewUtil.clearErrorStatus(adjustConditionPrice.editText)
            // A condition price change also refreshes the basic-order additional section, passing
            // false.
            updateBasicOrderAddi(false)
            // Logs one trigger-price input event per text change.
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("触发价输入"), false)
        }
    }

    /**
     * 附加单限价监听
     */
    private val adjustAdditionalLimitUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            updatePriceStep(adjustAdditionalLimitPrice, addiLimitPrice, true, isAddiLimitPriceMinTickUpdated())
            ViewUtil.clearErrorStatus(adjustAdditionalLimitPrice.editText)
            popupAdditionalPriceWarning(adjustAdditionalLimitPrice)
            // Every edit to the additional limit price re-requests the best coupon for the
            // additional order.
            sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
        }
    }

    private val adjustAdditionalStopUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            // In percent trail mode the stop field holds a percentage rather than a price, so it
            // switches to PercentOptions and skips the tick-based price step.
            if (addiTrailType.isPercent) {
                adjustAdditionalStopPrice.options = AdjustNumEditText.PercentOptions
            } else {
                updatePriceStep(adjustAdditionalStopPrice, addiStopPrice, false, isAddiStopPriceMinTickUpdated())
            }

            ViewUtil.clearErrorStatus(adjustAdditionalStopPrice.editText)
            // Runs after either branch, so percent and price stop edits both refresh the
            // additional-order coupon.
            sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
        }
    }

    private val onAdditionalCancelLongClickListener by lazy { OnAdditionalCancelLongClickListener(this) }
    /**
     * The supplier comes from the companion's OnTriggerPriceStatsSupplier and is created on first
     * access.
     */
    private val onTriggerPriceStatsListener by quickLazy(Companion::OnTriggerPriceStatsSupplier)
    //*******移动止损单入口申明end******************附单******************//
    //*******移动止损单入口申明end**********************************************************//

    //*******修改成联动下单的时候的申明end**********************附单**************//

    private val checkIsFracInputTextWatcher = CheckIsFracInputTextWatcher()

}
