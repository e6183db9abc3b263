/*
 * Shows a stock's earnings estimates as a table: a vertical list of periods on the left and a
 * horizontally scrollable grid of figures on the right. An indicator tab (EPS, revenue, EBIT) and
 * a quarterly/annual dropdown together pick which data set is shown. requestData either serves
 * that set from an in-memory cache or fetches it, and onDataComplete hands the same list to both
 * adapters so their rows line up. Two scroll listeners keep the period list and the content list
 * vertically in step.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import com.google.android.material.tabs.TabLayout
import com.quaroza.kernel.data.quote.EarningEstimateIndicator
import com.quaroza.kernel.data.quote.EarningEstimateItem
import com.quaroza.kernel.data.quote.EarningEstimatePeriod
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.FinanceTextUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.FinanceCompareModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.hscroll.ListenableHorizontalScrollView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.utils.TabLayoutUtils
import com.quaroza.stockdetail.R

/**
 * @title: 个股tab - 财务预测详情页
 */
class EarningEstimateActivity : BaseStockActivity() {

    /**
     * Lazy view lookups; they resolve only on first access, so they must not be touched before
     * setContentView in onCreate.
     */
    private val tabs by lazy { findViewById<TabLayout>(R.id.tabs_earning_estimate) }
    private val txtPeriodHeader by lazy { findViewById<TextView>(R.id.txt_period_header) }
    private val listPeriod by lazy { findViewById<RecyclerView>(R.id.list_period) }
    private val layoutContent by lazy { findViewById<ListenableHorizontalScrollView>(R.id.layout_content) }
    private val txtHeader1 by lazy { findViewById<TextView>(R.id.txt_header_1) }
    private val txtHeader2 by lazy { findViewById<TextView>(R.id.txt_header_2) }
    private val txtHeader6 by lazy { findViewById<TextView>(R.id.txt_header_6) }
    private val listContent by lazy { findViewById<RecyclerView>(R.id.list_content) }
    private val txtEmpty by lazy { findViewById<TextView>(R.id.txt_empty) }

    /**
     * Both adapters start empty and are given the same list in onDataComplete, so row i in each
     * describes the same period.
     */
    private val periodAdapter: EarningEstimateActivity.PeriodAdapter by lazy { PeriodAdapter(context, listOf()) }
    private val contentAdapter: EarningEstimateActivity.ContentAdapter by lazy { ContentAdapter(context, listOf()) }

    private var symbol = ""
    private var market = ""
    /**
     * Restored from preferences, so the last chosen period survives restarts; it is also passed to
     * ResourceUtil.getString as the action-bar label.
     */
    private var curPeriodId = QuotePrefs.getEarningEstimateDetailPeriod()
    private var curIndicatorId = EarningEstimateIndicator.eps

    /**
     * Order matters: onClickTextRight maps annual to dropdown index 1 and anything else to 0.
     */
    private val periodIds = listOf(EarningEstimatePeriod.quarterly, EarningEstimatePeriod.annual)
    private val indicatorIds = listOf(EarningEstimateIndicator.eps, EarningEstimateIndicator.revenue, EarningEstimateIndicator.ebit)
    /**
     * Each header list is indexed by tab position, so its order must match indicatorIds.
     */
    private val listHeader1Contents = listOf(R.string.mobile_comm_common_eps_estimate, R.string.mobile_comm_common_revenue_estimate, R.string.mobile_comm_common_ebit_estimate)
    private val listHeader2Contents = listOf(R.string.mobile_comm_common_eps_actual, R.string.mobile_comm_common_revenue_actual, R.string.mobile_comm_common_ebit_actual)
    private val listHeader6Contents = listOf(R.string.mobile_comm_common_forward_pe, R.string.mobile_comm_common_forward_ps, R.string.mobile_comm_common_forward_ev_ebit)

