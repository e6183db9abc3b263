/*
 * Builds an interactive profit-and-loss analysis of a US option combination: legs arrive as JSON
 * in the arguments, each leg's option detail is fetched and cached, the server names the strategy,
 * and an option calculation helper produces an expiry-day line, a second P&L line at a chosen
 * date, break-evens, Greeks, a net credit figure and an estimated margin. User actions such as
 * flipping a leg's side, swapping a leg, adding a stock leg, or picking a strategy, a price mode
 * or a chart date first change the shared legs list or selection fields. They then rerun some of
 * the same refreshers: updateOptions, loadStrategyByOptions, calcOptionComboStrategy,
 * updateStrategyDetailItemNetCredit and loadMargin. Those refreshers read legsOptionDetailMap and
 * return early or show -- until the leg details are in, so every detail load reruns them when it
 * ends. The chart's draw callback asks for more sample prices as the visible range nears an edge,
 * and that paging shares one Job with the full calculation.
 */
package com.quaroza.option.ui

import base.stock.tools.lazyFind
import android.app.Dialog
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.data.contract.ContractLeg
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionComboStrategy
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.quote.data.AllOptionsItem
import com.quaroza.stockdetail.R
import com.quaroza.stock.ui.BaseLoaderFragment
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import kotlinx.coroutines.Job
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.component.AndroidUtil
import com.google.android.material.internal.FlowLayout
import com.quaroza.option.ui.widget.OptionComboStrategyDetailItems
import com.quaroza.stock.ui.widget.OptionComboAnalysisPNLChart
import com.quaroza.stock.ui.widget.SingleChoiceView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.helper.widget.Flow
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.KernelPrefs
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import android.content.BroadcastReceiver
import android.content.Intent
import android.graphics.Color
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.TimeUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.MathUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.util.OptionsPathGuideHelper
import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.Config
import com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart.OnLoadMoreListener
import android.app.Activity
import base.stock.tools.NumberUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.model.OptionModel2
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupTopCloseComponent
import kotlin.math.abs
import com.quaroza.kernel.retrofit.await
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.quote.network.OptionApi
import com.quaroza.stockdetail.StockDetailUIPrefs
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import com.quaroza.quote.data.OptionByStrategyResponse
import com.quaroza.quote.data.StrategyByOptionsItem
import com.quaroza.quote.data.StrategyByOptionsRequest
import com.quaroza.quote.data.StrategyByOptionsResponse
import java.util.Locale
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.google.android.material.bottomsheet.ExplainBottomDialog
import com.quaroza.quote.data.OptionByStrategyTag
import com.quaroza.stock.ui.dialogs.DataPickerDialogs
import android.graphics.PointF
import androidx.lifecycle.lifecycleScope
import base.stock.tools.L
import kotlinx.coroutines.async
import com.quaroza.quote.option.OptionCalcHelper
import com.elmerio.optionCalculation.StrategyOption
import com.elmerio.optionCalculation.StrategyStock
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import base.stock.tools.Volatiles
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.data.quote.OptionStrategyMarginContract
import com.quaroza.kernel.data.quote.OptionStrategyMarginPosition
import com.quaroza.kernel.data.quote.OptionStrategyMarginRequest
import com.quaroza.kernel.data.quote.OptionStrategyMarginResponse
import com.quaroza.kernel.data.trade.OrderOrientation.BUY
import androidx.fragment.app.FragmentManager
import com.quaroza.kernel.model.FeaturesConfigModel
import kotlin.jvm.internal.Ref

/**
 * Instances should come from newInstance. onViewCreated needs its arguments, and the callbacks
 * onClickDone, onClickTrade, onClickRefresh and onSaveToWatchlistClick live only in fields, not in
 * the arguments Bundle. An instance the system recreates from its arguments therefore has all four
 * callbacks null, and buttons that only call them do nothing.
 */
class OptionComboAnalysisFragment : BaseLoaderFragment() {
    companion object {
        /**
         * Number of sample prices in the first calculation pass, spread evenly over the range
         * around the latest price. They are used only to find break-even points before the real
         * chart ranges are chosen.
         */
        private const val CALC_BREAK_EVENTS_UNDERLYING_PAGE_SIZE = 5
        /**
         * Points per page of the P&L line when the selected key is bullVertical or bearVertical.
         * Over the same range this gives a step ten times wider than the default, since 30 steps
         * replace 300.
         */
        private const val PNL_CHART_UNDERLYING_PAGE_SIZE_FOR_VERTICAL = 31
        /**
         * Points per page of the P&L line for every other strategy key, including no key at all; a
         * page of 301 points spans 300 steps.
         */
        private const val PNL_CHART_UNDERLYING_DATA_PAGE_SIZE = 301
        /**
         * Points per page of the expiry-day line for all strategies. The full calculation pads
         * this many extra points on each side, so the line starts with up to three pages before
         * non-positive prices are dropped.
         */
        private const val EXP_PNL_CHART_UNDERLYING_PAGE_SIZE = 301
        /**
         * @param legs 组合多条腿(不需要包装，传腿集合)
         */
        fun showOptionComboAnalysisDialog(fragmentManager: FragmentManager, legs: List<ContractLeg>,
                                          stockLatestPrice: Double, showPnlOnly: Boolean = false,
                                          isBottomButtonOnlyDone: Boolean = false,
                                          comboSpread: Double? = null,
                                          comboQty: Int? = null,
                                          netCredit: Double? = null,
                                          onClickTrade: (() -> Unit)? = null,
                                          onSaveToWatchlistClick: ((checked: Boolean, contract: IBContract)->Unit)? = null) {

            // The Done callback has to exist before the dialog does, so it reaches the dialog
            // through this holder, whose element is filled in right after show.
            val baseBottomDialogRef: Ref.ObjectRef<BaseBottomDialog?> = Ref.ObjectRef()
            // 点击完成时关闭弹窗
            val view = OptionComboAnalysisFragment.newInstance(legs, stockLatestPrice, showPnlOnly, isBottomButtonOnlyDone, comboSpread, comboQty, netCredit, { baseBottomDialogRef.element?.dismiss() }, onClickTrade, onSaveToWatchlistClick = onSaveToWatchlistClick) ?: return
            val baseBottomDialog = BaseBottomDialog.newInstance(view)
            // Full screen for the editable analysis; the P&L-only variant is shown without
            // full-screen mode.
            baseBottomDialog.showFullScreen = !showPnlOnly
            baseBottomDialog.backgroundResId = R.drawable.bg_a1_top_radius_16
            baseBottomDialog.show(fragmentManager, "")
            baseBottomDialogRef.element = baseBottomDialog
        }

        /**
         * @param legs 组合多条腿(不需要包装，传腿集合)
         * @param comboSpread 组合差价，为了展示数据，未涉及交互逻辑
         * @param comboQty 组合份数，为了展示数据，未涉及交互逻辑
         * @param netCredit 净信用/净损益，为了展示数据，未涉及交互逻辑
         * @param onClickTrade 点击交易按钮
         * @param isOptionComboActivity 是否包装后期权组合页面使用的
         */
        fun newInstance(legs: List<ContractLeg>,
                        stockLatestPrice: Double,
                        showPnlOnly: Boolean = false,
                        isBottomButtonOnlyDone: Boolean = false,
                        comboSpread: Double? = null,
                        comboQty: Int? = null,
                        netCredit: Double? = null,
                        onClickDone: (() -> Unit)? = null,
                        onClickTrade: (() -> Unit)? = null,
                        onClickRefresh: (() -> Unit)? = null,
                        isOptionComboActivity: Boolean = false,
                        onSaveToWatchlistClick: ((checked: Boolean, contract: IBContract)->Unit)? = null): OptionComboAnalysisFragment? {

            // An empty leg list yields null, and the dialog helper then shows nothing. Every other
            // part of the fragment reads legs[0] without a check, so a non-empty list is its
            // precondition.
            if (legs.isEmpty()) return null

            val fragment = OptionComboAnalysisFragment()
            val args = Bundle()
            // Legs travel as JSON. onViewCreated parses them into the working list, and clearAll
            // and onSelectedStrategy parse the same string again to get the untouched original
            // legs, because the working list is edited in place.
            args.putString("legs", GsonHelper.toJson(legs))
            args.putDouble("stockLatestPrice", stockLatestPrice)
            args.putBoolean("showPnlOnly", showPnlOnly)
            args.putBoolean("isBottomButtonOnlyDone", isBottomButtonOnlyDone)
            // The optional values are written only when given, so onViewCreated can tell an absent
            // value from zero with containsKey. An absent netCredit makes the net credit item
            // compute its own value, an absent comboQty counts as 1 and an absent comboSpread as
            // 0.
            comboSpread?.let { args.putDouble("comboSpread", it) }
            comboQty?.let { args.putInt("comboQty", it) }
            netCredit?.let { args.putDouble("netCredit", it) }
            args.putBoolean("isOptionComboActivity", isOptionComboActivity)
            fragment.arguments = args

            fragment.onClickDone = onClickDone
            fragment.onClickTrade = onClickTrade
            fragment.onClickRefresh = onClickRefresh
            fragment.onSaveToWatchlistClick = onSaveToWatchlistClick
            return fragment
        }

        /**
         * All six checks must pass, and the && chain stops at the first false one, so the service
         * lookups run only for a contract that is a US option.
         */
        fun isSupportOptionComboAnalysis(contract: IBContract): Boolean {
            return contract.isUsOption()                                                                           // 是美股期权
                    && KernelService.getAndroidService().isTradeUp().not()                                         // 非up
                    && KernelService.getTradeService().isTBAU().not()                                              // 非澳洲
                    && KernelService.getTradeService().isUsingOmnibus()                                            // 使用综合账户
                    && KernelService.getTradeService().isTBMS().not()                                              // 非美国账户
                    && FeaturesConfigModel.isFalse("MultiLagOptionsHide")                        // 功能未被配置隐藏
        }
    }

    /**
     * The leg JSON exactly as received. Nothing rewrites it, so it stays the reference for
     * resetting the legs and for restoring the first leg's original side.
     */
    lateinit var initLegsArg: String
    internal var showPnlOnly: Boolean = false                // 是否只展示损益
    private var isOptionComboActivity: Boolean = false        // 包装后期权组合页面使用的
    private var isBottomButtonOnlyDone: Boolean = false     // 底部按钮是否只有完成按钮
    /**
     * The working legs. Switches and changeLeg edit these objects in place, while
     * resetLegsAndLoadOptionDetail swaps in a new list and rebuilds the rows; legViewHolders is
     * kept index-aligned with it.
     */
    lateinit var legs: List<ContractLeg>              // 期权腿
    // 1. 单腿期权
    private var isSingleOptionAddStock = false

    /**
     * The selection in force before the last onSelectedStrategy call.
     * handleOptionByStrategyAndTags uses it to roll back when the server finds no option for the
     * newly chosen strategy.
     */
    private var strategyKeyForTradeBeforeOnSelected: String? = null
    private var strategyKeyBeforeOnSelected: String? = null
    /**
     * The displayed key, which also drives the page size and the singleOption branch, and its
     * companion key for trading, which becomes the MLEG symbol suffix and mlegKey.
     * onSelectedStrategy, clearAll and loadStrategyByOptions set the two together.
     */
    private var currentSelectedStrategyKey: String? = null
    private var currentSelectedStrategyKeyForTrade: String? = null

    /**
     * The option chain from loadAllOptions. showLegSelector does nothing while it is null, which
     * is always the case in the P&L-only and combo-activity modes because the load is skipped
     * there.
     */
    private var allOptions: List<AllOptionsItem>? = null
    // 标的最新价
    internal var stockLatestPrice: Double = 0.0
    /**
     * When the caller supplies this value it is shown as given, and the manual net credit
     * calculation is never run.
     */
    private var netCredit: Double? = null                   // 净信用/净损益
    /**
     * The date, in epoch milliseconds, at which the non-expiry P&L line is valued. It starts at
     * the earliest leg expiry, and clearAll resets it there; leg edits only ever move it earlier.
     * calcOptionComboStrategy does nothing while it is null.
     */
    private var pnlChartDateTime: Long? = null
    /**
     * key : option_detail 标识
     * */
    private val legsOptionDetailMap: MutableMap<String, OptionDetail> = mutableMapOf()
    // 加正股时，股票的方向
    private var singleStockOrientation: OrderOrientation? = null

    /**
     * Set when a load-more page on that side produced no chart points, which stops further paging
     * in that direction; each full calculation clears both flags.
     */
    private var hasNoMoreChartDataRight = false
    private var hasNoMoreChartDataLeft = false

    /**
     * One holder per leg row in legsContainer, in the same order as legs; addStockInfoViewHolder
     * wraps the separate stock row.
     */
    private lateinit var legViewHolders: List<LegViewHolder>
    private lateinit var addStockInfoViewHolder: LegViewHolder

    /**
     * The one Job shared by the full calculation and the load-more pages. A full calculation
     * cancels whatever is running, while load-more starts only after this Job has completed.
     */
    private var calcOptionComboStrategyJob: Job? = null

    /**
     * The parameters behind the expiry-day line of the last full calculation, with
     * pnlLineInitParam doing the same for the P&L line. Both are cleared at the start of each
     * calculation, and onPnlChartLoadMore copies everything from them except the sample prices.
     */
    internal var expPnlLineInitParam: CalcOptionComboStrategyParam? = null
    /**
     * The strategy catalogue from loadAllStrategies. The selector, the name lookup and the choice
     * of a starting strategy all need it; it stays null if the request fails.
     */
    internal var strategies: List<OptionComboStrategy>? = null

    /**
     * The last parameters and results of each kind; they are stored only so the debug dialog can
     * print them.
     */
    private var lastExpLineParam: CalcOptionComboStrategyParam? = null
    private var lastExpPnlLineResult: CalcOptionComboStrategyResult? = null

    private var lastGreekAlphabetParam: CalcOptionComboStrategyParam? = null
    private var lastGreekAlphabetResult: CalcOptionComboStrategyResult? = null

    internal var pnlLineInitParam: CalcOptionComboStrategyParam? = null
    private var lastPnlLineParam: CalcOptionComboStrategyParam? = null
    private var lastPnlLineResult: CalcOptionComboStrategyResult? = null

    /**
     * Starts at MID, matching the price mode control's initial position 0. getPriceByMode reads it
     * for every leg price.
     */
    private var priceMode = PriceMode.MID

