/*
 * Shows a list of ETFs for a region, optionally filtered by topic tabs, as two vertically linked
 * lists: a pinned left column with each ETF's name and symbol, and a content list with its
 * figures. initViews wires the views and builds the presenter, and loadDataOnCreate triggers the
 * first refresh. The presenter calls back into onETFTopicsComplete and onGlobalETFComplete, which
 * fill the tabs and both lists. Scroll listeners keep the two lists at the same vertical offset
 * and ask for the next page near the end. Tab, market and refresh-icon events all go back through
 * the presenter.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Region
import base.stock.discovery.data.ETFTopic
import base.stock.discovery.data.GlobalData
import base.stock.discovery.data.GlobalETF
import base.stock.discovery.model.DiscoveryLiteModel
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.google.android.material.tabs.TabLayout
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.presenter.GlobalEtfPresenter
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.utils.TabLayoutUtils
import com.quaroza.stock.utils.UIUtils

// 全球ETF Activity
open class GlobalETFActivity : BaseStockActivity() {

    /**
     * Created in initViews by newPresenter. It stays null until then, so every use goes through a
     * safe call.
     */
    var presenter: GlobalEtfPresenter? = null

    /**
     * Passed to the presenter when it is built. For non-global pages, it also picks which topic
     * tab starts selected in onETFTopicsComplete.
     */
    protected var topicId: String = ""
    /**
     * Overwritten in initViews from the intent extra, and later by the market dropdown.
     */
    protected var curRegion = Region.US
    /**
     * Sort direction and sort field are read only when newPresenter builds the presenter, so
     * changing them afterwards does not affect an existing presenter.
     */
    var order = "desc"
    var compare = "changeRate"


    /**
     * Open so subclasses can supply a different presenter. It reads the current field values, so
     * it must run after curRegion has been set from the intent.
     */
    open fun newPresenter():GlobalEtfPresenter {
        return GlobalEtfPresenter(topicId, curRegion, this, order, compare)
    }

    /**
     * Hooks for subclasses. The first decides whether the tab row appears at all. The second
     * decides whether the market selector is shown and whether the first tab is auto-selected.
     */
    protected open fun getShowTabs(): Boolean = true
    protected open fun isGlobalETF(): Boolean = true

    private val layoutTabs by lazyFind<LinearLayout>(R.id.layout_tabs)
    private val tabTopics by lazyFind<TabLayout>(R.id.tab_topics)
    private val viwGradient by lazyFind<android.view.View>(R.id.viw_gradient)
    private val txtMarket by lazyFind<TextView>(R.id.txt_market)
    private val headerRecyclerView by lazyFind<androidx.recyclerview.widget.RecyclerView>(R.id.pinned_section_header)
    private val contentRecyclerView by lazyFind<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_content)

    private lateinit var header: android.view.View   // layout
    private lateinit var etfAdapter: ETFAdapter
    /**
     * Backing list shared by reference with etfAdapter. It is changed in place in
     * onGlobalETFComplete and then followed by notifyDataSetChanged.
     */
    private val headerAdapterData = mutableListOf<GlobalETF>()

    lateinit var contentAdapter: GlobalEtfAdapter

    open fun getTitleString(): String = ResourceUtil.getString(base.stock.R.string.common_global_etf)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_layout_global_etf)
        setTitle(getTitleString())
        setBackEnabled(true)
        setIconRight(ResourceUtil.getResIdByAttr(this, base.stock.R.attr.refreshIcon))
        initViews()
    }

    private fun initViews() {
        //init data & views
        val region = Region.fromString(intent.getStringExtra("package_region"))
        // Must run before newPresenter and before GlobalEtfAdapter is created, since both take
        // curRegion.
        curRegion = region
        if (getShowTabs()) {
            tabTopics.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Every tab's tag is a topic id string set in onETFTopicsComplete. Selecting a
                    // tab reloads the list for that topic.
                    presenter?.requestGlobalETF((tab?.tag as String))
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            ViewUtil.showViews(layoutTabs, tabTopics)
            if (isGlobalETF()) {
                txtMarket.text = curRegion.getMarketString()
                txtMarket.setOnClickListener {
                    showMarketPop(it)
                }
                ViewUtil.showViews(viwGradient, txtMarket)
            } else {
                ViewUtil.hideViews(viwGradient, txtMarket)
            }
        } else {
            gone(layoutTabs)
        }
        //headerRecyclerView code here
        headerRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        headerRecyclerView.addItemDecoration(HorizontalDividerDecoration.Builder(context)
                                                     .size(DensityUtil.dp2px(0.5f))
                                                     .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                                                     .build())
        // The header adapter keeps the same list instance, so later in-place edits of
        // headerAdapterData show after notifyDataSetChanged.
        etfAdapter = ETFAdapter(headerAdapterData)
        headerRecyclerView.adapter = etfAdapter

        //contentRecyclerView code here
        contentRecyclerView.layoutManager = LinearLayoutManager(context,
                                                                RecyclerView.VERTICAL,
                                                                false)
        contentRecyclerView.addItemDecoration(
                HorizontalDividerDecoration.Builder(context)
                        .size(DensityUtil.dp2px(0.5f))
                        .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3))
                        .build())
        contentAdapter = GlobalEtfAdapter(curRegion)

        contentRecyclerView.adapter = contentAdapter

        presenter = newPresenter()
        // Runs after the presenter exists, because it asks the presenter for the header layout and
        // hands it the header view.
        switchListType()
        syncScroll()
    }

    private fun switchListType() {
        // Eleven column titles in display order, passed to the presenter to label the content
        // list's header.
        val headerTexts = mutableListOf(ResourceUtil.getString(base.stock.R.string.common_latest_price_1), ResourceUtil.getString(base.stock.R.string.common_chg), ResourceUtil.getString(base.stock.R.string.mobile_comm_common_volume),
                                        ResourceUtil.getString(base.stock.R.string.mobile_comm_common_to), ResourceUtil.getString(base.stock.R.string.mobile_comm_common_aum_net), ResourceUtil.getString(base.stock.R.string.mobile_comm_common_div_yield),
                                        ResourceUtil.getString(base.stock.R.string.mobile_comm_common_desc_prem), ResourceUtil.getString(base.stock.R.string.mobile_comm_common_5_day_chg),
                                        ResourceUtil.getString(base.stock.R.string.mobile_comm_common_20_day_chg), ResourceUtil.getString(base.stock.R.string.mobile_comm_common_ytd_chg),ResourceUtil.getString(base.stock.R.string.mobile_comm_common_inception_date))

        val headerFrameLayout = findViewById<FrameLayout>(R.id.list_header_frame_layout)
        // Falls back to 0 when there is no presenter, and only a positive id leads to inflating a
        // new header.
        var headerResId = presenter?.getHeaderResourceId() ?: 0
        if (headerResId > 0 && headerFrameLayout != null) {
            // Clears any earlier header so that repeated calls leave just one inflated header in
            // the frame.
            headerFrameLayout.removeAllViews()
            val contentView = ViewUtil.newInstance(headerFrameLayout, headerResId) as ViewGroup
            header = contentView.findViewById(R.id.list_header_layout)
            headerFrameLayout.addView(contentView)
        }

        // Hands the header view and titles to the presenter, then ties the presenter to this
        // activity's lifecycle.
        presenter?.renderHeaderView(header, headerTexts)
        presenter?.registerLifeCycle(lifecycle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter's event registrations when the activity is destroyed.
        presenter?.unregisterAllEvent()
    }

    private fun onLoadMore() {
        presenter?.onLoadMore()
    }

    /**
     * Links the two lists so that a vertical scroll of one is copied to the other. It also
     * attaches a shared listener that requests the next page.
     */
    private fun syncScroll() {
        val loadMoreListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Always measures the content list, even when the header list is the one being
                // scrolled. This works because both lists hold the same items.
                val layoutManager = contentRecyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                    // 接近列表末尾时提前加载下一页
                    if (contentAdapter.size() >= 20 && lastItemPosition > contentAdapter.size() - 5) {
                        onLoadMore()
                    }
                }
            }
        }

        contentScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Removing the header's listeners before scrollBy stops the mirrored scroll from
                // bouncing back into this list. The header listener and the load-more listener are
                // then re-added.
                headerRecyclerView.clearOnScrollListeners()
                headerRecyclerView.scrollBy(0, dy)
                headerRecyclerView.addOnScrollListener(headerScrollListener)
                headerRecyclerView.addOnScrollListener(loadMoreListener)
            }
        }
        headerScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                contentRecyclerView.clearOnScrollListeners()
                // The content list's listeners are cleared for the same reason before it is moved
                // to match the header.
                contentRecyclerView.scrollBy(dx, dy)
                contentRecyclerView.addOnScrollListener(contentScrollListener)
                contentRecyclerView.addOnScrollListener(loadMoreListener)
            }
        }

        // Initial attachment: each list has its own mirroring listener plus the shared load-more
        // listener.
        headerRecyclerView.addOnScrollListener(headerScrollListener)
        contentRecyclerView.addOnScrollListener(contentScrollListener)
        contentRecyclerView.addOnScrollListener(loadMoreListener)
        headerRecyclerView.addOnScrollListener(loadMoreListener)
    }

    lateinit var contentScrollListener: RecyclerView.OnScrollListener
    lateinit var headerScrollListener: RecyclerView.OnScrollListener

    /**
     * First data load happens here through the presenter's refresh, after onCreate has built the
     * presenter.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        presenter?.onRefresh()
    }

    /**
     * Called with each page of results. The first page replaces the pinned column, and later pages
     * append to it. The same items go to the content adapter with the same flag, so the rows of
     * both lists stay aligned.
     */
    fun onGlobalETFComplete(data: GlobalData, isFirstPage: Boolean) {
        //update header data
        if (isFirstPage) {
            headerAdapterData.clearAndAddAll(data.items)
        } else {
            headerAdapterData.addAll(data.items)
        }
        etfAdapter.notifyDataSetChanged()
        //update content data
        contentAdapter.addAll(data.items, isFirstPage)

    }

    /**
     * Copy of the last non-empty topic list received.
     */
    val topics = ArrayList<ETFTopic>()

    /**
     * An empty list returns early and leaves the existing tabs in place. Otherwise the tabs are
     * rebuilt, and each tab's tag holds the topic id that the tab listener reads.
     */
    open fun onETFTopicsComplete(topics: List<ETFTopic>) {
        if (topics.isEmpty()) return
        tabTopics.removeAllTabs()
        topics.forEach {
            val tab = tabTopics.newTab()
            tab.text = it.name
            tab.tag = it.id
            // For non-global pages, the tab whose id equals topicId is selected as it is added.
            // When tabs are shown, that selection fires the listener and loads that topic.
            tabTopics.addTab(tab,
                             if (isGlobalETF()) false else it.id == topicId)
        }
        if (isGlobalETF()) {
            // Global pages add every tab unselected and then select the first. That selection
            // triggers the tab listener's request for the first topic, and the strip is scrolled
            // back to the start.
            tabTopics.getTabAt(0)?.select()
            tabTopics.scrollTo(0, 0)
        }
        this.topics.clearAndAddAll(topics)
    }

    private fun showMarketPop(view: android.view.View) {
        val pop = DropdownPopupWindow(this)
        val items = DiscoveryLiteModel.discoveryLiteMarkets2
                .map {
                    DropdownPopupWindow.ItemData(text = it.getMarketString(),
                                                 tag = it)
                }
        // The current market's position in the market list is passed as the selected index.
        // List.indexOf gives -1 when curRegion is not in the list.
        pop.setData(items, DiscoveryLiteModel.discoveryLiteMarkets2.indexOf(curRegion))
        // Picking a market updates the label, the activity's region, the presenter and the content
        // adapter before refreshing, so the new data is formatted for the new region.
        pop.setOnDropdownItemClickListener {
            this.txtMarket.text = it.text
            this.curRegion = it.tag as Region
            this.presenter?.setRegion(curRegion)
            this.contentAdapter.setRegion(curRegion)
            this.presenter?.onRefresh()
        }
        pop.showAsDropDown(view)
    }

    /**
     * The refresh icon reloads the currently selected topic, with 0 as the second argument.
     * Nothing happens when no tab is selected or the tab has no tag.
     */
    override fun onClickIconRight() {
        val topicId = tabTopics.getTabAt(tabTopics.selectedTabPosition)?.tag as String?
        if (topicId != null) {
            showActionBarProgress()
            presenter?.requestGlobalETF(topicId,0)
        }
    }

    /**
     * Adapter for the pinned column. It reads directly from the list passed in, which the activity
     * mutates.
     */
    inner class ETFAdapter(val data: List<GlobalETF>) : RecyclerView.Adapter<ETFHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ETFHolder {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_global_etf, parent, false)
            return ETFHolder(view)
        }

        override fun onBindViewHolder(holder: ETFHolder, position: Int) {
            holder.bindDataToView(data[position])
        }

        override fun getItemCount() = data.size

    }


    /**
     * Holder for one pinned-column row.
     */
    inner class ETFHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        private val line1: TextView = itemView.findViewById(R.id.txt_line1)
        private val region: ImageView = itemView.findViewById(R.id.img_region)
        private val line2: TextView = itemView.findViewById(R.id.txt_line2)

        fun bindDataToView(globalETF: GlobalETF) {
            // The contract is built from the ETF's symbol and name, and supplies both text lines
            // and the click target.
            val contract = IBContract(globalETF.symbol, globalETF.name)
            line1.text = contract.getFirstLineInfo()

            // The flag shows the activity's current region for every row, not a value carried by
            // the item.
            UIUtils.setRegionIcon(region, curRegion)

            line2.text = contract.getSecondLineInfo()

            itemView.setOnClickListener {
                // Tapping a row opens the stock detail screen for that contract.
                IQuoteNavigations.startStockDetail(context, contract)
            }
        }

    }


    companion object {

        /**
         * The market string is stored under the same extra key that initViews reads and parses
         * with Region.fromString. It defaults to "us".
         */
        @JvmStatic fun startThisActivity(context: Context, market: String = "us") {
            val intent = Intent(context, GlobalETFActivity::class.java)
            intent.putExtra("package_region", market)
            Navigations.startActivity(context, intent)
        }
    }
}
