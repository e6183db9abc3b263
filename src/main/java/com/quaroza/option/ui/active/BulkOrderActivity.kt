/*
 * Shows a paged, searchable and filterable list of bulk orders, fetched through
 * UniversalQuoteModel. Search edits, pull-to-refresh, scrolling near the end and the filter dialog
 * all change the shared bulkOrderRequestBody and then call requestList. requestList either
 * restarts from page 0 or moves to the next page, and it tags each request with a sequence number
 * so that only the newest response updates the adapter. Filter conditions are fetched once in
 * onCreate and passed to the filter dialog whenever it opens.
 */
package com.quaroza.option.ui.active

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.postDelayed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TextWatcherDslBuilder.Companion.addDslTextWatcher
import base.stock.tools.TigerThemeContext
import base.stock.tools.addOnFocusChangeListener
import base.stock.tools.isNotNull
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.view.StatusBarUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.RightClearEditText
import com.quaroza.kernel.data.discovery.Con2
import com.quaroza.kernel.data.discovery.Condition
import com.quaroza.kernel.data.quote.FilterIndex
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.data.BulkOrderData
import com.quaroza.quote.data.BulkOrderRequestBody
import com.quaroza.quote.data.OptionBulkOrderResponse
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.utils.horizontalMoveOptimized
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class BulkOrderActivity : BaseStockActivity() {

    private val edtSearch: RightClearEditText by lazyFind(R.id.edt_search)
    private val txtTradingDate: TextView by lazyFind(R.id.txt_trading_date)
    private val layoutPtr: PtrClassicFrameLayout by lazyFind(R.id.layout_ptr)
    private val listOrders: RecyclerView by lazyFind(R.id.list_orders)
    private val viewEmpty: CommonEmptyView by lazyFind(R.id.view_empty)

    private val bulkOrderAdapter: BulkOrderGroupAdapter by lazy {
        BulkOrderGroupAdapter(context)
    }

    /**
     * Every search, filter and page step changes this one instance in place, and requestList sends
     * whatever state it holds at that moment.
     */
    internal val bulkOrderRequestBody = BulkOrderRequestBody(
            "US",
            -1,
            20,
            arrayListOf()
    )

    /**
     * Stays null if the conditions request fails, and the filter dialog then gets an empty list.
     */
    private var filterIndexes: List<FilterIndex>? = null

    private var bulkOrderData: BulkOrderData? = null;

    /**
     * While this is -1, before any successful response, the page < totalPage test in loadMore2
     * fails, so no extra page can load.
     */
    private var totalPage = -1

    /**
     * Set when a request starts and cleared only by the response whose sequence is current, which
     * blocks overlapping load-more calls.
     */
    private var isLoading = false

    /**
     * Each request increments this and keeps its own copy, so a slower, older response (for
     * example for an earlier search term) is discarded instead of overwriting newer results.
     */
    private var requestSeq = 0

    companion object {
        fun startThisActivity(context: Context) {
            Navigations.startActivity(context, Intent(context, BulkOrderActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bulk_order)

        initViews()
        requestList(true)
        requestFilterConditions()
    }

    private fun requestFilterConditions() {
        // On error filterIndexes is left unchanged.
        UniversalQuoteModel.getBulkOrderConditions().whenComplete { response, error ->
            if (error == null) {
                filterIndexes = response.data
            }
        }
    }

    private fun initViews() {
        // Unwraps the font-scale and theme wrapper contexts to reach the activity; if the result
        // is not an AppCompatActivity, the safe cast passes null to setStatusBarColor.
        val activityContext: Context = when (context) {
            is FontScaleContext -> (context as FontScaleContext).originalContext
            is TigerThemeContext -> (context as TigerThemeContext).originalContext
            else -> context
        }
        StatusBarUtil.setStatusBarColor(activityContext as? AppCompatActivity, ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
        setActionBarBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))

        setBackEnabled(true)
        setTitle(ResourceUtil.getString(R.string.mobile_comm_common_bulk_order))
        setActionTextRight(ResourceUtil.getString(R.string.common_filter))

        edtSearch.addDslTextWatcher {
            afterTextChanged {
                // Clearing the text removes every symbol condition, while non-empty text passes a
                // single-value symbol condition to syncCons.
                if(TextUtils.isEmpty(it.toString())){
                    bulkOrderRequestBody.conditions?.removeAll { it.c == "symbol" }
                } else {
                    val cons = Condition("symbol", Con2(null, null, null, listOf(it.toString())))
                    bulkOrderRequestBody.syncCons(cons)
                }

                // debounce the search request while typing
                handler.removeMessages(0)
                // The reload always restarts from the first page.
                handler.postDelayed(500) {
                    requestList(true)
                }
            }
        }

        // Gaining focus and clicking both send the same tracking event.
        edtSearch.addOnFocusChangeListener { view, b ->
            if(b){
                TrackUtils.onActionClick("\u671f\u6743Tab", "\u671f\u6743\u5f02\u52a8-\u641c\u7d22\u6846\u70b9\u51fb")
            }
        }

        edtSearch.setOnClickListener {
            TrackUtils.onActionClick("\u671f\u6743Tab", "\u671f\u6743\u5f02\u52a8-\u641c\u7d22\u6846\u70b9\u51fb")
        }


        layoutPtr.horizontalMoveOptimized()
        layoutPtr.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Pull-down is decided from listOrders itself rather than the content view passed
                // in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listOrders, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                requestList(true)
            }
        })

        listOrders.layoutManager = LinearLayoutManager(context)
        listOrders.adapter = bulkOrderAdapter
        listOrders.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                loadMore2(listOrders, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag drops focus and hides the keyboard so the list can use the
                // screen.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    edtSearch.clearFocus()
                    ViewUtil.hideKeyboard(edtSearch)
                }
            }
        })
    }

    /**
     * Loads the next page when the user scrolls down (or dy is 0) to the last item. With fewer
     * than 20 items nothing loads. Example: 40 items, last fully visible position 39 (>= 39), page
     * 1 and totalPage 3 gives requestList(false).
     */
    fun loadMore2(recyclerView: RecyclerView, dy: Int) {
        if (dy >= 0) {
            if (bulkOrderAdapter.data.isNullOrEmpty() || bulkOrderAdapter.data.size < 20) {
                return
            }
            val lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            if (!isLoading && lastVisibleItemPosition >= bulkOrderAdapter.data.size - 1 && bulkOrderRequestBody.page < totalPage) {
                this.requestList(false)
            }

        }
    }

    internal fun requestList(reset: Boolean = false) {
        if(reset){
            // The cleared adapter is not notified here; the list redraws only when a response
            // arrives and calls notifyDataSetChanged.
            bulkOrderRequestBody.page = 0
            bulkOrderAdapter.data.clear()
            listOrders.scrollToPosition(0)
        } else {
            // Advanced before the request is sent, and moved back if that request fails.
            bulkOrderRequestBody.page += 1
        }

        isLoading = true
        val seq = ++requestSeq
        val completedFuture = UniversalQuoteModel.getBulkOrders(bulkOrderRequestBody)

        val activityContext: Context = when (context) {
            is FontScaleContext -> (context as FontScaleContext).originalContext
            is TigerThemeContext -> (context as TigerThemeContext).originalContext
            else -> context
        }

        completedFuture.scheduleUIResumed((activityContext as? AppCompatActivity) as AppCompatActivity).whenComplete { response: OptionBulkOrderResponse?, error: Throwable? ->

            if (seq != requestSeq) {
                return@whenComplete
            }
            isLoading = false
            // On failure only a load-more moves the page back, so the next scroll asks for the
            // same page again; a reset stays at page 0.
            if (error != null || response == null || !response.data.isNotNull()) {
                if (!reset) {
                    bulkOrderRequestBody.page -= 1
                }
                layoutPtr.refreshComplete()
                return@whenComplete
            }
            txtTradingDate.text = "${response.data.marketStatus} ${response.data.latestTime}"

            bulkOrderData = response.data
            // The page number the server reports replaces the local count.
            bulkOrderRequestBody.page = response.data.page
            // Headers are taken from the first response that has them and are kept after that.
            if(bulkOrderAdapter.headers.isNullOrEmpty()){
                bulkOrderAdapter.headers = response.data.headers
            }

            totalPage = response.data.totalPage

            // The tradeDate values already in the adapter are passed to toAdapterList together
            // with the new page.
            val groupList = bulkOrderAdapter.data.groupBy { it.tradeDate }
            bulkOrderAdapter.addAll(response.data.toAdapterList(groupList.keys.toMutableSet()))

            // The list and the empty view are switched as a pair according to whether any rows
            // exist.
            visibleOrGone(listOrders, !bulkOrderAdapter.data.isNullOrEmpty())
            visibleOrGone(viewEmpty, bulkOrderAdapter.data.isNullOrEmpty())
            bulkOrderAdapter.notifyDataSetChanged()

            layoutPtr.refreshComplete()
        }
    }

    /**
     * Opens the filter dialog with the current conditions. When the user confirms, the chosen
     * conditions are merged into the request body and the list reloads from page 0.
     */
    override fun onClickTextRight() {
        super.onClickTextRight()

        TrackUtils.onActionClick("\u671f\u6743Tab", "\u671f\u6743\u5f02\u52a8-\u7b5b\u9009\u6846\u70b9\u51fb")

        edtSearch.clearFocus()
        BulkOrderFilterDialog.newInstance {
            filterIndexes = this@BulkOrderActivity.filterIndexes ?: emptyList()
            selectedConditions = bulkOrderRequestBody.conditions
            onConfirm {
                bulkOrderRequestBody.syncConditions(it)
                requestList(true)
            }
        }.show(supportFragmentManager, "filter")
    }

    /**
     * Hides the keyboard so it does not stay open while the activity is not in front.
     */
    override fun onPause() {
        super.onPause()
        edtSearch.clearFocus()
        ViewUtil.hideKeyboard(edtSearch)
    }

}