    /** Map<"$periodId $indicatorId", adapterList> */
    private val cache = ArrayMap<String, List<EarningEstimateItem>>()

    /**
     * The extra keys "symbol" and "market" must match the ones read back in onCreate.
     */
    companion object {
        @JvmStatic
        fun startThisActivity(context: Context, symbol: String, market: String) {
            val intent = Intent(context, EarningEstimateActivity::class.java)
            intent.putExtra("symbol", symbol)
            intent.putExtra("market", market)
            Navigations.startActivity(context, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_earning_estimate)
        setBackEnabled(true)
        setTitle(getString(R.string.mobile_comm_common_earnings_estimate))
        // The right action text shows the current period and opens the period dropdown when
        // tapped.
        setActionTextRight(ResourceUtil.getString(curPeriodId))

        // A missing extra becomes an empty string rather than null, and that empty value is still
        // sent in the request.
        symbol = intent.getStringExtra("symbol") ?: ""
        market = intent.getStringExtra("market") ?: ""

        initViews()
        requestData()
    }

    /**
     * Builds one tab per indicator, with the indicator id kept in the tab tag, then wires the
     * lists and the horizontal scroll tracking.
     */
    private fun initViews() {
        for (id in indicatorIds) {
            with(TabLayoutUtils) { tabs.addTab {
                setText(ResourceUtil.getString(id))
                tag = id
            } }
        }
        // The listener is added after this initial selection, so the first load comes from
        // requestData in onCreate and not from onTabSelected.
        with(TabLayoutUtils) { tabs.selectTab(0) }
        with(TabLayoutUtils.TabLayoutDslBuilder) { tabs.addDslListener {
            onTabSelected {
                // The tag set in addTab turns the selected tab back into an indicator id, which
                // forms part of the cache key.
                curIndicatorId = it?.tag as Int
                // The tab position picks the tracking component name, and the same position
                // indexes the header lists.
                val trackComponent = when (it!!.position) {
                    0 -> "财务预测-EPSTab-二级页"
                    1 -> "财务预测-RevenueTab-二级页"
                    else -> "财务预测-EBITTab-二级页"
                }
                TrackUtils.onActionClick("个股页-财务Tab", trackComponent)
                updateHeaders(it!!.position)
                requestData()
            }
        } }

        listPeriod.layoutManager = LinearLayoutManager(this)
        listPeriod.adapter = periodAdapter
        listContent.layoutManager = LinearLayoutManager(this)
        listContent.adapter = contentAdapter

        listPeriod.addOnScrollListener(periodScrollListener)
        listContent.addOnScrollListener(contentScrollListener)

        layoutContent.setOnScrollChangeListener(object : ListenableHorizontalScrollView.OnScrollChangeListener {
            // Only the end of a touch is used, to log a horizontal slide once per gesture; scroll
            // offsets are ignored.
            override fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int) { }

            override fun onTouch(isDown: Boolean) {
                if (!isDown) TrackUtils.onActionSlide("个股页-财务Tab", "财务预测-表格横滑-二级页")
            }
        })
    }

    /**
     * Swaps the estimate, actual and forward-multiple column titles to match the indicator at the
     * given tab position.
     */
    private fun updateHeaders(position: Int){
        txtHeader1.text = ResourceUtil.getString(listHeader1Contents[position])
        txtHeader2.text = ResourceUtil.getString(listHeader2Contents[position])
        txtHeader6.text = ResourceUtil.getString(listHeader6Contents[position])
    }

