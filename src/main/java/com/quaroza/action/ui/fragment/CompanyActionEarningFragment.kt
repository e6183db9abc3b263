/*
 * Shows how a stock's price moved around its earnings reports, and how the company compares with
 * its industry, as two header views above a peer-list RecyclerView. A refresh first requests
 * close-change data for the current period. When that returns, it saves the period the response
 * reports, starts the industry comparison request, and draws the earnings chart in
 * EarningViewHolder. Choosing a period from the holder's dropdown goes back to the fragment
 * through OnPeriodChangedListener, which repeats the cycle. The comparison response fills the
 * report chart and replaces the adapter's rows with a header row, the top companies and the
 * industry list.
 */
package com.quaroza.action.ui.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.action.ui.adapter.CompanyActionEarningAdapter
import com.quaroza.action.ui.widget.LineOrBarChart2
import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.data.WaveEntry
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.interfaces.IValueFormatter
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.WaveChartRenderer
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.additionRenderer.DotZeroLineRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.GridYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.data.FinanceCloseChangeData
import com.quaroza.quote.data.FinanceCompareChartData
import com.quaroza.quote.data.FinanceCompareData
import com.quaroza.quote.data.FinanceComparePeriodRequest
import com.quaroza.quote.data.FinanceCompareStockInfo
import com.quaroza.quote.model.FinanceCompareModel
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.utils.AxisXBuilder
import com.quaroza.stock.utils.AxisYBuilder
import com.quaroza.stock.utils.BarRendererBuilder
import com.quaroza.stock.utils.ChartBuilder
import com.quaroza.stock.utils.LineRendererBuilder
import com.quaroza.stock.utils.RenderElement
import com.quaroza.stockdetail.R

/**
 * The header views and the chart are created in onRecyclerViewCreated, so every view field stays
 * null until then and each use goes through a safe call.
 */
class CompanyActionEarningFragment : CompanyActionBaseFragment<FinanceCompareStockInfo, RecyclerView.ViewHolder, CompanyActionEarningAdapter>(){

    /**
     * Holds the earnings header; it keeps its own copy of the data and period and reports period
     * picks back through its listener.
     */
    private var earningViewHolder: EarningViewHolder?=null
    private var vComparisonChartContainer:View?=null
    private var vComparisonFactor: TextView?=null
    private var vComparisonListTitle:View?=null
    private var vIndustryOwner:TextView?=null

    private var reportChart: LineOrBarChart2<FinanceCompareChartData>?=null

    private var financeCloseChangeData:FinanceCloseChangeData?=null
    /**
     * Null on the first load; after each close-change response it is replaced by that response's
     * currentPeriod, even when the response is null.
     */
    private var currentPeriod:String?=null

    /**
     * The quote header is added before the comparison header, and that order is the order they
     * appear above the list rows.
     */
    override fun onRecyclerViewCreated(recyclerView: WithHeaderFooterRecyclerView) {
        super.onRecyclerViewCreated(recyclerView)
        val quoteView= ViewUtil.newInstance(recyclerView, R.layout.layout_company_action_earning_quote)
        earningViewHolder= EarningViewHolder(quoteView)
        // A period picked in the dropdown is stored here before the refresh, so
        // loadFinanceCloseChange sends it with the request.
        earningViewHolder?.periodChangedListener = object : EarningViewHolder.OnPeriodChangedListener{
            override fun onPeriodChanged(viewHolder: EarningViewHolder, period: String?) {
                currentPeriod=period
                onRefresh()
            }

        }

        val comparisonView= ViewUtil.newInstance(recyclerView, R.layout.layout_company_action_earning_comparison)
        vComparisonChartContainer=comparisonView.findViewById(R.id.comparison_chart_container)
        vComparisonFactor=comparisonView.findViewById(R.id.comparison_factor)
        reportChart=comparisonView.findViewById(R.id.report_chart)
        // Must run after report_chart is looked up; before that reportChart is null and initChart
        // does nothing.
        initChart()
        vComparisonListTitle=comparisonView.findViewById(R.id.comparison_list_title)
        vIndustryOwner=comparisonView.findViewById(R.id.industry_owner)
        recyclerView.addHeaderView(quoteView)
        recyclerView.addHeaderView(comparisonView)
    }

    override fun createAdapter(): CompanyActionEarningAdapter {
        return CompanyActionEarningAdapter(contract)
    }

