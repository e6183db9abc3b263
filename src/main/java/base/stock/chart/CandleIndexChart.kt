/*
 * A composite stock chart view that puts a candle price chart, a secondary index chart and an
 * index value bar into one layout, picking the landscape or portrait layout from the chart mode at
 * construction. Most public methods forward to candleChart, indexChart or both, so the two charts
 * share data, listeners and scroll position. Choosing an index sends main indexes to the candle
 * chart and the rest to the index chart, then shows or hides the index chart and its value bar.
 * Tapping the index name opens a bottom dialog listing quick-switch index types, and choosing one
 * renders it on the index chart.
 */
package base.stock.chart

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.chart.data.CandleStyle
import base.stock.chart.data.ChartMode
import base.stock.chart.data.CompanyActionMarker
import base.stock.chart.interfaces.OnIndexChartSwitchListener
import base.stock.chart.render.HighlightRendererIndexChart
import base.stock.chart.render.PriceAlertClickWidget
import base.stock.chart.widget.IndexValueBar
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import com.github.mikephil.charting.mod.R
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.garvidex.GarviDexProvider
import com.garvidex.IndexType
import com.garvidex.interfaces.IChartIndex
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.BaseChartData
import com.quaroza.kernel.data.chart.BaseDataset
import com.quaroza.kernel.data.chart.CandleData
import com.quaroza.stock.interfaces.IReusableView
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.RecyclerListView

/**
 * Acts as its own ZoomDataProvider by supplying the price and index charts, any extra charts, and
 * the current, origin, minimum and maximum heights.
 */
