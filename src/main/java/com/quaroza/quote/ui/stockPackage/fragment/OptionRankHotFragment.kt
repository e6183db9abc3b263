/*
 * Shows an option ranking list with a tab bar of labels, pull-to-refresh, load-more and a
 * portfolio filter button. Topic type, id, region and labels come from the Intent stored under
 * "params". If the id or labels are missing, it asks for US or HK market data and builds the tabs
 * later, when the broadcast reply with the "optionRanking" topic arrives. Each tab switch builds a
 * new adapter and presenter and a new header. The hosting activity then drives the fragment
 * through onRefreshCompleted, onLoadMoreFinish, onLoadFinishSuccess and renderHeaderView.
 */
package com.quaroza.quote.ui.stockPackage.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.GsonHelper
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.google.gson.reflect.TypeToken
import com.quaroza.market.R
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.MarketDataset.Label
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.ui.market.adapter.MarketListAdapter
import com.quaroza.quote.ui.stockPackage.activity.OptionRankFragmentListener
import com.quaroza.quote.ui.stockPackage.activity.OptionRankListActivity
import com.quaroza.quote.ui.stockPackage.adapter.OptionRanking
import com.quaroza.quote.ui.stockPackage.presenter.BaseStockListPresenter
import com.quaroza.quote.ui.stockPackage.presenter.OptionRankingPresenter
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer
import com.quaroza.stock.ui.ptr.PtrPinnedRecyclerController
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.ListFooterTipsView
import com.quaroza.stock.ui.widget.TabBar

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import java.lang.reflect.Type

open class OptionRankHotFragment : BaseLoaderFragment() {
    private val emptyView: View by lazyFind(R.id.layout_empty)
    private val pinnedSectionRecyclerView: PinnedSectionRecyclerView by lazyFind(R.id.pinned_section_recycler_view)
    private val container: PinnedRecyclerLoadMoreContainer by lazyFind(R.id.load_more_list_view_container)
    private val ptrFrameLayout: PtrFrameLayout by lazyFind(R.id.ptr_frame)
    private val tabBarType: TabBar by lazyFind(R.id.tab_bar_headers)
    private lateinit var header: View
    /**
     * Created lazily on its first use in onViewCreated, once the container and frame views can be
     * found.
     */
    private val ptrController: PtrPinnedRecyclerController by lazy { PtrPinnedRecyclerController(container, ptrFrameLayout) }
    private var params: Intent? = null

    private var topicType: String? = null
    private var id: String? = null
    private var region: Region? = null
    private var labels: List<Label>? = null
    private lateinit var adapter: RecyclerArrayAdapter<*, *>

    private var presenter: BaseStockListPresenter? = null
    private var listFooterTipsView: ListFooterTipsView? = null
    private var listener: OptionRankFragmentListener? = null
    private val portfolio: Button by lazyFind(R.id.option_portfolio)
    /**
     * Gson needs the full generic type List<Label> to deserialise the labels, because a plain
     * class token loses the element type.
     */
    private val TYPE_TOKEN_LIST: Type = object : TypeToken<List<Label>>() {}.type