    /**
     * The x labels come from each FinanceCompareChartData date, with a zero date shown as an empty
     * label. Bars plot currentValue and the line plots avgValue, with y values formatted as
     * volumes.
     */
    private fun initChart(){
        reportChart?.initChart(ChartBuilder(AxisXBuilder({
            if(date!=0L) FinanceCompareData.getDateString(date) else "" },labelCount = 9),AxisYBuilder({value-> NumberUtil.formatVolume(value)},
            listOf(BarRendererBuilder(RenderElement({ "" },ResourceUtil.getColor(R.color.agency_detail_buy),{ currentValue }),0),
                LineRendererBuilder(RenderElement({ "" },ResourceUtil.getColor(R.color.agency_detail_ratio),{ avgValue }))))))

        reportChart?.setHighlightClearWhenHitSameEntryOrZone(true)
    }

    /**
     * Registers both charts as exposure targets on every resume, each with its own tracking
     * labels.
     */
    override fun onResume() {
        super.onResume()
        val androidService= KernelService.getAndroidService()
        androidService.addExposureTarget(earningViewHolder?.vQuoteChart,"行情","标的详情页","公司行动-曝光-财报前后股价变化")
        KernelService.getAndroidService().addExposureTarget(reportChart,"行情","标的详情页","公司行动-曝光-行业对比")
    }
    override fun onRefresh() {
        super.onRefresh()
        loadFinanceCloseChange()
    }

    /**
     * Triggers the first load the first time the page becomes visible, using the same path as
     * pull-to-refresh.
     */
    override fun loadDataOnceOnVisible() {
        super.loadDataOnceOnVisible()
        onRefresh()
    }

    /**
     * Reads symbol, market and period at call time, so a period chosen just before the call is the
     * one sent.
     */
    private fun loadFinanceCloseChange(){
        val symbol=contract?.symbol
        val market=contract?.region?.name
        val period=currentPeriod
        FinanceCompareModel.getFinanceCloseChange(symbol,market,period)
            .scheduleUIResumed(this)
            .whenComplete { result, _ ->
                refreshLayout?.refreshComplete()
                // A failed call gives a null result, so the data, and then currentPeriod, become
                // null and the header shows its empty state.
                financeCloseChangeData = result?.data as FinanceCloseChangeData?
                currentPeriod=financeCloseChangeData?.currentPeriod
                // The comparison request starts before the header renders; rendering is
                // synchronous, so the quote chart appears while the comparison is still loading.
                loadFinanceCompare()
                renderFinanceCloseChange()
            }
    }

    /**
     * Returns without a request when the period has no matching comparison item, which includes a
     * null period; the chart and list then keep their previous contents.
     */
    private fun loadFinanceCompare(){
        val comparePeriod=FinanceCloseChangeData.periodToFinanceComparePeriodItem(currentPeriod)?:return
        // Relies on contract being non-null at this point, because the !! operator throws
        // otherwise.
        FinanceCompareModel.getFinanceCompare(
            FinanceComparePeriodRequest(contract!!.symbol, contract!!.region.toString(), 41571, comparePeriod))
            .scheduleUIResumed(this)
            .whenComplete { result, _ ->
                refreshLayout?.refreshComplete()
                renderFinanceCompare(result as FinanceCompareData?)
            }
    }
    private fun renderFinanceCloseChange(){
        earningViewHolder?.bindFinanceCloseChange(contract,financeCloseChangeData)
    }
    /**
     * A null response clears the chart with a null list, hides the chart container, empties the
     * list and shows "--" as the industry.
     */
    private fun renderFinanceCompare(data:FinanceCompareData?){
        reportChart?.update(data?.chartList, true)
        val hasComparison=data!=null && (!data.chartList.isNullOrEmpty())
        vComparisonChartContainer.visibleOrGone(hasComparison)

        val topList=data?.industryTopList
        val industryList=data?.industryList
        val hasList=!topList.isNullOrEmpty() ||!industryList.isNullOrEmpty()
        // Capacity is the sum of both lists plus one, for the header row; for example 3 top
        // entries and 10 industry entries give 14.
        val listData=if(!hasList) ArrayList<FinanceCompareStockInfo>()
        else {
            val list = ArrayList<FinanceCompareStockInfo>((topList?.size?:0) + 1 + (industryList?.size?:0))
            // The adapter's tableHeader row always comes first, so every non-empty list starts
            // with a header row.
            list.add(getAdapter().tableHeader)
            topList?.let {
                list.addAll(it)
            }
            industryList?.let {
                list.addAll(it)
            }
            list
        }

        getAdapter().addAll(listData,true)
        // The industry name gets the currency in brackets when one is present; for example
        // industry "Banks" with currency "USD" shows "Banks(USD)", and an empty industry shows
        // "--".
        val owner=if(data?.data?.industry.isNullOrEmpty()) "--" else data?.data?.industry?.run{
            if(data?.data?.currency.isNullOrEmpty()) this else "${this}(${data?.data?.currency})"
        }
        vIndustryOwner?.text=ResourceUtil.getString(R.string.common_industry_s,owner)
        vComparisonListTitle.visibleOrGone(hasList)
    }



