package base.stock.trade.ui.placeorder

import android.content.DialogInterface
import android.content.Intent
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.vm.CouponViewModel
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.ETFRiskConfirmActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import base.stock.trade.ui.widget.TimeInForceView
import base.stock.trade.ui.widget.TradingHourView
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.AdjustNumEditText.OnBtnModifyListener
import com.quaroza.stock.ui.widget.AdjustNumEditText.OnLongClickCancelledListener
import com.quaroza.stock.ui.widget.AdjustNumEditText.OnLongClickStartedListener
import com.quaroza.stock.ui.widget.CustomSpinner
import com.quaroza.stock.ui.widget.TagTextView
import kotlin.math.pow

// Abstract base activity for placing orders.
abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {

    companion object {
        private const val ACTION_PRICE_SHORTCUT = "选择建议价"
        private const val ACTION_PRICE_SHORTCUT_TYPE = "priceType"
    }

    private var contract: IBContract? = null
    /**
     * Falls back to 4 decimal places while no contract is set.
     */
    protected val digits: Int
        get() = if (contract != null) contract!!.getShowDigits() else 4

    private var stockMarket: StockMarket? = null

    internal fun updatePriceShortcut(type: PriceShortcut) {
        // Without realtime quotes the price comes straight from the stockMarket snapshot, and
        // nothing is set while stockMarket is null; otherwise the view model keeps the price
        // updated.
        if (AskBidPriceViewModel.notRealtime(contract)) {
            stockMarket?.let {
                setLimitPrice(AskBidPriceViewModel.getPrice(it, type))
            }
        } else {
            priceViewModel.updatePriceShortcut(type)
            // Only a concrete shortcut clears focus from the limit field; Nil leaves focus where
            // it is.
            if (type != PriceShortcut.Nil) {
                adjustLimitPrice.editText.clearFocus()
            }
        }
        // Each shortcut choice is reported with its price-type label; anything that is neither ask
        // nor bid is reported under the third label.
        if (type.isAsk()) {
            PlaceOrderProHelper.onActionClick(contract, ACTION_PRICE_SHORTCUT, mutableMapOf(ACTION_PRICE_SHORTCUT_TYPE to "卖一价"))
        } else if (type.isBid()) {
            PlaceOrderProHelper.onActionClick(contract, ACTION_PRICE_SHORTCUT, mutableMapOf(ACTION_PRICE_SHORTCUT_TYPE to "买一价"))
        } else {
            PlaceOrderProHelper.onActionClick(contract, ACTION_PRICE_SHORTCUT, mutableMapOf(ACTION_PRICE_SHORTCUT_TYPE to "最新价"))
        }
    }


    protected val futureKeyboard: FutureKeyboard by lazyNone { FutureKeyboard(this) }
    /**
     * The futures keyboard applies only to LMT orders on futures whose exchange the keyboard
     * supports.
     */
    fun shouldSwitch2FutureKeyboard(): Boolean {
        // 期货限价用期货键盘
        return mCurrentOrderType == OrderType.LMT && contract?.isFuture == true && futureKeyboard.mSupportedExchange.contains(
            contract?.getExchange()
        )
    }

    private val textMinTick: TextView by findView(R.id.text_min_tick)
    private val textMinTick2: TextView by findView(R.id.text_min_tick_2)

    protected val adjustLimitPrice: AdjustNumEditText by findView(R.id.adjust_limit_price)
    private val limitPriceDescriptor: AppCompatTextView by findView(R.id.limitPriceDescriptor)
    protected val adjustStopPrice: AdjustNumEditText by findView(R.id.adjust_stop)
    protected val labelTradingCount: TextView by findView(R.id.label_trading_count)
    protected val layoutTradingCount: ViewGroup by findView(R.id.layout_trading_count)
    protected val adjustTradingCount: AdjustNumEditText by findView(R.id.adjust_trading_count)
    protected val layoutTotalValue: View by findView(R.id.layout_total_value)
    protected val textTotalValue: AppCompatTextView by findView(R.id.textTotalValue)
    protected val textTotalValueLabel: TextView by findView(R.id.label_total_amount)
    protected val tipsOfFinancingOrShortSelling: TagTextView by findView(R.id.tvType)
    protected val tipsOfFinancingOrShortSelling2: TagTextView by findView(R.id.tvType2)
    protected val tipsOfTradingHkOddLots: TextView by findView(R.id.tipsOfTradingHkOddLots)
    protected val tipsOfRth: TextView by findView(R.id.tvRTH)
    protected val timeInForceView: TimeInForceView by findView(R.id.timeInForceView)
    protected val switchOutsideRth: TradingHourView by findView(R.id.switch_support_outside_regular_trading_hours)

    protected val layoutLimit: View by findView(R.id.layout_limit)
    protected val layoutStop: View by findView(R.id.layout_stop)
    protected val textStop: TextView by findView(R.id.textStopValue)
    private val textPartialSettledModifyHint: TextView by findView(R.id.tvPartialSettledModifyHint)
    protected val adjustBtnBar: LinearLayout by findView(R.id.adjust_btn_bar)

    protected val btnSubmit: TextView by findView(R.id.btnSubmit)
    protected val btnSubmitState: View by findView(R.id.submit_state)
    protected val ivPopupOtherInfo: ImageView by findView(R.id.iv_popup_other_info)
    protected val textOpenAccount: TextView by findView(R.id.text_open_account)
    protected val textGreyLimitTime: TextView by findView(R.id.text_grey_limit_time)
    protected val hkPreOrderTips: TextView by findView(R.id.hk_pre_order_tips)
    protected val spinnerTypePurchase: CustomSpinner by findView(R.id.spinner_type_purchase)
    protected val quarterBuy: TextView by findView(R.id.quarter_buy)
    protected val aThirdBuy: TextView by findView(R.id.a_third_buy)
    protected val halfBuy: TextView by findView(R.id.half_buy)
    protected val allInBuy: TextView by findView(R.id.all_in_buy)
    protected val textBrokersTips: TextView by findView(R.id.textBrokersTips)
    protected open val positionsAndOrdersView: POPositionsAndOrdersView by findView(R.id.poPositionsAndOrdersView)
    protected val prefQuantities: ImageView by findView(R.id.prefQuantities)
    protected val prefPrices: ImageView by findView(R.id.prefPrices)

    // 下单快捷数字
    private val quantitiesPopupWindow: POQuantityShortcutPopupWindow by lazyNone {
        POQuantityShortcutPopupWindow(this) {
            // Opening the settings screen from the popup requires a non-null contract.
            val intent = QuantityShortcutActivity.obtainIntent(this, QuantityShortcutType.fromContract(contract!!))
            quantitiesShortcutLauncher.launch(intent)
        }
    }
    // 下单快捷价格
    private val pricesPopupWindow: POPriceShortcutPopupWindow by lazyNone { POPriceShortcutPopupWindow(this) { updatePriceShortcut(it) } }

    /**
     * These must be assigned before anything reads them, or access throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var adjustLimitUnitWatcher: TextWatcher
    protected lateinit var adjustStopValueWatcher: TextWatcher
    protected lateinit var adjustTradeCountWatcher: TextWatcher

    // 订阅卖一价/买一价
    protected val priceViewModel: AskBidPriceViewModel by viewModels {
        AskBidPriceViewModel.factory()
    }

    // 买卖价格时间段判断
    protected val pretradeViewModel: PretradeViewModel by viewModels {
        PretradeViewModel.factory()
    }

    // 优惠券限制
    protected val couponViewModel: CouponViewModel by viewModels {
        CouponViewModel.factory()
    }


    /**
     * New screens start with limit orders, which also decides whether the futures keyboard is
     * used.
     */
    protected var mCurrentOrderType: OrderType = OrderType.LMT


    protected val btnModifyListener: OnBtnModifyListener by lazyNone {
        object : OnBtnModifyListener {
            override fun onBtnModifyClick(modifyType: Int) {
                adjustLimitPrice.clearFocus()
                // For futures limit prices the futures keyboard handles the step itself, so return
                // before the default step arithmetic runs.
                if (shouldSwitch2FutureKeyboard()) {
                    hideOtherKeyBoard()
                    futureKeyboard.openFutureSKB(contract = contract, action = modifyType, view = currentFocus)
                    return
                }
                // A zero or negative step turns off the default keyboard before the value is
                // changed.
                if (AbsKeyboard.translateKeyboardActionType2Step(modifyType) <= 0) {
                    enableDefaultKeyboard(false)
                }
                if (AbsKeyboard.translateKeyboardActionType2Step(modifyType) < 0) {
                    // checkEditValue returns the current field value; the step is applied, then
                    // the result is reformatted at pointBase precision (4 when there is no
                    // contract).
                    var oldv = java.lang.Double.valueOf(checkEditValue(adjustLimitPrice.editText))
                    oldv -= AbsKeyboard.translateKeyboardActionType2Step(modifyType)
                    if (mCurrentOrderType == OrderType.LMT && oldv <= 0) {
                        // When a step down leaves an LMT limit price at or below zero, it is
                        // clamped to one unit of the contract's last decimal place, e.g. pointBase
                        // 4 gives 1 / 10^4 = 0.0001, formatted to that precision.
                        oldv = java.lang.Double.parseDouble(TextFormatUtils.formatMoneyValue(contract?.pointBase ?: 4, 1 / (10.0.pow(
                            contract?.pointBase ?: 4
                        ))))
                        showToastBySystem(R.string.cannot_be_negative)
                    }
                    setEditPrice(adjustLimitPrice.editText, TextFormatUtils.formatMoneyValue(contract?.pointBase ?: 4, oldv))
                    switchPriceShortcutSpinner(PriceShortcut.Nil)
                } else {
                    var oldv = java.lang.Double.valueOf(checkEditValue(adjustLimitPrice.editText))
                    oldv += AbsKeyboard.translateKeyboardActionType2Step(modifyType)
                    setEditPrice(adjustLimitPrice.editText, TextFormatUtils.formatMoneyValue(contract?.pointBase ?: 4, oldv))
                    switchPriceShortcutSpinner(PriceShortcut.Nil)
                }
            }
        }
    }

    //追踪百分比 触发价 和 追踪值
    protected val btnTrailModifyListener: OnBtnModifyListener by lazyNone {
        object : OnBtnModifyListener {
            override fun onBtnModifyClick(modifyType: Int) {
                adjustTradingCount.clearFocus()
                adjustStopPrice.clearFocus()
                // mTrailingType 0 selects the percentage reading of the stop field; any other
                // value reads it as an amount.
                val type = if (mTrailingType == 0) R.id.radio_trailing_percentage else R.id.radio_trailing_amount
                val oldv = checkEditValue(mCurrentOrderType, arrayOf(adjustStopPrice.editText), AJS_STOP_VALUE, type)
                if (AbsKeyboard.translateKeyboardActionType2Step(modifyType) < 0) {
                    val value = oldv - 0.01f
                    var k = TextFormatUtils.format2DigitValue(value)
                    // Trailing steps are fixed at 0.01, and a decrease never goes below 0.01, e.g.
                    // 0.015 - 0.01 = 0.005, which is replaced by "0.01".
                    if (value <= 0.01f) {
                        k = "0.01"
                        showToast(R.string.cannot_be_negative)
                    }
                    setEditPrice(adjustStopPrice.editText, k)
                    switchPriceShortcutSpinner(PriceShortcut.Nil)
                } else {
                    val value = oldv + 0.01f
                    adjustStopPrice.setText(TextFormatUtils.format2DigitValue(value))
                    switchPriceShortcutSpinner(PriceShortcut.Nil)
                }

                // 同时计算追踪百分比和追踪值
                priceViewModel.reCalculateTrailingSafetyMargin(adjustStopPrice.text)
            }
        }
    }

    //数量调整的修改button
    protected val onTradeCountStatsListener: OnBtnModifyListener by lazyNone {
        object : OnBtnModifyListener {
            override fun onBtnModifyClick(modifyType: Int) {
                adjustTradingCount.clearFocus()
                if (AbsKeyboard.translateKeyboardActionType2Step(modifyType) <= 0) {
                    enableDefaultKeyboard(false)
                }
                if (AbsKeyboard.translateKeyboardActionType2Step(modifyType) < 0) {
                    var te = checkEditValue(arrayOf(adjustTradingCount.editText), AJS_TRADING_COUNT)
                    te += AbsKeyboard.translateKeyboardActionType2Step(modifyType)
                    // The quantity never goes below 1; NaN from an unparsable field is also reset
                    // to 1.
                    if (te.isNaN() || te < 1) {
                        te = 1.0
                        showToast(R.string.cannot_be_negative)
                    }
                    // The formatting needs the contract, so a contract must be set before the
                    // count buttons are used.
                    setEditText(adjustTradingCount.editText, TextFormatUtils.formatMoneyValueWithDecimal(te, null, contract!!))
                    invalidateLimitPrice(false)
                } else {
                    var oldv = java.lang.Double.valueOf(checkEditValue(arrayOf(adjustTradingCount.editText), AJS_TRADING_COUNT))
                    oldv += AbsKeyboard.translateKeyboardActionType2Step(modifyType)
                    setEditText(adjustTradingCount.editText, TextFormatUtils.formatMoneyValueWithDecimal(oldv, null, contract!!))
                    invalidateLimitPrice(false)
                }
            }
        }
    }

    protected val onTotalValueCancelLongClickListener: OnLongClickCancelledListener by lazyNone {
        OnLongClickCancelledListener {
            val type = if (mTrailingType == 0) R.id.radio_trailing_percentage else R.id.radio_trailing_amount
            val textVau = checkEditValue(mCurrentOrderType, arrayOf(adjustStopPrice.editText), AJS_STOP_VALUE, type)
            // Long-click release reuses the BTN_CANCEL step, so the direction depends on what that
            // action maps to.
            if (AbsKeyboard.translateKeyboardActionType2Step(OnBtnModifyListener.BTN_CANCEL) < 0) {
                val value = textVau - 0.01f
                var k = TextFormatUtils.format2DigitValue(value)
                if (value <= 0.01f) {
                    k = "0.01"
                    showToast(R.string.cannot_be_negative)
                }
                setEditPrice(adjustStopPrice.editText, k)
                switchPriceShortcutSpinner(PriceShortcut.Nil)
            } else {
                val value = textVau + 0.01f
                adjustStopPrice.setText(TextFormatUtils.format2DigitValue(value))
                switchPriceShortcutSpinner(PriceShortcut.Nil)
            }
        }
    }

    //限价清空
    protected val onLimitCancelLongClickListener: OnLongClickCancelledListener by lazyNone {
        OnLongClickCancelledListener {
            val oldv = checkEditValue(adjustLimitPrice.editText)
            if (AbsKeyboard.translateKeyboardActionType2Step(OnBtnModifyListener.BTN_CANCEL) < 0) {
                var oldv1 = oldv
                oldv1 -= AbsKeyboard.translateKeyboardActionType2Step(OnBtnModifyListener.BTN_CANCEL)
                if (mCurrentOrderType == OrderType.LMT && oldv1 <= 0) {
                    // Same floor as the button handler, but the precision comes from digits (show
                    // digits, or 4 without a contract) while the final format below uses
                    // pointBase.
                    oldv1 = java.lang.Double.parseDouble(TextFormatUtils.formatMoneyValue(digits, 1 / (10.0.pow(digits))))
                    showToastBySystem(R.string.cannot_be_negative)
                }
                setEditPrice(adjustLimitPrice.editText, TextFormatUtils.formatMoneyValue(contract?.pointBase ?: 4, oldv1))
                switchPriceShortcutSpinner(PriceShortcut.Nil)
            } else {
                var oldv2 = oldv
                oldv2 += AbsKeyboard.translateKeyboardActionType2Step(OnBtnModifyListener.BTN_CANCEL)
                setEditPrice(adjustLimitPrice.editText, TextFormatUtils.formatMoneyValue(contract?.pointBase ?: 4, oldv2))
                switchPriceShortcutSpinner(PriceShortcut.Nil)
            }
        }
    }

    //触发价清空
    protected val onStopCancelLongClickListener: OnLongClickCancelledListener by lazyNone {
        OnLongClickCancelledListener {
            // In option markets, releasing a long click resets the stop price to "0.0" instead of
            // stepping it.
            if (isOptionMarket) {
                setEditPrice(adjustStopPrice.editText, "0.0")
                switchPriceShortcutSpinner(PriceShortcut.Nil)
                return@OnLongClickCancelledListener
            }
            val oldv = checkEditValue(adjustStopPrice.editText)
            var k: String
            if (AbsKeyboard.translateKeyboardActionType2Step(OnBtnModifyListener.BTN_CANCEL) < 0) {
                k = (oldv - AbsKeyboard.translateKeyboardActionType2Step(OnBtnModifyListener.BTN_CANCEL)).toString()
                // The floor checks the value before the step, not the result, and falls back to
                // "0.01".
                if (oldv <= 0.0) {
                    k = "0.01"
                    showToast(R.string.cannot_be_negative)
                }
                setEditPrice(adjustStopPrice.editText, k)
                switchPriceShortcutSpinner(PriceShortcut.Nil)
            } else {
                k = (oldv + AbsKeyboard.translateKeyboardActionType2Step(OnBtnModifyListener.BTN_CANCEL)).toString()
                setEditPrice(adjustStopPrice.editText, k)
                switchPriceShortcutSpinner(PriceShortcut.Nil)
            }
        }
    }

    //数量调整的长按
    protected val onStartLongClickListener: OnLongClickStartedListener by lazyNone {
        OnLongClickStartedListener {
            enableDefaultKeyboard(false)
        }
    }

    /**
     * Any result other than RESULT_OK goes on as a null contract, which clears the current one.
     */
    private val etfRiskConfirmLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        val contract = if(result.resultCode == RESULT_OK)
            IBContract.fromString(result.data?.getStringExtra("contract"))
        else null
        onEtfRiskResult(contract)
    }

    /**
     * Both branches end in updateWhenContractSwitched, so the screen refreshes whether the
     * contract was kept or cleared.
     */
    private fun onEtfRiskResult(contract: IBContract?) {
        if (contract != null) {
            updateWhenAccountOrContractSwitched(contract)
        } else {
            setNullContract()
        }
        updateWhenContractSwitched()
    }

    private fun checkEtfRisk(contract: IBContract) {
        // 检测ETF风险
        if (KernelService.getAndroidService().isTradeUp()) {
            if (TigerAccountModel.isUsingVirtual()) {
                // 模拟账户不用检查
                onEtfRiskResult(contract)
            } else {
                var message: String = ResourceUtil.getString(R.string.common_dear_investor)
                message += "\n\n"
                message += ResourceUtil.getString(R.string.common_the_underlying_asset_is_a_1)
                message += "\n\n"
                message += ResourceUtil.getString(R.string.common_the_underlying_asset_is_subject)
                // The continue button keeps the contract and the cancel button passes null,
                // clearing it.
                MessageDialogs.showMessage(this, false,
                    ResourceUtil.getString(R.string.common_transaction_risk_notification_of_leveraged),
                    message,
                    ResourceUtil.getString(R.string.common_continue_placing_order_1),
                    ResourceUtil.getString(R.string.mobile_comm_common_cancel),
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> onEtfRiskResult(contract) }) { dialog: DialogInterface?, which: Int -> onEtfRiskResult(null) }
            }
        } else {
            val intent = ETFRiskConfirmActivity.obtainIntent(this, contract)
            etfRiskConfirmLauncher.launch(intent)
        }
    }

    /**
     * Only a confirmed result hides the keyboards and reloads the saved quantities.
     */
    private val quantitiesShortcutLauncher = registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            hideAllKeyboards()
            updateQuantitiesData()
        }
    }

    /**
     * Saved shortcuts are a comma-separated list of numbers, e.g. "1,5,10" gives [1.0, 5.0, 10.0];
     * a null or empty value uses the defaults for the contract's shortcut type. A non-numeric
     * entry makes toFloat throw NumberFormatException. A contract must be set.
     */
    private fun updateQuantitiesData() {
        val raw = TradePrefs.getTradeQuantityShortcut(stringPrefsKeyForAccount(contract!!))
        val data: List<Float>
        if (raw.isNullOrEmpty()) {
            data = TradeShortcutFragment.getDefaultPrefQuantities(QuantityShortcutType.fromContract(contract!!))
        } else {
            val strValues = raw.split(",").toTypedArray()
            data = strValues.map {
                it.toFloat()
            }
        }
        // Set the type before the data so the popup shows the new values for the current
        // contract's type.
        quantitiesPopupWindow.setQuantityShortcutType(QuantityShortcutType.fromContract(contract!!))
        quantitiesPopupWindow.updateData(data)
    }
}
