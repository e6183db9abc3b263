/*
 * Shows a package's quote list as two vertically linked RecyclerViews, a pinned header column and
 * a content table, with a tab bar that switches between package ids taken from the launching
 * intent. The selected id picks a content adapter and a matching presenter, which also receives
 * the shared header adapter and this activity. Refresh from the action bar or pull-down, and
 * load-more on scroll, go to the current presenter, which reports back through onLoadMoreFinish.
 * Scroll listeners keep both lists at the same vertical offset.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.adapter.GlobalBondAdapter
import com.quaroza.quote.ui.stockPackage.adapter.GlobalForexAdapter
import com.quaroza.quote.ui.stockPackage.adapter.GlobalIndicesAdapter
import com.quaroza.quote.ui.stockPackage.adapter.StockListHorizontalScrollContentAdapter
import com.quaroza.quote.ui.stockPackage.adapter.StockListHorizontalScrollHeaderAdapter
import com.quaroza.quote.ui.stockPackage.presenter.BaseStockListPresenter
import com.quaroza.quote.ui.stockPackage.presenter.GlobalBondPresenter
import com.quaroza.quote.ui.stockPackage.presenter.GlobalForexPresenter
import com.quaroza.quote.ui.stockPackage.presenter.GlobalIndicesPresenter
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.widget.TabBar

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

open class PackageStockHorizontalScrollListActivity : BaseStockActivity() {
    private val contentRecyclerView: RecyclerView by lazyFind(R.id.recycler_view_content)
    private val headerRecyclerView: RecyclerView by lazyFind(R.id.pinned_section_header)
    private val fakeActionBar: FakeActionBar by lazyFind(R.id.fake_ab)
    private val ptrFrameLayout: PtrFrameLayout by lazyFind(R.id.ptr_frame)
    /**
     * Set by onLoadMoreFinish from the presenter's report; while false, the scroll listener stops
     * asking for more rows.
     */
    private var hasMore = true

    protected var name: String? = null
    private var region: Region? = null
    /**
     * Current package id. It selects the tab and the adapter/presenter pair in recreatePresenter,
     * and it is overwritten when a tab is picked. The header adapter and every presenter
     * constructor take it with !!, so it must be non-null.
     */
    private var id: String? = null
    /**
     * Parsed from the JSON "labels" extra. Their ids are matched against id, and their names
     * become the tab titles.
     */
    protected var labels: List<MarketDataset.Label>? = null

    /**
     * Both listeners are created in syncScroll. Each one re-adds the other after a forced scroll,
     * so both must be assigned before the first scroll event.
     */
    lateinit var contentScrollListener: RecyclerView.OnScrollListener
    lateinit var headerScrollListener: RecyclerView.OnScrollListener

    private lateinit var tabBarType: TabBar

    private lateinit var header: View

    // 显示不同列表
    private var presenter: BaseStockListPresenter? = null
    /**
     * Replaced together with presenter on every recreatePresenter call, so it holds the concrete
     * adapter type that the current presenter was built with.
     */
    private lateinit var contentAdapter: StockListHorizontalScrollContentAdapter<*>
    /**
     * Created once in onCreate and passed to every presenter built later.
     */
    private lateinit var headerAdapter: StockListHorizontalScrollHeaderAdapter

    /**
     * updateHeaderView recreates the presenter for the current id, so the lifecycle registration
     * must come after it to attach the new presenter.
     */
    private fun switchListType() {
        updateHeaderView()
        presenter?.registerLifeCycle(lifecycle)
    }

    /**
     * If the intent has no extras, all four fields stay null.
     */
    protected fun extractBundleExtra() {
        intent.extras?.let {
            id = it.getString("id")
            name = it.getString("name")
            region = Region.fromString(it.getString("package_region"))
            labels = GsonHelper.listFromJson(it.getString("labels"), MarketDataset.Label::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeManager.disableActionBar(this)
        super.onCreate(savedInstanceState)
        useA1Mode()

        extractBundleExtra()

        setContentView(R.layout.activity_stock_package_list_horizontal_scroll)

        // 设置标题
        fakeActionBar.setBackEnabled(true)
        name?.let {
            fakeActionBar.setTitle(it)
        }
        fakeActionBar.setOnClickIconLeftListener { onBackPressed() }

        fakeActionBar.setIcon2Right(ResourceUtil.getDrawableResId(context, R.attr.abSearchIcon))
        fakeActionBar.setOnClickIcon2RightListener { ICommunityNavigations.startSearchActivity(context) }

        fakeActionBar.setIconRight(ResourceUtil.getDrawableResId(context, R.attr.refreshIcon))
        fakeActionBar.setOnClickIconRightListener { onRefresh() }

        // 下拉刷新
        ptrFrameLayout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, headerView: View): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, headerView)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                onRefresh()
                // The pull-down indicator closes as soon as onRefresh returns. The action bar
                // progress started by onRefresh is hidden only in onLoadMoreFinish.
                frame.refreshComplete()
            }
        })

        // 导航条
        tabBarType = findViewById(R.id.tab_bar_headers)
        // Position of id among the label ids: 0 when labels is null, and -1 when id is not found.
        // For example, ids [a, b, c] with id "b" give 1.
        val tabIndex = labels?.map { it.id }?.indexOf(id) ?: 0
        // A CN region always hides the bar. Otherwise the bar shows only when labels is non-empty
        // and contains id. A null region counts as non-CN.
        val tabBarVisible = if (region?.isCn() != true) (labels?.size ?: 0) != 0 && tabIndex != -1 else false
        tabBarType.visibleOrGone(tabBarVisible)
        tabBarType.setTabCount(labels?.size ?: 0)
        tabBarType.setMyLayoutMode(3)
        tabBarType.update(labels?.map { it.name })
        if (tabIndex != -1) {
            tabBarType.setCurrentTab(tabIndex)
        }
        // onAppBehavior reaches the presenter still in place, before switchListType replaces it
        // for the new id.
        tabBarType.setTabSelectedListener { _, pos ->
            id = labels?.get(pos)?.id
            presenter?.onAppBehavior(id)
            switchListType()
        }

        //表格
        contentRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        headerRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        //初始化adapter
        headerAdapter = StockListHorizontalScrollHeaderAdapter(id!!)
        updateHeaderView()

        presenter?.registerLifeCycle(lifecycle)
        syncScroll()
    }

    private fun syncScroll() {
        val loadMoreListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The content list's position is checked whichever list scrolled, because both
                // lists stay aligned.
                if (contentRecyclerView.layoutManager is LinearLayoutManager) {
                    val lastItemPosition = (contentRecyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Loads the next page once the last visible row is past size minus five. For
                    // example, with 20 rows, a last visible index of 16 (greater than 15) calls
                    // onLoadMore. An empty adapter never triggers a load.
                    if (lastItemPosition > (contentAdapter.size() - 5) && hasMore) {
                        if (contentAdapter.size() != 0) {
                            onLoadMore()
                        }
                    }
                }
            }
        }
        contentScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The header's listeners are removed during the forced scrollBy so that
                // headerScrollListener does not scroll the content back in a loop. Clearing also
                // drops loadMoreListener, so both listeners are re-added.
                headerRecyclerView.clearOnScrollListeners()
                // Only dy is forwarded, so the header column follows vertical movement only.
                // Header scrolls pass both dx and dy to the content.
                headerRecyclerView.scrollBy(0, dy)
                headerRecyclerView.addOnScrollListener(headerScrollListener)
                headerRecyclerView.addOnScrollListener(loadMoreListener)
            }
        }
        headerScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                contentRecyclerView.clearOnScrollListeners()
                contentRecyclerView.scrollBy(dx, dy)
                contentRecyclerView.addOnScrollListener(contentScrollListener)
                contentRecyclerView.addOnScrollListener(loadMoreListener)
            }
        }
        headerRecyclerView.addOnScrollListener(headerScrollListener)
        contentRecyclerView.addOnScrollListener(contentScrollListener)
        contentRecyclerView.addOnScrollListener(loadMoreListener)
        headerRecyclerView.addOnScrollListener(loadMoreListener)
    }

    /**
     * Inflates the layout named by the new presenter into the header frame, replacing the old one.
     * It then renders column titles from the content adapter's sort types. If the resource id is 0
     * or the frame is absent, header keeps its previous view.
     */
    private fun updateHeaderView() {
        val headerFrameLayout = findViewById<FrameLayout?>(R.id.list_header_frame_layout)
        val headerResourceId = getHeaderResourceId()

        if (headerResourceId > 0 && headerFrameLayout != null) {
            headerFrameLayout.removeAllViews()
            val headerContainer = ViewUtil.newInstance(headerFrameLayout, headerResourceId) as ViewGroup
            header = headerContainer.findViewById(R.id.list_header_layout)
            headerFrameLayout.addView(headerContainer)
        }
        renderHeaderView(contentAdapter.getSortTypes().map { ResourceUtil.getString(it.textRes) }.toMutableList())
    }

    /**
     * Every call rebuilds the presenter and the content adapter before reading the id.
     */
    fun getHeaderResourceId(): Int {
        recreatePresenter()
        return presenter!!.getHeaderResourceId()
    }

    private fun recreatePresenter() {
        // The old presenter's event registrations are dropped before it is replaced.
        presenter?.unregisterAllEvent()
        when (PackageType.fromString(id)) {
            PackageType.GLOBAL_TAB_FOREX -> {
                contentAdapter = GlobalForexAdapter()
                presenter = GlobalForexPresenter(id!!, headerAdapter, contentAdapter as GlobalForexAdapter, this)
            }
            PackageType.GLOBAL_TAB_BOND -> {
                contentAdapter = GlobalBondAdapter()
                presenter = GlobalBondPresenter(id!!, headerAdapter, contentAdapter as GlobalBondAdapter, this)
            }
            PackageType.GLOBAL_TAB_INDICES -> {
                contentAdapter = GlobalIndicesAdapter()
                presenter = GlobalIndicesPresenter(id!!, headerAdapter, contentAdapter as GlobalIndicesAdapter, this)
            }
            else -> {}
        }
        // Both adapters are reattached so the lists show the new presenter's data.
        contentRecyclerView.adapter = contentAdapter
        headerRecyclerView.adapter = headerAdapter
    }

    fun onLoadMore() {
        presenter?.onLoadMore()
    }

    fun onRefresh() {
        fakeActionBar.showActionBarProgress()
        presenter?.onRefresh()
    }

    fun renderHeaderView(headers: MutableList<String>) {
        // header is the view found by updateHeaderView in the inflated header layout.
        presenter?.renderHeaderView(header, headers)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        presenter?.registerLifeCycle(lifecycle)
    }

    /**
     * The stored flag decides whether the next near-bottom scroll requests another page.
     */
    fun onLoadMoreFinish(emptyResult: Boolean, hasMore: Boolean) {
        this.hasMore = hasMore
        fakeActionBar.hideActionBarProgress()
    }
}