    /**
     * Spacing between the sample prices of each line in the last full calculation. It is null when
     * that line had fewer than two samples, which turns off edge paging for that line, both in the
     * draw callback and in onPnlChartLoadMore.
     */
    private var pnlUnderLyingStep: Double? = null
    private var expPnlUnderLyingStep: Double? = null

    /**
     * 策略点差率
     * */
    private var comboSpread: Double? = null
    /**
     * 策略数量
     * */
    private var comboQty: Int? = null

    /**
     * Two-slot scratch buffer reused by the draw callback for the chart's visible and total x
     * ranges, so a redraw allocates nothing; each call overwrites it twice.
     */
    private val tmp2FloatArray by lazy { FloatArray(2) }

    /**
     * Each view lookup goes through requireView, which throws when the fragment has no view, so
     * these may be touched only between onCreateView and view destruction.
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

    private var onSaveToWatchlistClick: ((checked: Boolean, contract: IBContract)->Unit)? = null               // 点击保存到自选的回调
    private var onClickTrade: (() -> Unit)? = null          // 点击交易的回调
    private var onClickRefresh: (() -> Unit)? = null            // 刷新的回调
    private var onClickDone: (() -> Unit)? = null           // 点击完成的回调
    /**
     * Runs on each chart draw. For each line that has a step, it requests a page on the side where
     * the visible edge lies within half a page of the data's edge, and left wins when both sides
     * qualify. Example: a step of 0.2 and 301 points give a margin of 30.1, so with data from 9.8
     * to 190.2 a visible left edge of 39 is below 39.9 and loads to the left.
     */
    private val onPnlChartDrawCallBack = {
        pAndLChart.getVisibleXValueRange(tmp2FloatArray)
        val left = tmp2FloatArray[0]
        val right = tmp2FloatArray[1]
        pAndLChart.getTotalXValueRange(tmp2FloatArray)
        val leftTotal = tmp2FloatArray[0]
        val rightTotal = tmp2FloatArray[1]
        if (right - left > 0 && rightTotal - leftTotal > 0) {
            // Reached only when both ranges have positive width, so an empty chart never pages.
            // Each line's own step and page size set its margin, and either line can raise a flag.
            var loadMoreLeft = false
            var loadMoreRight = false
            expPnlUnderLyingStep?.toFloat()?.let { step ->
                when {
                    left < (leftTotal + (step * expPnlLinePageSize) / 2) -> loadMoreLeft = true
                    right > (rightTotal - (step * expPnlLinePageSize) / 2) -> loadMoreRight = true
                }
            }
            pnlUnderLyingStep?.toFloat()?.let { step ->
                when {
                    left < (leftTotal + (step * pnlLinePageSize) / 2) -> loadMoreLeft = true
                    right > (rightTotal - (step * pnlLinePageSize) / 2) -> loadMoreRight = true
                }
            }
            when {
                // onPnlChartLoadMore drops the request when that side is exhausted or a
                // calculation is still running, so calling it on every draw starts at most one
                // page calculation at a time.
                loadMoreLeft -> onPnlChartLoadMore(true)
                loadMoreRight -> onPnlChartLoadMore(false)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option_combo_analysis, container, false)
    }

    /**
     * Reads the arguments first, since parsing the legs needs initLegsArg; without arguments
     * initLegsArg stays uninitialised and the lateinit read throws. The chart date is set only
     * after the legs exist because it is derived from them, and resetValues puts -- in every
     * figure before results arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            initLegsArg = it.getString("legs")!!
            stockLatestPrice = it.getDouble("stockLatestPrice")
            showPnlOnly = it.getBoolean("showPnlOnly")
            isBottomButtonOnlyDone = it.getBoolean("isBottomButtonOnlyDone")
            if (it.containsKey("comboSpread")) {
                comboSpread = it.getDouble("comboSpread")
            }
            if (it.containsKey("comboQty")) {
                comboQty = it.getInt("comboQty")
            }
            if (it.containsKey("netCredit")) {
                netCredit = it.getDouble("netCredit")
            }
            isOptionComboActivity = it.getBoolean("isOptionComboActivity")
        }

        val newLegs = getLegsFromInitLegsArg()
        resetLegsAndLoadOptionDetail(newLegs)

        // The chart starts on the earliest expiry among the legs.
        pnlChartDateTime = pnlChartLastDateTime

        // The P&L-only mode hides the whole edit area.
        editContainer.visibleOrGone(!showPnlOnly)
        // In the combo-activity mode the page does not scroll itself, the strategy picker, option
        // editor, type title, tags and Greeks are hidden, and the refresh button, which only calls
        // onClickRefresh, is shown.
        scrollContainer.scrollAble = !isOptionComboActivity
        requireView().findViewById<View>(R.id.strategy_option_button_container).visibleOrGone(!isOptionComboActivity)
        requireView().findViewById<View>(R.id.strategy_option_button_divider).visibleOrGone(!isOptionComboActivity)
        optionsContainer.visibleOrGone(!isOptionComboActivity)
        requireView().findViewById<View>(R.id.strategy_type_title).visibleOrGone(!isOptionComboActivity)
        requireView().findViewById<View>(R.id.strategy_tags).visibleOrGone(!isOptionComboActivity)
        requireView().findViewById<View>(R.id.greek_alphabet_params).visibleOrGone(!isOptionComboActivity)

        val refreshIv = requireView().findViewById<View>(R.id.refresh)
        refreshIv.visibleOrGone(isOptionComboActivity)
        refreshIv.setOnClickListener {
            onClickRefresh?.invoke()
        }

        // Adds 20dp under the chart in the combo-activity mode, applied only when the chart's
        // layout params support margins.
        if (isOptionComboActivity) {
            val layoutParams = pAndLChart.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = DensityUtil.dp2px(20f)
                pAndLChart.layoutParams = layoutParams
            }
        }

        // Every tap handler here checks isFastClick first, so a quick double tap runs its action
        // once.
        requireView().findViewById<View>(R.id.clear_all).setOnClickListener {
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            clearAll()
        }

        requireView().findViewById<View>(R.id.strategy_option_button).run {
            background = RoundedRectColorDrawable(
                0,
                DensityUtil.dp2px(4f),
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
                DensityUtil.dp2px(0.5f))
            setOnClickListener {
                if (ViewUtil.isFastClick()) {
                    return@setOnClickListener
                }
                showStrategySelector()
            }
        }

        // Position 0 is mid and position 1 bid/ask. A change reprices every leg, so net credit,
        // the chart and the margin are redone; the strategy is not reloaded, because the sides and
        // options are unchanged.
        priceModeSingleChoice.run {
            setCustomWidth(DensityUtil.dp2px(233f).toFloat())
            setMaxTextSize(DensityUtil.sp2px(context, 14f).toFloat())
            setData(listOf(ResourceUtil.getString(R.string.common_mid), ResourceUtil.getString(R.string.common_bidask)))
            initReselect(0)
            setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
                override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                    priceMode = if (pos == 0) PriceMode.MID else PriceMode.BID_ASK
                    updateStrategyDetailItemNetCredit()
                    calcOptionComboStrategy()
                    loadMargin()
                }
            })
        }

        // The Flow lays the detail items out in the order of its referenced ids. The
        // combo-activity mode leaves out net credit, hides it and widens the other four, while the
        // normal mode shows all five at small width.
        requireView().findViewById<Flow>(R.id.strategy_detail_items).run {
            if (isOptionComboActivity) {
                setReferencedIds(intArrayOf(
                        R.id.strategy_detail_item_max_profit,
                        R.id.strategy_detail_item_break_even_point,
                        R.id.strategy_detail_item_max_loss,
                        R.id.strategy_detail_item_estimated_margin,
                ))
                strategyDetailItemMaxProfit.setLargeWidth()
                strategyDetailItemMaxLoss.setLargeWidth()
                strategyDetailItemNetCredit.setLargeWidth()
                strategyDetailItemBreakEvenPoint.setLargeWidth()
                strategyDetailItemEstimatedMargin.setLargeWidth()
                strategyDetailItemNetCredit.gone()
            } else {
                setReferencedIds(intArrayOf(
                        R.id.strategy_detail_item_max_profit,
                        R.id.strategy_detail_item_max_loss,
                        R.id.strategy_detail_item_net_credit,            //净赚净赔
                        R.id.strategy_detail_item_break_even_point,
                        R.id.strategy_detail_item_estimated_margin,      //估算保证金
                ))
                strategyDetailItemMaxProfit.setSmallWidth()
                strategyDetailItemMaxLoss.setSmallWidth()
                strategyDetailItemNetCredit.setSmallWidth()
                strategyDetailItemBreakEvenPoint.setSmallWidth()
                strategyDetailItemEstimatedMargin.setSmallWidth()
                strategyDetailItemNetCredit.visible()
            }
        }

        // The Greek labels get a trailing colon; setGreekAlphabet fills their values.
        requireView().findViewById<AppCompatTextView>(R.id.delta_prefix).setText(ResourceUtil.getString(R.string.common_delta) + ":")
        requireView().findViewById<AppCompatTextView>(R.id.gamma_prefix).setText(ResourceUtil.getString(R.string.common_gamma) + ":")
        requireView().findViewById<AppCompatTextView>(R.id.theta_prefix).setText(ResourceUtil.getString(R.string.common_theta) + ":")
        requireView().findViewById<AppCompatTextView>(R.id.vega_prefix).setText(ResourceUtil.getString(R.string.common_vega) + ":")

        requireView().findViewById<View>(R.id.price_mode_tips).setOnClickListener {
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            showPriceModeTips()
        }

        optionsContainer.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.optionComboStrategyOptionsBg),
                DensityUtil.dp2px(context, 8f)
        )

        requireView().findViewById<View>(R.id.greek_alphabet_params).background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.colorA5),
                DensityUtil.dp2px(context, 4f)
        )

        //region P&L chart
        requireView().findViewById<View>(R.id.p_and_l_chart_title).setOnClickListener {
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            showPNLChartTips()
        }
        pAndLDate.setOnClickListener { onPAndLDateClick(it) }
        updatePnlChartDateText()
        initPNLChart()
        //endregion

        //region leg item
        addStock.setOnClickListener { onAddStockClick(it) }
        // The stock row has the same switch, side and name views as a leg row. Its switch drives
        // singleStockOrientation through onLegOrientationCheckedChange, while its name is
        // recoloured, stripped of drawables and given no click listener, so it never opens the leg
        // selector.
        requireView().findViewById<View>(R.id.add_stock_info).run {
            val switch = findViewById<View>(R.id.leg_orientation_switch) as SwitchCompat
            switch.setThumbResource(if (KernelPrefs.isRedDown()) R.drawable.bg_buy_sell_switch_thumb_red_down else R.drawable.bg_buy_sell_switch_thumb_red_raise)
            switch.setTrackResource(if (KernelPrefs.isRedDown()) R.drawable.bg_buy_sell_switch_track_red_down else R.drawable.bg_buy_sell_switch_track_red_raise)
            switch.setOnCheckedChangeListener { buttonView, isChecked -> onLegOrientationCheckedChange(buttonView, isChecked) }

            addStockInfoViewHolder = LegViewHolder(
                    this,
                    switch,
                    findViewById(R.id.leg_orientation),
                    (findViewById<View>(R.id.leg_name) as TextView).apply {
                        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
                        setCompoundDrawables(null, null, null, null)
                    }
            )
        }
        //endregion

        resetValues()
        // A null type shows the common_custom text until the server names the strategy type.
        updateStrategyTypeTitle(null)
        // Draws the rows before any detail has arrived. Until the first leg's detail shows whether
        // it is an index option, a single option offers the add-stock button.
        updateOptions()
    }

    /**
     * Every call parses a fresh list, so edits to the working legs never reach initLegsArg. Region
     * and security type are forced to US and OPT on every leg whatever the JSON holds, and a null
     * parse result throws.
     */
    private fun getLegsFromInitLegsArg(): List<ContractLeg> {
        return GsonHelper.listFromJson(initLegsArg, ContractLeg::class.java)!!.apply {
            forEach {
                it.region = Region.US
                it.secType = SecType.OPT
            }
        }
    }

    /**
     * Replaces the working legs, rebuilds every row from scratch and then loads the details of any
     * leg not yet cached. Callers rely on that load to rerun the chart, margin and net credit once
     * the details arrive.
     */
    private fun resetLegsAndLoadOptionDetail(legs: List<ContractLeg>) {
        this.legs = legs
        legsContainer.removeAllViews()
        legViewHolders = List(legs.size) { index ->
            val legView = LayoutInflater.from(context).inflate(R.layout.view_option_combo_analysis_leg, legsContainer, false)
            legsContainer.addView(legView)
            legView.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(context, R.attr.optionComboStrategyOptionsItemBg),
                DensityUtil.dp2px(context, 6f)
            )
            // The first row always shows its bottom mask. Every later row gets a 2dp top margin
            // and its top mask, plus its bottom mask unless it is the last row.
            when (index) {
                0 -> {
                    legView.findViewById<View>(R.id.mask_bottom).visible()
                }
                else -> {
                    ViewUtil.setMarginTopPixel(legView, DensityUtil.dp2px(2f))
                    legView.findViewById<View>(R.id.mask_top).visible()
                    if (index != legs.size - 1) {
                        legView.findViewById<View>(R.id.mask_bottom).visible()
                    }
                }
            }
            val orientationSwitch = legView.findViewById<View>(R.id.leg_orientation_switch) as SwitchCompat
            orientationSwitch.setThumbResource(
                if (KernelPrefs.isRedDown()) R.drawable.bg_buy_sell_switch_thumb_red_down
                else R.drawable.bg_buy_sell_switch_thumb_red_raise
            )
            orientationSwitch.setTrackResource(
                if (KernelPrefs.isRedDown()) R.drawable.bg_buy_sell_switch_track_red_down
                else R.drawable.bg_buy_sell_switch_track_red_raise
            )
            // Only a real change of side counts. A write of isChecked that matches the stored
            // direction, such as the one in updateOptions, leaves everything as it is.
            orientationSwitch.setOnCheckedChangeListener { _, isChecked ->
                val targetOrientation = if (isChecked) OrderOrientation.BUY else OrderOrientation.SELL
                if (targetOrientation.name != legs[index].direction) {
                    // The lambda's legs is the list just stored in the field, so the side changes
                    // in place before every refresher below rereads it.
                    legs[index].direction = targetOrientation.name
                    updateOptions()
                    updateBottomButtons()
                    loadStrategyByOptions()
                    calcOptionComboStrategy()
                    updateStrategyDetailItemNetCredit()
                    loadMargin()
                }
            }
            LegViewHolder(
                legView,
                orientationSwitch,
                legView.findViewById(R.id.leg_orientation) as TextView,
                legView.findViewById(R.id.leg_name) as TextView
            )
        }
        loadAllLegOptionDetails()
    }

