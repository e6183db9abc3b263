/*
 * Shows a paged shareholder ranking for one stock, filtered by institution type from a popup and
 * by an all/add/reduce choice. The stock is identified by the Intent extras that putExtras writes.
 * Loading starts from loadDataOnCreate. A changed filter clears the list and requests page 1 for
 * the selected institution id. Scrolling past the bottom goes through LoadMoreLinearLayoutManager
 * and loadMore, which request the next page for the same id. Each response fills the adapter and
 * rebuilds the popup from the institution list it carries.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.toJson
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.quote.fundamental.ShareHolderData
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.OnItemClickListener
import com.quaroza.stockdetail.ui.adapter.getShareHolderAdapter
import com.quaroza.stockdetail.ui.widget.PopupSelectView

class ShareHolderRankActivity : BaseStockActivity(), PopupSelectView.OnSelectedChangeListener, OnItemClickListener {

    companion object {

        private const val EXTRA_MARKET = "market"
        private const val EXTRA_SYMBOL = "symbol"
        private const val EXTRA_INSTITUTION_ID = "institution_id"
        private const val EXTRA_NAME = "name"

        private const val PAGE_SIZE = 20

        const val INVALID_INSTITUTION_ID = -1L

        /**
         * Writes the extras that getExtras reads; when institutionTypeId is left at
         * INVALID_INSTITUTION_ID, the first request carries no institutionTypeId parameter.
         */
        @JvmStatic
        fun putExtras(
                intent: Intent,
                symbol: String,
                name: String,
                market: String,
                institutionTypeId: Long = INVALID_INSTITUTION_ID
        ) {
            intent.putExtra(EXTRA_SYMBOL, symbol)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_MARKET, market)
            intent.putExtra(EXTRA_INSTITUTION_ID, institutionTypeId)
        }

    }

    override fun onItemClick(position: Int) {
        // Copies the adapter's rows so the tapped position can be read by index before opening the
        // detail screen for that holder's ownerId.
        val holderData = ArrayList(listAdapter.subList(0, listAdapter.size))[position]
        Navigations.startShareHolderDetailActivity(this, symbol!!, name!!, market!!, holderData.name, holderData.ownerId)
    }

    private val popupView: PopupSelectView by lazyFind(this, R.id.popup_view)
    private val stockNameView: TextView by lazyFind(this, R.id.stock_name)
    private val emptyView: TextView by lazyFind(this, R.id.empty_view)
    private val singleChoiceChange: SingleChoiceView by lazyFind(this, R.id.single_choice_change)
    private val listAdapter: DslAdapter<ShareHolderData.HolderListItem> = getShareHolderAdapter(false, this)

    private var currentPage: Int = 0
    /**
     * Starts at INVALID_INSTITUTION_ID and is replaced in getExtras; loadData compares against it
     * to decide between paging on and starting over.
     */
    private var institutionId: Long = INVALID_INSTITUTION_ID
    /**
     * Set from each response and compared with currentPage to stop paging.
     */
    private var totalPage: Int = 1

    private var symbol: String? = null
    private var name: String? = null
    private var market: String? = null
    private var institutionList: List<ShareHolderData.InstitutionItem>? = null
    /**
     * Set for the duration of a request so loadMore does not start a second one while scrolling at
     * the bottom.
     */
    private var isLoading = false

    private fun getExtras() {
        intent?.let {
            symbol = it.getStringExtra(EXTRA_SYMBOL)
            name = it.getStringExtra(EXTRA_NAME)
            market = it.getStringExtra(EXTRA_MARKET)
            institutionId = it.getLongExtra(EXTRA_INSTITUTION_ID, INVALID_INSTITUTION_ID)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setContentView(R.layout.activity_share_holder_rank)
        setTitle(R.string.common_shareholder_ranking)
        showNoticeIcon(ResourceUtil.getDrawableResId(context, R.attr.explanationIcon))
        actionBarView.titleLayout.setOnClickListener { MessageDialogs.showMessage(context, R.string.common_shareholder_ranking, R.string.common_this_data_only_counts_shareholders) }
        val recyclerView = findViewById<RecyclerView>(R.id.list)
        getExtras()
        recyclerView.apply {
            // The custom manager reports overscroll at the bottom, which is the only trigger for
            // loading further pages.
            layoutManager = LoadMoreLinearLayoutManager()
            adapter = listAdapter
        }
        initStockName(stockNameView)
        singleChoiceChange.setData(listOf(ResourceUtil.getString(R.string.mobile_comm_common_all),
                ResourceUtil.getString(R.string.common_add),
                ResourceUtil.getString(R.string.common_underweight_1)))
        // A choice change drops the loaded rows and reloads through onSelectedChange for the
        // institution the popup currently shows.
        singleChoiceChange.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                clearData()
                onSelectedChange(popupView.currentPosition)
            }
        })
        singleChoiceChange.setSelectedPos(0)
        TrackUtils.onAppBehavior("标的详情页", "公司Tab-资料Tab-股东持股排名二级页btn")
    }


    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // institutionId already holds the extra, so loadData takes the same-id branch and
        // currentPage goes from 0 to 1.
        loadData(institutionId)
    }

    private fun clearData() {
        // currentPage 0 with totalPage 1 lets the next same-id loadData request page 1.
        currentPage = 0
        totalPage = 1
        listAdapter.clear()
        listAdapter.notifyDataSetChanged()
    }

    override fun onSelectedChange(position: Int) {
        // Does nothing until a response has filled institutionList, or if position is out of its
        // range.
        if (!CollectionUtil.isEmpty(institutionList) && position < institutionList!!.size) {
            loadData(institutionList!![position].institutionTypeId)
        }
    }

    private fun loadData(id: Long) {
        // The same id means the next page of the current list; a different id restarts at page 1
        // and replaces the list in the response handler.
        if (institutionId == id) {
            if (currentPage > totalPage) {
                return
            }
            currentPage++
        } else {
            currentPage = 1
            totalPage = 1
        }
        showActionBarProgress()
        isLoading = true
        institutionId = id
        // The choice position becomes the operationType, so All (0) gives -1, add (1) gives 0 and
        // underweight (2) gives 1; -1 is then dropped below.
        val operationType = singleChoiceChange.selectedPos - 1
        val param: MutableMap<String, Any?> = mutableMapOf("symbol" to symbol, "market" to market, "page" to currentPage, "size" to PAGE_SIZE, "operationType" to operationType)
        if (institutionId != INVALID_INSTITUTION_ID) {
            param["institutionTypeId"] = institutionId
        }
        // only 0 (加仓) and 1 (减仓) are sent as a filter
        if (param["operationType"] != 0 && param["operationType"] != 1) {
            param.remove("operationType")
        }
        // The callback clears the progress bar and isLoading on every outcome; a failed or
        // empty-bodied response clears the list.
        scheduleUIResumed(UniversalQuoteModel.getOwnerHolderList(param), this).whenComplete { response, e ->
            hideActionBarProgress()
            isLoading = false
            if (response != null && response.isSuccessful && response.body() != null) {
                try {
                    val json = response.body()?.getAsJsonObject("data")?.toJson()
                    val data: ShareHolderData.HolderList? = GsonHelper.fromJson(json, ShareHolderData.HolderList::class.java)
                    val page = data?.currentPage ?: 0
                    // The institution list is taken only from the first response that has one, and
                    // later responses keep it.
                    if (CollectionUtil.isEmpty(institutionList)) {
                        institutionList = data?.classifyList
                        if (!CollectionUtil.isEmpty(institutionList)) {
                            // The first entry stands for no institution filter, so selecting it
                            // sends no institutionTypeId.
                            institutionList!![0].institutionTypeId = INVALID_INSTITUTION_ID
                        }
                    }
                    // An empty page whose number differs from the one requested drops the current
                    // rows and resets paging.
                    if (CollectionUtil.isEmpty(data?.holderList) && page != currentPage) {
                        clearData()
                    }
                    totalPage = data?.totalPage ?: 0
                    // Page 1 replaces the rows; later pages are appended, for example 20 rows plus
                    // 20 new ones notify an insertion of 20 starting at position 20.
                    if (currentPage <= 1) {
                        listAdapter.apply {
                            clear()
                            addAll(data?.holderList!!)
                            notifyDataSetChanged()
                        }
                    } else {
                        val begin = listAdapter.size
                        listAdapter.apply {
                            addAll(data?.holderList!!)
                            notifyItemRangeInserted(begin, data?.holderList!!.size)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                clearData()
            }
            // Runs after every response so the popup follows institutionList and the current
            // institutionId.
            initPopupView(popupView)
            ViewUtil.setVisibleOrGone(emptyView, listAdapter.isEmpty())

        }
    }

    private fun loadMore() {
        if (isLoading) {
            return
        }
        loadData(institutionId)

    }

    private fun initPopupView(popupView: PopupSelectView) {
        // Leaves the popup unchanged until a response has supplied institution types.
        if (CollectionUtil.isEmpty(institutionList)) {
            return
        }

        val itemArray = Array(institutionList!!.size) { i ->
            institutionList!![i].institutionTypeName
        }
        // indexOfFirst yields -1 when no entry matches, and maxOf turns that into the first entry.
        val indexSelect = institutionList!!.indexOfFirst {
            it.institutionTypeId == institutionId
        }
        popupView.setData(itemArray, maxOf(indexSelect, 0), this)

    }


    private fun initStockName(stockNameView: TextView) {
        // A name of "Foo" and a symbol of "FOO" give "Foo(FOO)".
        val stockNameText = "%s(%s)".format(name, symbol)
        stockNameView.text = stockNameText
        val iconId = UIUtils.getRegionImageRes(Region.getRegionBySymbol(symbol))
        val icon = ResourceUtil.getDrawable(iconId)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first.
        icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
        stockNameView.setCompoundDrawables(icon, null, null, null)
    }

    inner class LoadMoreLinearLayoutManager : LinearLayoutManager(this@ShareHolderRankActivity) {

        override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
            // super returns how far the list actually moved.
            val ret = super.scrollVerticallyBy(dy, recycler, state)
            // A downward drag that moves nothing means the end of the list is reached, or that all
            // rows fit on screen, so another page is requested.
            if (ret == 0 && dy > 0) {
                loadMore()
            }
            return ret
        }
    }


}
