/*
 * Shows a paged rank list with pull-to-refresh, load-more, tabs and an optional region dropdown,
 * all driven by a presenter chosen from rankType. initView creates the presenter first and then
 * wires every control to it. Refresh, load-more, tab clicks and region switches all ask the
 * presenter for data. Results come back only through the listener set in initRankPresenter: page 0
 * replaces tabs, headers and rows, and later pages append rows. rankType and region are read when
 * the view is created, so they must be set before that.
 */
package com.quaroza.quote.ui.stockPackage.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.widget.FakeActionBar
import base.stock.widget.PagerSlidingTabStrip

import com.quaroza.kernel.data.quote.CommonRankListData
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.adapter.CommonRankListAdapter
import com.quaroza.quote.ui.stockPackage.presenter.BaseRankPresenter
import com.quaroza.quote.ui.stockPackage.presenter.ContraRankPresenter
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer
import com.quaroza.stock.ui.ptr.PtrRecyclerController
import com.quaroza.stock.ui.recyclerview.HeaderFooterRecyclerView
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.recyclerview.sticky.StickyHeaderListener
import com.quaroza.stock.ui.recyclerview.sticky.StickyHeadersLinearLayoutManager
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.LoadMoreView

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class CommonRankListFragment : BaseLoaderFragment(), StickyHeaderListener {

    private lateinit var adapter: CommonRankListAdapter
    private lateinit var ptrController: PtrRecyclerController
    /**
     * Assigned in initRankPresenter and dereferenced with !! from then on, so the view code
     * assumes it exists once initView has run.
     */
    private var rankPresenter: BaseRankPresenter? = null

    /**
     * Optional starting region, copied into the presenter when the presenter is created; changes
     * made afterwards are not read.
     */
    var region: Region? = null

    /**
     * Selects the presenter type in initRankPresenter. It defaults to NULL.
     */
    var rankType = RankType.NULL

    private val fakeActionBar: FakeActionBar by lazyFind(R.id.action_bar)
    private val tabLayout: PagerSlidingTabStrip by lazyFind(R.id.rank_tab)
    private val changeRegionButton: TextView by lazyFind(R.id.change_region_button)
    private val recyclerView: RecyclerListView by lazyFind(R.id.rank_list)
    private val loadMoreContainer: LoadMoreRecyclerContainer  by lazyFind(R.id.load_more_container)
    private val ptrFrameLayout: PtrClassicFrameLayout by lazyFind(R.id.ptr_frame_layout)
    private val emptyView: CommonEmptyView by lazyFind(R.id.layout_empty_view)

    private val rootLayoutId: Int
        get() = R.layout.fragment_common_rank_list

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(rootLayoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Must run first, because the title, the adapter and the region list below all read from
        // the presenter.
        initRankPresenter()
        fakeActionBar.setTitle(rankPresenter!!.rankTitle)
        fakeActionBar.setOnClickIconLeftListener { activity?.finish() }
        fakeActionBar.setIconRight(ResourceUtil.getResIdByAttr(activity, R.attr.refreshIcon))
        fakeActionBar.setOnClickIconRightListener { onRefresh() }
        tabLayout.setOnTabClickListener {
            rankPresenter!!.onSwitchTab(it)
        }

        ptrController = PtrRecyclerController(loadMoreContainer, ptrFrameLayout)
        loadMoreContainer.setUp(recyclerView as HeaderFooterRecyclerView<*>)
        LoadMoreView.setLoadMoreView(context, loadMoreContainer)

        ptrController.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                onRefresh()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A pull-down starts a refresh only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header)
            }
        })
        // Asks for the next page. The result arrives through the same completion listener as a
        // refresh and is appended there because its page is not 0.
        loadMoreContainer.setLoadMoreHandler { rankPresenter?.onLoadMore() }


        adapter = CommonRankListAdapter(recyclerView, rankPresenter!!)
        // Passing this as the sticky listener lets isStickyHeader decide which rows stay pinned.
        recyclerView.layoutManager = StickyHeadersLinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false,
                this
        )
        recyclerView.setAdapter(adapter)

        changeRegionButton.visibleOrGone(!CollectionUtil.isEmpty(rankPresenter?.regionList))

        // The dropdown is wired only when the presenter offers regions; otherwise the button is
        // hidden by the line above.
        if (!CollectionUtil.isEmpty(rankPresenter?.regionList)) {
            changeRegionButton.text = rankPresenter!!.selectedRegion?.marketString
            val switchPopup = DropdownPopupWindow(context)
            // Built once. Each item's tag carries its Region so the click handler can restore it.
            val popupWindowData = rankPresenter!!.regionList!!.map {
                DropdownPopupWindow.ItemData(text = it.marketString, tag = it)
            }
            changeRegionButton.setOnClickListener {
                switchPopup.setData(
                        popupWindowData,
                        rankPresenter!!.regionList!!.indexOf(rankPresenter!!.selectedRegion))
                switchPopup.setOnDropdownItemClickListener {
                    // Choosing the market already selected, compared by marketString text, does
                    // nothing.
                    if (StringUtil.equals(it.text, rankPresenter!!.selectedRegion!!.marketString)) {
                        return@setOnDropdownItemClickListener
                    }
                    changeRegionButton.text = it.text
                    rankPresenter!!.selectedRegion = it.tag as Region
                    // Resets presenter state before reloading so the new region starts again from
                    // its first page.
                    rankPresenter!!.setDefaultState()
                    rankPresenter!!.onRefresh()
                }
                switchPopup.showAsDropDown(changeRegionButton)
            }
        }
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // Initial load; the view has already been set up by this point.
        rankPresenter?.onRefresh()
    }

    private fun initRankPresenter() {
        rankPresenter = when (rankType) {
            // Only CONTRA_TRADING maps to a presenter.
            CommonRankListFragment.RankType.CONTRA_TRADING -> ContraRankPresenter(context)
            else -> null
        }
        region?.apply { rankPresenter!!.selectedRegion = this }

        rankPresenter!!.setOnLoadDataCompletedListener(object : BaseRankPresenter.OnLoadDataCompletedListener {
            override fun onLoadDataComplete(data: CommonRankListData?) {
                // Example: data with items and hasMore() true gives noMore false, so load-more
                // stays enabled. Null data, empty items or hasMore() false each stop it.
                val noMore = data == null || CollectionUtil.isEmpty(data.items) || !data.hasMore()
                ptrController.refreshComplete()
                // Tells the container whether this page was empty and whether more pages remain.
                loadMoreContainer.loadMoreFinish(CollectionUtil.isEmpty(data?.items), !noMore)
                fakeActionBar.hideActionBarProgress()
                // Page 0 is a fresh load, so tabs, headers and rows are replaced rather than
                // appended.
                if (data != null && data.page == 0) {
                    if (!CollectionUtil.isEmpty(rankPresenter?.tabList)) {
                        tabLayout.setTabs(rankPresenter!!.tabList!!.map { it.name })
                        tabLayout.selectTab(rankPresenter!!.topicName)
                        recyclerView.scrollToPosition(0)
                    }
                    if (!CollectionUtil.isEmpty(data.headers)) {
                        adapter.setHeaderList(data.headers)
                    }
                    if (CollectionUtil.isEmpty(data.items)) {
                        emptyView.visible()
                        // Passing null with the replace flag clears old rows while the empty view
                        // is shown.
                        adapter.addData(null, true)
                    } else {
                        emptyView.gone()
                        adapter.addData(data.items, true)
                    }
                } else {
                    // Follow-up pages only append. A null or empty page leaves the list as it is.
                    if (!CollectionUtil.isEmpty(data?.items)) {
                        adapter.addData(data!!.items)
                    }
                }
            }
        })
    }

    private fun onRefresh() {
        // The progress shown here is hidden in the completion listener. Region switches call the
        // presenter directly, so no progress is shown for them.
        fakeActionBar.showActionBarProgress()
        rankPresenter!!.onRefresh()
    }

    /**
     * Only the first adapter position stays pinned while the list scrolls.
     */
    override fun isStickyHeader(position: Int) = position == 0

    enum class RankType(val type: String) {
        CONTRA_TRADING("contra"),
        NULL("");

        companion object {

            /**
             * Returns null for an unknown key or a null key. An empty string maps to NULL.
             */
            fun getTypeByKey(key: String?): RankType? {
                return RankType.values().firstOrNull { it.type == key }
            }
        }
    }
}