    /**
     * The cache key is the period id and indicator id joined by a space, so each of the six
     * period/indicator pairs is fetched at most once per activity instance.
     */
    private fun requestData() {
        if (cache.containsKey("$curPeriodId $curIndicatorId")) {
            onDataComplete(cache["$curPeriodId $curIndicatorId"])
        } else {
            val period = FinanceTextUtils.getPeriodParamById(curPeriodId)
            val indicator = FinanceTextUtils.getIndicatorParamById(curIndicatorId)
            // The ids are captured at request time, so a late response is cached under the pair it
            // was requested for even if the user has switched since.
            val periodId = curPeriodId
            val indicatorId = curIndicatorId
            FinanceCompareModel.getEarningEstimateDetail(symbol, market, period, indicator)
                .scheduleUIResumed(this)
                .whenComplete { r, u ->
                    val isCurrent = periodId == curPeriodId && indicatorId == curIndicatorId
                    if (u == null) {
                        val adapterList = r.data.getListByIndicatorId(indicatorId)
                        cache["$periodId $indicatorId"] = adapterList
                        if (isCurrent) onDataComplete(adapterList)
                    } else if (isCurrent) {
                        // A failure is not cached, so returning to that pair retries the request;
                        // a failure for a pair no longer selected is dropped silently.
                        onDataComplete(null)
                    }
                }
        }
    }

    /**
     * A null or empty list shows the empty text and hides the header, period list and table;
     * otherwise both adapters get the list and are refreshed in full.
     */
    private fun onDataComplete(list: List<EarningEstimateItem>?) {
        if (list == null || list.isEmpty()) {
            visible(txtEmpty)
            ViewUtil.hideViews(txtPeriodHeader, listPeriod, layoutContent)
        } else {
            periodAdapter.data = list
            periodAdapter.notifyDataSetChanged()
            contentAdapter.data = list
            contentAdapter.notifyDataSetChanged()
            gone(txtEmpty)
            ViewUtil.showViews(txtPeriodHeader, listPeriod, layoutContent)
        }
    }

    override fun onClickTextRight() {
        super.onClickTextRight()
        // A new popup is built on every tap, with one item per entry in periodIds, each tagged
        // with its period id.
        val window = DropdownPopupWindow(this)
        val itemDataList = periodIds.map { DropdownPopupWindow.ItemData(text = ResourceUtil.getString(it), tag = it) }
        window.run {
            setData(itemDataList, indexSelected = if (curPeriodId == EarningEstimatePeriod.annual) 1 else 0)
            setOnDropdownItemClickListener { item ->
                curPeriodId = item.tag as Int
                // The key returned by getKeyById is stored, not the id itself, so the next launch
                // starts on the same period.
                QuotePrefs.setEarningEstimateDetailPeriod(EarningEstimatePeriod.getKeyById(curPeriodId))
                setActionTextRight(curPeriodId)
                // Switching period reloads the current indicator; a cached pair is shown at once
                // with no request.
                requestData()
                val trackComponent = if (curPeriodId == EarningEstimatePeriod.annual) "财务预测-年报-二级页"
                else "财务预测-季报-二级页"
                TrackUtils.onActionClick("个股页-财务Tab", trackComponent)
            }
            showAsDropDown(actionTextRight)
        }
    }