    /**
     * Starts three independent loads, the option chain, the strategy catalogue and the server's
     * strategy for the initial legs; none of them waits for the others.
     */
    override fun loadDataOnCreate() {
        loadAllOptions()
        loadAllStrategies()
        loadStrategyByOptions()
    }

    /**
     * A watchlist toggle anywhere refreshes the bottom buttons, so the add-to-watchlist icon
     * follows the portfolio state.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateBottomButtons()
            }
        })
    }

    /**
     * Refreshes the bottom buttons on each resume, which rechecks the watchlist icon and repeats
     * the trade guide check.
     */
    override fun onResume() {
        super.onResume()
        updateBottomButtons()
    }

    /**
     * Configures the chart once per view. The gradient pairs are fixed, and isRedDown chooses
     * which pair and which line colour mark profit and which mark loss, so the fill always matches
     * its line. Both the draw callback and the chart's own load-more events end in
     * onPnlChartLoadMore.
     */
    private fun initPNLChart() {
        val pnlLinearGradientColorsGreen: IntArray = intArrayOf(Color.parseColor("#4D27C77E"), Color.parseColor("#0D27C77E"))/*固定值*/
        val pnlLinearGradientColorsRed: IntArray = intArrayOf(Color.parseColor("#4DF25855"), Color.parseColor("#0DF25855"))/*固定值*/
        val ctx = requireContext()
        val tertiaryColor = ResourceUtil.getColorFromTheme(ctx, android.R.attr.textColorTertiary)
        // Positive P&L uses the rise colour and negative the fall colour of the user's convention.
        val riseColor = ResourceUtil.getColor(if (KernelPrefs.isRedDown()) R.color.color_b6_white else R.color.color_b7_white)
        val fallColor = ResourceUtil.getColor(if (KernelPrefs.isRedDown()) R.color.color_b7_white else R.color.color_b6_white)
        pAndLChart.setConfig(Config(
            yLabelAreaWidth = DensityUtil.dp2px(28f).toFloat(),
            yLabelAreaPaddingTop = DensityUtil.dp2px(20f).toFloat(),
            yLabelAreaPaddingBottom = DensityUtil.dp2px(10f).toFloat(),
            yLabelColor = tertiaryColor,
            yLabelTextSizePx = DensityUtil.sp2px(ctx, 10f).toFloat(),
            xLabelCount = 5,
            xLabelColor = tertiaryColor,
            xLabelTextFormatter = { NumberUtil.formatPrice(it.toDouble()) },
            xLabelMarginTop = DensityUtil.dp2px(2f).toFloat(),
            xLabelTextSizePx = DensityUtil.sp2px(ctx, 10f).toFloat(),
            highlightLineColor = tertiaryColor,
            highlightLineStrokeWidth = DensityUtil.dp2px(0.5f).toFloat(),
            highlightLineTextColor = ResourceUtil.getColorFromTheme(ctx, R.attr.ttsdk_btnTextColor),
            highlightVerticalLineTextFormatter = { NumberUtil.formatPrice(it.toDouble()) },
            highlightHorizontalLineTextFormatter = { NumberUtil.formatPrice(it.toDouble()) },
            highlightLineTextSizePx = DensityUtil.sp2px(ctx, 12f).toFloat(),
            highlightLineTextBgColor = ResourceUtil.getColorFromTheme(ctx, R.attr.colorB4),
            highlightLineTextBgRadius = DensityUtil.dp2px(2f).toFloat(),
            highlightLineTextHPadding = DensityUtil.dp2px(4f).toFloat(),
            dividerDashLineColor = ResourceUtil.getColorFromTheme(ctx, R.attr.colorB5),
            dividerDashLineStrokeWidth = DensityUtil.dp2px(1f).toFloat(),
            pnlLinePositiveColor = riseColor,
            pnlLineNegativeColor = fallColor,
            pnlPositiveLinearGradientColors = if (KernelPrefs.isRedDown()) pnlLinearGradientColorsGreen else pnlLinearGradientColorsRed,
            pnlNegativeLinearGradientColors = if (KernelPrefs.isRedDown()) pnlLinearGradientColorsRed else pnlLinearGradientColorsGreen,
            pnlLineStrokeWidth = DensityUtil.dp2px(1f).toFloat(),
            expPnlLineColor = tertiaryColor,
            expPnlLineStrokeWidth = DensityUtil.dp2px(1f).toFloat(),
            xAxisLineColor = tertiaryColor,
            xAxisLineStrokeWidth = DensityUtil.dp2px(1f).toFloat(),
            xAxisIntersectionPointRadius = DensityUtil.dp2px(3f).toFloat(),
            xAxisLabelLineLen = DensityUtil.dp2px(4f).toFloat(),
            onDrawCallBack = onPnlChartDrawCallBack,
            onLoadMoreListener = object : OnLoadMoreListener {
                override fun onLeftLoadMore() {
                    onPnlChartLoadMore(true)
                }

                override fun onRightLoadMore() {
                    onPnlChartLoadMore(false)
                }
            }
        ))
    }

    /** Number of underlying sample points per page of the expiry-day line. */
    @get:JvmName("expPnlLinePageSizeValue")
    private val expPnlLinePageSize: Int
        get() = getExpPnlLinePageSize()

    /**
     * Number of underlying sample points per page of the P&L line.
     */
    @get:JvmName("pnlLinePageSizeValue")
    private val pnlLinePageSize: Int
        get() = getPnlLinePageSize()

    private fun onPAndLDateClick(view: View) {
        if (ViewUtil.isFastClick()) {
            return
        }
        showPAndLDatePicker()
    }

    // Adds the underlying stock leg to a single option (covered call / protective put etc.).
    private fun onAddStockClick(view: View) {
        if (ViewUtil.isFastClick()) {
            return
        }
        // The stock leg is only a flag plus a side, and legs keeps its single element. The
        // calculation, the strategy request and the margin request add the stock from these two
        // fields. A side chosen earlier is kept here; clearAll resets it to BUY.
        isSingleOptionAddStock = true
        if (singleStockOrientation == null) {
            singleStockOrientation = OrderOrientation.BUY
        }
        updateOptions()
        updateBottomButtons()
        loadStrategyByOptions()
        calcOptionComboStrategy()
        loadMargin()
    }

