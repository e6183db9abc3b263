/*
 * Builds and drives a short-selling analysis card inside a fragment. A three-position choice
 * control switches the card between a short-ratio chart, a short-cost chart and a position report
 * panel, each filled from the two data fields the caller assigns, with a shared placeholder shown
 * when data is missing. Only one of these views is visible at a time, and currentChoice tracks
 * which. The header board's share, question and right buttons start a screenshot share, open an
 * explanatory dialog and launch a detail activity.
 */
package com.quaroza.stockdetail.ui.fragment.viewHolder

import android.content.Intent
import android.view.View
import android.widget.TextView
import base.stock.app.BaseFragment
import base.stock.app.BasicActivity
import base.stock.data.AppShareBundle
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.widget.dialog.CommonDialog
import com.quaroza.hkshortAnalysis.HKShortAnalysisActivity
import com.quaroza.hkshortAnalysis.HKShortAnalysisExtra
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.HtmlUtils
import com.quaroza.stock.utils.IntentValueHolder
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.HKShortAnalysisChart
import com.quaroza.stockdetail.ui.widget.HKShortPositionReportPanel
import com.quaroza.stockdetail.ui.widget.LineAndBarChart
import com.quaroza.stockdetail.ui.widget.LineOrBarChart
import com.quaroza.stockdetail.ui.widget.StockDetailBoard
import java.lang.reflect.Proxy

/**
 * Listens to its own choice control, so each selection change is routed through onChoiceChanged.
 */
