/*
 * Shows the valuation detail page for one stock, on top of a base valuation fragment that supplies
 * the brief view, the factor tabs, the list and the current region, symbol, factor and period. On
 * the first resume it loads the quote, the valuation analysis and the net-income or net-asset
 * history. The valuation result (data, dataComparisonCustom, containsForwardPE) drives renderBrief
 * and renderComparison. renderComparison draws one of three comparison modes: an industry quantile
 * line chart, a peer scatter chart, or custom multi-symbol lines. The history arrives by
 * broadcast, is cached in dataNetIncome and is drawn by renderNetIncome as quarterly bars grouped
 * by year, plus a five-year growth conclusion. onListViewCreated must run before any render
 * method, because every render method writes into the header views it inflates.
 */
package com.quaroza.analysis.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import base.stock.consts.Event
import base.stock.tools.ColorUtil
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.extractMsg
import base.stock.tools.component.isSuccessWithoutError
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.google.android.flexbox.FlexboxLayout
import com.quaroza.analysis.AnalysisPrefs
import com.quaroza.analysis.data.StockCompareParam
import com.quaroza.analysis.data.ValuationDetail
import com.quaroza.analysis.model.ValuationAnalysisModel
import com.quaroza.analysis.ui.widget.ComparisonColumnView
import com.quaroza.chart.Chart
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.ScattenEntry
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.HorizontalBarChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.ScatterChartRenderer
import com.quaroza.chart.renderer.additionRenderer.DotZeroLineRenderer
import com.quaroza.chart.renderer.additionRenderer.VerticalDotZeroLineRenderer
import com.quaroza.chart.renderer.additionRenderer.ZoneRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.ScatterHighlightRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomLeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomRightYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.GridXLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.GridYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.PEPBHistoryDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.ui.dialogs.PeriodSelectDialog
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

import kotlin.math.absoluteValue
import kotlin.math.max

/**
 * Adds two list headers, an income section and a comparison section, below the base valuation
 * content, and keeps them in sync with the selected factor, period and comparison mode.
 */
class StockValuationDetailFragment : BaseValuationDetailFragment() {
    /**
     * Latest stock valuation result. Each loadValuation completion replaces it, and it becomes
     * null when the request yields no item. renderBrief and all three comparison modes read it.
     */
    internal var data: ValuationDetail.StockValuationDatail? = null
    /**
     * Cached history for both PE and PB. Once set, loadNetIncome only re-renders from it, so a
     * factor change swaps between peRatio and pbRatio without a new request.
     */
    private var dataNetIncome: PEPBHistoryDetail? = null
    /**
     * Working copy of the custom comparison list. Deleting a column removes from it locally;
     * compare() replaces it wholesale with the server's list.
     */
    private var dataComparisonCustom: MutableList<ValuationDetail.CustomCompare>? = null

    /**
     * Makes loadData run on the first onResume only; later resumes keep the existing data.
     */
    private var isDataInited: Boolean = false

