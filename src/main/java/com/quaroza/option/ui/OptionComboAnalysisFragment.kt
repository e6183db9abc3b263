package com.quaroza.option.ui

import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import base.stock.data.contract.ContractLeg
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionComboStrategy
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.quote.data.AllOptionsItem
import com.quaroza.stock.R
import com.quaroza.stock.ui.BaseLoaderFragment
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import kotlinx.coroutines.Job

class OptionComboAnalysisFragment : BaseLoaderFragment() {
    companion object {
        private const val CALC_BREAK_EVENTS_UNDERLYING_PAGE_SIZE = 5
        private const val PNL_CHART_UNDERLYING_PAGE_SIZE_FOR_VERTICAL = 31
        private const val PNL_CHART_UNDERLYING_DATA_PAGE_SIZE = 301
        private const val EXP_PNL_CHART_UNDERLYING_PAGE_SIZE = 301
    }

    /**
     * These lateinit fields throw if read before they are assigned.
     */
    lateinit var initLegsArg: String
    var showPnlOnly = false
    private var isOptionComboActivity = false
    private var isBottomButtonOnlyDone = false
    lateinit var legs: List<ContractLeg>
    var isSingleOptionAddStock = false

    var strategyKeyForTradeBeforeOnSelected: String? = null
    private var strategyKeyBeforeOnSelected: String? = null
    private var currentSelectedStrategyKey: String? = null
    private var currentSelectedStrategyKeyForTrade: String? = null

    private lateinit var allOptions: List<AllOptionsItem>
    private var stockLatestPrice: Double = 0.0
    var netCredit: Double? = null
    private var pnlChartDateTime: Long? = null
    /**
     * Starts empty and is only ever filled in place; entries are keyed by a String.
     */
    private val legsOptionDetailMap: MutableMap<String, OptionDetail> = mutableMapOf()
    private lateinit var singleStockOrientation: OrderOrientation

    private var hasNoMoreChartDataRight = false
    private var hasNoMoreChartDataLeft = false

    private lateinit var legViewHolders: List<LegViewHolder>
    private lateinit var addStockInfoViewHolder: LegViewHolder

    /**
     * Holds the most recent calculation coroutine and stays null until one is launched.
     */
    private var calcOptionComboStrategyJob: Job? = null

    lateinit var expPnlLineInitParam: CalcOptionComboStrategyParam
    private lateinit var strategies: List<OptionComboStrategy>

    /**
     * Each param/result pair below is lateinit. Reading one before its first calculation has
     * stored it throws.
     */
    private lateinit var lastExpLineParam: CalcOptionComboStrategyParam
    private lateinit var lastExpPnlLineResult: CalcOptionComboStrategyResult

    private lateinit var lastGreekAlphabetParam: CalcOptionComboStrategyParam
    private lateinit var lastGreekAlphabetResult: CalcOptionComboStrategyResult

    lateinit var pnlLineInitParam: CalcOptionComboStrategyParam
    private lateinit var lastPnlLineParam: CalcOptionComboStrategyParam
    private lateinit var lastPnlLineResult: CalcOptionComboStrategyResult

    private lateinit var priceMode: PriceMode

    /**
     * Null until a step has been set, so callers must handle the unset case.
     */
    private var pnlUnderLyingStep: Double? = null
    private var expPnlUnderLyingStep: Double? = null

    private var comboSpread: Double? = null
    private var comboQty: Int? = null

    /**
     * This is a shared two-slot scratch buffer created without locking, so use it from a single
     * thread only. Its contents are overwritten by the next user, so copy values out rather than
     * keeping the array.
     */
    private val tmp2FloatArray by lazy(LazyThreadSafetyMode.NONE) { FloatArray(2) }