    /**
     * Draws the earnings bar chart with before-report and after-report price waves, and owns the
     * period dropdown.
     */
    class EarningViewHolder(val itemView:View){
        interface OnPeriodChangedListener{
            fun onPeriodChanged(viewHolder: EarningViewHolder,period:String?)
        }
        var contract:IBContract?=null
        var financeCloseChangeData:FinanceCloseChangeData?=null
        var currentPeriod:String?=null
        var periodChangedListener:OnPeriodChangedListener?=null
        private val vPeriod: TextView? =itemView.findViewById(R.id.period)

        private val vQuoteEmpty: View? =itemView.findViewById(R.id.quote_empty)
        private val vQuoteLegend: HorizontalLegendView? =itemView.findViewById(R.id.quote_legend)
        val vQuoteChart: Chart? =itemView.findViewById(R.id.quote_chart)
        val vDivider:View?=itemView.findViewById(R.id.divider_block)


        /**
         * Skips the render only when the same non-null instance is bound again, so null always
         * redraws and a fresh response object from the fragment always redraws.
         */
        fun bindFinanceCloseChange(contract:IBContract?, data:FinanceCloseChangeData?){
            if(data!=null && financeCloseChangeData===data) return
            this.contract=contract
            financeCloseChangeData=data
            currentPeriod=financeCloseChangeData?.currentPeriod
            renderFinanceCloseChange()
        }
        fun refresh(){
            renderFinanceCloseChange()
        }

        /**
         * The listener is the only way a dropdown pick reaches the fragment; without one, a pick
         * changes only this holder's currentPeriod.
         */
        internal fun notifyPeriodChanged(period: String?){
            periodChangedListener?.onPeriodChanged(this,period)
        }