    /**
     * Appends the income and comparison headers after the base share views, skipping any that are
     * not inflated yet.
     */
    override fun getShareContentView(): MutableList<View> {
        return super.getShareContentView().apply {
            if (layoutIncome != null) {
                add(layoutIncome!!)
            }
            if (layoutComparison != null) {
                add(layoutComparison!!)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Income header root, inflated in onListViewCreated. renderComparison attaches it to the list
     * or detaches it; it is null before inflation.
     */
    private var layoutIncome: View? = null
    private var vIncomeContainer: View? = null
    private var vIncomeText: TextView? = null
    private var vIncomeConclusion: View? = null
    private var vIncomeChart: Chart? = null
    private var vIncomeLegend: HorizontalLegendView? = null
    private var vIncomeConclusionText: TextView? = null
    private var vIncomeConclusionChart: Chart? = null

    /**
     * Comparison header root. It is attached and detached together with layoutIncome, always right
     * after it.
     */
    private var layoutComparison: View? = null
    private var vComparisonRoot: View? = null
    private var vComparisonSingleChoice: SingleChoiceView? = null//3选1
    private var vRankContainer: View? = null//排名
    private var vComparisonCurrentText: TextView? = null
    private var vComparisonCurrent: TextView? = null
    private var vComparisonRank: TextView? = null
    private var vComparisonColumn: ComparisonColumnView? = null//自定义下的按钮
    private var vComparisonColumnDesc: View? = null//自定义下的提示语
    private var vComparisonShowMarketCap: CheckBox? = null//自定义下是否显示总市值
    private var vComparisonBelongIndustry: TextView? = null
    private var vComparisonChart: Chart? = null
    private var vComparisonLegend: FlexboxLayout? = null//自定义、对比、行业 样式不一样

    /**
     * Inflates both headers against the list and caches their subviews, but does not attach them;
     * renderComparison decides whether they are list headers. It also wires the mode selector, the
     * custom column buttons, the market-cap checkbox and the forward PE/EPS chooser.
     */
    override fun onListViewCreated(listView: PinnedSectionRecyclerView) {
        super.onListViewCreated(listView)
        layoutIncome = ViewUtil.newInstance(listView, R.layout.layout_stock_valuation_detail_income)
        vIncomeContainer = layoutIncome?.findViewById(R.id.container)
        vIncomeText = layoutIncome?.findViewById(R.id.column_valuation)
        vIncomeConclusion = layoutIncome?.findViewById(R.id.income_conclusion)
        vIncomeConclusionText = layoutIncome?.findViewById(R.id.income_conclusion_text)
        vIncomeConclusionChart = layoutIncome?.findViewById(R.id.income_conclusion_chart)
        vIncomeChart = layoutIncome?.findViewById(R.id.chart)
        vIncomeLegend = layoutIncome?.findViewById(R.id.legend)
        layoutComparison = ViewUtil.newInstance(listView, R.layout.layout_stock_valuation_detail_comparison)
        vComparisonRoot = layoutComparison?.findViewById(R.id.comparison_root)
        vComparisonSingleChoice = layoutComparison?.findViewById(R.id.single_choice)
        vRankContainer = layoutComparison?.findViewById(R.id.rank_in_industry_container)
        vComparisonCurrentText = layoutComparison?.findViewById(R.id.text_comparison_current)
        vComparisonCurrent = layoutComparison?.findViewById(R.id.comparison_current)
        vComparisonRank = layoutComparison?.findViewById(R.id.comparison_rank)
        vComparisonColumn = layoutComparison?.findViewById(R.id.comparison_column)
        vComparisonColumnDesc = layoutComparison?.findViewById(R.id.comparison_column_desc)
        vComparisonShowMarketCap = layoutComparison?.findViewById(R.id.show_market_cap)
        vComparisonBelongIndustry = layoutComparison?.findViewById(R.id.belong_industry)
        vComparisonChart = layoutComparison?.findViewById(R.id.chart)
        vComparisonLegend = layoutComparison?.findViewById(R.id.legend)

        //设置列表
        vComparisonSingleChoice?.setData(
            listOf(
                ResourceUtil.getString(R.string.common_industry_comparison),
                ResourceUtil.getString(R.string.common_stock_comparison),
                ResourceUtil.getString(R.string.common_customize),
            )
        )
        vComparisonSingleChoice?.setItemPadding(DensityUtil.dp2px(10f))
        // Starts in the first mode. The order of the three labels above must match the 0/1/2
        // branches in renderComparison.
        vComparisonSingleChoice?.setSelectedPos(0)
        vComparisonSingleChoice?.setOnChoiceChangedListener(object :
            SingleChoiceView.OnChoiceChangedListener {
            // Re-renders on every change, whether or not the user made it, and makes no new
            // request; each mode draws from data already loaded.
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                renderComparison()
            }

        })

        //设置限制
        vComparisonColumn?.setLimitCount(3)
        // Column actions for the custom mode. Adding opens a search screen; deleting edits
        // dataComparisonCustom in place.
        vComparisonColumn?.onOperateClickListener = (object :
            ComparisonColumnView.OnOperateClickListener {
            // Opens the valuation search with request code 1001 and the region name, which may be
            // null. The picked contract is handled by onSearchByTypeResult.
            override fun onAddClick(view: ComparisonColumnView) {
                //增加标的
                Navigations.startValuationSearchForResult(
                        activity,
                        region?.name,
                        "stock",
                        1001
                )
                // Records a behavior event for the add button using fixed page and action labels.
                TrackUtils.onAppBehavior(
                    "\u6807\u7684\u8be6\u60c5\u9875",
                    "\u4f30\u503c\u5206\u6790\u81ea\u5b9a\u4e49\u5bf9\u6bd4\u52a0\u6309\u94ae"
                )
            }

            // Returns true only when the column wraps a CustomCompare: it removes that object from
            // dataComparisonCustom and redraws. Any other item data returns false. No request is
            // sent, so the server list and the local list can differ until the next compare or
            // valuation load.
            override fun onDelClick(
                view: ComparisonColumnView,
                data: ComparisonColumnView.ItemData?
            ): Boolean {
                //删除标的
                val item = data as? CustomParisonColumn
                // The return inside let leaves onDelClick itself, so the false below is reached
                // only when the item is not a CustomParisonColumn.
                item?.source?.let { mData ->
                    dataComparisonCustom?.remove(mData)
                    renderComparison()
                    return true
                }
                return false
            }
        })
        // Toggling market cap redraws the current mode. The checkbox is visible only in the custom
        // mode, the only mode that reads it. A behavior event whose label depends on the new state
        // is then recorded.
        vComparisonShowMarketCap?.setOnCheckedChangeListener { _, isChecked ->
            renderComparison()
            TrackUtils.onAppBehavior(
                "\u6807\u7684\u8be6\u60c5\u9875",
                if (isChecked) "\u4f30\u503c\u5206\u6790-\u603b\u5e02\u503c\u52fe\u9009"
                else "\u4f30\u503c\u5206\u6790-\u603b\u5e02\u503c\u53d6\u6d88\u52fe\u9009"
            )
        }


        //更新PE Chooser的值
        vChooserPeOrEps?.text =
            if (isForwardPE) ResourceUtil.getString(R.string.mobile_comm_common_forward_pe) else ResourceUtil.getString(
                R.string.mobile_comm_common_analysisfpe_forward_eps
            )
        // Opens the period dialog for choosing forward PE or forward EPS. The label above reflects
        // isForwardPE as it was when the header was created.
        vChooserPeOrEps?.setOnClickListener {
            val dialog = PeriodSelectDialog.newInstance(PeriodSelectDialogInitializer(this))
            //取出被字体缩放/主题包装的原始 Context 作为宿主 Activity
            val viewContext = it.context
            // Removes one layer of font-scale or theme wrapping to reach the context that should
            // be the hosting activity. A context wrapped twice stays wrapped.
            val hostContext = when (viewContext) {
                is FontScaleContext -> viewContext.originalContext
                is TigerThemeContext -> viewContext.originalContext
                else -> viewContext
            }
            // The dialog needs a FragmentActivity's fragment manager. If the unwrapped context is
            // anything else, the click throws a NullPointerException with this message instead of
            // showing the dialog.
            if (!FragmentActivity::class.java.isAssignableFrom(hostContext.javaClass)) {
                throw NullPointerException("null cannot be cast to non-null type androidx.fragment.app.FragmentActivity")
            }
            dialog.show((hostContext as FragmentActivity).supportFragmentManager, "periodSelect")

            // Reports the click with the tracking id and sign used by the forward PE page view in
            // renderBrief.
            TrackUtils.onActionClick(
                "\u4f30\u503c\u5206\u6790-\u9884\u6d4b\u5e02\u76c8\u7387\u4e8c\u7ea7\u9875", "Forward PE", mapOf(
                    "requirement_id" to 186,
                    "track_sign" to "adetails.b12590.c16007.d16009.behavior.action"
                )
            )
        }
    }


    /**
     * A factor change reloads the valuation. Net income is refetched only while nothing is cached;
     * otherwise it is redrawn for the new factor.
     */
    override fun onFactorChanged() {
        super.onFactorChanged()
        loadValuation()
        loadNetIncome()
    }

    /**
     * Same reload as a factor change; the income chart depends on the factor, not on the algorithm
     * or period.
     */
    override fun onAlgorithmOrPeriodChanged() {
        super.onAlgorithmOrPeriodChanged()
        loadValuation()
        loadNetIncome()
    }

    /**
     * Criteria affect only how the brief is shown, so no request is made.
     */
    override fun onCriteriaChanged() {
        super.onCriteriaChanged()
        renderBrief()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Sets the flag before loading, so a second resume during the first load does not start
     * duplicate requests.
     */
    private fun initData() {
        if (isDataInited) {
            return
        }
        isDataInited = true
        loadData()
    }

    /**
     * Net-income history arrives as a broadcast event rather than as a returned value. Only
     * successful intents are parsed; failures leave the previous cache and charts unchanged.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_DETAIL_FINANCE_PEPB_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.isSuccessWithoutError()) {
                    // Caching here is what lets loadNetIncome skip later requests.
                    dataNetIncome = PEPBHistoryDetail.fromJson(intent.extractMsg())
                    renderNetIncome()
                }
            }
        })
    }

    internal override val isAlgorithmSupported: Boolean
        get() = false

    override val valuationDetailTypeForLog: String get() {
        return "个股"
    }

    /**
     * Quote, valuation and net income are requested independently, and each renders its own part
     * when it completes.
     */
    private fun loadData() {
        loadQuote()
        loadValuation()
        loadNetIncome()
    }


    /**
     * The completion ignores the error argument. On failure t is null, so data and the custom list
     * are cleared, containsForwardPE becomes false and refreshUI draws the empty states.
     */
    private fun loadValuation() {
        ValuationAnalysisModel.stockAnalysis(region, symbol, factor, period, true, true, true, true)
            .scheduleUIResumed(this).whenComplete { t, _ ->
                data = t?.item
                dataComparisonCustom = data?.customCompares?.toMutableList()
                // Forward PE is offered only when the result has a forward brief. This flag
                // decides the tab texts in renderBrief and whether the headers are attached in
                // renderComparison.
                containsForwardPE = data?.forwardPeBrief != null
                refreshUI()
            }
    }

    /**
     * Triggers a fetch whose result comes back through the broadcast receiver. Until it arrives,
     * the income section keeps whatever it showed before.
     */
    private fun loadNetIncome() {
        if (dataNetIncome == null) {
            FundamentalModel.loadStockPEPBDetailHistory(symbol, region)
        } else {
            renderNetIncome()
        }
    }

    /**
     * Builds the list of symbols already in the custom comparison and adds the picked contract's
     * symbol. Inside apply, symbol resolves against the contract receiver first. Example: with [A,
     * B] present, picking B does nothing, and picking C requests [A, B, C].
     */
    override fun onSearchByTypeResult(contract: IBContract?) {
        contract?.apply {
            val symbols = ArrayList<String>()
            dataComparisonCustom?.forEach {
                if (it.symbol != null) {
                    symbols.add(it.symbol!!)
                }
            }
            // A duplicate pick sends no request, so the chart stays as it is.
            if (!symbols.contains(symbol)) {
                symbols.add(symbol)
                compare(symbols)
            }
        }
    }

    /**
     * The server returns the whole comparison set, which replaces dataComparisonCustom. A failed
     * call sets it to null, and renderComparison then shows the empty custom chart.
     */
    private fun compare(symbols: List<String>) {
        ValuationAnalysisModel.stockCompare(region, factor, period, StockCompareParam.formParam(symbols))
            .scheduleUIResumed(this).whenComplete { t, _ ->
                dataComparisonCustom = t?.items?.toMutableList()
                renderComparison()
            }
    }

    /**
     * Keeps null as null, so callers can fall back to a placeholder.
     */
    internal fun numberToString(value: Double?): String? {
        return value?.run { NumberUtil.doubleToString(this) }
    }

    /**
     * The two renderers that depend on the valuation result; the income section is redrawn
     * separately when its own data arrives.
     */
    private fun refreshUI() {
        renderBrief()
        renderComparison()
    }

    /**
     * The last two flags never both hold: both need forward PE data and tab 0, then split on
     * isForwardPE. Both are false when no forward data exists.
     */
    internal fun renderBrief() {
        vBriefView?.setData(
            factorText,
            periodText,
            data,
            criteria,
            containsForwardPE && vChoiceFactor?.selectedTab == 0 && isForwardPE,
            containsForwardPE && vChoiceFactor?.selectedTab == 0 && !isForwardPE
        )

        // With forward data, the tab list gains the forward option. The saved tab is applied only
        // the first time, guarded by isInitChooser, so later renders keep the user's current tab.
        if (containsForwardPE) {
            vChoiceFactor?.update(factorPlusForwardTexts)

            if (!isInitChooser) {
                isInitChooser = true
                vChoiceFactor?.setCurrentTab(AnalysisPrefs.getTabChoose())
            }


            // Tab 0 is the forward tab whenever forward data exists. It hides the period and
            // algorithm selections and shows the PE/EPS chooser, and each render on this tab
            // records a page view.
            if (vChoiceFactor?.selectedTab == 0) {
                //静/动 只有为静时才显示pe选择
                vGroupSelections.gone()
                vChooserPeOrEps.visible()

                TrackUtils.onPageView("\u4f30\u503c\u5206\u6790-\u9884\u6d4b\u5e02\u76c8\u7387\u4e8c\u7ea7\u9875", null, mapOf(
                        "requirement_id" to 186,
                        "track_sign" to "adetails.b12590.c16007.d16009.pageview.page_view"
                ))
            } else {
                vGroupSelections.visible()
                vChooserPeOrEps.gone()
            }
        } else {
            // Without forward data, the plain factor tabs are used and the selection widgets are
            // left as they are.
            vChoiceFactor?.update(factorTexts)
        }
    }

    private fun renderComparison() {
        // The forward view hides the comprehensive entry and detaches both stock headers. It still
        // continues below and fills the detached comparison views.
        if ((containsForwardPE && vChoiceFactor?.selectedTab == 0)) {
            //静态预测状态下，屏蔽掉 综合估值入口 + 股票估值（收入、对比）
            vComprehensiveValuationEntry?.gone()
            if (layoutIncome != null && layoutComparison != null) {
                listView?.removeHeaderView(layoutIncome!!)
                listView?.removeHeaderView(layoutComparison!!)
            }
        } else {
            vComprehensiveValuationEntry?.visible()
            // Reattaches both headers only when neither is currently a child of the list, keeping
            // income before comparison. If only one is attached, nothing is added.
            if (layoutIncome != null && layoutComparison != null && listView != null) {
                if (listView!!.indexOfChild(layoutIncome!!) == -1) {
                    if (listView!!.indexOfChild(layoutComparison!!) == -1) {
                        listView!!.addHeaderView(layoutIncome!!)
                        listView!!.addHeaderView(layoutComparison!!)
                    }
                }
            }
        }

        // An empty or missing industry code hides the whole comparison section in every mode,
        // including custom. This also covers data being null.
        if (data?.industryCompare?.bkCode.isNullOrEmpty()) {
            //无法获取到行业信息，不显示对比
            vComparisonRoot?.gone()
            return
        }

        vComparisonRoot?.visible()
        // The mode index follows the label order set in onListViewCreated. A null position draws
        // nothing, and each drawn mode also records a behavior event.
        when (vComparisonSingleChoice?.selectedPos) {
            2 -> {
                renderComparisonCustom()
                TrackUtils.onAppBehavior("\u6807\u7684\u8be6\u60c5\u9875", "\u4f30\u503c\u5206\u6790-\u81ea\u5b9a\u4e49")
            }
            1 -> {
                renderComparisonStock()
                TrackUtils.onAppBehavior(
                    "\u6807\u7684\u8be6\u60c5\u9875",
                    "\u4f30\u503c\u5206\u6790-\u80a1\u7968\u5bf9\u6bd4"
                )
            }
            0 -> {
                renderComparisonIndustry()
                TrackUtils.onAppBehavior(
                    "\u6807\u7684\u8be6\u60c5\u9875",
                    "\u4f30\u503c\u5206\u6790-\u884c\u4e1a\u5bf9\u6bd4"
                )
            }
        }
    }

    /**
     * Custom mode draws one factor line per compared symbol over a shared date axis and, when
     * checked, dashed market-cap lines on a right axis. The legend carries one entry per plotted
     * symbol.
     */
    private fun renderComparisonCustom() {
        val factor = factorText
        val customCompares: MutableList<ValuationDetail.CustomCompare>? = dataComparisonCustom

        vComparisonColumn?.clear()

        //设置 Column
        vComparisonColumn?.addItemData(customCompares?.mapNotNull { CustomParisonColumn(it).takeIf { item -> item.source.symbol != symbol } })

        vRankContainer?.gone()
        vComparisonColumn?.visible()
        vComparisonColumnDesc?.visible()
        vComparisonShowMarketCap?.visible()
        vComparisonBelongIndustry?.gone()

        // An empty or null list clears the chart and legend, but the columns stay visible so the
        // user can still add symbols.
        if (customCompares.isNullOrEmpty()) {
            vComparisonChart?.reset()
            vComparisonLegend?.removeAllViews()
        } else {
            //是否显示总市值
            val showMarketCap = vComparisonShowMarketCap?.isChecked == true
            //四种颜色依次对应 customCompares
            val colorList = listOf(
                ResourceUtil.getColor(R.color.yellow_9122),
                ResourceUtil.getColor(R.color.blue_44),
                ResourceUtil.getColor(R.color.red_9f),
                ResourceUtil.getColor(R.color.green_61)
            )
            //收集时间
            val hashSet = HashSet<String>()
            // Only the first four compares, one per color, are plotted. Their non-empty dates are
            // merged, so a date shared by several symbols gets one x position.
            customCompares.forEachIndexed { index, customCompare ->
                if (index < colorList.size) {
                    customCompare.items?.forEach { itemOne ->
                        if (!itemOne.date.isNullOrEmpty()) {
                            hashSet.add(itemOne.date!!)
                        }
                    }
                }
            }
            // Dates are parsed, sorted in time order and formatted back, and each x value is an
            // index into this list. For dates D2 and D1 with D1 earlier, the list is [D1, D2], so
            // a point dated D2 is plotted at x = 1.
            val dateList = hashSet
                .map { TimeUtil.fromString(it, "yyyy/MM/dd") }
                .sorted()
                .map { TimeUtil.toString(it, "yyyy/MM/dd") }
            val factorDataSet = ArrayList<DataSet<Entry>>()
            // One data set per plotted compare, colored by its position. Items whose date is null
            // or missing from dateList are dropped.
            customCompares.forEachIndexed { index, customCompare ->
                if (index < colorList.size) {
                    val valueList = ArrayList<Entry>()
                    customCompare.items?.forEach { itemOne ->
                        val x = dateList.indexOf(itemOne.date)
                        if (x >= 0) {
                            val y = itemOne.value
                            valueList.add(Entry(x, y))
                        }
                    }
                    factorDataSet.add(DataSet(valueList, colorList[index]))
                }
            }

            //设置FactorChart
            val factorRenderer =
                LineChartRenderer(Data<Entry>(factorDataSet))
            factorRenderer.addBackGroundRenderer(BgGridRenderer(2, 3))
            val yLabelRender = GridYLabelRenderer(3)
            yLabelRender.setLabelExtra("($factor)")
            yLabelRender.setValueFormatter { value ->
                NumberUtil.doubleToString(value)
            }
            factorRenderer.addLabelRenderer(yLabelRender)
            val renderer = XLabelRenderer(dateList)
            // Integer division of the date count gives the label step; for example, 12 dates give
            // a step of 3.
            renderer.setStep(dateList.size / 4)
            factorRenderer.addLabelRenderer(renderer)
            factorRenderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
            factorRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            // The marker's color and shape arrays start with one row for the date, then one row
            // per plotted compare, then the same rows again for market cap when that option is on.
            // With three compares and market cap on, that makes 7 rows.
            val floatMarketColor = ArrayList<Int>()
            val floatMarketShape = ArrayList<Shape>()
            //添加增加date
            floatMarketColor.add(0)
            floatMarketShape.add(Shape.LINE)
            //添加增加customCompare的Items
            customCompares.forEachIndexed { index, _ ->
                if (index < colorList.size && index < customCompares.size) {
                    floatMarketColor.add(colorList[index])
                    floatMarketShape.add(Shape.LINE)
                }
            }
            //添加增加总市值items
            if (showMarketCap) {
                customCompares.forEachIndexed { index, _ ->
                    if (index < colorList.size && index < customCompares.size) {
                        floatMarketColor.add(colorList[index])
                        floatMarketShape.add(Shape.LINE)
                    }
                }
            }

            // The marker gets the full compare list and the market-cap flag along with the arrays,
            // so its rows follow the same four-color cap used above.
            factorRenderer.addHighlightRenderer(
                CustomComparisonMarkerRenderer(
                    dateList, customCompares, showMarketCap, colorList, this,
                    floatMarketColor.toIntArray(), floatMarketShape.toTypedArray()
                )
            )

            // setChartRenderer replaces the previous mode's renderer. The market-cap renderer
            // below is then layered on with addRenderer, so this call must come first.
            vComparisonChart?.setChartRenderer(factorRenderer)
            //设置FactorChart End

            //设置marketCapChart
            if (showMarketCap) {
                // Market-cap lines reuse the x indices from dateList, so they line up with the
                // factor lines by date. The dash distinguishes them, since they share the same
                // colors.
                val marketCapDataSet = ArrayList<DataSet<Entry>>()
                customCompares.forEachIndexed { index, customCompare ->
                    if (index < colorList.size) {
                        val marketCapList = ArrayList<Entry>()
                        customCompare.items?.forEach { itemOne ->
                            val x = dateList.indexOf(itemOne.date)
                            if (x >= 0) {
                                val y = itemOne.marketCap
                                marketCapList.add(Entry(x, y))
                            }
                        }
                        DataSet(marketCapList, colorList[index]).apply {
                            setDotLineDash(8f)
                        }.also {
                            marketCapDataSet.add(it)
                        }
                    }

                }
                val marketCapRender = LineChartRenderer(
                    Data<Entry>(marketCapDataSet)
                )
                // Market-cap values use their own right-aligned Y axis with unit formatting,
                // because they differ in scale from the factor values.
                val rightYLabelRender = GridYLabelRenderer(3).also { it ->
                    it.setLabelExtra(ResourceUtil.getString(R.string.common_mkt_cap))
                    it.setLabelAlignRight(true)
                    it.setValueFormatter { value ->
                        NumberUtil.doubleBigToStringWithUnit(value, false)
                    }
                }
                marketCapRender.addLabelRenderer(rightYLabelRender)
                vComparisonChart?.addRenderer(marketCapRender)
            }
            //设置marketCapChart END
            vComparisonChart?.animateXY()

            //设置Legend
            val addViewList = ArrayList<HorizontalLegendView>()
            // One legend entry per plotted compare, in the same color order. A missing name shows
            // as an empty label.
            customCompares.forEachIndexed { index, customCompare ->
                if (index < colorList.size) {
                    HorizontalLegendView(context).also {
                        it.addElement(FormEle(Shape.LINE, colorList[index]))
                        val name = customCompare.name ?: ""
                        it.addElement(LabelEle(name))
                    }.also {
                        addViewList.add(it)
                    }
                }
            }
            // Clearing first keeps repeated renders from stacking legend entries.
            vComparisonLegend?.removeAllViews()
            addViewList.forEach {
                vComparisonLegend?.addView(it)
            }
        }
    }

    /**
     * Stock mode plots every industry peer as a dot, with market cap on X and the factor value on
     * Y. This stock is highlighted, and a line marks the industry average.
     */
    private fun renderComparisonStock() {
        val factor = factorText
        val industryCompare = data?.industryCompare

        vRankContainer?.gone()
        vComparisonColumn?.gone()
        vComparisonColumnDesc?.gone()
        vComparisonShowMarketCap?.gone()

        vComparisonBelongIndustry?.text =
            "${ResourceUtil.getString(R.string.common_sector)}:${industryCompare?.name ?: ""}"
        vComparisonBelongIndustry?.visible()

        // Without industry data, the chart and legend are cleared but the industry label stays,
        // showing an empty name.
        if (industryCompare == null) {
            vComparisonChart?.reset()
            vComparisonLegend?.removeAllViews()
        } else {
            val itemCount = industryCompare.items?.size ?: 0
            // Both dot colors use alpha 127, about half opacity, so overlapping dots stay visible.
            val colorItemOther = ColorUtil.getAlphaColor(127, ResourceUtil.getColor(R.color.blue_44))
            val colorItemThis =
                ColorUtil.getAlphaColor(127, ResourceUtil.getColor(R.color.yellow_9122))
            val colorLineAvage = ResourceUtil.getColor(R.color.grey_7e)

            val itemColorList = ArrayList<Int>()
            val itemRadius = DensityUtil.dp2px(7.5f)
            var sumValue: Double = 0.0
            val scattenEntries = ArrayList<ScattenEntry>()
            val entryItemMap = LinkedHashMap<ScattenEntry, ValuationDetail.IndustryCompare.Item>()
            // The colors are added in the same order as the entries, so the data set can color
            // each dot. sumValue collects the factor values for the average.
            industryCompare.items?.forEach { item ->
                if (symbol == item.symbol) {
                    itemColorList.add(colorItemThis)
                } else {
                    itemColorList.add(colorItemOther)
                }
                sumValue += item.value
                scattenEntries.add(
                    ScattenEntry(
                        item.marketCap.toFloat(),
                        item.value.toFloat(),
                        false,
                        itemRadius
                    ).also {
                        // Maps each dot to its source item, so the marker can show that stock's
                        // details when a dot is highlighted.
                        entryItemMap[it] = item
                    }
                )
            }
            val scatterChartRenderer = ScatterChartRenderer(DataSet(scattenEntries, itemColorList))
            scatterChartRenderer.setOptimizeMinAndMaxX(true)
            scatterChartRenderer.setEnableSpaceStartEnd(true)
            scatterChartRenderer.addBackGroundRenderer(BgGridRenderer(2, 3))
            scatterChartRenderer.addLabelRenderer(GridYLabelRenderer(3).apply {
                setLabelExtra("(${factor})")
                setValueFormatter {
                    NumberUtil.doubleToString(it)
                }
            })
            scatterChartRenderer.addLabelRenderer(GridXLabelRenderer(2).apply {
                setValueFormatter {
                    NumberUtil.doubleBigToStringWithUnit(it, false)
                }
                setLabelExtra(" (${ResourceUtil.getString(R.string.common_mkt_cap)})")
            })
            // The average is drawn only when at least one item exists, which avoids dividing by
            // zero. Values 10, 20 and 30 give an average line at 20.
            if (itemCount > 0) {
                scatterChartRenderer.addAdditionRenderer(ZoneRenderer(sumValue / itemCount, colorLineAvage, 0.0, 0).apply {
                    setYValueFormatter {
                        NumberUtil.doubleToString(it)
                    }
                })
            }
            // Touch precision is raised because dots are small targets, compared with the
            // index-based highlight used by the line charts.
            scatterChartRenderer.setHighAccuracyTouchable(true)
            scatterChartRenderer.addHighlightRenderer(ScatterHighlightRenderer())
            scatterChartRenderer.addHighlightRenderer(
                StockComparisonMarkerRenderer(
                    entryItemMap,
                    factor,
                    this
                )
            )
            vComparisonChart?.setChartRenderer(scatterChartRenderer)

            //显示Legend
            listOf(
                HorizontalLegendView(context).apply {
                    addElement(FormEle(Shape.LINE, colorItemOther))
                    addElement(LabelEle(ResourceUtil.getString(R.string.common_same_industry_stocks)))
                }, HorizontalLegendView(context).apply {
                    addElement(FormEle(Shape.LINE, colorItemThis))
                    addElement(LabelEle(name ?: ""))
                }, HorizontalLegendView(context).apply {
                    addElement(FormEle(Shape.LINE, colorLineAvage))
                    addElement(LabelEle(ResourceUtil.getString(R.string.common_industry_avg)))
                }
            ).apply {
                // The legend has three fixed entries: peers, this stock and the industry average.
                // It is cleared first so repeated renders do not stack entries.
                vComparisonLegend?.removeAllViews()
                forEach {
                    vComparisonLegend?.addView(it)
                }
            }
        }
    }

    /**
     * 渲染行业对比
     */
    private fun renderComparisonIndustry() {
        // Industry mode shows the current factor value and the rank within the industry. It draws
        // this stock's quantile line against the industry's over a merged date axis.
        val factor = factorText
        vComparisonCurrentText?.setText(factor ?: "")
        // Shows the formatted current value, or "--" when the brief or its current value is
        // missing.
        data?.brief?.current?.run {
            vComparisonCurrent?.setText(numberToString(this))
        } ?: vComparisonCurrent?.setText("--")
        // The rank is drawn as "rank/total" with the total part at 0.67 size. Rank 3 of 40 shows a
        // full-size 3 followed by a smaller "/40"; without industry data it shows "--".
        data?.industryCompare?.run {
            vComparisonRank?.setText(rank.toString())
            vComparisonRank?.append(SpannableString("/$totalCount").apply {
                setSpan(
                    RelativeSizeSpan(0.67f),
                    0,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            })
        } ?: vComparisonRank?.setText("--")

        vRankContainer?.visible()
        vComparisonColumn?.gone()
        vComparisonColumnDesc?.gone()
        vComparisonShowMarketCap?.gone()//总市值
        vComparisonBelongIndustry?.gone()//所属行业

        val quantilePoints = data?.quantilePoints
        val industryQuantilePoints = data?.industryCompare?.industryQuantilePoints
        // The chart is drawn when either series has points, so one line may be empty while the
        // other shows.
        if (quantilePoints.isNullOrEmpty() && industryQuantilePoints.isNullOrEmpty()) {
            //quantilePoints 和 industryQuantilePoints 都 为空，则显示Chart空样式，和对比、标的、行业， Legend空
            vComparisonChart?.reset()
            vComparisonLegend?.removeAllViews()
        } else {
            //创建Chart
            val colorThis = ResourceUtil.getColor(R.color.yellow_9122)
            val colorIndustry = ResourceUtil.getColor(R.color.blue_44)
            val thisEntryList = ArrayList<Entry>()
            val industryEntryList = ArrayList<Entry>()
            //upadte data
            val hashSet = HashSet<String>()
            // Dates from both series are merged and sorted in time order, as in the custom mode,
            // so the two lines share x indices by date.
            quantilePoints?.forEach { itemOne ->
                if (!itemOne.date.isNullOrEmpty()) {
                    hashSet.add(itemOne.date!!)
                }
            }
            industryQuantilePoints?.forEach { itemOne ->
                if (!itemOne.date.isNullOrEmpty()) {
                    hashSet.add(itemOne.date!!)
                }
            }
            val dateList = hashSet
                .map { TimeUtil.fromString(it, "yyyy/MM/dd") }
                .sorted()
                .map { TimeUtil.toString(it, "yyyy/MM/dd") }
            // Both series plot their current quantile value at the date's index. Points without a
            // usable date are skipped.
            quantilePoints?.forEach { itemOne ->
                val x = dateList.indexOf(itemOne.date)
                if (x >= 0) {
                    val y = itemOne.current
                    thisEntryList.add(Entry(x, y))
                }
            }
            industryQuantilePoints?.forEach { itemOne ->
                val x = dateList.indexOf(itemOne.date)
                if (x >= 0) {
                    val y = itemOne.current
                    industryEntryList.add(Entry(x, y))
                }
            }
            //factor line
            run The@ {
                // The data set order (this stock, then industry) matches the order of the marker
                // colors and the legend below.
                val lineChartRenderer = LineChartRenderer(

                    Data(
                        listOf(
                            DataSet(thisEntryList, colorThis),
                            DataSet(industryEntryList, colorIndustry)
                        )
                    )
                )
                lineChartRenderer.addBackGroundRenderer(BgGridRenderer(2, 3))
                lineChartRenderer.addLabelRenderer(GridYLabelRenderer(3).apply {
                    setLabelExtra("(${factor})")
                    setValueFormatter {
                        NumberUtil.doubleToString(it)
                    }
                })
                // Labels are looked up by index, with an empty label beyond the list. The step is
                // at least 1: 3 dates give a step of 1, and 20 dates give 5.
                lineChartRenderer.addLabelRenderer(XLabelRenderer(dateList).apply {
                    setValueFormatter {
                        dateList.getOrNull(it.toInt()) ?: ""
                    }
                    setStep(max(1, dateList.size / 4))
                })

                lineChartRenderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
                lineChartRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
                // The first marker row is the date, drawn in a transparent color; the next two
                // rows follow the line colors.
                lineChartRenderer.addHighlightRenderer(
                    IndustryComparisonMarkerRenderer(
                        dateList,
                        quantilePoints,
                        industryQuantilePoints,
                        this,
                        intArrayOf(
                            Color.TRANSPARENT, colorThis, colorIndustry
                        ),
                        arrayOf(
                            Shape.LINE, Shape.LINE, Shape.LINE
                        )
                    )
                )
                vComparisonChart?.setChartRenderer(lineChartRenderer)
                vComparisonChart?.animateXY()


                // Two legend entries, this stock and its industry. The inner val name shadows the
                // outer name only inside its own block.
                vComparisonLegend?.removeAllViews()
                run {
                    vComparisonLegend?.addView(
                        HorizontalLegendView(context).also {
                            it.addElement(FormEle(Shape.LINE, colorThis))
                            it.addElement(LabelEle(name ?: ""))
                        }
                    )
                }
                run {
                    vComparisonLegend?.addView(
                        HorizontalLegendView(context).also {
                            it.addElement(FormEle(Shape.LINE, colorIndustry))
                            val name = data?.industryCompare?.name ?: ""
                            it.addElement(LabelEle(name))
                        }
                    )
                }

            }
        }
    }

    /**
     * Draws the income section for the selected factor: PE uses net profit and PB uses net assets.
     * It groups the quarterly history into the latest five years and, for PE only, compares
     * five-year market-cap growth with profit growth.
     */
    private fun renderNetIncome() {
        val dataTmp: PEPBHistoryDetail.PbPeRatioBean?

        val text: String?
        val factor = this.factor
        // Any factor other than peRate or pbRate hides the whole income container and returns
        // before any chart is touched.
        if (factor == "peRate") {
            dataTmp = dataNetIncome?.peRatio
            vIncomeText?.setText(R.string.common_net_profitttm)
            text = ResourceUtil.getString(R.string.mobile_comm_common_net_income)
        } else if (factor == "pbRate") {
            dataTmp = dataNetIncome?.pbRatio
            vIncomeText?.setText(R.string.common_net_assets_mrq)
            text = ResourceUtil.getString(R.string.common_net_assets_in_us_dollar)
        } else {
            vIncomeContainer?.gone()
            return
        }

        val data = dataTmp
        val netIncomeAssets = data?.netIncomeAssets
        // Needs the chosen ratio bean and at least one history point; otherwise the else branch at
        // the end clears and hides everything.
        if (data != null && !netIncomeAssets.isNullOrEmpty()) {
            val period = "5year"

            var prevYear: String? = null
            val netIncomeGroup = ArrayList<ArrayList<PEPBHistoryDetail.PbPeRatioBean.NetIncomeAssetsBean>>()
            val netIncomeGroupCount = 5
            // Walks the history from its last point backward, so it expects ascending dates. A new
            // group starts on each change of year and is inserted at the front, for at most five
            // groups. Each group keeps up to four entries, also inserted at the front. For a year
            // with five points, only its last four are kept.
            for (i in netIncomeAssets.size - 1 downTo 0) {
                // The walk stops once five groups exist and the oldest group is full, or when a
                // sixth year appears. netIncomeGroup.first() is therefore always the oldest year
                // and last() the newest.
                if (netIncomeGroup.size < netIncomeGroupCount || netIncomeGroup.first().size < 4) {
                    val year = TimeUtil.toYear(netIncomeAssets[i].date)
                    if (prevYear != year) {
                        if (netIncomeGroup.size < netIncomeGroupCount) {
                            prevYear = year
                            netIncomeGroup.add(0, ArrayList(4))
                        } else {
                            break
                        }
                    }

                    if (netIncomeGroup.first().size < 4) {
                        netIncomeGroup.first().add(0, netIncomeAssets[i])
                    }
                } else {
                    break
                }
            }

            // Market values are split into runs by year, and only the last five runs are kept, to
            // match the five income years.
            val marketValuesTmp = filterByYears(data.marketValues)
            val marketValues: List<List<PEPBHistoryDetail.PbPeRatioBean.MarketValuesBean>>?

            if (marketValuesTmp != null && marketValuesTmp.size > 5) {
                marketValues = marketValuesTmp.subList(marketValuesTmp.size - 5, marketValuesTmp.size)
            } else {
                marketValues = marketValuesTmp
            }

            // The conclusion appears only for PE and only when both histories span five year
            // groups.
            val visibleConclusion = factor == "peRate"
                    && netIncomeGroup.size >= 5
                    && marketValues != null
                    && marketValues.size >= 5

            if (visibleConclusion) {

                // Left is the newest entry. Right is the entry in the oldest year whose month
                // matches the newest month, or that year's first entry when no month matches, so
                // growth is measured over about five years at the same point in the year.
                val netAssetLeft = netIncomeGroup.last().last()
                var netAssetRight = netIncomeGroup.first().first()
                val netAssetLeftAtMonth = TimeUtil.toMonth(netAssetLeft.date, null)
                netIncomeGroup.first().forEach { bean ->
                    if (TimeUtil.toMonth(bean.date, null) == netAssetLeftAtMonth) {
                        netAssetRight = bean
                    }
                }
                val marketValueLeft = marketValues!!.last().last()
                val marketValueLeftAtMonth = TimeUtil.toMonth(marketValueLeft.date, null)
                var marketValueRight = marketValues.first().first()
                marketValues.first().forEach { bean ->
                    if (TimeUtil.toMonth(bean.date, null) == marketValueLeftAtMonth) {
                        marketValueRight = bean
                    }
                }
                // Growth is (new - old) / |old|, and a zero base gives positive infinity. An old
                // value of -50 and a new value of 100 give (100 + 50) / 50 = 3, which is 300%;
                // dividing by the absolute value keeps the sign meaning up or down.
                val marketValueIncrement = if (marketValueRight.doubleValue.absoluteValue == 0.0)
                    Double.POSITIVE_INFINITY
                else
                    ((marketValueLeft.doubleValue - marketValueRight.doubleValue) / marketValueRight.doubleValue.absoluteValue)
                val growIncrement = if (netAssetRight.doubleValue.absoluteValue == 0.0)
                    Double.POSITIVE_INFINITY
                else
                    ((netAssetLeft.doubleValue - netAssetRight.doubleValue) / netAssetRight.doubleValue.absoluteValue)

                // The text depends on the signs of the two growths. When both are positive, it
                // compares market-cap growth divided by 5 with profit growth, then the two
                // undivided. Market-cap growth 1.0 with profit growth 0.15 gives 0.2 >= 0.15, so
                // the first of the five-year texts is chosen.
                if (growIncrement <= 0) {
                    if (marketValueIncrement <= 0) {
                        vIncomeConclusionText?.setText(R.string.common_net_profit_and_mkt_cap)
                    } else {
                        vIncomeConclusionText?.setText(R.string.common_compared_with_the_growth_rate)
                    }
                } else {
                    if (marketValueIncrement <= 0) {
                        vIncomeConclusionText?.setText(R.string.common_compared_with_the_growth_rate_1)
                    } else {
                        if (marketValueIncrement / 5 >= growIncrement) {
                            vIncomeConclusionText?.setText(R.string.common_in_the_past_five_years_3)
                        } else if (marketValueIncrement >= growIncrement) {
                            vIncomeConclusionText?.setText(R.string.common_in_the_past_five_years_4)
                        } else {
                            vIncomeConclusionText?.setText(R.string.common_in_the_past_five_years_5)
                        }
                    }
                }

                // Two horizontal bars, market cap at index 0 and profit at index 1. The Y range
                // from -0.5 to 1.5 set below centers each bar on its index.
                val entries = mutableListOf(
                    BarEntry(0f, marketValueIncrement),
                    BarEntry(1f, growIncrement)
                )
                val set = DataSet(
                    entries,
                    mutableListOf(
                        ChartConfig.TERTIARY_TEXT_COLOR,
                        ResourceUtil.getColor(R.color.blue_44)
                    )
                )

                val conclusionRender = HorizontalBarChartRenderer(set)
                conclusionRender.setDrawValue(false)
                conclusionRender.setKeepSpaceWhenDrawNoValue(false)
                conclusionRender.setEnableFixMatrix(false)
                conclusionRender.setCustomMinY(-0.5f)
                conclusionRender.setCustomMaxY(entries.size - 0.5f)

                conclusionRender.addAdditionRenderer(VerticalDotZeroLineRenderer())

                run {
                    // The left labels name the bars at positions 0 and 1. The right labels show
                    // each growth as a percentage with two decimals.
                    val renderer = CustomLeftYLabelRenderer(
                        floatArrayOf(0f, 1f),
                        arrayOf(
                            ResourceUtil.getString(R.string.common_mkt_cap_growth),
                            ResourceUtil.getString(R.string.common_net_profit_growth)
                        )
                    )
                    renderer.setTextAlignParent(true)
                    renderer.setTextColor(ChartConfig.SECONDARY_TEXT_COLOR)
                    renderer.setTextSize(DensityUtil.sp2px(context, 12f))
                    conclusionRender.addLabelRenderer(renderer)
                }

                run {
                    val renderer = CustomRightYLabelRenderer(
                        floatArrayOf(0f, 1f),
                        arrayOf(
                            NumberUtil.doubleToPercentageString(marketValueIncrement, 2),
                            NumberUtil.doubleToPercentageString(growIncrement, 2)
                        )
                    )
                    renderer.setTextAlignParent(true)
                    renderer.setTextColor(ChartConfig.PRIMARY_TEXT_COLOR)
                    renderer.setTextSize(DensityUtil.sp2px(context, 12f))
                    conclusionRender.addLabelRenderer(renderer)
                }

                vIncomeConclusionChart?.setChartRenderer(conclusionRender)
                vIncomeConclusion?.visible()
            } else {
                vIncomeConclusion?.gone()
            }

            // Builds four data sets, one per quarter slot, and one bar per year group inside each.
            // A year with only two points gets zero-height bars in slots 2 and 3, so every year
            // has four bars side by side.
            val netIncomeBarData = Data<BarEntry>()
            val netIncomeColor = ResourceUtil.getColor(R.color.blue_44)
            for (assetIndex in 0 until 4) {
                val netAssetAssetsBeanList = ArrayList<BarEntry>()
                for ((index, value) in netIncomeGroup.withIndex()) {
                    val netAssetAssetsBean = value.getOrNull(assetIndex)
                    val netValue = netAssetAssetsBean?.doubleValue ?: 0.0
                    netAssetAssetsBeanList.add(BarEntry(index.toFloat(), netValue))
                }
                netIncomeBarData.add(DataSet(netAssetAssetsBeanList, netIncomeColor))
            }


            val netIncomeRenderer = BarChartRenderer(netIncomeBarData)
            netIncomeRenderer.setBarDataSetWidthPixel(10f)
            netIncomeRenderer.setBarWidth(0.1f)
            netIncomeRenderer.setDrawValue(false)
            netIncomeRenderer.addAdditionRenderer(DotZeroLineRenderer())
            // Each year group is labeled by the year of its first entry.
            val xLabelList = netIncomeGroup.map {
                if (period == "1year") {
                    TimeUtil.toYearMonth(it.first().date)
                } else {
                    TimeUtil.toYear(it.first().date)
                }
            }
            netIncomeRenderer.addLabelRenderer(XLabelRenderer(xLabelList))
            // The left axis uses seven labels and shows each value truncated to an integer.
            netIncomeRenderer.addLabelRenderer(LeftYLabelRenderer(7, IValueFormatter { value ->
                "${value.toInt()}"
            }))
            netIncomeRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            // The marker gets the grouped history and the bean, so it can show the values behind a
            // highlighted year.
            netIncomeRenderer.addHighlightRenderer(NetIncomeMarkerRenderer(netIncomeGroup, data))
            vIncomeChart?.setChartRenderer(netIncomeRenderer)
            vIncomeChart?.animateXY()

            vIncomeLegend?.resetLegendElement()
            vIncomeLegend?.addElement(FormEle(Shape.RECT, netIncomeColor))
            // The legend adds the bean's unit and currency after the series text, for example
            // text(unitCurrency).
            vIncomeLegend?.addElement(LabelEle("${text ?: ""}(${data.netIncomeAssetUnit}${data.netIncomeAssetCurrency})"))

            vIncomeContainer?.visible()
        } else {
            // Missing data clears the chart and legend and hides the section, so stale bars from
            // another factor never stay visible.
            vIncomeConclusion?.gone()
            vIncomeChart?.reset()
            vIncomeLegend?.resetLegendElement()
            vIncomeContainer?.gone()
        }
    }

    /**
     * Splits values into runs of consecutive entries that share a year and keeps the input order.
     * A year that comes back after a different one starts a new run. Null input returns null, and
     * an empty list returns an empty result.
     */
    private fun filterByYears(values: List<PEPBHistoryDetail.PbPeRatioBean.MarketValuesBean>?): List<List<PEPBHistoryDetail.PbPeRatioBean.MarketValuesBean>>? {
        if (values == null) {
            return null
        }
        val res = ArrayList<ArrayList<PEPBHistoryDetail.PbPeRatioBean.MarketValuesBean>>()
        var prevYear: String? = null
        values.forEach {
            val year = TimeUtil.toYear(it.date)
            if (year != prevYear) {
                res.add(ArrayList())
                prevYear = year
            }
            res.lastOrNull()?.add(it)
        }

        return res
    }

    /**
     * Adapts a CustomCompare to a comparison column. It shows the compare's name and keeps the
     * source so a delete click can remove that object from dataComparisonCustom.
     */
    private class CustomParisonColumn(val source: ValuationDetail.CustomCompare) : ComparisonColumnView.ItemData {

        override val text: String?
            get() = source.name
    }
}