open class CandleIndexChart @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null
        ) : BaseCombinedChart(context, attrs), BaseCombinedChart.ZoomDataProvider, IReusableView {

    var indexValueBar: IndexValueBar? = null

    lateinit var candleChart: CandleChart

    private lateinit var indexChart: IndexChart<CandleData>

    private var layoutChartParent: View? = null
    private var progressLeft: View? = null

    /**
     * Assigning this list also hands it to indexChart; the JVM setter is renamed so it does not
     * clash with the explicit setExtraCharts below. The initial empty list is stored without
     * running the setter.
     */
    @set:JvmName("assignExtraCharts")
    var extraCharts: List<IndexChart<*>> = mutableListOf()
        set(value) {
            field = value
            indexChart.setExtraCharts(value)
        }
    fun setExtraCharts(value: List<IndexChart<*>>) {
        this.extraCharts = value
    }

    private var onCompanyActionMarkerClickListener: OnCompanyActionMarkerClickListener? = null

    /**
     * Runs during construction, so the layout choice uses whatever chartMode the base class holds
     * at that moment; setChartMode later does not re-inflate.
     */
    init {
        init()
    }

    fun setDrawGap(drawCandleChartGap: Boolean) {
        candleChart.setDrawGap(drawCandleChartGap)
    }

    fun setAdvisorMode() {
        candleChart.setAdvisorMode()
    }

    /**
     * Inflation must come before every findViewById call. The progress indicator and empty view
     * start hidden, and the candle chart is given this view as its parent.
     */
    private fun init() {
        if (chartMode == ChartMode.LandScapeMode) {
            LayoutInflater.from(context).inflate(R.layout.layout_candle_index_chart_landscape, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_candle_index_chart, this)
        }
        layoutChartParent = findViewById(R.id.layout_chart_parent)
        indexValueBar = findViewById(R.id.layout_index_bar)
        candleChart = findViewById(R.id.layout_candle_chart)
        candleChart.setParentChart(this)
        indexChart = findViewById(R.id.layout_index_chart_candle)
        progressLeft = findViewById(R.id.progress_chart_left)
        hideProgress()
        emptyView = findViewById(R.id.layout_empty_view)
        ViewUtil.hideView(emptyView)

        indexChart.setDrawMode(
                3
        )
        // The index chart reports its drawn label and values here, and they are passed to the
        // value bar with onIndexNameClickListener read on each call, so a listener assigned later
        // is used.
        indexChart.setIndexOnDrawCallback(object : HighlightRendererIndexChart.ChartIndexValueOnDrawCallback {
            override fun onSetChartIndexValue(label: String, ma: List<String>, maPaints: Array<Paint>) {
                indexValueBar?.setChartIndexValue(label, ma, maPaints, onIndexNameClickListener)
            }
        })
        listener = OnTouchCombinedChartListener(this)
    }

    fun setSwitchIndexTypes(indexTypes: List<IChartIndex>, listener: OnIndexChartSwitchListener?) {
        indexChart.setQuickSwitchIndexTypes(indexTypes, listener)
    }

    /**
     * Passes the same data to the base class first, then to both child charts.
     */
    fun setData(data: CandleData?) {
        super.setData(data)
        candleChart.setData(data)
        indexChart.setData(data)
    }

    fun setCompareData(data: CandleData?){
        candleChart.setCompareData(data)
    }

    fun clearCompareData(compareStock:List<IBContract>?){
        candleChart.clearCompareData(compareStock)
    }

    fun clearMarker(){
        candleChart.clearMarket()
    }

    fun addMarker(time: CompanyActionMarker?){
        candleChart.addMarker(time)
    }

    override fun setDefaultData() {
    }

    override fun getPriceChart(): BaseStockChart<BaseChartData<BaseDataset<*>>> =
            candleChart as BaseStockChart<BaseChartData<BaseDataset<*>>>

    override fun getIndexChart(): BaseStockChart<BaseChartData<BaseDataset<*>>> =
            indexChart as BaseStockChart<BaseChartData<BaseDataset<*>>>

    override fun getMultiCharts(): List<IndexChart<*>> = extraCharts

    fun resetData() {
        candleChart.resetData()
        indexChart.resetData()
    }

    fun setQuickSwitchIndexEnable(quickSwitchIndexEnable: Boolean) {
        indexChart.setQuickSwitchIndexEnable(quickSwitchIndexEnable)
    }

    /**
     * After indexes change in the provider, a main index that was deleted falls back to MA and a
     * deleted secondary index falls back to VOL. NONE_MAIN is skipped, so it is never looked up in
     * the provider.
     */
    fun onIndexChanged() {
        val curMainIndex = candleChart.indexType
        if (curMainIndex != IndexType.NONE_MAIN
                && GarviDexProvider.getInstance().getChartIndex(curMainIndex).isDeleted) {
            candleChart.renderIndex(IndexType.MA)
        }

        val curVolumIndex = indexChart.indexType
        if (GarviDexProvider.getInstance().getChartIndex(curVolumIndex).isDeleted) {
            indexChart.renderIndex(IndexType.VOL)
        }
    }

    fun setOnIndexChangeListener(onIndexChangeListener: BaseStockChart.onIndexChangeListener?) {
        candleChart.setOnIndexChangeListener(onIndexChangeListener)
        indexChart.setOnIndexChangeListener(onIndexChangeListener)
    }

    fun getMainChartIndexType() : IndexType{
        return candleChart.indexType
    }

    /**
     * A main index such as MA renders on the candle chart and any other index on the index chart;
     * visibility is then recomputed in both cases.
     */
    fun setIndexType(indexType: IChartIndex) {
        if (indexType.isMain) {
            candleChart.renderIndex(indexType.indexType)
        } else {
            indexChart.renderIndex(indexType.indexType)
        }
        updateIndexChartVisibleState()
    }

    fun disableIndexChart() {
        indexChart.gone()
        indexValueBar.gone()
    }

    /**
     * For example, if indexChart's type is NONE, hideIndexChart is true: the candle chart adjusts
     * its x-axis labels, and the index chart and value bar are set to gone. Any other type makes
     * both visible.
     */
    fun updateIndexChartVisibleState(){
        val hideIndexChart = indexChart.indexType == IndexType.NONE
        candleChart.adjustXLabelRenderer(hideIndexChart)
        indexChart.visibleOrGone(!hideIndexChart)
        indexValueBar.visibleOrGone(!hideIndexChart)
    }

    fun setOnLoadHistoryDataListener(onLoadHistoryDataListener: CandleChart.OnLoadHistoryDataListener?) {
        candleChart.setOnLoadHistoryDataListener(onLoadHistoryDataListener)
    }

    /**
     * Reflects only the candle chart's scroll state.
     */
    val isScrollEnd: Boolean
        get() = candleChart.isScrollEnd

    fun showProgress() {
        progressLeft?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressLeft?.visibility = View.GONE
    }

    fun invalidateChild() {
        candleChart.invalidate()
        indexChart.invalidate()
    }

    /**
     * Only the current height depends on layout; the origin, minimum and maximum come from
     * portrait dimension resources whatever the chart mode.
     */
    override fun getCurrentHeight(): Int = measuredHeight

    override fun getOriginHeight(): Int {
        return ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_origin_height)
    }

    override fun getMinHeight(): Int {
        return ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_min_height)
    }

    override fun getMaxHeight(): Int {
        return ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_max_height)
    }

    fun setCandleStyle(candleChartStyle: CandleStyle?) {
        candleChart.setCandleStyle(candleChartStyle)
    }

    fun setDrawCompanyActionMarker(drawCompanyActionMarker: Boolean) {
        candleChart.setDrawCompanyActionMarker(drawCompanyActionMarker)
    }

    fun syncTouchMatrix() {
        listener.updateChartMatrix()
    }

    /**
     * Posted to the view's message queue so both charts move to the end after pending work, such
     * as layout, and stay aligned.
     */
    fun scrollToEnd() {
        post {
            candleChart.autoMove()
            indexChart.autoMove()
        }
    }

    /**
     * On every intercepted event the listener gets the touched marker, which may be null, and the
     * x position. The event is not consumed here, so interception is still decided by the base
     * class.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (onCompanyActionMarkerClickListener != null) {
            onCompanyActionMarkerClickListener!!.onCompanyActionMarker(
                    candleChart.isTouchedCompanyAction(ev),
                    ev.x
            )
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Also clears the highlight on each extra chart, which the base class does not reach.
     */
    override fun clearHighlight() {
        super.clearHighlight()
        for (chart in extraCharts) {
            chart.highlightValues(null)
        }
    }

    fun setOnCompanyActionMarkerClickListener(onMarkerClickListener: OnCompanyActionMarkerClickListener?) {
        onCompanyActionMarkerClickListener = onMarkerClickListener
    }

    /**
     * The volume height applies to the index chart, while the candle height applies to the parent
     * layout that holds the chart area.
     */
    fun setVolumeHeight(height: Int){
        ViewUtil.setViewHeight(indexChart, height)
    }

    fun setCandleHeight(height: Int) {
        ViewUtil.setViewHeight(layoutChartParent, height)
    }

    override fun setChartMode(chartMode: ChartMode) {
        super.setChartMode(chartMode)
        candleChart.setChartMode(chartMode)
    }

    interface OnCompanyActionMarkerClickListener {
        fun onCompanyActionMarker(touchedCompanyAction: CompanyActionMarker?, dx: Float)
    }

    open fun setPriceAlertClickWidgetListener(onClickListener: PriceAlertClickWidget.OnPriceAlertLineClickListener?){
        candleChart.setPriceAlertClickWidgetListener(onClickListener)
    }

    val indexChartIndex: IndexType
        get() = indexChart.indexType

    /**
     * Builds a new dialog, list and adapter on every click, filled with the index chart's current
     * quick-switch types.
     */
    @set:JvmName("assignOnIndexNameClickListener")
    var onIndexNameClickListener: View.OnClickListener = View.OnClickListener {
        val indexSettingPopup = BaseBottomDialog.newInstance { }
        val recyclerListView = RecyclerListView(context)
        val indexPopupAdapter: RecyclerArrayAdapter<IChartIndex?, IndexTypeViewHolder?> = object : RecyclerArrayAdapter<IChartIndex?, IndexTypeViewHolder?>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexTypeViewHolder {
                val view = ViewUtil.newInstance(this@CandleIndexChart.context, parent, R.layout.list_item_index_popup)
                return IndexTypeViewHolder(view)
            }

            override fun onBindViewHolder(holder: IndexTypeViewHolder, position: Int) {
                // Items are typed as nullable, so each bound item is assumed to be non-null here.
                val indexType = get(position)!!.indexType
                val view = holder.itemView.findViewById<TextView>(R.id.table_cell_text)
                view.text = indexType.name
                // Picking an entry renders that index on the index chart only and closes the
                // dialog.
                holder.itemView.setOnClickListener {
                    indexChart.renderIndex(indexType)
                    indexSettingPopup.dismiss()
                }
            }
        }
        indexPopupAdapter.addAll(indexChart.getQuickSwitchIndexTypes())
        recyclerListView.setAdapter(indexPopupAdapter)
        indexSettingPopup.setCustomView(recyclerListView)
        val fragmentManager = getSupportFragmentManager()
        // The dialog is shown only when a fragment manager can be found; otherwise the click does
        // nothing.
        fragmentManager?.let { indexSettingPopup.show(it, "IndexChart") }
    }
    fun setOnIndexNameClickListener(value: View.OnClickListener) {
        this.onIndexNameClickListener = value
    }

    /**
     * Calls the IReusableView implementation explicitly to look up the fragment manager.
     */
    override fun getSupportFragmentManager(): FragmentManager? {
        return super<IReusableView>.getSupportFragmentManager()
    }

    class IndexTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
