package com.quaroza.option.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.component.AndroidUtil
import com.google.android.material.internal.FlowLayout
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.option.ui.widget.OptionComboStrategyDetailItems
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.OptionComboAnalysisPNLChart
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

class OptionComboAnalysisFragment : BaseLoaderFragment() {

    /**
     * Every lookup below calls requireView(), so it must first be read after the view exists. It
     * is looked up again after the view is recreated.
     */
    private val scrollContainer by lazyFind {
        requireView().findViewById<OptionComboAnalysisNestedScrollView>(R.id.scroll_container)
    }
    private val strategyTags by lazyFind { requireView().findViewById<FlowLayout>(R.id.strategy_tags) }

    private val pAndLDate by lazyFind { requireView().findViewById<TextView>(R.id.p_and_l_date) }
    private val pAndLChart by lazyFind { requireView().findViewById<OptionComboAnalysisPNLChart>(R.id.p_and_l_chart) }
    private val pAndLChartNoData by lazyFind { requireView().findViewById<View>(R.id.p_and_l_chart_no_data) }

    private val bottomButtons by lazyFind { requireView().findViewById<View>(R.id.bottom_buttons) }
    private val bottomLeftButton by lazyFind { requireView().findViewById<View>(R.id.bottom_left_button) }
    private val bottomLeftButtonText by lazyFind { requireView().findViewById<TextView>(R.id.bottom_left_button_text) }
    private val addWatchlistButtonSmall by lazyFind { requireView().findViewById<TextView>(R.id.add_watchlist_button_small) }

    private val strategyTypeTitle by lazyFind { requireView().findViewById<TextView>(R.id.strategy_type_title) }
    private val strategyName by lazyFind { requireView().findViewById<TextView>(R.id.strategy_name) }
    private val strategyDetailItemMaxProfit by lazyFind { requireView().findViewById<OptionComboStrategyDetailItems>(R.id.strategy_detail_item_max_profit) }
    private val strategyDetailItemMaxLoss by lazyFind { requireView().findViewById<OptionComboStrategyDetailItems>(R.id.strategy_detail_item_max_loss) }
    private val strategyDetailItemNetCredit by lazyFind { requireView().findViewById<OptionComboStrategyDetailItems>(R.id.strategy_detail_item_net_credit) }
    private val strategyDetailItemBreakEvenPoint by lazyFind { requireView().findViewById<OptionComboStrategyDetailItems>(R.id.strategy_detail_item_break_even_point) }
    private val strategyDetailItemEstimatedMargin by lazyFind { requireView().findViewById<OptionComboStrategyDetailItems>(R.id.strategy_detail_item_estimated_margin) }

    private val addStock by lazyFind { requireView().findViewById<View>(R.id.add_stock) }
    private val priceModeSingleChoice by lazyFind { requireView().findViewById<SingleChoiceView>(R.id.price_mode) }

    private val deltaValue by lazyFind { requireView().findViewById<AppCompatTextView>(R.id.delta_value) }
    private val gammaValue by lazyFind { requireView().findViewById<AppCompatTextView>(R.id.gamma_value) }
    private val thetaValue by lazyFind { requireView().findViewById<AppCompatTextView>(R.id.theta_value) }
    private val vegaValue by lazyFind { requireView().findViewById<AppCompatTextView>(R.id.vega_value) }

    private val editContainer by lazyFind { requireView().findViewById<View>(R.id.edit_container) }
    private val optionsContainer by lazyFind { requireView().findViewById<LinearLayout>(R.id.options_container) }
    private val legsContainer by lazyFind { requireView().findViewById<LinearLayout>(R.id.legs_container) }

    private val legsOptionDetailMap = mutableMapOf<String, OptionDetail>()

    private var singleStockOrientation = OrderOrientation.BUY
    private var priceMode = PriceMode.MID

    /**
     * While null, the matching edge check in onPnlChartDrawCallBack is skipped.
     */
    private var pnlUnderLyingStep: Double? = null
    private var expPnlUnderLyingStep: Double? = null

    /**
     * A scratch buffer shared by both range queries in the draw callback, so no array is allocated
     * per draw.
     */
    private val tmp2FloatArray by lazy { FloatArray(2) }

    private val onPnlChartDrawCallBack = {
        pAndLChart.getVisibleXValueRange(tmp2FloatArray)
        val left = tmp2FloatArray[0]
        val right = tmp2FloatArray[1]
        pAndLChart.getTotalXValueRange(tmp2FloatArray)
        val leftTotal = tmp2FloatArray[0]
        val rightTotal = tmp2FloatArray[1]
        if (right - left > 0 && rightTotal - leftTotal > 0) {
            // Checks near the left edge come first, so when both edges are close, only the left
            // side loads.
            var loadMoreLeft = false
            var loadMoreRight = false
            // Loads more once the visible edge is within half a page of the loaded edge. For
            // example, with step 2 and a page size of 10, the left side loads once left <
            // leftTotal + 10.
            expPnlUnderLyingStep?.toFloat()?.let { step ->
                when {
                    left < (leftTotal + (step * expPnlLinePageSize) / 2) -> loadMoreLeft = true
                    right > (rightTotal - (step * expPnlLinePageSize) / 2) -> loadMoreRight = true
                }
            }
            // This check can set a flag the first check left false, so either series can trigger a
            // load.
            pnlUnderLyingStep?.toFloat()?.let { step ->
                when {
                    left < (leftTotal + (step * pnlLinePageSize) / 2) -> loadMoreLeft = true
                    right > (rightTotal - (step * pnlLinePageSize) / 2) -> loadMoreRight = true
                }
            }
            when {
                // At most one load runs per draw, and the left side wins.
                loadMoreLeft -> onPnlChartLoadMore(true)
                loadMoreRight -> onPnlChartLoadMore(false)
            }
        }
    }

    // View lookup whose cached value is cleared when the fragment's view is destroyed.
    private fun <T : Any> lazyFind(find: () -> T): Lazy<T> {
        // The context is fixed once, when the delegate is created, which is before any view
        // exists.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context
        val clearable = ClearableUnsafeLazyImpl(find) { ctx }
        // Clearing on view destruction keeps a destroyed view from being cached.
        addOnDestroyViewListener { clearable.clear() }
        return clearable
    }
}
