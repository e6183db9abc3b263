/*
 * Keeps the index sub-charts stacked under the candle chart and answers the popup menus' queries
 * about the current period, contract and selected indices. init must run before any other call,
 * because every lateinit field is set only there. For ordinary contracts, onResume rebuilds the
 * sub-charts from saved preferences; for options, initOptionIndexCharts reconciles them against a
 * given list of types. Each added chart is stored in indexCharts, handed to candleIndexChart as an
 * extra chart and filled through syncCandleData, and addIndexChart and deleteIndexChart report the
 * change through ITimeCandleMultiIndexChart.onIndexChanged.
 */
package com.quaroza.stockdetail.ui.widget

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import base.stock.chart.CandleIndexChart
import base.stock.chart.IndexChart
import base.stock.chart.TimeIndexChart
import base.stock.chart.utils.ChartConditionUtil
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.garvidex.IndexType
import com.garvidex.interfaces.IChartIndex
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.BaseChartData
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.OptionModel
import com.quaroza.quotechart.ChartIndex
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.ui.widget.RectangleCheckBox
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.ui.popup.ChartIndexSettingPopupMenus
import com.quaroza.stockdetail.ui.popup.IndexSwitchPopupMenus

public class MultiIndexChartViewHolder : ChartIndexSettingPopupMenus.ChartProvider, IndexSwitchPopupMenus.ChartProvider {
    public lateinit var indexChartsParent: LinearLayout
    public lateinit var timeIndexChart: TimeIndexChart
    public lateinit var candleIndexChart: CandleIndexChart
    public lateinit var dataProvider: TimeCandleChartComboProvider
    public lateinit var timeCandleMultiIndexChart: ITimeCandleMultiIndexChart
    /**
     * Charts currently shown under the main chart; both add methods return early on a duplicate
     * type, so lookups by type find at most one chart per IndexType.
     */
    public val indexCharts = ArrayList<IndexChart<out BaseChartData<*>>>()

    public fun init(indexChartsParent: LinearLayout, timeIndexChart: TimeIndexChart,
                    candleIndexChart: CandleIndexChart, dataProvider: TimeCandleChartComboProvider,
                    timeCandleMultiIndexChart: ITimeCandleMultiIndexChart) {
        this.indexChartsParent = indexChartsParent
        this.timeIndexChart = timeIndexChart
        this.candleIndexChart = candleIndexChart
        this.dataProvider = dataProvider
        this.timeCandleMultiIndexChart = timeCandleMultiIndexChart
    }

    /**
     * Time-type periods read the sub-index from the time chart, and all other periods read it from
     * the candle chart.
     */
    override fun getIndexChartIndex(): IndexType =
        if (ChartConditionUtil.isTimeIndex(dataProvider.currentPeriod)) timeIndexChart.getIndexChartIndex() else candleIndexChart.indexChartIndex

    override fun getCurrentPeriod(): ChartPeriod =
        dataProvider.currentPeriod

    override fun getMainChartIndex(): IndexType =
        candleIndexChart.candleChart.indexType

    override fun getContract(): IBContract =
        dataProvider.ibContract

    override fun setIndexType(chartIndex: IChartIndex) {
        timeCandleMultiIndexChart.setIndexType(chartIndex)
    }

    /**
     * The box is checked when a shown sub-chart has this type or when the main sub-index matches;
     * it is never unchecked here. Charts before the match also get the candle chart's touch
     * listener re-applied, because the loop breaks at the match.
     */
    override fun setIndexTypeSelectedState(indexType: IndexType, textView: RectangleCheckBox) {
        for (indexChart in indexCharts) {
            if (indexChart.indexType == indexType) {
                textView.isChecked = true
                break
            }

            indexChart.setOnTouchListener(candleIndexChart.listener as View.OnTouchListener?)
        }

        if (getIndexChartIndex() == indexType) {
            textView.isChecked = true
        }
    }

    /**
     * Linear scan that returns the first chart of that type, or null.
     */
    private fun findIndexChartByType(indexType: IndexType): IndexChart<*>? {
        for (indexChart in indexCharts) {
            if (indexChart.indexType == indexType) {
                return indexChart
            }
        }

        return null
    }

    /**
     * Option and MLEG contracts are skipped. In all other cases the views and the list are
     * cleared, then the saved types are re-added in stored order and blank entries are ignored.
     * IndexType.valueOf throws for a name that no enum constant has.
     */
    public fun onResume() {
        if (!dataProvider.ibContract.isOption && !dataProvider.ibContract.isMLEG) {
            indexChartsParent.removeAllViews()
            indexCharts.clear()
            val addedIndexChart = ChartPrefs.getAddedIndexChart()
            for (s in addedIndexChart) {
                if (!TextUtils.isEmpty(s)) {
                    addIndexChart(IndexType.valueOf(s))
                }
            }
        }
    }

