/*
 * Runs the order entry screen for omnibus accounts. It collects the main order's side, type, price
 * and either a quantity or a cash amount, plus optional condition, attached, bracket and
 * basic-additional orders, and builds them into one Order tree. Contract data arrives through
 * broadcast events registered in onCreateEventHandler, and updateContractInfo then updates order
 * sides, type lists, steps and default prices. The main order-type dialog fills the master dialog,
 * which fills the commission dialog; the attached and bracket dialogs pick the child order types.
 * On submit, permission and local checks run first, then a pretrade request, then
 * onPretradeOrderCheck's warnings and the preview.
 */
package base.stock.trade.ui.placeorder

import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox
import android.widget.EditText
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.ui.widget.OnInnerClickListener
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tools.lazyFind
import android.view.ViewGroup
import android.widget.FrameLayout
import base.stock.consts.AppBehaviorCons
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.quickLazy
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.keyboard.OddLotKeyboard
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.NonRecursiveTextWatcher
import android.graphics.RectF
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.widget.ChooseCouponCardView
import base.stock.trade.ui.widget.CustomSwitch
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalMasterOrderOmnibusPro
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalOmnibus
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import base.stock.trade.ui.widget.WapAdvancedSettingView
import com.quaroza.stock.data.GuideTarget
import com.quaroza.stock.ui.widget.ArrowToggleView
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import kotlin.math.abs
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.FutureUtils
import com.quaroza.kernel.data.trade.OrderValidTime
import com.quaroza.kernel.data.trade.PlaceOrderLiteParam
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stock.navigation.ITradeNavigations
import android.view.MotionEvent
import androidx.drawerlayout.widget.DrawerLayout
import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.widget.OnFocusChangeListenerNode
import com.quaroza.kernel.data.ComboPosition
import base.stock.tools.hardware.KeyboardUtil
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import com.quaroza.kernel.data.trade.Operator
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.StockKeyboard
import base.stock.data.Currency
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import com.quaroza.kernel.ui.StockDialogBuilder
import com.quaroza.kernel.ui.commonBottomSheet
import android.graphics.Paint
import android.text.InputType
import androidx.core.view.GravityCompat
import base.stock.tiger.trade.TradeCons
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.widget.OrderSideView
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import android.view.Gravity
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tools.view.Toasts
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.navigation.IQuoteNavigations
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow
import androidx.core.widget.NestedScrollView
import base.stock.tools.isGone
import kotlin.math.max
import base.stock.tools.data.CollectionUtil
import base.stock.trade.utils.PriceStepHelper
import base.stock.trade.utils.TradeCountStepHelper
import com.quaroza.kernel.data.BaseContractInfo
import base.stock.tiger.trade.TradeConfigs
import android.content.Intent
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tiger.trade.makeGetCouponCardListParams
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.data.omnibus.containsFreeCard
import base.stock.tiger.trade.model.AutoRepayHelper
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tools.component.IntentUtil
import base.stock.trade.ui.TradePermissionDialogs
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.oauth.AccountKernelModel
import android.text.TextUtils
import base.stock.data.contract.FutureContract
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.orDefault
import base.stock.tools.visibleOrInvisible
import base.stock.trade.ui.TradeDialogsKt
import com.quaroza.kernel.data.QuoteMarket
import com.quaroza.kernel.data.quote.GreyDetail
import base.stock.tiger.trade.data.omnibus.makeRebateReqs
import base.stock.tiger.trade.utils.launch
import base.stock.trade.ui.DeferredTradeDialogs
import com.quaroza.kernel.data.trade.OddLotsOrder
import com.quaroza.kernel.retrofit.awaitOrNull
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.stock.navigation.IAuthNavigations
import com.quaroza.stock.ui.dialogs.DeferredDrawerDialog
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.trade.ui.LocalPretradeExtra
import base.stock.trade.utils.OtcCloseHelper
import base.stock.tools.data.RandomUtils
import com.quaroza.kernel.data.trade.ConditionType
import com.quaroza.kernel.data.trade.Conjunction
import com.quaroza.kernel.data.trade.OrderLeg
import com.quaroza.kernel.data.trade.OrderStatus
import java.util.ArrayList
import kotlin.math.pow
import kotlin.math.roundToLong
import android.view.KeyEvent
import base.stock.tools.TimeUtil
import base.stock.trade.utils.TradeUiUtils
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.trade.OrderTrailType
import kotlin.math.roundToInt
import base.stock.tools.LanguageUtil
import base.stock.tools.view.ViewUtil.setVisibleOrGone
import android.content.BroadcastReceiver
import android.content.Context
import com.quaroza.kernel.data.trade.OddLots

/**
 * Overrides the base page's hooks with omnibus-specific versions. The private members handle the
 * sections only this page has: condition, attached (additional), bracket, trailing, TWAP/VWAP and
 * amount entry.
 */
