/*
 * Base screen for a paged, sortable list of warrants for one contract. The list is fetched with a
 * filter map and a contract, both passed in the launching intent. onCreate reads both extras. Each
 * resume requests stock detail data and, while still on page 0, refetches the filter results.
 * Responses arrive as broadcast events: the WI_FILTER receiver fills the adapter, and the
 * STOCK_DETAIL_DATA receiver hands the intent to the subclass. While the contract's market is
 * open, a runnable re-requests stock detail data every 6 seconds until onStop removes it.
 */
package com.quaroza.warrant.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.market.R
import com.quaroza.quote.data.WarrantsChain
import com.quaroza.quote.data.WarrantsFilterResult
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

import java.io.Serializable
import java.util.HashMap

abstract class BaseWarrantsChainActivity : BaseStockActivity() {
    /**
     * Read from the launching intent in onCreate. reloadData and loadNextPage write the page, sort
     * and order keys into it before each request, so it is the body sent to OptionModel.
     */
    protected lateinit var filterCondition: MutableMap<String, Any>
    protected lateinit var contract: IBContract
    protected var chains: WarrantsChain? = null
    protected var call: CheckBox? = null
    protected var put: CheckBox? = null
    protected var bull: CheckBox? = null
    protected var bear: CheckBox? = null
    /**
     * Must be assigned before the first WI_FILTER event arrives, since the receiver uses it
     * without a check.
     */
    lateinit var adapter: WarrantFilterResultAdapter
    /**
     * Total pages reported by the last successful filter response. It stays at zero until then,
     * and zero shows the empty view.
     */
    protected var pageSize = 0
    /**
     * Zero-based index of the most recently requested page.
     */
    protected var page = 0
    protected var sortBy = "expireDate"
    protected var order = ASC
    /**
     * Set when pollingData is posted and cleared when it runs or onStop removes it, so at most one
     * refresh is pending.
     */
    private var isNextInQueue = false

    // Same instance is posted and removed so pending refreshes can be cancelled
    private val pollingData = Runnable {
        // Cleared before loadData so that scheduleNext inside it can post the next run.
        isNextInQueue = false
        loadData()
    }

    /**
     * Joins the codes of the checked boxes in call, put, bull, bear order. For example, call and
     * bear checked gives "1,4", and none checked gives an empty string. All four boxes must be set
     * before this is read, or the !! throws.
     */
    protected val currentType: String
        get() {
            val optionType = ArrayList<String>()
            if (call!!.isChecked) {
                optionType.add("1")
            }
            if (put!!.isChecked) {
                optionType.add("2")
            }
            if (bull!!.isChecked) {
                optionType.add("3")
            }
            if (bear!!.isChecked) {
                optionType.add("4")
            }
            val res = StringBuilder()
            val size = optionType.size
            for (i in 0 until size) {
                // A comma goes only before the second and later codes.
                if (!TextUtils.isEmpty(res)) {
                    res.append(",")
                }
                res.append(optionType[i])
            }
            return res.toString()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        // Unchecked cast; the intent must have been filled with both addExtras overloads.
        filterCondition = intent.getSerializableExtra(KEY_FILTER_CONDITION) as MutableMap<String, Any>
        contract = IBContract.fromString(intent.getStringExtra(KEY_CONTRACT))
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadData()
        // After paging past the first page, a resume keeps the loaded list instead of resetting
        // it.
        if (page == 0) {
            reloadData()
        }
    }

    fun onClickItem(item: WarrantsChain.TopicsBean.DataBean?) {
        if (item == null) {
            Toasts.show(R.string.common_this_option_does_not_exis)
            return
        }
        Navigations.startStockDetail(context, item.contract)
    }

    override fun onStop() {
        // Removing the same instance cancels a pending refresh, and clearing the flag lets a later
        // loadData post again.
        handler.removeCallbacks(pollingData)
        isNextInQueue = false
        super.onStop()
    }

    private fun scheduleNext() {
        // Outside market hours nothing is posted, so polling ends after the current load.
        val autoRefreshMarket = QuoteTime.isDuringMarket(contract.region)
        if (autoRefreshMarket && !isNextInQueue) {
            handler.postDelayed(pollingData, 6000L)
            isNextInQueue = true
        }
    }

