package base.stock.trade.ui.placeorder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.trade.ui.R.id as ViewIds
import base.stock.tools.lazyFind
import com.google.android.material.tabs.TabLayout

open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    private val vQuoteViewMleg by lazyFind<BaseQuoteView>(ViewIds.quote_view_mleg)
    private val orderTypeLayoutBar by lazyFind<View>(ViewIds.place_order_type_layout_bar)
    private val layoutOrderTypeDesc by lazyFind<View>(ViewIds.layout_order_type_desc)
    private val orderTypeDesc by lazyFind<TextView>(ViewIds.order_type_desc)
    private val orderTypeDescMore by lazyFind<ImageView>(ViewIds.order_type_desc_more)
    private val vToggleQuantityAmount by lazyFind<ImageView>(ViewIds.toggle_quantity_amount)
    private val layoutAdjustAmount by lazyFind<View>(ViewIds.layout_adjust_amount)
    private val adjustAmount by lazyFind<TextView>(ViewIds.view_adjust_amount)

    private val conditionOrderLayout by lazyFind<View>(ViewIds.place_order_condition_order_layout)
    private val adjustConditionPrice by lazyFind<TextView>(ViewIds.place_order_condition_order_input)
    private val conditionPriceTrendGroup by lazyFind<RadioGroup>(ViewIds.place_order_condition_order_trend_group)
    private val conditionPriceRiseUp by lazyFind<RadioButton>(ViewIds.condition_order_price_rise_up_to)
    private val conditionPriceFallDown by lazyFind<RadioButton>(ViewIds.condition_order_price_fall_down_to)

    private val commissionOrderLayout by lazyFind<View>(ViewIds.place_order_commission_order_layout)
    private val commissionOrderLabel by lazyFind<TextView>(ViewIds.place_order_commission_type_label)
    private val commissionOrderType by lazyFind<TextView>(ViewIds.place_order_commission_type)
    private val commissionOrderTypeLayout by lazyFind<View>(ViewIds.place_order_commission_type_layout)
    /**
     * Each picker gets its own dialog, created on first use and then reused, so one picker's
     * content never shows in another.
     */
    private val commissionDialogOrderType: AlertDialog by lazy {
        AlertDialog.Builder(this).create()
    }

    /**
     * These lookups run on first access and their result is cached. A view found before the layout
     * holding it is in place stays wrong for the life of the activity.
     */
    private val masterOrderLayout by lazy { find<View>(ViewIds.place_order_master_order_layout) }
    private val masterOrderLabel by lazy { find<TextView>(ViewIds.place_order_master_type_label) }
    private val masterOrderType by lazy { find<TextView>(ViewIds.place_order_master_type) }
    private val masterOrderTypeLayout by lazy { find<View>(ViewIds.place_order_master_type_layout) }
    private val masterDialogOrderType: AlertDialog by lazy {
        AlertDialog.Builder(this).create()
    }
    private val additionalDialogOrderType: AlertDialog by lazy {
        AlertDialog.Builder(this).create()
    }
    private val bracketDialogOrderType: AlertDialog by lazy {
        AlertDialog.Builder(this).create()
    }

    private val additionalLayout by lazy { find<View>(ViewIds.additional_trade_layout) }
    private val additionalOrderTypeExplain by lazy { find<ImageView>(ViewIds.additional_order_type_explain) }
    private val additionalOrderType by lazy { find<TextView>(ViewIds.additional_order_type) }
    private val additionalOrderTypeLayout by lazy { find<RelativeLayout>(ViewIds.additional_order_type_layout) }
    private val additionalOrientation by lazy { find<RadioGroup>(ViewIds.additional_layout_orientation) }
    private val adjustAdditionalLimitPrice by lazy { find<TextView>(ViewIds.additional_stop_limit_price) }
    private val adjustAdditionalStopPrice by lazy { find<TextView>(ViewIds.additional_stop_stop_price) }
    private val additionalTradingCount by lazy {
        find<TextView>(
            ViewIds.view_adjust_additional_trading_count
        )
    }
    /**
     * The time-in-force listener is attached inside the lazy block. It is set once, on first
     * access, and never while the spinner stays untouched.
     */
    private val additionalTimeInForceView by lazy {
        find<AppCompatSpinner>(
            ViewIds.additional_time_in_force
        ).apply {
            onItemSelectedListener = PlaceOrderActivity.TimeInForceItemSelectedListener(false)
        }
    }
    private val additionalMinTick by lazy { find<TextView>(ViewIds.additional_stop_min_tick) }
    private val additionalMinTick2 by lazyFind<TextView>(ViewIds.additional_stop_limit_min_tick)
    private val additionalTypeTrigger by lazyFind<Spinner>(ViewIds.additional_type_trigger_spinner_lmt)
    private val additionalPriceDiffLayout by lazyFind<LinearLayout>(ViewIds.additional_limits_price_diff)
    private val additionalLayoutLimit by lazyFind<View>(ViewIds.additional_layout_limit_price)
    private val additionalLayoutStop by lazyFind<View>(ViewIds.additional_layout_stop_price)

    private val additionalStopText by lazyFind<TextView>(ViewIds.additional_stop_text)

    private val additionalSwitchOutsideRth by lazyFind<SwitchCompat>(ViewIds.additional_switch_outside_rth)
    private val addiPriceWarning by lazyFind<TextView>(ViewIds.additional_limit_price_warning)

    private val additionalOrderTypeParentLayout by lazyFind<RelativeLayout>(ViewIds.additional_order_type_parent)
    private val additionalOrderOrientationLayout by lazyFind<LinearLayout>(ViewIds.additional_orientation_layout)

    private val basicOrderAddi by lazyFind<LinearLayout>(ViewIds.basic_order_addi)
    private val tmpViewForBasicOrderAddiScroll by lazyFind<View>(ViewIds.basic_order_addi_tmp_view)
    private val basicOrderAddiMasterOrderView by lazyFind<View>(ViewIds.basic_order_master_order_layout)

    private val bracketOrderLayout by lazyFind<View>(ViewIds.bracket_order_type_layout)
    private val bracketOrderTypeParentLayout by lazyFind<View>(ViewIds.bracket_order_type_parent_layout)
    private val bracketOrderTypeLayout by lazyFind<View>(ViewIds.bracket_order_type)
    private val bracketOrderType by lazyFind<TextView>(ViewIds.bracket_order_type_label)
    private val bracketOrderExplain by lazyFind<ImageView>(ViewIds.bracket_order_type_explain)
    private val bracketOrderStopLayout by lazyFind<View>(ViewIds.bracket_order_stop_layout)
    private val bracketOrderStopTitle by lazyFind<TextView>(ViewIds.bracket_order_stop_title)
    private val adjustBracketStopPrice by lazyFind<TextView>(ViewIds.bracket_order_stop_loss_price)
    private val bracketTriggerText by lazyFind<TextView>(ViewIds.bracket_text_if_filled_market_price)
    private val bracketMinTick by lazyFind<TextView>(ViewIds.bracket_order_stop_min_tick)
    private val bracketOrderLmtLayout by lazyFind<View>(ViewIds.bracket_order_lmt_layout)
    private val bracketOrderLmtTitle by lazyFind<TextView>(ViewIds.bracket_order_lmt_title)
    private val adjustBracketLimitPrice by lazyFind<TextView>(ViewIds.bracket_order_limit_loss_price)
    private val bracketTotalValueLayout by lazyFind<LinearLayout>(ViewIds.bracket_total_value_layout)
    private val bracketTotalValue by lazyFind<TextView>(ViewIds.bracket_order_total_value)
    private val bracketTotalValueLabel by lazyFind<TextView>(ViewIds.bracket_order_total_value_title)
    private val bracketSwitchOutsideRth by lazyFind<SwitchCompat>(ViewIds.bracket_switch_outside_rth)
    private val bracketPriceWarning by lazyFind<TextView>(ViewIds.bracket_order_limit_price_warning)
    private val bracketTradingCount by lazyFind<TextView>(ViewIds.view_adjust_bracket_trading_count)
    private val bracketPriceDiffLayout by lazyFind<LinearLayout>(ViewIds.bracket_limits_price_diff)
    private val bracketPrefPrices by lazy { arrayOf<String>() }
    private val bracketPrefQuantities by lazy { arrayOf<String>() }

    private val trailOrderLayout by lazyFind<RelativeLayout>(ViewIds.trail_order_layout)

    private val trailOrderSwitch by lazyFind<SwitchCompat>(ViewIds.trail_order_switch)
    private val trailOrderLabel by lazyFind<TextView>(ViewIds.trail_order_label)
    private val trailEstimatedTriggerPrice by lazyFind<TextView>(ViewIds.trail_estimated_trigger_price)

    private val addiTrailOrderLayout by lazyFind<RelativeLayout>(ViewIds.addi_trail_order_layout)

    private val addiTrailOrderSwitch by lazyFind<SwitchCompat>(ViewIds.addi_trail_order_switch)
    private val addiTrailOrderLabel by lazyFind<TextView>(ViewIds.addi_trail_order_label)
    private val addiTrailEstimatedTriggerPrice by lazyFind<TextView>(ViewIds.addi_trail_estimated_trigger_price)

    private val wapTabLayout by lazyFind<TabLayout>(ViewIds.layout_tabs_wap)
    private val wapAdvancedSettingLayout by lazyFind<LinearLayout>(ViewIds.wap_advanced_setting_layout)

    private val chooseCouponCardView by lazyFind<ShadowCardView>(ViewIds.choose_coupon_card_view)
    private val chooseAdditionalCouponCardView by lazyFind<ShadowCardView>(ViewIds.choose_additional_coupon_card_view)
    private val cryptoTipsView by lazyFind<View>(ViewIds.crypto_place_tips_view)
    private val cryptoTipsMoreTv by lazyFind<TextView>(ViewIds.crypto_place_tips_more_tv)

    private val oddLotKeyboard by lazyFind<OddLotKeyboard>(ViewIds.place_order_keyboard)

    /**
     * Nullable because findFracFocusChangeListener may return no listener. Callers must handle
     * null. The lookup runs once, on first access, and that result is kept.
     */
    private val adjustOddLotTextWatcher: OddLotFocusChangeListener? by lazy {
        findFracFocusChangeListener(ViewIds.adjust_trading_count, 0)
    }
    /**
     * Same lookup as for the main trading count, for the bracket trading count field, with 1
     * instead of 0 as the second argument.
     */
    private val bracketOddLotTextWatcher: OddLotFocusChangeListener? by lazy {
        findFracFocusChangeListener(ViewIds.view_adjust_bracket_trading_count, 1)
    }

    /**
     * Watches the bracket trading count under SendableObject.ORDER_BRACKET, so the bracket
     * quantity is handled apart from the main order's.
     */
    private val bracketTradingCountWatcher: TextWatcher = TradingCountWatcher(SendableObject.ORDER_BRACKET)
    private val adjustBracketLimitUnitWatcher: TextWatcher = PriceInputStepWatcher(adjustBracketLimitPrice, false)
    private val adjustBracketStopUnitWatcher: TextWatcher = PriceInputStepWatcher(adjustBracketStopPrice, false)

    private val onBracketCancelLongClickListener by lazy { cancelButtonLongClickListener(bracketTradingCount) }
    /**
     * Unlike the trading count listeners, this one passes "0" explicitly to
     * cancelButtonLongClickListener.
     */
    private val onBracketTotalValueCancelLongClickListener by lazy {
        cancelButtonLongClickListener(bracketTotalValue, "0")
    }

    /**
     * Each price field has its own step watcher. Sharing one instance would tie it to a single
     * field's text.
     */
    private val adjustConditionUnitWatcher: TextWatcher = PriceInputStepWatcher(adjustConditionPrice, false)
    private val adjustAdditionalLimitUnitWatcher: TextWatcher =
        PriceInputStepWatcher(adjustAdditionalLimitPrice, false)
    private val adjustAdditionalStopUnitWatcher: TextWatcher =
        PriceInputStepWatcher(adjustAdditionalStopPrice, false)

    private val onAdditionalCancelLongClickListener by lazy { cancelButtonLongClickListener(additionalTradingCount) }

    /**
     * orderSubmitType is read on every call, not when the listener is built, so one instance
     * reports against whichever order type is current. Any type other than bracket or condition is
     * tracked under the BASIC page.
     */
    private val onTriggerPriceStatsListener by lazy {
        object : Callback1<String> {
            override fun invoke(value: String) {
                val dataMap = mapOf(DataDict.TRIGGER_TYPE_STATS to value)
                val pageId = when (orderSubmitType) {
                    SendableObject.ORDER_BRACKET -> TrackConstants.PageId.BRACKET
                    SendableObject.ORDER_CONDITION -> TrackConstants.PageId.CONDITION
                    else -> TrackConstants.PageId.BASIC
                }
                track(pageId, Events.Trade.TRIGER_TYPE_CLICK, data = dataMap)
            }
        }
    }

    /**
     * Keeps UNCHECK_FRAC_INPUT in step with the text: the flag is true while the field is null or
     * empty and false as soon as it holds any character.
     */
    private val checkIsFracInputTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The selection span is removed first, so the emptiness check sees only the typed
            // text.
            OddLotKeyboard.removeSelectionSpan(s)
            if (s.isNullOrEmpty()) {
                setFlag(CommitOrderFlags.UNCHECK_FRAC_INPUT, true)
            } else {
                setFlag(CommitOrderFlags.UNCHECK_FRAC_INPUT, false)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * False until set, so HK outside-regular-hours handling is off by default.
     */
    private var isHKOutsideRthTime = false

    /**
     * Null until quantity data has been assigned. Readers must handle null.
     */
    private var tradeQuantityData: TradeQuantityData? = null

    /**
     * updateCouponCardView() runs before the new value is stored, so inside that call this field
     * still holds the old value. Setting the same value again does nothing.
     */
    private var hasCommissionCard = true
        set(value) {
            if (field != value) {
                updateCouponCardView()
            }
            field = value
        }


}
