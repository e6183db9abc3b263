/*
 * Builds the stock detail finance tab, which has a latest report card, an earnings estimate chart
 * and table, four statement cards, a main business pie chart with a list, and an empty layout that
 * appears only when every card is gone. loadFinanceTabData starts the network requests through
 * scheduleUIResumed. Each callback stores its result in a field and triggers rendering. onUIRender
 * then reads all of those fields again to decide which cards to show. The earnings estimate card
 * keeps its own cache keyed by period and indicator and binds itself when its request finishes.
 * The main business card rebuilds its pie entries and list rows whenever the business/region
 * choice or the period changes.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap

import base.stock.app.BasicActivity
import base.stock.data.config.ColorConfigs
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.FontScaleContext
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.format
import base.stock.tools.gone
import base.stock.tools.isNotNull
import base.stock.tools.isNull
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.listener.ChartOnClickListener
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.MainBusinessSummary
import com.quaroza.kernel.data.SegmentValuesBean
import com.quaroza.kernel.data.quote.EarningEstimateData
import com.quaroza.kernel.data.quote.EarningEstimateIndicator
import com.quaroza.kernel.data.quote.EarningEstimateItem
import com.quaroza.kernel.data.quote.EarningEstimatePeriod
import com.quaroza.kernel.data.quote.isNull2
import com.quaroza.kernel.data.quote.LatestReport
import com.quaroza.kernel.data.quote.LatestReportResponse
import com.quaroza.kernel.data.quote.fundamental.PublicityEarning
import com.quaroza.kernel.data.quote.fundamental.PublicityEarningResponse
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.FinanceTextUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.FinanceCompareModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.dialogs.PeriodSelectDialog
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.CircleDotView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.EarningEstimateActivity
import com.quaroza.stockdetail.ui.activity.MainBusinessDetailActivity
import com.quaroza.stockdetail.ui.fragment.viewHolder.AbsFinanceHolder
import com.quaroza.stockdetail.ui.widget.StockDetailBoard
import com.quaroza.stockdetail.utils.MainBusinessUtils

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.Ref

/**
 * Supplies the layout and the card holders for the finance tab on top of
 * StockDetailFinanceFragment. Each holder wraps one sub-layout of the fragment's view, looked up
 * by id.
 */
class CommonStockDetailFinanceFragment : StockDetailFinanceFragment() {

    companion object {
        /**
         * Tracking page label. The same text is also written out literally in several tracking
         * calls below.
         */
        const val PAGE = "个股页-财务Tab"
        private const val PRODUCT_PROFIT_INDEX = "product_profit_index"
    }

    override val rootLayoutId: Int get() = R.layout.fragment_stock_detail_finance