    /**
     * Two passes: drop every shown chart whose type is not listed, then add each listed type at
     * its list position. Example: shown [OPEN_INT, IV] with list [IV] removes OPEN_INT, and IV is
     * skipped as already present. A null entry throws at the non-null assertion.
     */
    public fun initOptionIndexCharts(indexTypes: List<IndexType?>) {
        val iterator = indexCharts.iterator()
        while (iterator.hasNext()) {
            val indexChart = iterator.next()
            if (!indexTypes.contains(indexChart.indexType)) {
                iterator.remove()
                // Each chart sits inside an inflated row, so removing its parent removes the whole
                // row, buttons included.
                indexChartsParent.removeView(indexChart.parent as View)
            }
        }

        for (index in indexTypes.indices) {
            addOptionIndexChart(indexTypes[index]!!, index)
        }
    }

    /**
     * When no sub-chart has this type, the type may be the one drawn inside the main chart; in
     * that case the main sub-index is reset to NONE.
     */
    override fun deleteIndexChart(indexType: IndexType) {
        val target = findIndexChartByType(indexType)
        if (target == null) {
            if (getIndexChartIndex() == indexType) {
                setIndexType(ChartIndex.getChartIndex(IndexType.NONE))
            }

            return
        }

        indexCharts.remove(target)
        indexChartsParent.removeView(target.parent as View)
        timeCandleMultiIndexChart.onIndexChanged()
    }

    /**
     * Exits come in this order: a type marked deleted is removed instead, then a type already
     * shown is ignored, then WI contracts get no sub-charts.
     */
    override fun addIndexChart(indexType: IndexType, index: Int) {
        if (ChartIndex.getChartIndex(indexType).isDeleted) {
            deleteIndexChart(indexType)
            return
        }

        if (findIndexChartByType(indexType) != null) {
            return
        }

        if (dataProvider.ibContract.isWI) {
            return
        }

        val view = ViewUtil.newInstance(dataProvider.context, R.layout.layout_item_index_chart)
        val indexChart: IndexChart<BaseChartData<*>> = view.findViewById(R.id.layout_index_chart_candle)
        indexChart.setContentPaddingTop(DensityUtil.dp2px(15F).toFloat())
        indexChart.setDrawBorder(false)
        indexChart.setDrawXLabels(false)

        val deleteIndex = view.findViewById<View>(R.id.btn_delete_index)
        val topIndex = view.findViewById<View>(R.id.btn_top_index)
        // Removes the row and the list entry directly; unlike deleteIndexChart, it does not call
        // onIndexChanged or pass the list to setExtraCharts again.
        deleteIndex.setOnClickListener {
            indexChartsParent.removeView(view)
            indexCharts.remove(indexChart)
        }

        // Moves this chart to the top of the parent and of the chart list
        topIndex.setOnClickListener {
            // Snapshots the remaining rows after taking this one out, then re-adds this row first
            // and the rest in their previous order. Example: rows [A, B, C] and a tap on C give
            // [C, A, B].
            val newIndexCharts = ArrayList<View>(indexCharts.size)

            indexChartsParent.removeView(view)

            val childCount = indexChartsParent.childCount
            for (i in 0 until childCount) {
                val child = indexChartsParent.getChildAt(i)
                newIndexCharts.add(child)
            }
            indexChartsParent.removeAllViews()
            indexChartsParent.addView(view)
            for (newIndexChart in newIndexCharts) {
                indexChartsParent.addView(newIndexChart)
            }

            // The list entry is found again by type, not by the captured chart, and is moved to
            // the front so the list matches the new top row.
            val indexChartByType = findIndexChartByType(indexType)
            indexCharts.remove(indexChartByType)
            indexCharts.add(0, indexChartByType!!)
        }

        indexChart.setOnTouchListener(candleIndexChart.listener as View.OnTouchListener?)
        indexChart.renderIndex(indexType)
        // The row is inserted at position index in the layout but appended to indexCharts, so list
        // order can differ from screen order.
        indexChartsParent.addView(view, index)
        indexCharts.add(indexChart)
        candleIndexChart.setExtraCharts(indexCharts)
        syncCandleData()

        timeCandleMultiIndexChart.onIndexChanged()
    }