    protected fun loadData() {
        doLoad()
        scheduleNext()
    }

    private fun doLoad() {
        QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
    }

    protected fun reloadData() {
        // A request for page 0 gets a page-0 response, which makes the receiver clear the adapter
        // before adding rows.
        page = 0
        filterCondition[KEY_FILTER_CONDITION_PAGE] = page
        filterCondition[KEY_FILTER_SORT] = sortBy
        filterCondition[KEY_FILTER_ORDER] = order
        OptionModel.loadWarrantByFilter(Event.WI_FILTER, filterCondition)
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        onClickRefresh()
    }

    protected open fun onClickRefresh() {
        showActionBarProgress()
        reloadData()
    }

    protected open fun sortBy(valueName: String, order: String) {
        sortBy = valueName
        this.order = order
        reloadData()
    }

    protected fun showOptionTypeTips() {
        MessageDialogs.showMessage(context,
                R.string.common_alert_1,
                R.string.common_please_keep_at_least_one, 0, null)
    }

    protected fun loadNextPage() {
        // Pages are zero-based. With pageSize 3, successive calls request pages 1 and 2, then the
        // third call returns without a request.
        page++
        if (page >= pageSize) {
            return
        }
        filterCondition[KEY_FILTER_CONDITION_PAGE] = page
        OptionModel.loadWarrantByFilter(Event.WI_FILTER, filterCondition)
    }

    /**
     * Requires a LinearLayoutManager. For example, first visible position 15 plus 6 attached
     * children gives 21, which is at least 20 items, so this returns true.
     */
    protected fun isLastItemVisible(listView: PinnedSectionRecyclerView): Boolean {
        val mLayoutManager = listView.layoutManager as LinearLayoutManager?
        val visibleItemCount = mLayoutManager!!.childCount
        val totalItemCount = mLayoutManager.itemCount
        val pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition()
        if (pastVisibleItems + visibleItemCount >= totalItemCount) {
            return true
        }
        return false
    }

    private fun showEmptyViewIfNeeded() {
        // pageSize is only updated on success, so after a failed response the empty view reflects
        // the previous result.
        ViewUtil.setVisibleOrGone(findViewById(R.id.list_layout_empty_data), pageSize == 0)
        val imageView = findViewById<ImageView>(R.id.list_data_no_img)
        val textView = findViewById<TextView>(R.id.list_data_no_text)
        textView.setText(R.string.common_no_data_1)
        imageView.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.stockPoolEmpty))
    }

    /**
     * Receives every STOCK_DETAIL_DATA broadcast, including those triggered by polling.
     */
    protected abstract fun onLoadStockDataComplete(intent: Intent)

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.WI_FILTER, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // On failure the adapter and pageSize keep their values, but the empty view and
                // progress bar are still updated below.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val filterResult = WarrantsFilterResult.fromJson(IntentUtil.extractMsg(intent))
                    // Only the first topic of the response is read.
                    val topicsBean = filterResult.topics[0]
                    for (item in topicsBean.data) {
                        item.formatField()
                    }
                    pageSize = topicsBean.totalPage
                    // A page-0 response replaces the list; later pages append to it.
                    if (topicsBean.page == 0) {
                        adapter.resetData()
                    }
                    adapter.addData(topicsBean.data)
                }
                showEmptyViewIfNeeded()
                hideActionBarProgress()
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDataComplete(intent)
            }
        })
    }

    companion object {
        private const val KEY_FILTER_CONDITION_PAGE = "page"
        /**
         * The sort field is sent under the key "compare".
         */
        private const val KEY_FILTER_SORT = "compare"
        private const val KEY_FILTER_ORDER = "order"
        val DESC = "desc"
        val ASC = "asc"
        const private val KEY_FILTER_CONDITION = "warrant_filter_condition"
        const private val KEY_CONTRACT = "contract"

        /**
         * Both overloads must be applied to the launch intent, since onCreate reads both keys.
         */
        fun addExtras(intent: Intent, filterRes: HashMap<String, *>) {
            intent.putExtra(KEY_FILTER_CONDITION, filterRes as Serializable)
        }

        fun addExtras(intent: Intent, contract: IBContract) {
            intent.putExtra(KEY_CONTRACT, IBContract.toString(contract))
        }
    }
}
