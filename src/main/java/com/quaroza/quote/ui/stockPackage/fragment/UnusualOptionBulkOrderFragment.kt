/*
 * Loads unusual-option bulk orders grouped by trading date and shows them in an expandable list
 * with a date header that follows scrolling. loadData first sends one undated request only to
 * learn the dates, then sends one request per date; each result is stored in datasMap under its
 * date. Once every per-date callback has returned, onLoadDataComplete reports the outcome, and
 * onRefreshCompleted rebuilds the adapter in date order. The refreshing flag keeps loads from
 * overlapping, and portfolio mode limits every request to the watchlist symbols.
 */
package com.quaroza.quote.ui.stockPackage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Region
import base.stock.discovery.data.SymbolItem
import base.stock.discovery.data.SymbolsRequest
import base.stock.discovery.data.UnusualOptionData
import base.stock.discovery.data.UnusualOptionV3Data
import base.stock.discovery.data.UnusualOptionV3ItemData
import base.stock.discovery.model.UnusualOptionModel
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.adapter.ExpandableAdapter
import com.quaroza.stock.ui.ptr.PtrHeaderRecyclerView

open class UnusualOptionBulkOrderFragment : UnusualOptionListFragment() {

    /**
     * type is the string passed to the UnusualOptionModel calls as the query kind.
     */
    enum class UnusualType(val type : String, val code : Int) {
        VOL("vol", 0),
        BULK_ORDER("bulk_order", 1),
        UNKNOWN("" , 0)
    }

    private var refreshing = false
    private var isPortfolio = false
    /**
     * Set to BULK_ORDER in init, and read by getAdapter and by both request paths.
     */
    protected var unusualType = UnusualType.UNKNOWN
    private var region = Region.US
    private lateinit var adapter: UnusualOptionBulkOrderAdapter
    /**
     * Filled in response order from the undated request's unusualDates; this order drives both the
     * per-date requests and the display order.
     */
    private var dates = ArrayList<Long>()
    /**
     * Last timestamp written by setTime, kept so repeated calls with the same date skip the text
     * updates.
     */
    private var currentDateTime: Long = 0L
    /**
     * Each value holds the date as a Long, followed by one GroupData per item, so a list of size 1
     * means that date has no items.
     */
    private val datasMap = HashMap<Long, ArrayList<Any>>()
    /**
     * Returned as child 1 of every group, giving the column header row.
     */
    protected var headerList: ArrayList<String> = arrayListOf(
        ResourceUtil.getString(R.string.common_name_3),
        ResourceUtil.getString(R.string.common_filled_time_1),
        ResourceUtil.getString(R.string.common_filled_price),
        ResourceUtil.getString(R.string.common_unusual_details)
    )
    /**
     * Supplies the time zone used by setTime, and receives the region in setRegion.
     */
    private var contract: IBContract = IBContract.DEFAULT_CONTRACT

    private val dateLayout by lazyFind<LinearLayout>(R.id.date_layout)
    internal val dateDayView by lazyFind<TextView>(R.id.text_date_day)
    internal val dateView by lazyFind<TextView>(R.id.text_date)
    private val alertHeader by lazyFind<TextView>(R.id.text_risk_desc)
    private var expandFirst: Boolean = false

    init {
        unusualType = UnusualType.BULK_ORDER
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        attachProgressBar(R.layout.layout_loading)
        // True only when the launching intent carries package_type 4 (the default is 1); it is
        // used once in updateListView.
        expandFirst = requireActivity().intent.getIntExtra("package_type", 1) == 4
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alertHeader.setText(R.string.common_risk_alert_options_are_highly_1)
    }

    fun setRegion(region: Region?) {
        this.region = region ?: Region.US
        contract.region = region
    }