    companion object {
        @JvmStatic
        fun newInstance(params: Intent): OptionRankHotFragment {
            val fragment = OptionRankHotFragment()
            val bundle = Bundle()
            // The key must match the one read back in onCreate.
            bundle.putParcelable("params", params)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set only when the host implements the interface; otherwise portfolio clicks skip the
        // host callback and the refreshing check reads false.
        if (context is OptionRankFragmentListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            params = it.getParcelable("params")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option_rank_hot, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        extractBundleExtra()
        ptrController.setLoadMoreHandler { onLoadMore() }
        ptrController.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Tests the recycler view rather than the frame content, so a pull only starts a
                // refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pinnedSectionRecyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                onRefresh()
            }
        })
        pinnedSectionRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        pinnedSectionRecyclerView.setShadowVisible(false)
        initTabBar()
        portfolio.setOnClickListener {
            // Taps are ignored while the host reports a refresh, so the selection does not change
            // while a request is running.
            if(listener?.isRefreshing == true) {
                return@setOnClickListener
            }
            onPortfolioClicked()
            listener?.onPortfolioCheckListener(2)
        }
    }

    private fun initTabBar() {
        // Fallback when there is nothing to show as tabs: for US or HK it requests stock data
        // sorted by "totalVolume", and onLoadDataComplete calls this method again once the reply
        // holds labels. Other regions get no request.
        if (TextUtils.isEmpty(id) || CollectionUtil.isEmpty(labels)) {
            if(region?.isUs() == true) {
                MarketModel.loadMarketUSStockData(null, null, "totalVolume", null)
            } else if(region?.isHk() == true) {
                MarketModel.loadMarketHKStockData(null, null, "totalVolume", null)
            }
            return
        }
        // Example: label ids [a, b, c] with id "b" give index 1; id "x" gives -1, which hides the
        // tab bar and keeps its default tab.
        val tabIndex: Int = labels?.map { it.id }?.indexOf(id) ?: 0
        tabBarType.visibleOrGone(!((labels?.size ?: 0) == 0 || tabIndex == -1))
        tabBarType.tabCount = labels?.size ?: 0
        tabBarType.setMyLayoutMode(3)
        tabBarType.update(labels?.map { it.name })
        if(tabIndex != -1) {
            tabBarType.currentTab = tabIndex
        }
        tabBarType.setTabSelectedListener { _, position ->
            id = labels?.get(position)?.id
            switchListType()

            onTrackSubTab(region, topicType, id)
        }
        switchListType()
    }

    fun onPortfolioClicked() {
        // Flips the button state, pushes it to the presenter, then reloads the list with the new
        // filter.
        portfolio.isSelected = !portfolio.isSelected
        presenter?.setPortfolioChecked(portfolio.isSelected)
        onRefresh()
    }

    private fun switchListType() {
        // This call also replaces the adapter and presenter, so it must run before the presenter
        // is registered and the adapter is set below.
        val headerResourceId = getHeaderResourceId()
        if (headerResourceId != 0) {
            // Clears the previous tab's header before the new one is added.
            requireView().findViewById<LinearLayout>(R.id.base_layout_header_container).let {
                it.removeAllViews()
                if (it != null) {
                    ViewUtil.setVisibleOrGone(it, true)
                    header = ViewUtil.newInstance(activity, headerResourceId)
                    header.setBackgroundResource(ResourceUtil.getDrawableResId(context, R.attr.itemBg))
                    it.addView(header)
                } else {
                    header = ViewUtil.newInstance(pinnedSectionRecyclerView, headerResourceId)
                    header.setBackgroundResource(ResourceUtil.getDrawableResId(context, R.attr.itemBg))
                    pinnedSectionRecyclerView.addHeaderView(header)
                }
            }
        }
        if (region?.isHk() == true) {
            // The footer view is created only for HK, and again on each tab switch.
            listFooterTipsView = ListFooterTipsView(activity)
        }
        // Binds the newly built presenter to this fragment's lifecycle.
        presenter?.registerLifeCycle(lifecycle)
        pinnedSectionRecyclerView.setAdapter(adapter)
    }

    private fun onTrackSubTab(region: Region?, topicType: String?, labelId: String?) {
        val tabName = MarketListAdapter.getTabNameByRegion(region)
        val rankName = MarketListAdapter.getRankNameByTopicType(topicType)
        val packageName = MarketListAdapter.getPackageNameByLabelId(labelId)
        // Tracking is sent only when the region, topic type and label all resolve to non-empty
        // names. The event name joins the rank name and the package name.
        if (!TextUtils.isEmpty(tabName) && !TextUtils.isEmpty(rankName) && !TextUtils.isEmpty(packageName)) {
            TrackUtils.onAppBehavior(tabName, "${rankName}二级页-$packageName")
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Both regions' replies go to the same handler, so either one can build the tabs.
        registerEvent(Event.MARKET_US_STOCK_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }

        })
        registerEvent(Event.MARKET_HK_STOCK_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadDataComplete(intent)
            }

        })
    }

    private fun onLoadDataComplete(intent: Intent) {
        // IntentUtil.isSuccessNotRepeat filters the reply, so only replies that pass it are
        // parsed.
        if (IntentUtil.isSuccessNotRepeat(intent)) {
            var data = IntentUtil.extractMsg(intent);
            var t = MarketDataset.fromJson(data)
            t?.topics?.forEach {
                // Matched case-insensitively. The first matching topic ends the loop, and if its
                // id or labels are empty the tabs stay unbuilt.
                if (it.type.equals("optionRanking", true)) {
                    id = it.id
                    labels = it.labels
                    if (!TextUtils.isEmpty(id) && !CollectionUtil.isEmpty(labels)) {
                        initTabBar()
                    }
                    return
                }
            }
        }
    }

    private fun onLoadMore() {
        presenter?.onLoadMore()
    }

    fun onRefresh() {
        // The nullable cast lets a detached fragment skip the progress indicator and still
        // refresh.
        var activity = activity as OptionRankListActivity?
        if (activity != null) {
            activity.showActionBarProgress()
        }
        presenter?.onRefresh()
    }

    private fun getHeaderResourceId(): Int {
        // The old presenter's events are unregistered before it is replaced, so it stops handling
        // broadcasts.
        presenter?.unregisterAllEvent()
        adapter = OptionRanking.StockRankingAdapter()
        // id and region must be set here. initTabBar only reaches this point with a non-empty id,
        // and region is set whenever the params carry extras.
        presenter = OptionRankingPresenter(id!!, region!!, adapter as OptionRanking.StockRankingAdapter, activity as OptionRankListActivity)
        // Carries the current portfolio selection into the new presenter, so switching tabs keeps
        // the filter.
        presenter?.setPortfolioChecked(portfolio.isSelected)
        return presenter!!.getHeaderResourceId()
    }

    fun renderHeaderView(headers: List<String>) {
        // header is lateinit and is only assigned in switchListType when the header resource id is
        // non-zero.
        presenter?.renderHeaderView(header, headers)
    }

    fun onRefreshCompleted() {
        ptrController.refreshComplete()
    }

    fun onLoadMoreFinish(emptyResult: Boolean, hasMore: Boolean) {
        ptrController.loadMoreFinish(emptyResult, hasMore)
    }

    fun onLoadFinishSuccess() {
        // Shows the list or the empty view depending on whether the adapter holds any rows.
        ptrFrameLayout.visibleOrGone(!adapter.data.isEmpty())
        emptyView.visibleOrGone(adapter.data.isEmpty())
    }

    protected open fun extractBundleExtra() {
        params?.extras?.let { extras ->
            topicType = extras.getString("type")
            id = extras.getString("id")
            // Falls back to US when the extras carry no region.
            region = Region.fromString(extras.getString("package_region", Region.US.name))
            // Labels arrive as a JSON string and are parsed with the list type token.
            labels = GsonHelper.fromJson<List<Label>>(extras.getString("labels"), TYPE_TOKEN_LIST)
        }
    }
}
