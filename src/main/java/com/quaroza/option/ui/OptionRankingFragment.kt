/*
 * Shows a paged, sortable list of top option rankings under a row of tabs, with pull-to-refresh
 * and load-more. Every reload goes through loadData, which builds the request from the shared
 * tabId, page, sortField and sortState fields. It hands the reply to onLoadDataComplete only if no
 * newer request has started since. Page 0 rebuilds the tabs, header and rows, while later pages
 * only append rows. Tab clicks, sort clicks and pull-to-refresh reset page to 0 before reloading,
 * and load-more increments it.
 */
package com.quaroza.option.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.lazyFind
import base.stock.tools.removeSelfFromParent
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.widget.FakeActionBar

import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.data.OptionRankingData
import com.quaroza.quote.data.TopOptionsRanking
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer
import com.quaroza.stock.ui.ptr.PtrRecyclerController
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.recyclerview.sticky.StickyHeaderListener
import com.quaroza.stock.ui.recyclerview.sticky.StickyHeadersLinearLayoutManager
import com.quaroza.stock.ui.widget.LoadMoreView

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

open class OptionRankingFragment : BaseLoaderFragment(), StickyHeaderListener {
    private val tabList = ArrayList<TopOptionsRanking>()
    /**
     * Can be set from outside through setSelectedTabId before any tabs exist; initTab replaces a
     * null value, or a value of 0 or below, with the first ranking's id.
     */
    protected var tabId : Int?=null
    private var page = 0
    private var sortField:String?=null
    /**
     * In loadData, 0 requests descending order and 1 ascending order; null sends no direction,
     * which is the state after a tab change.
     */
    private var sortState:Int?=null
    protected lateinit var adapter : OptionRankingAdapter
    private lateinit var ptrController: PtrRecyclerController
    private var data : OptionRankingData?=null
    private var tabViewList: ArrayList<TextView> = ArrayList<TextView>()
    private var changedTabClickListener: View.OnClickListener?= null
    private var selectedPosition = 0
    /**
     * Each loadData call increments this. A reply is applied only while its captured value still
     * equals this field, so replies to earlier requests that arrive late are dropped.
     */
    private var requestSeq = 0