    fun onPortfolioViewClick(portfolio: Button) {
        if (refreshing) return
        isPortfolio = !isPortfolio
        portfolio.isSelected = isPortfolio
        loadData()
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    override fun loadData() {
        // Blocks overlapping loads; refreshing is cleared only on completion, and portfolio
        // toggles are ignored until then.
        if (refreshing) return
        refreshing = true
        // Cleared before any request, so isContentEmpty reports empty while loading and no earlier
        // dates remain.
        datasMap.clear()
        showProgressBar()
        val request = requestParams
        // In portfolio mode with an empty watchlist there is nothing to query, so the load ends as
        // a success with an empty datasMap.
        if (CollectionUtil.isEmpty(request.items)
            && isPortfolio) {
            refreshing = false
            onLoadDataComplete(true)
            return
        }
        // The HK endpoint is chosen by region. This request passes a null date, and only its dates
        // are kept; a null response ends the whole load as a failure.
        val future = if (region.isHk) {
            UnusualOptionModel.getHKUnusualOptionV3(unusualType.type, null, request)
        } else UnusualOptionModel.getUnusualOptionV3(unusualType.type, null, request)
        future.scheduleUIResumed(activity as AppCompatActivity)
            .whenComplete { response: UnusualOptionV3Data?, _: Throwable? ->
                if(response != null) {
                    updateDate(response)
                    adapter.clear()
                    loadAllData()
                } else {
                    refreshing = false
                    onLoadDataComplete(false)
                }
            }
    }

    private fun loadAllData() {
        // These counters are shared by every per-date callback. With 3 dates, completion fires on
        // the third callback to return, whatever the order.
        var requestCount = 0
        var success = true
        val total = dates.size
        if (total == 0) {
            refreshing = false
            onLoadDataComplete(true)
            return
        }
        for (time in dates) {
            val future = if (region.isHk) {
                // requestParams is evaluated again for each date, so in portfolio mode the
                // watchlist is read once per request.
                UnusualOptionModel.getHKUnusualOptionV3(unusualType.type, time, requestParams)
            } else UnusualOptionModel.getUnusualOptionV3(unusualType.type, time, requestParams)
            future.scheduleUIResumed(activity as AppCompatActivity)
                .whenComplete { response: UnusualOptionV3Data?, _: Throwable? ->
                    requestCount++
                    if(response != null) {
                        val list = ArrayList<Any>().also {
                            it.add(time)
                        }
                        response.items?.filterNotNull()?.forEach {
                            // Stamping the date on each item lets the scroll listener map a group
                            // back to its date.
                            it.timestamp = time
                            list.add(getGroupData(it))
                        }
                        datasMap[time] = list
                        // A nonzero ret marks the load as failed, but the items are still stored.
                        if (response.ret != 0) success = false
                    } else success = false
                    // Completion is reported once every per-date request has finished, and it
                    // succeeds only if all of them did.
                    if (requestCount == total) {
                        refreshing = false
                        onLoadDataComplete(success)
                    }
                }
        }
    }

    // Child 0 is the item itself, child 1 the header row, the rest are the item's options.
    private fun getGroupData(it: UnusualOptionV3ItemData) = ExpandableAdapter.GroupData(it,
        {item -> item.options?.size ?: 0},
        {item, childIndex ->
            if (childIndex == 0) item else if (childIndex > 1)
                (item.options?.getOrNull(childIndex - 2) ?: Any()).also { bean ->
                    if (bean is UnusualOptionData) {
                        // The group's market is copied onto the option each time this child is
                        // fetched. A missing option index yields a plain Any placeholder instead.
                        bean.market = item.market
                    }
                }
            else headerList},
        {item, child -> child is UnusualOptionData && item.options?.contains(child) ?: false},
        ""
    )

    override fun getAdapter(): UnusualOptionBulkOrderAdapter {
        // A new adapter is built on every call and stored in the lateinit field. loadData
        // callbacks, updateListView and the scroll listener all read that field, so getAdapter
        // must run before them.
        adapter = UnusualOptionBulkOrderAdapter(unusualType, contract)
        adapter.setRegion(region)
        return adapter
    }

    override fun onCreateRefreshableListView(refreshableListView: PtrHeaderRecyclerView<*>) {
        super.onCreateRefreshableListView(refreshableListView)
        refreshableListView.setAdapter(adapter)
        refreshableListView.recyclerListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The first visible row maps to a Long for a date row or to an item carrying its
                // timestamp. Any other row yields 0 and leaves the header unchanged.
                val firstVisiblePosition = (refreshableListView.recyclerListView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                val group = adapter.getGroupByPosition(firstVisiblePosition)
                val time = when (group) {
                    is Long -> group
                    is UnusualOptionV3ItemData -> group.timestamp
                    else -> 0L
                }
                if (time > 0L) setTime(dateDayView, dateView, time)
            }
        })
    }

    override fun onRefreshCompleted() {
        // The list is rebuilt only here, not as each per-date response arrives.
        updateListView()
    }

    private val requestParams: SymbolsRequest
        get() {
            // Outside portfolio mode the symbols are null; in portfolio mode every watchlist entry
            // becomes a SymbolItem keyed by its symbol.
            if (!isPortfolio) return SymbolsRequest(null)
            val list = KernelService.getQuoteService().allUnsortedWatchList
            val itemList = list.map {
                SymbolItem(it.symbol)
            }
            return SymbolsRequest(itemList)
        }

    override fun isContentEmpty() = CollectionUtil.isEmpty(datasMap)

    private fun updateListView() {
        adapter.clear()
        dates.forEach { time ->
            if (datasMap.containsKey(time) && null != datasMap[time]) {
                // Dates with no items, or whose request failed and is missing from datasMap, add
                // no rows at all, not even their date row.
                if (datasMap[time]?.size == 1 && datasMap[time]?.get(0) is Long) return@forEach
                adapter.addAll(datasMap[time]!!)
            }
        }

        // The date layout is shown whenever datasMap is non-empty, even if the check above skipped
        // every date.
        dateLayout.visibleOrGone(!CollectionUtil.isEmpty(datasMap))
        if (CollectionUtil.getCount(dates) > 0) {
            // The header starts at the first date; setTime ignores the call if that date is
            // already shown.
            setTime(dateDayView, dateView, dates[0])
        }

        if (expandFirst) {
            expandFirst = false
            // Runs at most once per fragment, because the flag is cleared first.
            adapter.toggleExpand(0)
        }
    }

    private fun updateDate(response: UnusualOptionV3Data?) {
        dates.clear()
        response?.unusualDates?.let { dates.addAll(it) }
    }

    override fun isEmptyBesideHeader() = true

    fun setTime(textViewDay: TextView, textViewDate: TextView, timeStamp: Long) {
        // Scrolling within one date group calls this repeatedly with the same timestamp; only the
        // first call rewrites the views.
        if (timeStamp == currentDateTime) return
        currentDateTime = timeStamp
        // Both texts use the contract's time zone: the full date is followed by the zone name in
        // parentheses, and the day view shows the two-digit day of the month.
        textViewDate.text = TimeUtil.toDate(timeStamp, contract.timeZone) +
                "(" + contract.timeZoneName + ")"
        textViewDay.text = TimeUtil.toString(timeStamp, "dd", contract.timeZone)
    }
}
