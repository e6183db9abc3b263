/*
 * An abstract Android activity that serves as the base for a stock list with pull-to-refresh,
 * load-more, an optional label tab bar and an optional header. onCreate reads the intent extras
 * written by the companion addExtra methods and inflates the root layout. It then sets up the tab
 * bar, the right-hand action and the refresh and load-more handlers, builds the header through
 * switchListType and sets the title. Subclasses load data in onRefresh and onLoadMore, then report
 * back through onRefreshCompleted or onLoadMoreFinish. Selecting a tab replaces id, rebuilds the
 * header, reloads and tracks the event.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.MarketDataset.Label
import com.quaroza.kernel.data.quote.MarketDataset.StockItem
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.market.adapter.MarketListAdapter
import com.quaroza.stock.navigation.IStockRINavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer
import com.quaroza.stock.ui.ptr.PtrPinnedRecyclerController
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.ListFooterTipsView
import com.quaroza.stock.ui.widget.TabBar

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

abstract class BaseStockPackageListActivity : BaseStockActivity() {
    /**
     * These views are delegated to lazyFind; their first use comes after setContentView in
     * onCreate.
     */
    protected val pinnedSectionRecyclerView: PinnedSectionRecyclerView by lazyFind(R.id.pinned_section_recycler_view)
    protected val container: PinnedRecyclerLoadMoreContainer by lazyFind(R.id.load_more_list_view_container)
    protected val ptrFrameLayout: PtrFrameLayout by lazyFind(R.id.ptr_frame)
    /**
     * tabBarType and layoutTabBarType stay null when the root layout lacks those ids, and
     * initLabels runs only when tabBarType was found.
     */
    protected var tabBarType: TabBar? = null
    private var layoutTabBarType: View? = null

    protected var topicType: String? = null

    /**
     * The selected label id; it starts from the "id" extra and is replaced on every tab selection.
     */
    protected var id: String? = null

    protected var name: String? = null

    protected var labels: List<Label>? = null

    protected var region: Region? = null
    private var listFooterTipsView: ListFooterTipsView? = null

    /**
     * Created on first use and reads container and ptrFrameLayout, so it is first touched after
     * setContentView.
     */
    protected val ptrController: PtrPinnedRecyclerController by lazy {
        PtrPinnedRecyclerController(container, ptrFrameLayout)
    }
    /**
     * Assigned only by switchListType when getHeaderResourceId is non-zero; otherwise it is never
     * initialized and reading it throws.
     */
    protected lateinit var header: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras are read before the layout is set, so topicType, labels, id and region are ready
        // when the tab bar and right action are configured.
        extractBundleExtra()
        setContentView(getRootResourceId())
        tabBarType = findViewById(R.id.tab_bar_headers)
        layoutTabBarType = findViewById(R.id.layout_tab_bar_headers)
        if (tabBarType != null) initLabels(labels, id)
        setBackEnabled(true)
        // The "RIRanking" topic gets a text action that opens the recurring-investment home page;
        // other topics get the refresh icon.
        if (topicType == "RIRanking") {
            setActionTextRight(getString(R.string.mobile_comm_common_recurring_investment))
            setOnClickTextRightListener {
                IStockRINavigations.startStockRIHomePage(context)
            }
        } else {
            setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon))
        }
        ptrController.setLoadMoreHandler { onLoadMore() }
        ptrController.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Pulling down is allowed only when the recycler view itself is at its top, not
                // the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pinnedSectionRecyclerView, header)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                onRefresh()
            }

        })
        pinnedSectionRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        pinnedSectionRecyclerView.setShadowVisible(false)
        switchListType()
        updateTitle(name)
    }

    open fun initLabels(labels: List<Label>?, id: String?) {
        this.labels = labels
        this.id = id
        // The index of id among the label ids, -1 if absent and 0 when labels is null; ids [a, b,
        // c] with id "b" give 1.
        val pos = labels?.map { it.id }?.indexOf(id) ?: 0
        // Tabs show only for a region that is non-null and not CN, with non-empty labels and a
        // matching id; a null region yields false.
        val showLabels = (region?.isCn == false) && labels?.isNotEmpty() ?: false && pos != -1
        layoutTabBarType.visibleOrGone(showLabels)
        // The tab bar is filled even when its layout is hidden.
        tabBarType!!.setTabCount(labels?.size ?: 0)
        tabBarType!!.setMyLayoutMode(3)
        tabBarType!!.update(labels?.map { it.name })
        if (pos != -1) {
            tabBarType!!.setCurrentTab(pos)

            // Scroll
            if (tabBarType!!.parent is HorizontalScrollView)
                tabBarType!!.scrollToPosition(pos, tabBarType!!.parent as HorizontalScrollView)
        }
        // The lambda's pos shadows the outer pos; each selection updates id, rebuilds the header,
        // reloads data and then tracks.
        tabBarType!!.setTabSelectedListener { tab, pos ->
            this.id = labels?.get(pos)?.id
            switchListType()
            onRefresh()
            onTrackSubTab(region, topicType, this.id)
            if (topicType == "RIRanking") {
                TrackUtils.onActionClick("美股定投榜单页","定投榜单tag按钮",mutableMapOf<String, Any>("tag_name" to (labels?.get(pos)?.name ?: "")))
            }
        }
    }

    /**
     * The behavior event is sent only when region, topic and label each map to a non-empty
     * description.
     */
    fun onTrackSubTab(region: Region?, topicType: String?, labelId: String?) {
        val rankDesc = MarketListAdapter.getTabNameByRegion(region)
        val topicTypeDesc = MarketListAdapter.getRankNameByTopicType(topicType)
        val idDesc = MarketListAdapter.getPackageNameByLabelId(labelId)
        if (!TextUtils.isEmpty(rankDesc) && !TextUtils.isEmpty(topicTypeDesc) && !TextUtils.isEmpty(idDesc)) {
            TrackUtils.onAppBehavior(rankDesc, "${topicTypeDesc}二级页-$idDesc")
        }
    }

    open fun updateTitle(titleString: CharSequence?) {
        setTitle(titleString)
    }

    /**
     * With the header container, a new header view is inflated on every call. In the header container, the previous one is
     * removed first.
     */
    open fun switchListType() {
        val headerResourceId = getHeaderResourceId()
        if (headerResourceId != 0) {
            val headerContainer = findViewById<LinearLayout>(R.id.base_layout_header_container)
            headerContainer?.removeAllViews()
            if (headerContainer != null) {
                ViewUtil.setVisibleOrGone(headerContainer, true)
                header = ViewUtil.newInstance(this, headerResourceId)
                header.setBackgroundResource(ResourceUtil.getDrawableResId(context, R.attr.itemBg))
                headerContainer.addView(header)
            } else if (!this::header.isInitialized) {
                header = ViewUtil.newInstance(pinnedSectionRecyclerView, headerResourceId)
                header.setBackgroundResource(ResourceUtil.getDrawableResId(context, R.attr.itemBg))
                pinnedSectionRecyclerView.addHeaderView(header)
            }
        }
        // HK lists get one footer tips view, created on the first call and reused after that.
        if (region?.isHk == true && listFooterTipsView == null) {
            listFooterTipsView = ListFooterTipsView(activity)
        }
    }

    /**
     * Does nothing unless the HK footer view exists; otherwise it feeds the footer the wrapped
     * adapter's item count.
     */
    fun updateListFooterTips() {
        listFooterTipsView?.let {
            val wrappedAdapterItemCount: Int =
                pinnedSectionRecyclerView.wrappedAdapterItemCount
            it.updateState(
                pinnedSectionRecyclerView,
                PortfolioGroupType.HK,
                wrappedAdapterItemCount,
                false,
                true
            )
        }
    }

    /**
     * 列表头部布局，返回 0 时不添加头部
     */
    open fun getHeaderResourceId(): Int = 0

    protected open fun getRootResourceId(): Int {
        return R.layout.activity_stock_package_list
    }

    /**
     * Keys match those written by addExtra; when there are no extras, every field keeps its
     * previous value.
     */
    protected open fun extractBundleExtra() {
        val bundle = intent.extras
        if (bundle != null) {
            id = bundle.getString("id")
            name = bundle.getString("name")
            topicType = bundle.getString("type")
            region = Region.fromString(bundle.getString("package_region"))
            labels = GsonHelper.listFromJson(bundle.getString("labels"), Label::class.java)
        }
    }

    /**
     * The first load uses the same onRefresh path as pull-to-refresh and the refresh icon.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        onRefresh()
    }

    override fun onClickIconRight() {
        onRefresh()
    }

    /**
     * Empty by default; after fetching, calling onRefreshCompleted or onLoadMoreFinish ends the
     * controller's refresh or load-more state.
     */
    protected open fun onLoadMore() {}
    protected open fun onRefresh() {}

    open fun renderHeaderView(headers: List<String>, empty: Boolean = false) {}


    open fun onLoadFinishSuccess() {}
    open fun onRefreshCompleted() {
        ptrController.refreshComplete()
    }

    open fun onLoadMoreFinish(emptyResult: Boolean, hasMore: Boolean) {
        ptrController.loadMoreFinish(emptyResult, hasMore)
    }

    companion object {
        @JvmStatic
        fun addExtra(intent: Intent?, id: String?, name: String?, topicType: String?, labels: List<Label>, region: Region?) {
            if (null != intent) {
                intent.putExtra("id", id)
                intent.putExtra("name", name)
                intent.putExtra("type", topicType)
                intent.putExtra("labels", GsonHelper.toJson(labels))
                region?.let { intent.putExtra("package_region", region.toString()) }
            }
        }

        @JvmStatic
        fun addExtra(intent: Intent?, id: String?, name: String?, region: Region?) {
            if (null != intent) {
                intent.putExtra("id", id)
                intent.putExtra("name", name)
                region?.let { intent.putExtra("package_region", region.toString()) }
            }
        }

        @JvmStatic
        fun getComparator(sortState: Int): Comparator<in StockItem?> {
            // Items with headers sort first and inactive items last; the others compare by percent
            // when lhs has one, else by ratio, in descending order when sortState is 0.
            return Comparator<StockItem?> { lhs, rhs ->
                if (!CollectionUtil.isEmpty(lhs?.headers)) {
                    -1
                } else if (!CollectionUtil.isEmpty(rhs?.headers)) {
                    1
                } else if (lhs?.isInactive == true && rhs?.isInactive == true) {
                    0
                } else if (lhs?.isInactive == true) {
                    1
                } else if (rhs?.isInactive == true) {
                    -1
                } else {
                    // signum keeps only the sign: percents "2.5" vs "1.0" give signum(1.5) = 1,
                    // times -1 for sortState 0, so lhs goes first; a missing ratio yields NaN,
                    // which toInt turns into 0, so the two items count as equal.
                    Math.signum(if (!TextUtils.isEmpty(lhs?.percent)) {
                        NumberUtil.parseDouble(lhs?.percent) - NumberUtil.parseDouble(rhs?.percent)
                    } else {
                        (lhs?.ratio ?: Double.NaN) - (rhs?.ratio ?: Double.NaN)
                    }).toInt() * (if (sortState == 0) -1 else 1)
                }
            }
        }
    }
}