    private val optionTypeTab  by lazyFind<LinearLayout>(R.id.option_type)
    private val optionTabScrollView  by lazyFind<HorizontalScrollView>(R.id.option_tab_layout)
    private val recyclerView by lazyFind<RecyclerListView>(R.id.option_ranking_list)
    private val loadMoreContainer by lazyFind<LoadMoreRecyclerContainer>(R.id.load_more_container)
    private val ptrFrameLayout by lazyFind<PtrClassicFrameLayout>(R.id.ptr_frame_layout)
    private val actionBar by lazyFind<FakeActionBar>(R.id.fake_action_bar)
    private val emptyView by lazyFind<View>(R.id.list_layout_empty_data)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(getRootLayoutId(), container, false)
    }
    /**
     * Only adapter position 0 is reported as sticky to the layout manager set up in initView.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return position == 0
    }

    open fun getRootLayoutId(): Int {
        return R.layout.fragment_option_ranking_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that a recreated view loads from the first page again, which lets
        // onLoadDataComplete rebuild the header and rows.
        page = 0
    }

    fun setSelectedTabId(tabId:Int?){
        this.tabId = tabId
    }
    fun setChangedTabClickListener(listener: View.OnClickListener){
        this.changedTabClickListener = listener
    }
    private fun onLoadDataComplete(dataResult:OptionRankingData?) {
        // end is true unless the reply has rows and reports more. For example, a null reply, an
        // empty results list or hasMore false all end paging.
        val end : Boolean = !(dataResult != null && !CollectionUtil.isEmpty(dataResult.results) && dataResult.hasMore())
        ptrController.refreshComplete()
        loadMoreContainer.loadMoreFinish(CollectionUtil.isEmpty(dataResult?.results), !end)
        data = dataResult
        // Page 0 replaces everything, while other pages only append; a null or empty later page
        // changes nothing.
        if(page == 0) {
            if(data==null){
                emptyView.visible()
                return
            }
            // Tabs are built only from the first reply that carries rankings; after that tabList
            // is no longer empty, so later replies never change the tabs.
            if(!CollectionUtil.isEmpty(data?.rankings) && CollectionUtil.isEmpty(tabList)) {
                tabList.addAll(data!!.rankings)
                initTab()
            }
            if(!CollectionUtil.isEmpty(data?.headers)) {
                // When no sort is chosen, the first header's c becomes the sort field in
                // descending state 0. Both fields are then non-null, which the !! on the following
                // lines relies on.
                if(TextUtils.isEmpty(sortField)) {
                    sortField = data?.headers!![0].c
                    sortState = 0
                }
                adapter.setHeaderList(data!!.headers, sortField!!, sortState!!)
            }
            adapter.setDataAndClear(data?.results ?: listOf())
            // The empty view shows only when page 0 leaves the adapter with no rows.
            emptyView.visibleOrGone(adapter.getDataSize()==0)
        }else if(dataResult != null && !CollectionUtil.isEmpty(dataResult.results)) {
            adapter.addData(dataResult.results!!)
        }
    }

    private fun loadData() {
        val sort = when(sortState){
            0-> "desc"
            1-> "asc"
            else->null
        }
        // Requests 20 rows of the current page; tabId, sortField and sort may each be null.
        val topOptions = UniversalQuoteModel.getTopOptions(tabId, 20, page, sortField, sort)
        // The number is captured before the reply arrives, so any later loadData call makes this
        // reply stale.
        val seq = ++requestSeq
        // unwrap the wrapped context to reach the hosting activity
        val baseContext: Context = context!!
        val activityContext = when (baseContext) {
            is FontScaleContext -> baseContext.originalContext
            is TigerThemeContext -> baseContext.originalContext
            else -> baseContext
        }
        // When t is null, the null data still reaches onLoadDataComplete, which then ends the
        // refresh and paging.
        topOptions
                .scheduleUIResumed(activityContext as AppCompatActivity)
                .whenComplete { t, u -> if (seq == requestSeq) onLoadDataComplete(t?.data)
                }
    }
    open fun initView() {
        actionBar?.setTitle(ResourceUtil.getString(R.string.mobile_comm_common_top_options))
        actionBar?.visible()
        actionBar?.setOnClickIconLeftListener({
            activity?.finish()
        })


        // The controller links pull-to-refresh with load-more. It must exist before
        // onLoadDataComplete calls refreshComplete.
        ptrController = PtrRecyclerController(loadMoreContainer, ptrFrameLayout)
        loadMoreContainer.setUp(recyclerView)
        LoadMoreView.setLoadMoreView(context, loadMoreContainer)
        ptrController.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A refresh may start only when the list itself can be pulled down, that is, when
                // it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                page = 0
                loadData()
            }
        })
        // Each load-more requests the next page, and onLoadDataComplete then appends the rows
        // instead of replacing them.
        loadMoreContainer.setLoadMoreHandler {
            page++
            loadData()
        }
        adapter = OptionRankingAdapter(recyclerView)
        adapter.setSortListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Header views carry their sort field in tag; a click on a view without a tag is
                // ignored.
                val sort = v?.tag as String?
                if(sort == null)
                    return
                // A new field starts descending (0). Clicking the same field again toggles between
                // 0 and 1, so the order goes desc, then asc, then desc.
                if(sort != sortField) {
                    sortField = sort
                    sortState = 0
                }else{
                    sortState = (sortState!! + 1) % 2
                }
                page = 0
                loadData()
            }

        })
        recyclerView.setLayoutManager(StickyHeadersLinearLayoutManager(context, this) as RecyclerView.LayoutManager)
        recyclerView.setAdapter(adapter)

        // Rebuilds the tabs when the view is recreated after they were already loaded, because
        // onLoadDataComplete adds tabs only while tabList is empty.
        if(!CollectionUtil.isEmpty(tabList)) {
            initTab()
        }
    }

    private fun initTab() {
        // A missing or non-positive tabId falls back to the first ranking and position 0. A
        // positive tabId is kept as it is.
        if(tabId != null){
            if(tabId!! <= 0){
                tabId = tabList[0].id.toInt()
                updateTabStatus(tabId)
                selectedPosition = 0
            }
        }else{
            tabId = tabList[0].id.toInt()
            updateTabStatus(tabId)
            selectedPosition = 0
        }
        optionTypeTab.removeAllViews()
        tabList.forEachIndexed { i, topOptionsRanking ->
            val tab:TextView
            // Existing TextViews are reused by index and detached from their old parent before
            // being re-added, so rebuilding after a recreated view inflates no extra tabs.
            if(i < tabViewList.size) {
                tab = tabViewList[i]
                tab.removeSelfFromParent()
            } else {
                tab = View.inflate(context, R.layout.option_ranking_tab_item,null) as TextView
                tabViewList.add(tab)
            }
            tab.text = topOptionsRanking.name
            tab.tag = topOptionsRanking.id.toInt()
            tab.isSelected = tabId != null && tabId == topOptionsRanking.id.toInt()
            TextViewUtil.setTextMedium(tab,tabId != null && tabId == topOptionsRanking.id.toInt())
            if(tab.isSelected){
                selectedPosition = i
            }
            optionTypeTab.addView(tab)
            // The layout params are read after addView, which gives the tab
            // LinearLayout.LayoutParams; each tab then gets a 10dp right margin.
            val layoutParams1 = tab.layoutParams as LinearLayout.LayoutParams
            layoutParams1.setMargins(0,0, DensityUtil.dp2px(10f),0)
            // A tab click clears the sort, so the next reply's first header becomes the default.
            // It also restarts at page 0 and then passes the tab view to the outside listener.
            tab.setOnClickListener {
                tabId = tab.tag as Int?
                selectedPosition = i
                updateTabStatus(tabId)
                sortState = null
                sortField = null
                page = 0
                loadData()
                changedTabClickListener?.onClick(tab)
                TrackUtils.onActionClick("期权Tab","期权排行-"+ tabId)
            }
        }
        // Centering waits for a layout pass, because before it the tab positions are not yet
        // measured. The listener removes itself so that it runs only once.
        optionTypeTab.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                optionTypeTab.viewTreeObserver.removeOnGlobalLayoutListener(this)
                centerGroupItem()
            }
        })
    }

    private fun updateTabStatus(tabId:Int?) {
        // With a positive id, the tab whose tag equals that id is selected; otherwise the first
        // tab is selected.
        if(tabId!=null && tabId>0) {
            for(textView in tabViewList) {
                textView.isSelected = textView.tag == tabId
                TextViewUtil.setTextMedium(textView,textView.tag == tabId)
            }
        }else{
            tabViewList.forEachIndexed { i, textView ->
                textView.isSelected = i == 0
                TextViewUtil.setTextMedium(textView,i == 0)
            }
        }
    }

    private fun centerGroupItem() {
        // Uses the selected tab's right edge. For example, with a 400px scroll view and a right
        // edge at 700, it scrolls to 500; a tab ending within the first view width causes no
        // scroll.
        val tabLeft = tabViewList[selectedPosition].right
        if(tabLeft > optionTabScrollView.width)
            optionTabScrollView.scrollTo(tabLeft - optionTabScrollView.width / 2, 0)
    }
}