    /**
     * Each lookup is cached on first access. If it runs before the view exists, null is cached for
     * good. If the view is recreated, the cached reference still points at the old view.
     */
    private val scrollContainer: NestedScrollView? by lazy { view?.findViewById<NestedScrollView>(R.id.scroll_container) }
    private val strategyTags: FlowLayout? by lazy { view?.findViewById<FlowLayout>(R.id.strategy_tags) }
    private val pAndLDate: TextView? by lazy { view?.findViewById<TextView>(R.id.p_and_l_date) }
    private val pAndLChart: CandleChart? by lazy { view?.findViewById<CandleChart>(R.id.p_and_l_chart) }
    private val pAndLChartNoData: TextView? by lazy { view?.findViewById<TextView>(R.id.p_and_l_chart_no_data) }
    private val bottomButtons: Group? by lazy { view?.findViewById<Group>(R.id.bottom_buttons) }
    private val bottomLeftButton: Button? by lazy { view?.findViewById<Button>(R.id.bottom_left_button) }
    private val bottomLeftButtonText: TextView? by lazy { view?.findViewById<TextView>(R.id.bottom_left_button_text) }
    private val addWatchlistButtonSmall: ImageButton? by lazy { view?.findViewById<ImageButton>(R.id.add_watchlist_button_small) }
    private val strategyTypeTitle: TextView? by lazy { view?.findViewById<TextView>(R.id.strategy_type_title) }
    private val strategyName: TextView? by lazy { view?.findViewById<TextView>(R.id.strategy_name) }
    private val strategyDetailItemMaxProfit: StrategyDetailItemView? by lazy { view?.findViewById<StrategyDetailItemView>(R.id.strategy_detail_item_max_profit) }
    private val strategyDetailItemMaxLoss: StrategyDetailItemView? by lazy { view?.findViewById<StrategyDetailItemView>(R.id.strategy_detail_item_max_loss) }
    private val strategyDetailItemNetCredit: StrategyDetailItemView? by lazy { view?.findViewById<StrategyDetailItemView>(R.id.strategy_detail_item_net_credit) }
    private val strategyDetailItemBreakEvenPoint: StrategyDetailItemView? by lazy { view?.findViewById<StrategyDetailItemView>(R.id.strategy_detail_item_break_even_point) }
    private val strategyDetailItemEstimatedMargin: StrategyDetailItemView? by lazy { view?.findViewById<StrategyDetailItemView>(R.id.strategy_detail_item_estimated_margin) }
    private val addStock: Button? by lazy { view?.findViewById<Button>(R.id.add_stock) }
    private val priceModeSingleChoice: Group? by lazy { view?.findViewById<Group>(R.id.price_mode_single_choice) }
    private val deltaValue: TextView? by lazy { view?.findViewById<TextView>(R.id.delta_value) }
    private val gammaValue: TextView? by lazy { view?.findViewById<TextView>(R.id.gamma_value) }
    private val thetaValue: TextView? by lazy { view?.findViewById<TextView>(R.id.theta_value) }
    private val vegaValue: TextView? by lazy { view?.findViewById<TextView>(R.id.vega_value) }

    private val editContainer: Group? by lazy { view?.findViewById<Group>(R.id.edit_container) }
    private val optionsContainer: Group? by lazy { view?.findViewById<Group>(R.id.options_container) }
    private val legsContainer: LinearLayout? by lazy { view?.findViewById<LinearLayout>(R.id.legs_container) }

    /**
     * These callbacks are lateinit. Invoking one before it is assigned throws
     * UninitializedPropertyAccessException, so assign them before any click can reach them.
     */
    private lateinit var onSaveToWatchlistClick: (Boolean, IBContract) -> Unit
    private lateinit var onClickTrade: () -> Unit
    private lateinit var onClickRefresh: () -> Unit
    private lateinit var onClickDone: () -> Unit
    /**
     * Unlike the callbacks above, this one is a val with an empty default, so invoking it never
     * throws and it cannot be replaced.
     */
    private val onPnlChartDrawCallBack: () -> Unit = {}
}