    /**
     * Stays null until the latest report response arrives. It becomes null again when the response
     * or its data is missing, which includes failed requests because the throwable is ignored.
     */
    private var latestReportData: LatestReport? = null
    private var financeData: PublicityEarning? = null
    /**
     * These holders use LazyThreadSafetyMode.NONE and call requireView(), so they must first be
     * touched on the main thread after the view exists. Unlike layoutEmpty, they are not cleared
     * on view destruction and keep the view found on first access.
     */
    private val latestReportHolder2 by lazy(mode = LazyThreadSafetyMode.NONE) { LatestReportHolder2(requireView().findViewById(R.id.layout_latest_report2)) }
    private val earningEstimateHolder by lazy(mode = LazyThreadSafetyMode.NONE) { EarningEstimateHolder2(requireView().findViewById(R.id.layout_earnings_estimate)) }
    private val summaryHolder by lazy(mode = LazyThreadSafetyMode.NONE) { FinanceSummaryViewHolder(requireView().findViewById(R.id.layout_summary)) }
    /**
     * The exposure label is read through a lambda in onResume, so a change made here before an
     * exposure fires is what gets reported.
     */
    internal var incomeTab = "公司-财务-利润表-净利润曝光"
    internal var analysisTab = "公司-财务-财务分析-每股收益曝光"
    // The cached view is released together with the fragment's view
    private val layoutEmpty: View by run {
        // This initializer runs while the fragment is constructed, when activity is still null.
        // ctx therefore normally comes from AndroidUtil.getCurrentActivity(). If that is also
        // null, context!! throws.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
        // The first lambda finds the empty layout in the current fragment view. The second builds
        // a bare View from ctx, which was captured at construction.
        val clearable = ClearableUnsafeLazyImpl<View>({ requireView().findViewById<View>(R.id.layout_empty) }, { View(ctx) })
        addOnDestroyViewListener { clearable.clear() }
        clearable
    }
    /**
     * The four statement cards share the AbsFinanceHolder factory and differ only in their setup
     * object, which gets this fragment.
     */
    private val financeAnalysisHolder by lazy(mode = LazyThreadSafetyMode.NONE) { AbsFinanceHolder.createFinanceHolder(FinanceAnalysisHolderSetup(this)) }
    private val incomeHolder by lazy(mode = LazyThreadSafetyMode.NONE) { AbsFinanceHolder.createFinanceHolder(IncomeHolderSetup(this)) }
    private val cashHolder by lazy(mode = LazyThreadSafetyMode.NONE) { AbsFinanceHolder.createFinanceHolder(CashHolderSetup(this)) }
    private val balanceHolder by lazy(mode = LazyThreadSafetyMode.NONE) { AbsFinanceHolder.createFinanceHolder(BalanceHolderSetup(this)) }
    /**
     * Main business summary from the last response. Null means there is no data or the request
     * failed.
     */
    private var summary: MainBusinessSummary? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides every card before any data arrives, so nothing shows stale layout content. Listing
        // the holders here also forces their lazy lookups once the view exists.
        hideAllViews()
    }


    /**
     * Starts up to four requests: latest report, earnings estimate (only when not already cached),
     * statement data and the main business summary. Each callback ignores the throwable and writes
     * whatever data it got, possibly null, so a failed request hides its card on the next render.
     */
    override fun loadFinanceTabData() {
        // The latest report is skipped on TradeUp builds and when the feature flag does not read
        // as false.
        if (!KernelService.androidService.isTradeUp() && FeaturesConfigModel.isFalse("FinancialsTabLatestEarningsHide")) {
            scheduleUIResumed(FinanceCompareModel.getLatestReport(contract.symbol, contract.region.toString()), this).whenComplete { t: LatestReportResponse?, _: Throwable? ->
                latestReportData = t?.data
                renderUI()
            }
        }
        if (!KernelService.androidService.isTradeUp() && FeaturesConfigModel.isFalse("FinancialsTabEarningsEstimateHide")) {
            // This holder requests and binds on its own instead of storing a field here; when data
            // is cached it only rebinds.
            earningEstimateHolder.requestEarningEstimate()
        }
        scheduleUIResumed(FinanceCompareModel.getStockFinance(contract.symbol, contract.region.toString()), this).whenComplete { it: PublicityEarningResponse?, _: Throwable? ->
            financeData = it?.data
            // This callback calls onUIRender directly, while the other two callbacks go through
            // renderUI from the base class.
            onUIRender()
        }

        scheduleUIResumed(UniversalQuoteModel.getMainBusinessSummary(contract.symbol, contract.region.toString()), this).whenComplete { it, _ ->
            summary = it?.data
            renderUI()
        }
    }

    /**
     * Covers the seven cards but not layoutEmpty, which onUIRender sets from their visibility.
     */
    override fun hideAllViews() {
        ViewUtil.hideViews(financeAnalysisHolder.itemView, latestReportHolder2.itemView, earningEstimateHolder.itemView,
                incomeHolder.itemView, balanceHolder.itemView, cashHolder.itemView, summaryHolder.itemView)
    }

    override fun onResume() {
        super.onResume()
        // The income and analysis targets take lambdas, so the current incomeTab and analysisTab
        // values are used. The other cards pass fixed labels.
        ContractTrackUtils.addExposureTarget(incomeHolder.itemView, "标的详情页-公司", { incomeTab }, contract, mutableMapOf())
        ContractTrackUtils.addExposureTarget(financeAnalysisHolder.itemView, "标的详情页-公司", { analysisTab }, contract, mutableMapOf())
        ContractTrackUtils.addExposureTarget(balanceHolder.itemView, "标的详情页-公司", "公司-财务-资产负债表曝光", contract, mutableMapOf())
        ContractTrackUtils.addExposureTarget(cashHolder.itemView, "标的详情页-公司", "公司-财务-现金流量表曝光", contract, mutableMapOf())
        ContractTrackUtils.addExposureTarget(summaryHolder.itemView, "标的详情页-公司", "公司-财务-主营构成曝光", contract, mutableMapOf())
        ContractTrackUtils.addExposureTarget(latestReportHolder2.itemView, "个股页-财务Tab", "最新财报", contract, mutableMapOf())
        ContractTrackUtils.addExposureTarget(earningEstimateHolder.itemView, "个股页-财务Tab", "财务预测", contract, mutableMapOf())
    }

    /**
     * Recomputes every card from the stored fields, so responses may arrive in any order and each
     * callback can call this again safely. A card is shown only when its data is present and its
     * feature flag allows it.
     */
    override fun onUIRender() {
        if (!FeaturesConfigModel.isTrue("FinancialsTabLatestEarningsHide")) {
            // A report whose quarter is 0 is treated as having no report, and the card is hidden.
            if (latestReportData != null && latestReportData?.quarter != 0) {
                latestReportHolder2.itemView.visible()
                latestReportHolder2.bindData(latestReportData)
            } else {
                latestReportHolder2.itemView.gone()
            }
        } else {
            latestReportHolder2.itemView.gone()
        }
        if (FeaturesConfigModel.isTrue("FinancialsTabEarningsEstimateHide")) {
            earningEstimateHolder.itemView.gone()
        } else {
            // Making the card visible here is provisional. bindData hides it again when its cache
            // has no entry for the current period and indicator.
            earningEstimateHolder.itemView.visible()
            earningEstimateHolder.bindData()
        }
        // Only the accumulated list is checked, but the whole analysis section is passed on. The
        // check implies that earnings and analysis are non-null, which is why the assertions below
        // hold.
        if (!(financeData?.earnings?.analysis?.accumulated.isNullOrEmpty())) {
            financeAnalysisHolder.bindData(financeData!!.earnings!!.analysis!!)
            financeAnalysisHolder.itemView.visible()
        } else {
            financeAnalysisHolder.itemView.gone()
        }
        if (!(financeData?.earnings?.income?.accumulated.isNullOrEmpty())) {
            incomeHolder.bindData(financeData!!.earnings!!.income!!)
            incomeHolder.itemView.visible()
        } else {
            incomeHolder.itemView.gone()
        }
        if (!(financeData?.earnings?.balance?.accumulated.isNullOrEmpty())) {
            balanceHolder.bindData(financeData!!.earnings!!.balance!!)
            balanceHolder.itemView.visible()
        } else {
            balanceHolder.itemView.gone()
        }
        if (!(financeData?.earnings?.cash?.accumulated.isNullOrEmpty())) {
            cashHolder.bindData(financeData!!.earnings!!.cash!!)
            cashHolder.itemView.visible()
        } else {
            cashHolder.itemView.gone()
        }
        // The summary is bound even when the feature flag keeps its card hidden.
        summaryHolder.itemView.visibleOrGone(summary != null &&
                !FeaturesConfigModel.isTrue("FinancialsTabModuleHide"))
        summary?.let {
            summaryHolder.bindData(it)
        }
        // The empty layout appears only when all seven cards are gone, including the estimate card
        // that bindData may have hidden above.
        layoutEmpty.visibleOrGone(ViewUtil.isGone(latestReportHolder2.itemView, earningEstimateHolder.itemView,
                financeAnalysisHolder.itemView, incomeHolder.itemView, balanceHolder.itemView, cashHolder.itemView, summaryHolder.itemView))
    }

    /**
     * Fills the latest report card from one LatestReport. It shows actual figures with
     * year-over-year growth when an actual exists, and estimates otherwise.
     */
    inner class LatestReportHolder2(val itemView: View) {
        private val txtTitle by lazy { itemView.findViewById<TextView>(R.id.txt_title) }
        private val txtDate by lazy { itemView.findViewById<TextView>(R.id.txt_date) }
        private val txtRevenueTitle by lazy { itemView.findViewById<TextView>(R.id.txt_revenue_title) }
        private val txtRevenueValue by lazy { itemView.findViewById<TextView>(R.id.txt_revenue_value) }
        private val txtRevenueGapValue by lazy { itemView.findViewById<TextView>(R.id.txt_revenue_gap_value) }
        private val txtRevenueGap by lazy { itemView.findViewById<TextView>(R.id.txt_revenue_gap) }
        private val txtEpsTitle by lazy { itemView.findViewById<TextView>(R.id.txt_eps_title) }
        private val txtEpsValue by lazy { itemView.findViewById<TextView>(R.id.txt_eps_value) }
        private val txtEpsGapValue by lazy { itemView.findViewById<TextView>(R.id.txt_eps_gap_value) }
        private val txtEpsGap by lazy { itemView.findViewById<TextView>(R.id.txt_eps_gap) }
        private val llPreviewPoints by lazy { itemView.findViewById<ViewGroup>(R.id.ll_preview_points) }
        /**
         * A null report returns early and leaves the card's previous contents and visibility
         * unchanged.
         */
        fun bindData(info: LatestReport?) {
            info ?: return
            ICommunityNavigations.fillStockPortfolioFirsthandView(llPreviewPoints, info.earning?.symbol, info.state, "个股-财务tab")
            // The date line joins the quarter text and the announce label with either the "not
            // supplied" text or the report date and time.
            txtDate.text = if (info.earning?.date.isNull()) {
                "${FinanceTextUtils.getQuarterText(info.quarter)} ${ResourceUtil.getString(R.string.mobile_comm_common_announce_date)} ${ResourceUtil.getString(R.string.mobile_comm_common_time_not_supplied)}"
            } else {
                "${FinanceTextUtils.getQuarterText(info.quarter)} ${ResourceUtil.getString(R.string.mobile_comm_common_announce_date)} ${info.earning?.date} ${info.earning?.time}"
            }
            // With no indicators, only the two titles change, to their estimate form. The value
            // and gap views keep whatever they showed before.
            if (info.indicators == null) {
                txtRevenueTitle.text = "${ResourceUtil.getString(R.string.mobile_comm_common_revenue)} (${ResourceUtil.getString(R.string.mobile_comm_common_analysistab_latest_estimates)})"
                txtEpsTitle.text = "${ResourceUtil.getString(R.string.mobile_comm_common_eps)} (${ResourceUtil.getString(R.string.mobile_comm_common_analysistab_latest_estimates)})"
            } else {
                // One actual value, for either revenue or EPS, switches both rows to the actual
                // layout. Growth colors are set only in this branch; the estimate branch keeps the
                // earlier text colors.
                if (info.indicators?.Revenue?.actual.isNotNull() || info.indicators?.EPS?.actual.isNotNull()) {
                    txtRevenueTitle.text = "${ResourceUtil.getString(R.string.mobile_comm_common_revenue)} (${ResourceUtil.getString(R.string.common_yoy)})"
                    txtRevenueValue.text = NumberUtil.doubleBigToStringWithUnit(info.indicators?.Revenue?.actual ?: Double.NaN, false)
                    // The color comes from the sign of the growth; a missing growth is colored as
                    // 0.0.
                    txtRevenueGapValue.setTextColor(ColorConfigs.getColor(info.indicators?.Revenue?.yoyGrowth ?: 0.0))
                    txtRevenueGapValue.text = NumberUtil.doubleToSignedPercentageString(info.indicators?.Revenue?.yoyGrowth ?: Double.NaN)
                    txtEpsTitle.text = "${ResourceUtil.getString(R.string.mobile_comm_common_eps)} (${ResourceUtil.getString(R.string.common_yoy)})"
                    txtEpsValue.text = NumberUtil.formatNumber(info.indicators?.EPS?.actual ?: Double.NaN, 3)
                    txtEpsGapValue.setTextColor(ColorConfigs.getColor(info.indicators?.EPS?.yoyGrowth ?: 0.0))
                    txtEpsGapValue.text = NumberUtil.doubleToSignedPercentageString(info.indicators?.EPS?.yoyGrowth ?: Double.NaN)
                } else {
                    txtRevenueTitle.text = "${ResourceUtil.getString(R.string.mobile_comm_common_revenue)} (${ResourceUtil.getString(R.string.mobile_comm_common_analysistab_latest_estimates)})"
                    txtRevenueValue.text = NumberUtil.doubleBigToStringWithUnit(info.indicators?.Revenue?.estimate ?: Double.NaN, false)
                    txtRevenueGapValue.text = NumberUtil.doubleToSignedPercentageString(info.indicators?.Revenue?.yoyGrowth ?: Double.NaN)
                    txtEpsTitle.text = "${ResourceUtil.getString(R.string.mobile_comm_common_eps)} (${ResourceUtil.getString(R.string.mobile_comm_common_analysistab_latest_estimates)})"
                    txtEpsValue.text = NumberUtil.formatNumber(info.indicators?.EPS?.estimate ?: Double.NaN, 3)
                    txtEpsGapValue.text = NumberUtil.doubleToSignedPercentageString(info.indicators?.EPS?.yoyGrowth ?: Double.NaN)
                }
                // The EPS gap badge appears only when getGapText returns text. Its background
                // depends on both the color convention and the sign of gap().
                if (info.indicators?.EPS?.getGapText() == null) {
                    txtEpsGap.gone()
                } else {
                    txtEpsGap.visible()
                    txtEpsGap.setTextColor(ColorConfigs.getColor(info.indicators?.EPS?.gap() ?: 0.0))
                    // Under the red-down convention, a positive gap gets b6 and anything else gets
                    // b7; otherwise the choice is reversed. For example, a gap of 0.05 gives b6
                    // with red-down and b7 without. A missing gap counts as 0.0 and so falls into
                    // the non-positive case.
                    if (KernelPrefs.isRedDown()) {
                        if ((info.indicators?.EPS?.gap() ?: 0.0) > 0.0) {
                            txtEpsGap.setBackgroundResource(R.drawable.bg_r2_stroke_b6)
                        } else {
                            txtEpsGap.setBackgroundResource(R.drawable.bg_r2_stroke_b7)
                        }
                    } else {
                        if ((info.indicators?.EPS?.gap() ?: 0.0) > 0.0) {
                            txtEpsGap.setBackgroundResource(R.drawable.bg_r2_stroke_b7)
                        } else {
                            txtEpsGap.setBackgroundResource(R.drawable.bg_r2_stroke_b6)
                        }
                    }
                    txtEpsGap.text = info.indicators?.EPS?.getGapText()
                }
                // Same badge rule as EPS, applied to revenue.
                if (info.indicators?.Revenue?.getGapText() == null) {
                    txtRevenueGap.gone()
                } else {
                    txtRevenueGap.visible()
                    txtRevenueGap.setTextColor(ColorConfigs.getColor(info.indicators?.Revenue?.gap() ?: 0.0))
                    if (KernelPrefs.isRedDown()) {
                        if ((info.indicators?.Revenue?.gap() ?: 0.0) > 0.0) {
                            txtRevenueGap.setBackgroundResource(R.drawable.bg_r2_stroke_b6)
                        } else {
                            txtRevenueGap.setBackgroundResource(R.drawable.bg_r2_stroke_b7)
                        }
                    } else {
                        if ((info.indicators?.Revenue?.gap() ?: 0.0) > 0.0) {
                            txtRevenueGap.setBackgroundResource(R.drawable.bg_r2_stroke_b7)
                        } else {
                            txtRevenueGap.setBackgroundResource(R.drawable.bg_r2_stroke_b6)
                        }
                    }
                    txtRevenueGap.text = info.indicators?.Revenue?.getGapText()
                }
            }
            // Each bind replaces the title's click listener, so only one dialog listener is ever
            // attached.
            txtTitle.setOnClickListener {
                SimpleBottomDialog.newInstance {
                    title = ResourceUtil.getString(R.string.common_report_state)
                    subTitle = ResourceUtil.getString(R.string.mobile_f_quote_finance_rule10_72)
                }.show(childFragmentManager, "Note")
            }
            itemView.visible()
        }
    }

    /**
     * Shows the earnings estimate chart and table for one period (quarterly or annual). The series
     * is chosen from the single-choice position: EPS, revenue or EBIT. Responses are kept in a
     * map, so switching back to a period does not fetch again.
     */
    inner class EarningEstimateHolder2(val itemView: View) {
        /**
         * These views are looked up when the holder is built, not lazily, so itemView must already
         * contain them.
         */
        private val singleChoiceView = itemView.findViewById<SingleChoiceView>(R.id.single_choice)
        internal val txtPeriod by lazy { itemView.findViewById<TextView>(R.id.txt_period) }
        private val txtUnit by lazy { itemView.findViewById<TextView>(R.id.txt_unit) }
        private val updateTime = itemView.findViewById<TextView>(R.id.text_forecast_update_time)
        private val horizontalLegendView = itemView.findViewById<HorizontalLegendView>(R.id.combined_chart_legend)
        private val tableBorder = itemView.findViewById<TableBorderLayout>(R.id.table_quarters)
        /**
         * Period taken from preferences. The init block resets it to quarterly when it is neither
         * of the two known ids.
         */
        internal var curPeriodId = QuotePrefs.getEarningEstimatePeriod()
        internal var curIndicatorId = EarningEstimateIndicator.eps
        /**
         * The order matters: index 0 is quarterly and index 1 is annual, matching the dropdown's
         * initial selection in selectPeriod.
         */
        private val periodIds = listOf(EarningEstimatePeriod.quarterly, EarningEstimatePeriod.annual)
        /**
         * The order matches selectedPos 0, 1 and 2 in bindData and in the table headers, and these
         * ids are also passed to ResourceUtil.getString as the choice labels.
         */
        internal val indicatorIds = listOf(EarningEstimateIndicator.eps, EarningEstimateIndicator.revenue, EarningEstimateIndicator.ebit)
        /**
         * Keyed by the period id and indicator id joined with a space. A stored null value still
         * counts as cached.
         */
        private val cache = ArrayMap<String, EarningEstimateData?>()

        init {
            (itemView as StockDetailBoard).setOnClickRightListener(false) {
                TrackUtils.onActionClick("个股页-财务Tab", "财务预测二级页btn")
                EarningEstimateActivity.startThisActivity(itemView.context, stockDetail?.symbol ?: "", stockDetail?.region?.name ?: "")
            }
            itemView.setOnClickQuestionListener {
                SimpleBottomDialog.newInstance {
                    title = ResourceUtil.getString(R.string.common_forecast)
                    subTitle = ResourceUtil.getString(R.string.mobile_f_quote_finance_rule11_73)
                }.show(childFragmentManager, "Note")
            }
            singleChoiceView.setData(indicatorIds.map { ResourceUtil.getString(it) })
            singleChoiceView.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
                // Switching between EPS, revenue and EBIT only rebinds. The cache key does not use
                // selectedPos, so one cached response serves all three series.
                override fun onChoiceChanged(position: Int, byUser: Boolean) {
                    bindData()
                }

            })
            // Legend for the estimated (B5) and actual (B9) lines, using the same colors as the
            // two data sets in setEstimateChartData.
            horizontalLegendView.addElement(FormEle(Shape.LINE, ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB5)))
            horizontalLegendView.addElement(LabelEle(ResourceUtil.getString(R.string.common_estimated)))
            horizontalLegendView.addElement(FormEle(Shape.LINE, ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB9)))
            horizontalLegendView.addElement(LabelEle(ResourceUtil.getString(R.string.common_actual)))
            if (curPeriodId !in periodIds) curPeriodId = EarningEstimatePeriod.quarterly
            txtPeriod.text = ResourceUtil.getString(curPeriodId)
            txtPeriod.setOnClickListener {
                selectPeriod()
            }
        }

        private fun cacheData(key: String, data: EarningEstimateData?) {
            // The key joins the period and indicator ids of the request, not the current ones.
            // Only results from successful requests are stored. A success whose data is null is
            // still stored, so hasCache stays true for that key and no new request is made. A
            // failed request stores nothing, so the next call asks again.
            cache[key] = data
        }

        /**
         * Checks for the key, not for a non-null value, so a stored null response also counts as
         * cached.
         */
        fun hasCache(): Boolean {
            return cache.containsKey("$curPeriodId $curIndicatorId")
        }

        /**
         * Requests only when the current key is missing. The last request argument is 5 for annual
         * and 9 otherwise. In both cases the card ends up bound, either right away from the cache
         * or when the response arrives.
         */
        fun requestEarningEstimate() {
            if (!hasCache()) {
                val earningEstimate = FinanceCompareModel.getEarningEstimate(stockDetail?.symbol ?: "",
                        stockDetail?.region?.name ?: "", FinanceTextUtils.getPeriodParamById(curPeriodId),
                        FinanceTextUtils.getIndicatorParamById(curIndicatorId), if (curPeriodId == EarningEstimatePeriod.annual) 5 else 9)
                // Unwrap the wrapping contexts to reach the hosting activity
                val itemContext = itemView.context
                // Only one wrapper layer, FontScaleContext or TigerThemeContext, is removed before
                // checking for an activity.
                val host = when (itemContext) {
                    is FontScaleContext -> itemContext.originalContext
                    is TigerThemeContext -> itemContext.originalContext
                    else -> itemContext
                }
                // When the unwrapped context is not an AppCompatActivity, this throws before any
                // request is scheduled.
                if (!AppCompatActivity::class.java.isAssignableFrom(host.javaClass)) {
                    throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
                }
                val requestKey = "$curPeriodId $curIndicatorId"
                // The request is tied to the hosting activity rather than to this fragment. A
                // failure stores nothing and binds nothing, so the card keeps its previous state.
                scheduleUIResumed(earningEstimate, host as AppCompatActivity).whenComplete { t, u ->
                    if (u == null) {
                        cacheData(requestKey, t.data)
                        bindData()
                    }
                }
            } else {
                bindData()
            }
        }


        /**
         * Opens a dropdown of the two periods with the current one preselected. A pick updates the
         * label, saves the period's key to preferences, and then shows the cached data or requests
         * it.
         */
        private fun selectPeriod() {
            DropdownPopupWindow(itemView.context).let { pop ->
                pop.setData(periodIds.map {
                    DropdownPopupWindow.ItemData(text = ResourceUtil.getString(it), tag = it)
                }, if (curPeriodId == EarningEstimatePeriod.annual) 1 else 0)
                pop.setOnDropdownItemClickListener { item ->
                    curPeriodId = item.tag as Int
                    txtPeriod.text = item.text
                    QuotePrefs.setEarningEstimatePeriod(EarningEstimatePeriod.getKeyByID(curPeriodId))
                    if (hasCache()) {
                        bindData()
                    } else {
                        requestEarningEstimate()
                    }
                }
                pop.showAsDropDown(txtPeriod)
            }
        }

        /**
         * Draws the card from the cache entry for the current period and indicator. A missing key
         * yields null from the map. When isNull2 holds for the entry, the whole card is hidden and
         * nothing else is touched.
         */
        fun bindData() {
            val cache = cache["$curPeriodId $curIndicatorId"]
            if (cache.isNull2()) {
                itemView.gone()
                return
            }
            itemView.visible()
            // Unit line showing the response currency, followed by the non-GAAP label.
            txtUnit.text = "${ResourceUtil.getString(R.string.mobile_comm_common_updated)}${ResourceUtil.getString(R.string.mobile_comm_common_t1)} ${ResourceUtil.getString(R.string.mobile_comm_common_unit)}${cache?.currency} | ${ResourceUtil.getString(R.string.mobile_comm_common_non_gaap)}"
            val chartSummary = cache?.summary
            val tableDetail = cache?.detail
            // Positions outside 0 to 2 draw nothing, which leaves the previous chart and table in
            // place.
            when (singleChoiceView.selectedPos) {
                0 -> {
                    setEstimateChartData(tableDetail?.eps, chartSummary?.eps)
                }
                1 -> {
                    setEstimateChartData(tableDetail?.revenue, chartSummary?.revenue)
                }
                2 -> {
                    setEstimateChartData(tableDetail?.ebit, chartSummary?.ebit)
                }
            }
            val colon = ResourceUtil.getString(R.string.common_colon)
            // The update time is written only when present. Otherwise the previous text remains.
            if (cache?.updateTime != null) {
                updateTime.text = "${ResourceUtil.getString(R.string.mobile_comm_common_datalastupdated)}$colon${TimeUtil.toDate(cache.updateTime)}"
            }
        }

        /**
         * Draws the estimate and actual lines from the summary list, then rebuilds the table from
         * the detail list. A null summary returns before the table is cleared, so the old rows
         * stay.
         */
        private fun setEstimateChartData(table: List<EarningEstimateItem>?, chart: List<EarningEstimateItem>?) {
            if (chart == null) return
            val estimateChart = itemView.findViewById<Chart>(R.id.combined_chart)
            val nameList = mutableListOf<String>()
            val expectList = mutableListOf<Entry>()
            val actualList = mutableListOf<Entry>()
            // The x value is the item's index. Estimates get a point for every item, while actuals
            // get one only where the actual is non-null, so the actual line can have gaps but
            // still lines up with the same x positions.
            chart.forEachIndexed { index, item ->
                expectList.add(Entry(index.toDouble(), item.estimate))
                item.actual?.let { actual ->
                    actualList.add(Entry(index.toDouble(), actual))
                }
                // Quarterly items are labeled as year/Q plus the quarter, for example year Y with
                // quarter 3 gives "Y/Q3". Quarter 0 gives the bare year.
                if (item.quarter != 0) {
                    nameList.add("${item.year}/Q${item.quarter}")
                } else {
                    nameList.add(item.year.toString())
                }
            }
            // EPS values show three decimals; revenue and EBIT use the big-number format with
            // units. The table below reuses this formatter for its estimate column.
            val commonValueFormatter = IValueFormatter { value ->
                if (singleChoiceView.selectedPos == 0) value.format(3)
                else NumberUtil.doubleBigToStringWithUnit(value, true)
            }
            // Dashed line with hollow circles for estimates, and a solid line for actuals.
            val expectDataSet = DataSet(expectList).apply {
                setDotLineDash(8f)
                setDrawCircle(true)
                isHollowCircle = true
                setValueFormatter(commonValueFormatter)
                setHoloColor(ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorA1))
                setColor(ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB5))
            }
            val actualDataSet = DataSet(actualList).apply {
                setDrawCircle(true)
                setValueFormatter(commonValueFormatter)
                setColor(ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB9))
            }
            val entryData = Data(expectDataSet).apply {
                add(actualDataSet)
            }

            val renderer = LineChartRenderer(entryData).apply {
                setDrawValue(true)
                setTopBottomSpace(0.3f)
                setLeftRightChartMargin(DensityUtil.dp2px(20f).toFloat())
            }
            val xLabelRenderer = XLabelRenderer().apply {
                // The x value of an entry is an index into nameList, so the labels follow the
                // order of the chart list.
                setValueFormatter { value -> nameList[value.toInt()] }
                setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
            }
            renderer.addLabelRenderer(xLabelRenderer)
            estimateChart.setChartRenderer(renderer)
            estimateChart.animateXY()

            // The table is cleared on each draw. Four header cells come first, then four cells per
            // item (period end date, estimate, growth, forward multiple), so every row has as many
            // cells as the header.
            tableBorder.removeAllViews()
            if (table != null && table.isNotEmpty()) {
                //形成表格
                arrayOf(R.string.mobile_comm_common_fiscal_period_ending,
                        when (singleChoiceView.selectedPos) {
                            0 -> R.string.mobile_comm_common_eps_estimate
                            1 -> R.string.mobile_comm_common_revenue_estimate
                            2 -> R.string.mobile_comm_common_ebit
                            else -> R.string.empty
                        },
                        R.string.mobile_comm_common_yoy_growth,
                        when (singleChoiceView.selectedPos) {
                            0 -> R.string.mobile_comm_common_forward_pe
                            1 -> R.string.mobile_comm_common_forward_ps
                            2 -> R.string.mobile_comm_common_forward_ev_ebit
                            else -> R.string.empty
                        }).forEach {
                    val newInstance = ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp)
                    val textView = newInstance.findViewById<TextView>(R.id.table_cell_text)
                    textView.text = itemView.context.getString(it)
                    textView.textSize = 11f
                    textView.maxLines = 2
                    textView.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
                    tableBorder.addView(newInstance)
                }
                table.forEach { item ->
                    arrayOf(TimeUtil.toString(item.date?.toLong() ?: 0, "MM/dd/yyyy"),
                            commonValueFormatter.formatValue(item.estimate), NumberUtil.doubleToPercentageString(item.yoyGrowth),
                            item.forward.format(2)).forEach {
                        val newInstance = ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp)
                        val textView = newInstance.findViewById<TextView>(R.id.table_cell_text)
                        textView.text = it
                        tableBorder.addView(newInstance)
                    }
                }
            }
        }
    }

    /**
     * Shows the main business breakdown by business or by region for one period, as a pie chart
     * plus a list. pieChartData keeps only positive-percent segments, while listData keeps all of
     * them.
     */
    inner class FinanceSummaryViewHolder(val itemView: View) {
        private val detailBoard = itemView.findViewById<StockDetailBoard>(R.id.detail_board)
        private val singleChoice = itemView.findViewById<SingleChoiceView>(R.id.single_choice)
        val txtPeriod = itemView.findViewById<TextView>(R.id.txt_period)
        val pieChart = itemView.findViewById<Chart>(R.id.pie_chart)
        val listSummaryDetail = itemView.findViewById<FullHeightListView>(R.id.list_summary_detail)
        private val layoutListHeader = itemView.findViewById<View>(R.id.layout_header)
        private val colors = mutableListOf<Int>()
        /**
         * context!! runs when the holder is built, so the fragment must be attached by then.
         */
        private val adapter = SummaryAdapter(context!!)
        internal var curPeriod = ""
        internal var curPeriodIndex = 0
        /**
         * The saved period is compared with each bean's toYearPeriod() to choose the starting
         * period.
         */
        internal var savedPeriod = QuotePrefs.getMainBusinessPeriod()
        /**
         * Position of the highlighted list row; -1 means none.
         */
        internal var lastCheckedPosition = -1
        internal var periodPop: PopupWindow? = null
        internal val pieChartData = mutableListOf<SegmentValuesBean>()
        internal val listData = mutableListOf<SegmentValuesBean>()
        internal val periodAdapterData = mutableListOf<String>()

        init {
            detailBoard.setTitle(ResourceUtil.getString(R.string.common_main_business_segments))
            // Guarded against fast clicks and a detached fragment. The screenshot stacks the share
            // header, this card and the share footer.
            detailBoard.setOnClickShareListener {
                if (!ViewUtil.isFastClick()) {
                    if (activity != null) {
                        val imgHeader = KernelService.shareService.makeShareStockHeaderView(requireActivity(), stockDetail)
                        val imgBottom = KernelService.shareService.makeShareBottomView(requireActivity())
                        addAsyncTasks(KernelService.shareService.makeScreenShot(activity as BasicActivity,
                                page = "标的详情页", buttonName = "公司Tab主营构成分享按钮",
                                symbol = contract.symbol, views = *arrayOf(imgHeader, itemView, imgBottom)))
                        TrackUtils.onActionClick("标的详情页", "公司Tab主营构成分享按钮")
                        TrackUtils.onAppBehavior("标的详情页", "主营构成分享")
                    }
                }
            }
            detailBoard.setOnClickQuestionListener {
                if (!ViewUtil.isFastClick()) {
                    MessageDialogs.showMessage(context,
                            R.string.common_main_business_segments,
                            R.string.common_the_main_business_is_provided,
                            R.string.common_i_know, 0, null, null)
                }
            }
            // Pie slices and list dots both take colors[index % size] with the same segment index,
            // so a row's dot matches its slice.
            val intArray = resources.getIntArray(R.array.chart_colors)

            colors.addAll(intArray.toList())
            singleChoice.setData(listOf(ResourceUtil.getString(R.string.common_business), ResourceUtil.getString(R.string.common_region)))

            // Only US contracts get the link to the detail screen, which receives the contract
            // serialized as a string.
            if (contract.isUs()) {
                detailBoard.setOnClickRightListener(false) {
                    if (!ViewUtil.isFastClick()) {
                        val intent = Intent(context, MainBusinessDetailActivity::class.java)
                        intent.putExtra("contract", IBContract.toString(contract))
                        startActivity(intent)
                        TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-主营构成-查看详情")
                    }
                }
            }
        }

        /**
         * Builds a new pie data set and renderer for this summary and hands them to the choice
         * listener and the period dialog setup. The slice formatter and the choice listener share
         * sumValue through a Ref.
         */
        fun bindData(item: MainBusinessSummary) {
            //饼图内类出现的百分比数据总和
            val sumValue = Ref.DoubleRef()
            val pieData = mutableListOf<PieEntry>()
            // Each slice label is its value divided by the current total. For example, values 30
            // and 70 with a total of 100 give 0.3 and 0.7, formatted as percentages.
            val dataSet = DataSet(pieData) {
                NumberUtil.doubleToPercentageString(it / sumValue.element)
            }
            val pieChartRenderer = PieChartRenderer(dataSet).apply {
                setPieEdgeWidthDp(15)
                setDrawValue(false)
            }
            singleChoice.setOnChoiceChangedListener(FinanceSummaryChoiceListener(this, item, pieData, pieChartRenderer, sumValue))
            singleChoice.initReselect(0)

            pieChart.animateXYOnce()
            // Tapping the chart outside any slice clears the highlighted slice.
            pieChart.setChartOnClickListener(object : ChartOnClickListener {
                override fun onClick(`object`: Any?) {
                    //点击空白区域，取消选中的高亮显示
                    pieChartRenderer.selectSlice(-1)
                }

            })
            // Builds the period labels for the current choice, and sets the period text and dialog
            // when there are any.
            updatePeriod(item, pieData, pieChartRenderer)
            listSummaryDetail.adapter = adapter
            // Tapping the highlighted row again unchecks it. The slice index is the row's position
            // among positive-percent segments only. For example, with percents [0.5, 0, 0.3], row
            // 2 highlights slice 1, and row 1 (percent 0) gives indexOf(null) = -1, so no slice is
            // highlighted.
            listSummaryDetail.setOnItemClickListener { _, _, position, _ ->
                if (position == lastCheckedPosition) {
                    listSummaryDetail.setItemChecked(position, false)
                    lastCheckedPosition = -1
                } else {
                    lastCheckedPosition = position
                }
                TrackUtils.onAppBehavior("标的详情页", "公司Tab-财务-主营构成-点击突出业务")
                val itemAtPosition = listSummaryDetail.getItemAtPosition(position)
                pieChartRenderer.selectSlice(listData.filter {
                    it.percent > 0
                }.indexOf(if (itemAtPosition as SegmentValuesBean? == null || !(itemAtPosition.percent > 0)) null else itemAtPosition))
                pieChart.invalidate()
            }
        }

        /**
         * Rebuilds the period labels from the business or region list, whichever is selected. The
         * index starts at the saved period's match, or at 0 when there is no match or no list. The
         * year word is added only for Chinese UI languages.
         */
        internal fun updatePeriod(item: MainBusinessSummary, pieData: MutableList<PieEntry>, pieChartRenderer: PieChartRenderer<PieEntry>) {
            val year = if (!LanguageUtil.isNonChinese()) ResourceUtil.getString(R.string.common_year) else ""
            periodAdapterData.clear()
            val incomeBeans = if (singleChoice.selectedPos == 0) item.business else item.region
            curPeriodIndex = incomeBeans?.indexOfFirst { it.toYearPeriod() == savedPeriod } ?: 0
            if (curPeriodIndex == -1) curPeriodIndex = 0
            periodAdapterData.addAll(if (singleChoice.selectedPos == 0) item.business?.map { "${it.statementYear}$year${MainBusinessUtils.periodToText(it.period)}" }
            ?: listOf() else item.region?.map { "${it.statementYear}$year${MainBusinessUtils.periodToText(it.period)}" } ?: listOf())
            if (periodAdapterData.isNotEmpty()) {
                // The labels and the index come from the same list, so the index points at an
                // existing label.
                curPeriod = periodAdapterData[curPeriodIndex]
                txtPeriod.text = curPeriod
                txtPeriod.setOnClickListener {
                    PeriodSelectDialog.newInstance(FinanceSummaryPeriodDialogSetup(this, incomeBeans, pieData, item, pieChartRenderer))
                            .show(childFragmentManager, "periodSelect")
                }
            }
        }

        /**
         * Rebuilds the pie entries, the pie segments and the list rows for the selected choice and
         * period, and returns the sum of positive-percent values. It also resets the row and slice
         * highlights.
         */
        fun updateChartData(pieData: MutableList<PieEntry>, item: MainBusinessSummary, pieChartRenderer: PieChartRenderer<PieEntry>): Double {
            var sumValue = 0.0
            pieData.clear()
            pieChartData.clear()
            listData.clear()
            val segmentList = if (singleChoice.selectedPos == 0) {
                item.business
            } else {
                item.region
            }
            // With no segments, or no items in the chosen period, the period, header and list
            // views are hidden and 0.0 is returned. The pie data has already been cleared.
            if (segmentList.isNullOrEmpty()) {
                ViewUtil.hideViews(txtPeriod, layoutListHeader, listSummaryDetail)
                return sumValue
            }
            // When curPeriod is not among the labels, the first period is used instead.
            // periodAdapterData must already hold the labels for this list, as updatePeriod builds
            // them.
            val segmentValue = if (periodAdapterData.any { it == curPeriod }) {
                curPeriodIndex = periodAdapterData.indexOfFirst { it == curPeriod }
                segmentList[curPeriodIndex].items
            } else {
                curPeriodIndex = 0
                segmentList[0].items
            }
            curPeriod = periodAdapterData[curPeriodIndex]
            txtPeriod.text = curPeriod
            if (segmentValue.isNullOrEmpty()) {
                ViewUtil.hideViews(txtPeriod, layoutListHeader, listSummaryDetail)
                return sumValue
            }
            // Only segments with a positive percent add to the sum and get a slice. Their raw
            // values are summed, and the slice size is clamped at 0. For example, values 40, -5
            // (percent 0) and 60 give a total of 100 and two slices.
            val sumList = FloatArray(segmentValue.size)
            for (i in 0 until segmentValue.size) {
                if (segmentValue[i].percent > 0) {
                    sumList[i] += segmentValue[i].value.toFloat()
                    sumValue += sumList[i]
                    pieData.add(PieEntry(colors[i % colors.size], Math.max(sumList[i], 0f), true))
                    pieChartData.add(segmentValue[i])
                }
            }


            // The list shows every segment, including ones without a slice. This is why slice
            // indexes are recomputed on row taps.
            listData.addAll(segmentValue)
            adapter.addAllAfterClear(listData)
            ViewUtil.showViews(txtPeriod, layoutListHeader, listSummaryDetail)
            pieChart.animateXY()
            // Clearing the checked row and the slice keeps a highlight from carrying over to a
            // different period or choice.
            listSummaryDetail.setItemChecked(listSummaryDetail.checkedItemPosition, false)
            lastCheckedPosition = -1
            pieChartRenderer.selectSlice(-1)

            return sumValue
        }

        /**
         * Builds list rows for segments. convertView is reused when given, and each row shows the
         * name, the value with units, the percent, and a dot colored by position.
         */
        inner class SummaryAdapter(context: Context) : MyArrayAdapter<SegmentValuesBean>(context, 0) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val conv = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_finance_summary, parent, false)
                val indicator = ViewHolder.get<CircleDotView>(conv, R.id.indicator)
                val name = ViewHolder.get<TextView>(conv, R.id.tv_name)
                // Lets the name text adjust its width for up to 2 lines, starting from an 11sp
                // size.
                TextViewUtil.adjustWidth(name, 2, DensityUtil.sp2px(context, 11f).toFloat(), 1.0f)
                val income = ViewHolder.get<TextView>(conv, R.id.tv_income)
                val percent = ViewHolder.get<TextView>(conv, R.id.tv_percent)
                val item = getItem(position) as SegmentValuesBean
                indicator.setColor(colors[position % colors.size])
                name.text = item.name
                income.text = NumberUtil.doubleBigToStringWithUnit(item.value, false)
                percent.text = NumberUtil.doubleToPercentageString(item.percent)
                return conv
            }
        }
    }


}
