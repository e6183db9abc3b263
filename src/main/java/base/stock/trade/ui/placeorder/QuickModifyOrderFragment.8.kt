package base.stock.trade.ui.placeorder

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import base.stock.app.BaseFragment
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeCountStepHelper
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderTrailType
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.math.abs

class QuickModifyOrderFragment : BaseFragment(), View.OnClickListener {

    private var contractInfo: ContractInfo? = null
    lateinit var order: Order
    private var stockMarket: StockMarket? = null
    private val countStepHelper: TradeCountStepHelper = TradeCountStepHelper()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fixUkCurrencyError()
        val usingOmnibus = ElmeRioModel.isUsingOmnibus()
        if (usingOmnibus) {
            windowOrderType.setData(Order.getOmnibusModifyTypeList(order, order.isAdditional))
        } else {
            windowOrderType.setData(Order.getModifyTypeList(order, ElmeRioModel.isUsingFdOrNd(), false))
        }
        // Posted, so the first type is selected on a later pass of the main thread rather than
        // during this setup.
        textOrderType.post {
            windowOrderType.setSelection(0, true)
        }
        textOrderType.setOnClickListener(null)
        countStepHelper.setAdjustNum(adjustTradingCount)
        countStepHelper.updateAdjustStep(order, stockMarket, contractInfo)
        visibleOrGone(prefPrices, !order.isMLEG)
        // Quantity can be edited only for an order that is neither additional nor partially
        // settled.
        if (!order.isAdditional) {
            if (!order.isPartiallySettled) {
                adjustTradingCount.setInputEnabled(true)
                visibleOrGone(prefQuantities, !order.isMLEG)
            } else {
                adjustTradingCount.setInputEnabled(false)
                gone(prefQuantities)
            }
        } else {
            adjustTradingCount.setInputEnabled(false)
            gone(prefQuantities)
        }
        adjustTradingCount.setHint(R.string.common_quantity)
        adjustTradingCount.editText.inputType = EditorInfo.TYPE_NUMBER_FLAG_DECIMAL
        // Caps the quantity input at 1e9.
        adjustTradingCount.setMax(1e9)
        // Monetary orders are edited by cash amount, all others by scaled quantity.
        if (order.isMonetaryOrder) adjustAmount.setNum(order.totalCashAmount) else adjustTradingCount.setNum(order.scaledTotalQuantity)
        if (order.isCondition) {
            conditionPriceStepHelper.updateAdjustStep(order.conditionPrice, order, stockMarket, contractInfo)
            adjustConditionPrice.setHint(R.string.common_enter_the_price)
            // The condition price stays editable only while the order is pending trigger. A null
            // status throws here.
            adjustConditionPrice.setInputEnabled(order.status!!.isPendingTrigger)
            visible(layoutConditionPrice)
        } else {
            gone(layoutConditionPrice)
        }
        var lmtPriceDisplay = order.limitPriceDisplay
        // Multi-leg limit prices are shown without their sign.
        if (order.isMLEG) lmtPriceDisplay = abs(lmtPriceDisplay)
        priceStepHelper.updateAdjustStep(lmtPriceDisplay, order, stockMarket, contractInfo, true)
        adjustLimitPrice.setHint(R.string.common_enter_the_price)
        stopPriceStepHelper.updateAdjustStep(order.stopPriceDisplay, order, stockMarket, contractInfo, true)
        adjustStopPrice.setHint(R.string.common_enter_the_price)
        trailPriceStepHelper.updateAdjustStep(order.trailValue, order, stockMarket, contractInfo)
        // Runs 100 ms later and styles the suffix from the order's own trail type, not from the
        // type selected in the switch.
        adjustTrailValue.editText.postDelayed({
            if (order.trailType?.isPercent.orFalse()) {
                adjustTrailValue.enableEditorSuffix(true)
                adjustTrailValue.setSuffix("%")
                adjustTrailValue.updateSuffixState(true, true)
            } else {
                adjustTrailValue.enableEditorSuffix(false)
                adjustTrailValue.setSuffix(null)
            }
        }, 100)
        adjustLimitPrice.addOnBtnModifyListener(object : AdjustNumEditText.OnBtnModifyListener {
            override fun onClickIncrease() {
                updateMaxBuyAndShortSellingCounts()
            }

            override fun onClickReduce() {
                updateMaxBuyAndShortSellingCounts()
            }
        })
        // When a long press on the price ends, the max counts are recomputed and the price warning
        // is checked once.
        adjustLimitPrice.addOnCancelLongClickListener(object : AdjustNumEditText.OnLongClickCancelledListener {
            override fun onIncreaseCancelled() {
                updateMaxBuyAndShortSellingCounts()
                popupPriceWarning(adjustLimitPrice, true)
            }

            override fun onReduceCancelled() {
                updateMaxBuyAndShortSellingCounts()
                popupPriceWarning(adjustLimitPrice, true)
            }
        })
    }

    private val isMonetaryOrder: Boolean
        get() = order.isMonetaryOrder

    /**
     * 根据订单类型, 切换各输入框的显示与提示
     */
    fun updateViewByOrderType() {
        val orderType = orderType
        val hasLimit = orderType.hasLimit()
        visibleOrGone(layoutLimitPrice, hasLimit)
        visibleOrGone(layoutStopPrice, orderType.hasStop())
        visibleOrGone(layoutTrailValue, orderType.isTrail)
        visibleOrGone(textStopTips, orderType.hasStop())

        if (isMonetaryOrder) {
            gone(layoutTradingCount)
            visible(layoutAjustAmount)
        } else {
            visible(layoutTradingCount)
            gone(layoutAjustAmount)
        }
        // Only TRAIL offers the diff/percent switch. TRAIL_DIFF and TRAIL_PERCENT have a fixed
        // kind.
        if (orderType === OrderType.TRAIL) {
            visible(trailTypeLayout)
        } else {
            gone(trailTypeLayout)
        }
        if (orderType === OrderType.TRAIL) {
            val orderTrailType = order.trailType
            // With no trail type on the order, the labels and switch keep their current state.
            if (orderTrailType != null) when {
                orderTrailType.isDiff -> {
                    adjustTrailValue.setHint(R.string.common_enter_the_price)
                    textTrailLeft.setText(R.string.common_spread)
                    trailTypeSwitch.setSelected(0)
                }
                orderTrailType.isPercent -> {
                    adjustTrailValue.setHint(R.string.common_enter_a_percentage)
                    textTrailLeft.setText(R.string.common_percentile)
                    trailTypeSwitch.setSelected(1)
                }
            }
        } else if (orderType === OrderType.TRAIL_DIFF) {
            adjustTrailValue.setHint(R.string.common_enter_the_price)
            textTrailLeft.setText(R.string.common_diff_price)
        } else if (orderType === OrderType.TRAIL_PERCENT) {
            adjustTrailValue.setHint(R.string.common_enter_a_percentage)
            textTrailLeft.setText(R.string.common_percentile)
        } else if (orderType.hasStop()) {
            textStopLeft.setText(R.string.mobile_comm_common_trigger_price)
        } else {
            textStopLeft.setText(R.string.common_stoploss_price)
        }
        textStopTips.text = when (orderType) {
            OrderType.STP -> ResourceUtil.getString(R.string.common_trigger_market_orders)
            OrderType.STP_LMT -> ResourceUtil.getString(R.string.common_tigger_order_below)
            else -> null
        }

        when {
            orderType.isTrail -> {
                if (trailType.isPercent) {
                    adjustTrailValue.setOptions(AdjustNumEditText.PercentOptions)
                    adjustTrailValue.enableEditorSuffix(true)
                    adjustTrailValue.setSuffix("%")
                } else {
                    // The tag must hold an AdjustNumEditorOptions, or this cast throws.
                    adjustTrailValue.setOptions(adjustTrailValue.tag as AdjustNumEditText.AdjustNumEditorOptions)
                    adjustTrailValue.enableEditorSuffix(false)
                    adjustTrailValue.setSuffix(null)
                }
                val latestPrice = latestPrice
                var originalTrailValue = order.trailValueDisplay // 原始值
                when {
                    // The trail value is converted only under FD/ND. Otherwise the order's stored
                    // trail value is shown unchanged, even if the selected trail type differs from
                    // the order's.
                    ElmeRioModel.isUsingFdOrNd() -> {
                        when {
                            // Converts a percent trail into an amount at the latest price, e.g. a
                            // 5 percent trail at a latest price of 40 gives 5 * 40 * 0.01 = 2.0.
                            trailType == OrderTrailType.AMOUNT && order.trailType == OrderTrailType.PERCENT -> {
                                originalTrailValue = originalTrailValue * latestPrice * 0.01
                            }
                            trailType == OrderTrailType.PERCENT -> {
                                if (order.trailType == OrderTrailType.AMOUNT) {
                                    // Converts an amount trail into a percent of the latest price,
                                    // e.g. an amount of 2 at a price of 40 gives 2 / 40 * 100 =
                                    // 5.0. A latest price of 0 makes this Double division give
                                    // Infinity or NaN, which is passed on as is.
                                    originalTrailValue = originalTrailValue / latestPrice * 100
                                }
                            }
                            else -> {
                                // do nothing
                            }
                        }
                        setTrailValue(originalTrailValue)
                    }
                    else -> setTrailValue(originalTrailValue)
                }
            }
            else -> {
                // do nothing
            }
        }
        updateFinancingOrShortSelling()
    }

    private fun setTrailValue(price: Double) {
        if (trailType.isPercent) {
            adjustTrailValue.setText(NumberUtil.formatNumber(price, 2))
        } else if (price < editableMinNumber) {
            adjustTrailValue.setText("")
        } else {
            when {
                order.isInterestFuture -> {
                    val formatInterestFuturePrice = FutureUtils.formatInterestFuturePrice(price, false)
                    adjustTrailValue.setText(formatInterestFuturePrice)
                }
                order.isFuture -> adjustTrailValue.setText(order.formatPrice(price))
                else -> adjustTrailValue.updateStepAndSetNum(true, price)
            }
        }
    }

    protected val editableMinNumber: Double
        get() = if (order.isFuture) -1e7 else 0.0

    companion object {

        fun newInstance(args: Bundle): QuickModifyOrderFragment {
            val fragment = QuickModifyOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
