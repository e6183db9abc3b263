package base.stock.trade.ui.placeorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.trade.ui.R
import base.stock.trade.ui.widget.CustomSwitch
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.widget.AdjustNumEditText
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * Two handler messages drive this screen. LOAD_PRICE_INFO polls quotes in a loop, and
 * UPDATE_MAX_COUNTS is a debounced request for the omnibus estimated quantity.
 */
class QuickModifyOrderFragment : BaseFragment(), View.OnClickListener {

    companion object {
        /**
         * These values are used as Message.what. They must stay distinct so
         * hasMessages/removeMessages act on one kind only.
         */
        private const val LOAD_PRICE_INFO = 4097
        private const val UPDATE_MAX_COUNTS = 4098

        fun newInstance(args: Bundle): QuickModifyOrderFragment {
            val fragment = QuickModifyOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var stockMarket: StockMarket? = null

    private var contractInfo: ContractInfo? = null

    internal lateinit var order: Order

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.TRADE_DISMISS_QUICK_MODIFY_FRAGMENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                orderOpViewModel.updateDismiss(true)
            }
        })
        registerEvent(Event.TRADE_TOKEN_VERIFY_FAILED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onTradeTokenInvalid(intent)
            }
        })
        registerEvent(Event.ORDER_ESTIMATE_QUANTITY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOmnibusEstimateQuantity(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        registerEvent(Event.STOCK_GREY_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })
        registerEvent(Event.WI_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadWIDetailComplete(intent)
            }
        })
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
    }

    private var tradeQuantityData: TradeQuantityData? = null
    /**
     * On a failed response the previous tradeQuantityData is kept, but the text and financing
     * views are still refreshed.
     */
    private fun onLoadOmnibusEstimateQuantity(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            tradeQuantityData = TradeQuantityData.fromJson(IntentUtil.extractMsg(intent))
        }
        updateTradeCountText()
        updateFinancingOrShortSelling()
    }

    /**
     * Only omnibus accounts trading stocks get an estimate. Futures, WI, options and digiccy are
     * skipped, and a null stockMarket is not skipped.
     */
    internal fun updateMaxBuyAndShortSellingCounts() {
        if (!TigerAccountModel.isUsingOmnibus()) return
        if ((stockMarket?.isFuture).orFalse() || (stockMarket?.isWI).orFalse()) return
        if ((stockMarket?.isOption).orFalse() || (stockMarket?.isDigiccy).orFalse()) return
        // Debounce: while a request is pending, further calls are dropped. A burst of edits
        // therefore sends one request, 600 ms after the first call.
        if (mainHandler.hasMessages(UPDATE_MAX_COUNTS)) return
        mainHandler.sendEmptyMessageDelayed(UPDATE_MAX_COUNTS, 600L)
    }

    private fun getPriceTriggerY(): Int {
        // The base offset is 95dp plus 4px. Each visible trail, stop or condition row pushes the
        // trigger lower by its own height.
        var offset = DensityUtil.dp2px(95f) + 4
        if (layoutTrailValue.isShown) {
            offset += layoutTrailValue.height
        }
        if (layoutStopPrice.isShown) {
            offset += layoutStopPrice.height
        }
        if (layoutConditionPrice.isShown) {
            offset += layoutConditionPrice.height
        }
        return offset
    }

    private fun loadPriceInfo() {
        when {
            order.isWI() -> {
                val quoteService = KernelService.getQuoteService()
                quoteService.loadWIDetailData(order, Event.WI_DETAIL_DATA)
            }
            order.isOption() -> {
                val quoteService = KernelService.getQuoteService()
                quoteService.loadOptionDetailData(order, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
            }
            // Grey-market HK stocks use loadGreyDetail but still report on STOCK_DETAIL_DATA. Both
            // detail events go to onLoadPriceDataComplete.
            order.isHk() && (contractInfo?.greyMarketSupported).orFalse() -> {
                val quoteService = KernelService.getQuoteService()
                quoteService.loadGreyDetail(order, Event.STOCK_DETAIL_DATA)
            }
            else -> {
                val quoteService = KernelService.getQuoteService()
                quoteService.loadStockDetailData(order, Event.STOCK_DETAIL_DATA)
            }
        }
    }

    private fun popupTrailValueWarning(ane: AdjustNumEditText?) {
        if (ane == null || !ane.isShown || priceViewModel.isInLatestPriceMode()) {
            gone(popupWarning)
            return
        }
        // Among futures, only interest futures get the trail warning.
        if (order.isFuture()) {
            if (!order.isInterestFuture()) {
                gone(popupWarning)
                return
            }
        }
        if (order.isMLEG()) {
            gone(popupWarning)
            return
        }
        // Diff trails need a value above 0. Percent trails accept 0.01..100 inclusive, so 0.01 and
        // 100 are valid. Any other trail type shows no warning.
        if (trailType.isDiff() && trailValue <= 0) {
            popupWarning.text = getString(R.string.common_spread_must_be_greater_than)
        } else if (trailType.isPercent()) {
            if (0.01 <= trailValue && trailValue <= 100) {
                gone(popupWarning)
                return
            }
            popupWarning.text = ResourceUtil.getString(R.string.common_the_input_range_is_between)
        } else {
            gone(popupWarning)
            return
        }
        val x = DensityUtil.getScreenWidth()/2 - DensityUtil.dp2px(40f)
        val y = TradeUiUtils.getLocationInTopView(popupWarning.parent as View, ane)[1] - DensityUtil.dp2px(20f)
        if (popupWarning.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = popupWarning.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(x, y, 0, 0)
        }
        visible(popupWarning)
    }

    private fun popupPriceWarning(editText: AdjustNumEditText?, isPrice: Boolean) {
        if (editText == null || !editText.isShown || priceViewModel.isInLatestPriceMode()) {
            gone(popupWarning)
            return
        }
        popupWarning.setTextColor(Color.WHITE)
        var x = DensityUtil.dp2px(80f)
        if (isPrice) {
            // No deviation hint is shown when there is no price or no latest price, or when the
            // price equals the latest price. It is also skipped for market, diff-trail and STP
            // orders, and for the stop field of STP_LMT.
            if (editText.getDisplayValue() == 0.0 || latestPrice == 0.0 || editText.getDisplayValue() == latestPrice ||
                orderType.isMarket() || trailType.isDiff() || orderType == OrderType.STP ||
                orderType == OrderType.STP_LMT && editText == adjustStopPrice) {
                gone(popupWarning)
                return
            }
            // A true result from isInputInvalid selects the increment-unit message below.
            val isPriceVariationValid = isInputInvalid(editText, editText.getDisplayValue())
            // Relative deviation from the latest price, e.g. 105 / 100 - 1 = 0.05, shown as
            // "+5.00%".
            val percent = editText.getDisplayValue() / latestPrice - 1
            if (order.isInterestFuture().orFalse() && !FutureUtils.isInterestPriceValid(editText.getRawDisplayValueString())) {
                val format = getString(R.string.common_the_price_does_not_meet_1, editText.getIncreaseUnitString())
                popupWarning.text = format
            } else if (isPriceVariationValid) {
                val format = getString(R.string.common_the_price_does_not_meet_1, editText.getIncreaseUnitString())
                popupWarning.text = format
            } else if (order.isOption().orFalse() || !(percent > 0.3 || percent < -0.3)) {
                x = DensityUtil.getScreenWidth() / 2 + DensityUtil.dp2px(38f)
                val percentStr = NumberUtil.doubleToSignPercentageString(percent)
                // A deviation too small to show, e.g. 100.001 against 100, is hidden.
                if ("0.00%" == percentStr) {
                    gone(popupWarning)
                    return
                }
                popupWarning.text = percentStr
                if (percent > 0.1 || percent < -0.1) {
                    popupWarning.setTextColor(ResourceUtil.getColor(R.color.red_f35))
                }
            } else {
                popupWarning.setText(R.string.common_deviates_from_the_market_pric)
            }
        } else {
            // Quantity must be a whole multiple of this unit: 1e-5 for fractional shares, the
            // contract lot size for SI, else the market lot size (1.0 if unknown).
            val shareUnit = if (isTradingFracShare()) {
                1e-5
            } else if (order.isSi().orFalse() && contractInfo != null) {
                contractInfo!!.lotSize
            } else {
                stockMarket?.lotSize ?: 1.0
            }
            if (NumberUtil.isIntegerMultiple(totalQuantity, shareUnit)) {
                if (position == 0.0 || editText.numberInt == 0) {
                    gone(popupWarning)
                    return
                }
                // The warning applies only when the order runs against the held position and asks
                // for more than is held, e.g. selling 150 with 100 held long.
                if (signPosition * order.getOrientation()!!.sign() < 0 && position < editText.getDisplayValue()) {
                    popupWarning.setText(R.string.common_if_the_quantity_exceeds_the)
                } else {
                    gone(popupWarning)
                    return
                }
            } else {
                if (isTradingCountSupportingDecimal()) {
                    val shareUnitStr = NumberUtil.formatNumber(shareUnit, quantityScale)
                    val format2 = ResourceUtil.getString(R.string.common_the_entered_quantity_does_not, shareUnitStr)
                    popupWarning.text = format2
                } else {
                    val format2 = ResourceUtil.getString(R.string.common_the_entered_quantity_does_not, shareUnit.roundToInt())
                    popupWarning.text = format2
                }
            }
        }
        // The quantity field's popup sits 30dp above it, other fields 20dp.
        val y = TradeUiUtils.getLocationInTopView(popupWarning.parent as View, editText)[1] - DensityUtil.dp2px(if (editText == adjustTradingCount) 30f else 20f)
        if (popupWarning.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = popupWarning.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(x, y, 0, 0)
        }
        visible(popupWarning)
    }

    private fun initCustomSwitch(customSwitch: CustomSwitch) {
        val leftDrawableRes =
            ResourceUtil.getDrawableResId(requireContext(), R.attr.bgSwitchLeft)
        val rightDrawableRes =
            ResourceUtil.getDrawableResId(requireContext(), R.attr.bgSwitchRight)
        customSwitch.setLeftCheckedDrawableRes(leftDrawableRes)
        customSwitch.setRightCheckedDrawableRes(rightDrawableRes)
        // Starts with the left option selected.
        customSwitch.selected = 0
    }

    private fun updateTrailViews() {
        if (!orderType.isTrail()) {
            adjustTrailValue.enableEditorSuffix(false)
            adjustTrailValue.setSuffix(null)
            return
        }
        if (trailType.isDiff()) {
            adjustTrailValue.setHint(R.string.common_enter_the_price)
            textTrailLeft.setText(R.string.common_spread)
            // The tag must hold AdjustNumEditorOptions, or this cast throws.
            adjustTrailValue.setOptions(adjustTrailValue.tag as AdjustNumEditText.AdjustNumEditorOptions)
            adjustTrailValue.enableEditorSuffix(false)
            adjustTrailValue.setSuffix(null)
        } else if (trailType.isPercent()) {
            adjustTrailValue.setHint(R.string.common_enter_a_percentage)
            textTrailLeft.setText(R.string.common_percentile)
            adjustTrailValue.setOptions(AdjustNumEditText.PercentOptions)
            adjustTrailValue.enableEditorSuffix(true)
            adjustTrailValue.setSuffix("%")
        }
        // Default trail value: AMOUNT uses 8% of the latest price (latest 50 gives 4.0). Other
        // types get 8.0.
        setTrailValue(if (trailType == OrderTrailType.AMOUNT) latestPrice * 0.08 else 8.0)
        adjustTrailValue.updateSuffixState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the LOAD_PRICE_INFO loop and any pending estimate once the view is gone. Otherwise
        // the handler would keep loading quotes for a dead view.
        mainHandler.removeMessages(LOAD_PRICE_INFO)
        mainHandler.removeMessages(UPDATE_MAX_COUNTS)
    }

    inner class POHandler(private val ref: WeakReference<QuickModifyOrderFragment>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val frag = ref.get() ?: return
            when (msg.what) {
                LOAD_PRICE_INFO -> {
                    frag.loadPriceInfo()
                    // Reschedules itself, so quotes reload every 200 ms until the message is
                    // removed.
                    mainHandler.sendEmptyMessageDelayed(LOAD_PRICE_INFO, 200L)
                }
                UPDATE_MAX_COUNTS -> {
                    if (!isActive) return
                    val order = createModifyOrder() ?: return
                    // No estimate is requested while a required limit or stop price is still 0.
                    if (order.type?.hasLimit() == true && order.limitPrice == 0.0) return
                    if (order.type?.hasStop() == true && order.auxPrice == 0.0) return
                    ElmeRioModel.getOmnibusEstimateQuantity(order, isTradingFracShare(), Event.ORDER_ESTIMATE_QUANTITY)
                }
            }
        }
    }

}