    /**
     * Mirrors the period list's scroll onto the content list. The content list's listeners are
     * removed during scrollBy so its own listener does not bounce the scroll back here, and the
     * listener is re-added afterwards.
     */
    private val periodScrollListener: RecyclerView.OnScrollListener = object :RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // clearOnScrollListeners removes every listener on listContent, so only
            // contentScrollListener is restored.
            listContent.clearOnScrollListeners()
            listContent.scrollBy(dx, dy)
            listContent.addOnScrollListener(contentScrollListener)
        }
    }

    /**
     * The reverse mirror forwards only dy, so horizontal movement is never passed to the period
     * list.
     */
    private val contentScrollListener: RecyclerView.OnScrollListener = object :RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            listPeriod.clearOnScrollListeners()
            listPeriod.scrollBy(0, dy)
            listPeriod.addOnScrollListener(periodScrollListener)
        }
    }

    /**
     * Renders the left-hand period column; its text depends on the period type selected when each
     * row is bound.
     */
    inner class PeriodAdapter(val context: Context, var data: List<EarningEstimateItem>) : RecyclerView.Adapter<PeriodAdapter.PeriodHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodHolder {
            return PeriodHolder(LayoutInflater.from(context).inflate(R.layout.list_item_earning_estimate_period, parent, false))
        }

        override fun onBindViewHolder(holder: PeriodHolder, position: Int) {
            val item = data[position]
            // Quarterly rows read "Q", the quarter, a space and the year; annual rows format the
            // item date as MM/dd/yyyy, with a missing date treated as 0.
            holder.period.text = if (curPeriodId == EarningEstimatePeriod.quarterly) {
                "Q${item?.quarter} ${item?.year}"
            } else TimeUtil.toString(item?.date ?: 0L, "MM/dd/yyyy")
        }

        override fun getItemCount(): Int = data.size

        inner class PeriodHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val period: TextView = itemView.findViewById(R.id.txt_period)
        }
    }

    /**
     * Renders the nine value columns for each period, in the same row order as PeriodAdapter.
     */
    inner class ContentAdapter(val context: Context, var data: List<EarningEstimateItem>) : RecyclerView.Adapter<ContentAdapter.ContentHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentHolder {
            return ContentHolder(LayoutInflater.from(context).inflate(R.layout.list_item_earning_estimate_content, parent, false))
        }

        override fun onBindViewHolder(holder: ContentHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun getItemCount(): Int = data.size

        inner class ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val content1 = itemView.findViewById<TextView>(R.id.txt_content_1)
            private val content2 = itemView.findViewById<TextView>(R.id.txt_content_2)
            private val content3 = itemView.findViewById<TextView>(R.id.txt_content_3)
            private val content4 = itemView.findViewById<TextView>(R.id.txt_content_4)
            private val content5 = itemView.findViewById<TextView>(R.id.txt_content_5)
            private val content6 = itemView.findViewById<TextView>(R.id.txt_content_6)
            private val content7 = itemView.findViewById<TextView>(R.id.txt_content_7)
            private val content8 = itemView.findViewById<TextView>(R.id.txt_content_8)
            private val content9 = itemView.findViewById<TextView>(R.id.txt_content_9)

            fun bind(item: EarningEstimateItem?) {
                // EPS tab shows three decimals, the others two
                val digit = if (tabs.selectedTabPosition == 0) 3 else 2
                // Missing values become NaN before formatting, so display of absent numbers is
                // left to NumberUtil.
                content1.text = NumberUtil.doubleBigToStringWithUnit(item?.estimate ?: Double.NaN, digit, false)
                content2.text = NumberUtil.doubleBigToStringWithUnit(item?.actual ?: Double.NaN, digit, false)
                content3.run {
                    text = NumberUtil.doubleBigToStringWithUnit(item?.surprise ?: Double.NaN, digit, false)
                    // The text color is taken from the value's sign through ColorConfigs, so beats
                    // and misses are shown in different colors.
                    setTextColor(ColorConfigs.getColor(item?.surprise ?: Double.NaN))
                }
                content4.run {
                    text = NumberUtil.doubleToPercentageString(item?.surpriseGrowth ?: Double.NaN)
                    setTextColor(ColorConfigs.getColor(item?.surpriseGrowth ?: Double.NaN))
                }
                content5.text = NumberUtil.doubleToSignedPercentageString(item?.yoyGrowth ?: Double.NaN)
                // The forward multiple ignores digit and always uses NumberUtil's default
                // formatting.
                content6.text = NumberUtil.doubleToString(item?.forward ?: Double.NaN)
                content7.text = NumberUtil.doubleBigToStringWithUnit(item?.low ?: Double.NaN, digit, false)
                content8.text = NumberUtil.doubleBigToStringWithUnit(item?.high ?: Double.NaN, digit, false)
                // A null analyst count shows as "--".
                content9.text = "${item?.analyst ?: "--"}"
            }
        }
    }
}