        private fun renderFinanceCloseChange(){
            val period=FinanceCloseChangeData.periodToText(currentPeriod)?:"--"
            vPeriod?.text=period
            val periods=financeCloseChangeData?.periods
            // Built once per render from the periods as they are at that moment; the click handler
            // below uses this list and does not rebuild it.
            val periodDatas=periods?.map { DropdownPopupWindow.ItemData(text= FinanceCloseChangeData.periodToText(it) ?:"") }

            vPeriod?.setOnClickListener { view ->
                if(periodDatas.isNullOrEmpty()) return@setOnClickListener
                // Found at click time; with no current period it searches for an empty string,
                // which gives -1 unless the list holds one, and then no row is marked.
                val position=financeCloseChangeData?.periods?.indexOf(currentPeriod?:"") ?: -1
                val dropdownPopupWindow= DropdownPopupWindow(view.context)
                dropdownPopupWindow.setData(periodDatas,position)
                dropdownPopupWindow.setOnDropdownItemClickListener {
                    val index=periodDatas.indexOf(it)
                    // Picking the row that is already selected does nothing, so no extra refresh
                    // request is sent.
                    if(index!=position)  {
                        currentPeriod=periods?.getOrNull(index)
                        notifyPeriodChanged(currentPeriod)
                    }
                }
                dropdownPopupWindow.showAsDropDown(view)
            }

            val changeItems=financeCloseChangeData?.changeItems
            // With no change items the chart and legend are cleared and hidden and the empty view
            // is shown, so old data never stays on screen.
            if(changeItems.isNullOrEmpty()){
                vQuoteChart?.reset()
                vQuoteLegend?.resetLegendElement()
                vQuoteChart?.gone()
                vQuoteLegend?.gone()
                vQuoteEmpty?.visible()
                return
            }

            //数据颜色设置
            val financeColor = ResourceUtil.getColor(R.color.blue_03)
            // Alpha 102 of 255 makes the two price waves translucent over the bars; the legend
            // swatches later raise them to 255.
            val closeBeforeColor = ColorUtil.getAlphaColor(102, ResourceUtil.getColor(R.color.blue_44))
            val closeAfterColor = ColorUtil.getAlphaColor(102, ResourceUtil.getColor(R.color.purple_84))

            //数据转换
            val financeYears=ArrayList<String>()
            // Each change item gets the same index on the x axis for its bar, its year label and
            // both price waves.
            val financeEntries= ArrayList<BarEntry>()
            val closeBeforeSets=ArrayList<WaveEntry>()
            val closeAfterSets=ArrayList<WaveEntry>()

            // The min values start at Float.MAX_VALUE and the max values at Float.MIN_VALUE, so
            // the first item sets the ranges; the zero step below includes 0 in each range.
            var financeMin=Float.MAX_VALUE
            var financeMax=Float.MIN_VALUE
            var priceMin=Float.MAX_VALUE
            var priceMax=Float.MIN_VALUE
            financeCloseChangeData?.changeItems?.forEachIndexed { index, changeItem ->
                val financeValue=changeItem.financeValue?.value?:0.0

                // A missing value or date counts as 0, so the bar is drawn at zero and the year
                // label is formatted from timestamp 0.
                val financeYear=changeItem.financeValue?.date?:0L
                financeYears.add(TimeUtil.toString(financeYear,"yyyy"))
                financeEntries.add(BarEntry(index, financeValue))

                val closeBeforeData=changeItem.preClose?.map { it.close.toFloat() }
                val closeAfterData=changeItem.postClose?.map { it.close.toFloat() }
                closeBeforeSets.add(WaveEntry(index,closeBeforeData))
                closeAfterSets.add(WaveEntry(index,closeAfterData))

                financeMin=minOf(financeMin,financeValue.toFloat())
                financeMax=maxOf(financeMax,financeValue.toFloat())

                // A null or empty price list adds 0 to the price range in place of real closes.
                val closeBeforeMin=closeBeforeData?.minOrNull()?:0F
                val closeAfterMin=closeAfterData?.minOrNull()?:0F
                priceMin=minOf(priceMin,minOf(closeBeforeMin,closeAfterMin))
                val closeBeforeMax=closeBeforeData?.maxOrNull()?:0F
                val closeAfterMax=closeAfterData?.maxOrNull()?:0F
                priceMax=maxOf(priceMax,maxOf(closeBeforeMax,closeAfterMax))
            }
            //补全0轴
            financeMin= minOf(financeMin,0F)
            // Both ranges are stretched to include 0, so the bars start at zero and the alignment
            // below has a zero level on each axis.
            financeMax= maxOf(financeMax,0F)

            priceMin= minOf(priceMin,0F)
            priceMax= maxOf(priceMax,0F)

            // 对齐左右两个Y轴的0轴位置
            if(financeMax!=financeMin &&priceMin!=priceMax){
                val financeTopPer= financeMax/(financeMax-financeMin)
                val priceTopPer=priceMax/(priceMax-priceMin)
                if(financeTopPer<priceTopPer){
                    financeMax=((-financeMin)/(1-financeTopPer))*priceTopPer
                    priceMin=((-priceMax)/priceTopPer)*(1-financeTopPer)
                }else if(financeTopPer>priceTopPer){
                    financeMin=((-financeMax)/financeTopPer)*(1-priceTopPer)
                    priceMax=((-priceMin)/(1-priceTopPer))*financeTopPer
                }
            }
            //生成柱状图
            val financeSet=DataSet(financeEntries,financeColor)
            // The x range is widened by half a slot on each side so the first and last bars,
            // centered on integer indexes, fit fully; three items give [-0.5, 2.5].
            val financeRenderer=object :BarChartRenderer(financeSet){
                override fun calcMinMax() {
                    super.calcMinMax()
                    setMinX(minX-0.5f)
                    setMaxX(maxX+0.5f)
                }
                // Always passes true to the superclass, whatever the caller asks.
                override fun remainValueYSpace(needValueSpace: Boolean) {
                    super.remainValueYSpace(true)
                }
            }
            financeRenderer.setDrawValue(false)
            financeRenderer.setFirstLastBarPadding(0)

            financeRenderer.setCustomMaxY(financeMax)
            financeRenderer.setCustomMinY(financeMin)
            val financeGridRenderer=BgGridRenderer(1,4)
            financeRenderer.addBackGroundRenderer(financeGridRenderer)
            // Indexes financeYears directly; the label renderer below creates labels only at 0 to
            // size-1, so every label lands on a valid year.
            val yearFormatter=IValueFormatter { value -> financeYears[value.toInt()] }
            financeRenderer.addLabelRenderer(object : XLabelRenderer(yearFormatter) {
                // 每个年份对应一个标签
                override fun generateLabels(min: Float, max: Float) {
                    // One label is placed at each integer index, ignoring the min and max passed
                    // in, so each bar gets exactly one year.
                    val size=financeYears.size
                    val labels=FloatArray(size)
                    for (i in 0 until size) {
                        labels[i]=i.toFloat()
                    }
                    setLabels(labels)
                }
            })
            financeRenderer.addLabelRenderer(GridYLabelRenderer(4).apply {
                setValueFormatter{ data->NumberUtil.doubleBigToStringWithUnit(data,false) }
                setAlwaysDrawZero(true)
            })
            financeRenderer.addAdditionRenderer(DotZeroLineRenderer())

            financeRenderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            // The marker shows three lines in the order they are added below: year plus period
            // text, first announcement date, and net income. Only the third line gets a rectangle
            // in the bar color.
            financeRenderer.addHighlightRenderer(object : FloatMarkerHighlightRenderer(intArrayOf(0,0,financeColor),
                arrayOf(Shape.LINE,Shape.LINE,Shape.RECT)){
                override fun refreshContent(highlight: Highlight, entry: IEntry, markItem: MutableList<in CharSequence>) {
                    // Uses the bar's x as an index into changeItems, which matches because the
                    // bars were created at their list index.
                    val item=changeItems[entry.x.toInt()]
                    markItem.add(TimeUtil.toYear(item.financeValue?.date?:0L,null,true)+period)
                    markItem.add(ResourceUtil.getString(R.string.common_announcement_date_first)+"："+ TimeUtil.toString(item.firstFilingTime,"yyyy/MM/dd"))
                    markItem.add(ResourceUtil.getString(R.string.mobile_comm_common_net_income)+"："+NumberUtil.doubleBigToStringWithUnit(item.financeValue?.value?:0.0,false))
                }
            })

            //生成曲线图
            val closeData=Data(DataSet(closeBeforeSets,closeBeforeColor),DataSet(closeAfterSets,closeAfterColor))
            // Price waves use the adjusted priceMin and priceMax, so their zero lines up with the
            // bar axis.
            val closeRenderer=WaveChartRenderer(closeData)
            closeRenderer.setCustomMaxY(priceMax)
            closeRenderer.setCustomMinY(priceMin)
            closeRenderer.addLabelRenderer(GridYLabelRenderer(4).apply {
                setLabelAlignRight(true)
                setValueFormatter{ data->NumberUtil.doubleToString(data)}
                // Alignment can push priceMin below zero, so labels for negative prices are
                // hidden.
                setLabelDrawController(object : GridYLabelRenderer.ILabelDrawController {
                    // 股价不显示负值标签
                    override fun isLabelDrawn(labelRenderer: GridYLabelRenderer, value: Float, position: Int): Boolean = value >= 0
                })
            })

            // The bar renderer is the main renderer and the wave renderer is added on top; the two
            // are bound through a RendererAlign connector.
            vQuoteChart?.setChartRenderer(financeRenderer)
            vQuoteChart?.addRenderer(closeRenderer)
            vQuoteChart?.addConnector(RendererAlign().bind(financeRenderer,closeRenderer))
            vQuoteChart?.setHighlightClearWhenHitSameEntryOrZone(true)
            vQuoteChart?.animateXY()

            // The legend is cleared first so repeated renders do not keep adding elements.
            vQuoteLegend?.resetLegendElement()

            vQuoteLegend?.addElement(FormEle(Shape.RECT,financeColor))
            val currency = financeCloseChangeData?.currency
            vQuoteLegend?.addElement(LabelEle(ResourceUtil.getString(R.string.mobile_comm_common_net_income)+if (currency.isNullOrEmpty()) "" else "($currency)"))
            // The swatches use the wave colors at full opacity so they stay readable, unlike the
            // translucent waves.
            vQuoteLegend?.addElement(FormEle(Shape.RECT,ColorUtil.getAlphaColor(255,closeBeforeColor)))
            vQuoteLegend?.addElement(LabelEle(ResourceUtil.getString(R.string.common_price_days_before_repor)))
            vQuoteLegend?.addElement(FormEle(Shape.RECT,ColorUtil.getAlphaColor(255,closeAfterColor)))
            vQuoteLegend?.addElement(LabelEle(ResourceUtil.getString(R.string.common_price_days_after_repor)))
            vQuoteChart?.visible()
            vQuoteLegend?.visible()
            vQuoteEmpty?.gone()
        }



    }
}