    // The stock leg's switch: checked means BUY, unchecked SELL.
    private fun onLegOrientationCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        // Returns when the side is unchanged, so a write of isChecked from updateOptions does not
        // rerun the loads.
        val targetOrientation = if (isChecked) OrderOrientation.BUY else OrderOrientation.SELL
        if (targetOrientation == singleStockOrientation) {
            return
        }
        singleStockOrientation = targetOrientation
        updateOptions()
        updateBottomButtons()
        loadStrategyByOptions()
        calcOptionComboStrategy()
        loadMargin()
    }

    /**
     * Shows [imageRes] over a translucent full-screen dialog with its top-left corner at
     * ([left], [top]) in screen pixels. A tap on the image, or anywhere when [dismissTouchOutside]
     * is true, calls [dismissListener], or just dismisses when no listener is given.
     */
    private fun showGuide(
        @DrawableRes imageRes: Int,
        top: Int,
        left: Int,
        dismissTouchOutside: Boolean = false,
        dismissListener: ((Dialog) -> Unit)? = null
    ) {
        // Returns silently when the fragment has no activity or that activity is finishing, so a
        // delayed guide posted just before leaving never shows.
        val act = activity ?: return
        if (act.isFinishing) return
        val dialog = Dialog(act, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        val root = FrameLayout(act)
        val image = ImageView(act).apply { setImageResource(imageRes) }
        root.addView(image, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = left
            topMargin = top
        })
        // With a listener, the listener alone decides whether to dismiss, because invoke returns a
        // non-null Unit and the elvis branch is skipped; without one, the dialog simply dismisses.
        val onDismiss = { dismissListener?.invoke(dialog) ?: dialog.dismiss() }
        image.setOnClickListener { onDismiss() }
        if (dismissTouchOutside) {
            root.setOnClickListener { onDismiss() }
        }
        // The back key closes the guide only when outside taps do.
        dialog.setCancelable(dismissTouchOutside)
        dialog.setContentView(root)
        dialog.show()
    }

    /**
     * Formats the date in the first leg's zone, the same zone the leg rows use.
     */
    private fun updatePnlChartDateText() {
        pnlChartDateTime?.let {
            pAndLDate.text = TimeUtil.toString(it, "yyyy/MM/dd", firstLegTimeZone)
        }
    }

    /**
     * Three layouts: no buttons in the combo-activity mode, a single Done button, or place-order
     * plus a watchlist toggle whose icon shows whether the combination's key is already in the
     * portfolio.
     */
    private fun updateBottomButtons() {
        if (isOptionComboActivity) {
            bottomButtons.gone()
        } else {
            if (isBottomButtonOnlyDone) {
                bottomButtons.visible()
                bottomLeftButton.visible()
                addWatchlistButtonSmall.gone()
                bottomLeftButtonText.text = ResourceUtil.getString(R.string.common_done)
                bottomLeftButton.setOnClickListener {
                    onClickDone?.invoke()
                }
            } else {
                // The key must equal the one onSaveToWatchlistClick saves. A single option uses
                // its detail's key, which is null until the detail loads. Several legs are reduced
                // by the GCD of their sizes, turned into complex symbols, sorted and joined with
                // |, so sizes 2 and 4 give the same key as sizes 1 and 2, in any leg order.
                val key = if (isSingleOption) {
                    legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]?.key
                } else {
                    val minSize = MathUtils.getGCD(legs.map { it.size })
                    legs
                        .map { ContractLeg(it).apply { this.size = it.size/minSize; this.direction = it.direction } }
                        .map { it.toComplexSymbol() }
                        .sorted()
                        .joinToString("|")
                }
                bottomButtons.visible()
                bottomLeftButton.visible()
                addWatchlistButtonSmall.visible()
                ViewUtil.setTextViewDrawables(
                    addWatchlistButtonSmall,
                    null,
                    if (KernelService.getQuoteService().isInPortfolio(key)) ResourceUtil.getDrawableFromTheme(context, R.attr.addedPortfolioIcon)
                    else ResourceUtil.getDrawableFromTheme(context, R.attr.tabbarAddPortfolio),
                    null,
                    null
                )
                bottomLeftButtonText.text = ResourceUtil.getString(R.string.common_place_order)
                bottomLeftButton.setOnClickListener { onTradeClick() }
                addWatchlistButtonSmall.setOnClickListener {
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    onSaveToWatchlistClick()
                    TrackUtils.onActionClick("期权详情页", "加入自选")
                }
                // Tries the trade guide on every refresh in trade mode; showTradeClickGuide shows
                // it only when the guide helper allows that step.
                showTradeClickGuide()
            }
        }
    }

    /**
     * Places the image 62dp above the y that getRealLocationOfViewOnScreen reports for the trade
     * text and 50dp right of its x from getLocationOnScreen. Both are read when the runnable runs,
     * 500 ms after posting. Closing the guide advances the helper to StepOptionNewPage.
     */
    private fun showTradeClickGuide() {
        if (OptionsPathGuideHelper.isGuiding() && OptionsPathGuideHelper.nextStep(requireContext(), OptionsPathGuideHelper.GuideStep.StepOptionTrade)) {
            handler.postDelayed({
                showGuide(
                    R.drawable.icon_portion_guide_option_detail_goto_trade,
                    ViewUtil.getRealLocationOfViewOnScreen(bottomLeftButtonText)[1] + DensityUtil.dp2px(-62f),
                    ViewUtil.getLocationOnScreen(bottomLeftButtonText)[0] + DensityUtil.dp2px(50f),
                    dismissTouchOutside = true,
                    dismissListener = { dialog ->
                        OptionsPathGuideHelper.nextStep(requireContext(), OptionsPathGuideHelper.GuideStep.StepOptionNewPage)
                        dialog.dismiss()
                    }
                )
            }, 500)
        }
    }

    // Shows the guide popup pointing at the trade button
    private fun showTradeClickGuideStep(f: OptionComboAnalysisFragment) {
        // Works on the passed fragment f, not on this. The popup anchors to f's trade button; its
        // close button ends the guide, while tapping the guided area performs the trade click and
        // then ends the guide. The helper is marked at StepOptionTrade after the popup is
        // requested.
        val c = PopupTopCloseComponent(f.requireContext(), R.drawable.bg_guide_center_up_light, f.getString(R.string.mobile_comm_common_order_page), 2, 32, 0, 0)
        c.setOnCloseClickListener {
            OptionsPathGuideHelper.finish(f.requireContext())
            TrackUtils.onActionClick("组合期权页", "退出组合期权引导")
        }
        GuideHelper.showPopupGuideWithoutFired(
            GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE,
            f.activity as Activity, f.bottomLeftButton, 102, DensityUtil.dp2px(8f),
            4,
            8,
            4,
            8,
            false,
            true,
            { _, _ ->
                f.bottomLeftButton.performClick()
                OptionsPathGuideHelper.finish(f.requireContext())
            },
            c
        )
        OptionsPathGuideHelper.step(OptionsPathGuideHelper.GuideStep.StepOptionTrade)
    }

    /**
     * Needs the first leg's detail for the permission check and returns without feedback until it
     * exists. A single leg trades as a plain option; several legs become an MLEG contract whose
     * symbol is the first leg's symbol plus the trade key, named after the displayed strategy
     * name. The order page opens only after both permission checks pass and verifyTrade calls
     * back.
     */
    private fun onTradeClick() {
        if (ViewUtil.isFastClick()) {
            return
        }
        val optionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]
        if (activity == null || optionDetail == null) {
            return
        }

        if (ITradeNavigations.checkOptActPermission(requireActivity(), optionDetail)) {
            val contract = if (isSingleOption) {
                firstOptionContract
            } else {
                IBContract().apply { secType = SecType.MLEG }.apply {
                    symbol = "${legs[0].symbol} $currentSelectedStrategyKeyForTrade"
                    mlegKey = currentSelectedStrategyKeyForTrade
                    mlegName = strategyName.text?.toString()
                    mlegLegs = legs
                }
            }
            if (!KernelService.getAccountService()
                    .isTradePermissionLimited(requireContext())
            ) {
                if (!ITradeNavigations.isOauthTradePermissionLimited(
                        requireActivity(),
                        contract
                    )
                ) {
                    val tvContract = contract
                    ITradeNavigations.verifyTrade(requireActivity()) {
                        // An MLEG contract opens the order page without a side; a single option
                        // opens it with the first leg's side.
                        if (tvContract.isMLEG) {
                            ITradeNavigations.startPlaceOrder(
                                context,
                                PlaceOrderParam.build(tvContract)
                            )
                        } else {
                            ITradeNavigations.startPlaceOrder(
                                context,
                                PlaceOrderParam.build(
                                    tvContract,
                                    OrderOrientation.get(legs[0].direction)
                                )
                            )
                        }
                    }
                }
            }
            // Runs once the option permission check has passed, whether or not the order page
            // opened: the caller's callback when there is one, otherwise a tracking event.
            if (onClickTrade == null) {
                TrackUtils.onActionClick("期权详情页", "mleg_place_order")
            } else {
                onClickTrade?.invoke()
            }
        }
    }

    // 保存到自选点击
    private fun onSaveToWatchlistClick() {
        // 单腿：直接复用其 OptionDetail 的规范化 symbol；
        // 多腿：只需确保所有腿提供“唯一字段序列 + legs 排序”，就必定能满足“不同展示顺序 -> 相同结果 key”。
        val optionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]
        val key = if (isSingleOption) {
            // 单腿：由 OptionDetail 产出规范化 symbol
            optionDetail?.key
        } else {
            // 多腿需要先化简一下
            val gcdNum = MathUtils.getGCD(legs.map { it.size })
            legs.map {
                ContractLeg(it).apply {
                    size = it.size / gcdNum
                    direction = it.direction
                }
            }.map { legs ->
                legs.toComplexSymbol()
            }.sorted().joinToString("|")// 按字段序列升序排序
        }

        // Does nothing until the first leg's detail has loaded. The callback receives the state
        // after the toggle, the negation of current membership, and then the portfolio is toggled;
        // in this method onSaveToWatchlistClick?.invoke means the callback field, not the method.
        // Several legs are saved as an MLEG contract whose symbol is the key and whose region is
        // the first leg's.
        optionDetail?.also {
            if (isSingleOption) {
                onSaveToWatchlistClick?.invoke(
                    !KernelService.getQuoteService().isInPortfolio(key),
                    optionDetail
                )
                PortfolioModel.togglePortfolio(optionDetail, "0")
            } else {
                val contract =
                    IBContract(key, "", optionDetail.region.toString(), SecType.MLEG.toString())
                onSaveToWatchlistClick?.invoke(
                    !KernelService.getQuoteService().isInPortfolio(key),
                    contract
                )
                PortfolioModel.togglePortfolio(contract)
            }
        }
    }

    /**
     * Falls back to the common_custom text when the server gives no type.
     */
    private fun updateStrategyTypeTitle(type: String?) {
        strategyTypeTitle.text = type?.let {
            type
        } ?: ResourceUtil.getString(R.string.common_custom)
    }

    /**
     * Updates the net credit / net debit item of the strategy details
     */
    private fun updateStrategyDetailItemNetCredit() {
        // The combo-activity mode hides this item, so nothing is computed there.
        if (isOptionComboActivity) {
            return
        }
        // A caller-given value wins: its sign picks the credit or debit title and its magnitude is
        // shown, so -1.25 appears as net debit with $ and the formatted 1.25.
        if (netCredit != null) {
            val netCreditValue = netCredit!!
            strategyDetailItemNetCredit.title = (
                ResourceUtil.getString(if (netCreditValue >= 0) R.string.common_net_credit else R.string.common_net_debit)
            )
            strategyDetailItemNetCredit.content = (formatPriceWithDollarSymbol(abs(netCreditValue)))
        } else {
            // When netCredit value is null, try to compute the net credit manually.
            if (currentSelectedStrategyKey == null) {
                return
            }
            // Waits until every leg's detail is cached; both detail loaders call this again when
            // they finish.
            if (!hasLoadAllLegsOptionDetail()) {
                return
            }
            // A missing price skips its leg and a zero price adds nothing, but either one makes
            // the figure show --; the title still follows the sign of whatever was summed.
            var hasInvalidPrice = false
            var credit = 0.0
            var debit = 0.0
            for (leg in legs) {
                val historyOptionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(leg)]
                if (historyOptionDetail == null) {
                    continue
                }
                val optionOrientation = OrderOrientation.get(leg.direction)
                val priceByMode = getPriceByMode(optionOrientation, historyOptionDetail)
                if (priceByMode == null) {
                    hasInvalidPrice = true
                    continue
                } else if (priceByMode == 0.0) {
                    hasInvalidPrice = true
                }
                if (optionOrientation == OrderOrientation.BUY) {
                    // Premiums are weighted by leg size. Buying 2 at 1.0 and selling 1 at 3.0
                    // gives a debit of 2.0 and a credit of 3.0, so a net credit of 1.0, or 100 at
                    // 100 shares.
                    debit += priceByMode * leg.size
                } else {
                    credit += priceByMode * leg.size
                }
            }

            // Manual net is total sell premium minus total buy premium, times shares. For
            // example, selling 1 at 2.0 and buying 1 at 1.5 gives 0.5 net credit, or 50 with 100
            // shares.
            if (credit - debit >= 0) {
                strategyDetailItemNetCredit.title = (ResourceUtil.getString(R.string.common_net_credit))
                strategyDetailItemNetCredit.content = (
                    if (hasInvalidPrice) "--" else formatPriceWithDollarSymbol(
                        (credit - debit) * shares
                    )
                )
            } else {
                strategyDetailItemNetCredit.title = (ResourceUtil.getString(R.string.common_net_debit))
                strategyDetailItemNetCredit.content = (
                    if (hasInvalidPrice) "--" else formatPriceWithDollarSymbol(
                        (debit - credit) * shares
                    )
                )
            }
        }
    }

    /**
     * Format price with dollar symbol: $xx.xx or -$xx.xx
     */
    private fun formatPriceWithDollarSymbol(price: Double): String {
        // Formats the magnitude and puts the sign before the dollar symbol, so -12.5 becomes -$
        // followed by the formatted 12.5.
        val formatted = NumberUtil.formatPrice(abs(price))
        return if (price >= 0) "\$${formatted}" else "-\$${formatted}"
    }

    private fun loadAllOptions() {
        // The chain is needed only by the leg selector, which both of these modes hide.
        if (showPnlOnly || isOptionComboActivity) {
            return
        }
        val symbol = legs[0].symbol
        // An error shows its message. A reply with a non-zero ret is ignored silently, and
        // allOptions stays null.
        OptionModel2.getOptionAllOptions(symbol).scheduleUIResumed(this)
            .whenComplete { resp, tr ->
                if (tr == null && resp.ret != null && resp.ret == 0) {
                    resp.items?.also {
                        allOptions = it
                    }
                } else {
                    tr?.message?.also { Toasts.show(it) }
                }
            }
    }

    /**
     * On success, picks a starting strategy only if no key is set yet, so nothing happens here
     * when loadStrategyByOptions has already answered. Keys come back only for a single editable
     * leg. For any key except singleOption, onSelectedStrategy asks the server for a partner
     * option, so a single option turns into two legs when the server finds one.
     */
    private fun loadAllStrategies() {
        OptionModel2.getOptionAllStrategies().scheduleUIResumed(this).whenComplete { resp, tr ->
            if (tr == null && resp.ret != null && resp.ret == 0 && resp.items != null) {
                strategies = resp.items
                if (currentSelectedStrategyKey == null && resp.items!!.isNotEmpty()) {
                    val keys = getInitStrategyKeysFromStrategies() ?: return@whenComplete
                    if (keys.first != null && keys.second != null) {
                        onSelectedStrategy(keys.first!!, keys.second!!)
                    }
                }
            }
        }
    }

    /**
     * Fetches each uncached leg one after another in the view's lifecycle scope and caches each
     * detail as it arrives, then reruns every refresher. A failure other than cancellation shows
     * its message and ends the coroutine, leaving later legs unloaded and the refreshers skipped.
     * Cancellation is rethrown, so the work stops with the view.
     */
    private fun loadAllLegOptionDetails() {
        fun getOptionDetailBrief(leg: ContractLeg) =
                UniversalQuoteModel.getOptionDetailBrief(OptionApi.getOptionBriefUrl(leg.symbol, leg.region), leg.symbol, leg.expiryLong, leg.strike, leg.rightString, false)

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                legs.forEach {
                    if (!legsOptionDetailMap.containsKey(getLegOptionDetailMapKey(it))) {
                        val res = getOptionDetailBrief(it).await()
                        // The detail is parsed from the raw response body, given the leg's region
                        // and the OPT type, and cached under the leg's key.
                        val optionDetail = OptionDetail.fromJson("${res.body()}", it.region)
                        optionDetail.region = it.region
                        optionDetail.secType = SecType.OPT
                        legsOptionDetailMap[getLegOptionDetailMapKey(it)] = optionDetail
                    }
                }
                calcOptionComboStrategy()
                loadMargin()
                updateOptions()
                updateBottomButtons()
                updateStrategyDetailItemNetCredit()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.message?.also { Toasts.show(it) }
            }
        }
    }

    /**
     * Contract multiplier used as the share count: the smallest multiplier among loaded details,
     * truncated to Int, or 100 before any detail loads. Multipliers of 100 and 10 give 10.
     */
    private val shares: Int
        get() = (legsOptionDetailMap.values.minOfOrNull { it.multiplier } ?: 100.0).toInt()

    /**
     * Does the same as loadAllLegOptionDetails for one leg. The refreshers rerun even when the
     * detail was already cached, so the chart and margin follow changeLeg's edit either way.
     */
    private fun loadLegOptionDetail(index: Int) {
        fun getOptionDetailBrief(leg: ContractLeg) =
                UniversalQuoteModel.getOptionDetailBrief(
                        OptionApi.getOptionBriefUrl(leg.symbol, leg.region), leg.symbol, leg.expiryLong, leg.strike, leg.rightString, false
                )

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                if (!legsOptionDetailMap.containsKey(getLegOptionDetailMapKey(legs[index]))) {
                    val res = getOptionDetailBrief(legs[index]).await()
                    val optionDetail = OptionDetail.fromJson("${res.body()}", legs[index].region)
                    optionDetail.region = legs[index].region
                    optionDetail.secType = SecType.OPT
                    legsOptionDetailMap[getLegOptionDetailMapKey(legs[index])] = optionDetail
                }
                calcOptionComboStrategy()
                loadMargin()
                updateOptions()
                updateBottomButtons()
                updateStrategyDetailItemNetCredit()
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                e.message?.also { Toasts.show(it) }
            }
        }
    }

    /**
     * True only when every leg has a cached detail; an empty list counts as loaded.
     */
    private fun hasLoadAllLegsOptionDetail() = legs.fold(true) { acc, leg ->
        legsOptionDetailMap[getLegOptionDetailMapKey(leg)] != null && acc
    }

    /**
     * The strike enters the key as text, so the same strike written as 100 and as 100.0 gives two
     * keys. changeLeg always writes Double.toString, which produces the second form.
     */
    private fun getLegOptionDetailMapKey(leg: ContractLeg) = "${leg.symbol} ${leg.expiryLong} ${leg.strike} ${leg.rightString}"

    /**
     * Returns null without strategies, for several legs or in the P&L-only mode. Otherwise the
     * strategy saved in StockDetailUIPrefs wins if it is still in the list, then the first
     * strategy that is not singleOption, then the first of all. A return inside also leaves the
     * whole function, because also is inline.
     */
    private fun getInitStrategyKeysFromStrategies(): Pair<String?, String?>? {
        strategies?.also { strategyList ->
            if (strategyList.isEmpty()) return null
            if (!isSingleOption) return null
            if (showPnlOnly) return null
            val cacheStrategyKey = StockDetailUIPrefs.getComboAnalysisStrategy()
            if (!cacheStrategyKey.isNullOrEmpty()) {
                val cacheStrategy = strategyList.firstOrNull { it.key == cacheStrategyKey }
                if (cacheStrategy != null) return Pair(cacheStrategy.key, cacheStrategy.strategyKey)
            }

            strategyList.firstOrNull { it.key != "singleOption" }?.also {
                return Pair(it.key, it.strategyKey)
            }
            return Pair(strategyList.first().key, strategyList.first().strategyKey)
        }
        return null
    }

    /**
     * Every date shown, parsed or built in this fragment uses this zone, the first leg's.
     */
    internal val firstLegTimeZone: String
        get() = legs[0].timeZone

    // Earliest leg expiry, compared with hour, minute and second cleared in the first leg's time zone.
    internal val pnlChartLastDateTime: Long
        get() = legs.map { it.expiryLong }.minBy { expiryInterval ->
            val optionExpiryCalendar = Calendar.getInstance(TimeZone.getTimeZone(firstLegTimeZone)).apply {
                // Compares legs by the start of their expiry day in that zone but returns the
                // chosen leg's own timestamp, not midnight. On a tie minBy keeps the first leg in
                // list order, and an empty list throws.
                timeInMillis = expiryInterval
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            optionExpiryCalendar.timeInMillis
        }

    /**
     * With no key nothing happens. singleOption only needs the server to reclassify the current
     * legs; any other key asks for that strategy's partner option around the first leg's expiry,
     * strike and right.
     */
    private fun loadOptionByStrategyAndTags() {
        if (currentSelectedStrategyKey == null) {
            return
        }
        if (currentSelectedStrategyKey == "singleOption") {
            loadStrategyByOptions()
        } else {
            currentSelectedStrategyKey?.let { strategy ->
                OptionModel2.getOptionByStrategy(legs[0].symbol, legs[0].expiryLong, legs[0].strike, legs[0].rightString, strategy)
                        .scheduleUIResumed(this)
                        .whenComplete { response, tr ->
                            handleOptionByStrategyAndTags(response, tr)
                        }
            }
        }
    }

    /**
     * Redraws the rows from legs and the stock fields. The up and down colours swap with
     * isRedDown, and BUY always takes the up colour.
     */
    private fun updateOptions() {
        val upColorId: Int
        val downColorId: Int
        if (KernelPrefs.isRedDown()) {
            upColorId = R.color.color_b6_white
            downColorId = R.color.color_b7_white
        } else {
            upColorId = R.color.color_b7_white
            downColorId = R.color.color_b6_white
        }

        // handle option legs
        legViewHolders.forEachIndexed { index, legViewHolder ->
            val orientation = OrderOrientation.get(legs[index].direction)
            // The row listeners compare against the stored side, so this write never triggers a
            // reload by itself.
            legViewHolder.orientationSwitch.isChecked = (orientation == OrderOrientation.BUY)
            legViewHolder.orientation.apply {
                text = orientation.displayName
                setTextColor(ResourceUtil.getColor(
                        if (orientation == OrderOrientation.BUY) upColorId else downColorId))
            }
            legViewHolder.name.apply {
                text = (TimeUtil.toString(legs[index].expiryLong, "yyyy/MM/dd", firstLegTimeZone)
                        + " " + legs[index].strike
                        + " " + legs[index].right.name)
                // Tapping the option name opens the leg selector for this index.
                setOnClickListener {
                    if (!ViewUtil.isFastClick())
                        showLegSelector(index)
                }
            }
        }

        // handle single stock leg
        if (isSingleOption) {
            val legOptDetail = legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]
            // index options don't offer adding an underlying stock leg
            if (legOptDetail != null && legOptDetail.isIndexOption) {
                addStock.gone()
                addStockInfoViewHolder.rootView.gone()
            } else if (isSingleOptionAddStock) {
                // With the stock added, the add button gives way to the stock row, which shows
                // symbol, share count and side.
                addStockInfoViewHolder.rootView.visible()
                addStock.gone()
                addStockInfoViewHolder.orientationSwitch.isChecked = (singleStockOrientation == OrderOrientation.BUY)
                addStockInfoViewHolder.orientation.apply {
                    text = singleStockOrientation?.displayName
                    setTextColor(ResourceUtil.getColor(
                            if (singleStockOrientation == OrderOrientation.BUY) upColorId else downColorId))
                }
                // The share count is the shared multiplier, so it reads 100 until details say
                // otherwise.
                addStockInfoViewHolder.name.text = legs[0].symbol + ' ' +
                        shares + ' ' +
                        getString(R.string.common_shares)
            } else {
                addStockInfoViewHolder.rootView.gone()
                addStock.visible()
            }
        } else {
            // Several legs never show a stock leg.
            addStock.gone()
            addStockInfoViewHolder.rootView.gone()
        }
    }

    // builds the legs from the first leg and the strategy's target option, or restores the previous strategy
    private fun handleOptionByStrategyAndTags(result: OptionByStrategyResponse?, tr: Throwable?) {
        // A failed request is ignored, and so is a non-zero ret; the legs stay as they were.
        if (tr != null) {
            return
        }
        if (result?.ret == 0) {
            // A target needs a strike and an expiry to become a leg.
            if (result.target != null && result.target!!.strike != null && result.target!!.expireDate != null) {

                // The initializer still sees the field legs, so the new list starts with the
                // current first-leg object, and the side and size set below also change the old
                // list's first leg. Any other legs are dropped.
                val legs = mutableListOf(legs[0])

                // Both legs become one contract each, on the sides the server names.
                legs[0].direction = OrderOrientation.get(result.currentOptionTrade).name
                legs[0].size = 1

                val legContract = IBContract().apply {
                    symbol = result.target!!.symbol
                    // The target expiry is converted in the first leg's zone, and the region is
                    // copied from the first leg.
                    expiry = Contract.expiryToString(result.target!!.expireDate!!, firstLegTimeZone)
                    strike = result.target!!.strike!!.toString()
                    right = OptRight.get(result.target!!.right)
                    region = legs[0].region
                }
                legs.add(ContractLeg(legContract))
                legs[1].size = 1
                legs[1].direction = OrderOrientation.get(result.target!!.trade).name
                legs[1].secType = SecType.OPT
                // Rebuilding the rows also loads the partner's detail, and that load reruns the
                // chart, margin and net credit when it ends.
                resetLegsAndLoadOptionDetail(legs)
                val pnlChartMaxDateTime = pnlChartLastDateTime
                // The chart date only moves earlier: if the partner expires before the current
                // chart date, the date becomes the new earliest expiry.
                if (pnlChartMaxDateTime < (pnlChartDateTime ?: Long.MAX_VALUE)) {
                    pnlChartDateTime = pnlChartMaxDateTime
                    updatePnlChartDateText()
                }
                updateOptions()
                updateBottomButtons()
                loadStrategyByOptions()
            } else {
                // No partner exists, so the user is told, and the previous strategy is selected
                // again when it differs from the new one and both of its keys are known.
                Toasts.show(R.string.common_optnotavail)
                if (strategyKeyBeforeOnSelected != currentSelectedStrategyKey && strategyKeyBeforeOnSelected != null && strategyKeyForTradeBeforeOnSelected != null) {
                    onSelectedStrategy(strategyKeyBeforeOnSelected!!, strategyKeyForTradeBeforeOnSelected!!)
                }
            }
        }
    }

    /**
     * Asks the server which strategy the current legs form. A single option is sent without a
     * size, plus the lower-case stock side once the stock is added; several legs are sent with
     * their sizes and no stock side.
     */
    private fun loadStrategyByOptions() {
        val request: StrategyByOptionsRequest
        if (isSingleOption) {
            request = StrategyByOptionsRequest(
                if (isSingleOptionAddStock) singleStockOrientation?.name?.lowercase(Locale.getDefault()) else null,
                listOf(StrategyByOptionsItem(
                        legs[0].symbol, legs[0].rightString, legs[0].expiryLong,
                        legs[0].strike, OrderOrientation.get(legs[0].direction).name.lowercase(Locale.getDefault())
                )))
        } else {
            request = StrategyByOptionsRequest(
                null,
                legs.map { StrategyByOptionsItem(
                        it.symbol, it.rightString, it.expiryLong,
                        it.strike, OrderOrientation.get(it.direction).name.lowercase(Locale.getDefault()),
                        it.size) })
        }
        // A reply after a failure, or one with a non-zero ret, is ignored.
        OptionModel2.getStrategyByOptions(request)
                .scheduleUIResumed(this)
                .whenComplete { data: StrategyByOptionsResponse?, tr ->
                    if (tr != null) {
                        return@whenComplete
                    }
                    // Type, name and tags always follow the reply. The keys are replaced only when
                    // the key differs, which also reruns the chart and net credit, so a change in
                    // the trade key alone is not taken over.
                    if (data?.ret == 0) {
                        updateStrategyTypeTitle(data.strategy?.type)
                        if (data.strategy?.key != null && data.strategy?.key != currentSelectedStrategyKey) {
                            currentSelectedStrategyKey = data.strategy?.key
                            currentSelectedStrategyKeyForTrade = data.strategy?.strategyKey
                            calcOptionComboStrategy()
                            updateStrategyDetailItemNetCredit()
                        }
                        if (data.strategy?.name != null) {
                            updateStrategyName(data.strategy?.name!!)
                        }
                        updateStrategyTags(data.strategy?.tags)
                    }
                }
    }

    /**
     * Rebuilds the tag chips each time. Known keys get fixed colours, with bullish and bearish
     * swapping their colours by isRedDown; unknown keys use the theme's secondary text colour.
     */
    private fun updateStrategyTags(tags: List<OptionByStrategyTag>?) {
        val tagTextSize = 10F
        val tagTextPadding = 4F
        val tagCornerRadius = 4F

        val bullishColor = if (KernelPrefs.isRedDown()) R.color.color_b6_white else R.color.color_b7_white
        val bearishColor = if (KernelPrefs.isRedDown()) R.color.color_b7_white else R.color.color_b6_white
        val neutralColor = Color.parseColor("#447EFF")
        val volatileColor = Color.parseColor("#FF9125")

        strategyTags.removeAllViews()

        tags?.forEach {
            val textView = TextView(context)

            textView.text = it.name
            textView.setPadding(
                DensityUtil.dp2px(tagTextPadding),
                DensityUtil.dp2px(2F),
                DensityUtil.dp2px(tagTextPadding),
                DensityUtil.dp2px(2F)
            )

            val tagColor = when (it.key) {
                "neutral" -> neutralColor
                "bearish" -> ResourceUtil.getColor(context, bearishColor)
                "bullish" -> ResourceUtil.getColor(context, bullishColor)
                "volatile" -> volatileColor
                else -> ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary)
            }

            // Neutral and bearish tags are filled, all others are outlined
            val borderColor = if (it.key == "neutral" || it.key == "bearish") null else tagColor
            // Filled tags pass their colour with the opacity value 20 to the drawable; outlined
            // tags get a transparent fill and a 0.5dp border in their colour.
            val backgroundColor = if (it.key == "neutral" || it.key == "bearish") tagColor else Color.TRANSPARENT
            val backgroundOpacity = if (it.key == "neutral" || it.key == "bearish") 20 else null

            textView.setTextColor(tagColor)
            textView.textSize = tagTextSize
            textView.background = RoundedRectColorDrawable(
                backgroundColor,
                DensityUtil.dp2px(tagCornerRadius),
                borderColor,
                DensityUtil.dp2px(0.5F),
                backgroundOpacity
            )

            strategyTags.addView(textView)
        }
    }

    /**
     * Returns to the legs given at creation, drops the stock leg, resets its side to BUY and
     * restores the starting strategy keys directly rather than through onSelectedStrategy, so no
     * partner option is requested. Passing resetPriceMode = false keeps the current price mode.
     * The refreshers run last, after the legs, keys and chart date are set.
     */
    fun clearAll(resetPriceMode: Boolean = true) {
        resetLegsAndLoadOptionDetail(getLegsFromInitLegsArg())

        isSingleOptionAddStock = false
        singleStockOrientation = OrderOrientation.BUY

        // For several legs or the P&L-only mode this gives null keys until loadStrategyByOptions
        // answers.
        val initStrategyKeys = getInitStrategyKeysFromStrategies()
        currentSelectedStrategyKey = initStrategyKeys?.first
        currentSelectedStrategyKeyForTrade = initStrategyKeys?.second

        pnlChartDateTime = pnlChartLastDateTime

        resetValues()
        updatePnlChartDateText()
        updateOptions()
        loadStrategyByOptions()

        if (resetPriceMode) {
            priceModeSingleChoice.setSelectedPos(0)
        }

        calcOptionComboStrategy()
        updateStrategyDetailItemNetCredit()
        loadMargin()
        updateBottomButtons()
    }

    /**
     * Sets every figure to --; the item titles are left as they are.
     */
    private fun resetValues() {
        deltaValue.text = "--"
        gammaValue.text = "--"
        thetaValue.text = "--"
        vegaValue.text = "--"

        strategyDetailItemMaxProfit.content = "--"
        strategyDetailItemMaxLoss.content = "--"
        strategyDetailItemNetCredit.content = "--"
        strategyDetailItemBreakEvenPoint.content = "--"
        strategyDetailItemEstimatedMargin.content = "--"
    }

    /**
     * Opens only once a strategy is selected and the catalogue has loaded.
     */
    private fun showStrategySelector() {
        val currentKey = currentSelectedStrategyKey ?: return
        val strategies = strategies ?: return

        // The selector gets the current key and the whole catalogue. On Done it closes, and a
        // changed pick goes through onSelectedStrategy.
        val listener = OptionComboSelectStrategyFragment.newInstance(currentKey, strategies)
        val dialog = BaseBottomDialog.newInstance(listener)
        listener.onDoneClick { strategy, changed ->
            dialog.dismiss()
            // A null strategy (no row tapped) or an unchanged key leaves the selection as it is.
            if (strategy != null && changed) {
                onSelectedStrategy(strategy.key, strategy.strategyKey)
            }
        }

        dialog.show(childFragmentManager, "")
    }

    /**
     * Saves the current keys for rollback, then applies the new ones and the new name.
     * singleOption collapses the legs to the current first leg and drops the stock leg. Every key
     * then updates net credit and calls loadOptionByStrategyAndTags, which reclassifies for
     * singleOption and fetches a partner for any other key.
     */
    internal fun onSelectedStrategy(newKey: String?, newKeyForTrade: String?) {
        strategyKeyBeforeOnSelected = currentSelectedStrategyKey
        strategyKeyForTradeBeforeOnSelected = currentSelectedStrategyKeyForTrade

        currentSelectedStrategyKey = newKey
        currentSelectedStrategyKeyForTrade = newKeyForTrade

        updateStrategyNameByKey(newKey)

        if (currentSelectedStrategyKey == "singleOption") {
            val formerSingleOptionLeg = legs[0]
            // The first leg's original side is read back from the creation arguments, while the
            // option it was changed to is kept.
            val initArgLegs = GsonHelper.listFromJson(
                initLegsArg,
                ContractLeg::class.java
            )!!
            formerSingleOptionLeg.direction = initArgLegs[0].direction
            resetLegsAndLoadOptionDetail(listOf(formerSingleOptionLeg))
            isSingleOptionAddStock = false
            updateOptions()
            updateBottomButtons()
            calcOptionComboStrategy()
            loadMargin()
        }

        updateStrategyDetailItemNetCredit()
        loadOptionByStrategyAndTags()
    }

    /**
     * Only the option legs count; the added stock leg is not part of legs.
     */
    private val isSingleOption: Boolean get() = legs.size == 1

    private fun updateStrategyNameByKey(key: String?) {
        val strategy = strategies?.firstOrNull { it.key == key }
        // An unknown key shows an empty name.
        updateStrategyName(strategy?.name ?: "")
    }

    private fun updateStrategyName(name: String) {
        strategyName.text = name
    }

    private fun showPriceModeTips() {
        val dialog = ExplainBottomDialog.newInstance { }
        dialog.show(childFragmentManager, "")
    }

    private fun showPNLChartTips() {
        val dialog = ExplainBottomDialog.newInstance { }
        dialog.show(childFragmentManager, "")
    }

    /**
     * Lets the user move the chart date between today and the earliest expiry. The lower bound is
     * now, or the current chart date when that is earlier, so a past date already set stays
     * selectable. The picked day is stored as midnight in the first leg's zone, and only the chart
     * is recalculated, because margin and net credit do not use the date.
     */
    private fun showPAndLDatePicker() {
        val currentDateTime = pnlChartDateTime ?: return

        var initStartDate = Calendar.getInstance(
            TimeZone.getTimeZone(firstLegTimeZone)
        )

        val initCurrentDate = Calendar.getInstance(
            TimeZone.getTimeZone(firstLegTimeZone)
        ).apply {
            timeInMillis = currentDateTime
        }

        val initEndDate = Calendar.getInstance(
            TimeZone.getTimeZone(firstLegTimeZone)
        ).apply {
            timeInMillis = pnlChartLastDateTime
        }

        // The earliest selectable date is today, or the chart date if that lies before today
        if (initStartDate.timeInMillis > initCurrentDate.timeInMillis) {
            initStartDate = initCurrentDate
        }

        // The date arguments follow the current, end and start calendars in that order, with
        // months 0-based as Calendar gives them.
        DataPickerDialogs.showDatePickerDialog(
            requireActivity(),
            0,
            0,
            { _, _, year, month, dayOfMonth ->
                pnlChartDateTime = Calendar.getInstance(
                    TimeZone.getTimeZone(firstLegTimeZone)
                ).apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis

                updatePnlChartDateText()

                calcOptionComboStrategy()
            },
            null,
            initCurrentDate[Calendar.YEAR],
            initCurrentDate[Calendar.MONTH],
            initCurrentDate[Calendar.DAY_OF_MONTH],
            initEndDate[Calendar.YEAR],
            initEndDate[Calendar.MONTH],
            initEndDate[Calendar.DAY_OF_MONTH],
            initStartDate[Calendar.YEAR],
            initStartDate[Calendar.MONTH],
            initStartDate[Calendar.DAY_OF_MONTH],
            true
        )
    }

    /**
     * Needs the option chain. The other legs' expiry, strike and right go to the selector along
     * with this leg's current values, and a confirmed pick goes through changeLeg.
     */
    private fun showLegSelector(index: Int) {
        allOptions ?: return

        val selectedLegs = arrayListOf<Triple<Long, String, String>>()

        legs.forEachIndexed { i, leg ->
            if (i != index) {
                selectedLegs.add(Triple(leg.expiryLong, leg.strike, leg.rightString))
            }
        }

        val expiry = legs[index].expiryLong
        val strike = legs[index].strikeDouble
        val right = legs[index].rightString

        val optionTypeListener = OptionComboSelectOptionFragment.newInstance(selectedLegs, expiry, strike, right, allOptions!!)
        val dialog = BaseBottomDialog.newInstance(optionTypeListener)

        optionTypeListener.onCancel = { dialog.dismiss() }
        optionTypeListener.onConfirm = { newRight, newExpiry, newStrike ->
            dialog.dismiss()
            changeLeg(index, newRight, newExpiry, newStrike)
        }

        dialog.show(childFragmentManager, "")
    }

    /**
     * Rewrites the leg's right, expiry and strike in place, pulls the chart date earlier when the
     * new earliest expiry is before it, redraws and reclassifies. It ends by loading the new
     * option's detail, whose completion reruns the chart, margin and net credit.
     */
    internal fun changeLeg(index: Int, right: String, expiry: Long, strike: Double) {
        legs[index].right = OptRight.get(right)
        legs[index].expiry = Contract.expiryToString(expiry, firstLegTimeZone)
        legs[index].strike = strike.toString()

        val newPnlChartLastDateTime = pnlChartLastDateTime

        // The calculation and margin run here only when the date moved; the detail load at the end
        // reruns them in any case.
        if (newPnlChartLastDateTime < (pnlChartDateTime ?: Long.MAX_VALUE)) {
            pnlChartDateTime = newPnlChartLastDateTime

            updatePnlChartDateText()
            calcOptionComboStrategy()
            loadMargin()
        }

        updateOptions()
        updateBottomButtons()
        loadStrategyByOptions()
        updateStrategyDetailItemNetCredit()

        loadLegOptionDetail(index)
    }

    /**
     * A plain option contract for the first leg, with its region derived from the symbol.
     */
    private val firstOptionContract: IBContract
        get() = IBContract(
            legs[0].symbol,
            "",
            Region.getRegionBySymbol(legs[0].symbol),
            SecType.OPT,
            legs[0].expiry,
            legs[0].strike,
            legs[0].right
        )
    /**
     * Cancels any running calculation and starts a new one in the fragment's lifecycle scope.
     * Without the first leg's detail or a chart date it returns and leaves the chart as it was.
     */
    private fun calcOptionComboStrategy(){
        calcOptionComboStrategyJob?.cancel()
        calcOptionComboStrategyJob = lifecycleScope.launch {
            val optionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]
            if(optionDetail == null || pnlChartDateTime == null){
                return@launch
            }
            val pnlChartDateTime = this@OptionComboAnalysisFragment.pnlChartDateTime!!
            // Each full calculation reopens paging in both directions.
            hasNoMoreChartDataRight = false
            hasNoMoreChartDataLeft = false
            var finalParam: CalcOptionComboStrategyParam? = null
            //用于计算盈亏平衡点的采样点, 先采5个点
            val tmpUnderLyingList = buildPnlChartUnderlyingList(CALC_BREAK_EVENTS_UNDERLYING_PAGE_SIZE, emptyList())
            var breakEvens:List<Double> = emptyList()
            expPnlLineInitParam = null
            var expPnlLineResult: CalcOptionComboStrategyResult? = null
            // Page sizes are read once here, so a key change while this job is suspended cannot
            // mix two sizes in one calculation.
            val pageSize = expPnlLinePageSize
            pnlLineInitParam = null
            var pnlLineResult: CalcOptionComboStrategyResult? = null
            val pnlPageSize = pnlLinePageSize
            // 先尝试非末日结算参数：找盈亏平衡点
            val param = buildOptionComboStrategyParamOfExpPnlLine(pnlChartDateTime - 86400000L, tmpUnderLyingList)
            // A parameter that yields valid break-evens becomes finalParam, which later decides
            // whether the chart and Greeks are drawn at all; NaN and other invalid break-evens are
            // dropped.
            if (param != null) {
                param.isNeedSetBreakEvens = true
                L.d("option_calculation_jni","-\n-\n-\n-\n--------- 先用非末日先参数算一遍 找出盈亏点 ---------")
                val start = tmpUnderLyingList.firstOrNull()
                val end = tmpUnderLyingList.lastOrNull()
                val len = tmpUnderLyingList.size
                L.d("option_calculation_jni","采样点范围: $start ~ $end  ${len}个点")
                val validResult = doCalcOptionComboStrategy(optionDetail.openAndCloseTimeList, Region.getRegionBySymbol(legs[0].symbol), param)
                breakEvens = validResult?.breakEvens?.filter { !NumberUtil.invalid(it)} ?: emptyList()
                if(breakEvens.isNotEmpty()){
                    finalParam = param
                }
            }
            //如果breakEvens什么都没找到，那么先使用图线末日线的点位，然后再试一遍
            if(breakEvens.isEmpty()){
                // The second pass uses the earliest-expiry date and sets finalParam whenever its
                // parameter can be built, even when it still finds no break-even. Because building
                // does not depend on the date, finalParam stays null only when no parameter can be
                // built at all.
                val expPointParam = buildOptionComboStrategyParamOfExpPnlLine(pnlChartLastDateTime, tmpUnderLyingList)?.also {
                    finalParam = it
                    it.isNeedSetBreakEvens = true
                }
                if(expPointParam!=null){
                    L.d("option_calculation_jni","-\n-\n-\n-\n--------- 非末日线找不到盈亏平衡点，那么再用末日线的时间参数再找一次 ---------")
                    val start = tmpUnderLyingList.firstOrNull()
                    val end = tmpUnderLyingList.lastOrNull()
                    val len = tmpUnderLyingList.size
                    L.d("option_calculation_jni","采样点范围: $start ~ $end   ${len}个点")
                    val validResult = doCalcOptionComboStrategy(optionDetail.openAndCloseTimeList, Region.getRegionBySymbol(legs[0].symbol), expPointParam)
                    breakEvens = validResult?.breakEvens?.filter { !NumberUtil.invalid(it)} ?: emptyList()
                }
            }

            //计算图表1，最后再过滤掉负值点位
            var expPnlUnderLyingList = buildPnlChartUnderlyingList(pageSize, breakEvens).toMutableList()
            //计算图表2
            var pnlUnderLyingList = buildPnlChartUnderlyingList(pnlPageSize, breakEvens).toMutableList()
            // The visible window is taken before padding, so it covers only the break-even range.
            // Break-evens of 90 and 110 give a core of 70 to 130; with 301 points the step is 0.2,
            // and 301 padding points on each side extend the data to 9.8 through 190.2, 903 points
            // in all, while the window stays at 70 to 130.
            var underlyingStart:Float = (expPnlUnderLyingList + pnlUnderLyingList).minOrNull()?.toFloat() ?: 0f
            var underlyingEnd:Float = (expPnlUnderLyingList + pnlUnderLyingList).maxOrNull()?.toFloat() ?: 0f
            // Padding uses each list's own step, so the chart can scroll a full page each way
            // before paging begins. A list of one point, or a page size of one, clears the step
            // and disables paging for that line.
            if(expPnlUnderLyingList.size>1 && pageSize>1){
                val expPnlUnderLyingStep2 = (expPnlUnderLyingList.last() - expPnlUnderLyingList.first()) / (pageSize-1)
                expPnlUnderLyingStep = expPnlUnderLyingStep2
                //左右平移点数和点的间隔一致
                for (i in (0 until pageSize)) {
                    expPnlUnderLyingList.add(0,expPnlUnderLyingList.first()-expPnlUnderLyingStep2)
                }
                for (i in (0 until pageSize)) {
                    expPnlUnderLyingList.add(expPnlUnderLyingList.last()+expPnlUnderLyingStep2)
                }
            }else{
                expPnlUnderLyingStep = null
            }
            if(pnlUnderLyingList.size>1 && pnlPageSize>1){
                val pnlUnderLyingStep2 = (pnlUnderLyingList.last() - pnlUnderLyingList.first()) / (pnlPageSize-1)
                pnlUnderLyingStep = pnlUnderLyingStep2
                //左右平移点数和点的间隔一致
                for (i in (0 until pnlPageSize)) {
                    pnlUnderLyingList.add(0,pnlUnderLyingList.first()-pnlUnderLyingStep2)
                }
                for (i in (0 until pnlPageSize)) {
                    pnlUnderLyingList.add(pnlUnderLyingList.last()+pnlUnderLyingStep2)
                }
            }else{
                pnlUnderLyingStep = null
            }
            // Prices at or below zero are dropped after padding, so a range near zero loses part
            // of its left page.
            expPnlUnderLyingList = expPnlUnderLyingList.filter {  it > 0.0}.toMutableList()
            pnlUnderLyingList = pnlUnderLyingList.filter{ it > 0.0}.toMutableList()
            // 并行计算末日线和盈亏线
            val firstOptionDetailRef = Ref.ObjectRef<OptionDetail?>().apply { element = optionDetail }
            val expPnlUnderLyingListRef = Ref.ObjectRef<List<Double>>().apply { element = expPnlUnderLyingList }
            val expPnlLineResultRef = Ref.ObjectRef<CalcOptionComboStrategyResult?>()
            val pnlUnderLyingListRef = Ref.ObjectRef<List<Double>>().apply { element = pnlUnderLyingList }
            val pnlLineResultRef = Ref.ObjectRef<CalcOptionComboStrategyResult?>()
            val pnlChartDateTimeRef = Ref.LongRef().apply { element = pnlChartDateTime }
            val expPnlLineResultD = async {
                calcExp(expPnlUnderLyingListRef, expPnlLineResultRef, firstOptionDetailRef)
                expPnlLineResult = expPnlLineResultRef.element
            }
            val pnlLineResultD = async {
                calcPnl(firstOptionDetailRef, pnlChartDateTimeRef, pnlUnderLyingListRef, pnlLineResultRef)
                pnlLineResult = pnlLineResultRef.element
            }
            //末日线 盈亏线
            expPnlLineResultD.await()
            pnlLineResultD.await()
            // Each chart point pairs a sample price with the result at the same index; points with
            // NaN or infinite coordinates are dropped.
            var pnlLineChartDataList = expPnlLineInitParam?.underlyingArray?.let {
                expPnlLineResult?.performances?.mapIndexed { index, strategyPerformance ->
                    PointF(
                        it[index].toFloat(),
                        strategyPerformance.pnl.toFloat()
                    )
                }?.filter { !it.x.isInfinite() && !it.x.isNaN() && !it.y.isInfinite() && !it.y.isNaN()}
            }?: emptyList()
            var pnlLineChartDataList2 = pnlLineInitParam?.underlyingArray?.let {
                pnlLineResult?.performances?.mapIndexed { index, strategyPerformance ->
                    PointF(
                        it[index].toFloat(),
                        strategyPerformance.pnl.toFloat()
                    )
                }?.filter { !it.x.isInfinite() && !it.x.isNaN() && !it.y.isInfinite() && !it.y.isNaN()}
            }?:emptyList()

            //计算结果只有一个点，那么不画图线
            if(pnlLineChartDataList.size==1){
                pnlLineChartDataList = emptyList()
            }
            if(pnlLineChartDataList2.size==1){
                pnlLineChartDataList2 = emptyList()
            }
            // When neither line has a point, a negative window start becomes 0, and likewise a
            // positive window end becomes 0.
            if((pnlLineChartDataList + pnlLineChartDataList2).map { it.x }.minOrNull()==null){
                if(underlyingStart < 0){
                    underlyingStart = 0f
                }
            }
            if((pnlLineChartDataList + pnlLineChartDataList2).map { it.x }.maxOrNull()==null){
                if(underlyingEnd > 0){
                    underlyingEnd = 0f
                }
            }
            // Without a parameter the chart and Greeks are cleared. Otherwise the parameters and
            // results are kept for the debug dialog, the lines are drawn and the Greeks computed.
            // The card figures always come from the expiry-day result, a null result giving --.
            if(finalParam == null){
                setPnlChart(emptyList(), emptyList(), 0f, 0f)
                setGreekAlphabet(null)
            }else{
                lastExpLineParam = expPnlLineInitParam
                lastExpPnlLineResult = expPnlLineResult
                lastPnlLineParam = pnlLineInitParam
                lastPnlLineResult = pnlLineResult
                setPnlChart(pnlLineChartDataList, pnlLineChartDataList2, underlyingStart, underlyingEnd)
                calcGreekAlphabet()
            }
            setPNLCardData(expPnlLineResult)
        }
    }

    /**
     * Extends the chart by one page on one side. It returns when that side is exhausted and drops
     * the request while a calculation runs or before any has started. isCompleted is also true for
     * a cancelled job, so a cancelled calculation does not block paging.
     */
    private fun onPnlChartLoadMore(isLeft: Boolean) {
        if (isLeft && hasNoMoreChartDataLeft || !isLeft && hasNoMoreChartDataRight) return

        // only starts a new page once the previous calculation has finished
        if (calcOptionComboStrategyJob?.isCompleted == true) {
            calcOptionComboStrategyJob?.cancel()

            calcOptionComboStrategyJob = lifecycleScope.launch {
                // exp pnl param
                val expPlnLineParam: CalcOptionComboStrategyParam?

                // pnl param
                val plnLineParam: CalcOptionComboStrategyParam?

                // get x data range
                val xValueRange = floatArrayOf(0f, 0f) // start, end
                // New pages start at the edge of the data already in the chart, not at the edge of
                // the visible window.
                pAndLChart.getTotalXValueRange(xValueRange)
                val xValueRangeStart = xValueRange[0]
                val xValueRangeEnd = xValueRange[1]

                // gen exp line param
                if (expPnlLineInitParam != null && expPnlUnderLyingStep != null && legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])] != null) {
                    val page = getExpPnlLinePageSize()
                    val newUnderLyingList = mutableListOf<Double>()
                    // Samples step outward from the edge, and to the left prices at or below zero
                    // are skipped. An edge of 10 with step 2 and a page of 31 gives only 8, 6, 4
                    // and 2; a page that ends up empty on both lines marks that side exhausted.
                    var element = if (isLeft) xValueRangeStart.toDouble() else xValueRangeEnd.toDouble()
                    for (i in 0 until page) {
                        if (isLeft) {
                            element -= expPnlUnderLyingStep!!
                            if (element <= 0) continue
                            newUnderLyingList.add(0, element)
                        } else {
                            element += expPnlUnderLyingStep!!
                            newUnderLyingList.add(element)
                        }
                    }
                    // The page reuses the first calculation's rates, settlement date and contracts
                    // with Greeks switched off; only the sample prices are new.
                    expPlnLineParam = if (newUnderLyingList.isNotEmpty()) expPnlLineInitParam!!.let {
                        CalcOptionComboStrategyParam(
                            newUnderLyingList.toDoubleArray(),
                            it.riskFreeRate,
                            it.dividendYield,
                            it.exerciseType,
                            it.settlementArray,
                            it.optionContractArray,
                            it.stockContract,
                            needGreeks = false
                        )
                    }
                    else null
                } else expPlnLineParam = null

                val optionDetail: OptionDetail? = legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]
                // gen pnl line param
                if (pnlLineInitParam != null && pnlUnderLyingStep != null && optionDetail != null) {
                    val page = getPnlLinePageSize()
                    val newUnderLyingList = mutableListOf<Double>()
                    var element = if (isLeft) xValueRangeStart.toDouble() else xValueRangeEnd.toDouble()
                    for (i in 0 until page) {
                        if (isLeft) {
                            element -= pnlUnderLyingStep!!
                            if (element <= 0) continue
                            newUnderLyingList.add(0, element)
                        } else {
                            element += pnlUnderLyingStep!!
                            newUnderLyingList.add(element)
                        }
                    }
                    plnLineParam = if (newUnderLyingList.isNotEmpty()) pnlLineInitParam!!.let {
                        CalcOptionComboStrategyParam(
                            newUnderLyingList.toDoubleArray(),
                            it.riskFreeRate,
                            it.dividendYield,
                            it.exerciseType,
                            it.settlementArray,
                            it.optionContractArray,
                            it.stockContract,
                            needGreeks = false
                        )
                    }
                    else null
                } else plnLineParam = null

                // exp pnl result
                val expPnlLineResult: CalcOptionComboStrategyResult? = expPlnLineParam?.let {
                    // The detail is non-null here, because each parameter is built only when the
                    // first leg's detail is cached.
                    doCalcOptionComboStrategy(
                        optionDetail!!.openAndCloseTimeList,
                        Region.getRegionBySymbol(legs[0].symbol),
                        it
                    )
                }

                // pnl result
                val pnlLineResult: CalcOptionComboStrategyResult? = plnLineParam?.let {
                    doCalcOptionComboStrategy(
                        optionDetail!!.openAndCloseTimeList,
                        Region.getRegionBySymbol(legs[0].symbol),
                        it
                    )
                }

                // gen exp pnl chart data
                val expPnlLineChartDataList: List<PointF> =
                    expPlnLineParam?.underlyingArray?.let { underlyingArray ->
                        expPnlLineResult
                            ?.performances
                            ?.mapIndexed { index, performance ->
                                PointF(
                                    underlyingArray[index].toFloat(),
                                    performance.pnl.toFloat()
                                )
                            }
                            ?.filter { it.x.isFinite() && it.y.isFinite() }
                            ?: emptyList()
                    } ?: emptyList()

                // gen pnl line chart data
                val pnlLineChartDataList: List<PointF> =
                    plnLineParam?.underlyingArray?.let { underlyingArray ->
                        pnlLineResult
                            ?.performances
                            ?.mapIndexed { index, performance ->
                                PointF(
                                    underlyingArray[index].toFloat(),
                                    performance.pnl.toFloat()
                                )
                            }
                            ?.filter { it.x.isFinite() && it.y.isFinite() }
                            ?: emptyList()
                    } ?: emptyList()

                // render data
                if (expPnlLineChartDataList.isEmpty() && pnlLineChartDataList.isEmpty()) {
                    // When both lines come back empty the side is marked exhausted; otherwise the
                    // new points are appended on that side.
                    if (isLeft) hasNoMoreChartDataLeft = true else hasNoMoreChartDataRight = true
                }
                else pAndLChart.appendData(isLeft, pnlLineChartDataList, expPnlLineChartDataList)
            }
        }
    }

    /**
     * The two vertical spreads get 31 points per page and every other key gets 301. The properties
     * expPnlLinePageSize and pnlLinePageSize read these functions, and their getters carry a
     * JvmName because their default getter names would clash with these functions on the JVM.
     */
    private fun getPnlLinePageSize() =
        if (currentSelectedStrategyKey == "bullVertical" || currentSelectedStrategyKey == "bearVertical")
            PNL_CHART_UNDERLYING_PAGE_SIZE_FOR_VERTICAL
        else
            PNL_CHART_UNDERLYING_DATA_PAGE_SIZE
    private fun getExpPnlLinePageSize() = EXP_PNL_CHART_UNDERLYING_PAGE_SIZE

    /**
     * Computes the Greeks at a single price, the latest stock price. The settlement day starts
     * from the first detail's expiry, is lowered to the earliest leg and to now, then moved back a
     * day; the one-element sample list makes setGreekAlphabet read index 0.
     */
    private suspend fun calcGreekAlphabet() {
        // Only the first leg's detail is required here. If it is missing, the method returns
        // without updating the Greeks or the cached values. legs must not be empty.
        val firstOptionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])] ?: return
        var greekAlphabetResult: CalcOptionComboStrategyResult? = null

        var greekAlphabetSettlementTime = firstOptionDetail.expiryLong
        legs.forEach {
            greekAlphabetSettlementTime = minOf(greekAlphabetSettlementTime, it.expiryLong)
        }
        // 取今天和各腿中较近的日期，然后前推一天得到希腊字母的计算时间
        greekAlphabetSettlementTime = minOf(System.currentTimeMillis(), greekAlphabetSettlementTime)
        greekAlphabetSettlementTime -= 24 * 60 * 60 * 1000

        val greekAlphabetParam = buildOptionComboStrategyParamOfExpPnlLine(
            greekAlphabetSettlementTime,
            buildPnlChartUnderlyingList(1, emptyList())
        )
        if (greekAlphabetParam != null) {
            greekAlphabetResult = doCalcOptionComboStrategy(
                firstOptionDetail.getOpenAndCloseTimeList(),
                Region.getRegionBySymbol(legs[0].symbol),
                greekAlphabetParam
            )
        }

        setGreekAlphabet(greekAlphabetResult)
        lastGreekAlphabetParam = greekAlphabetParam
        lastGreekAlphabetResult = greekAlphabetResult
    }

    /**
     * Builds evenly spaced sample prices; a count of 1 gives just the latest price. Otherwise the
     * range is plus and minus 5% of the latest price when there is no break-even, plus and minus
     * 5% of a lone break-even, or the break-even span extended by its own width on each side, so
     * 90 and 110 give 70 to 130.
     */
    private fun buildPnlChartUnderlyingList(underLineDataCount: Int, validBreakEvents: List<Double>): List<Double> {
        var underlyingList: MutableList<Double> = mutableListOf()
        if (underLineDataCount == 1) {
            underlyingList.add(stockLatestPrice)
        } else {
            val underlyingFrom: Double
            val underlyingEnd: Double
            if (validBreakEvents.isEmpty()) {
                underlyingFrom = stockLatestPrice - stockLatestPrice * 0.05
                underlyingEnd = stockLatestPrice + stockLatestPrice * 0.05
            } else if (validBreakEvents.size == 1) {
                underlyingFrom = validBreakEvents[0] - validBreakEvents[0] * 0.05
                underlyingEnd = validBreakEvents[0] + validBreakEvents[0] * 0.05
            } else {
                val max = validBreakEvents.maxOrNull()!!
                val min = validBreakEvents.minOrNull()!!
                underlyingFrom = min - (max - min)
                underlyingEnd = max + (max - min)
            }
            // Each point adds the step to the previous one, so the last point lands on the end up
            // to rounding.
            val underlyingStep = (underlyingEnd - underlyingFrom) / (underLineDataCount - 1)
            for (i in 0 until underLineDataCount) {
                if (i == 0) {
                    underlyingList.add(underlyingFrom)
                } else {
                    underlyingList.add(underlyingList[i - 1] + underlyingStep)
                }
            }
            // 过滤掉非正的价格，并从末尾去掉相同数量
            val countBefore = underlyingList.size
            // Break-evens of 5 and 20 with five points give -10, 1.25, 12.5, 23.75 and 35. The
            // filter removes -10, and since one point went, the last one is dropped too, leaving
            // 1.25, 12.5 and 23.75.
            underlyingList = underlyingList.filter { it > 0.0 }.toMutableList()
            val countEnd = underlyingList.size
            val diff = countBefore - countEnd
            if (diff <= underlyingList.size) {
                underlyingList = underlyingList.subList(0, underlyingList.size - diff)
            }
        }
        return underlyingList
    }

    /**
     * Writes the caller's spread and quantity into the passed parameter, then suspends until the
     * OptionCalcHelper callback delivers a result. The throwable is not inspected; whatever result
     * arrives resumes the caller, and callers treat a null result as no data.
     */
    suspend fun doCalcOptionComboStrategy(
        openAndCloseTimeList: List<List<Long>>,
        region: Region,
        param: CalcOptionComboStrategyParam
    ): CalcOptionComboStrategyResult? = suspendCancellableCoroutine { continuation ->
        param.spread = comboSpread ?: 0.0
        param.quantity = comboQty ?: 1
        OptionCalcHelper.calcOptionComboStrategy(openAndCloseTimeList, region, param)
            .scheduleUIResumed(this)
            .whenComplete { result, _ ->
                continuation.resume(result)
            }
    }

    /**
     * Builds the calculation input for every leg at the given settlement day. It returns null when
     * the first leg's detail is missing, when that option's latest price or the stock price is 0,
     * or when a needed leg has no price, so every caller must handle null.
     */
    fun buildOptionComboStrategyParamOfExpPnlLine(
        settlementTimeMills: Long,
        underlyingList: List<Double>
    ): CalcOptionComboStrategyParam? {
        // get risk free rate, dividendYield
        val firstLegOptionDetail =
            legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])] ?: return null
        if (firstLegOptionDetail.getLatestPrice() == 0.0 || stockLatestPrice == 0.0) {
            return null
        }
        val riskFreeRate = firstLegOptionDetail.getRatesBonds()
        // Dividend yield is the detail's dividend divided by the stock price, so 1.2 on 60 gives
        // 0.02.
        val dividendYield = firstLegOptionDetail.getDividePrice() / stockLatestPrice
        val settlementType = if (firstLegOptionDetail.isIndexOption()) 2 else 0
        // Dates go to the calculation as year, 1-based month and day in the first leg's zone;
        // Calendar counts months from 0, hence the plus one.
        val settlementArray: IntArray = IntArray(3).apply {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(firstLegTimeZone))
            calendar.timeInMillis = settlementTimeMills
            set(0, calendar.get(Calendar.YEAR))
            set(1, calendar.get(Calendar.MONTH) + 1)
            set(2, calendar.get(Calendar.DAY_OF_MONTH))
        }
        var retCalcOptionComboStrategyParam: CalcOptionComboStrategyParam? = null
        val optionContractParamList: MutableList<StrategyOption> = mutableListOf()
        fun buildStrategyOption(
            right: OptRight?,
            strike: Double,
            expiry: Long,
            quantity: Int,
            orientation: OrderOrientation?,
            price: Double
        ) {
            // Calls are passed as 1 and puts as -1, buys as side 0 and sells as side 1.
            val optionType: Int = if (right == OptRight.CALL)
                1 else -1

            val expiryArray: IntArray = IntArray(3).apply {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone(firstLegTimeZone))
                calendar.timeInMillis = expiry
                set(0, calendar.get(Calendar.YEAR))
                set(1, calendar.get(Calendar.MONTH) + 1)
                set(2, calendar.get(Calendar.DAY_OF_MONTH))
            }
            val positionSide: Int = if (orientation == OrderOrientation.BUY)
                0 else 1
            optionContractParamList.add(
                StrategyOption(
                    optionType,
                    strike,
                    expiryArray,
                    price,
                    quantity,
                    positionSide,
                    stockLatestPrice
                )
            )
        }
        // A single option is sized by shares alone and can carry the stock leg, also sized by
        // shares, with side 0 for BUY and 1 otherwise.
        if (isSingleOption) { // 处理特殊传参
            val orientation = OrderOrientation.get(legs[0].direction)
            val optionPrice = getPriceByMode(orientation, firstLegOptionDetail) ?: return null

            buildStrategyOption(
                legs[0].right,
                legs[0].strikeDouble,
                legs[0].expiryLong,
                shares,
                orientation,
                optionPrice
            )
            retCalcOptionComboStrategyParam = CalcOptionComboStrategyParam(
                underlyingList.toDoubleArray(),
                riskFreeRate,
                dividendYield,
                settlementType,
                settlementArray,
                optionContractParamList.toTypedArray(),
                if (isSingleOptionAddStock) {
                    StrategyStock(stockLatestPrice, shares, if (singleStockOrientation == OrderOrientation.BUY) 0 else 1)
                } else {
                    null
                }
            )
        } else {
            // Several legs need every detail. Each option is built from its detail rather than
            // from the leg and sized as shares times leg size, so a size-2 leg at multiplier 100
            // is 200; one leg without a price voids the whole parameter.
            var isLoadOptionPriceSuccess = true
            if (!hasLoadAllLegsOptionDetail()) {
                return null
            }
            legs.forEach {
                val optionDetail = legsOptionDetailMap[getLegOptionDetailMapKey(it)]
                    ?: return@forEach
                val orientation = OrderOrientation.get(it.direction)
                val optionPrice = getPriceByMode(orientation, optionDetail)
                if (optionPrice == null) { // this leg price is invalid
                    isLoadOptionPriceSuccess = false
                    return@forEach
                }
                buildStrategyOption(
                    OptRight.get(optionDetail.getRightString()),
                    optionDetail.strikeDouble,
                    optionDetail.expiryLong,
                    shares * it.size,
                    orientation,
                    optionPrice
                )
            }
            if (!isLoadOptionPriceSuccess) { // price is invalid, can not calculation
                return null
            }
            retCalcOptionComboStrategyParam = CalcOptionComboStrategyParam(
                underlyingList.toDoubleArray(),
                riskFreeRate,
                dividendYield,
                settlementType,
                settlementArray,
                optionContractParamList.toTypedArray(),
                null
            )
        }

        return retCalcOptionComboStrategyParam
    }

    /**
     * Hands both lines and the window to the chart, and shows the no-data view only when both
     * lines are empty.
     */
    private fun setPnlChart(
        expPnlLineDataList: List<PointF>,
        pnlLineDataList: List<PointF>,
        showStartPrice: Float,
        showEndPrice: Float
    ) {
        pAndLChart.setData(pnlLineDataList, expPnlLineDataList, showStartPrice, showEndPrice)
        pAndLChartNoData.visibleOrGone(pnlLineDataList.isEmpty() && expPnlLineDataList.isEmpty())
    }

    /**
     * Fills the card from the expiry-day result. An infinite profit or loss shows as a signed
     * infinity sign, finite values as dollar amounts, and break-evens are joined with commas at
     * two decimals; no result, or no break-even, leaves --.
     */
    private fun setPNLCardData(
        expPnlLineResult: CalcOptionComboStrategyResult?
    ) {
        var maxProfitString = "--"
        var maxLossString = "--"
        var breakEvenPointString = "--"
        if (expPnlLineResult != null) {
            maxProfitString = if (expPnlLineResult.maxProfit == Double.POSITIVE_INFINITY) "+\u221E"
            else if (expPnlLineResult.maxProfit == Double.NEGATIVE_INFINITY) "-\u221E"
            else formatPriceWithDollarSymbol(expPnlLineResult.maxProfit)
            maxLossString = if (expPnlLineResult.maxLoss == Double.POSITIVE_INFINITY) "+\u221E"
            else if (expPnlLineResult.maxLoss == Double.NEGATIVE_INFINITY) "-\u221E"
            else formatPriceWithDollarSymbol(expPnlLineResult.maxLoss)
            breakEvenPointString =
                expPnlLineResult.breakEvens.joinToString(",") { NumberUtil.formatNumber(it, 2) }
            if (breakEvenPointString.isEmpty()) {
                breakEvenPointString = "--"
            }
        }
        strategyDetailItemMaxProfit.content = (maxProfitString)
        strategyDetailItemMaxLoss.content = (maxLossString)
        strategyDetailItemBreakEvenPoint.content = (breakEvenPointString)
    }

    /**
     * 根据计算结果设置希腊字母
     */
    private fun setGreekAlphabet(
        lineResult: CalcOptionComboStrategyResult?
    ) {
        var deltaValueString = "--"
        var gammaValueString = "--"
        var thetaValueString = "--"
        var vegaValueString = "--"
        // Reads the middle sample, index 2 of five or index 0 of one, and shows each Greek with
        // three decimals.
        if (lineResult != null) {
            val underlyingPerformance = lineResult.performances[(lineResult.performances.size - 1) / 2]
            deltaValueString = NumberUtil.formatNumber(underlyingPerformance.delta, 3)
            gammaValueString = NumberUtil.formatNumber(underlyingPerformance.gamma, 3)
            thetaValueString = NumberUtil.formatNumber(underlyingPerformance.theta, 3)
            vegaValueString = NumberUtil.formatNumber(underlyingPerformance.vega, 3)
        }

        deltaValue.text = deltaValueString
        gammaValue.text = gammaValueString
        thetaValue.text = thetaValueString
        vegaValue.text = vegaValueString
    }

    // 买卖价无效时使用最新价
    private fun getPriceByMode(orientation: OrderOrientation?, optionDetail: OptionDetail): Double? {
        val ask = optionDetail.getAskPrice()
        val bid = optionDetail.getBidPrice()
        if (ask == 0.0 || bid == 0.0) {
            return optionDetail.getLatestPrice()
        }

        when (priceMode) {
            PriceMode.MID -> {
                return (ask + bid) / 2
            }
            else -> return if (orientation == OrderOrientation.BUY) {
                ask
            } else {
                bid
            }
        }
    }

    /**
     * Clears the margin to -- and asks the trade service for the initial margin of the priced
     * positions. A single option goes as one contract long (1) or short (-1), plus the stock as
     * plus or minus shares once added. Several legs need every detail and each goes as plus or
     * minus one contract; nothing is sent when no position could be priced.
     */
    private fun loadMargin() {
        strategyDetailItemEstimatedMargin.content = ("--")
        val params = mutableListOf<OptionStrategyMarginPosition>()
        if (isSingleOption) {
            legsOptionDetailMap[getLegOptionDetailMapKey(legs[0])]?.let { optionDetail ->
                OrderOrientation.get(legs[0].direction).let { orientation ->
                    getPriceByMode(orientation, optionDetail)?.let { optionPrice->
                        val optionContract = OptionStrategyMarginContract(
                                SecType.OPT.name,
                                legs[0].symbol,
                                legs[0].expiry,
                                legs[0].strike,
                                legs[0].rightString
                        )
                        val optionPos = if (orientation == BUY) "1" else "-1"
                        params += OptionStrategyMarginPosition(optionContract, optionPos, optionPrice.toString(), stockLatestPrice.toString())
                        if (isSingleOptionAddStock) {
                            val stockContract = OptionStrategyMarginContract(
                                    assetType = SecType.STK.name,
                                    symbol = legs[0].symbol
                            )
                            val stockPos = if (singleStockOrientation == BUY) shares.toString() else "-$shares"
                            params += OptionStrategyMarginPosition(stockContract, stockPos, stockLatestPrice.toString())
                        }
                    }
                }
            }
        } else if(hasLoadAllLegsOptionDetail()) {
            legs.forEach { leg ->
                legsOptionDetailMap[getLegOptionDetailMapKey(leg)]?.let { optionDetail ->
                    OrderOrientation.get(leg.direction).let { orientation ->
                        getPriceByMode(orientation, optionDetail)?.let { optionPrice ->
                            val contract = OptionStrategyMarginContract(
                                    assetType = SecType.OPT.name,
                                    symbol = optionDetail.symbol,
                                    expiry = optionDetail.expiry,
                                    strike = optionDetail.strikeDouble.toString(),
                                    putCall = optionDetail.rightString
                            )
                            val optionPos = if (orientation == BUY) "1" else "-1"
                            params += OptionStrategyMarginPosition(contract, optionPos, optionPrice.toString(), stockLatestPrice.toString())
                        }
                    }
                }
            }
        }
        if (params.isNotEmpty()) {
            val marginRequest = OptionStrategyMarginRequest(params)
            KernelService.getTradeService().loadOptionsStrategyMargin(marginRequest)
                    .scheduleUIResumed(this)
                    .whenComplete { t, throwable ->
                        when (t) {
                            is OptionStrategyMarginResponse -> t.data?.initMargin?.let {
                                // The margin is multiplied by the combo quantity, 1 when absent,
                                // so 350 at quantity 3 shows 1050 with two decimals. Errors and
                                // other response types leave --.
                                val comboQuy = comboQty ?: 1
                                val margin = it * comboQuy
                                strategyDetailItemEstimatedMargin.content = (NumberUtil.formatNumber(margin, 2))
                            }
                        }
                    }
        }
    }

    /**
     * In non-online builds, writes the last expiry-day, P&L and Greek parameters and results as
     * text, shows them in a dialog and copies them to the clipboard. Only the Greek sample prices
     * and results are printed in full; the other lists show counts only.
     */
    private fun onPnlChartClickForDebug() {
        if (Volatiles.isOnlineVersion()) return
        var res = ""
        res += "evaluationDate：${OptionCalcHelper.strCurrentTime}" + "\n"
        lastExpLineParam?.let {
            res+= "=======末日线参数=======" + "\n"
            res += "riskFreeRate: ${it.riskFreeRate}\n"
            res += "dividendYield: ${it.dividendYield}\n"
            res += "exerciseType: ${it.exerciseType}\n"
            res += "settlementArray: ${it.settlementArray.joinToString()}\n"
            it.optionContractArray.forEachIndexed { index, option ->
                res += "option: $index" + "\n"
                res += "   type: ${option.type}" + "\n"
                res += "   strike: ${option.strike}" + "\n"
                res += "   expirationArray: ${option.expirationArray.joinToString()}" + "\n"
                res += "   price: ${option.price}" + "\n"
                res += "   shares: ${option.shares}" + "\n"
                res += "   positionType: ${option.positionType}" + "\n"
                res += "   stockPrice: ${option.stockPrice}" + "\n"
            }
            it.stockContract?.let {
                res += "stock:" + "\n"
                res += "   price: ${it.price}" + "\n"
                res += "   shares: ${it.shares}" + "\n"
                res += "   positionType: ${it.positionType}" + "\n"
            }
            res += "underlying:" + "\n"
            res += " （略，总计${it.underlyingArray.size}条）" + "\n"
        }
        lastExpPnlLineResult?.let {
            res+= "\n"
            res+= "------末日线计算结果------" + "\n"
            res += "maxProfit: ${it.maxProfit}" + "\n"
            res += "maxLoss: ${it.maxLoss}" + "\n"
            res += "breakEvens: ${it.breakEvens.joinToString()}" + "\n"
            res += "performances:" + "\n"
            res += " （略，总计${it.performances.size}条）" + "\n"
        }
        lastPnlLineParam?.let {
            res+= "=======非末日线参数=======" + "\n"
            res += "riskFreeRate: ${it.riskFreeRate}\n"
            res += "dividendYield: ${it.dividendYield}\n"
            res += "exerciseType: ${it.exerciseType}\n"
            res += "settlementArray: ${it.settlementArray.joinToString()}\n"
            it.optionContractArray.forEachIndexed { index, option ->
                res += "option: $index" + "\n"
                res += "   type: ${option.type}" + "\n"
                res += "   strike: ${option.strike}" + "\n"
                res += "   expirationArray: ${option.expirationArray.joinToString()}" + "\n"
                res += "   price: ${option.price}" + "\n"
                res += "   shares: ${option.shares}" + "\n"
                res += "   positionType: ${option.positionType}" + "\n"
                res += "   stockPrice: ${option.stockPrice}" + "\n"
            }
            it.stockContract?.let {
                res += "stock:" + "\n"
                res += "   price: ${it.price}" + "\n"
                res += "   shares: ${it.shares}" + "\n"
                res += "   positionType: ${it.positionType}" + "\n"
            }
            res += "underlying:" + "\n"
            res += " （略，总计${it.underlyingArray.size}条）" + "\n"
        }
        lastPnlLineResult?.let {
            res+= "\n"
            res+= "------非末日线计算结果------" + "\n"
            res += "maxProfit: ${it.maxProfit}" + "\n"
            res += "maxLoss: ${it.maxLoss}" + "\n"
            res += "breakEvens: ${it.breakEvens.joinToString()}" + "\n"
            res += "performances:" + "\n"
            res += " （略，总计${it.performances.size}条）" + "\n"
        }
        lastGreekAlphabetParam?.let {
            res+= "=======希腊值计算参数=======" + "\n"
            res += "riskFreeRate: ${it.riskFreeRate}\n"
            res += "dividendYield: ${it.dividendYield}\n"
            res += "exerciseType: ${it.exerciseType}\n"
            res += "settlementArray: ${it.settlementArray.joinToString()}\n"
            it.optionContractArray.forEachIndexed { index, option ->
                res += "option: $index" + "\n"
                res += "   type: ${option.type}" + "\n"
                res += "   strike: ${option.strike}" + "\n"
                res += "   expirationArray: ${option.expirationArray.joinToString()}" + "\n"
                res += "   price: ${option.price}" + "\n"
                res += "   shares: ${option.shares}" + "\n"
                res += "   positionType: ${option.positionType}" + "\n"
                res += "   stockPrice: ${option.stockPrice}" + "\n"
            }
            it.stockContract?.let {
                res += "stock:" + "\n"
                res += "   price: ${it.price}" + "\n"
                res += "   shares: ${it.shares}" + "\n"
                res += "   positionType: ${it.positionType}" + "\n"
            }
            res += "underlying:" + "\n"
            it.underlyingArray.forEach {
                res +=  "   $it" + "\n"
            }
        }
        lastGreekAlphabetResult?.let {
            res+= "\n"
            res+= "------希腊值计算结果------" + "\n"
            it.performances.forEach {
                res += "   [pnl:${it.pnl} delta:${it.delta} gamma:${it.gamma} theta:${it.theta} vega:${it.vega} rho:${it.rho} ]" + "\n"
            }
        }

        CommonDialog.Builder(requireContext())
            .apply {
                setContent(res)
            }
            .show()

        AndroidUtil.copyToClipboard(res)
    }

    /**
     * The views of one leg row: its buy/sell switch (checked = buy), the side's text and the
     * option's name (expiry, strike, right), which opens the leg selector.
     */
    class LegViewHolder(
        val rootView: View,
        val orientationSwitch: SwitchCompat,
        val orientation: TextView,
        val name: TextView
    )

    /**
     * The price the legs are valued at: the mid of bid and ask, or the side's own (ask to buy,
     * bid to sell).
     */
    enum class PriceMode {
        /**
         * MID is the default and matches position 0 of the price mode control; BID_ASK is position
         * 1.
         */
        MID,
        BID_ASK,
    }
}
