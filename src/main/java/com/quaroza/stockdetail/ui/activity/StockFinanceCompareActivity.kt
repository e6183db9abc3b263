/*
 * Shows how one stock compares with its industry on a chosen financial metric for a chosen
 * reporting period, as a bar-and-line chart plus two ranked lists. Its inputs come from intent
 * extras: the list of metric types, the list of periods, the starting index into each, and the
 * contract. After onCreate builds the views, adapters and chart, it calls loadData. loadData sends
 * a request built from the two current indexes, and its completion hands the result to updateData.
 * The type popup and the period dropdown each change one index and call loadData again, so the
 * chart legend, the popup check marks and the request all read the same two index fields.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.quaroza.action.ui.widget.LineOrBarChart2
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.fundamental.StockFinanceData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.quote.data.FinanceCompareChartData
import com.quaroza.quote.data.FinanceCompareData
import com.quaroza.quote.data.FinanceComparePeriodItem
import com.quaroza.quote.data.FinanceComparePeriodRequest
import com.quaroza.quote.data.FinanceCompareStockInfo
import com.quaroza.quote.model.FinanceCompareModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.EconomyProgressDialog
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.EmptyWrapperAdapter
import com.quaroza.stock.utils.AxisXBuilder
import com.quaroza.stock.utils.AxisYBuilder
import com.quaroza.stock.utils.BarRendererBuilder
import com.quaroza.stock.utils.ChartBuilder
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.ExtraArguments
import com.quaroza.stock.utils.LineRendererBuilder
import com.quaroza.stock.utils.RenderElement
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.RectangleProgressDrawable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

// Intent extras are read and written through a proxy backed by the shared arguments handler
class StockFinanceCompareActivity : BaseStockActivity(), StockFinanceCompareExtra by Proxy.newProxyInstance(
        StockFinanceCompareExtra::class.java.classLoader,
        arrayOf(StockFinanceCompareExtra::class.java),
        ExtraArguments.argumentsHandler as InvocationHandler) as StockFinanceCompareExtra {

    /**
     * Falls back to an empty list when the extra is absent. showFinanceTypeWindow returns early on
     * an empty list.
     */
    private val financeTypeList: ArrayList<StockFinanceData.Header> by lazyFind { extraFinanceTypeList ?: arrayListOf() }
    private val periodList: ArrayList<StockFinanceData.PeriodInfo> by lazyFind { extraPeriodList ?: arrayListOf() }
    /**
     * Index into financeTypeList. It is set from the extra in onCreate and otherwise only when a
     * different row is picked in the type popup. The chart's bar label lambda reads it on each
     * call, so the legend follows later changes.
     */
    private var currentFinanceTypeIndex = 0
    /**
     * Index into periodList. It is set in onCreate and by the period dropdown, and read by
     * loadData and by the report title in updateData.
     */
    private var currentPeriodIndex = 0
    /**
     * Supplies the symbol and region for the request and the title, and is the reference for
     * highlighting the viewed stock's own row.
     */
    private val contract: IBContract by lazyFind {
        extraContract ?: IBContract.DEFAULT_CONTRACT
    }

    private val typeSelectorText: AppCompatTextView by lazyFind(R.id.report_selector_text)
    private val typeSelector: ViewGroup by lazyFind(R.id.report_selector)
    private val reportTitleView: TextView by lazyFind(R.id.report_title)
    private val reportChart: LineOrBarChart2<FinanceCompareChartData> by lazyFind(R.id.report_chart)
    private val industryInfo: TextView by lazyFind(R.id.industry_info)
    private val topRecyclerView: RecyclerView by lazyFind(R.id.top_list)
    private val recyclerView: RecyclerView by lazyFind(R.id.list)
    private val reportType: TextView by lazyFind(R.id.report_type)
    /**
     * Both adapters come from the same factory, so the top list and the full industry list render
     * rows identically. Only the top list is wrapped in EmptyWrapperAdapter.
     */
    private val topAdapter: DslAdapter<FinanceCompareStockInfo> = getFinanceCompareAdapter()
    private val stockAdapter: DslAdapter<FinanceCompareStockInfo> = getFinanceCompareAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setContentView(R.layout.activity_stock_finance_compare)
        // A missing extra index defaults to 0, the first type and the first period.
        currentFinanceTypeIndex = extraCurrentTypeIndex ?: 0
        currentPeriodIndex = extraCurrentPeriodIndex ?: 0
        // The right action text shows the current period name, and tapping it opens the period
        // dropdown through onClickTextRight.
        setActionTextRight(periodList[currentPeriodIndex].typeName)
        typeSelector.setOnClickListener {
            showFinanceTypeWindow(it)
        }
        typeSelectorText.text = financeTypeList[currentFinanceTypeIndex].name
        reportType.text = financeTypeList[currentFinanceTypeIndex].name

        topRecyclerView.adapter = EmptyWrapperAdapter(topAdapter)
        recyclerView.adapter = stockAdapter
        // Placeholders stay until the first loadData completion replaces them.
        reportTitleView.setText("--")
        industryInfo.text = ResourceUtil.getString(R.string.common_industry_s, "--")

        val drawableRes = UIUtils.getRegionImageRes(contract.region)
        ViewUtil.setTextViewDrawable(titleView, drawableRes, 0)
        // Shows only the short name until data arrives; loadData's completion switches to the
        // name-plus-symbol form.
        updateTitle(true)
        initChart()
        loadData()
    }

    /**
     * Truncates nameCN with cutStringByLen at 22. The short form sets only the title, while the
     * long form also passes nameAndSymbol and a 15dp value converted to pixels.
     */
    private fun updateTitle(isShort: Boolean) {
        val titleLeft = StringUtil.cutStringByLen(contract.nameCN, 22)
        if (isShort) {
            title = titleLeft
        } else {
            setTitle(titleLeft, contract.nameAndSymbol, DensityUtil.dp2px(15f))
        }
    }

    /**
     * The x axis formats each point's date with nine labels, and the y axis uses formatVolume.
     * Bars plot currentValue labelled with the current metric name, and the line plots avgValue
     * labelled as the industry average.
     */
    private fun initChart() {
        reportChart.initChart(ChartBuilder(
                AxisXBuilder({
                    // A date of 0 produces an empty label instead of a formatted date.
                    if (date == 0L) "" else FinanceCompareData.getDateString(date)
                }, labelCount = 9),
                AxisYBuilder({ value ->
                    NumberUtil.formatVolume(value)
                }, listOf(
                        BarRendererBuilder(RenderElement({ financeTypeList[currentFinanceTypeIndex].name }, ResourceUtil.getColor(R.color.agency_detail_buy), { currentValue }), 0),
                        LineRendererBuilder(RenderElement({ ResourceUtil.getString(R.string.common_industry_average) }, ResourceUtil.getColor(R.color.agency_detail_ratio), { avgValue }))))))
    }

    /**
     * Each created holder inflates the compare row layout and looks up its name, symbol, progress
     * and value views once. The onBind lambda then refills them for every item, so all per-row
     * state must be reset inside it.
     */
    private fun getFinanceCompareAdapter(): DslAdapter<FinanceCompareStockInfo> {
        val adapter = DslAdapter<FinanceCompareStockInfo>()
        val resId = R.layout.layout_item_fincance_compare
        adapter.onInvoked { parent: ViewGroup ->
            val itemView: View = if (resId == -1) {
                // without a layout resource the view is built from its (Context, AttributeSet) constructor
                ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                        .newInstance(parent.context, null)
            } else {
                LayoutInflater.from(parent.context).inflate(resId, parent, false) as ViewGroup
            }
            val inflater = DslBindableInflater<FinanceCompareStockInfo, View, View>(itemView, ArrayList())
            val itemGroup = itemView as ViewGroup
            val name = itemGroup.findViewById<TextView>(R.id.name)
            // Captured once per holder so every bind can restore the layout's own colors after a
            // highlighted row is recycled.
            val defaultNameColors = name.textColors
            val symbol = itemGroup.findViewById<TextView>(R.id.symbol)
            val progress = itemGroup.findViewById<View>(R.id.progress)
            val value = itemGroup.findViewById<TextView>(R.id.value)
            var color = ResourceUtil.getColor(R.color.agency_detail_buy)
            // Reset at the start of each bind so a recycled holder does not keep the average or
            // highlight color of a previous item.
            inflater.onBind { data: FinanceCompareStockInfo ->
                color = ResourceUtil.getColor(R.color.agency_detail_buy)
                name.setTextColor(defaultNameColors)
                // The "##{AVERAGE}" symbol marks the industry average row: its label becomes the
                // average string, the symbol is hidden, the click is cleared and the bar turns
                // orange.
                if (data.symbol == "##{AVERAGE}") {
                    name.text = ResourceUtil.getString(R.string.common_industry_average)
                    gone(symbol)
                    itemGroup.setOnClickListener(null)
                    color = ResourceUtil.getColor(R.color.orange_ff68)
                } else {
                    // Every other row gets a contract from its own symbol and company name but the
                    // viewed stock's region. That contract is opened when the row is clicked.
                    val realContract = IBContract(data.symbol, data.companyName, contract.region)
                    val cutSymbol = realContract.pureSymbol
                    name.text = data.companyName
                    visible(symbol)
                    symbol.text = cutSymbol
                    val region = UIUtils.getRegionImageRes(contract.region)
                    val drawable = ResourceUtil.getDrawable(region)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    symbol.setCompoundDrawables(drawable, null, null, null)
                    // Highlights the viewed stock's own row in yellow (bar and name) by comparing
                    // the row's pureSymbol with contract.symbol.
                    if (cutSymbol == contract.symbol) {
                        color = ResourceUtil.getColor(R.color.yellow_9122)
                        name.setTextColor(ResourceUtil.getColor(R.color.yellow_9122))
                    }
                    itemGroup.setOnClickListener { Navigations.startStockDetail(itemGroup.context, realContract) }
                }
                // The bar length comes from data.progress and its fill from the color chosen
                // above.
                progress.background = RectangleProgressDrawable(data.progress, color)
                value.text = NumberUtil.formatVolume(data.value)
            }
            // Gives the row default layout params from the list's layout manager if it has none;
            // this casts the parent to RecyclerView.
            if (itemView.layoutParams == null) {
                val layoutManager = (parent as RecyclerView).layoutManager!!
                itemView.layoutParams = layoutManager.generateDefaultLayoutParams()
            }
            inflater.setLayoutParams.invoke()
            if (resId == -1) {
                inflater.notifyOnFinishInflate(itemView)
            }
            inflater
        }
        return adapter
    }

    /**
     * Opens a full-width popup listing every metric type with a check on the current one, and
     * flips the selector arrow up while it is open.
     */
    private fun showFinanceTypeWindow(achor: View) {
        if (CollectionUtil.isEmpty(financeTypeList)) {
            return
        }
        val contentView = layoutInflater.inflate(R.layout.menu_stock_finance_compare, null)
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ViewUtil.setTextViewDrawableByAttr(typeSelectorText, R.attr.triangleUpIcon, 2)
        val list = contentView.findViewById<RecyclerView>(R.id.list)
        val adapter = DslAdapter<StockFinanceData.Header>(financeTypeList)
        val resId = R.layout.menu_item_stock_finance_compare
        adapter.onInvoked { parent: ViewGroup ->
            val itemView: View = if (resId == -1) {
                // without a layout resource the view is built from its (Context, AttributeSet) constructor
                ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                        .newInstance(parent.context, null)
            } else {
                LayoutInflater.from(parent.context).inflate(resId, parent, false) as ViewGroup
            }
            val inflater = DslBindableInflater<StockFinanceData.Header, View, View>(itemView, ArrayList())
            val itemGroup = itemView as ViewGroup
            val name = itemGroup.findViewById<TextView>(R.id.name)
            val check = itemGroup.findViewById<View>(R.id.check)
            // The bound position i both decides the check mark and becomes the new index when the
            // row is tapped.
            inflater.onBindIndexed { data: StockFinanceData.Header, i: Int ->
                ViewUtil.setVisibleOrGone(check, i == currentFinanceTypeIndex)
                name.text = data.name
                itemGroup.setOnClickListener {
                    // A tap always restores the down arrow and dismisses the popup before any
                    // reload starts.
                    ViewUtil.setTextViewDrawableByAttr(typeSelectorText, R.attr.triangleDownIcon, 2)
                    popupWindow.dismiss()
                    // Picking the already selected type only closes the popup; any other pick
                    // updates both labels and reloads.
                    if (i != currentFinanceTypeIndex) {
                        currentFinanceTypeIndex = i
                        typeSelectorText.text = data.name
                        reportType.text = data.name
                        loadData()
                    }
                }
            }
            if (itemView.layoutParams == null) {
                val layoutManager = (parent as RecyclerView).layoutManager!!
                itemView.layoutParams = layoutManager.generateDefaultLayoutParams()
            }
            inflater.setLayoutParams.invoke()
            if (resId == -1) {
                inflater.notifyOnFinishInflate(itemView)
            }
            inflater
        }
        list.adapter = adapter
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.showAsDropDown(achor)
    }

    /**
     * Lists each period's typeName, with null shown as an empty string. Choosing a different index
     * updates the right action text and reloads, while the same index does nothing.
     */
    private fun showReportPeriodWindow(anchor: View) {
        if (CollectionUtil.isEmpty(periodList)) {
            return
        }
        val dropdownWindow = DropdownPopupWindow(this)
        dropdownWindow.setData(periodList.map {
            DropdownPopupWindow.ItemData(text = it.typeName.orEmpty())
        })
        dropdownWindow.setOnDropdownItemClickIndexedListener { _, index ->
            if (currentPeriodIndex != index) {
                currentPeriodIndex = index
                setActionTextRight(periodList[currentPeriodIndex].typeName)
                loadData()
            }
        }
        dropdownWindow.showAsDropDown(anchor)
    }

    override fun onClickTextRight() {
        super.onClickTextRight()
        showReportPeriodWindow(actionTextRight)
    }

    /**
     * Null data empties both lists and passes null to the chart. The report title needs a nonzero
     * reportYear; for example, a result with reportYear 0 still fills the lists but shows "--" for
     * year and currency.
     */
    private fun updateData(data: FinanceCompareData?) {
        reportChart.update(data?.chartList)
        topAdapter.clear()
        if (data != null) {
            topAdapter.addAll(data.industryTopList)
        }
        topAdapter.notifyDataSetChanged()
        stockAdapter.clear()
        if (data != null) {
            stockAdapter.addAll(data.industryList)
        }
        stockAdapter.notifyDataSetChanged()
        if (data == null || data.reportYear == 0) {
            // The period name here always comes from the current period index, even in the
            // placeholder form.
            reportTitleView.text = ResourceUtil.getString(R.string.common_recent_financial_reports_s_, "--", periodList[currentPeriodIndex].typeName, "--")
        } else {
            reportTitleView.text = ResourceUtil.getString(R.string.common_recent_financial_reports_s_, data.reportYear.toString(), periodList[currentPeriodIndex].typeName, data.data.currency)
        }
        if (data == null) {
            industryInfo.text = ResourceUtil.getString(R.string.common_industry_s, "--")
        } else {
            industryInfo.text = ResourceUtil.getString(R.string.common_industry_s, data.data.industry)
        }
    }

    /**
     * Shows the loading dialog, then requests the current contract's symbol and region string, the
     * selected metric's dataItemId, and the selected period's type and quarter.
     */
    private fun loadData() {
        EconomyProgressDialog.showLoading(this)
        FinanceCompareModel.getFinanceCompare(FinanceComparePeriodRequest(contract.symbol, contract.region.toString()
                , financeTypeList[currentFinanceTypeIndex].dataItemId
                , FinanceComparePeriodItem(periodList[currentPeriodIndex].periodType, periodList[currentPeriodIndex].quarter))).scheduleUIResumed(this).whenComplete { data, _ ->
            EconomyProgressDialog.hideLoading()
            updateData(data)
            updateTitle(false)
        }
    }
}