    /**
     * Option variant: it has no deleted or WI checks, gives the chart the contract, and shows an
     * expand toggle instead of delete and top buttons.
     */
    private fun addOptionIndexChart(indexType: IndexType, index: Int) {

        if (findIndexChartByType(indexType) != null) {
            return
        }

        val view = ViewUtil.newInstance(dataProvider.context, indexChartsParent, R.layout.layout_item_option_index_chart)
        updateOptionIndexChartHeight(view)
        val indexChart: NonCalIndexChart = view.findViewById(R.id.layout_index_chart_candle)
        indexChart.setContract(dataProvider.ibContract)
        indexChart.setContentPaddingTop(DensityUtil.dp2px(15F).toFloat())
        indexChart.setDrawBorder(false)
        indexChart.setDrawXLabels(false)


        val zoomIndex: ImageView = view.findViewById(R.id.btn_expand_index)
        zoomIndex.setImageResource(ResourceUtil.getDrawableResId(dataProvider.context, if (StockDetailUIPrefs.isOptionIndexExpanded()) R.attr.zoomOutIcon else R.attr.zoomInIcon))
        // The expanded flag is a single stored preference, and only this row's height is updated
        // on the tap. Tracking fires only when the stored state was expanded before the tap, and
        // only for OPEN_INT and IV.
        zoomIndex.setOnClickListener {
            val isExpand = StockDetailUIPrefs.isOptionIndexExpanded()
            StockDetailUIPrefs.setOptionIndexExpand(!isExpand)
            zoomIndex.setImageResource(ResourceUtil.getDrawableResId(dataProvider.context, if (!isExpand) R.attr.zoomOutIcon else R.attr.zoomInIcon))
            updateOptionIndexChartHeight(view)
            val optionDetailPage = "标的详情页"
            if(isExpand) {
                if (indexType == IndexType.OPEN_INT) {
                    TrackUtils.onAppBehavior(optionDetailPage, "单期权页-未平仓数放大")
                } else if (indexType == IndexType.IV) {
                    TrackUtils.onAppBehavior(optionDetailPage, "单期权页-隐含波动率-放大")
                }
            }
        }

        indexChart.setOnTouchListener(candleIndexChart.listener as View.OnTouchListener?)
        indexChart.renderIndex(indexType)

        // An index past the child count appends to both the layout and the list; otherwise both
        // insert at the same position. Example: with 1 child, index 3 appends, while index 1
        // inserts at position 1.
        if (index > indexChartsParent.childCount) {
            indexChartsParent.addView(view)
            indexCharts.add(indexChart)
        } else {
            indexChartsParent.addView(view, index)
            indexCharts.add(index, indexChart)
        }
        candleIndexChart.setExtraCharts(indexCharts)
        syncCandleData()

        // Historical IV is requested through a post to the app handler, so the request runs after
        // this method returns.
        if (indexType == IndexType.IV) {
            KernelService.getAndroidService().appHandler.post { OptionModel.loadOptionHistoricalIV(Event.OPTION_DETAIL_IV, dataProvider.ibContract) }
        }
    }

    /**
     * The row height is taken from the expanded or the normal dimension, depending on the stored
     * preference.
     */
    private fun updateOptionIndexChartHeight(view: View) {
        val params = view.layoutParams
        params.height = ResourceUtil.getDimensionPixelSize(if (StockDetailUIPrefs.isOptionIndexExpanded()) R.dimen.index_chart_expanded_height else R.dimen.index_chart_height)
        view.layoutParams = params
    }

    public fun syncCandleData() {
        // Sub-charts added before the first candle data (the option page adds them on resume) get
        // the data and the touch matrix when setCandleData comes.
        candleIndexChart.indexChart.data ?: return
        // An OPEN_INT chart gets the candle chart's CandleData only if it is a NonCalIndexChart
        // with an OpenIntIndexChartPresenter; every other chart gets the main sub-index data.
        for (indexChart in indexCharts) {
            if (indexChart.indexType == IndexType.OPEN_INT) {
                if (indexChart is NonCalIndexChart) {
                    val presenter = indexChart.nonCalIndexChartPresenter
                    if (presenter is OpenIntIndexChartPresenter) {
                        indexChart.setData(candleIndexChart.candleChart.data as com.quaroza.kernel.data.chart.CandleData)
                    }
                }
            } else {
                (indexChart as IndexChart<BaseChartData<*>>).setData(candleIndexChart.indexChart.data as BaseChartData<*>)
            }
        }

        // Called once, after all charts have their data, so every sub-chart's touch matrix is
        // synced with the filled charts.
        candleIndexChart.syncTouchMatrix()
    }

    /**
     * Implemented by the hosting chart. It is notified after an index is added or deleted, and
     * setIndexType forwards main sub-index changes to it.
     */
    public interface ITimeCandleMultiIndexChart {
        val chartProvider: ChartIndexSettingPopupMenus.ChartProvider
        fun onIndexChanged()
        fun setIndexType(chartIndex: IChartIndex)
    }
}
