/*
 * A composite chart view that stacks a price chart above an indicator chart for intraday time data
 * (分时), built by inflating its layout in init and wiring the helper overlay, empty view, value bar
 * and touch listener. setData passes the same data to both child charts, and most other public
 * methods forward to the price chart, timeChart. The indicator chart reports its values through a
 * draw callback that fills the value bar. The indicator name becomes clickable only when the
 * contract supports indicator settings and supportIndexSwitch is true. A click opens a bottom
 * dialog of quick-switch types, and picking one re-renders the indicator chart.
 */
package base.stock.chart

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import base.stock.chart.data.ChartMode
import base.stock.chart.interfaces.OnIndexChartSwitchListener
import base.stock.chart.render.HighlightRendererIndexChart
import base.stock.chart.utils.ChartConditionUtil
import base.stock.chart.widget.IndexValueBar
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.github.mikephil.charting.mod.R
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.garvidex.IndexType
import com.garvidex.interfaces.IChartIndex
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.BaseChartData
import com.quaroza.kernel.data.chart.TimeData
import com.quaroza.stock.interfaces.IReusableView
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import java.util.Collections

/**
 * 分时 (上方价格图，下方指标)
 *
 *
 * Support Data:
 * [TimeData]
 */

class TimeIndexChart : BaseCombinedChart,
    BaseCombinedChart.ZoomDataProvider, IReusableView {
    /**
     * Publicly readable but only assigned in init from the inflated layout, so reading it before
     * init throws for an uninitialized lateinit property.
     */
    lateinit var timeChart: TimeChart
        private set
    private lateinit var additionalEffectView: AdditionalEffectView
    /**
     * Every use is null-safe, so if the layout has no layout_index_bar, findViewById yields null
     * and the bar updates do nothing.
     */
    var indexValueBar: IndexValueBar? = null

    private lateinit var indexChart: IndexChart<BaseChartData<*>>
    /**
     * Last measured size, compared in onMeasure to detect a resize; both start at 0, so the first
     * non-zero measure also clears the cache.
     */
    private var oldHeight = 0
    private var oldWidth = 0
    /**
     * The JvmName renames the generated setter so it does not clash on the JVM with the explicit
     * setSupportIndexSwitch below; both write the same field.
     */
    @set:JvmName("assignSupportIndexSwitch")
    var supportIndexSwitch = true
    fun setSupportIndexSwitch(value: Boolean) {
        this.supportIndexSwitch = value
    }
    var onIndexNameClickListener = View.OnClickListener { v ->
        showIndexSettingPopup(
            v
        )
    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Builds the dialog list from indexChart.quickSwitchIndexTypes; the dialog is shown only when
     * getSupportFragmentManager returns non-null, otherwise the call does nothing visible.
     */
    private fun showIndexSettingPopup(v: View) {
        val indexSettingPopup = BaseBottomDialog.newInstance({ })
        val itemView = RecyclerListView(context)
        val quickSwitchIndexAdapter: RecyclerArrayAdapter<IChartIndex, CandleIndexChart.IndexTypeViewHolder> =
            object : RecyclerArrayAdapter<IChartIndex, CandleIndexChart.IndexTypeViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): CandleIndexChart.IndexTypeViewHolder {
                    val view =
                        ViewUtil.newInstance(context, parent, R.layout.list_item_index_popup)
                    return CandleIndexChart.IndexTypeViewHolder(view)
                }

                override fun onBindViewHolder(
                    holder: CandleIndexChart.IndexTypeViewHolder,
                    position: Int
                ) {
                    // The non-null assertion throws if the adapter holds a null entry at this
                    // position.
                    val chartIndex = get(position)!!
                    val type = chartIndex.indexType
                    val text =
                        holder.itemView.findViewById<TextView>(R.id.table_cell_text)
                    text.text = type.name
                    // The handler captures indexSettingPopup, so a tap renders the chosen type and
                    // then dismisses that same dialog.
                    holder.itemView.setOnClickListener {
                        indexChart.renderIndex(type)
                        indexSettingPopup.dismiss()
                    }
                }
            }
        // This list is supplied through setSwitchIndexTypes.
        quickSwitchIndexAdapter.addAll(indexChart.quickSwitchIndexTypes)
        itemView.setAdapter(quickSwitchIndexAdapter)
        indexSettingPopup.setCustomView(itemView)
        getSupportFragmentManager()?.let {
            indexSettingPopup.show(it, "IndexChart")
        }
    }

    /**
     * Example: going from 1080x600 to 1080x800 clears the price chart's point cache, while a
     * second measure at 1080x800 does not.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (measuredHeight != oldHeight || measuredWidth != oldWidth) {
            clearCache()
        }
        oldWidth = measuredWidth
        oldHeight = measuredHeight
    }

    /**
     * Order matters: timeChart must be found before its chart mode is set and before the overlay
     * is linked. The overlay and the price chart are wired to each other in both directions.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_time_index_chart, this)
        timeChart = findViewById(R.id.layout_time_chart)
        indexChart = findViewById(R.id.layout_index_chart_time)
        // Copies the mode the base class holds at construction; setChartMode keeps the two in sync
        // afterwards.
        timeChart.chartMode = chartMode
        additionalEffectView = findViewById(R.id.layout_time_chart_helper)
        additionalEffectView.setDataProvider(timeChart)
        timeChart.setAdditionalEffectView(additionalEffectView)
        emptyView = findViewById(R.id.layout_empty_view)
        ViewUtil.hideView(emptyView)
        indexValueBar = findViewById(R.id.layout_index_bar)
        listener = OnTouchTimeIndexChartListener(this)

        indexChart.setIndexOnDrawCallback(object : HighlightRendererIndexChart.ChartIndexValueOnDrawCallback {
            override fun onSetChartIndexValue(
                label: String,
                ma: List<String>,
                maPaints: Array<Paint>
            ) {
                // The contract is read from the price chart's data each time the indicator draws,
                // so the clickable state follows the stock currently shown.
                val contract = timeChart.data.contract
                // Passing null instead of onIndexNameClickListener leaves the bar without the
                // popup action.
                if (ChartConditionUtil.isSupportIndicatorSetting(contract) && supportIndexSwitch) {
                    indexValueBar?.setChartIndexValue(
                        label,
                        ma,
                        maPaints,
                        onIndexNameClickListener
                    )
                } else {
                    indexValueBar?.setChartIndexValue(
                        label,
                        ma,
                        maPaints,
                        null
                    )
                }
            }
        })
    }

    /**
     * Hides the value bar and the indicator chart's volume.
     */
    fun hideVol() {
        gone(indexValueBar)
        indexChart.hideVol()
    }

    fun setSwitchIndexTypes(indexTypes: List<IChartIndex>, listener: OnIndexChartSwitchListener) {
        indexChart.setQuickSwitchIndexTypes(indexTypes, listener)
    }

    /**
     * The base class receives the data first. The average-price flag is updated only when both the
     * data and its contract are non-null; otherwise the previous flag stays. Then both children
     * get the same data.
     */
    fun setData(data: TimeData?, drawAvgPrice: Boolean) {
        super.setData(data)
        if (data != null && data.contract != null) {
            (priceChart as TimeChart).setCanDrawAvgPrice(drawAvgPrice)
        }
        timeChart.setData(data)
        indexChart.setData(data)
    }

    fun setCompareData(data: TimeData?) {
        timeChart.setCompareData(data)
    }

    fun clearCompareData(compareStock: List<IBContract?>?) {
        timeChart.clearCompareData(compareStock)
    }


    fun setUsLv2MarketTapeData(
        ask: List<List<Float?>?>?,
        bid: List<List<Float?>?>?
    ) {
        timeChart.setUsLv2MarketTapeData(ask, bid)
    }


    fun hideDataLessOneYearTips() {
        findViewById<View>(R.id.text_less_one_year_tips).visibility = View.GONE
    }

    fun showDataLessOneYearTips() {
        findViewById<View>(R.id.text_less_one_year_tips).visibility = View.VISIBLE
    }

    private fun hideTimeIndexChart() {
        timeChart.visibility = View.INVISIBLE
        additionalEffectView.visibility = View.INVISIBLE
    }

    fun showTimeIndexChart() {
        timeChart.visibility = View.VISIBLE
        additionalEffectView.visibility = View.VISIBLE
    }

    /**
     * Re-runs the price chart's onSetData with its current draw mode, so pushed points are redrawn
     * without a full setData.
     */
    fun onReceivedTimeDataPush() {
        timeChart.onSetData(timeChart.drawMode, false)
    }

    /**
     * The JvmName avoids a JVM clash with the getter generated for the timeChart property.
     */
    @JvmName("getTimeChartFn")
    fun getTimeChart(): TimeChart{
        return timeChart
    }

    /**
     * Unchecked cast so the time chart can serve as the base class's generic price chart.
     */
    override fun getPriceChart(): BaseStockChart<BaseChartData<*>> {
        @Suppress("UNCHECKED_CAST")
        return timeChart as BaseStockChart<BaseChartData<*>>
    }

    override fun getIndexChart(): BaseStockChart<BaseChartData<*>> {
        return indexChart
    }

    /**
     * This chart has no extra indicator panes, so it always returns an empty list.
     */
    override fun getMultiCharts(): List<IndexChart<*>> {
        return Collections.emptyList<IndexChart<*>>()
    }

    override fun drawIndex(showVolume: Boolean) {
        super.drawIndex(showVolume)
    }

    /**
     * Clears the bar with an empty label, empty value lists and no click listener, then resets
     * both child charts.
     */
    fun resetData() {
        if (indexValueBar != null) {
            indexValueBar!!.setChartIndexValue("", emptyList(), emptyArray(), null)
        }
        timeChart.resetData()
        indexChart.resetData()
    }

    override fun getCurrentHeight(): Int {
        return measuredHeight
    }

    /**
     * The origin, min and max heights all come from dimension resources and feed the zoom provider
     * together with getCurrentHeight.
     */
    override fun getOriginHeight(): Int {
        return ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_origin_height)
    }

    override fun getMinHeight(): Int {
        return ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_min_height)
    }

    override fun getMaxHeight(): Int {
        return ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_max_height)
    }

    /**
     * Also called from onMeasure whenever the measured size changes.
     */
    fun clearCache() {
        timeChart.clearDrawablePointsCache()
    }

    fun switchUsLv2ABChartShow(enable: Boolean) {
        timeChart.switchUsLv2ABChartShow(enable)
    }

    /**
     * Stores the mode in the base class, copies it to the price chart, then notifies that chart so
     * it redraws in the new mode.
     */
    override fun setChartMode(chartMode: ChartMode) {
        super.setChartMode(chartMode)
        timeChart.chartMode = chartMode
        timeChart.notifyDataSetChanged()
    }

    fun setMagicPointsEnabled(magicPointEnabled: Boolean) {
        timeChart.setMagicPointsEnabled(magicPointEnabled)
    }

    /**
     * The price chart's X labels are drawn exactly when the indicator chart is gone;
     * visibleIndexChart reverses all three steps.
     */
    fun disableIndexChart() {
        gone(indexChart)
        timeChart.setDrawXLabels(true)
        gone(indexValueBar)
    }

    fun visibleIndexChart() {
        visible(indexChart)
        timeChart.setDrawXLabels(false)
        visible(indexValueBar)
    }

    /**
     * For this chart, default data means fully cleared data.
     */
    override fun setDefaultData() {
        resetData()
    }

    /**
     * Types whose isMain is true are ignored; only the others are rendered in the indicator chart.
     */
    fun setIndexType(indexType: IChartIndex) {
        if (!indexType.isMain) {
            indexChart.renderIndex(indexType.indexType)
        }
    }

    /**
     * Returns the type the indicator chart currently holds, which includes any choice made from
     * the popup.
     */
    fun getIndexChartIndex() : IndexType{
        return indexChart.indexType
    }
}