class ShortSellingViewHolderHK(
        val ibContract: IBContract,
        val itemView: View,
        fragment: BaseFragment
) : SingleChoiceView.OnChoiceChangedListener {

    private val singleChoiceView: SingleChoiceView = itemView.findViewById(R.id.single_choice)
    private val dateView: TextView = itemView.findViewById(R.id.date)
    private val stockDetailBoard: StockDetailBoard = itemView.findViewById(R.id.detail_board)

    private val shortRatioChart: LineAndBarChart<HKShortAnalysisData.ShortInterestItem> = itemView.findViewById(R.id.short_ratio_chart)
    private val shortCostChart: LineOrBarChart<HKShortAnalysisData.ShortInterestItem> = itemView.findViewById(R.id.short_cost_chart)
    private val positionPanel: HKShortPositionReportPanel = itemView.findViewById(R.id.position_report_panel)

    private val emptyView: View = itemView.findViewById(R.id.chart_empty_view)
    /**
     * Starts as the placeholder, so the first switch to a chart or panel hides the placeholder.
     */
    private var currentChoice: View? = emptyView

    init {
        HKShortAnalysisChart.initShortRatioChart(shortRatioChart)
        HKShortAnalysisChart.initShortCostChart(shortCostChart)

        singleChoiceView.setOnChoiceChangedListener(this)
        // The listener is registered first, so any callback fired by this selection reaches
        // onChoiceChanged while both data fields are still null.
        singleChoiceView.setSelectedPos(0)

        stockDetailBoard.setOnClickShareListener(View.OnClickListener {
            // Skips the share when isFastClick(1000) reports a tap too soon after the previous
            // one, so repeated taps do not queue several screenshot tasks.
            if (!ViewUtil.isFastClick(1000)) {
                //region 生成截屏分享要的headerView和bottomView
                val headerView = KernelService.getShareService().makeShareStockHeaderView(fragment.requireActivity(), KernelService.getQuoteService().getStockDetail(ibContract.key))
                // The same symbol and "analysis_short" tag feed both the link and the bottom view,
                // so the shared image and its link point to the same page.
                val shareLink = KernelService.getShareService().createShareLink(null, null, ibContract.symbol, "analysis_short")
                val shareBundle = AppShareBundle(ibContract.key, "做空数据")
                val bottomView = KernelService.getShareService().makeShareBottomView(fragment.requireActivity(), shareLink, ibContract.symbol, "analysis_short")
                //endregion

                fragment.addAsyncTasks(KernelService.getShareService().makeScreenShot(
                        fragment.requireActivity() as BasicActivity,
                        null,
                        shareBundle,
                        null,
                        null,
                        false,
                        false,
                        true,
                        null,
                        ResourceUtil.getString(R.string.mobile_comm_common_others_share_content),
                        false,
                        true,
                        true,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        headerView,
                        itemView,
                        bottomView
                ))
                // Tracked only after the screenshot task has been queued, inside the click-rate
                // guard.
                TrackUtils.onAppBehavior("标的详情页", "做空数据分享")
            }
        })

        stockDetailBoard.setOnClickQuestionListener(View.OnClickListener {
            val str = HtmlUtils.fromHtml(ResourceUtil.getString(R.string.common_cdata_p_the_data_descriptionp))
            CommonDialog.Builder(fragment.requireActivity()).setNormalWidth(false).setTitle(R.string.common_short_date).setContent(str).setPositiveButton(null, null).show()
        })

        // Tapping here only logs the event and opens HKShortAnalysisActivity with this contract as
        // its extra.
        stockDetailBoard.setOnClickRightListener(false) {
            TrackUtils.onAppBehavior("标的详情页", "分析Tab-做空数据二级页btn")

            val intent = Intent(fragment.context, HKShortAnalysisActivity::class.java)
            // the extras interface is backed by a proxy that writes into the intent
            val handler = ArgumentsHandler(IntentValueHolder(intent))
            // Setting extraContract on the proxy goes through ArgumentsHandler, so the contract
            // reaches the intent before startActivity runs.
            val extra = Proxy.newProxyInstance(
                    HKShortAnalysisExtra::class.java.classLoader,
                    arrayOf(HKShortAnalysisExtra::class.java),
                    handler
            ) as HKShortAnalysisExtra
            extra.apply {
                extraContract = ibContract
            }
            fragment.startActivity(intent)
        }
    }

    override fun onChoiceChanged(pos: Int, byUser: Boolean) {
        // Positions 0 and 1 share the short-interest data and differ only in the chart, position 2
        // uses the report data, and any other position falls back to the placeholder.
        val resultView = when (pos) {
            0, 1 -> {
                val shortInterest = hkShortInterest
                val items = shortInterest?.items
                // A null result or an empty items list hides the update date and selects the
                // placeholder rather than an empty chart.
                if (shortInterest == null || items.isNullOrEmpty()) {
                    dateView.visibleOrGone(false)
                    emptyView
                } else {
                    dateView.visibleOrGone(true)
                    dateView.text = ResourceUtil.getString(R.string.common_sday_update, TimeUtil.toStandard(shortInterest.updateDate))
                    if (pos == 0) {
                        // The chart receives the items in reverse order; for items [A, B, C] it is
                        // given [C, B, A].
                        shortRatioChart.update(items.reversed())
                        shortRatioChart
                    } else {
                        shortCostChart.update(items.reversed())
                        shortCostChart
                    }
                }
            }
            2 -> {
                val reportPosition = hkReportPosition
                if (reportPosition != null) {
                    // With report data present but no entries, the panel is still shown and
                    // updated, and only the date line is hidden.
                    if (reportPosition.item.items.isEmpty()) {
                        dateView.visibleOrGone(false)
                    } else {
                        dateView.visibleOrGone(true)
                        dateView.text = ResourceUtil.getString(R.string.common_sweek_update, reportPosition.getUpdateDate())
                    }
                    positionPanel.update(reportPosition.item)
                    positionPanel
                } else {
                    dateView.visibleOrGone(false)
                    emptyView
                }
            }
            else -> emptyView
        }

        //如果视图改变,那么进行切换显示和隐藏,否则什么也不做
        if (currentChoice != resultView) {
            // The new view is shown before the old one is hidden, and nothing changes when the
            // same view is chosen again, so reselecting a tab only refreshes its content.
            resultView.visibleOrGone(true)
            currentChoice?.visibleOrGone(false)
            currentChoice = resultView
        }

        // Programmatic selections, such as the one made during init, return here, so only user
        // taps are tracked.
        if (!byUser) return
        when (pos) {
            0 -> {
                TrackUtils.onAppBehavior("标的详情页", "分析Tab-做空数据-做空占比btn", mapOf("symbol" to ibContract.key))
            }
            1 -> {
                TrackUtils.onAppBehavior("标的详情页", "分析Tab-做空数据-做空成本btn", mapOf("symbol" to ibContract.key))
            }
            2 -> {
                TrackUtils.onAppBehavior("标的详情页", "分析Tab-做空数据-淡仓申报btn", mapOf("symbol" to ibContract.key))
            }
        }
    }

    /**
     * Declared after the init block, so these are set to null after it runs. onChoiceChanged reads
     * them on every call, so callers must assign them before the selection is refreshed.
     */
    var hkShortInterest: HKShortAnalysisData.ShortInterest? = null
    var hkReportPosition: HKShortAnalysisData.ReportablePosition? = null

    /**
     * Re-applies the current selection on the choice control after the data fields have been
     * assigned, so the visible chart or panel can pick up the new data.
     */
    fun bindData() {
        singleChoiceView.reselect()
    }
}