open class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    /**
     * Multi-leg quote header. updateViewWhenContractSwitched shows it instead of basePanelView
     * when the contract is a combo.
     */
    private val vQuoteViewMleg: POMultiLegQuoteView by lazyFind(R.id.quote_view_mleg)
    private val orderTypeLayoutBar: View by lazyFind(R.id.place_order_type_layout_bar)
    private val layoutOrderTypeDesc: View by lazyFind(R.id.layout_order_type_desc)
    val orderTypeDesc: TextView by lazyFind(R.id.order_type_desc)
    private val orderTypeDescMore: View by lazyFind(R.id.order_type_desc_more)
    /**
     * Its isSelected flag is the amount-mode switch. isAmountSelected reads it, and
     * toggleQuantityAmount, updateAmountMode and the modify setup write it.
     */
    private val vToggleQuantityAmount: ArrowToggleView by lazyFind(R.id.toggle_quantity_amount)
    private val layoutAdjustAmount: ViewGroup by lazyFind(R.id.layout_adjust_amount)
    /**
     * Cash-amount editor used in place of the quantity editor when isAmountOrder is true. Its
     * displayValue is exposed as totalAdjustAmount.
     */
    private val adjustAmount: AdjustNumEditText by lazyFind(R.id.view_adjust_amount)

    private val conditionOrderLayout: LinearLayout by lazyFind(R.id.place_order_condition_order_layout)
    private val adjustConditionPrice: AdjustNumEditText by lazyFind(R.id.place_order_condition_order_input)
    /**
     * The checked button sets the trigger direction: rise-up gives Operator.GE and anything else
     * gives Operator.LE (see conditionOperator).
     */
    private val conditionPriceTrendGroup: RadioGroup by lazyFind(R.id.place_order_condition_order_trend_group)
    private val conditionPriceRiseUp: RadioButton by lazyFind(R.id.condition_order_price_rise_up_to)
    private val conditionPriceFallDown: RadioButton by lazyFind(R.id.condition_order_price_fall_down_to)
    // The fractional-share guide's stand-in confirmation box; a guided fractional sell clears it.
    private val fakeCheckOnFirm: CheckBox by lazyFind(R.id.fake_check_on_firm)

    /**
     * Holds the commission (executing) order type picker. It is shown together with the condition
     * section through updateConditionLayout.
     */
    private val commissionOrderLayout: FrameLayout by lazyFind(R.id.place_order_commission_order_layout)
    private val commissionOrderLabel: TextView by lazyFind(R.id.place_order_commission_type_label)
    private val commissionOrderType: TextView by lazyFind(R.id.place_order_commission_type)
    private val commissionOrderTypeLayout: FrameLayout by lazyFind(R.id.place_order_commission_type_layout)
    /**
     * Its selection is orderType, the type the main order actually executes with. When nothing is
     * selected, orderType falls back to LMT.
     */
    private val commissionDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by quickLazy {
        PlaceOrderSelectOrderTypeDialog(this)
    }

    private val masterOrderLayout: LinearLayout by lazyFind(R.id.place_order_master_order_layout)
    private val masterOrderLabel: TextView by lazyFind(R.id.place_order_master_type_label)
    private val masterOrderTypeView: TextView by lazyFind(R.id.place_order_master_type)
    private val masterOrderTypeLayout: FrameLayout by lazyFind(R.id.place_order_master_type_layout)
    /**
     * Its selection is masterOrderType. The main dialog's listener fills it, and its own listener
     * fills the commission dialog in turn.
     */
    private val masterDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by quickLazy {
        PlaceOrderSelectOrderTypeDialog(this)
    }
    /**
     * Its selection is additionalOrderType, with LMT as the fallback. Its entries come from
     * contractInfo.availableAttachChildOrderTypes.
     */
    private val additionalDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by quickLazy {
        // Only this dialog passes isOmnibusAdditional = true. The master, bracket and commission dialogs use the
        // default.
        PlaceOrderSelectOrderTypeDialog(this, isOmnibusAdditional = true)
    }
    /**
     * Lists the OCA types for the bracket child order. Its selection is bracketOrderType, with LMT
     * as the fallback.
     */
    private val bracketDialogOrderType: PlaceOrderSelectOrderTypeDialog<OrderType> by quickLazy {
        PlaceOrderSelectOrderTypeDialog(this)
    }

    private val additionalLayout: FrameLayout by lazyFind(R.id.place_order_additional_layout)
    private val additionalOrderTypeExplain: TextView by lazyFind(R.id.additional_order_type_explain)
    private val additionalOrderTypeView: TextView by lazyFind(R.id.additional_order_type)
    private val additionalOrderTypeLayout: FrameLayout by lazyFind(R.id.additional_order_type_layout)
    private val additionalOrientation: TextView by lazyFind(R.id.additional_orientation)
    val adjustAdditionalLimitPrice: AdjustNumEditText by lazyFind(R.id.adjust_additional_limit_price)
    private val adjustAdditionalStopPrice: AdjustNumEditText by lazyFind(R.id.adjust_additional_stop_price)
    /**
     * Read-only copy of the main quantity's raw text; updateAdditionalTradingCount writes it. The
     * attached order carries the main quantity.
     */
    private val additionalTradingCount: TextView by lazyFind(R.id.additional_trading_count)
    private val additionalTimeInForceView: TimeInForceView by lazyFind(R.id.additional_time_in_force_view)
    private val additionalMinTick: TextView by lazyFind(R.id.additional_min_tick)
    private val additionalMinTick2: TextView by lazyFind(R.id.additional_min_tick2)
    private val additionalTypeTrigger: TextView by lazyFind(R.id.additional_type_trigger)
    /**
     * popupAdditionalPriceWarning measures this layout's height to decide whether the section is
     * laid out before placing a warning bubble.
     */
    private val additionalPriceDiffLayout: FrameLayout by lazyFind(R.id.additional_price_diff_layout)
    private val additionalLayoutLimit: View by lazyFind(R.id.additional_layout_limit)
    private val additionalLayoutStop: View by lazyFind(R.id.additional_layout_stop)

    private val additionalStopText: TextView by lazyFind(R.id.additional_stop_text)

    private val additionalSwitchOutsideRth: TradingHourView by lazyFind(R.id.additional_switch_outside_rth)
    /**
     * Floating percentage and validation bubble for the attached price editors. It is positioned
     * by margins above the edited field.
     */
    private val addiPriceWarning: TextView by lazyFind(R.id.additional_price_warning)

    private val additionalOrderTypeParentLayout: FrameLayout by lazyFind(R.id.additional_order_type_parent_layout)
    private val additionalOrderOrientationLayout: FrameLayout by lazyFind(R.id.additional_order_orientation_layout)

    /**
     * Collapsible take-profit and stop-loss block for plain orders. Its createOrders result
     * becomes order.attachedOcaOrders when that list is not empty.
     */
    private val basicOrderAddi: PlaceOrderBasicOrderAdditionalOmnibus by lazyFind(R.id.place_order_basic_order_additional)
    /**
     * Spacer made visible while the basic-additional block expands, so the scroll view has room to
     * scroll it into view. It is hidden again when expansion ends.
     */
    private val tmpViewForBasicOrderAddiScroll: View by lazyFind(R.id.layout_spread_view)
    /**
     * Summary panel of the master order. updateBasicOrderAddiMasterOrderView shows it once the
     * basic-additional block is fully expanded and slides it with the page scroll.
     */
    private val basicOrderAddiMasterOrderView: PlaceOrderBasicOrderAdditionalMasterOrderOmnibusPro by lazyFind<PlaceOrderBasicOrderAdditionalMasterOrderOmnibusPro>(R.id.place_order_basic_order_additional_master)

    private val bracketOrderLayout: FrameLayout by lazyFind(R.id.bracket_order_layout)
    private val bracketOrderTypeParentLayout: FrameLayout by lazyFind(R.id.bracket_order_type_parent_layout)
    private val bracketOrderTypeLayout: FrameLayout by lazyFind(R.id.bracket_order_type_layout)
    private val bracketOrderTypeView: TextView by lazyFind(R.id.bracket_order_type)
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
    /**
     * One bubble shared by the bracket trigger warning, the bracket limit warning and the bracket
     * total-cost popup. Whichever of these runs last sets its text and position.
     */
    private val bracketPriceWarning: TextView by lazyFind(R.id.bracket_price_warning)
    /**
     * Bracket child quantity. copyCheckQuantity and updateAllCount seed it from the main quantity
     * for new bracket orders.
     */
    val bracketTradingCount: AdjustNumEditText by lazyFind(R.id.bracket_order_trading_count)
    private val bracketPriceDiffLayout: FrameLayout by lazyFind(R.id.bracket_price_diff_layout)
    private val bracketPrefPrices: ImageView by lazyFind(R.id.bracket_pref_prices)
    private val bracketPrefQuantities: ImageView by lazyFind(R.id.bracket_pref_quantities)

    private val trailOrderLayout: FrameLayout by lazyFind(R.id.trail_order_layout)

    /**
     * Position 0 means an amount trail (OrderTrailType.AMOUNT) and any other position means
     * percent. The trailType getter only reads it while trailOrderLayout is visible.
     */
    private val trailOrderSwitch: CustomSwitch by lazyFind(R.id.trail_order_switch)
    private val trailOrderLabel: AppCompatTextView by lazyFind(R.id.trail_order_label)
    private val trailEstimatedTriggerPrice: TextView by lazyFind(R.id.trail_estimated_trigger_price)

    private val addiTrailOrderLayout: FrameLayout by lazyFind(R.id.addi_trail_order_layout)

    /**
     * Same position mapping as trailOrderSwitch, but for the attached order; addiTrailType reads
     * it.
     */
    private val addiTrailOrderSwitch: CustomSwitch by lazyFind(R.id.addi_trail_order_switch)
    private val addiTrailOrderLabel: AppCompatTextView by lazyFind(R.id.addi_trail_order_label)
    private val addiTrailEstimatedTriggerPrice: TextView by lazyFind(R.id.addi_trail_estimated_trigger_price)

    /**
     * TWAP/VWAP price mode: position 0 is limit and position 1 is market. isWapLimit and
     * order.wapIsLimit both test position 0.
     */
    private val wapTabLayout: SingleChoiceView by lazyFind(R.id.wap_tab_layout)
    /**
     * Supplies the TWAP/VWAP start and end times and the VWAP participation rate that
     * createMainOrder copies into the order.
     */
    private val wapAdvancedSettingLayout: WapAdvancedSettingView by lazyFind(R.id.wap_advanced_setting_layout)

    /**
     * Coupon chooser for the main order. getMaxDiscountCard hides its entry when the order value
     * is zero, and createMainOrder attaches rebates only while the entry is visible.
     */
    private val chooseCouponCardView: ChooseCouponCardView by lazyFind(R.id.choose_coupon_card_view)
    /**
     * Coupon chooser shared by the attached and bracket child orders. It is visible only for the
     * ADDITIONAL and BRACKET main types.
     */
    private val chooseAdditionalCouponCardView: ChooseCouponCardView by lazyFind(R.id.choose_additional_coupon_card_view)
    private val cryptoTipsView: View by lazyFind(R.id.crypto_tips_view)
    private val cryptoTipsMoreTv: TextView by lazyFind(R.id.crypto_tips_more_tv)

    /**
     * Custom quantity keyboard for non-futures, found lazily. The helper hands the keyboard the
     * page scroll view as the container in which the edited field is kept in view.
     */
    private val oddLotKeyboard: OddLotKeyboard by quickLazy { (findViewById<OddLotKeyboard>(R.id.odd_lot_keyboard))
        .also { it.anchorEditorToKeyboardHelper = object : OddLotKeyboard.AnchorEditorToKeyboardHelper {
            override fun getEditorScrollContainer(keyboard: OddLotKeyboard, editText: EditText) = scrollView as? NestedScrollView
        } } }

    /**
     * 普通委托和条件委托数量输入框监听
     */
    private val adjustOddLotTextWatcher: TextWatcher by quickLazy { OddLotAmountTextWatcher({ oddLotKeyboard }, { adjustTradingCount }) }
    /**
     * The keyboard holds one watcher at a time. The main-count path swaps in
     * adjustOddLotTextWatcher and the bracket-count path swaps in this one.
     * onContextInteractCallback compares the current watcher by identity to choose which price the
     * keyboard multiplies by.
     */
    private val bracketOddLotTextWatcher: TextWatcher by quickLazy { OddLotAmountTextWatcher({ oddLotKeyboard }, { bracketTradingCount }) }

    /**
     * 止盈止损委托数量输入框监听
     */
    private val bracketTradingCountWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        // Each edit recomputes the bracket total, re-steps the bracket count from the typed
        // quantity (false means by quantity, not by price) and logs the input event.
        override fun onTextChanged(s: Editable) {
            updateBracketTotalValue()
            updateBracketTradeCountStep(false)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("数量输入"), false)
        }
    }
    /**
     * 限价输入监听
     */
    private val adjustBracketLimitUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        // Each bracket limit edit re-steps the editor for the new price, passing whether the
        // minimum tick was already applied. It then clears error styling, recomputes the bracket
        // total and re-evaluates the limit bubble.
        override fun onTextChanged(s: Editable) {
            updatePriceStep(adjustBracketLimitPrice, bracketLimitPrice, true, isBracketLimitPriceMinTickUpdated)
            ViewUtil.clearErrorStatus(adjustBracketLimitPrice.editText)
            updateBracketTotalValue()
            popupBracketLimitPriceWarning(adjustBracketLimitPrice)
        }
    }
    /**
     * 止损价格输入监听
     */
    private val adjustBracketStopUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        // Also calls popupPriceWarning with a null editor, which simply hides the main price
        // bubble so it doesn't overlap the bracket one.
        override fun onTextChanged(s: Editable) {
            updatePriceStep(adjustBracketStopPrice, bracketStopPrice, true, isBracketStopPriceMinTickUpdated)
            ViewUtil.clearErrorStatus(adjustBracketStopPrice.editText)
            updateBracketTotalValue()
            popupBracketTriggerPriceWarning(adjustBracketStopPrice)
            popupPriceWarning(null, true)
        }
    }

    private val onBracketCancelLongClickListener by lazy {
        // When a long press on the bracket limit price ends, the warning for the final price shows.
        object : AdjustNumEditText.OnLongClickCancelledListener {
            override fun onIncreaseCancelled() = popupBracketLimitPriceWarning(adjustBracketLimitPrice)
            override fun onReduceCancelled() = popupBracketLimitPriceWarning(adjustBracketLimitPrice)
        }
    }
    private val onBracketTotalValueCancelLongClickListener by lazy {
        // The bracket total is recomputed once, when the long press ends.
        object : AdjustNumEditText.OnLongClickCancelledListener {
            /**
             * Recomputing once at release avoids recomputing on every repeat step of the long
             * press.
             */
            override fun onIncreaseCancelled() = updateBracketTotalValue()
            override fun onReduceCancelled() = updateBracketTotalValue()
        }
    }

    /**
     * Trigger-price edits refresh the basic-additional block without resetting its selection
     * (false), so the master-order summary shows the new trigger. The step call passes false as
     * its third argument, unlike the bracket and attached limit watchers.
     */
    private val adjustConditionUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        override fun onTextChanged(s: Editable) {
            updatePriceStep(adjustConditionPrice, conditionPrice, false, isConditionPriceMinTickUpdated)
            ViewUtil.clearErrorStatus(adjustConditionPrice.editText)
            updateBasicOrderAddi(false)
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                AppBehaviorCons.Trade.getPlaceOrderAction("触发价输入"), false)
        }
    }
    /**
     * 附加单限价监听
     */
    private val adjustAdditionalLimitUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        // Changing the attached limit price changes the attached order's value, so the best coupon
        // for the AdditionalOrder slot is requested again.
        override fun onTextChanged(s: Editable) {
            updatePriceStep(adjustAdditionalLimitPrice, addiLimitPrice, true, isAddiLimitPriceMinTickUpdated)
            ViewUtil.clearErrorStatus(adjustAdditionalLimitPrice.editText)
            popupAdditionalPriceWarning(adjustAdditionalLimitPrice)
            sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
        }
    }
    private val adjustAdditionalStopUnitWatcher: TextWatcher = object : NonRecursiveTextWatcher() {
        // In percent trail mode the editor switches to percent options instead of a price tick, so
        // a value such as 5 is not snapped to the contract's price step.
        override fun onTextChanged(s: Editable) {
            if (addiTrailType.isPercent) {
                adjustAdditionalStopPrice.options = AdjustNumEditText.PercentOptions
            } else {
                updatePriceStep(adjustAdditionalStopPrice, addiStopPrice, false, isAddiStopPriceMinTickUpdated)
            }

            ViewUtil.clearErrorStatus(adjustAdditionalStopPrice.editText)
            sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
        }
    }

    /**
     * After a long press on the attached limit price ends, the bubble is recomputed for the final
     * value.
     */
    private val onAdditionalCancelLongClickListener by lazy {
        object : AdjustNumEditText.OnLongClickCancelledListener {
            override fun onIncreaseCancelled() = popupAdditionalPriceWarning(adjustAdditionalLimitPrice)
            override fun onReduceCancelled() = popupAdditionalPriceWarning(adjustAdditionalLimitPrice)
        }
    }

    private val onTriggerPriceStatsListener by lazy {
        object : AdjustNumEditText.OnBtnModifyListener {
            /**
             * Each tap on the trigger price +/- buttons is logged with its direction and the
             * current executing order type.
             */
            override fun onClickIncrease() = track("increase")
            override fun onClickReduce() = track("reduce")

            private fun track(value: String) {
                PlaceOrderProHelper.onActionClick(contract, "触发价调整",
                    mutableMapOf("trigger_type" to value, "order_type" to orderType.name))
            }
        }
    }

    /** True while the quantity field is empty (no fractional input to check yet). */
    private var isFracInputUnchecked = true

    /**
     * Keeps isFracInputUnchecked in step with the text: true while the field is null or
     * empty and false as soon as it holds any character.
     */
    private val checkIsFracInputTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            isFracInputUnchecked = s.isNullOrEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Set to true only while updateRthTips sees a Hong Kong pre-market timestamp. Any other
     * non-zero timestamp resets it to false.
     */
    private var isHKOutsideRthTime = false

    /**
     * Filled only by onLoadOmnibusEstimateQuantity on success. Until then the max-count,
     * short-selling, cash and position helpers that read it fall back to 0 or null.
     */
    private var tradeQuantityData: TradeQuantityData? = null

    /**
     * The coupon views are refreshed before the new value is stored, and only when the value
     * actually changes. Setting the same value twice therefore does nothing.
     */
    private var hasCommissionCard = true
        set(value) {
            if (field != value) {
                updateCouponCardView()
            }
            field = value
        }

    /** The coupon entries are hidden and their cached list dropped until new coupon data arrives. */
    private fun updateCouponCardView() {
        chooseCouponCardView.notifyContractChanged()
        chooseAdditionalCouponCardView.notifyContractChanged()
    }
    override val totalAdjustAmount: Double
        get() = adjustAmount.displayValue
    override val positionsAndOrdersView: POPrimePositionsAndOrdersView
        get() = findViewById(R.id.place_order_holdings_and_orders_view)

    /**
     * Zero when no estimate has arrived yet.
     */
    override fun getMaxShortSellingCount(): Double =
        tradeQuantityData?.scaledFinancingQty() ?: 0.0

    /**
     * Magnitude only: a short position of -200 reads as 200. The sign is checked separately
     * (signPosition) wherever direction matters.
     */
    override val position: Double
        get() = abs(tradeQuantityData?.scaledPositionQty() ?: 0.0)

    /**
     * The quantity source follows the purchase mode: contra buying power first, then financing,
     * then plain trade quantity. The result is divided by times, so times = 3 on a tradable
     * quantity of 300 gives 100 for the one-third quick button. No data gives 0.
     */
    override fun calcMaxTradeNum(price: Double, times: Double): Double {
        val maxQuantity = if (isBp) {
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

    /**
     * Builds the guide highlight around the second action-bar item in screen coordinates. The box
     * is widened by 10dp on each side and is popupHeight plus 15dp tall. For example, an item at x
     * = 900 with width 100 and 10dp = 30px gives a box from 870 to 1030.
     */
    fun showFracShareGuide(popupWidth: Int, popupHeight: Int) {
        val actionView = fakeActionBar.actionTextRight2
        val actionViewLocation = IntArray(2)
        actionView.getLocationOnScreen(actionViewLocation)
        val left = actionViewLocation[0] - DensityUtil.dp2px(this, 10f)
        val right = (actionViewLocation[0] + actionView.width + DensityUtil.dp2px(this, 10f))
        val top = actionViewLocation[1]
        val bottom = (top + popupHeight + DensityUtil.dp2px(this, 15f))
        val rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        // Guide step 3 is passed as-is to the guide fragment.
        val fracShareGuideFragment = FracShareGuideFragment.newInstance(3)
        // Tapping inside the highlight closes the guide and works as a tap on the action it points at.
        val target = GuideTarget(rect, DensityUtil.dp2px(this, 8f), FracShareGuideInnerClickListener(fracShareGuideFragment, this))
        fracShareGuideFragment.guideTarget = target
        fracShareGuideFragment.show(supportFragmentManager, FracShareGuideFragment::class.java.simpleName)
    }

    // Futures use the cash balance of the futures segment, other contracts the buy-on-cash amount.
    override fun getCashByCurrency(): Double? {
        val lotData: TradeQuantityData?
        val contract = this.contract!!
        // contract is force-unwrapped just above, so calling this with no contract throws. Futures
        // read the futures-segment cash balance in the asset currency and ignore tradeQuantityData
        // entirely.
        if (contract.isFuture()) {
            val omnibusAsset = ElmeRioDataModel.getOmnibusAsset(SegType.FUT, TradePrefs.getAssetCurrency())
            return omnibusAsset.cashBalance
        } else {
            lotData = tradeQuantityData
            return lotData?.buyOnCashAmountByCurrency
        }
    }

    /**
     * Cash-amount counterpart of calcMaxTradeNum, used by the quick-fill buttons in amount mode.
     * For example, a tradeCashAmount of 1000 and times = 2 give 500; no data gives 0.
     */
    private fun calcMaxTradeAmount(times: Double): Double {
        var maxTradeAmount: Double?
        if (isBp) {
            maxTradeAmount = tradeQuantityData?.run {
                contraTradingAmount
            }
        } else if (isFinancing) {
            maxTradeAmount = tradeQuantityData?.run {
                financingCashAmount
            }
        } else {
            maxTradeAmount = tradeQuantityData?.run {
                tradeCashAmount
            }
        }
        return (maxTradeAmount?.toDouble() ?: 0.0) / times
    }

    /**
     * Hidden editors count as 0, so an attached limit price typed earlier but no longer on screen
     * is not sent in the order.
     */
    private val addiLimitPrice: Double
        get() {
            return if (adjustAdditionalLimitPrice.editText.isShown) {
                adjustAdditionalLimitPrice.displayValue
            } else 0.0
        }

    private fun setAddiLimitPrice(price: Double) {
        // The step is updated before the null-contract check, so the editor's step still follows
        // the price even when it is cleared and disabled.
        updatePriceStep(adjustAdditionalLimitPrice, price, true, isAddiLimitPriceMinTickUpdated)
        if (contract == null) {
            adjustAdditionalLimitPrice.setText("")
            adjustAdditionalLimitPrice.isEnabled = false
            return
        }
        adjustAdditionalLimitPrice.isEnabled = true
        // Futures need contract-specific text formatting (interest-rate futures use their own
        // format). All other contracts go through setNum, which applies the editor's own decimals.
        val formattedPrice = when {
            contract!!.isInterestFuture() -> FutureUtils.formatInterestFuturePrice(price, false)
            contract!!.isFuture() -> contract!!.formatPrice(price)
            else -> null
        }
        if (formattedPrice != null) {
            adjustAdditionalLimitPrice.setText(formattedPrice)
        } else {
            adjustAdditionalLimitPrice.setNum(price)
        }
    }

    private val addiStopPrice: Double
        get() {
            return if (adjustAdditionalStopPrice.editText.isShown) adjustAdditionalStopPrice.displayValue else 0.0
        }

    private fun setAddiStopPrice(price: Double) {
        // Percent mode swaps in percent options before the value is written, so the number is not
        // rounded to a price tick.
        if (addiTrailType.isPercent()) {
            adjustAdditionalStopPrice.options = AdjustNumEditText.PercentOptions
        } else {
            updatePriceStep(adjustAdditionalStopPrice, price, true, isAddiStopPriceMinTickUpdated)
        }
        if (contract == null) {
            adjustAdditionalStopPrice.setText("")
            adjustAdditionalStopPrice.isEnabled = false
            return
        }
        adjustAdditionalStopPrice.isEnabled = true
        val formattedPrice = when {
            // A percent value is written with two decimals, such as 8.00. The percent check comes
            // before the futures checks, so futures trails also use percent formatting.
            addiTrailType.isPercent() -> NumberUtil.formatNumber(price, 2)
            contract!!.isInterestFuture() -> FutureUtils.formatInterestFuturePrice(price, false)
            contract!!.isFuture() -> contract!!.formatPrice(price)
            else -> null
        }
        if (formattedPrice != null) {
            adjustAdditionalStopPrice.setText(formattedPrice)
        } else {
            // Non-futures prices re-derive the step from the new price while setting it, unlike
            // the other setters, which call setNum.
            adjustAdditionalStopPrice.updateStepAndSetNum(true, price)
        }
    }

    private val additionalValidTime: OrderValidTime
        get() {
            // A hidden time-in-force view means the attached order falls back to DAY.
            return if (additionalTimeInForceView.isVisible()) additionalTimeInForceView.validTime else OrderValidTime.DAY
        }

    private fun isAdditionalTradingHour(): TradingHour {
        // A hidden session switch means regular hours only.
        return if (additionalSwitchOutsideRth.isVisible()) additionalSwitchOutsideRth.tradingHour else TradingHour.RTH
    }

    private val isAdditionalOutsideRth: Boolean
        get() = !isAdditionalTradingHour().onlyRTH

    private val bracketLimitPrice: Double
        get() {
            // Returns 0 when the bracket limit editor is hidden, for example when the bracket type
            // has no limit price.
            return if (adjustBracketLimitPrice.editText.isShown) adjustBracketLimitPrice.displayValue else 0.0
        }

    private fun setBracketLimitPrice(price: Double) {
        // Same order of steps as setAddiLimitPrice, applied to the bracket limit editor.
        updatePriceStep(adjustBracketLimitPrice, price, true, isBracketLimitPriceMinTickUpdated)
        if (contract == null) {
            adjustBracketLimitPrice.setText("")
            adjustBracketLimitPrice.isEnabled = false
            return
        }
        adjustBracketLimitPrice.isEnabled = true
        val formattedPrice = when {
            contract!!.isInterestFuture() -> FutureUtils.formatInterestFuturePrice(price, false)
            contract!!.isFuture() -> contract!!.formatPrice(price)
            else -> null
        }
        if (formattedPrice != null) {
            adjustBracketLimitPrice.setText(formattedPrice)
        } else {
            adjustBracketLimitPrice.setNum(price)
        }
    }

    private val bracketStopPrice: Double
        get() {
            return if (adjustBracketStopPrice.editText.isShown) adjustBracketStopPrice.displayValue else 0.0
        }

    private fun setBracketStopPrice(price: Double) {
        // Same order of steps as setAddiLimitPrice, applied to the bracket stop editor.
        updatePriceStep(adjustBracketStopPrice, price, true, isBracketStopPriceMinTickUpdated)
        if (contract == null) {
            adjustBracketStopPrice.setText("")
            adjustBracketStopPrice.isEnabled = false
            return
        }
        adjustBracketStopPrice.isEnabled = true
        val formattedPrice = when {
            contract!!.isInterestFuture() -> FutureUtils.formatInterestFuturePrice(price, false)
            contract!!.isFuture() -> contract!!.formatPrice(price)
            else -> null
        }
        if (formattedPrice != null) {
            adjustBracketStopPrice.setText(formattedPrice)
        } else {
            adjustBracketStopPrice.setNum(price)
        }
    }

    val totalBracketQuantity: Double
        get() {
            // Read straight from the editor with no visibility check, unlike the bracket prices.
            return bracketTradingCount.displayValue
        }

    private fun isBracketTradingHour(): TradingHour {
        // A hidden switch means regular hours only; isBracketOutsideRth is the negation of
        // onlyRTH.
        return if (bracketSwitchOutsideRth.isVisible()) bracketSwitchOutsideRth.tradingHour else TradingHour.RTH
    }

    private val isBracketOutsideRth: Boolean
        get() = !isBracketTradingHour().onlyRTH

    override fun isOutsideRthShown(): Boolean {
        // Extended hours are never offered for condition orders, for attached orders whose master
        // is a condition order, or for OTC quotes. Otherwise the base page decides.
        return !allOrderType.isCondition()
            && (!allOrderType.isAdditional() || !getMasterOrderType().isCondition())
            && stockMarket?.isOTC() != true && super.isOutsideRthShown()
    }

    override val contentViewRes: Int
        get() = R.layout.activity_place_order_omnibus

    override fun updateTradingModeView() {
        // The action is hidden when the feature flag hides it or while modifying. Otherwise it is
        // shown only if the lite page supports this combination of contract type, grey market,
        // order type and odd-lot sell.
        fakeActionBar.actionTextRight2.visibleOrGone(if (FeaturesConfigModel.isFalse("OrderPagePLSwitchHide") && !isModify) ITradeNavigations.isPlaceOrderLiteSupported(PlaceOrderLiteParam(BasePlaceOrderActivity.forcePro(intent), contract?.secType, isGreyMarketQuote(), isModify, if (isModify) modifyOrder?.getType() else allOrderType, isHkOddLotsSell)) else false)
    }
    /**
     * Re-renders the whole page for a new or null contract. The shared tail (time-in-force,
     * ask/bid style, position, max counts, type list, holdings region, coupons) always runs; the
     * contract-specific setup runs only for a non-null contract.
     */
    override fun updateViewWhenContractSwitched() {
        updateTradingModeView()
        renderSubTitle()
        basePanelView.setIBContract(contract)
        vQuoteViewMleg.setData(contract, null)
        // Combos swap the chart panel for the multi-leg quote view and hide the order-type bar.
        // The profit-and-loss link stays hidden for closing combos.
        if (!contract?.isMLEG.orFalse()) {
            basePanelView.visible()
            vQuoteViewMleg.gone()
            vQuoteViewMleg.vTextProfitAndLossCurve.gone()
            orderTypeLayoutBar.visible()
        } else {
            basePanelView.gone()
            vQuoteViewMleg.visible()
            vQuoteViewMleg.vTextProfitAndLossCurve.visibleOrGone(!ComboPosition.isCloseCombo(contract))
            orderTypeLayoutBar.gone()
        }
        poSecondaryInfoBottomDialog.contract = contract
        ViewUtil.setVisibleOrGone(textOpenAccount, false)
        // Modifying an order or selling Hong Kong odd lots pins the contract, so the search drawer
        // is locked shut and the panel can't be interacted with.
        if (isModify || isHkOddLotsSell) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            basePanelView.enableInteract(false)
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            basePanelView.enableInteract(true)
        }

        updateAccountSwitchItems()
        ViewUtil.setVisibleOrGone(switchOutsideRth, isOutsideRthShown())
        updateOutsideRth()
        updateBasicOrderAddi(true)
        // All seven price editors share the same minimum value.
        adjustLimitPrice.setMin(editableMinNumber)
        adjustConditionPrice.setMin(editableMinNumber)
        adjustStopPrice.setMin(editableMinNumber)
        adjustAdditionalLimitPrice.setMin(editableMinNumber)
        adjustAdditionalStopPrice.setMin(editableMinNumber)
        adjustBracketLimitPrice.setMin(editableMinNumber)
        adjustBracketStopPrice.setMin(editableMinNumber)
        // The trigger price is cleared on every contract switch so a value from the previous
        // contract doesn't carry over.
        adjustConditionPrice.editText.setText("")
        additionalOrderTypeExplain.setOnClickListener {
            Navigations.startInnerBrowser(this, "https://www.broker.example/docs/faq/the-advanced-order-type")
        }
        if (contract != null) {
            marketTradeView.updateContract(contract!!, true)
            marketTradeView.setActivity(getActivity())
            marketTradeView.registerLifeCycle(lifecycle)
            loadFutureDetails(contract)
            poPnlCurveView.setDependentCountEditor(adjustTradingCount)
            adjustLimitPrice.isEnabled = true
            adjustConditionPrice.isEnabled = true
            adjustStopPrice.isEnabled = true
            // When modifying, the quantity editors keep whatever enabled state initView gave them.
            if (!isModify) {
                adjustTradingCount.isEnabled = true
                bracketTradingCount.isEnabled = true
            }
            adjustAdditionalLimitPrice.isEnabled = true
            adjustAdditionalStopPrice.isEnabled = true
            adjustBracketLimitPrice.isEnabled = true
            adjustBracketStopPrice.isEnabled = true
            ViewUtil.setVisibleOrGone(optionCountLayout, contract!!.isOption)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustLimitPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustConditionPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustStopPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustAdditionalLimitPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustAdditionalStopPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustBracketLimitPrice, contract)
            BasePlaceOrderActivity.setInterestAndDecimal(adjustBracketStopPrice, contract)
            // Prices re-step as they move for stocks in these markets and for crypto, options,
            // warrants and combos. Other contracts keep the step set elsewhere.
            val autoAdjustPriceStep = contract!!.isStock && (contract!!.isUs || contract!!.isUk || contract!!.isAu || contract!!.isNz || contract!!.isHk || contract!!.isSi || contract!!.isCn)
                    || contract!!.isDigiccy || contract!!.isOption || contract!!.isWI || contract!!.isMLEG
            adjustLimitPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustConditionPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustStopPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustAdditionalLimitPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustAdditionalStopPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustBracketLimitPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            adjustBracketStopPrice.setAdjustStepWhenPriceUpdate(autoAdjustPriceStep)
            // Modify mode takes scale and step from the order itself and shows its scaled
            // quantity. New orders start at step 1, which updatePriceAndAmountUnit refines once
            // contract info arrives.
            if (isModify) {
                adjustTradingCount.setStep(Contract.Step(modifyOrder!!.totalQuantityScale, modifyOrder!!.tradeCountStep), true)
                bracketTradingCount.setStep(Contract.Step(modifyOrder!!.totalQuantityScale, modifyOrder!!.tradeCountStep), true)
                adjustTradingCount.setNum(modifyOrder!!.scaledTotalQuantity)
                oddLotKeyboard.step = modifyOrder!!.totalQuantityScale
            } else {
                setCountStep(1.0)
                setBracketCountStep(1.0)
            }
            // Switching sides is disabled for modifications, warrants and odd-lot sells, and the
            // struck-through text explains why.
            val enableSwitchOrientation = !isModify && !contract!!.isWI && !isHkOddLotsSell
            ViewUtil.setEnabled(switchOrientation, enableSwitchOrientation)
            switchOrientation.showStrikeThruText(
                false,
                !enableSwitchOrientation,
                ResourceUtil.getString(R.string.common_does_not_support_switching_order)
            )
            // Time-in-force: always editable when modifying, never for options and warrants,
            // editable for non-HK contracts, and editable for HK contracts only when grey-market
            // trading is not supported.
            val enableTimeInForceView = if (isModify) {
                true
            } else if (contract!!.isOption || contract!!.isWI) {
                false
            } else if (!contract!!.isHk) {
                true
            } else {
                // 港股支持灰盘时不可选
                !contractInfo?.greyMarketSupported.orFalse()
            }
            ViewUtil.setEnabled(timeInForceView, enableTimeInForceView)
            val shouldShowGreyLimitTimeTips = contract!!.isHk && contractInfo?.greyMarketSupported.orFalse()
            textGreyLimitTime.visibleOrGone(shouldShowGreyLimitTimeTips)
            // Futures: each editor's touch records it as activePriceCount. Price steps come from
            // the quote at its latest price, and quantities use whole units (scale 0, step 1).
            if (contract!!.isFuture) {
                adjustLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustLimitPrice)
                    false
                }
                adjustConditionPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustConditionPrice)
                    false
                }
                adjustStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustStopPrice)
                    false
                }
                adjustTradingCount.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustTradingCount)
                    false
                }
                bracketTradingCount.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(bracketTradingCount)
                    false
                }
                if (stockMarket != null) {
                    adjustLimitPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustConditionPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustStopPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustAdditionalLimitPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustAdditionalStopPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustBracketLimitPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                    adjustBracketStopPrice.setStep(stockMarket!!.getPriceStep(stockMarket!!.latestPrice), true)
                }

                adjustTradingCount.setStep(Contract.Step(0, 1.0), true)
                bracketTradingCount.setStep(Contract.Step(0, 1.0), true)

                adjustAdditionalLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustAdditionalLimitPrice)
                    false
                }
                adjustAdditionalStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustAdditionalStopPrice)
                    false
                }
                adjustBracketLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustBracketLimitPrice)
                    false
                }
                adjustBracketStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustBracketStopPrice)
                    false
                }
            } else {
                adjustStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustStopPrice)
                    false
                }
                adjustLimitPrice.editText.setOnTouchListener { _, _ ->
                    setActivePriceCount(adjustLimitPrice)
                    false
                }

                // On leaving a combo limit price, a zero value is rewritten as plain 0.0 (0.0 and
                // -0.0 compare equal here). A negative zero therefore never stays in the field.
                OnFocusChangeListenerNode.addOnFocusChangeListenerNode(adjustLimitPrice.editText, object : OnFocusChangeListenerNode() {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        if (contract?.isMLEG.orFalse()
                            && !hasFocus
                            && adjustLimitPrice.displayValue == -0.0
                        ) {
                            adjustLimitPrice.setNum(0.0)
                        }
                    }
                }, "place-order")
                adjustConditionPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustConditionPrice)
                    false
                }
                // Quantity touch handlers are installed unless the order being modified is an
                // attached order or partially settled, since those quantities are locked.
                if (!isModify || !modifyOrder!!.isAdditional && !modifyOrder!!.isPartiallySettled) {
                    adjustTradingCount.editText.setOnTouchListener { _, _ ->
                        setActivePriceCount(adjustTradingCount)
                        false
                    }
                    bracketTradingCount.editText.setOnTouchListener { _, _ ->
                        setActivePriceCount(bracketTradingCount)
                        false
                    }
                }

                adjustAdditionalLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustAdditionalLimitPrice)
                    false
                }
                adjustAdditionalStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustAdditionalStopPrice)
                    false
                }
                adjustBracketLimitPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustBracketLimitPrice)
                    false
                }
                adjustBracketStopPrice.editText.setOnTouchListener { _: View, _: MotionEvent ->
                    setActivePriceCount(adjustBracketStopPrice)
                    false
                }
            }

            // Options, warrants and combos on non-cash accounts get only the preview section of
            // the secondary info sheet. Everything else gets both parts.
            if (contract!!.isOption || contract!!.isWI || contract!!.isMLEG) {
                // 非现金账户只显示预览
                if (!ElmeRioDataModel.getAssets(contract).isCashAccount) {
                    poSecondaryInfoBottomDialog.showOnlyPreview()
                } else {
                    poSecondaryInfoBottomDialog.showOtherInfoAndPreview()
                }
            } else {
                poSecondaryInfoBottomDialog.showOtherInfoAndPreview()
            }

            // Odd-lot sell: the price is fixed to today's close and the quantity to the held odd
            // lot, so the type selector, price and quantity inputs and shortcuts are disabled.
            // Explanatory labels and tips are shown instead.
            if (isHkOddLotsSell) {
                tvOrderTypeLayout.isEnabled = false
                adjustLimitPrice.setInputEnabled(false)
                adjustTradingCount.setInputEnabled(false)
                bracketTradingCount.setInputEnabled(false)
                prefPrices.gone()
                prefQuantities.gone()
                adjustLimitPrice.textLabel.visible()
                adjustLimitPrice.textLabel.setOnClickListener {
                    MessageDialogs.showMessage(this, ResourceUtil.getString(R.string.common_todays_closing_price))
                }
                adjustLimitPrice.setLabel(ResourceUtil.getString(R.string.common_todays_closing_price),
                    ResourceUtil.getDrawableFromTheme(this, R.attr.explanationIcon))
                tipsOfTradingHkOddLots.visible()
                tipsOfTradingHkOddLots.setOnClickListener {
                    MessageDialogs.showMessage(this, ResourceUtil.getString(R.string.orders_odd_lot_trading_description_2,
                        contractInfo?.oddLotSellFee.toString()))
                }
                ivPopupOtherInfo.gone()
            } else {
                // The type selector can be changed only for new orders.
                tvOrderTypeLayout.isEnabled = !isModify
                adjustLimitPrice.setInputEnabled(true)
                adjustLimitPrice.textLabel.gone()
                adjustLimitPrice.textLabel.setOnClickListener(null)
                adjustLimitPrice.setLabel("", null)
                tipsOfTradingHkOddLots.gone()
                ivPopupOtherInfo.visible()
            }
            ivPopupOtherInfo.isEnabled = true
            adjustLimitPrice.setHint(R.string.common_enter_the_price)
            adjustConditionPrice.setHint(null)
            adjustStopPrice.setHint(R.string.common_enter_the_price)
            adjustTradingCount.setHint(R.string.common_quantity)
            bracketTradingCount.setHint(R.string.common_quantity)
        } else {
            adjustLimitPrice.setHint(null)
            adjustConditionPrice.setHint(null)
            adjustStopPrice.setHint(null)
            adjustTradingCount.setHint(null)
            bracketTradingCount.setHint(null)
            ivPopupOtherInfo.isEnabled = false
            clearAdjustNumEditText(adjustLimitPrice)
            clearAdjustNumEditText(adjustConditionPrice)
            clearAdjustNumEditText(adjustStopPrice)
            clearAdjustNumEditText(adjustTradingCount)
            clearAdjustNumEditText(bracketTradingCount)
            clearAdjustNumEditText(adjustAdditionalLimitPrice)
            clearAdjustNumEditText(adjustAdditionalStopPrice)
            clearAdjustNumEditText(adjustBracketLimitPrice)
            clearAdjustNumEditText(adjustBracketStopPrice)
            oddLotKeyboard.clear()
            ViewUtil.setVisibleOrGone(optionCountLayout, false)
            ViewUtil.setVisibleOrGone(holdingInfoLayout, false)
            timeInForceView.setTimeInForce(TradePrefs.isValidTimeGTC())
            timeInForceView.isEnabled = true
            basePanelView.clear()
            poPnlCurveView.setDependentPriceEditor(adjustLimitPrice)
            poPnlCurveView.setDependentCountEditor(adjustTradingCount)
            poPnlCurveView.setTitleVisible(false)
            poPnlCurveView.setContentVisible(false)
            ViewUtil.setEnabled(switchOrientation, true)
            switchOrientation.showStrikeThruText(false)
            switchOrientation.reset()
        }
        // Shared tail that runs for both branches.
        updateTIFVisibility()
        poAskBidView.updateStyle(contract)
        updatePositionInfo()
        updateMaxBuyAndShortSellingCounts()
        updateSpinnerOrderType()
        if (shouldHoldingsAndOrdersFollowContractRegion) {
            positionsAndOrdersView.selectRegion(contract)
        }
        updatePositionChooser()
        updateActionBarRiskIcon()
        chooseCouponCardView.notifyContractChanged()
        chooseAdditionalCouponCardView.notifyContractChanged()
    }

    private fun onTradeExplainClick(view: View) {
        ITradeNavigations.startTradeExplainPage(context)
    }

    /**
     * The edit is logged on finger-up. Ask/bid auto-refresh stops before the fast-click check, so
     * even a rapid second tap stops it. Returning false lets the touch reach the EditText.
     */
    private fun onFutureLimitPriceTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            PlaceOrderProHelper.onActionContentEdit(contract, "\u4fee\u6539\u4ef7\u683c")
        }
        stopRefreshAskBidInput()
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        futureKeyboard.updatePriceShortcut(latestPrice, adjustLimitPrice)
        // Interest-rate futures get their own keyboard layout. The flag passed is the negation of
        // isOmnibusSupportMkt for this contract.
        val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
        futureKeyboard.setAttachText(
            adjustLimitPrice.editText, type,
            !OrderType.isOmnibusSupportMkt(contract!!, contractInfo),
            enablePriceShortcut = true
        )
        futureKeyboard.showPriceType(false)
        // Passing null hides the bracket trigger bubble while the main limit price is edited.
        popupBracketTriggerPriceWarning(null)
        popupPriceWarning(adjustLimitPrice, true)
        return false
    }

    /**
     * The futures keyboard opens only when the trigger editor is enabled and focusable.
     */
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
            futureKeyboard.updatePriceShortcut(latestPrice, adjustConditionPrice)
            val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
            // The percent shortcut computes up from the latest price when the trend is rise-up
            // (GE) and down otherwise.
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

    /**
     * The stop editor's suffix is refreshed for the focused state before the fast-click check, and
     * the attached stop's suffix for the unfocused state.
     */
    private fun onStopPriceTouch(view: View, event: MotionEvent): Boolean {
        adjustStopPrice.updateSuffixState(true, false)
        adjustAdditionalStopPrice.updateSuffixState()
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        // Percent trails use the stock keyboard, because percentages don't follow futures tick
        // formatting. Price stops use the futures keyboard.
        if (trailType.isPercent) {
            stockKeyboard.setType(StockKeyboard.Type.PRICE)
            // The percent shortcut is offered only for STP and STP_LMT, and points in the order's
            // own buy or sell direction.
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

    /**
     * Logs on finger-up, schedules the stop-suffix refresh 300ms later, then opens the quantity
     * keyboard and evaluates the quantity bubble (false means quantity mode).
     */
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

    /**
     * Resets both stop editors' suffix display to the unfocused state.
     */
    private fun refreshStopPriceSuffixes() {
        adjustStopPrice.updateSuffixState()
        adjustAdditionalStopPrice.updateSuffixState()
    }

    /**
     * The bracket quantity on futures uses the futures quantity keyboard with its third flag off.
     */
    private fun onBracketTradingCountTouch(view: View, event: MotionEvent): Boolean {
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        futureKeyboard.setAttachText(bracketTradingCount.editText, FutureKeyboard.Type.QUANTITY, false)
        return false
    }

    private fun onAdditionalLimitPriceTouch(view: View, event: MotionEvent): Boolean {
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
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

    /**
     * The attached stop's suffix goes to the focused state and the main stop's suffix to the
     * unfocused state.
     */
    private fun onAdditionalStopPriceTouch(view: View, event: MotionEvent): Boolean {
        adjustStopPrice.updateSuffixState()
        adjustAdditionalStopPrice.updateSuffixState(true, false)
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
        futureKeyboard.updatePriceShortcut(latestPrice, adjustAdditionalStopPrice)
        val enablePercentModShortcut =
            additionalOrderType == OrderType.STP || additionalOrderType == OrderType.STP_LMT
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
        // Bracket stops point in the main order's direction (isBuy), while attached stops use
        // !isBuy.
        val enablePercentModShortcut =
            bracketOrderType == OrderType.STP || bracketOrderType == OrderType.STP_LMT
        val percentModShortcutConfig = if (enablePercentModShortcut)
            StockKeyboard.PercentModShortcutConfig(adjustBracketStopPrice, isBuy, latestPrice) else null
        val type = if (contract!!.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
        futureKeyboard.setAttachText(
            adjustBracketStopPrice.editText, type,
            !OrderType.isOmnibusSupportMkt(contract!!, contractInfo),
            percentModShortcutConfig = percentModShortcutConfig
        )
        futureKeyboard.showPriceType(false)
        // The bracket trigger bubble is evaluated, and the main bubble is hidden by passing null.
        popupBracketTriggerPriceWarning(adjustBracketStopPrice)
        popupPriceWarning(null, true)
        return false
    }

    private fun onStockStopPriceTouch(view: View, event: MotionEvent): Boolean {
        // Stock version of the stop touch: it always uses the stock keyboard, with the percent
        // shortcut for STP and STP_LMT.
        adjustStopPrice.updateSuffixState(true, false)
        if (ViewUtil.isFastClick()) {
            return false
        }
        hideAllKeyboards()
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
        // Price shortcuts are disabled for unit-share quotes. The combo flag and the latest-price
        // label are passed for multi-leg contracts.
        stockKeyboard.updatePrices(
            latestPrice, adjustLimitPrice,
            !getQuoteMarket().isUnitShare,
            contract?.isMLEG.orFalse(),
            latestPriceActionText = AskBidPriceViewModel.latestPriceActionText(contract)
        )
        popupPriceWarning(adjustLimitPrice, true)
        popupBracketTriggerPriceWarning(null)
        return false
    }

    /**
     * Decides which funds the odd-lot keyboard shows. Contra buying power comes first when it is a
     * real number; cash accounts use cash in the order currency; otherwise margin buying power is
     * converted. For example, 10,000 USD of buying power at a rate of 7.8 shows 78,000 HKD.
     */
    private fun availableFundsForKeyboard(asset: OmnibusAsset, currency: Currency): Double {
        return when {
            TigerAccountModel.isUsingContra() &&
                    !(tradeQuantityData?.availableBuyingPower ?: Double.NaN).isNaN() -> {
                tradeQuantityData!!.availableBuyingPower
            }
            asset.isCashAccount -> {
                asset.getCashBalanceByCurrency(currency, true)
            }
            else -> {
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
        // The amount keyboard gets 0.0 as its reference price.
        hideAllKeyboards()
        adjustAmount.editText.requestFocus()
        stockKeyboard.setType(StockKeyboard.Type.PRICE)
        stockKeyboard.updatePrices(0.0, adjustAmount)
    }

    /**
     * 显示 -- 数量交易类型键盘
     */
    private fun showKeyboardForAdjustTradingCount() {
        // Futures use the futures quantity keyboard. Other contracts use the odd-lot keyboard,
        // after swapping its watcher to the main count.
        hideAllKeyboards()
        adjustTradingCount.editText.requestFocus()
        if (contract?.isFuture.orFalse()) {
            futureKeyboard.setAttachText(adjustTradingCount.editText, FutureKeyboard.Type.QUANTITY,
                false)
        } else {
            oddLotKeyboard.removeTextWatcher(bracketOddLotTextWatcher)
            oddLotKeyboard.addTextWatcher(adjustOddLotTextWatcher)
            val asset = ElmeRioDataModel.getOmnibusAsset(SegType.fromContract(contract), null)
            val curCurrency = Currency.getCurrencyByName(currency)
            // The keyboard gets the order currency, the funds from availableFundsForKeyboard, and
            // whether a decimal point is allowed. The switch key folds when amount entry is
            // supported and switches otherwise.
            oddLotKeyboard.attachTo(adjustTradingCount.editText, curCurrency,
                availableFundsForKeyboard(asset, curCurrency),
                showDotWhenEnteringCount(),
                if (isAmountOrderSupported()) OddLotKeyboard.SwitchKeyMode.FOLD else OddLotKeyboard.SwitchKeyMode.SWITCH)
        }
    }

    override fun updateTIFVisibility() {
        // Time-in-force is hidden for auction orders, TWAP/VWAP, odd-lot sells and US option
        // market orders, since none of these takes a choice here.
        timeInForceView.visibleOrGone(!orderType.isAtAuction &&
                !allOrderType.isTWAP && !allOrderType.isVWAP &&
                !isHkOddLotsSell() &&
                !(contract?.isUsOption == true && allOrderType.isMarket))
    }

    /**
     * Static helpers that take the activity as an explicit parameter and follow the stock-keyboard
     * paths of the instance touch handlers.
     */
    companion object {

        /**
         * Differs from the instance version in that it calls popupTotalCostWarning with 0.0, which
         * hides the total-cost bubble before the quantity keyboard opens.
         */
        private fun onTradingCountTouch(act: OmnibusPlaceOrderActivity, v: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                PlaceOrderProHelper.onActionContentEdit(act.contract, "修改数量")
            }
            act.adjustTradingCount.postDelayed({
                act.adjustStopPrice.updateSuffixState()
                act.adjustAdditionalStopPrice.updateSuffixState()
            }, 300)
            if (ViewUtil.isFastClick())
                return false
            act.showKeyboardForAdjustTradingCount()
            act.popupTotalCostWarning(0.0)
            act.popupPriceWarning(act.adjustTradingCount, false)
            return false
        }

        /**
         * Logs the tap before checking whether the trigger editor is editable; the instance
         * version logs only when it is editable.
         */
        private fun onConditionPriceTouch(act: OmnibusPlaceOrderActivity, view: View, event: MotionEvent): Boolean {
            if (ViewUtil.isFastClick()) return false
            TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(), AppBehaviorCons.Trade.getPlaceOrderAction("触发价输入框"), false)
            if (act.adjustConditionPrice.editText.isEnabled && act.adjustConditionPrice.editText.isFocusable) {
                act.hideAllKeyboards()
                act.stockKeyboard.setType(StockKeyboard.Type.PRICE)
                act.stockKeyboard.updatePrices(act.latestPrice, act.adjustConditionPrice,
                    percentModShortcutConfig = StockKeyboard.PercentModShortcutConfig(act.adjustConditionPrice, act.conditionOperator() == Operator.GE, act.latestPrice))
            } else {
                act.hideAllKeyboards()
                KeyboardUtil.setNotAutoShowSoftInput(act.adjustConditionPrice.editText)
            }
            return false
        }

        /**
         * Funds come from the omnibus securities asset regardless of segment, and no switch-key
         * mode is passed. Calling popupBracketTotalCostWarning with 0.0 hides the bracket bubble.
         */
        private fun onBracketCountTouch(act: OmnibusPlaceOrderActivity, view: View, event: MotionEvent): Boolean {
            if (ViewUtil.isFastClick()) return false
            act.hideAllKeyboards()
            KeyboardUtil.setNotAutoShowSoftInput(act.bracketTradingCount.editText)
            val af = ElmeRioDataModel.getOmnibusSecAsset()
            val currency = Currency.getCurrencyByName(act.currency)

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

        /**
         * Attached stops use !isBuy for the percent shortcut because the attached order goes
         * against the main one.
         */
        private fun onAdditionalStopTouch(act: OmnibusPlaceOrderActivity, view: View, event: MotionEvent): Boolean {
            act.adjustStopPrice.updateSuffixState()
            act.adjustAdditionalStopPrice.updateSuffixState(true, false)
            if (ViewUtil.isFastClick()) return false
            act.hideAllKeyboards()
            act.stockKeyboard.setType(StockKeyboard.Type.PRICE)
            val enablePercentModShortcut = (act.additionalOrderType == OrderType.STP ||
                    act.additionalOrderType == OrderType.STP_LMT)
            val percentModShortcutConfig = if (enablePercentModShortcut)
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

        /**
         * Shows the "switched to" bottom sheet built by contractSwitchedBottomSheetAction.
         */
        private fun onCommonBottomSheetClick(act: OmnibusPlaceOrderActivity, view: View) {
            commonBottomSheet(act.contractSwitchedBottomSheetAction()).show(act)
        }

    }

    /**
     * Wires every listener and dialog, applies initial and modify-mode values, and finally calls
     * updateViewWhenContractSwitched and the per-type view refreshes. The listeners must be in
     * place before those refreshes fire selections.
     */
    override fun initView() {

        vQuoteViewMleg.vTextProfitAndLossCurve.setOnClickListener {
            PlaceOrderProHelper.onActionClick(contract, "盈亏曲线")
            poPnlCurveView.togglePnlCurve(true)
        }
        searchDrawerView.registerLifeCycle(lifecycle)
        hkPreOrderTips.setOnClickListener(this)
        prefQuantities.setOnClickListener(this)
        prefPrices.setOnClickListener(this)
        bracketOrderTypeLayout.setOnClickListener(this)
        bracketPrefPrices.setOnClickListener(this)
        bracketPrefQuantities.setOnClickListener(this)
        initFakeActionBar()
        initBasicOrderAddi()
        orderTypeExplainTV.setOnClickListener(this)
        // The keyboard multiplies by the main limit price when editing the main count and by the
        // bracket limit when editing the bracket count. With no watcher matched it uses the latest
        // price.
        oddLotKeyboard.onContextInteractCallback = (object : OddLotKeyboard.OnContextInteractCallback {
            override val displayValue: Double get() {
                return when (oddLotKeyboard.textWatcher) {
                    adjustOddLotTextWatcher -> getLimitPrice()
                    bracketOddLotTextWatcher -> bracketLimitPrice
                    else -> latestPrice
                }
            }
        })
        // A decimal point is allowed only for fractional shares or crypto.
        oddLotKeyboard.onDotClickListener = (object : OddLotKeyboard.OnDotClickListener {
            override fun isDotClickable(): Boolean {
                return isTradingCountSupportingDecimal()
            }

        })
        quarterBuy.setOnClickListener(this)
        aThirdBuy.setOnClickListener(this)
        halfBuy.setOnClickListener(this)
        allInBuy.setOnClickListener(this)
        // The chosen trend label turns bold, the submit button is refreshed and focus moves to the
        // trigger price. When modifying, the total is also recomputed.
        conditionPriceTrendGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.condition_order_price_rise_up_to -> ViewUtil.setTypeface(conditionPriceRiseUp, true)
                R.id.condition_order_price_fall_down_to -> ViewUtil.setTypeface(conditionPriceFallDown, true)
            }
            updateSubmitButton()
            adjustConditionPrice.requestFocus()
            if (isModify()) {
                updateTotalValue()
            }
        }
        // Tab 0 is holdings; any other tab is today's orders.
        positionsAndOrdersView.setTabSelectedListener {
            if (it == 0) {
                PlaceOrderProHelper.onActionClick(contract, "持仓")
            } else {
                PlaceOrderProHelper.onActionClick(contract, "今日订单")
            }
        }
        positionsAndOrdersView.setMarketTriggerClickListener {
            PlaceOrderProHelper.onActionClick(contract, "持仓今日订单模块-切换证券类型")
        }
        positionsAndOrdersView.setOnContractItemClickListener(object : OnContractItemClickListener {
            override fun onContractItemClick(contract: IBContract) {
                if (!isModify() && !isHkOddLotsSell()) { // 改单、港股碎股卖出，禁止切换交易品种

                    // Holdings switch the page only when they are a different contract. The
                    // follow-region flag is cleared first so the holdings list doesn't jump to the
                    // new contract's region.
                    if (contract is Holding) {
                        if (!contractMatch(contract)) {
                            // 切换标的时，不要再次更新证券区域和持仓订单
                            shouldHoldingsAndOrdersFollowContractRegion = false
                            startCheckContract(contract)
                        }
                    } else if (contract is Order && !contract.isCashExchange) {
                        // 切换标的时，不要再次更新证券区域和持仓订单
                        shouldHoldingsAndOrdersFollowContractRegion = false
                        TradeDialogs.showOrderAction(this@OmnibusPlaceOrderActivity, contract, true, false, null, null).show()
                    }
                }
            }
        })
        searchDrawerView.setOnItemClickListener {
            startCheckContract(it)
            drawerLayout.closeDrawer(GravityCompat.START)
            PlaceOrderProHelper.onActionClick(it, "搜索结果下单")
        }
        // The same filter as the other order pages: no warrant chains, sectors or indexes.
        searchDrawerView.setFilterStockListener {
            !it.isWIChain && !it.isBK && !it.isIndex
        }
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            // Opening the drawer tells the search view which contract is current.
            override fun onDrawerOpened(drawerView: View) {
                searchDrawerView.onDrawerOpened()
                searchDrawerView.setCurrentContract(contract)
            }

            override fun onDrawerClosed(drawerView: View) {
                searchDrawerView.onDrawerClose()
            }
        })
        searchDrawerView.setOnEditListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Every keystroke runs the search with the view's current keyword.
                searchStockProvider.onQueryTextChange(searchDrawerView.getKeyWord())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchDrawerView.handleFocusAndKeyword()
            }

        })
        tvOrderTypeLayout.setOnClickListener(this)
        masterOrderTypeLayout.setOnClickListener {
            masterDialogOrderType.show()
        }
        commissionOrderTypeLayout.setOnClickListener {
            commissionDialogOrderType.show()
        }
        additionalOrderTypeLayout.setOnClickListener {
            additionalDialogOrderType.show()
        }
        btnSubmit.setOnClickListener(this)
        ivPopupOtherInfo.setOnClickListener(this)
        textOpenAccount.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        textOpenAccount.setOnClickListener(this)
        initCustomSwitch(trailOrderSwitch)
        initCustomSwitch(addiTrailOrderSwitch)
        // The time-in-force view reads the current contractInfo, or an empty ContractInfo when
        // none is loaded. A hand-made choice is remembered as the GTC preference.
        timeInForceView.run {
            background = PaddingLineDrawable(this@OmnibusPlaceOrderActivity, 8).apply { setPadding(0) }
            setTimeInForce(TradePrefs.isValidTimeGTC())
            initView({ contractInfo ?: ContractInfo() }, object : TimeInForceView.OnTimeInForceSelectedListener {
                override fun onTimeInForceSelected(view: TimeInForceView, validTime: OrderValidTime, byHand: Boolean) {
                    if (byHand) {
                        PlaceOrderProHelper.onActionClick(contract, "选择有效期")
                    }
                    val userService = KernelService.getAndroidService()
                    // Under one specific account service and status combination, changing
                    // time-in-force also refreshes the extended-hours setting.
                    if (userService.isTradeUp && TigerAccountModel.getActualCurrentStatus().isMarsco) {
                        updateOutsideRth()
                    }
                    if (byHand) {
                        TradePrefs.setValidTimeGTC(validTime == OrderValidTime.GTC)
                    }
                }

            })
        }

        switchOutsideRth.run {
            background = PaddingLineDrawable(this@OmnibusPlaceOrderActivity, 8).apply { setPadding(0) }
            // Starts from the saved extended-hours preference, or on for Hong Kong contracts.
            outsideRth = TradePrefs.isOutsideRthEnable() || contract?.isHk.orFalse()
            initView({ canOvernightTrading }, object : TradingHourView.OnTradingHourSelectedListener {
                override fun onTradingHourSelected(view: TradingHourView, tradingHour: TradingHour, byHand: Boolean) {
                    if (byHand) {
                        // For Hong Kong, the hand toggle only shows or hides the pre-market tips.
                        // Elsewhere, a cacheable session choice is saved as the preference.
                        if (contract?.isHk.orFalse()) {
                            if (tradingHour.onlyRTH) {
                                ViewUtil.setVisibleOrGone(hkPreOrderTips, false)
                            } else {
                                ViewUtil.setVisibleOrGone(hkPreOrderTips, true)
                            }
                        } else {
                            if (tradingHour.isCacheable()) {
                                TradePrefs.setOutsideRthEnable(!tradingHour.onlyRTH)
                            }
                        }

                        if (tradingHour.tradingSessionType == "OVERNIGHT") {
                            // 当前有效期不是DAY时，重置为非GTC
                            if (validTime != OrderValidTime.DAY) {
                                timeInForceView.setTimeInForce(false)
                            }
                        }
                        PlaceOrderProHelper.onActionClick(contract, "选择盘前盘后")
                    }
                    updateBasicOrderAddi(false)
                }

            })
        }
        // Modifying a trail order restores its mode: position 1 for percent and 0 otherwise.
        if (isModify() && modifyOrder?.isTrail().orFalse()) {
            trailOrderSwitch.setSelected(if (modifyOrder?.run { trailType?.isPercent }.orFalse()) 1 else 0)
        }
        // Switching trail mode marks the trail value as touched, re-labels the stop editor,
        // refreshes the trail display and recomputes the total.
        trailOrderSwitch.setOnItemCheckedListener(object : CustomSwitch.OnItemCheckedListener {
            override fun onItemChecked(position: Int, value: CharSequence?) {
                isModifyTrailValueInflated = true
                hideAllKeyboards()
                updateTrailViews()
                updateTrailDisplay()
                updateTotalValue()
                PlaceOrderProHelper.onActionClick(contract, "跟踪止损单-跟踪类型")
            }
        })
        // 跟踪止损止盈单选择模式
        addiTrailOrderSwitch.setOnItemCheckedListener(object : CustomSwitch.OnItemCheckedListener {
            override fun onItemChecked(position: Int, value: CharSequence?) {
                hideAllKeyboards()
                updateAdditionalTrailViews()
                updateAdditionalTrailDisplay()
                sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
            }
        })
        initQuickPurchase()
        initAddiViews()
        initBracketViews()
        // One click handler is shared by the quantity label and the toggle arrow. updateAmountMode
        // flips the toggle, so each tap swaps between quantity and amount entry.
        View.OnClickListener { v ->
            if (!isMonetaryOrder()) {
                adjustAmount.visible()
            }
            PlaceOrderProHelper.onActionClick(contract, "切换按金额下单")
            updateAmountMode()
            updateTIFWhenOmnibus()
        }.run {
            labelTradingCount.setOnClickListener(this)
            vToggleQuantityAmount.setOnClickListener(this)
        }

        // The amount editor allows up to Int.MAX_VALUE with the default step. It starts at the
        // minimum monetary amount, and its hint shows 0.01 as the minimum unit.
        adjustAmount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "0.01")
        adjustAmount.max = Int.MAX_VALUE.toDouble()
        adjustAmount.setStep(Contract.Step.DEFAULT)
        adjustAmount.setNum(TradeCons.getMonetaryOrderInitAmount())
        adjustAmount.addTextChangedListener(object : NonRecursiveTextWatcher() {
            override fun onTextChanged(s: Editable) {
                updateTotalValue()
            }
        })
        adjustAmount.editText.setOnTouchListener { v, event ->
            PlaceOrderProHelper.onActionClick(contract, "输入金额")
            false
        }
        // The system soft keyboard must not open on the amount field; the custom keyboard is used
        // instead.
        KeyboardUtil.setNotAutoShowSoftInput(adjustAmount.editText)


        adjustLimitPrice.setAutoShrinkSizeWhenHintTooLong(true)
        adjustConditionPrice.setAutoShrinkSizeWhenHintTooLong(true)
        adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        adjustStopPrice.setAutoShrinkSizeWhenHintTooLong(true)
        adjustTradingCount.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        bracketTradingCount.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        adjustLimitPrice.setHint(R.string.common_enter_the_price)
        adjustConditionPrice.setHint(null)
        adjustStopPrice.setHint(R.string.common_enter_the_price)
        adjustTradingCount.setHint(R.string.common_quantity)
        bracketTradingCount.setHint(R.string.common_quantity)

        // Caps: 1e9 for quantities and 1e7 for the main prices. The attached and bracket price
        // caps are set in updateAddiViews and updateBracketViews.
        adjustTradingCount.max = 1e9
        bracketTradingCount.max = 1e9
        adjustLimitPrice.max = 1e7
        adjustConditionPrice.max = 1e7
        adjustStopPrice.max = 1e7
        // The fractional check watcher is added before the count watcher, so it runs first on each
        // change.
        adjustTradingCount.addTextChangedListener(checkIsFracInputTextWatcher)
        adjustTradingCount.addTextChangedListener(adjustTradeCountWatcher)
        bracketTradingCount.addTextChangedListener(bracketTradingCountWatcher)
        adjustLimitPrice.addTextChangedListener(adjustLimitUnitWatcher)
        adjustConditionPrice.addTextChangedListener(adjustConditionUnitWatcher)
        adjustStopPrice.addTextChangedListener(adjustStopValueWatcher)
        // The trigger price's +/- buttons start from the latest price when a quote exists, and
        // from 0 otherwise.
        adjustConditionPrice.setIncreaseOrReduceInitPriceFetcher{
            if (isConditionLatestSupported()) latestPrice else 0.0
        }
        // The stop editor has three button listeners: the shared price handler, a tracker and the
        // trail handler.
        adjustStopPrice.addOnBtnModifyListener(btnModifyListener)
        adjustStopPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                PlaceOrderProHelper.onActionClick(contract, "跟踪止损单-调整价差加减符号")
            }

            override fun onClickIncrease() {
                PlaceOrderProHelper.onActionClick(contract, "跟踪止损单-调整价差加减符号")
            }
        })
        adjustStopPrice.addOnBtnModifyListener(btnTrailModifyListener)
        // Stepping the limit price stops ask/bid auto-refresh, so the manual price isn't
        // overwritten, and requests the max counts for the new price.
        adjustLimitPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickIncrease() {
                stopRefreshAskBidInput()
                updateMaxBuyAndShortSellingCounts()
                btnModifyListener.onClickIncrease()
                PlaceOrderProHelper.onActionClick(contract, "调整价格加减符号")
            }

            override fun onClickReduce() {
                stopRefreshAskBidInput()
                updateMaxBuyAndShortSellingCounts()
                btnModifyListener.onClickReduce()
                PlaceOrderProHelper.onActionClick(contract, "调整价格加减符号")
            }
        })
        // Long-press release listeners recompute warnings and totals once at the end of the press.
        adjustStopPrice.addOnCancelLongClickListener(onStopCancelLongClickListener)
        adjustLimitPrice.addOnCancelLongClickListener(onLimitCancelLongClickListener)
        adjustLimitPrice.addOnStartLongClickListener(onStartLongClickListener)
        adjustLimitPrice.addOnCancelLongClickListener(onTotalValueCancelLongClickListener)
        adjustTradingCount.addOnCancelLongClickListener(onTotalValueCancelLongClickListener)
        adjustAdditionalLimitPrice.addOnCancelLongClickListener(onAdditionalCancelLongClickListener)
        adjustBracketLimitPrice.addOnCancelLongClickListener(onBracketCancelLongClickListener)
        adjustBracketLimitPrice.addOnCancelLongClickListener(onBracketTotalValueCancelLongClickListener)
        adjustBracketStopPrice.addOnCancelLongClickListener(onBracketTotalValueCancelLongClickListener)
        bracketTradingCount.addOnCancelLongClickListener(onBracketTotalValueCancelLongClickListener)
        // Stepping the main or bracket quantity with the buttons dismisses an open odd-lot
        // keyboard.
        adjustTradingCount.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                onTradeCountStatsListener.onClickReduce()
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }

            override fun onClickIncrease() {
                onTradeCountStatsListener.onClickIncrease()
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }
        })

        bracketTradingCount.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickReduce() {
                onTradeCountStatsListener.onClickReduce()
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }

            override fun onClickIncrease() {
                onTradeCountStatsListener.onClickIncrease()
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.hideKeyboardWithAnimation()
                }
            }
        })

        adjustConditionPrice.addOnBtnModifyListener(onTriggerPriceStatsListener)
        // Fix TextView text-color.
        ViewUtil.validAttrOnTextChange(adjustTradingCount.editText, R.attr.textColorPrimaryNormal)
        ViewUtil.validAttrOnTextChange(bracketTradingCount.editText, R.attr.textColorPrimaryNormal)
        ViewUtil.validAttrOnTextChange(adjustLimitPrice.editText, android.R.attr.textColorPrimary)
        ViewUtil.validAttrOnTextChange(adjustConditionPrice.editText, android.R.attr.textColorPrimary)
        ViewUtil.validAttrOnTextChange(adjustStopPrice.editText, android.R.attr.textColorPrimary)
        // The page starts on the side the page was opened with, or BUY.
        val orientation = initialOrientation ?: OrderSide.BUY
        switchOrientation.setOrderSide(orientation)
        switchOrientation.setOnOrderSideSelectedListener(object : OrderSideView.OnOrderSideSelectedListener {
            override fun onOrderSideSelected(view: OrderSideView, orderSide: OrderSide, byHand: Boolean) {
                // Crossing between CDP and non-CDP sides re-reads the type list, because
                // updateOrderType filters it by orderSide.isCDP.
                vQuoteViewMleg.onOrderOrientationSelected(orderOrientation, byHand)
                if (view.orderSidePre.isCDP && !orderSide.isCDP || !view.orderSidePre.isCDP && orderSide.isCDP) {
                    // 订单方向在CDP与非CDP之间切换时，需要更新OrderType
                    updateOrderType()
                }
                updateAddiOrientation()
                updateSubmitButton()
                if (byHand && orderSide.isCDP) {
                    // 仅在用户手动选择时处理
                    onCDPSelected()
                }
                fixToggleQuantityAmountViewState()
                updateInputQuantityVisibility()
                updateTradeCountStep(false)
                // 如果左右切换是用户操作，期权策略的下单区块也不要变
                updateAllChangeableFields(false, contract?.isMLEG.orFalse().not() || byHand.not())
                updateMaxBuyAndShortSellingCounts()
                showPnlCurvePanel()
                PlaceOrderProHelper.onActionClick(contract, "切换订单方向", mutableMapOf("orderDirection" to if (isBuy()) "买入" else "卖出"))
                updatePositionChooser()
                // A side change changes both orders' values, so the coupon entries are hidden and
                // the best coupons requested again.
                chooseCouponCardView.setSelectEntryVisible(false)
                chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
                sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
                updatePositionInfo()
                stockKeyboard.hideKeyboardWithAnimation()
                futureKeyboard.hideKeyboardWithAnimation()
                oddLotKeyboard.hideKeyboardWithAnimation()
                // The basic-additional block is reset to none, since its take-profit and stop-loss
                // sides follow the main side.
                updateBasicOrderAddi(true)
                if (contract?.isMLEG.orFalse()) {
                    loadDetailData()
                }
                // Posted so the bubble is placed after the layout pass, once view heights and
                // positions are valid.
                priceWarning.post {
                    popupPriceWarning(null, true)
                }
            }
        })
        // Listener for the main order type. It refreshes the toggle, coupons, TWAP/VWAP tab,
        // time-in-force and basic-additional block, then rebuilds the master and child dialogs for
        // the chosen composite type.
        dialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, data: OrderType?, byHand: Boolean) {
                if (data == null) return
                dialog.dismiss()
                hideAllKeyboards()
                tvOrderType.apply {
                    // The quantity/amount toggle is reset only when an existing label changes to a
                    // different type.
                    if (!text.isNullOrEmpty() && text != data.text()) {
                        fixToggleQuantityAmountViewState()
                    }
                    text = data.text(isModifyAdditional())
                }
                PlaceOrderProHelper.onActionDropDownSelection(contract, "切换订单类型", mutableMapOf("order_type" to this@OmnibusPlaceOrderActivity.orderType.value))
                chooseCouponCardView.setSelectEntryVisible(false)
                chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                updateOrderCouponTypes()
                sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
                val orderType = allOrderType
                wapTabLayout.visibleOrGone(orderType.isTWAP || orderType.isVWAP)
                updateTIFVisibility()
                if (byHand) {
                    // Trading hours are re-validated only for choices made by hand.
                    validateTradingHours()
                }
                updateBasicOrderAddi(true)
                if (orderType.isAdditional) {
                    // 附加止盈止损订单需要选择主订单类型
                    chooseAdditionalCouponCardView.visible()
                    if (!isModify()) {
                        // The master list for attached orders leaves out the composite types,
                        // TWAP, VWAP, trails and auction types.
                        masterDialogOrderType.setData(dialogOrderType.orderTypes.filter { it != OrderType.ADDITIONAL && it != OrderType.BRACKET && it != OrderType.TWAP && it != OrderType.VWAP && !it.isTrail && !it.isAtAuction })
                        // 附加止盈止损单排除一些特殊的主订单类型
                    }
                    if (masterDialogOrderType.orderTypes.isNotEmpty()) {
                        masterDialogOrderType.setSelection(0)
                    }
                    // 附加止盈止损止损单类型
                    if (!isModify()) {
                        contractInfo?.availableAttachChildOrderTypes()?.let { types ->
                            additionalDialogOrderType.setData(types.map { OrderType.fromName(it).text(true) }
                                    .map { orderName -> OrderType.fromName(orderName, true) })
                        }
                    }
                    // Defaults the attached type to LMT when it is present, else the first entry.
                    // For example, with choices [STP, LMT] the index is 1; with [STP] it is 0.
                    val addiOrderType = additionalDialogOrderType.orderTypes.map { it.text(true) }
                    val selectIndex = addiOrderType.indexOf(OrderType.LMT.text(true))
                    val i = if (selectIndex < 0) 0 else selectIndex
                    if (additionalDialogOrderType.orderTypes.isNotEmpty()) {
                        additionalDialogOrderType.setSelection(i)
                    }
                    val hasData = additionalDialogOrderType.orderTypes.isNotEmpty()
                    // The master and attached sections are shown only if at least one attached
                    // type exists.
                    updateOrderTypeSectionVisibility(hasData, false, hasData, false)
                    sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
                } else if (orderType.isCondition) {
                    // 条件单
                    chooseAdditionalCouponCardView.gone()
                    updateOrderTypeSectionVisibility(false, isBracketLayoutVisible = false, isAdditionalLayoutVisible = false, isTrailOrderLayoutVisible = false)
                    if (!isModify()) {
                        // The condition master list is the conditional types, plus CONDITION
                        // itself when conditional orders are supported. CONDITION is then selected
                        // when present, otherwise the first entry.
                        contractInfo?.availableConditionalOrderTypes()?.let { types ->
                            val typeNames = types.map { name -> OrderType.fromName(name).text() }.toMutableList()

                            if (contractInfo?.conditionalOrderSupported().orFalse()) {
                                typeNames.add(OrderType.CONDITION.text())
                            }
                            masterDialogOrderType.setData(typeNames.map { OrderType.fromName(it) })
                        }
                    }
                    if (masterDialogOrderType.orderTypes.isNotEmpty()) {
                        val orderIndex = masterDialogOrderType.orderTypes.indexOf(OrderType.CONDITION)
                        masterDialogOrderType.setSelection(if (orderIndex < 0 || orderIndex >= masterDialogOrderType.orderTypes.size) 0 else orderIndex)
                    }
                } else if (orderType.isBracket) {
                    // 选中bracket单
                    chooseAdditionalCouponCardView.visible()
                    updateOrderTypeSectionVisibility(isMasterLayoutVisible = true, isBracketLayoutVisible = true, isAdditionalLayoutVisible = false, isTrailOrderLayoutVisible = false)
                    if (!isModify()) {
                        // A bracket's master and commission types are fixed to STOP_PROFIT, which
                        // createMainOrder later sends as LMT.
                        masterDialogOrderType.setData(listOf(OrderType.STOP_PROFIT))
                        commissionDialogOrderType.setData(listOf(OrderType.STOP_PROFIT))
                    }
                    if (masterDialogOrderType.orderTypes.isNotEmpty()) {
                        masterDialogOrderType.setSelection(0)
                    }

                } else {
                    chooseAdditionalCouponCardView.gone()
                    updateOrderTypeSectionVisibility(false, isBracketLayoutVisible = false, isAdditionalLayoutVisible = false, isTrailOrderLayoutVisible = false)
                    if (!isModify()) {
                        // 普通订单类型
                        masterDialogOrderType.setData(dialogOrderType.orderTypes.filter { it != OrderType.CONDITION && it != OrderType.ADDITIONAL && it != OrderType.BRACKET })
                    }
                    val selectedIndex = masterDialogOrderType.orderTypes.indexOf(data)
                    // Index 0 and a missing type (-1) both select the first entry.
                    masterDialogOrderType.setSelection(if (selectedIndex > 0) selectedIndex else 0)
                    sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
                }

                if (byHand) {
                    // For fractional-share trading, a hand choice becomes the remembered lite
                    // type.
                    if (isTradingFracShare()) {
                        TradePrefs.setPlaceOrderLiteType(data.name)
                    }
                }
                priceWarning.post {
                    popupPriceWarning(null, true)
                }
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        // Listener for the master type. It relabels the master row and, depending on whether the
        // master is a condition, stop-profit, trail or plain type, shows the matching sections and
        // fills the commission or bracket lists.
        masterDialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, orderType: OrderType?, byHand: Boolean) {
                if (orderType == null) return
                dialog.dismiss()
                masterDialogOrderType.orderTypes.indexOf(orderType)
                hideAllKeyboards()
                masterOrderTypeView.text = orderType.text()
                // The label depends on masterOrderType, not on the selection passed in.
                if (masterOrderType.isStopProfit) {
                    masterOrderLabel.text = ResourceUtil.getString(R.string.common_order_type_)
                } else {
                    masterOrderLabel.text = ResourceUtil.getString(R.string.common_master_order)
                }
                masterOrderTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(this@OmnibusPlaceOrderActivity, R.attr.arrowDownIcon), 0)
                masterOrderTypeLayout.isClickable = true
                // Condition master: the condition section appears and the commission list becomes
                // the conditional types, starting at the first one.
                if (masterOrderType.isCondition) {
                    updateConditionLayout(true)
                    if (!isModify()) {
                        contractInfo?.availableConditionalOrderTypes()?.let { types ->
                            commissionDialogOrderType.setData(types.map { OrderType.fromName(it).text() }
                                    .map { orderName -> OrderType.fromName(orderName) })
                        }
                    }
                    if (commissionDialogOrderType.orderTypes.isNotEmpty()) {
                        commissionDialogOrderType.setSelection(0)
                    }
                } else if (masterOrderType.isStopProfit) {
                    masterOrderTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    masterOrderTypeLayout.isClickable = false
                    updateConditionLayout(false)
                    if (!isModify()) {
                        contractInfo?.availableOcaOrderTypes()?.let { types ->
                            bracketDialogOrderType.setData(types.map { OrderType.fromName(it).text() }
                                    .map { orderName -> OrderType.fromName(orderName) })
                        }
                    }
                    commissionDialogOrderType.setSelection(orderType)
                    updateOrderTypeSectionVisibility(true, bracketDialogOrderType.orderTypes.isNotEmpty(), false, false)
                } else if (masterOrderType.isTrail) {
                    updateOrderTypeSectionVisibility(false, isBracketLayoutVisible = false, isAdditionalLayoutVisible = false, isTrailOrderLayoutVisible = true)
                    updateConditionLayout(false)
                    if (!isModify()) {
                        commissionDialogOrderType.setData(dialogOrderType.orderTypes.filter { it != OrderType.CONDITION && it != OrderType.ADDITIONAL && it != OrderType.BRACKET })
                    }
                    commissionDialogOrderType.setSelection(orderType)
                } else {
                    updateConditionLayout(false)
                    if (!isModify()) {
                        commissionDialogOrderType.setData(dialogOrderType.orderTypes.filter { it != OrderType.CONDITION && it != OrderType.ADDITIONAL && it != OrderType.BRACKET })
                    }
                    commissionDialogOrderType.setSelection(orderType)
                }
                // Ends by refreshing the main order's coupon and the overnight hint.
                chooseCouponCardView.setSelectEntryVisible(false)
                sendGetMaxDiscountCardMsg(CouponOrderType.MainOrder)
                showOvernightHint()
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        // Listener for the executing type. It re-lays out the type-specific views and points the
        // profit-and-loss curve at the limit editor only for limit types.
        commissionDialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, orderType: OrderType?, byHand: Boolean) {
                if (orderType == null) return
                dialog.dismiss()
                hideAllKeyboards()
                commissionOrderType.text = orderType.text()
                updateAddiTypeList()
                updateViewsByType()
                if (this@OmnibusPlaceOrderActivity.orderType.isLimit) {
                    poPnlCurveView.setDependentPriceEditor(adjustLimitPrice)
                } else if (this@OmnibusPlaceOrderActivity.orderType.isStopProfit) {
                    poPnlCurveView.setDependentPriceEditor(null)
                    if (bracketDialogOrderType.orderTypes.isNotEmpty()) {
                        bracketDialogOrderType.setSelection(0)
                    }
                } else {
                    poPnlCurveView.setDependentPriceEditor(null)
                }
                showPnlCurvePanel()
                updateTIFWhenOmnibus()
                // A missing contract info passes timestamp 0, which hides the session tips.
                updateRthTips(contractInfo?.timestamp ?: 0L)
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        // Listener for the attached type. It updates side, quantity, editors and default prices,
        // then requests the attached coupon again.
        additionalDialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, orderType: OrderType?, byHand: Boolean) {
                if (orderType == null) return
                dialog.dismiss()
                hideAllKeyboards()
                additionalOrderTypeView.text = orderType.text(true)
                updateAddiOrientation()
                updateAdditionalTradingCount()
                updateViewsByAdditionalOrderType()
                chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        // Listener for the bracket child type. It re-lays out the editors and defaults, recomputes
        // the total, re-evaluates all three bubbles and requests the coupon again.
        bracketDialogOrderType.setOnOrderTypeSelectedListener(object : PlaceOrderSelectOrderTypeDialog.OnOrderTypeSelectedListener<OrderType?> {
            override fun onOrderTypeSelected(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>, orderType: OrderType?, byHand: Boolean) {
                if (orderType == null) return
                dialog.dismiss()
                hideAllKeyboards()
                bracketOrderTypeView.text = orderType.text()
                updateViewsByBracketOrderType()
                updateBracketTotalValue()
                popupBracketTriggerPriceWarning(null)
                popupPriceWarning(null, true)
                popupBracketLimitPriceWarning(null)
                chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
            }

            override fun onProModeClick(dialog: PlaceOrderSelectOrderTypeDialog<OrderType?>) {}
        })
        // Applies a quantity or amount the page was opened with. Only positive values count, and a
        // NaN amount is ignored.
        if (initQuantity > 0) {
            setCount(initQuantity)
        }
        if (initRequestMonetary) {
            vToggleQuantityAmount.isSelected = true
        }
        if (!initAmount.isNaN() && initAmount > 0) {
            setAmount(initAmount)
        }
        // Modify mode: the main type is locked. Quantities are editable only for plain, not
        // partially settled orders, and a GTC order locks time-in-force on GTC.
        if (isModify()) {
            ViewUtil.setEnabled(tvOrderTypeLayout, false) //禁用下拉框
            if (!isModifyAdditional() && !isModifyPartiallySettled) {
                prefQuantities.visible()
                bracketPrefQuantities.visible()
                adjustTradingCount.setInputEnabled(true)
                bracketTradingCount.setInputEnabled(true)
            } else {
                prefQuantities.gone()
                bracketPrefQuantities.gone()
                adjustTradingCount.setInputEnabled(false)
                bracketTradingCount.setInputEnabled(false)
            }

            if (modifyOrder!!.isGtc(true)) {
                timeInForceView.setTimeInForce(true)
                timeInForceView.isEnabled = false
            } else {
                timeInForceView.setTimeInForce(false)
            }
            updateOutsideRthWhenModify()

            adjustTradingCount.setStep(Contract.Step(modifyOrder!!.totalQuantityScale, modifyOrder!!.tradeCountStep), true)
            bracketTradingCount.setStep(Contract.Step(modifyOrder!!.totalQuantityScale, modifyOrder!!.tradeCountStep), true)
            oddLotKeyboard.step = modifyOrder!!.totalQuantityScale
            // A monetary order being modified shows the amount editor with its total cash amount;
            // other orders show the scaled quantity.
            if (modifyOrder!!.isMonetaryOrder) {
                vToggleQuantityAmount.isSelected = true
                setAmount(modifyOrder!!.getTotalCashAmount())
            } else {
                setCount(modifyOrder!!.getScaledTotalQuantity())
            }

            updateModifyInputPrice()
            // A condition order restores its trigger price, keeps it editable only while pending
            // trigger, and disables the opposite trend button.
            if (modifyOrder!!.isCondition()) {
                val order: Order? = modifyOrder
                val condition: Condition? = order!!.conditions[0]
                conditionPrice = modifyOrder!!.conditionPrice
                adjustConditionPrice.setInputEnabled(modifyOrder!!.status!!.isPendingTrigger())
                if (condition != null && condition.operatorEnum == Operator.GE) {
                    conditionPriceRiseUp.isChecked = true
                    conditionPriceFallDown.isEnabled = false
                } else {
                    conditionPriceFallDown.isChecked = true
                    conditionPriceRiseUp.isEnabled = false
                }
            }
        }

        // Both coupon choosers read modify mode from this page.
        chooseCouponCardView.config(CouponOrderType.MainOrder, couponViewModel,
                object : ChooseCouponCardView.ChooseCouponConfig {
                    override fun isModify(): Boolean {
                        return this@OmnibusPlaceOrderActivity.isModify()
                    }
                })

        chooseAdditionalCouponCardView.config(CouponOrderType.AdditionalOrder, couponViewModel,
                object : ChooseCouponCardView.ChooseCouponConfig {
                    override fun isModify(): Boolean {
                        return this@OmnibusPlaceOrderActivity.isModify()
                    }
                })


        // Modifying loads the coupon already attached to the order.
        modifyOrder?.let {
            couponViewModel.getOrderCouponCardInfo(it.orderId.toString())
        }

        cryptoTipsMoreTv.setOnClickListener {
            showCryptoDialog()
            PlaceOrderProHelper.onActionClick(contract, "加密货币市价单")
        }

        // Final refresh: contract-dependent views first, then the submit button, type views and
        // the attached and bracket editors.
        updateViewWhenContractSwitched()
        updateSubmitButton()
        updateViewsByType()
        updateAddiViews()
        updateBracketViews()
    }

    /**
     * Opens combo analysis for multi-leg contracts only. It passes the legs, the underlying price,
     * the price's offset from the quote's mid price, the integer quantity and the negated order
     * value.
     */
    private fun onOptionComboAnalysisClick() {
        if (ViewUtil.isFastClick(false)) {
            return
        }
        val price = priceCompat
        val quantity = totalQuantityCompat
        val estimatedCredit = totalValue
        // A zero price is allowed only for combo orders
        if (!contract?.isMLEG.orFalse() && price == 0.0 || quantity == 0.0) {
            Toasts.show(R.string.mobile_comm_common_limit_price_quantity_required)
            return
        }
        if (contract?.isMLEG.orFalse()) {
            val stockSymbol = contract?.mlegLegs?.firstOrNull()?.stockSymbol ?: return
            val stockDetail: StockDetail = KernelService.getQuoteService().getStockDetail(stockSymbol) ?: return
            var stockLatestPrice = stockDetail.latestPrice
            val optionDetail: OptionDetail? = contract?.mlegLegs?.firstOrNull()?.key?.let {
                KernelService.getQuoteService().getOptionDetail(it)
            }
            // Index and old options take the underlying price from their own quotes
            if (optionDetail != null && (optionDetail.isIndexOption || optionDetail.isOld)) {
                if (optionDetail.stockQuotes.isNotEmpty()) {
                    stockLatestPrice = optionDetail.stockQuotes[0].latestPrice
                }
            }
            if (!contract?.mlegLegs.isNullOrEmpty()) {
                val market = stockMarket as? MlegMarket
                IQuoteNavigations.showOptionComboAnalysisDialog(
                    supportFragmentManager,
                    contract!!.mlegLegs,
                    stockLatestPrice,
                    true,
                    true,
                    price - (market?.midPrice ?: 0.0),
                    quantity.toInt(),
                    -estimatedCredit
                )
            }
        }
    }

    private fun onConditionTrendChecked(checkedId: Int) {
        // Changing the trend hides all three keyboards before logging which trend was chosen.
        stockKeyboard.hideKeyboardWithAnimation()
        futureKeyboard.hideKeyboardWithAnimation()
        oddLotKeyboard.hideKeyboardWithAnimation()
        if (checkedId == R.id.condition_order_price_rise_up_to) {
            PlaceOrderProHelper.onActionClick(
                contract,
                "\u6761\u4ef6\u8ba2\u5355-\u8d8b\u52bf\u201c\u6da8\u81f3\u201d"
            )
        } else if (checkedId == R.id.condition_order_price_fall_down_to) {
            PlaceOrderProHelper.onActionClick(
                contract,
                "\u6761\u4ef6\u8ba2\u5355-\u8d8b\u52bf\u201c\u8dcc\u81f3\u201d"
            )
        }
    }

    private fun onSearchContractSelected(contract: IBContract) {
        // Switches only to a different contract, and stops the holdings list from following its
        // region.
        if (!contractMatch(contract)) {
            shouldHoldingsAndOrdersFollowContractRegion = false
            startCheckContract(contract)
        }
        searchDrawerView.hideKeyboard()
        // The drawer closes on the next frame, after the search keyboard has been dismissed.
        searchDrawerView.postDelayed({ drawerLayout.closeDrawer(Gravity.END) }, 0L)
    }

    private fun isSearchableContract(market: IBContract): Boolean {
        return !market.isWIChain && !market.isBK && !market.isIndex
    }

    private fun onMasterOrderTypeClick() {
        masterDialogOrderType.show()
        TrackUtils.onAppBehavior(
            TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getPlaceOrderAction("\u8ba2\u5355\u7b5b\u9009"),
            false
        )
    }

    private fun onCommissionOrderTypeClick() {
        commissionDialogOrderType.show()
        TrackUtils.onAppBehavior(
            TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getPlaceOrderAction("\u8ba2\u5355\u7b5b\u9009"),
            false
        )
    }

    private fun onAdditionalOrderTypeClick() {
        additionalDialogOrderType.show()
        TrackUtils.onAppBehavior(
            TigerAccountModel.currentAccountType(),
            AppBehaviorCons.Trade.getPlaceOrderAction("\u8ba2\u5355\u7b5b\u9009"),
            false
        )
    }

    private fun onQuantityAmountToggleClick() {
        // The toggle does nothing unless amount orders are supported for this contract, side and
        // type.
        if (isAmountOrderSupported()) {
            toggleQuantityAmount(!isAmountSelected, true)
        }
    }

    private fun onAdjustAmountTouch(event: MotionEvent): Boolean {
        // The amount keyboard opens on finger-down; returning false lets the editor take focus as
        // usual.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            showKeyboardForAdjustAmount()
        }
        return false
    }

    private fun latestPriceProvider(): Double = latestPrice

    private fun showCommonBottomSheet() {
        commonBottomSheet { }.show(context)
    }

    /** The bottom sheet telling that the screen now trades the current contract. */
    internal fun contractSwitchedBottomSheetAction(): StockDialogBuilder.() -> Unit = {
        content = ResourceUtil.getString(R.string.common_successfully_switched) + " " + contract?.nameAndSymbol.orEmpty()
    }

    /**
     * Base updates first, then the type description, the quantity/amount visibility and the
     * TWAP/VWAP settings, which depend on the new type.
     */
    override fun updateViewsByType() {
        super.updateViewsByType()
        updateOrderTypeDesc()
        updateInputQuantityVisibility()
        setWapOrderType()
    }

    override fun isWapLimit(): Boolean {
            // True only for TWAP/VWAP orders with the limit tab (position 0) selected.
            val orderType = allOrderType
            return (orderType.isTWAP || orderType.isVWAP) && wapTabLayout.selectedPos == 0
        }

    /**
     * Gives the basic-additional block live access to the master order's side, quantity, scale,
     * price, type, currency and coupon model, and wires its expand callbacks to the page scroll
     * and quantity views.
     */
    private fun initBasicOrderAddi() {
        basicOrderAddi.init(
            false,
            object : PlaceOrderBasicOrderAdditionalOmnibus.IDataFetcher {
                override fun getMasterOrderOrientation(): OrderOrientation
                    = orderOrientation
                override fun getMasterOrderQty(): Double
                    = totalQuantityCompat
                override fun getMasterOrderQtyScale(): Int
                    = quantityScale
                override fun getMasterPrice(): Double
                    = priceCompat
                override fun isMasterPriceInputEmpty(): Boolean {
                    // The master price counts as empty when the limit field is blank for
                    // limit-based or WAP-limit orders, or when the stop field is blank for STP.
                    // Other types never count as empty.
                    return if (orderType.hasLimit() || isWapLimit()) {
                        adjustLimitPrice.editText.text.toString().trim().isEmpty()
                    } else if (orderType == OrderType.STP) {
                        adjustStopPrice.editText.text.toString().trim().isEmpty()
                    } else {
                        false
                    }
                }
                override fun getAllOrderType(): OrderType
                    = this@OmnibusPlaceOrderActivity.allOrderType
                override fun getCurrency(): String?
                    = this@OmnibusPlaceOrderActivity.currency
                override fun isMonetaryOrder(): Boolean
                    = this@OmnibusPlaceOrderActivity.isMonetaryOrder
                // The block's editors reuse the page keyboards: the futures keyboard with the
                // interest or price layout, or the stock keyboard with the given reference price.
                // Each passes the block's hide callback.
                override fun showKeyboard(price: Double, ane: AdjustNumEditText, onHideListener: () -> Unit) {
                    hideAllKeyboards()
                    if (contract?.isFuture == true) {
                        futureKeyboard.updatePriceShortcut(latestPrice, ane)
                        futureKeyboard.setAttachText(
                            ane.editText,
                            if (contract!!.isInterestFuture) {
                                FutureKeyboard.Type.INTEREST_PRICE
                            } else {
                                FutureKeyboard.Type.PRICE
                            },
                            !OrderType.isOmnibusSupportMkt(contract!!, this@OmnibusPlaceOrderActivity.contractInfo),
                            onHideListener = onHideListener
                        )
                        futureKeyboard.showPriceType(false)
                    } else {
                        stockKeyboard.setType(StockKeyboard.Type.PRICE)
                        stockKeyboard.updatePrices(
                            price, ane,
                            onHideListener = onHideListener
                        )
                    }
                }
                override fun getContract(): IBContract?
                    = contract
                override fun getContractInfo(): ContractInfo?
                    = this@OmnibusPlaceOrderActivity.contractInfo
                override fun getStockMarket(): StockMarket?
                    = stockMarket
                override fun couponViewModel(): CouponViewModel
                    = this@OmnibusPlaceOrderActivity.couponViewModel
            }
        )

        // On expand, the main limit price loses focus and the spacer is shown. After layout, the
        // page scrolls over 1000ms to the block's top plus its divider height, minus 50dp.
        basicOrderAddi.setOnBeginExpand {
            adjustLimitPrice.editText.clearFocus()
            tmpViewForBasicOrderAddiScroll.visible()
            tmpViewForBasicOrderAddiScroll.post {
                val scrollToY = basicOrderAddi.y.toInt() + basicOrderAddi.dividerBlockHeight - DensityUtil.dp2px(this, 50f)
                scrollView.smoothScrollTo(0, scrollToY, 1000)
            }
            updateInputQuantityVisibility()
        }
        basicOrderAddi.setOnEndExpand {
            tmpViewForBasicOrderAddiScroll.gone()
            updateInputQuantityVisibility()
        }
        // Expansion progress moves the master-order summary along with it.
        basicOrderAddi.setOnExpandListener { _, _ ->
            updateBasicOrderAddiMasterOrderView()
        }
        // Choosing a take-profit or stop-loss type changes which coupon slots are needed.
        basicOrderAddi.setOnOrderTypeSelectedListener { _, _ ->
            updateOrderCouponTypes()
        }

        updateBasicOrderAddi(false)
    }

    /**
     * With resetToNone the block's choice is cleared first. The block is shown only if the base
     * page says this setup supports it.
     */
    override fun updateBasicOrderAddi(resetToNone: Boolean) {
        if (resetToNone) {
            basicOrderAddi.selectNone()
        }
        if (isSupportBasicOrderAddi()) {
            basicOrderAddi.visible()
            basicOrderAddi.update()
        } else {
            basicOrderAddi.gone()
        }

        updateBasicOrderAddiMasterOrderView()
    }

    /**
     * A choice counts as made whenever the block has any order type selected.
     */
    override fun isChoosedBasicOrderAddi(): Boolean = basicOrderAddi.orderType != null

    override fun notifyBasicOrderAddiMasterOrderQtyChanged() {
        super.notifyBasicOrderAddiMasterOrderQtyChanged()
        basicOrderAddi.notifyMasterOrderQtyChanged()
    }

    /**
     * Shows the master summary only when the block is fully expanded (progress 1 or more) and a
     * contract exists, filling it per main type with null for blank fields. It hides the summary
     * when the block is collapsed.
     */
    private fun updateBasicOrderAddiMasterOrderView() {
        when {
            basicOrderAddi.isGone -> {
                basicOrderAddiMasterOrderView.gone()
                return
            }
            basicOrderAddi.getContentExpandY() >= 1f && contract != null -> {
                basicOrderAddiMasterOrderView.visible()
                when (allOrderType) {
                    OrderType.LMT -> {
                        // Limit orders show price and quantity, each null when its field is blank,
                        // plus the limit editor's increase step.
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
                    // Condition orders show whether the executing type is market, the trigger, the
                    // limit price, the quantity and both steps.
                    OrderType.CONDITION -> {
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
                if (basicOrderAddiMasterOrderView.isGone) {
                    return
                }
                // Slide the master-order panel out of view as the page scrolls past the additional section
                val scrollY = scrollView.scrollY
                val offsetY = basicOrderAddi.y
                val targetY = offsetY - DensityUtil.dp2px(this@OmnibusPlaceOrderActivity, 240f)
                if (scrollY < targetY) {
                    val offset = -max((scrollY - targetY).toInt(), -basicOrderAddiMasterOrderView.height)
                    if (basicOrderAddiMasterOrderView.scrollY != offset) {
                        basicOrderAddiMasterOrderView.scrollY = offset
                        if (adjustLimitPrice.hasFocus()) {
                            adjustLimitPrice.clearFocus()
                        }
                    }
                } else {
                    // Past that point the panel sits at offset 0. The limit editor loses focus
                    // whenever the offset changes in either direction.
                    if (basicOrderAddiMasterOrderView.scrollY != 0) {
                        basicOrderAddiMasterOrderView.scrollY = 0
                        if (adjustLimitPrice.hasFocus()) {
                            adjustLimitPrice.clearFocus()
                        }
                    }
                }
            }
        }
        // Runs whichever branch applied; a collapsed block (progress 0 or less) hides the summary.
        if (basicOrderAddi.getContentExpandY() <= 0f) {
            basicOrderAddiMasterOrderView.gone()
        }
    }

    /**
     * For TWAP/VWAP the tab offers limit and market, shows the limit row only for limit, and
     * re-evaluates the bubble and total on change. Each call resets the tab to limit.
     */
    private fun setWapOrderType() {
        val orderType = allOrderType
        if (orderType.isTWAP() || orderType.isVWAP()) {
            wapTabLayout.setData(listOf(
                getString(R.string.mobile_comm_common_limit),
                getString(R.string.mobile_comm_common_market)
            ))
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
            // Other types hide the advanced settings and clear their values, so stale times or
            // rates don't reach a later TWAP/VWAP order.
            wapAdvancedSettingLayout.gone()
            wapAdvancedSettingLayout.clearAll()
        }
    }

    private fun updateOrderTypeDesc() {
        val orderType = this.orderType
        // Auction types get a fixed description (AM has its own text) with a "more" link to the
        // type dialog.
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
            // US option market and stop orders show a wide-spread notice. Its "more" link opens a
            // sheet with the market-order text.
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
                        content = this@OmnibusPlaceOrderActivity.getString(R.string.mobile_comm_common_mkt_wide_spread)
                    }.show(activity)
                }
                return
            }
            layoutOrderTypeDesc.gone()
        }
    }

    /**
     * Syncs the toggle with the remembered mode for the current main type, and reports whether it
     * had to change.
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
     * When modifying, the mode follows the order. Unsupported types use quantity. Otherwise a mode
     * saved for this type wins, and new users get dollars only when the type supports monetary
     * orders and the dollars default flag is set.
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

    /**
     * The toggle shows dollars only if amount orders are supported. The basic-additional block is
     * reset, then refreshed again after the total changes.
     */
    private fun toggleQuantityAmount(toAmount: Boolean, byHand: Boolean = false) {
        val toDollars = isAmountOrderSupported() && toAmount
        vToggleQuantityAmount.isSelected = toDollars
        animToggleQuantityAmount()
        updateInputQuantityVisibility()
        updateMaxBuyAndShortSellingCounts()
        updateBasicOrderAddi(true)
        updateTotalValue()
        updateBasicOrderAddi(false)
        // By hand, dollars starts from the minimum amount (the amount editor never gets a bubble,
        // so that call hides it), while quantity clears the count. The mode is saved for this
        // type.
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

    /**
     * Shown at most once: the preference is set before the popup opens. Skipped when amount orders
     * aren't supported.
     */
    private fun showToggleQuantityAmountHint() {
        if (!isAmountOrderSupported()) {
            return
        }
        if (TradePrefs.isToggleQuantityAmountHintShown()) {
            return
        }
        TradePrefs.setToggleQuantityAmountHintShown(true)
        val anchorView = vToggleQuantityAmount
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
        // Lifts the popup above the toggle. For example, content 120px, anchor 60px and 15dp =
        // 45px give an offset of -225px.
        val yOffset = -contentView.measuredHeight - anchorView.measuredHeight - DensityUtil.dp2px(this@OmnibusPlaceOrderActivity, 15f)
        popup.showAsDropDown(anchorView, xOffset, yOffset)
    }

    /** The price or quantity editor the user last touched (futures pages). */
    private var activePriceCount: AdjustNumEditText? = null

    private fun setActivePriceCount(editor: AdjustNumEditText) {
        activePriceCount = editor
    }

    /** The condition price's +/- buttons start from the latest price once a quote has one. */
    private fun isConditionLatestSupported(): Boolean = latestPrice > 0.0

    /** "More" on the crypto tip shows the whole tip text in a dialog. */
    private fun showCryptoDialog() {
        MessageDialogs.showMessage(this, (cryptoTipsView as? TextView)?.text?.toString().orEmpty())
    }

    /** Switches between quantity and amount entry (the toggle's selection is the amount mode). */
    private fun updateAmountMode() {
        vToggleQuantityAmount.isSelected = !vToggleQuantityAmount.isSelected
        updateInputQuantityVisibility()
        updateTotalValue()
    }

    private fun isShowToggleQuantityAmount(): Boolean {
        // The toggle is offered only for new orders with amount support while the basic-additional
        // block is collapsed.
        return isAmountOrderSupported() && !isModify() && !basicOrderAddi.isExpanded()
    }

    private fun updateInputQuantityVisibility() {
        renderTextQuantity()
        vToggleQuantityAmount.visibleOrGone(isShowToggleQuantityAmount())
        layoutTradingCount.visibleOrGone(!isAmountOrder())
        layoutAdjustAmount.visibleOrGone(isAmountOrder())
    }

    private fun renderTextQuantity() {
        // The label reads amount or quantity, and uses the link color while it can be tapped to
        // toggle.
        labelTradingCount.setText(
            if (isAmountOrder())
                R.string.mobile_comm_common_amt
            else
                R.string.mobile_comm_common_qty
        )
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
     * In amount mode the quick buttons fill the maximum cash amount divided by times: 1000 cash
     * with half gives 500. This is skipped when short selling or holding.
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
        // A finger scroll dismisses the odd-lot keyboard, and every scroll re-positions the master
        // summary.
        if (isUnderTouch) {
            if (oddLotKeyboard.isVisible) {
                oddLotKeyboard.hideKeyboardWithAnimation()
            }
        }
        updateBasicOrderAddiMasterOrderView()
    }

    /**
     * Shows or hides the master, bracket, attached and trail sections. The trail trigger estimate
     * follows the trail section, and each section is recorded for tracing.
     */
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
        ViewUtil.setVisibleOrGone(trailEstimatedTriggerPrice, isTrailOrderLayoutVisible)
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

	/**
	 * Rebuilds the main type list from the page mode. It updates the three main dialogs only when
	 * the list changed, then selects the initial type, CONDITION for a condition order being
	 * modified, or the first entry.
	 */
	override fun updateSpinnerOrderType() {
		val typeList = ArrayList<String>()
		when {
			isHkOddLotsSell() -> // 港股零股售出
			{
				// Odd-lot sell uses the configured type when it is LMT or MKT, else MKT. This path
				// adds exactly one entry, so the selector ends up disabled.
				TradePrefs.getCommon("hk_odd_order_type_key")
					.let { bffConfigType ->
						typeList.add(
							if (bffConfigType in setOf(
									OrderType.LMT.name,
									OrderType.MKT.name
								)
							)
								OrderType.fromName(bffConfigType).text()
							else OrderType.MKT.text()
						)
					}
				tvOrderTypeLayout.isEnabled = typeList.size > 1
			}
			isModify -> {
				typeList.addAll(
					Order.getOmnibusModifyTypeList(
						modifyOrder,
						modifyOrder!!.isAdditional
					)
				)
				// Market and limit orders being modified can't change type.
				if (modifyOrder!!.getType() == OrderType.MKT || modifyOrder!!.getType()!!.isLimit) {
					tvOrderTypeLayout.isEnabled = false
				}
			}
			else -> {
				// Grey-market HK contracts offer only the grey limit type. Otherwise LMT is always
				// offered, and MKT when it is supported locally.
				if (contract?.isHk.orFalse() && contractInfo?.greyMarketSupported.orFalse()) {
					typeList.add(OrderType.LIMIT_GREY.text())
				} else {
					if (contract == null) { //限价单
						typeList.add(OrderType.LMT.text())
						tvOrderTypeLayout.isEnabled = false
					} else {
						typeList.add(OrderType.LMT.text())
						if (OrderType.isOmnibusSupportMktLocal(contract!!)) {
							typeList.add(OrderType.MKT.text()) //市价单
						}
						tvOrderTypeLayout.isEnabled = true
					}
				}
			}
		}
		if (modifyOrder?.isCondition().orFalse()) {
			typeList.add(OrderType.CONDITION.text())
		}
		// Unchanged or empty lists leave the dialogs' data as it is, but the selection still goes
		// back to the first entry.
		if (!CollectionUtil.isEmpty(typeList) && typeList != dialogOrderType.orderTypes.map { it.text() }) {
			dialogOrderType.setData(typeList.map { OrderType.fromName(it) })
			masterDialogOrderType.setData(typeList.map { OrderType.fromName(it) })
			// The commission list never contains CONDITION, since that is a master-only choice.
			commissionDialogOrderType.setData(typeList.filter { it != OrderType.CONDITION.text() }
				.map { OrderType.fromName(it) })
			if (initialOrderType != null) {
				if (typeList.contains(initialOrderType!!.text())) {
					//设置订单类型
					if (modifyOrder?.isCondition().orFalse()) {
						dialogOrderType.setSelection(typeList.indexOf(OrderType.CONDITION.text()))
						conditionPrice = modifyOrder!!.conditionPrice
					} else {
						dialogOrderType.setSelection(typeList.indexOf(initialOrderType!!.text()))
					}
					this.updateViewsByType()
				} else {
					dialogOrderType.setSelection(0)
				}
			} else {
				dialogOrderType.setSelection(0)
			}
		} else {
			dialogOrderType.setSelection(0)
		}
	}

	/**
	 * Left empty here: attached type choices are filled by updateOrderType and the main type
	 * listener.
	 */
	override fun updateAddiTypeList() {
	}

	/**
	 * Skipped until a quote exists, and after the minimum tick has been applied, so the
	 * contract-info steps are not overwritten. Singapore stocks are also skipped.
	 */
	override fun updateLimitPriceStep(price: Double, forceUpdate: Boolean) {
		if (stockMarket == null || isLimitPriceMinTickUpdated) {
			return
		}
		if (contract!!.isSi && contract!!.isStock) {
			return
		}
		// The quote's step is used unless it is the default, in which case the contract's own step
		// for that price is used when it is not the default.
		var step = stockMarket!!.getPriceStep(price)
		if (step == Contract.Step.DEFAULT && contract != null) {
			contract!!.getPriceStep(price).run {
				if (this != Contract.Step.DEFAULT) {
					step = this
				}
			}
		}
		adjustLimitPrice.setStep(step, forceUpdate)
	}

	// 更新价格
	override fun updatePriceAndAmountUnit(contractInfo: BaseContractInfo) {
		if (contract == null) {
			return
		}
		if (!contract!!.isUs && !contract!!.isOption && !contract!!.isUk && !contract!!.isSi && !contract!!.isAu
			&& !contract!!.isNz && !contract!!.isHk && !contract!!.isDigiccy
			&& !contract!!.isCn && !contract!!.isMLEG
		) {
			return
		}

		var price = getInputValue()
		// With no typed price, the latest price is used. A GBX-quoted stock at 1.25 becomes 125.
		if (price == 0.0 && contract?.latestPrice != 0.0) { // 有成交价
			// GBX-traded stocks: scale the latest price by 100
			price = if (Currency.GBX.isSameName(
					KernelService.getQuoteService().getStockDetail(contract!!.key)?.tradeCurrency
				)
			) {
				contract!!.latestPrice * 100
			} else {
				contract!!.latestPrice
			}
		}
		if (!contract!!.isUs && !contract!!.isSi && !contract!!.isDigiccy && !contract!!.isAu &&
			!contract!!.isNz && !contract!!.isOption && !contract!!.isHk && !contract!!.isUk && !contract!!.isCn && !contract!!.isMLEG
		) {
			return
		}

		// The trigger price gets its own step from the same inputs.
		val priceStep = PriceStepHelper.getPriceStep(
			latestPrice = price, contract = contract, stockMarket = stockMarket, contractInfo = contractInfo
		)

		val conditionPriceStep = PriceStepHelper.getPriceStep(
			latestPrice = price, contract = contract, stockMarket = stockMarket, contractInfo = contractInfo
		)
		// 初始
		adjustLimitPrice.setStep(priceStep, true)
		adjustConditionPrice.setStep(conditionPriceStep, true)
		adjustStopPrice.setStep(priceStep, true)
		adjustAdditionalLimitPrice.setStep(priceStep, true)
		adjustAdditionalStopPrice.setStep(priceStep, true)
		adjustBracketLimitPrice.setStep(priceStep, true)
		adjustBracketStopPrice.setStep(priceStep, true)

		// Each editor gets an updater that recomputes the step for whatever price it holds, so
		// crossing a tick boundary changes the step.
		adjustLimitPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				latestPrice = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustConditionPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				latestPrice = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustStopPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				latestPrice = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustAdditionalLimitPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				latestPrice = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustAdditionalStopPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				latestPrice = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustBracketLimitPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				latestPrice = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustBracketStopPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				latestPrice = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}

		// Crypto takes its count steps from contract info and fractional shares use the fractional
		// step. Others re-step the main count from the typed quantity and the bracket count by lot
		// size.
		oddLotKeyboard.step = contractInfo.lotSizeScale
		if (contract!!.isDigiccy) {
			setCountStep(contractInfo)
			setBracketCountStep(contractInfo)
		} else if (isTradingFracShare()) {
			adjustTradingCount.setStep(TradeCountStepHelper.getFractionalShareCountStep(), true)
			bracketTradingCount.setStep(TradeCountStepHelper.getFractionalShareCountStep(), true)
		} else {
			updateTradeCountStep(false)
			setBracketCountStep(contractInfo.lotSize.toDouble())
		}
		updateInputPrice()
		updateBracketPrice()
		val tradeCount = contractInfo.lotSize
		// The minimum-unit hint is 0.00001 for fractional shares (moved to a second line), the lot
		// size with the quantity scale for decimals, and the integer lot size otherwise. For
		// example, a lot size of 100 shows "100".
		var minTradeCount = if (isTradingFracShare()) {
			"0.00001"
		} else if (isTradingCountSupportingDecimal()) {
			NumberUtil.formatNumber(tradeCount.toDouble(), quantityScale)
		} else {
			tradeCount.toInt().toString()
		}
		if (isTradingFracShare()) {
			minTradeCount = "\n$minTradeCount"
		}
		// CN contracts keep the 100-share hint set by updateNonUsStockStep on the main count.
		if (!contract?.isCn.orFalse()){
			adjustTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, minTradeCount)
		}

		bracketTradingCount.editText.hint =
			ResourceUtil.getString(R.string.common_min_unit_s, minTradeCount)

		// These flags make later step refreshes leave these editors alone. The attached-order
		// flags are set in updateAdditionalPrice instead.
		isLimitPriceMinTickUpdated = true
		isStopPriceMinTickUpdated = true
		isConditionPriceMinTickUpdated = true
		isBracketLimitPriceMinTickUpdated = true
		isBracketStopPriceMinTickUpdated = true

	}

    /**
     * When CDP trading is enabled and the contract allows it, only SELL and CDP_SELL are offered.
     * Odd-lot sells get SELL only, and other cases pass null.
     */
    private fun updateOrderSides() {
        val fewerOrderSides = if (isHkOddLotsSell) listOf(OrderSide.SELL) else null
        if (TradeConfigs.canCDPTrading()) {
            if (contractInfo?.canCDPTrading.orFalse()) {
                switchOrientation.setOrderSides(listOf(OrderSide.SELL, OrderSide.CDP_SELL))
                return
            }
        }
        switchOrientation.setOrderSides(fewerOrderSides)
    }

    /**
     * Rebuilds the main and child type lists from contract info for new orders. The
     * do/while(false) block lets paths break out to the final reset of the basic-additional block;
     * the unchanged-list path returns early and skips it.
     */
    private fun updateOrderType() {
        if (isModify || contract == null) {
            return
        }
        do {
            if (isHkOddLotsSell) {
                updateSpinnerOrderType()
                break
            }
            if (contract?.isHk.orFalse() && contractInfo?.greyMarketSupported.orFalse()) {
                updateSpinnerOrderType()
                break
            }
            // 初始化主订单类型下拉框
            if (!CollectionUtil.isEmpty(contractInfo?.availableOrderTypes)) {
                val choices = mutableListOf<String>()
                // The primary and advanced types exclude the CDP-incompatible ones when the side
                // is CDP.
                contractInfo?.getPrimaryAndAdvancedOrderTypes(!orderSide.isCDP())?.run {
                    forEach { choices.add(it.text()) }
                }
                var orderType: OrderType? = null
                // The type the page was opened with is used once and then cleared.
                if (initialOrderType != null) {
                    orderType = initialOrderType
                    initialOrderType = null
                } else if (!recurOrderType) {
                    recurOrderType = true
                    if (isTradingFracShare(true)) {
                        val preOrderType = OrderType.fromName(TradePrefs.getPlaceOrderLiteType(), null)
                        orderType = preOrderType ?: (if (isAmountOrderSupported(true)) OrderType.MKT else OrderType.LMT)
                        // The toggle is preset from the remembered mode only when the page wasn't
                        // opened with a monetary request or a quantity, and the type is offered.
                        if (!initRequestMonetary && (initQuantity.isNaN() || initQuantity <= -1.073741824E9 || initQuantity == 0.0) && choices.contains(orderType.text())) {
                            vToggleQuantityAmount.isSelected = getPlaceOrderLiteQuantityMode(orderType) == "place_order_lite_dollars"
                        }
                    }
                }
                if (orderType == null) {
                    orderType = dialogOrderType.selOrderType ?: OrderType.LMT
                }
                val typeText = orderType.text()
                var selectedIndex = choices.indexOf(typeText)
                // A type missing from the list selects the first entry.
                if (selectedIndex < 0 || selectedIndex >= choices.size) {
                    selectedIndex = 0
                }
                // Updating Attach order type choices if supported by backend
                if (contractInfo?.attachOrderSupported().orFalse()) {
                    val addiChoices = mutableListOf<String>()
                    contractInfo?.availableAttachChildOrderTypes()?.forEach {
                        addiChoices.add(OrderType.fromName(it).text(true))
                    }
                    if (addiChoices.isNotEmpty()) {
                        val oldChoices = additionalDialogOrderType?.orderTypes?.map {
                            it.text(true)
                        } ?: emptyList()
                        // Child lists are replaced, selecting the first entry, only when their
                        // contents differ, so a user's choice survives repeated contract-info
                        // events.
                        if (!isSameElements(addiChoices, oldChoices)) {
                            additionalDialogOrderType?.setData(addiChoices.map { OrderType.fromName(it, true) }, 0)
                        }
                    }
                }
                // Updating Bracket order type choices if supported by backend
                if (contractInfo?.ocaOrderSupported().orFalse()) {
                    val bracketChoices = mutableListOf<String>()
                    contractInfo?.availableOcaOrderTypes()?.forEach {
                        bracketChoices.add(OrderType.fromName(it).text())
                    }
                    if (bracketChoices.isNotEmpty()) {
                        val oldChoices = bracketDialogOrderType?.orderTypes?.map {
                            it.text()
                        } ?: emptyList()
                        if (!isSameElements(bracketChoices, oldChoices)) {
                            bracketDialogOrderType?.setData(bracketChoices.map { OrderType.fromName(it) }, 0)
                        }
                    }
                }
                val oldOrderTypeChoices = dialogOrderType?.orderTypes?.map {
                    it.text()
                } ?: emptyList()
                // A changed main list is replaced with the computed selection. An unchanged list
                // only refreshes the master, commission or bracket list for the current composite
                // type.
                if (!isSameElements(oldOrderTypeChoices, choices)) {
                    dialogOrderType?.setData(choices.map { OrderType.fromName(it) }, selectedIndex)
                } else {
                    if (allOrderType.isAdditional()) {
                        if (getMasterOrderType().isCondition()) {
                            // fill master orderTypes
                            val masterOrderTypes = mutableListOf<String>()
                            contractInfo?.availableConditionalOrderTypes()?.forEach {
                                masterOrderTypes.add(OrderType.fromName(it).text())
                            }
                            if (contractInfo?.conditionalOrderSupported().orFalse()) {
                                masterOrderTypes.add(OrderType.CONDITION.text())
                            }
                            if (masterOrderTypes.isNotEmpty()) {
                                val oldMasterChoices = masterDialogOrderType?.orderTypes?.map {
                                    it.text()
                                } ?: emptyList()
                                if (!isSameElements(oldMasterChoices, masterOrderTypes)) {
                                    masterDialogOrderType?.setData(masterOrderTypes.map { OrderType.fromName(it) }, 0)
                                }
                            }
                        }
                    } else if (allOrderType.isCondition()) {
                        val commissionChoices = mutableListOf<String>()
                        contractInfo?.availableConditionalOrderTypes()?.forEach {
                            commissionChoices.add(OrderType.fromName(it).text())
                        }
                        if (contractInfo?.conditionalOrderSupported().orFalse()) { // adding OrderType: CONDITION
                            commissionChoices.add(OrderType.CONDITION.text())
                        }
                        if (commissionChoices.isNotEmpty()) {
                            val oldCommissionChoices = commissionDialogOrderType?.orderTypes?.map {
                                it.text()
                            } ?: emptyList()
                            if (!isSameElements(oldCommissionChoices, commissionChoices)) {
                                commissionDialogOrderType?.setData(commissionChoices.map { OrderType.fromName(it) }, 0)
                            }
                        }
                    } else if (allOrderType.isBracket()) {
                        val bracketChoices = mutableListOf<String>()
                        contractInfo?.availableOcaOrderTypes()?.forEach {
                            bracketChoices.add(OrderType.fromName(it).text())
                        }
                        if (bracketChoices.isNotEmpty()) {
                            val oldBracketChoices = bracketDialogOrderType?.orderTypes?.map {
                                it.text()
                            } ?: emptyList()
                            if (!isSameElements(oldBracketChoices, bracketChoices)) {
                                bracketDialogOrderType?.setData(bracketChoices.map { OrderType.fromName(it) }, 0)
                            }
                        }
                    }
                    // Unchanged main choices: the basic order addition is left as it is
                    return
                }
            }
        } while (false)
        updateBasicOrderAddi(true)
    }

    /**
     * Loads abilities and assets. For new orders it checks for active orders, either when no
     * pending contract exists or when it matches. US and HK contracts also load risk data.
     */
    override fun loadDataOnCreate() {
        ElmeRioModel.fetchAccountAbility()
        ElmeRioModel.loadTotalAssets()
        if (!isModify() && getContract() != null) {
            if (getTmpContract() != null) {
                if (getTmpContract()!!.equalsKey(getContract()?.key)) {
                    ElmeRioModel.hasOmnibusActiveOrder(getContract()!!)
                }
            } else {
                ElmeRioModel.hasOmnibusActiveOrder(getContract()!!)
            }
        }
        if (getContract()?.isUs == true || getContract()?.isHk == true) {
            ElmeRioModel.loadStockRisk(Event.STOCK_RISK, getContract()!!)
            TigerAccountModel.getRiskAlert(Event.AUTH_RISK_ALERT_HAS_SHOWN, getContract()!!.symbol)
        }
        if (getContract() == null) {
            showLoading(R.string.common_loading_2)
        }
        if (getContract() != null) {
            // With a contract, it shows the initializing text and subscribes to trade updates. New
            // orders also request a new order id.
            showLoading(R.string.common_initializing_order_)
            fakeActionBar.showActionBarProgress()
            TradeConnectModel.subTrade(getContract()!!.symbol)
            loadDetailData()
            if (!isModify()) {
                requestMaxOrderId()
            }
        }
        autoRepayConfigs()
    }

    private fun autoRepayConfigs() {
        AutoRepayHelper.autoRepayConfigs()
    }

    override fun loadDataOnResume() {
        loadHoldingAndOrders()
    }

    /**
     * Requests the best coupon for the main or child slot. It is skipped when modifying or when
     * data validation fails, and the entry is hidden when the order is worth nothing.
     */
    fun getMaxDiscountCard(couponOrderType: CouponOrderType) {
        if (getModifyOrder() != null || verifyDataFailed(false)) {
            return
        }
        val isGreyMarket = getContract()?.isHk == true
                && getContract()?.isHKOption == false && getContractInfo()?.greyMarketSupported == true
        var totalCount = 0.0
        var totalValue = 0.0
        var order: Order? = null
        when (couponOrderType) {
            CouponOrderType.MainOrder -> {
                totalValue = this.totalValue
                if (totalValue == 0.0) {
                    chooseCouponCardView.setSelectEntryVisible(false)
                    return
                }
                // A throwaway order with id 0 and regular hours is built just to describe the
                // order for the coupon query.
                order = createMainOrder(0, TradingHour.RTH)
            }
            CouponOrderType.AdditionalOrder -> {
                // The child slot uses the bracket order when its section is shown, else the
                // attached order. Other main types build nothing and send no request.
                if (getAllOrderType().isBracket && bracketOrderLayout.isVisible) {
                    totalValue = NumberUtil.parseDouble(bracketTotalValue.text.toString())
                    if (totalValue == 0.0) {
                        chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                        return
                    }
                    order = createBracketOrder()
                } else if (getAllOrderType().isAdditional) {
                    totalValue = getAdditionalTotalValue()
                    if (totalValue == 0.0) {
                        chooseAdditionalCouponCardView.setSelectEntryVisible(false)
                        return
                    }
                    order = createAdditionalOrder()
                }
            }
            else -> {}
        }
        totalCount = getTotalQuantityCompat()
        // Odd when the main quantity isn't whole or when it's an odd-lot sell. For example, 10.5
        // is odd, and 10 is odd only for odd-lot sells.
        val isOdd = !(NumberUtil.isInteger(totalCount) && !isHkOddLotsSell())
        order?.apply {
            val params = makeGetCouponCardListParams(this, getContractInfo()?.market ?: "",
                isOdd, isGreyMarket, totalCount, totalValue)
            // The parameters are stored for the slot before the request, so the chooser can reuse
            // them.
            getCouponViewModel().getCouponListParam(couponOrderType).value = params
            getCouponViewModel().getMaxDiscountCard(params,
                couponOrderType)
        }
    }

    override fun getMainSelectedCoupon(): OrderCoupon? {
        // When modifying, the free card comes from the order's existing coupon; otherwise from the
        // main slot's selected card.
        return if (isModify()) {
            getCouponViewModel().getOrderCouponCardValue().containsFreeCard()
        } else {
            getCouponViewModel().getSelectedDiscountCard(CouponOrderType.MainOrder)?.free_card
        }
    }

    private fun updateOrderCouponTypes() {
        // ADDITIONAL and BRACKET add the child slot. Plain orders let the basic-additional block
        // add its own slots.
        val couponOrderTypes = mutableListOf(
            CouponOrderType.MainOrder
        )
        val allOrderType = getAllOrderType()
        if (allOrderType.isAdditional || allOrderType.isBracket) {
            couponOrderTypes.add(CouponOrderType.AdditionalOrder)
        } else {
            basicOrderAddi.getCouponOrderTypes(couponOrderTypes)
        }
        getCouponViewModel().couponOrderTypes = couponOrderTypes
    }

    /**
     * Estimated value of the attached order. It uses the attached limit price, or the latest
     * price, then moves trails by the opposite side's sign times the value, multiplies by quantity
     * and option multiplier, and keeps two decimals.
     */
    private fun getAdditionalTotalValue(): Double {
        val additionalOrderType = additionalOrderType
        var curPrice = if (additionalOrderType.hasLimit()) addiLimitPrice else latestPrice
        if (additionalOrderType.isTrail) {
            if (addiTrailType.isDiff) {
                curPrice += getOrderOrientation().oppositeOrientation().sign() * addiTrailValue
            } else if (addiTrailType.isPercent) {
                // Percent trails scale the price. If that sign is -1, price 100 with 5 percent
                // gives 95.
                curPrice *= 1 + getOrderOrientation().oppositeOrientation().sign() * addiTrailValue / 100
            }
        }
        var value = getTotalQuantity() * curPrice
        stockMarket?.also {
            if (it.isOption()) {
                value *= it.getMultiplier()
            }
        }
        return NumberUtil.limitDigit(value, 2)
    }

    /**
     * Loads today's orders for the contract's segment; crypto loads only when crypto trading is
     * enabled.
     */
    override fun loadActiveOrders() {
        if (getContract() == null) {
            return
        }
        if (getContract()!!.isFuture) {
            ElmeRioModel.loadOrderAllToday(SegType.FUT)
        } else if (getContract()!!.isDigiccy) {
            if (AccountKernelModel.isDigiccyTradeEnable()) {
                ElmeRioModel.loadOrderAllToday(SegType.DIGI)
            }
        } else {
            ElmeRioModel.loadOrderAllToday(SegType.SEC)
        }
    }

    override fun onResume() {
        super.onResume()
        // The trigger field loses focus on resume so no keyboard pops up over the returning page.
        ViewUtil.clearFocusOnEditText(adjustConditionPrice.editText)
    }

    /**
     * Pull-to-refresh: charts load during market hours, and holdings reload during HK, CN or US
     * sessions. Option, warrant and combo detail reload only during their markets.
     */
    override fun refreshDetailData() {
        if (getContract() == null) {
            return
        }
        basePanelView.loadChartDataIfDuringMarket()
        if (getContract()?.isHk == true && BaseQuoteTime.duringHkMarket
            || getContract()?.isCn == true && QuoteTime.isDuringExtendedMarket(
                Region.CN
            )
            || getContract()?.isUs == true && QuoteTime.isDuringExtendedMarket(Region.US)) {
            loadHoldingAndOrders()
        }
        loadStockDetailData()
        if (getContract()?.isUsOption == true && QuoteTime.isDuringMarket(Region.US)) {
            loadOptionDetailData()
        }
        if (getContract()?.isHKOption == true && QuoteTime.isDuringMarket(Region.HK)) {
            loadOptionDetailData()
        }
        if (getContract()?.isWI == true && QuoteTime.isDuringMarket(Region.HK)) {
            loadWIDetailData()
        }
        if (getContract()?.isMLEG.orFalse()) {
            loadOptionComplexAskBid()
        }
    }

    override fun loadStockDetailData() {
        if (getContract() == null) {
            return
        }
        // Unit-share, grey-market, derivative and plain stock quotes each use their own loader.
        // Contract info is requested when missing or failed, except for warrants and options,
        // whose own loaders do it.
        if (isUnitSharesMarket()) {
            KernelService.getQuoteService().loadUnitShareDetail(getContract()!!, Event.STOCK_UNIT_SHARE_DETAIL_DATA)
        } else if (getContract()!!.isHk && getContractInfo()?.greyMarketSupported.orFalse()) {
            KernelService.getQuoteService().loadGreyDetail(getContract()!!, Event.STOCK_GREY_DETAIL_DATA)
        } else if (getContract()!!.isOption || getContract()!!.isMLEG || getContract()!!.isWI) {
            KernelService.getQuoteService().loadRelativeStockDetail(getContract()!!, Event.STOCK_DETAIL_DATA)
        } else {
            KernelService.getQuoteService().loadStockDetailData(getContract()!!, Event.STOCK_DETAIL_DATA)
        }
        if (!getContract()!!.isWI && !getContract()!!.isOption && contractInfoNotReady) {
            ElmeRioModel.loadContractInfo(getContract()!!, Event.CONTRACT_INFO)
        }
    }

    // 加载期权详情
    override fun loadOptionDetailData() {
        if (getContract() == null) {
            return
        }
        // Contract info for options is loaded on a separate event so its handler can re-step the
        // page.
        KernelService.getQuoteService().loadOptionDetailData(getContract()!!, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
        if (contractInfoNotReady) {
            ElmeRioModel.loadContractInfo(getContract()!!, Event.OMNIBUS_OPT_CONTRACT_INFO)
        }
    }

    //  加载wi详情
    override fun loadWIDetailData() {
        if (getContract() == null) {
            return
        }
        KernelService.getQuoteService().loadWIDetailData(getContract()!!, Event.WI_DETAIL_DATA)
        // Warrant contract info needs the loaded warrant detail; none is requested if the detail
        // isn't cached yet.
        val contract: WIDetail? = KernelService.getQuoteService().getWIDetail(getContract()!!.symbol)
        if (contract != null && contractInfoNotReady) {
            ElmeRioModel.loadContractInfo(contract, Event.OMNIBUS_OPT_CONTRACT_INFO)
        }
    }

    override fun loadOptionComplexAskBid() {
        if (getContract() == null) {
            return
        }
        // Combo quotes load on their own event, handled by onLoadOptionComplexAskBidComplete.
        KernelService.getQuoteService().loadOptionComplexAskBid(getContract()!!, Event.OPTION_COMPLEX_ASK_BID)
        if (contractInfoNotReady) {
            ElmeRioModel.loadContractInfo(getContract()!!, Event.OMNIBUS_OPT_CONTRACT_INFO)
        }
    }

    /**
     * Permission gates run in order; the first that fails shows a toast and stops. UK contracts
     * always stop. Otherwise the contract waits as pending until verified.
     */
    override fun updateWhenAccountOrContractSwitched(contract: IBContract) {
        when {
            contract.isOption
                    && TradePermissionDialogs.isOmnibusOptPermissionLimited(this, contract) -> {
                showUnTradeableToast(false)
                return
            }

            contract.isWI
                    && TradePermissionDialogs.isOmnibusWIPermissionLimited(this) -> {
                showUnTradeableToast(false)
                return
            }

            contract.isFuture
                    && TradePermissionDialogs.isOmnibusFutPermissionLimited(this, contract) -> {
                showUnTradeableToast(false)
                return
            }
            contract.isDigiccy
                    && TradePermissionDialogs.isDigiccyTradePermissionLimited(this, contract) -> {
                showUnTradeableToast(false)
                return
            }
            contract.isUk -> {
                showUnTradeableToast(true)
                return
            }
            contract.isAu && TradePermissionDialogs.isAuStockTradePermissionLimited(this, contract) -> {
                showUnTradeableToast(false)
                return
            }
        }
        tmpOmnibusContract = contract
        loadFutureDetails(getTmpOmnibusContract())
        // Main futures first resolve the actual contract; others go straight to verification.
        if (getTmpOmnibusContract()!!.isMainFuture) {
            KernelService.getQuoteService().loadMainRelativeContract(getTmpOmnibusContract()!!)
        } else {
            ElmeRioModel.loadContractInfo(contract, Event.OMNIBUS_OPT_CONTRACT_INFO_VERIFY)
        }
    }

    /**
     * On success it applies the contract info, re-checks the initial price, re-steps both counts
     * and checks lifetime free commission for the market, type and currency.
     */
    private fun onLoadOmnibusOptContractInfo(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val contractInfo = ContractInfo.fromJson(msg)
            updateContractInfo(contractInfo)
            checkInitialPrice(true, false)
            // New fractional-share orders use the fractional step; otherwise steps follow the
            // current quantities.
            if (isTradingFracShare() && !isModify()) {
                getAdjustTradingCount().setStep(TradeCountStepHelper.getFractionalShareCountStep(), true)
                bracketTradingCount.setStep(TradeCountStepHelper.getFractionalShareCountStep(), true)
            } else {
                updateUsStockCountStep(getTotalQuantity())
                updateBracketUsStockCountStep(totalBracketQuantity)
            }
            getCouponViewModel().checkLifeTimeFreeCommission(contractInfo.market ?: "",
                getContract()?.secTypeString ?: "", contractInfo.currency ?: "")
        }
    }

    override fun updateUsStockCountStep(orderSize: Double) {
        // Crypto uses lotSize_2 with its scale. Fractional shares use the fractional step with a
        // two-line hint. Orders being modified keep their step.
        if (isTradingDigiccy && getContractInfo() != null) { // 加密货币
            getAdjustTradingCount().setStep(Contract.Step(
                    getContractInfo()!!.lotSizeScale,
                    getContractInfo()!!.lotSize_2
            ), true)
            // 加密货币数量下一有效值小数位
            oddLotKeyboard.step = getContractInfo()!!.lotSizeScale
        } else if (isTradingFracShare()) { // 碎股数量最小单位
            val step = TradeCountStepHelper.getFractionalShareCountStep()
            getAdjustTradingCount().setStep(step, true)
            getAdjustTradingCount().editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "\n" + NumberUtil.formatNumber(step.increaseUnit, 0, step.increaseStep))
            getAdjustTradingCount().setAutoShrinkSizeWhenHintTooLong(true)
        } else if (!isModify()) {
            super.updateUsStockCountStep(orderSize)
        }
    }

    override fun isKeyboardShown(): Boolean {
        return super.isKeyboardShown()
                || oddLotKeyboard.isShown
    }

    /**
     * Also hides the odd-lot keyboard and the TWAP/VWAP keyboards, and blocks the system keyboard
     * on the attached and bracket editors.
     */
    override fun hideAllKeyboards() {
        super.hideAllKeyboards()
        if (oddLotKeyboard.isShown) {
            gone(oddLotKeyboard)
        }
        KeyboardUtil.setNotAutoShowSoftInput(adjustAdditionalLimitPrice.editText)
        KeyboardUtil.setNotAutoShowSoftInput(adjustAdditionalStopPrice.editText)
        KeyboardUtil.setNotAutoShowSoftInput(adjustBracketLimitPrice.editText)
        KeyboardUtil.setNotAutoShowSoftInput(adjustBracketStopPrice.editText)
        KeyboardUtil.setNotAutoShowSoftInput(bracketTradingCount.editText)
        wapAdvancedSettingLayout.hideAllKeyboards()
    }

    private fun showDotWhenEnteringCount(): Boolean {
        // No decimal point while the basic-additional block is expanded.
        return isTradingCountSupportingDecimal() && !basicOrderAddi.isExpanded
    }

    /**
     * A main future resolves to its actual contract, which is then verified as a FUT contract. A
     * failed lookup shows the error and clears the page.
     */
    private fun onLoadMainReferContractComplete(`in`: Intent?) {
        if (IntentUtil.isSuccessWithoutError(`in`)) {
            // 把要真正交易的合约传出去，做二次验证
            if (!TextUtils.isEmpty(IntentUtil.extractMsg(`in`)) && tmpOmnibusContract != null) {
                val referFutureContract: FutureContract? = FutureContract.fromJson(IntentUtil.extractMsg(`in`))
                if (tmpOmnibusContract!!.isMainFuture && referFutureContract != null) {
                    tmpOmnibusContract!!.setReferFutureContract(referFutureContract)
                    val referContract = IBContract(
                            referFutureContract.contractCode,
                            referFutureContract.name,
                            SecType.FUT.name,
                            SecType.FUT.name
                    )
                    ElmeRioModel.loadContractInfo(referContract, Event.OMNIBUS_OPT_CONTRACT_INFO_VERIFY)
                }
            }
        } else {
            Toasts.show(IntentUtil.extractMsg(`in`))
            setNullContract()
            updateViewWhenContractSwitched()
        }
    }

    /**
     * A verified, tradable pending contract becomes the page contract. The page refreshes for the
     * contract switch in every case, including failures.
     */
    private fun onLoadOmnibusOptContractInfoVerify(`in`: Intent?) {
        if (IntentUtil.isSuccess(`in`)) {
            val contractInfo: ContractInfo? = ContractInfo.fromJson(IntentUtil.extractMsg(`in`))
            if (tmpOmnibusContract != null) {
                if (!TradeDialogsKt.isInvalidOmnibusTrade(tmpOmnibusContract, contractInfo)) { // 该合约是可交易的
                    setNullContract()
                    contract = tmpOmnibusContract
                    tmpOmnibusContract = null
                    searchDrawerView.setCurrentContract(contract)
                } else {
                    showUnTradeableToast()
                }
            } else {
                showUnTradeableToast()
            }
        } else {
            Toasts.show(IntentUtil.extractMsg(`in`))
            setNullContract()
        }
        updateWhenContractSwitched()
    }

    protected override fun isGreyMarket(): Boolean {
        return (contract?.isHk == true
                && contract?.isOption != true
                && (contractInfo?.greyMarketSupported).orFalse())
    }

    /**
     * Unit-share mode needs an odd-lot sell with contract info whose odd-trade model is flagged as
     * unit-share.
     */
    protected override fun isUnitSharesMarket(): Boolean {
        return isHkOddLotsSell
                && contractInfo != null
                && contractInfo?.getOddTradeModelBean() != null
                && contractInfo?.getOddTradeModelBean()?.isSGXUSM == true
    }

    /**
     * Ignored until both contract info and a contract exist. Order sides are updated before order
     * types because updateOrderType reads orderSide.isCDP.
     */
    override fun updateContractInfo(contractInfo: ContractInfo?) {
        if (contractInfo != null && contract != null) {
            this.contractInfo = contractInfo
            updateAccountSwitchItems()
            updateRthTips(this.contractInfo!!.timestamp)
            poSecondaryInfoBottomDialog.contractInfo = contractInfo
            updateOrderSides()
            updateOrderType()
            updateMaxBuyAndShortSellingCounts()
            updateTIFWhenOmnibus()
            updatePriceAndAmountUnit(contractInfo as BaseContractInfo)
            updateGreyMarketTipsIfNeeded()
            updateMarketTradeView()
            showToggleQuantityAmountHint()
            updateBasicOrderAddi(false)
            // The market trade view keeps its space but is invisible for unit-share markets and
            // combos.
            marketTradeView.visibleOrInvisible(!isUnitSharesMarket() && !(contract?.isMLEG()).orFalse())
            val quoteMarket: QuoteMarket = getQuoteMarket()
            basePanelView.setIBContract(contract, quoteMarket)
            // Non-normal quote markets reload detail when none is cached for that market.
            if (!quoteMarket.isNormal
                    && KernelService.quoteService.getStockDetailByMarket(contract?.key, quoteMarket) == null) {
                loadStockDetailData()
            }
            cryptoTipsView.visibleOrGone(contractInfo.showCryptoDerivativeTips())
        }
    }

    /**
     * Shows the grey-market tip text only when present; a supported market with no tip leaves the
     * view as it was. Unsupported markets hide it.
     */
    private fun updateGreyMarketTipsIfNeeded() {
        val supportGreyMarket: Boolean = contract!!.isHk && (contractInfo?.greyMarketSupported).orFalse()
        var greyMarketTime: String? = null
        if (supportGreyMarket) {
            if (stockMarket is StockDetail) {
                val greyMarketDetail: GreyDetail? = (stockMarket as StockDetail).greyMarketDetail
                greyMarketTime = greyMarketDetail?.greyMarketTips
                if (!TextUtils.isEmpty(greyMarketTime)) {
                    textGreyLimitTime.text = greyMarketTime
                    textGreyLimitTime.visible()
                }
            }
            return
        }
        textGreyLimitTime.gone()
    }

    /**
     * Time-in-force is editable only for new orders whose contract supports both DAY and GTC.
     * Otherwise new orders are set to GTC or not, following GTC support, and the view is locked.
     */
    private fun updateTIFWhenOmnibus() {
        if (contractInfo == null) return
        if ((contractInfo?.supportTimeInForceDayAndGtc()).orFalse() && !isModify) {
            timeInForceView.isEnabled = true
        } else {
            if (!isModify) timeInForceView.setTimeInForce((contractInfo?.supportTimeInForceGtc()).orDefault(false))
            timeInForceView.isEnabled = false
        }
    }

    /**
     * Applies a warrant quote for the current contract and loads contract info if needed. The
     * first price data fills all editors once; later quotes only re-check the initial price.
     */
    override fun onLoadWIDetailComplete(`in`: Intent?) {
        if (IntentUtil.isSuccess(`in`)) {
            val detail: WIDetail? = WIDetail.fromJson(IntentUtil.extractMsg(`in`))
            if (detail != null && contractMatch(detail)) {
                if (contract != null && contract!!.isWI) {
                    updateAskBidInfo(detail)
                }
                if (contractInfoNotReady) {
                    ElmeRioModel.loadContractInfo(detail, Event.OMNIBUS_OPT_CONTRACT_INFO)
                }
                updateStockMarket(detail)
                basePanelView.updateWIDetailData(detail)
                if (!hasLoadPriceData) {
                    updateAllChangeableFields(true)
                }
                hasLoadPriceData = true
                checkInitialPrice(false, true)
                updateProgressBar()
                showPnlCurvePanel()
            }
        }
        // Runs even on failure, so the progress indicators and refresh spinner always stop.
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()
    }

    /**
     * Replies for another combo are ignored. The first quote sets the side for new orders without
     * an explicit side: a mid of 0.35 gives BUY, and -0.2 or 0 gives SELL.
     */
    override fun onLoadOptionComplexAskBidComplete(`in`: Intent?) {
        if (IntentUtil.isSuccess(`in`)) {
            val detail: MlegMarket? = GsonHelper.fromJson(IntentUtil.extractMsg(`in`), MlegMarket::class.java)
            //不是当前合约的返回忽略
            if (detail != null && detail.symbol == contract?.symbol) {
                if (contract != null && contract!!.isMLEG) {
                    updateAskBidInfo(detail)
                }
                if (contractInfoNotReady) {
                    ElmeRioModel.loadContractInfo(contract, Event.OMNIBUS_OPT_CONTRACT_INFO)
                }
                updateStockMarket(detail)
                vQuoteViewMleg.setDetail(detail)
                if (!hasLoadPriceData) {
                    if (!isModify && !(`in`?.hasExtra("orientation")).orFalse()) {
                        //组合策略的订单方向由midPrice正负决定
                        val ordOri: OrderOrientation = if (detail.midPrice > 0.0) OrderOrientation.BUY else OrderOrientation.SELL
                        switchOrientation.setOrderOrientation(ordOri)
                    }
                    updateAllChangeableFields(true)
                }
                hasLoadPriceData = true
                checkInitialPrice(false, true)
                updateProgressBar()
                showPnlCurvePanel()
            }
        }
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()
    }

    /**
     * Not ready also covers contract info that came back with an error message.
     */
    private val contractInfoNotReady: Boolean
        get() = contractInfo == null || !TextUtils.isEmpty(contractInfo?.errorMsg)

    /**
     * True means the step was handled here or there is no contract. False sends the caller on to
     * the US step rules. CN uses 100-share lots and US options single contracts.
     */
    override fun updateNonUsStockStep(): Boolean {
        val currentContract = contract ?: return true
        if (currentContract.isCn) {
            setCountStep(100.0)
            adjustTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, 100)
            adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
            return true
        } else if (currentContract.isHk) {
            updateHkStockCountStep()
            return true
        } else if (currentContract.isUsOption) {
            setCountStep(1.0)
            return true
        } else if (currentContract.isDigiccy && contractInfo != null) {
            setCountStep(contractInfo!! as BaseContractInfo)
            oddLotKeyboard.step = contractInfo!!.lotSizeScale
            val cnt = contractInfo!!.lotSize_2
            adjustTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                    if (isTradingCountSupportingDecimal()) NumberUtil.formatNumber(cnt, getQuantityScale()) else cnt.toInt())
            adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
            return true
        } else if (currentContract.isSi && !currentContract.isDigiccy && contractInfo != null) {
            val cnt = contractInfo!!.lotSize_2
            setCountStep(cnt)
            adjustTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                    if (isTradingCountSupportingDecimal()) NumberUtil.formatNumber(cnt, getQuantityScale()) else cnt.toInt())
            adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
            return true
        }
        return false
    }

    /**
     * Crypto derivatives need a BTC trade permission check before submitting.
     */
    override fun onClickSubmit() {
        if (contractInfo != null && contractInfo!!.isCryptoDerivative) {
            ITradeNavigations.checkBTCTradePermission(context, Runnable { doSubmitClick() }, contractInfo?.market)
        } else {
            doSubmitClick()
        }
    }

    /**
     * Odd-lot sells follow their own confirm flow. Other orders pass CDP selection, trade validity
     * and OTC/DLC and side permissions in order, each stopping on failure, before the local checks
     * and placement.
     */
    private fun doSubmitClick() {
        if (isHkOddLotsSell()) {
            doPlaceOddLotsOrder()
            val type = when (orderType) {
                OrderType.LMT -> "碎股限价单"
                OrderType.MKT -> "碎股市价单"
                else -> null
            }
            TrackUtils.onAppBehavior(
                AppBehaviorPropes("交易", TrackUtils.getNameByAccount(TigerAccountModel.currentAccountType()), "新碎股卖出").setParam1(type)
            )
        } else {
            launch {
                if (orderSide.isCDP() && IAuthNavigations.selectCDPSimple(this@OmnibusPlaceOrderActivity) == false) return@launch
                if (TradeDialogsKt.isInvalidOmnibusTrade(contract as Contract, contractInfo)) {
                    return@launch
                }
                if (TigerAccountModel.isUsOtcTradePermissionLimited(this@OmnibusPlaceOrderActivity, stockMarket))
                    return@launch
                if (TigerAccountModel.isSgDlcTradePermissionLimited(this@OmnibusPlaceOrderActivity, stockMarket))
                    return@launch
                if (TradePermissionDialogs.checkTradePermissionBasedOnOrderOrientation(
                        this@OmnibusPlaceOrderActivity,
                        contract,
                        orderOrientation,
                        null
                    )?.awaitOrNull() == false
                ) {
                    return@launch
                }
                // Start Local Validation
                if (validateOrderFailed(true)) return@launch

                // These suspend prompts may fix values (amount, time-in-force, session) before
                // placing; a cancel stops submission.
                if (!checkAmount()) return@launch
                if (!checkOvernightTIF()) return@launch
                if (!checkFracShareOutsideRTH()) return@launch
                if (!checkBasicOrderAddiBeforePlaceOrder()) return@launch
                doPlaceOrder()
            }
        }
    }

    /**
     * Passes when the block is hidden or nothing is chosen; otherwise the block validates its own
     * orders.
     */
    private fun checkBasicOrderAddiBeforePlaceOrder(): Boolean {
        return if (basicOrderAddi.isGone()) {
            true
        } else if (basicOrderAddi.getOrderType() == null) {
            true
        } else {
            basicOrderAddi.checkBeforePlaceOrder(true)
        }
    }

    private fun createOddLotsOrderForm(): OddLotsOrder? {
        if (!isHkOddLotsSell()) return null
        val contract = contract ?: return null
        val orderForm = OddLotsOrder(contract.symbol)
        orderForm.market = contract.region?.name
        orderForm.nameCN = contract.nameCN
        orderForm.currency = currency
        // The quantity comes from the intent's position extra and is truncated: 150.7 becomes 150.
        orderForm.quantity = intent.getDoubleExtra("position", 0.0).toInt()
        orderForm.setOrderType(orderType)
        orderForm.setPrice(limitPrice)
        // Rebates are attached only while the coupon entry is shown, using the selected card for
        // new orders and the order's coupon when modifying.
        if (chooseCouponCardView.isSelectEntryVisible) {
            if (this.modifyOrder == null) {
                val card = couponViewModel.getSelectedDiscountCard(CouponOrderType.MainOrder)
                orderForm.setRebateReqs(card?.makeRebateReqs())
            } else {
                val coupons = makeRebateReqs(couponViewModel.getOrderCouponCardValue())
                orderForm.setRebateReqs(coupons)
            }
        }
        return orderForm
    }

    /**
     * Runs the odd-lot local pretrade and opens the confirm dialog only if it passes.
     */
    private fun doPlaceOddLotsOrder() {
        val orderForm = createOddLotsOrderForm() ?: return
        launch {
            val result = DeferredTradeDialogs.oddLotsOrderLocalPretrade(this@OmnibusPlaceOrderActivity, orderForm)
            if (result) {
                TradeDialogs.showOddLotPlaceConfirm(this@OmnibusPlaceOrderActivity, orderForm)
            }
        }
    }

    /**
     * Amounts below the minimum prompt the user. Confirming raises the amount to the minimum and
     * continues; cancelling stops.
     */
    private suspend fun checkAmount(): Boolean {
        var result = true
        if (isAmountOrder() && totalAdjustAmount < TradeCons.getMonetaryOrderInitAmount()) {
            result = DeferredDrawerDialog.Builder(this)
                .setTitle(ResourceUtil.getString(R.string.mobile_comm_common_atleast_oneusd))
                .setContent(ResourceUtil.getString(R.string.mobile_comm_common_min_usd_adjust))
                .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_update_to_oneusd)) { _, _ ->
                    setAmount(TradeCons.getMonetaryOrderInitAmount())
                }
                .setNegativeButton(ResourceUtil.getString(R.string.common_cancel), null)
                .show().isPositive()
        }
        return result
    }

    /**
     * An overnight GTC order prompts the user. Confirming switches to non-GTC and continues;
     * cancelling stops.
     */
    private suspend fun checkOvernightTIF(): Boolean {
        var result = true
        if (tradingHour.tradingSessionType == "OVERNIGHT" && validTime == OrderValidTime.GTC) {
            val content = ResourceUtil.getString(R.string.mobile_comm_common_days_overnight_day)
            val positive = ResourceUtil.getString(R.string.mobile_comm_common_days_switch_day)
            val negative = ResourceUtil.getString(R.string.mobile_comm_common_cancel)
            result = commonBottomSheet {
                setContent(content)
                setPositiveButton(positive) { timeInForceView.setTimeInForce(false) }
                setNegativeButton(negative) { }
            }.show(activity).await() == true
        }
        return result
    }

    /**
     * Non-integer fractional quantities outside regular hours prompt for new quantity orders.
     * Confirming turns extended hours off and continues; the other button stops, and for quantity
     * orders also focuses the quantity.
     */
    private suspend fun checkFracShareOutsideRTH(): Boolean {
        var result = true
        if (!isModify && isOutsideRth() && isTradingFracShare()) {
            if (!isMonetaryOrder()) {
                if (!NumberUtil.isInteger(totalQuantityCompat)) {
                    val cancelOrder: Boolean = isAmountOrder()
                    val content = ResourceUtil.getString(
                        if (tradingHour.tradingSessionType == "OVERNIGHT") R.string.mobile_comm_common_days_overnight_fractional
                        else R.string.mobile_comm_common_fractional_supported_regular_trading
                    )
                    val positive = ResourceUtil.getString(R.string.mobile_comm_common_switch_rth_only)
                    val negative = ResourceUtil.getString(
                        if (cancelOrder) R.string.mobile_comm_common_cancel
                        else R.string.mobile_comm_common_edit_order_amount
                    )
                    result = commonBottomSheet {
                        setContent(content)
                        setPositiveButton(positive) { switchOutsideRth.outsideRth = false }
                        setNegativeButton(negative) {
                            // Quantity orders let the user edit the quantity instead of cancelling
                            if (!cancelOrder) adjustTradingCount.editText.requestFocus()
                        }
                    }.show(this).await() == true
                }
            }
        }
        return result
    }

    /**
     * Collects step and lot violations across the main, attached, bracket and basic-additional
     * editors. With none it returns true; otherwise the combined hint is shown and only an
     * explicit confirm returns true.
     */
    private suspend fun checkOrderPriceOrAmountInvalid(): Boolean {
        // Lot size: 0.00001 for fractional shares, lotSize_2 for SG contracts with contract info,
        // else the quote's lot size, which must be loaded.
        val lotSize = when {
            isTradingFracShare() -> 1e-05
            contract?.isSi == true && contractInfo != null -> contractInfo!!.lotSize_2
            else -> stockMarket!!.lotSize.toDouble()
        }

        //币不用校验交易数量
        val showAmountVariationAlert =
            contract?.isDigiccy.orFalse().not() && isAmountOrder().not() && NumberUtil.isIntegerMultiple(totalQuantityCompat, lotSize).not()
        val showLimitPriceVariationAlert = isInputInvalid(adjustLimitPrice, limitPrice)
        val showStopPriceVariationAlert = isInputInvalid(adjustStopPrice, stopPrice)
                && (orderType.isTrail.not()) // 跟踪单没有止损价
                && orderType != OrderType.STP_LMT

        val showAddiLimitPriceVariationAlert = isInputInvalid(adjustAdditionalLimitPrice, addiLimitPrice)
        val showAddiStopPriceVariationAlert = isInputInvalid(adjustAdditionalStopPrice, addiStopPrice)
        // 括号单
        val showBracketLimitPriceVariationAlert = isInputInvalid(adjustBracketLimitPrice, bracketLimitPrice)
        val showBracketStopPriceVariationAlert = isInputInvalid(adjustBracketStopPrice, bracketStopPrice)
        val showBracketAmountVariationAlert =
            contract?.isDigiccy.orFalse().not() && NumberUtil.isIntegerMultiple(totalBracketQuantity, lotSize).not()

        // 智能条件单
        val showBasicOrderAddiTakeProfitPriceVariationAlert =
            basicOrderAddi.showBasicOrderAddiTakeProfitPriceVariationAlert()
        val showBasicOrderAddiStopLossPriceVariationAlert =
            basicOrderAddi.showBasicOrderAddiStopLossPriceVariationAlert()
        val showBasicOrderAddiStopLossLimitPriceVariationAlert =
            basicOrderAddi.showBasicOrderAddiStopLossLimitPriceVariationAlert()

        if ((showAmountVariationAlert.not() &&
                    showLimitPriceVariationAlert.not() &&
                    showStopPriceVariationAlert.not() &&
                    showAddiLimitPriceVariationAlert.not() &&
                    showAddiStopPriceVariationAlert.not() &&
                    showBracketLimitPriceVariationAlert.not() &&
                    showBracketStopPriceVariationAlert.not() &&
                    showBracketAmountVariationAlert.not() &&
                    showBasicOrderAddiTakeProfitPriceVariationAlert.not() &&
                    showBasicOrderAddiStopLossPriceVariationAlert.not() &&
                    showBasicOrderAddiStopLossLimitPriceVariationAlert.not())
        ) {
            return true
        }
        // Each present violation adds one line, separated by a line feed after the first.
        var orderHintText = ""
        var needBreakLine = false
        if (showAmountVariationAlert) {
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatatrading_volume_must_be_multiple,
                lotSize,
                if (isTradingCountSupportingDecimal())
                    adjustTradingCount.displayValue
                else
                    adjustTradingCount.numberInt
            )
            needBreakLine = true
        }
        if (showLimitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                adjustLimitPrice.increaseUnitString,
                limitPriceString
            )
            needBreakLine = true
        }
        if (showStopPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                if (trailType.isDiff) R.string.common_cdatas_transaction_minimum_unit_isfont
                else R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                adjustStopPrice.increaseUnitString,
                stopPriceString
            )
            needBreakLine = true
        }
        if (showBasicOrderAddiTakeProfitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                basicOrderAddi.adjustTakeProfitTrigger.increaseUnitString,
                basicOrderAddi.adjustTakeProfitTrigger.getRawDisplayValueString()
            )
            needBreakLine = true
        }
        if (showBasicOrderAddiStopLossPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                basicOrderAddi.adjustStopLossTrigger.increaseUnitString,
                basicOrderAddi.adjustStopLossTrigger.getRawDisplayValueString()
            )
            needBreakLine = true
        }
        if (showBasicOrderAddiStopLossLimitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                basicOrderAddi.adjustStopLossLimitPrice.increaseUnitString,
                basicOrderAddi.adjustStopLossLimitPrice.getRawDisplayValueString()
            )
            needBreakLine = true
        }
        if (showAddiLimitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                adjustAdditionalLimitPrice.increaseUnitString,
                addiLimitPrice
            )
            needBreakLine = true
        }
        if (showAddiStopPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                adjustAdditionalStopPrice.increaseUnitString,
                addiStopPrice
            )
            needBreakLine = true
        }
        if (showBracketLimitPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.mobile_comm_common__the_minimum_unit_is_,
                adjustBracketLimitPrice.increaseUnitString,
                bracketLimitPriceString
            )
            needBreakLine = true
        }
        if (showBracketStopPriceVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatas_font_colorfccsfont_font,
                stockMarket!!.fullName,
                adjustBracketStopPrice.increaseUnitString,
                bracketStopPriceString
            )
            needBreakLine = true
        }
        if (showBracketAmountVariationAlert) {
            orderHintText = addLineFeed(orderHintText, needBreakLine)
            orderHintText += ResourceUtil.getString(
                R.string.common_cdatatrading_volume_must_be_multiple,
                lotSize,
                if (isTradingCountSupportingDecimal())
                    bracketTradingCount.displayValue
                else
                    bracketTradingCount.numberInt
            )
        }
        // The user confirms the hint in a bottom sheet; only an explicit confirm continues
        return commonBottomSheet {
            content = orderHintText
        }.show(this).await() == true
    }

    /**
     * Builds the order and, if the OTC close check passes, posts it for pretrade preview. The
     * result returns through onPretradeOrderCheck.
     */
    private suspend fun doPlaceOrder() {
        createOrderForm()?.let {
            if (OtcCloseHelper.checkOtcCloseHelper(this, it, holding, contractInfo)) {
                pretradeViewModel.postOrderPretradePreview(it)
            }
        }
    }

    /**
     * After pretrade, the step warnings come first, then the local pretrade with risk flags and
     * the holding, then the preview dialog.
     */
    override fun onPretradeOrderCheck(order: Order) {
        launch {
            if (checkOrderPriceOrAmountInvalid().not()) return@launch
            val orderPass = DeferredTradeDialogs.orderLocalPretrade(
                context = this@OmnibusPlaceOrderActivity,
                order = order,
                holding = holdingCompat(),
                extra = LocalPretradeExtra(
                    isRisk = this@OmnibusPlaceOrderActivity.isRisk,
                    isShownRisk = isShownRisk
                )
            )
            if (orderPass) {
                showOrderPreviewDialog(order)
            }
        }
    }

    private fun holdingCompat(): Holding? {
        // In portfolio-strategy mode for US options, the position comes from the quantity estimate
        // instead of the loaded holding.
        return if (useTradeQuantityDataPosition().not() || contract == null || tradeQuantityData == null) {
            holding
        } else {
            Holding.createHolding(contract!!).apply {
                position = tradeQuantityData!!.positionQty
                positionScale = tradeQuantityData!!.positionQtyScale
            }
        }
    }

    private fun useTradeQuantityDataPosition(): Boolean {
        return PositionSettingsModel.isPortfolioStrategyMode(SegType.fromContract(contract)) &&
                contract?.isUsOption == true &&
                tradeQuantityData != null
    }

    // Number of decimal places used to send quantities as scaled integers.
    override fun getQuantityScale(): Int {
        // Quantities are sent as scaled integers: 5 decimals for fractional shares, the lot scale
        // for crypto, otherwise 0.
        var scale = 0
        if (isTradingFracShare()) {
            scale = 5
        } else if (isTradingDigiccy) {
            val contractInfo = contractInfo
            if (contractInfo != null) {
                scale = contractInfo.lotSizeScale
            }
        }
        return scale
    }

    /**
     * Builds the attached order on the opposite side from the main order, with the main quantity
     * and a random positive id. Whole quantities are sent unscaled: 10 gives 10, while 1.2345 at
     * scale 5 gives 123450.
     */
    private fun createAdditionalOrder(): Order {
        val totalQuantity = this.totalQuantity
        val scale = if (!NumberUtil.isInteger(totalQuantity)) getQuantityScale() else 0
        val ttlQnt =
            if (scale != 0) (totalQuantity * 10.0.pow(scale.toDouble())).roundToLong() else totalQuantity.roundToLong()
        var orderType = additionalOrderType
        // A generic trail type is resolved to TRAIL_PERCENT or TRAIL_DIFF from the attached trail
        // mode.
        if (orderType.isTrail) {
            orderType = when {
                addiTrailType.isPercent -> OrderType.TRAIL_PERCENT
                else -> OrderType.TRAIL_DIFF
            }
        }
        // The attached order trades in the opposite direction of the main order.
        val additionalOrder = Order(stockMarket as IBContract, 0,
            RandomUtils.randomPositiveLong(), orderOrientation.oppositeOrientation(), orderType,
            latestPrice, addiLimitPrice, addiStopPrice, addiTrailValue, addiTrailType,
            ttlQnt, scale, 0, scale, 0.0, 0.0, 0.0,
            additionalValidTime, isAdditionalOutsideRth, null, 0, 0, OrderStatus.ApiPending, false, null, 0, 0, 0, addiLimitPrice, additionalValidTime,
            false, 0, 0.0, OrderValidTime.DAY, null, 0.0, "", additionalValidTime
        )
        // Exchange, strike or option name is copied depending on the quote type.
        when (val stockMarket = stockMarket) {
            is StockDetail -> additionalOrder.exchange = stockMarket.exchange
            is WIDetail -> additionalOrder.strike = stockMarket.strike
            is OptionDetail -> additionalOrder.optionName = stockMarket.optionName
        }
        additionalOrder.currency = currency
        return additionalOrder
    }

    /**
     * The bracket child uses the main order's side, trail settings and validity, with the bracket
     * quantity and prices.
     */
    private fun createBracketOrder(): Order {
        val totalQuantity = totalBracketQuantity
        val scale = if (!NumberUtil.isInteger(totalQuantity)) getQuantityScale() else 0
        val ttlQnt =
            if (scale != 0) (totalQuantity * 10.0.pow(scale.toDouble())).roundToLong() else totalQuantity.roundToLong()
        val bracketOrder = Order(stockMarket as IBContract, 0,
            RandomUtils.randomPositiveLong(), orderOrientation, bracketOrderType,
            latestPrice, bracketLimitPrice, bracketStopPrice, trailValue, trailType,
            ttlQnt, scale, 0, scale, 0.0, 0.0, 0.0,
            validTime, isBracketOutsideRth, null, 0, 0, OrderStatus.ApiPending, false, null, 0, 0, 0, bracketLimitPrice,
            validTime, false, 0, 0.0, validTime, null, 0.0, "", validTime
        )
        when (val stockMarket = stockMarket) {
            is StockDetail -> bracketOrder.exchange = stockMarket.exchange
            is WIDetail -> bracketOrder.strike = stockMarket.strike
            is OptionDetail -> bracketOrder.optionName = stockMarket.optionName
        }
        bracketOrder.currency = currency
        return bracketOrder
    }

    /**
     * Returns null when validation fails. Modifications keep their id and session, new orders need
     * the placed-order info to be ready, and otherwise the result is null.
     */
    override fun createOrderForm(showWarning: Boolean): Order? {
        if (verifyDataFailed(showWarning)) return null

        var orderId: Long
        var tradingHour = tradingHour

        if (isModify) {
            orderId = modifyOrder!!.orderId
            tradingHour = modifyOrder!!.tradingHour
        } else if (isPlaceOrderInfoReady) {
            orderId = placeOrderInfo!!.orderId
        } else return null

        return createMainOrder(orderId, tradingHour)
    }

    /**
     * Builds the full main order: type resolution, prices and scaled quantity, amount or monetary
     * evolution, coupons, condition, attached/OCA/bracket children, TWAP/VWAP settings, combo legs
     * and CDP attribute.
     */
    private fun createMainOrder(orderId: Long, tradingHour: TradingHour): Order {
        val totalQuantity = totalQuantityCompat
        val scale = if (!NumberUtil.isInteger(totalQuantity)) getQuantityScale() else 0
        val ttlQnt =
            if (scale != 0) (totalQuantity * 10.0.pow(scale.toDouble())).roundToLong() else totalQuantity.roundToLong()
        var type = orderType
        // STOP_PROFIT is a screen-only type sent as LMT, with the bracket carried separately.
        if (type == OrderType.STOP_PROFIT) {
            type = OrderType.LMT
        } else if (type.isTrail) {
            type = when {
                trailType.isPercent -> OrderType.TRAIL_PERCENT
                else -> OrderType.TRAIL_DIFF
            }
        }
        val contract = this.contract
        // Multi-leg contracts take their price from the combined price field.
        val order = Order(stockMarket as IBContract, 0,
            orderId, orderOrientation, type, latestPrice, if(contract?.isMLEG.orFalse()) priceCompat else limitPrice, stopPrice,
            trailValue, trailType, ttlQnt, scale, 0, scale, 0.0, 0.0, 0.0,
            validTime, !tradingHour.onlyRTH, tradingHour.tradingSessionType, 0, 0, OrderStatus.ApiPending, false, null, 0, 0, 0, addiLimitPrice,
            additionalValidTime, false, 0, addiStopPrice, OrderValidTime.DAY, null, 0.0, "", validTime
        )
        // An amount order evolves first; a monetary order then also records the cash amount.
        if (isAmountOrder) order.evolvedIntoAmountOrder()
        if (isMonetaryOrder) order.evolvedIntoMonetaryOrder(totalAdjustAmount)
        if (chooseCouponCardView.isSelectEntryVisible) {
            if (modifyOrder == null) {
                order.rebateReqs = couponViewModel.getSelectedDiscountCard(CouponOrderType.MainOrder)?.makeRebateReqs()
            } else {
                order.rebateReqs = makeRebateReqs(couponViewModel.getOrderCouponCardValue())
            }
        }

        // A condition master adds one price condition: trigger price, GE/LE symbol, joined with
        // AND.
        if (masterOrderType.isCondition) {
            order.conditions.add(Condition(0, ConditionType.PRICE.value, conditionPrice, conditionOperator().symbol, Conjunction.AND.value))
        }

        val orderType = allOrderType
        if (orderType.isAdditional) {
            order.attachedOrder = createAdditionalOrder()
            if (chooseAdditionalCouponCardView.isSelectEntryVisible) {
                if (modifyOrder == null) {
                    order.attachedOrder?.rebateReqs = couponViewModel.getSelectedDiscountCard(CouponOrderType.AdditionalOrder)?.makeRebateReqs()
                } else {
                    order.attachedOrder?.rebateReqs = makeRebateReqs(couponViewModel.getOrderCouponCardValue())
                }
            }
        }
        basicOrderAddi.createOrders().let {
            if (it.isNotEmpty()) {
                order.attachedOcaOrders = it
            }
        }

        // The bracket child is attached only while its section is visible.
        if (orderType.isBracket && bracketOrderLayout.isVisible) {
            order.bracketOrder = createBracketOrder()
            if (chooseAdditionalCouponCardView.isSelectEntryVisible) {
                if (modifyOrder == null) {
                    order.bracketOrder?.rebateReqs = couponViewModel.getSelectedDiscountCard(CouponOrderType.AdditionalOrder)?.makeRebateReqs()
                } else {
                    order.bracketOrder?.rebateReqs = makeRebateReqs(couponViewModel.getOrderCouponCardValue())
                }
            }
        }

        // TWAP/VWAP orders always use DAY, regardless of the time-in-force view.
        if (orderType.isTWAP || orderType.isVWAP) {
            order.wapStarTime = wapAdvancedSettingLayout.startTime?.timeInMillis
            order.wapEndTime = wapAdvancedSettingLayout.endTime?.timeInMillis
            order.wapIsLimit = wapTabLayout.isSelectPos(0)
            if (orderType.isVWAP) {
                order.vwapParticipationRate = wapAdvancedSettingLayout.getParticipationRate()
            }
            order.validTime = OrderValidTime.DAY
            order.timeInForce = OrderValidTime.DAY
        }

        order.modify = isModify
        when (val stockMarket = stockMarket) {
            is StockDetail -> order.exchange = stockMarket.exchange
            is WIDetail -> order.strike = stockMarket.strike
            is OptionDetail -> order.optionName = stockMarket.optionName
        }
        order.currency = currency
        // Modifications keep the order's own combo type and legs; new orders take them from the
        // contract.
        if (isModify) {
            order.comboType = modifyOrder?.comboType
            order.comboTypeDesc = modifyOrder?.comboTypeDesc
            order.orderLegs = modifyOrder?.orderLegs
        } else {
            order.comboType = contract?.mlegKey
            order.comboTypeDesc = contract?.mlegName
            order.orderLegs = contract?.mlegLegs?.map { OrderLeg.fromContractLeg(it) }
        }

        if (contract?.isMLEG.orFalse()) {
            // Combos use the first leg's multiplier, or 100 when legs are missing.
            order.multiplier = contractInfo?.legs?.firstOrNull()?.multiplier ?: 100.0
            order.limitPriceFromEdit = limitPrice
        }

        if(isModify){
            order.parentId = modifyOrder!!.parentId
            order.attrList = modifyOrder!!.attrList
        }

        if(orderSide == OrderSide.CDP_SELL){
            order.evolvedIntoAttr("CDP")
        }

        return order
    }

    /**
     * Reopens the right page for the new account (IB accounts use the global page) with the same
     * contract, then closes this one.
     */
    override fun onAccountSwitched() {
        ElmeRioDataModel.clearOrders()
        val account = TigerAccountModel.currentAccountType()
        switchAccount(
            this,
            when {
                account != null && account.isIb -> GlobalPlaceOrderActivity::class.java
                else -> OmnibusPlaceOrderActivity::class.java
            },
            contract
        )
        finish()
    }

    /**
     * Cash accounts: buying offers buying power (contra only) and cash; selling offers position
     * only when held. Margin accounts: buying offers cash and financing unless short, selling
     * offers short selling unless long.
     */
    override fun getPurchaseTypes(): List<String> {
        val types = ArrayList<String>()
        val asset = ElmeRioDataModel.getAssets(false)
        if (asset.isCashAccount) {
            if (isBuy) {
                if (TigerAccountModel.isUsingContra()) {
                    types.add(ResourceUtil.getString(R.string.mobile_comm_common_bp))
                }
                types.add(ResourceUtil.getString(R.string.common_cash))
            } else if (position != 0.0) {
                types.add(ResourceUtil.getString(R.string.common_position_6))
            }
        } else {
            if (isBuy) {
                if (signPosition >= 0.0) {
                    types.add(ResourceUtil.getString(R.string.common_cash))
                    types.add(ResourceUtil.getString(R.string.common_financing))
                } else {
                    types.add(ResourceUtil.getString(R.string.common_position_6))
                }
            } else {
                if (signPosition <= 0.0) {
                    types.add(ResourceUtil.getString(R.string.common_margin_trading))
                } else {
                    types.add(ResourceUtil.getString(R.string.common_position_6))
                }
            }
        }
        return types
    }

    // Update position button visibility and clickability, and the purchase types
    override fun updatePositionChooser() {
        // The quick bar is allowed for non-futures, non-warrant, non-crypto contracts, when not
        // modifying an attached order or selling odd lots, and either closing or not a trail type.
        val secWarrant = contract?.takeIf { !it.isMLEG() }
                ?.run { isFuture() == false && isWI() == false && isDigiccy() == false && isModifyAdditional().not() && isHkOddLotsSell().not() && (isClose(intent) || orderType.isTrail().not()) }.orFalse()

        if (contract == null) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, true)
        } else if (contract?.isMLEG().orFalse()) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, false)
        } else if (!ElmeRioDataModel.getAssets(false).isCashAccount && !contract!!.isSi()) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, secWarrant)
        } else if (!isBuy() && position == 0.0) {
            ViewUtil.setVisibleOrGone(adjustBtnBar, false)
        } else {
            ViewUtil.setVisibleOrGone(adjustBtnBar, secWarrant)
        }
        adjustBtnBar.let {
            for (i in 0 until adjustBtnBar.childCount) {
                adjustBtnBar.getChildAt(i).isClickable = (contract != null && !isModifyPartiallySettled)
            }
        }

        // The selection resets to the first type only when the list contents change.
        purchaseTypes.let {
            if (!isSameElements(purchaseTypeAdapter.list, it)) {
                purchaseTypeAdapter.set(it)
                spinnerTypePurchase.setSelection(0)
            }
        }

        // sgp kyc-> allow user to edit purchase type
        if (contract?.isSi().orFalse() && AccountKernelModel.isSgpLicense()) {
            spinnerTypePurchase.setSelection(0)
            spinnerTypePurchase.isEnabled = true
        } else {
            spinnerTypePurchase.isEnabled = true
        }

    }

    /**
     * Requests max buy and sell counts when the executing type has the prices it needs. Requests
     * are debounced by 600ms; an already pending message isn't re-posted.
     */
    override fun updateMaxBuyAndShortSellingCounts() {
        contract?.let {
            if (isHkOddLotsSell()) {
                ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                ViewUtil.setVisibleOrGone(maxSellLayout, false)
                ViewUtil.setVisibleOrGone(estimateQuantityView, false)
                return
            }
            // Only request when the order type has the prices it needs
            if (((orderType.isLimit() || orderType.isStopProfit() || orderType == OrderType.AL) && limitPrice != 0.0) ||
                    (orderType.isStop() && stopPrice != 0.0) ||
                    ((orderType == OrderType.STP_LMT) && limitPrice != 0.0 && stopPrice != 0.0) ||
                    orderType.isMarket() ||
                    orderType == OrderType.AM) {
                createOrderForm(false)?.run {
                    // Futures, warrants and crypto show no max counts, only position info.
                    if (!it.isFuture() && !it.isWI() && !it.isDigiccy()) {
                        if (mainHandler.hasMessages(4098)) return
                        mainHandler.sendEmptyMessageDelayed(4098, 600L)
                    } else {
                        ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                        ViewUtil.setVisibleOrGone(maxSellLayout, false)
                        ViewUtil.setVisibleOrGone(estimateQuantityView, false)
                        updatePositionInfo()
                    }
                } ?: kotlin.run {
                    ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                    ViewUtil.setVisibleOrGone(maxSellLayout, false)
                    ViewUtil.setVisibleOrGone(estimateQuantityView, false)
                }
            } else {
                ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                ViewUtil.setVisibleOrGone(maxSellLayout, false)
                ViewUtil.setVisibleOrGone(estimateQuantityView, false)
            }
        } ?: kotlin.run {
            ViewUtil.setVisibleOrGone(maxBuyLayout, true)
            ViewUtil.setVisibleOrGone(maxSellLayout, false)
            ViewUtil.setVisibleOrGone(estimateQuantityView, false)
            gone(maxBuyByBp)
            maxBuyByCash.text = ResourceUtil.getString(R.string.common_buy_with_cash_s, "--")
            maxBuyByFinancing.text = ResourceUtil.getString(R.string.common_buy_on_margin_s, "--")
        }
    }

    /**
     * Stores the quantity estimate and fills the max rows. Combos show the closeable quantity;
     * buys show buying power, cash and financing; sells show short selling and position.
     */
    override fun onLoadOmnibusEstimateQuantity(intent: Intent) {
        ViewUtil.setVisibleOrGone(maxSellByPosition, false)
        if (IntentUtil.isSuccessWithoutError(intent)) {
            this.tradeQuantityData = TradeQuantityData.fromJson(IntentUtil.extractMsg(intent))
            if (useTradeQuantityDataPosition()) {
                updatePositionInfo()
            }
            updatePositionChooser()
            updateTipsOfFinancingOrShortSelling()
            tradeQuantityData?.apply {
                if (contract?.isMLEG().orFalse()) {
                    ViewUtil.setVisibleOrGone(maxBuyLayout, true)
                    ViewUtil.setVisibleOrGone(maxSellLayout, false)
                    ViewUtil.setVisibleOrGone(estimateQuantityView, false)
                    maxBuyByCash.text = ResourceUtil.getString(R.string.mobile_comm_common_positions_to_close) + " " +
                            getTradableQtyString()
                    ViewUtil.setVisibleOrGone(maxBuyByBp, false)
                    ViewUtil.setVisibleOrGone(maxBuyByFinancing, false)
                } else {
                    ViewUtil.setVisibleOrGone(maxBuyLayout, isBuy())
                    ViewUtil.setVisibleOrGone(maxSellLayout, !isBuy())

                    if (isBuy()) {
                        maxBuyByBp.text = ResourceUtil.getString(R.string.mobile_comm_common_buy_on_bp) +
                                " " + if (isAmountOrder) getContraTradingAmountString() else getContraTradingQtyString()
                        // Cash shows a placeholder when short, or for US option STP orders. The
                        // amount or quantity form follows the entry mode.
                        maxBuyByCash.text = ResourceUtil.getString(R.string.common_buy_with_cash_s,
                                if (scaledPositionQty() < 0 || contract?.isUsOption().orFalse() && orderType == OrderType.STP) {
                                    "--"
                                } else {
                                    val unit = if (isAmountOrder) getTradeCashAmountString() else getTradeQtyString()
                                    unit
                                })
                        maxBuyByFinancing.text = ResourceUtil.getString(R.string.common_buy_on_margin_s,
                                if (scaledPositionQty() < 0 || contract?.isUsOption().orFalse() && orderType == OrderType.STP) {
                                    "--"
                                } else {
                                    if (isAmountOrder) getFinancingCashAmountString() else getFinancingQtyString()
                                })
                        if (ElmeRioModel.isOmnibusCash()) {
                            visibleOrGone(maxBuyByBp, TigerAccountModel.isUsingContra())
                            gone(maxBuyByFinancing)
                        } else {
                            gone(maxBuyByBp)
                            visible(maxBuyByFinancing)
                        }
                    } else {
                        maxSellByShortSelling.text = ResourceUtil.getString(R.string.common_sell_on_margin_s,
                                if (AccountKernelModel.isSgpLicense() && contract?.isSi().orFalse()) {
                                    "--"
                                } else if (scaledPositionQty() > 0) {
                                    "--"
                                } else {
                                    getFinancingQtyString()
                                })
                        // Short selling is shown only on margin accounts with no long position.
                        val financingQty = if (ElmeRioModel.isOmnibusCash() || !(scaledPositionQty() <= 0)) {
                            false
                        } else {
                            true
                        }
                        ViewUtil.setVisibleOrGone(maxSellByShortSelling, financingQty)
                        maxSellByPosition.text = ResourceUtil.getString(R.string.common_sell_on_position_s, getPositionQtyString())
                    }
                    estimateQuantityView.setData(contract, contractInfo, orderSide, this)
                }
            } ?: kotlin.run {
                ViewUtil.setVisibleOrGone(maxBuyLayout, false)
                ViewUtil.setVisibleOrGone(maxSellLayout, false)
                ViewUtil.setVisibleOrGone(estimateQuantityView, false)
            }
        } else {
            if (isBuy()) ViewUtil.setVisibleOrGone(maxBuyLayout, false) else ViewUtil.setVisibleOrGone(maxSellLayout, false)
            ViewUtil.setVisibleOrGone(estimateQuantityView, false)
        }
        poSecondaryInfoBottomDialog.setTradeQuantityData(tradeQuantityData, orderSide)
    }

    /**
     * 持仓信息
     */
    override fun updatePositionInfo() {
        holding?.let {
            if (contract?.isCn().orFalse() && orderOrientation == OrderOrientation.SELL &&
                    KernelService.getTradeService().isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp()) {
                textHoldingPosition.text = ResourceUtil.getString(R.string.mobile_comm_common_ashare_post_t1, it.getUsableSalableString())
            } else {
                if (useTradeQuantityDataPosition()) {
                    textHoldingPosition.text = ResourceUtil.getString(R.string.common_pos_qty_s, tradeQuantityData?.getPositionQtyString() ?: "--")
                } else {
                    textHoldingPosition.text = ResourceUtil.getString(R.string.common_pos_qty_s, it.getFormattedScaledPositionString())
                }
            }
            textHoldingPrice.text = ResourceUtil.getString(
                    R.string.common_avg_price_s,
                    it.getAverageCostPerShareText(true)
            )
        }
        ViewUtil.setVisibleOrGone(holdingInfoLayout, holding != null && isHkOddLotsSell().not())
    }

    override fun ignoreSignWhenVerifyPrice(): Boolean {
        return contract?.isFuture().orFalse() || contract?.isMLEG().orFalse()
    }

    /**
     * Session tips apply to HK and SG only. HK pre-market shows the pre-order tips instead, HK
     * post-market and SG pre-market show their notice, and timestamp 0 hides all.
     */
    override fun updateRthTips(timestamp: Long) {
        if (!(contract?.isHk().orFalse()) && !(contract?.isSi().orFalse())) {
            gone(tipsOfRth)
            return
        }
        if (timestamp != 0L) {
            isHKOutsideRthTime = false
            if (contract?.isHk().orFalse() && TimeUtil.isHKPreRth(timestamp)) {
                gone(tipsOfRth)
                isHKOutsideRthTime = true
                ViewUtil.setVisibleOrGone(switchOutsideRth, isOutsideRthShown())
                ViewUtil.setVisibleOrGone(hkPreOrderTips, isOutsideRthShown() && switchOutsideRth.outsideRth)
            } else if (contract?.isHk().orFalse() && TimeUtil.isHKPostRth(timestamp)) {
                visible(tipsOfRth)
                tipsOfRth.setText(R.string.common_afterhours_trading_session_the_hong)
            } else if (contract?.isSi().orFalse() && TimeUtil.isSgpPreRth(timestamp)) {
                visible(tipsOfRth)
                tipsOfRth.setText(R.string.common_orders_will_be_traded_after)
            } else {
                tipsOfRth.text = ""
                gone(tipsOfRth)
            }
        } else {
            gone(tipsOfRth)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first closes an open odd-lot keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (oddLotKeyboard.isShown) {
                oddLotKeyboard.hideKeyboardWithAnimation()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shows the total cost of the order next to the trading count input
     */
    fun popupTotalCostWarning(src: Double) {
        if (!contract?.isFuture().orFalse() && adjustTradingCount.isShown && (oddLotKeyboard.isShown || oddLotKeyboard.isInputMoney)) {
            if (src != 0.0) {
                var totalCost = getTradeCountPriceDivider() * src
                if (stockMarket?.isOption().orFalse()) {
                    totalCost *= stockMarket!!.multiplier
                }
                priceWarning.text = NumberUtil.doubleToString(totalCost)
                if (tvOrderType.height != 0 && switchOrientationLayout.height != 0) {
                    // The left margin is the larger of 88dp and 143dp minus a width estimate. At
                    // density 3 with 12sp text and 8 characters: 429 − 96 = 333px against 264px
                    // gives 333.
                    val marginLeft = Math.max(
                            DensityUtil.dp2px(this, 88F),
                            DensityUtil.dp2px(this, 143F) - (priceWarning.textSize / resources.displayMetrics.density *
                                    priceWarning.text.length).toInt())
                    val marginTop = TradeUiUtils.getLocationInTopView(priceWarning.parent as View, adjustTradingCount)[1] - DensityUtil.dp2px(this, 20F)
                    if (priceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                        (priceWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(marginLeft, marginTop, 0, 0)
                    }
                    visible(priceWarning)
                } else {
                    gone(priceWarning)
                }
            } else {
                gone(priceWarning)
            }
        } else {
            gone(priceWarning)
        }
    }

    override fun isTradingCountSupportingDecimal(): Boolean {
        return isTradingFracShare() || isTradingDigiccy
    }

    private val isTradingDigiccy: Boolean
        get() = contract?.isDigiccy.orFalse()

    /**
     * The executing type; allOrderType may be a composite such as CONDITION, ADDITIONAL or
     * BRACKET.
     */
    override val orderType: OrderType
        get() {
            return commissionDialogOrderType.selOrderType ?: OrderType.LMT
        }

    override val allOrderType: OrderType
        get() {
            return dialogOrderType.selOrderType ?: OrderType.LMT
        }

    override val trailType: OrderTrailType
        get() {
            return if (trailOrderLayout.isVisible) {
                if (trailOrderSwitch.getSelectedItemPosition() == 0)
                    OrderTrailType.AMOUNT
                else OrderTrailType.PERCENT
            } else OrderTrailType.NULL
        }

    /**
     * NULL whenever the attached trail section is hidden.
     */
    private val addiTrailType: OrderTrailType
        get() = if (addiTrailOrderLayout.isVisible) {
            if (addiTrailOrderSwitch.getSelectedItemPosition() == 0)
                OrderTrailType.AMOUNT
            else OrderTrailType.PERCENT
        } else OrderTrailType.NULL
    /**
     * The attached stop editor doubles as the trail amount or percent.
     */
    private val addiTrailValue: Double
        get() = addiStopPrice

    /**
     * Reads 0 while the trigger field is hidden. Writing re-steps, formats futures prices, and
     * with no contract clears and disables the field.
     */
    private var conditionPrice: Double
        get() {
            return if (adjustConditionPrice.editText.isShown) {
                adjustConditionPrice.displayValue
            } else {
                0.0
            }
        }
        set(value) {
            updatePriceStep(adjustConditionPrice, value, true, isConditionPriceMinTickUpdated)
            contract?.let {
                adjustConditionPrice.setEnabled(true)
                if (it.isInterestFuture) {
                    adjustConditionPrice.setText(FutureUtils.formatInterestFuturePrice(value, false))

                } else if (it.isFuture) {
                    adjustConditionPrice.setText(it.formatPrice(value))
                } else {
                    adjustConditionPrice.setNum(value)
                }
            } ?: run {
                adjustConditionPrice.setText("")
                adjustConditionPrice.setEnabled(false)
            }
        }

    /**
     * One bubble for the main price and quantity editors. It is hidden for null, hidden or amount
     * editors, latest-price mode on the limit, and odd-lot sells; otherwise it shows a validation
     * or percentage text above the editor.
     */
    override fun popupPriceWarning(editText: AdjustNumEditText?, isPrice: Boolean) {
        if (contract == null || editText == null || !editText.isShown ||
            editText == adjustLimitPrice && priceViewModel.isInLatestPriceMode() ||
            isHkOddLotsSell() || editText == adjustAmount) {
            priceWarning.gone()
            return
        }
        priceWarning.setTextColor(ResourceUtil.getColor(R.color.white))
        var panelXStart = DensityUtil.dp2px(this, 80f)
        val maxOffset = 0.3
        val warningOffset = 0.1

        if (isPrice) { //validate for price
            // Zero prices (unless percent trail), no quote, or a price equal to the latest (except
            // for brackets) show nothing. STP and an STP_LMT trigger show nothing except on US
            // options.
            if (editText.displayValue == 0.0 && !trailType.isPercent ||
                latestPrice == 0.0 ||
                editText.displayValue == latestPrice && !allOrderType.isBracket) {
                priceWarning.gone()
                return
            }
            if (orderType == OrderType.STP && !contract?.isUsOption.orFalse()) {
                priceWarning.gone()
                return
            }
            if (orderType == OrderType.STP_LMT && editText == adjustStopPrice && !contract?.isUsOption.orFalse()) {
                priceWarning.gone()
                return
            }
            val invalid = isInputInvalid(editText, editText.displayValue)
            // Futures divide by |latest| so negative prices work: latest -5 and price -4 give 20%.
            val percentage = if (contract!!.isFuture) {
                (editText.displayValue - latestPrice) / abs(latestPrice)
            } else {
                editText.displayValue / latestPrice - 1
            }
            // Bracket gap: five ticks minus 10%. A tick of 0.01 gives 0.05 and a gap of 0.045, so
            // a sell limit of 10.00 with a trigger of 9.97 warns.
            val smallestTick = editText.step.increaseUnit * 5
            val acceptableGap = 0.9 * smallestTick
            val smallestTickString = editText.getFormattedString(smallestTick)
            val currentLmtPrice = editText.displayValue
            val parentTriggerPrice = bracketStopPrice
            if (orderType.isTrail) {
                if (trailType.isDiff && trailValue <= 0) {
                    priceWarning.setText(getString(R.string.common_spread_must_be_greater_than))
                } else {
                    if (!trailType.isPercent) {
                        priceWarning.gone()
                        return
                    }
                    // Percent trails must be between 0.01 and 100.
                    if (0.01 <= trailValue && trailValue <= 100.0) {
                        priceWarning.gone()
                        return
                    } else {
                        priceWarning.setText(ResourceUtil.getString(R.string.common_the_input_range_is_between))
                    }
                }
            } else if (editText == adjustStopPrice && allOrderType.hasStop() && contract?.isUsOption.orFalse()) {
                panelXStart = (DensityUtil.getScreenWidth() / 2) - DensityUtil.dp2px(30f)
                val percentStr = NumberUtil.formatNumber(
                    (currentLmtPrice - latestPrice) / latestPrice * 100, 2, 2)
                if (currentLmtPrice == latestPrice || "0.00" == percentStr) {
                    priceWarning.gone()
                    return
                }
                priceWarning.text = "$percentStr%"
            } else if (editText == adjustLimitPrice && contract?.isUsOption.orFalse() && allOrderType == OrderType.STP_LMT) {
                if (isBuy() && currentLmtPrice < adjustStopPrice.displayValue) {
                    priceWarning.setText(ResourceUtil.getString(R.string.mobile_comm_common_higher_than_trg))
                } else if (!isBuy() && currentLmtPrice > adjustStopPrice.displayValue) {
                    priceWarning.setText(ResourceUtil.getString(R.string.mobile_comm_common_lower_than_trg))
                } else {
                    priceWarning.gone()
                    return
                }
            } else if (allOrderType.isBracket && editText == adjustLimitPrice && !isBuy() &&
                currentLmtPrice - parentTriggerPrice < acceptableGap) {
                priceWarning.text = ResourceUtil.getString(
                    R.string.common_the_trigger_price_must_be_3, smallestTickString)
            } else if (allOrderType.isBracket && editText == adjustLimitPrice && isBuy() &&
                parentTriggerPrice - currentLmtPrice < acceptableGap) {
                priceWarning.text = ResourceUtil.getString(
                    R.string.common_the_trigger_price_must_be_2, smallestTickString)
            } else if (contract?.isInterestFuture.orFalse() &&
                !FutureUtils.isInterestPriceValid(editText.rawDisplayValueString)) {
                priceWarning.setText(getString(R.string.common_the_price_does_not_meet_1, editText.getIncreaseUnitString()))
            } else if (invalid) {
                priceWarning.setText(getString(R.string.common_the_price_does_not_meet_1, editText.getIncreaseUnitString()))
            } else if (!contract?.isOption.orFalse() && (percentage > maxOffset || percentage < -maxOffset)) {
                priceWarning.setText(R.string.common_deviates_from_the_market_pric)
            } else {
                val percentStr = NumberUtil.doubleToSignPercentageString(percentage)
                if ("0.00%" == percentStr) {
                    priceWarning.gone()
                    return
                }
                panelXStart = (DensityUtil.getScreenWidth() / 2) - DensityUtil.dp2px(30f)
                priceWarning.text = percentStr
                if (percentage > warningOffset || percentage < -warningOffset) {
                    priceWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                }
            }
        } else { //validate for quantity
            // The quantity must be a multiple of the lot. Closing more than the opposite position
            // shows the exceed warning.
            val lotSize: Double = if (isTradingFracShare()) {
                0.00001
            } else {
                if (contract != null && contract!!.isSi && contractInfo != null) {
                    contractInfo!!.lotSize.toDouble()
                } else {
                    (stockMarket?.lotSize ?: contract!!.lotSize).toDouble()
                }
            }
            if (!isTradingFracShare() && !NumberUtil.isIntegerMultiple(totalQuantity, lotSize)) {
                if (isTradingCountSupportingDecimal()) {
                    priceWarning.text = ResourceUtil.getString(R.string.common_the_entered_quantity_does_not,
                        NumberUtil.formatNumber(lotSize, quantityScale))
                } else {
                    priceWarning.text = ResourceUtil.getString(R.string.common_the_entered_quantity_does_not,
                        lotSize.roundToInt())
                }
            } else if (position != 0.0 && editText.numberInt != 0 &&
                signPosition.times(orderOrientation.sign()).compareTo(0) < 0) {
                if (position < editText.displayValue) {
                    priceWarning.setText(R.string.common_if_the_quantity_exceeds_the)
                } else {
                    priceWarning.gone()
                    return
                }
            } else {
                priceWarning.gone()
                return
            }
        }
        // Placed only when the type and side rows are laid out; the quantity bubble sits 30dp
        // above its editor, the others 20dp.
        if (tvOrderType.height != 0 && switchOrientationLayout.height != 0) {
            val topView = priceWarning.parent as View
            val loc = TradeUiUtils.getLocationInTopView(
                topView,
                editText)
            val y = loc[1] - DensityUtil.dp2px(if (editText == adjustTradingCount) 30f else 20f)
            if (priceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                (priceWarning.layoutParams as ViewGroup.MarginLayoutParams)
                    .setMargins(panelXStart, y, 0, 0)
            }
            priceWarning.visible()
        } else {
            priceWarning.gone()
        }
    }

    /**
     * True only for US stocks with fractional ability and trading enabled, and only for a suitable
     * type when not modifying an attached order. Contract support, or a non-integer position when
     * selling, then decides.
     */
    override fun isTradingFracShare(ignoreOrderType: Boolean): Boolean {
        contract?.run {
            if (isUs && isStock && AccountAbilities.hasFracShareAbility() && AccountKernelModel.isFracShareTradeEnable()) {
                if (ignoreOrderType || allOrderType.isFractionalShareSupported()) {
                    if (isModify() && modifyOrder?.isAttachOrder == true) {// 修改附加单，不支持
                        return false
                    }
                    if (contractInfo?.supportFractionalShare.orDefault(false)) {
                        return true
                    }
                    val posQuantity = holding?.scaledPosition ?: 0.0
                    if (!NumberUtil.isInteger(posQuantity) && orderOrientation == OrderOrientation.SELL) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Only condition masters are checked. A zero trigger is invalid and optionally prompts to fill
     * it, or for new orders to change the main type.
     */
    override fun isConditionPriceInvalid(showWarning: Boolean): Boolean {
        if (!getMasterOrderType().isCondition) {
            return false
        }
        if (conditionPrice == 0.0) {
            if (showWarning) {
                if (isModify()) {
                    CommonDialog.Builder(this)
                        .setContent(ResourceUtil.getString(
                            R.string.common_trigger_price_is_not_entered))
                        .setPositiveButton(R.string.common_replenish_trigger_order) { _, _ ->
                            adjustConditionPrice.editText.requestFocus()
                        }
                        .show()
                } else {
                    CommonDialog.Builder(this)
                        .setContent(ResourceUtil.getString(
                            R.string.common_trigger_price_not_entered_whether, orderType.displayName))
                        .setNegativeButton(R.string.common_change_order_type) { _, _ ->
                            commissionDialogOrderType.selOrderType?.let { dialogOrderType.setSelection(it) }
                        }
                        .setPositiveButton(R.string.common_replenish_trigger_order) { _, _ ->
                            adjustConditionPrice.editText.requestFocus()
                        }
                        .show()
                }
            }
            return true
        }
        return false
    }

    override fun isConditionInterestPriceInvalid(showWarning: Boolean): Boolean {
        return false
    }

    private fun conditionOperator(): Operator = if (conditionPriceRiseUp.isChecked) Operator.GE else Operator.LE

    private fun onSecOrderListUpdate(result: Intent) {
        if (IntentUtil.isSuccessWithoutError(result)) {
            val body = IntentUtil.extractMsg(result)
            val orders = Order.listFromJson(body)
            positionsAndOrdersView.updateDailySecOrders(orders)
        }
    }

    private fun onFutOrderListUpdate(result: Intent) {
        if (IntentUtil.isSuccessWithoutError(result)) {
            val body = IntentUtil.extractMsg(result)
            val orders = Order.listFromJson(body)
            positionsAndOrdersView.updateDailyFutOrders(orders)
        }
    }

    private fun onDigiOrderListUpdate(result: Intent) {
        if (IntentUtil.isSuccessWithoutError(result)) {
            val body = IntentUtil.extractMsg(result)
            val orders = Order.listFromJson(body)
            positionsAndOrdersView.updateDailyDigiOrders(orders)
        }
    }

    /**
     * On success, continues after the check. On failure, closing orders show an error, odd-lot
     * sells stop silently, and others get the pending-order tips to continue or clear the
     * contract.
     */
    private fun onCheckCloseOrderComplete(result: Intent) {
        if (IntentUtil.isSuccessWithoutError(result)) {
            hasCheckCloseOrder = true
            updateProgressBar()
            afterCheckCloseOrder()
        } else {
            hasActiveOrder = true
            if (isClose(intent)) {
                Toasts.show(IntentUtil.extractMsg(result))
                showError()
            } else if (isHkOddLotsSell()) {
                return
            } else {
                TradeDialogsKt.showPendingOrderTips(
                    this,
                    {
                        afterCheckCloseOrder()
                        updateProgressBar()
                    },
                    {
                        setNullContract()
                        updateWhenContractSwitched()
                    })
                TrackUtils.onAppBehavior(
                    TigerAccountModel.currentAccountType(),
                    AppBehaviorCons.Trade.getPlaceOrderAction("未成交订单提示"),
                    false)
            }
        }

    }

    /**
     * Runs on the next frame during the fractional guide: it clears the confirm box for fractional
     * sells and copies the quantity to child orders.
     */
    private fun afterCheckCloseOrder() {
        if (FracShareGuideFragment.currentStep != 0) {
            fakeActionBar.post {
                if (isTradingFracShare() && allOrderType.isFractionalShareSupported &&
                    orderOrientation == OrderOrientation.SELL) {
                    fakeCheckOnFirm.isChecked = false
                }
                if (copyCheckQuantity) {
                    updateAllCount(totalQuantity)
                }
            }
        }
    }

    // A new bracket or attached order takes the main order's quantity.
    private val copyCheckQuantity: Boolean
        get() = !isModify && (allOrderType.isBracket || allOrderType.isAdditional)

    /** Puts the quantity into the main count and the bracket and attached orders' counts. */
    private fun updateAllCount(quantity: Double) {
        setCount(quantity)
        setBracketCount(quantity)
        updateAdditionalTradingCount()
    }

    /**
     * The attached editors start with price hints and a separator line. The attached session
     * defaults to regular hours.
     */
    private fun initAddiViews() {
        adjustAdditionalLimitPrice.setHint(R.string.common_enter_the_price)
        adjustAdditionalStopPrice.setHint(R.string.common_enter_the_price)
        PaddingLineDrawable(this, 8).apply {
            setPadding(0)
            additionalTimeInForceView.background = this
        }
        additionalTimeInForceView.initView({ contractInfo ?: ContractInfo() }, null)
        PaddingLineDrawable(this, 8).apply {
            setPadding(0)
            additionalSwitchOutsideRth.background = this
        }
        additionalSwitchOutsideRth.outsideRth = false
    }

    /**
     * The bracket session defaults to extended hours allowed.
     */
    private fun initBracketViews() {
        adjustBracketLimitPrice.setHint(R.string.common_enter_the_price)

        adjustBracketStopPrice.setHint(R.string.common_enter_the_price)

        PaddingLineDrawable(this, 8).apply {
            setPadding(0)
            bracketSwitchOutsideRth.background = this
        }

        bracketSwitchOutsideRth.outsideRth = true
    }

    /**
     * Hides the attached session switch and sets up both attached price editors with the 1e7 cap
     * and their watchers.
     */
    override fun updateAddiViews() {

        ViewUtil.setVisibleOrGone(additionalSwitchOutsideRth, false)

        adjustAdditionalLimitPrice.apply {
            isAutoShrinkSizeWhenHintTooLong = true
            setHint(R.string.common_enter_the_price)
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

        // The bracket session switch is shown only for US limit-type brackets; see
        // isBracketOutsideRthShown.
        ViewUtil.setVisibleOrGone(bracketSwitchOutsideRth, isBracketOutsideRthShown())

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

    override fun isModifyAdditional(): Boolean = modifyOrder?.isAdditional.orFalse()

    /**
     * Like isAmountOrderSupported, but with the monetary-type check. Both need contract support, a
     * buy order and fractional shares; a modification follows the order.
     */
    private val isMonetaryOrderSupported: Boolean
        get() = if (isModify) {
            modifyOrder?.isMonetaryOrder ?: false
        } else {
            (contractInfo?.monetaryOrderSupported ?: false)
                    && allOrderType.isMonetaryOrderSupported()
                    && orderOrientation == OrderOrientation.BUY
                    && isTradingFracShare()
        }

    override val isMonetaryOrder: Boolean
        get() = if (isModify) {
            modifyOrder?.isMonetaryOrder ?: false
        } else {
            isMonetaryOrderSupported && isAmountSelected
        }

    private fun isAmountOrderSupported(ignoreOrderType: Boolean = false): Boolean {
        return if (isModify) {
            modifyOrder?.isMonetaryOrder ?: false
        } else {
            (contractInfo?.monetaryOrderSupported ?: false) &&
                    (ignoreOrderType || allOrderType.isAmountOrderSupported()) &&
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

    /**
     * Amount orders need a positive amount. A modification must exceed the filled cash: with 300
     * filled, 300 fails and 300.01 passes.
     */
    override fun isAmountOrderAmountInvalid(showWarning: Boolean): Boolean {
        if (isAmountOrder) {
            if (!ViewUtil.verifyPositiveNumberWithHint(adjustAmount.editText,
                            adjustAmount.displayValueString, showWarning, ignoreSignWhenVerifyPrice())) {
                return true
            }
            if (isModify) {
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

    /**
     * Checked only while the bracket section is visible: both prices positive and the bracket
     * quantity an integer.
     */
    override fun isBracketPricesInvalid(showWarning: Boolean): Boolean {

        return bracketOrderLayout.isVisible() && (!ViewUtil.verifyPositiveNumberWithHint(adjustBracketLimitPrice.editText,
                adjustBracketLimitPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
                || !ViewUtil.verifyPositiveNumberWithHint(adjustBracketStopPrice.editText,
                adjustBracketStopPrice.displayValueString, showWarning, ignoreSignWhenVerifyPrice())
                || !ViewUtil.verifyIntegerWithHint(bracketTradingCount.editText, showWarning))
    }

    /**
     * Like popupPriceWarning, for the attached limit. It is hidden for STP, amount trails and
     * unlaid-out sections, and otherwise shows the percent or a validation text in the same
     * ±10%/±30% bands.
     */
    override fun popupAdditionalPriceWarning(editText: AdjustNumEditText?) {
        if (contract == null || editText == null || !editText.isShown || !additionalLayout.isShown()) {
            addiPriceWarning.gone()
            return
        }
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
        if (additionalOrderType == OrderType.LMT && additionalPriceDiffLayout.height != 0 ||
                additionalOrderType == OrderType.STP_LMT && (additionalLayoutStop.height == 0 || additionalPriceDiffLayout.height == 0)) {
            addiPriceWarning.gone()
            return
        }
        addiPriceWarning.setTextColor(ResourceUtil.getColor(R.color.white))

        var x = DensityUtil.getScreenWidth() / 2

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
                !contract?.isOption().orFalse() && (diffPercent > 0.3 || diffPercent < -0.3) -> {
                    x -= DensityUtil.dp2px(10f)
                    addiPriceWarning.setText(R.string.common_deviates_from_the_market_pric)
                }
                else -> {
                    x += DensityUtil.dp2px(45f)
                    val diffPercentStr = NumberUtil.doubleToSignPercentageString(diffPercent)
                    if ("0.00%" == diffPercentStr) {
                        addiPriceWarning.gone()
                        return
                    }
                    addiPriceWarning.text = diffPercentStr
                    if (diffPercent > 0.1 || diffPercent < -0.1) {
                        addiPriceWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                    }
                }
            }
        }
        val parentView = addiPriceWarning.parent as View
        val location = TradeUiUtils.getLocationInTopView(parentView, editText)
        val y = location[1] - DensityUtil.dp2px(20f)
        (addiPriceWarning.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(x, y, 0, 0)
        }
        addiPriceWarning.visible()
    }

    /**
     * The bracket trigger must be at least 90% of five ticks beyond the limit, below for sells and
     * above for buys. A buy limit of 10.00 with tick 0.01 needs the trigger at 10.045 or more.
     */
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
        var x = DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(if (LanguageUtil.isEnglish()) 60f else 45f)

        val minPriceDiff = editText.step.increaseUnit * 5
        val warningDiff = 0.9 * minPriceDiff
        val minPriceDiffFormatted = editText.getFormattedString(minPriceDiff)

        val triggerPrice = editText.displayValue
        val lmtPrice = limitPrice

        var validTriggerPrice = true
        when {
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

    /**
     * Shows the bracket limit's percentage from latest, red beyond ±10%, or a step or deviation
     * warning. It is skipped when equal to the main limit or for STP brackets.
     */
    internal fun popupBracketLimitPriceWarning(editText: AdjustNumEditText?) {
        val layout_warn_x_screen_dis = 60
        if (contract != null && editText != null && editText.isShown && bracketOrderLayout.isShown) {
            if ((0.0 != editText.displayValue) &&
                    (0.0 != limitPrice) &&
                    (editText.displayValue != limitPrice) &&
                    (getBracketOrderType() != OrderType.STP)) {
                if (bracketOrderTypeParentLayout.height == 0
                        || bracketOrderStopLayout.height == 0
                        || bracketPriceDiffLayout.height == 0) {
                    gone(bracketPriceWarning)
                    return
                }
                bracketPriceWarning.setTextColor(ResourceUtil.getColor(R.color.white))
                var x = DensityUtil.getScreenWidth() / 2
                var y: Int

                var percent = if (contract!!.isFuture())
                    ((editText.displayValue - latestPrice) / Math.abs(latestPrice))
                else (editText.displayValue / latestPrice - 1)
                var percentStr: String? = NumberUtil.doubleToSignPercentageString(percent)
                val isPriceVariationValid = isInputInvalid(editText, editText.displayValue)

                when {
                    contract?.isInterestFuture().orFalse()
                            && !FutureUtils.isInterestPriceValid(editText.getRawDisplayValueString()) -> {
                        x = x - DensityUtil.dp2px(layout_warn_x_screen_dis.toFloat())
                        bracketPriceWarning.text = getString(R.string.common_the_price_does_not_meet_1,
                                editText.getIncreaseUnitString())
                    }
                    isPriceVariationValid -> {
                        x = x - DensityUtil.dp2px(layout_warn_x_screen_dis.toFloat())
                        bracketPriceWarning.text = getString(R.string.common_the_price_does_not_meet_1,
                                editText.getIncreaseUnitString())
                    }
                    percent > 0.3 || percent < -0.3 -> {
                        x = x - DensityUtil.dp2px(layout_warn_x_screen_dis.toFloat())
                        bracketPriceWarning.setText(R.string.common_large_deviation_from_market_pric)
                    }
                    else -> {
                        if (percent > 0.1
                                || percent < -0.1) {
                            bracketPriceWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                        }
                        // A 0.00% result hides the bubble, but the code below still positions and
                        // shows it.
                        if ("0.00%" != percentStr) {
                            bracketPriceWarning.text = percentStr
                        } else {
                            gone(bracketPriceWarning)
                        }
                    }
                }

                y = TradeUiUtils.getLocationInTopView(bracketPriceWarning.parent as View, editText)[1] - DensityUtil.dp2px(20.0f)
                if (bracketPriceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                    val lp = bracketPriceWarning.layoutParams as ViewGroup.MarginLayoutParams
                    lp.setMargins(x, y, 0, 0)
                }
                visible(bracketPriceWarning)
            } else {
                gone(bracketPriceWarning)
            }
        } else {
            gone(bracketPriceWarning)
        }
    }

    override fun updateAddiOrientation() {
        additionalOrientation.text = orderOrientation.oppositeOrientation().displayString
    }

    override fun updateFutureMinTick(text: String, minTick: Double) {
        additionalMinTick.text = text
        additionalMinTick2.text = text
        bracketMinTick.text = text
    }

    private fun getAdditionalOrderType(): OrderType = additionalDialogOrderType.selOrderType ?: OrderType.LMT
    private fun getBracketOrderType(): OrderType = bracketDialogOrderType.selOrderType ?: OrderType.LMT

    /**
     * Shows the trail, limit, trigger and stop rows for the attached type and sets their labels.
     * Futures show min-tick hints, then default prices are written.
     */
    private fun updateViewsByAdditionalOrderType() {
        adjustAdditionalLimitPrice.setInputEnabled(true)
        val orderType = getAdditionalOrderType()
        setVisibleOrGone(addiTrailOrderLayout, orderType.isTrail())
        setVisibleOrGone(addiTrailEstimatedTriggerPrice, orderType.isTrail())
        setVisibleOrGone(additionalLayoutLimit, orderType.hasLimit())
        setVisibleOrGone(additionalTypeTrigger, orderType == OrderType.STP_LMT)
        setVisibleOrGone(additionalLayoutStop, orderType.hasStop() || orderType.isTrail())

        if (orderType.isTrail()) {
            updateAdditionalTrailViews()
        } else {
            adjustAdditionalStopPrice.enableEditorSuffix(false)
            adjustAdditionalStopPrice.setHint(R.string.common_enter_the_price)
            if (orderType.hasStop()) {
                adjustAdditionalStopPrice.enablePrimaryOptionsIfAppropriate()
            }
            if (orderType == OrderType.STP) {
                additionalTypeTrigger.setText(R.string.common_trigger_market_orders)
                additionalStopText.setText(R.string.mobile_comm_common_trigger_price)
            } else if (orderType == OrderType.STP_LMT) {
                additionalTypeTrigger.setText(R.string.common_tigger_order_below)
                additionalStopText.setText(R.string.mobile_comm_common_trigger_price)
            } else {
                additionalStopText.setText(R.string.common_stoploss_price)
                additionalTypeTrigger.text = null
            }
        }

        setVisibleOrGone(additionalMinTick, contract?.isFuture().orFalse()
                && orderType == OrderType.LMT
        )
        setVisibleOrGone(additionalMinTick2, contract?.isFuture().orFalse()
                && orderType.hasStop()
        )
        updateAdditionalPrice()
    }

    /**
     * Default attached prices around the latest price: 30 ticks for futures, 10 steps otherwise,
     * in the opposite side's direction. With price 100, step 0.01 and sign -1, LMT gives limit
     * 100.10 and stop 99.90.
     */
    override fun updateAdditionalPrice() {
        if (contract != null && stockMarket != null && contractInfo != null) {
            var newStop = 0.0
            var newLimit = 0.0
            var price = latestPrice
            if (price == 0.0 && contract?.latestPrice != 0.0) {
                price = contract!!.latestPrice
            }
            val flag = orderOrientation.oppositeOrientation().sign()

            if (contract?.isFuture().orFalse()) {
                val minTick = contract!!.getFutureMinTick(price)
                when (getAdditionalOrderType()) {
                    OrderType.LMT, OrderType.STP -> {
                        newLimit = price - flag * 30 * minTick
                        newStop = price + flag * 30 * minTick
                    }
                    OrderType.STP_LMT -> {
                        // STP_LMT puts the limit one tick beyond the trigger: 11 against 10 steps.
                        newLimit = price + flag * 31 * minTick
                        newStop = price + flag * 30 * minTick
                    }
                    OrderType.TRAIL -> {
                        newLimit = price
                        updateAdditionalTrailDisplay()
                    }
                    else -> {
                    }
                }
            } else {
                val priceStep = PriceStepHelper.getPriceStep(price, contract, stockMarket, contractInfo)
                when (getAdditionalOrderType()) {
                    OrderType.LMT, OrderType.STP -> {
                        newLimit = price - flag * 10 * priceStep.increaseUnit
                        newStop = price + flag * 10 * priceStep.increaseUnit
                    }
                    OrderType.STP_LMT -> {
                        newLimit = price + flag * 11 * priceStep.increaseUnit
                        newStop = price + flag * 10 * priceStep.increaseUnit
                    }
                    OrderType.TRAIL -> {
                        newLimit = price
                        updateAdditionalTrailDisplay()
                    }
                    else -> {
                    }
                }
            }
            setAddiLimitPrice(newLimit)
            // Trails keep their trail value; only non-trail types get a stop price.
            if (!getAdditionalOrderType().isTrail()) {
                setAddiStopPrice(newStop)
                isAddiStopPriceMinTickUpdated = true
            }
            isAddiLimitPriceMinTickUpdated = true
        }
    }

    override fun updateAdditionalTradingCount() {
        additionalTradingCount.text = adjustTradingCount.rawDisplayValueString
        sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
    }

    /**
     * Shows the bracket rows for the type and sets the labels, then writes default prices and
     * re-steps the bracket count.
     */
    private fun updateViewsByBracketOrderType() {
        adjustBracketLimitPrice.setInputEnabled(true)
        val orderType = getBracketOrderType()
        setVisibleOrGone(bracketSwitchOutsideRth, isBracketOutsideRthShown())
        setVisibleOrGone(bracketOrderLmtLayout, orderType.hasLimit())
        setVisibleOrGone(bracketTriggerText, orderType == OrderType.STP_LMT)
        setVisibleOrGone(bracketOrderStopLayout, orderType.hasStop())
        adjustBracketStopPrice.setHint(R.string.common_enter_the_price)
        if (orderType == OrderType.STP) {
            bracketTriggerText.setText(R.string.common_trigger_market_orders)
            bracketOrderStopTitle.setText(R.string.common_trigger_price)
        } else if (orderType == OrderType.STP_LMT) {
            bracketTriggerText.setText(R.string.common_tigger_order_below)
            bracketOrderStopTitle.setText(R.string.common_trigger_price)
        } else {
            bracketOrderStopTitle.setText(R.string.common_stoploss_price)
            bracketTriggerText.text = null
        }
        setVisibleOrGone(bracketMinTick, contract?.isFuture().orFalse()
                && orderType == OrderType.LMT
        )
        updateBracketPrice()
        updateBracketTradeCountStep(false)
    }

    /**
     * Default bracket prices use the main side's sign. LMT or other types leave both at 0, which
     * is written into the editors.
     */
    override fun updateBracketPrice() {
        if (contract != null && stockMarket != null && contractInfo != null) {
            var newStop = 0.0
            var newLimit = 0.0
            var price = latestPrice
            if (price == 0.0 && contract?.latestPrice != 0.0) {
                price = contract!!.latestPrice
            }
            val flag = orderOrientation.sign()

            if (contract?.isFuture().orFalse()) {
                val minTick = contract!!.getFutureMinTick(price)
                when (getBracketOrderType()) {
                    OrderType.STP -> {
                        newLimit = price - flag * 30 * minTick
                        newStop = price + flag * 30 * minTick
                    }
                    OrderType.STP_LMT -> {
                        newLimit = price + flag * 31 * minTick
                        newStop = price + flag * 30 * minTick
                    }
                    else -> {
                    }
                }
            } else {
                val priceStep = PriceStepHelper.getPriceStep(price, contract, stockMarket, contractInfo)
                when (getBracketOrderType()) {
                    OrderType.STP -> {
                        newLimit = price - flag * 10 * priceStep.increaseUnit
                        newStop = price + flag * 10 * priceStep.increaseUnit
                    }
                    OrderType.STP_LMT -> {
                        newLimit = price + flag * 11 * priceStep.increaseUnit
                        newStop = price + flag * 10 * priceStep.increaseUnit
                    }
                    else -> {
                    }
                }
            }
            setBracketLimitPrice(newLimit)
            setBracketStopPrice(newStop)
        }
    }

    /**
     * Re-assigning the trigger price reformats it with the current step. A zero trigger clears the
     * field and resets the trend to rise-up.
     */
    override fun updateInputPrice() {
        super.updateInputPrice()
        if (modifyOrder?.isCondition().orFalse()) {
            // 下单二次修改条件单价格
            conditionPrice = modifyOrder!!.conditionPrice
        } else {
            // 切换条件单，要恢复之前填的价格
            conditionPrice = conditionPrice
            if (0.0 == conditionPrice) {
                adjustConditionPrice.editText.setText("")
                conditionPriceTrendGroup.check(R.id.condition_order_price_rise_up_to)
            }
        }
        setVisibleOrGone(trailEstimatedTriggerPrice, orderType.isTrail())
        if (orderType.isTrail()) {
            updateTrailWarning()
        }
    }

    override fun updateTrailWarning() {
        trailEstimatedTriggerPrice.text = getString(R.string.common_trigger_price_estimated_s,
                estimateTrailTriggerPrice())
    }

    /**
     * Bracket value = price × bracket quantity, times the multiplier for options. For example, 10
     * × 100 = 1000.00. The row is shown only for non-futures stop types, and the coupon is
     * requested again.
     */
    internal fun updateBracketTotalValue() {
        val orderType = getBracketOrderType()
        val showTotalValue = !isHkOddLotsSell() && (contract?.let {
            orderType.hasStop() && !it.isFuture()
        } ?: true)
        setVisibleOrGone(bracketTotalValueLayout, showTotalValue)
        var price = if (orderType.hasLimit()) bracketLimitPrice else bracketStopPrice
        var entrutstAMt = price * totalBracketQuantity
        if (stockMarket?.isOption().orFalse()) {
            entrutstAMt *= stockMarket!!.multiplier
        }
        bracketTotalValue.text = NumberUtil.formatNumber(entrutstAMt, 2)
        bracketTotalValueLabel.setText(
                if (orderType.hasLimit()) R.string.common_amount
                else R.string.mobile_comm_common_amount_estimated)
        sendGetMaxDiscountCardMsg(CouponOrderType.AdditionalOrder)
    }

    /**
     * The bracket type row opens its dialog; the bracket price and quantity shortcuts open their
     * popups. Other ids go to the base handler.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.place_order_bracket_type_layout -> {
                bracketDialogOrderType.show()
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("订单筛选"), false)
            }

            R.id.place_order_bracket_price_trigger -> {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("输入价格", "价格快捷键"), false)
                hideAllKeyboards()
                popupPriceWindow(bracketPrefPrices, adjustBracketLimitPrice, DensityUtil.dp2px(-40.0f))
            }

            R.id.place_order_bracket_quantity_trigger -> {
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType(),
                        AppBehaviorCons.Trade.getPlaceOrderAction("输入数量", "数量快捷键"), false)
                hideAllKeyboards()
                popupQuantityWindow(bracketPrefQuantities, bracketTradingCount, 0)
            }

            else -> super.onClick(v)
        }
    }

    internal fun setBracketCount(count: Double) {
        bracketTradingCount.setNum(count)
    }

    /**
     * 显示括号单的交易总金额提示
     * @param count 买入卖出总数
     */
    internal fun popupBracketTotalCostWarning(count: Double) {
        if (!contract?.isFuture().orFalse()
                && bracketTradingCount.isShown && (oddLotKeyboard.isShown || oddLotKeyboard.isInputMoney) &&
                count != 0.0) {
            var totalCost = ((if (adjustBracketLimitPrice.isShown) bracketLimitPrice else latestPrice) * count)
            val stockMarket = stockMarket
            if (stockMarket != null && stockMarket.isOption) {
                totalCost *= stockMarket.getMultiplier()
            }
            bracketPriceWarning.text = NumberUtil.doubleToString(totalCost)
            if (bracketOrderTypeLayout.height == 0) {
                bracketPriceWarning.gone()
                return
            }
            val x = DensityUtil.getScreenWidth() / 2 - DensityUtil.dp2px(45f)
            val y = TradeUiUtils.getLocationInTopView(bracketPriceWarning.parent as View, bracketTradingCount)[1] - DensityUtil.dp2px(20f)
            if (bracketPriceWarning.layoutParams is ViewGroup.MarginLayoutParams) {
                (bracketPriceWarning.layoutParams as ViewGroup.MarginLayoutParams).setMargins(x, y, 0, 0)
            }
            bracketPriceWarning.visible()
        } else {
            bracketPriceWarning.gone()
        }
    }

    private fun setBracketCountStep(unit: Double) {
        val step = Contract.Step(0, unit)
        setBracketCountStep(step)
    }

    private fun setBracketCountStep(step: Contract.Step) {
        // HK options set the step without forcing it.
        bracketTradingCount.setStep(step, contract?.isHKOption() != true)
    }

    private fun setBracketCountStep(contractInfo: BaseContractInfo) {
        val step = Contract.Step(contractInfo.lotSizeScale, contractInfo.lotSize.toDouble())
        setBracketCountStep(step)
    }

    /**
     * 港股的最小交易单位为整 ‘board’
     */
    private fun updateBracketHkStockCountStep() {
        // HK bracket counts step by the board lot, with the lot as hint.
        val unit: Double
        unit = lotSize
        setBracketCountStep(unit)
        bracketTradingCount.editText.hint = ResourceUtil.getString(
                R.string.common_min_unit_s, unit.toInt())
        bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
    }

    /**
     * 更新美股及数字货币的股数增长步长
     * @param orderSize 用于计算步长的股数
     */
    internal fun updateBracketUsStockCountStep(orderSize: Double) {
        if (isTradingDigiccy && contractInfo != null) {
            bracketTradingCount.setStep(
                    Contract.Step(contractInfo!!.lotSizeScale, contractInfo!!.lotSize.toDouble()),
                    true)
            oddLotKeyboard.step = contractInfo!!.lotSizeScale
        } else if (isTradingFracShare()) {
            val countStep = TradeCountStepHelper.getFractionalShareCountStep()
            bracketTradingCount.setStep(countStep, true)
            bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                    "\n" + NumberUtil.formatNumber(countStep.increaseUnit, 0, countStep.increaseStep))
            bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        } else {
            val step = TradeCountStepHelper.getUsCountStep(orderSize)
            setBracketCountStep(step)
            bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "" + step.increaseUnit.toInt())
            bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
        }
    }

    /**
     * 更新股数增长步长
     * @param isUpdateByPrice 按价格更新步长 | 按数量更新步长
     */
    private fun updateBracketTradeCountStep(isUpdateByPrice: Boolean) {
        if (updateBracketNonUsStockStep()) {
            return
        }
        if (!isUpdateByPrice) {
            updateBracketUsStockCountStep(totalBracketQuantity)
            return
        } else if (isIncrease && !isLeverage) {
            val latestPrice = latestPrice
            val currentMaxCount = calcMaxTradeNum(latestPrice, 1.0)
            updateBracketUsStockCountStep(currentMaxCount)
        }
    }

    /**
     * 更新股数增长步长 -- 非美股
     * @return false: 调用方需要继续执行updateBracketUsStockCountStep(double orderSize)
     */
    private fun updateBracketNonUsStockStep(): Boolean {
        contract?.let {
            when {
                it.isCn -> {
                    setBracketCountStep(100.0)
                    bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, 100)
                    bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
                    return true
                }
                it.isHk -> {
                    updateBracketHkStockCountStep()
                    return true
                }
                it.isUsOption -> {
                    setBracketCountStep(1.0)
                    return true
                }
                (it.isDigiccy && contractInfo != null) -> {
                    setBracketCountStep(contractInfo!!)
                    oddLotKeyboard.step = contractInfo!!.lotSizeScale
                    val lotSize = contractInfo!!.lotSize.toDouble()
                    bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                            if (isTradingCountSupportingDecimal()) NumberUtil.formatNumber(
                                    lotSize, quantityScale) else lotSize.toInt())
                    bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
                    return true
                }
                it.isSi -> {
                    if (!it.isDigiccy && contractInfo != null) {
                        val lotSize = contractInfo!!.lotSize.toDouble()
                        setBracketCountStep(lotSize)
                        bracketTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                                if (isTradingCountSupportingDecimal()) NumberUtil.formatNumber(lotSize, quantityScale) else lotSize.toInt())
                        bracketTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
                        return true
                    }
                }
                else -> {
                }
            }
            return false
        }
        return true
    }

    /**
     * Extended hours are offered for US non-option, non-warrant, non-futures limit brackets not
     * traded OTC. With no contract only the OTC check counts.
     */
    private fun isBracketOutsideRthShown(): Boolean {
        val hasOrderType = stockMarket == null || !stockMarket!!.isOTC
        return if (contract != null) {
            !(contract!!.isFuture || isHkOddLotsSell) && contract!!.isUs && !contract!!.isOption && !contract!!.isWI && bracketOrderType.hasLimit() && hasOrderType
        } else {
            hasOrderType
        }
    }

    /**
     * The maximum applies to the bracket quantity.
     */
    override fun updateMaxTradingCount(max: Double) {
        bracketTradingCount.setMax(max)
    }

    private val bracketLimitPriceString: String
        get() = if (adjustBracketLimitPrice.editText.isShown) adjustBracketLimitPrice.rawDisplayValueString else ""

    private val bracketStopPriceString: String
        get() = if (adjustBracketStopPrice.editText.isShown) adjustBracketStopPrice.rawDisplayValueString else ""

    /**
     * Diff trails ask for a spread and use the price options saved in the stop editor's tag.
     * Percent trails ask for a percentage with a % suffix.
     */
    override fun updateTrailViews() {
        textStop.text =
                if (trailType.isDiff) {
                    adjustStopPrice.setHint(R.string.common_enter_the_price)
                    getString(R.string.common_spread)
                } else {
                    adjustStopPrice.setHint(R.string.common_enter_a_percentage)
                    getString(R.string.common_percentile)
                }
        if (trailType.isPercent) {
            adjustStopPrice.setOptions(AdjustNumEditText.PercentOptions)
        } else {
            adjustStopPrice.setOptions(adjustStopPrice.tag as AdjustNumEditText.AdjustNumEditorOptions)
        }
        adjustStopPrice.enableEditorSuffix(trailType.isPercent)
        adjustStopPrice.setSuffix("%")
    }

    /**
     * The attached stop takes the main stop editor's saved options for diff trails.
     */
    private fun updateAdditionalTrailViews() {
        additionalStopText.text =
        if (addiTrailType.isDiff) {
            adjustAdditionalStopPrice.setHint(R.string.common_enter_the_price);
            getString(R.string.common_spread)
        } else {
            adjustAdditionalStopPrice.setHint(R.string.common_enter_a_percentage);
            getString(R.string.common_percentile)
        }

        if (addiTrailType.isPercent) {
            adjustAdditionalStopPrice.setOptions(AdjustNumEditText.PercentOptions)
        } else {
            adjustAdditionalStopPrice.setOptions(adjustStopPrice.tag as AdjustNumEditText.AdjustNumEditorOptions)
        }
    }

    /**
     * Default attached trail: 8% of the latest price for amount trails (50 gives 4.0), 8 for
     * percent, 1.0 with no quote.
     */
    fun updateAdditionalTrailDisplay(){
        if (!additionalOrderType.isTrail) {
            adjustAdditionalStopPrice.enableEditorSuffix(false)
            return
        }
        val price = latestPrice
        val stopUnit =
                if (stockMarket != null) {
                    if (addiTrailType == OrderTrailType.AMOUNT) {
                        price * 0.08
                    } else 8.0
                } else 1.0
        setAddiStopPrice(stopUnit)
        adjustAdditionalStopPrice.enableEditorSuffix(addiTrailType == OrderTrailType.PERCENT)
        adjustAdditionalStopPrice.setSuffix("%")
        isAddiStopPriceMinTickUpdated = true
    }

    /**
     * Contract info, main-future lookup, verification, odd-lot placement, abilities, today's
     * orders per segment, close checks and refresh requests each have a receiver.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.OMNIBUS_OPT_CONTRACT_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusOptContractInfo(intent)
            }
        })
        registerEvent(Event.LOAD_MAIN_RELATIVE_CONTRACT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadMainReferContractComplete(intent)
            }
        })
        registerEvent(Event.OMNIBUS_OPT_CONTRACT_INFO_VERIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusOptContractInfoVerify(intent)
            }
        })
        registerEvent(Event.PLACE_ODD_LOT_STOCK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A placed odd-lot sell opens the confirm page with its quantity and name, then
                // closes this page with OK.
                if (IntentUtil.isSuccess(intent)) {
                    val order = OddLots.getOrder(IntentUtil.extractMsg(intent))
                    order?.let {
                        ITradeNavigations.startTradeConfirmPage(
                                this@OmnibusPlaceOrderActivity,
                                true,
                                ResourceUtil.getString(R.string.common_odd_lot_sell),
                                ResourceUtil.getString(R.string.common_odd_lot_order_for_s, it.totalQuantity, it.nameCN),
                                ResourceUtil.getString(R.string.common_odd_lot_orders_will_not),
                                null,
                                0
                        )
                        finishWithResultOK()
                    }
                }
            }
        })
        registerEvent(Event.OMNIBUS_ACCOUNT_ABILITY, AccountAbilityReceiver())
        registerEvent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS_DIGICCY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onDigiOrderListUpdate(intent ?: return)
            }
        })
        registerEvent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS_FUTURE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onFutOrderListUpdate(intent ?: return)
            }
        })
        registerEvent(Event.ORDER_LIST_ALL_TODAY_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onSecOrderListUpdate(intent ?: return)
            }
        })
        registerEvent(Event.CLOSE_ORDER_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onCheckCloseOrderComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_A_REFRESH_EVENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                vRefreshLayout.autoRefresh()
            }
        })
    }

    // New account abilities (e.g. fractional shares) change whether the lite mode is offered.
    private inner class AccountAbilityReceiver : BroadcastReceiver() {
        /**
         * Only a successful ability update refreshes the lite-mode action.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (IntentUtil.isSuccess(intent)) updateTradingModeView()
        }
    }

    /** Tapping inside the guide's highlight closes the guide and taps the action it points at. */
    class FracShareGuideInnerClickListener(private val fragment: FracShareGuideFragment,
                                           private val act: OmnibusPlaceOrderActivity) : OnInnerClickListener {
        /**
         * The guide closes before the click so the action's page opens unobstructed.
         */
        override fun onClick() {
            fragment.dismiss()
            act.fakeActionBar.actionTextRight2.performClick()
        }
    }

    /**
     * LMT when no master type is selected.
     */
    private fun getMasterOrderType(): OrderType = masterDialogOrderType.selOrderType ?: OrderType.LMT

    // The selected types of the three order-type dialogs (their labels are the *OrderTypeView
    // text views).
    @get:JvmName("masterOrderTypeValue")
    private val masterOrderType: OrderType
        get() = getMasterOrderType()
    @get:JvmName("additionalOrderTypeValue")
    private val additionalOrderType: OrderType
        get() = additionalDialogOrderType.selOrderType ?: OrderType.LMT
    @get:JvmName("bracketOrderTypeValue")
    private val bracketOrderType: OrderType
        get() = bracketDialogOrderType.selOrderType ?: OrderType.LMT
}
