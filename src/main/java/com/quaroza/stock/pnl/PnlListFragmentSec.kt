/*
 * Shows one segment's historical profit-and-loss briefs, split into region tabs where each tab is
 * a RegionListFragment page in a ViewPager. loadData asks PnlModel for the briefs, and the reply
 * comes back as a PNL_HISTORICAL broadcast. onGainHistoricalBriefs parses that reply, lets
 * generateTabs build or keep the region pages, and then sorts the briefs into each page's
 * RAW_LIST_TMP. Only the page on screen gets its list through setData: when data arrives, when the
 * page changes, and when the fragment becomes visible. The search text filters every page, and
 * pull-to-refresh reloads the data.
 */
package com.quaroza.stock.pnl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.data.PnlBrief
import base.stock.tiger.trade.model.PnlModel
import base.stock.tools.ResourceUtil
import base.stock.tools.isNull
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.TextViewUtil
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.RightClearEditText
import com.quaroza.kernel.model.MarketSequenceModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.utils.horizontalMoveOptimized
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.util.Locale
import kotlin.math.max

class PnlListFragmentSec : BasePnlListFragment(R.layout.fragment_pnl_list_v2) {
    private var vEditAbSearchPnl: RightClearEditText? = null
    private var vFragmentPtrHomePtrFrame: PtrClassicFrameLayout? = null
    private var vTabBar: PagerSlidingTabStrip? = null
    private var vViewPager: ViewPager? = null

    /**
     * Once true, a later call with null briefs returns early, so a failed parse never rebuilds the
     * tabs. onDestroyView resets it.
     */
    private var isTabsGenerated = false
    private var mSegType: SegType = SegType.SEC
    /**
     * Current tab order, always starting with Region.ALL. Each new reply's region list is compared
     * with it to decide whether to rebuild.
     */
    private val mRegions = mutableListOf<Region>()
    /**
     * Outlives tab rebuilds, so each region keeps the same page instance and the data added to it.
     */
    private val mRegionToFragments = mutableMapOf<Region, RegionListFragment>()
    private var pagerAdapter: PagesAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before anything that uses it: loadData and the creation of each page.
        mSegType = BasePnlAccountAnalysisFragment.getSegType(arguments)

        vEditAbSearchPnl = view.findViewById(R.id.edit_ab_search_pnl)
        vFragmentPtrHomePtrFrame = view.findViewById(R.id.fragment_ptr_home_ptr_frame)
        vTabBar = view.findViewById(R.id.tab_bar)
        vViewPager = view.findViewById(R.id.view_pager)

        vFragmentPtrHomePtrFrame.horizontalMoveOptimized()
        vFragmentPtrHomePtrFrame?.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                loadData()
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // With no adapter yet, or a current page that is not a RegionListFragment,
                // refreshing is allowed.
                return (pagerAdapter?.currentItem as? RegionListFragment)?.canDoRefresh(frame, content, header) ?: true
            }
        })

        vEditAbSearchPnl?.addTextChangedListener(object : TextViewUtil.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                TrackUtils.onAppBehavior(
                    "\u4e2a\u80a1\u76c8\u4e8f\u603b\u89c8\u9875",
                    "\u641c\u7d22\u6846_\u8f93\u5165"
                )
                // Every page is filtered, not only the current one, so switching tabs already
                // shows the filtered list.
                mRegionToFragments.values.forEach { it.filter(getFilter()) }
            }
        })

        BroadcastUtil.registerReceiver(Event.PNL_HISTORICAL, broadCastReceiver)
        // Tabs only appear once the broadcast reply arrives.
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isTabsGenerated = false
        // An empty mRegions never equals a list starting with ALL, so the first reply after a new
        // view rebuilds the pager on the new ViewPager.
        mRegions.clear()
        BroadcastUtil.unregisterReceiver(broadCastReceiver)
    }

    override fun onVisible() {
        super.onVisible()
        mRegionToFragments[Region.ALL]?.checkDateChanged()
        updateCurrentPage()
        TrackUtils.onPageView("\u4e2a\u80a1\u76c8\u4e8f\u9875")
    }

    private fun getFilter(): String? = vEditAbSearchPnl?.text?.toString()?.trim()

    private fun generateTabs(briefs: List<PnlBrief>?) {
        if (!isAdded) return
        // Example: a first reply that fails to parse still gets through, giving localRegions
        // [ALL], one page and a hidden tab bar. A later null reply returns here.
        if (isTabsGenerated && briefs == null) return
        isTabsGenerated = true

        // region
        val serverRegions = mutableSetOf<Region>().apply {
            if (mSegType.isSec && briefs != null) {
                briefs.forEach {
                    // Every region with isCn set collapses into the single CN tab. Regions that
                    // are null are skipped.
                    val region = if (it.getRegion().isCn) Region.CN else it.getRegion()
                    if (!region.isNull() && !this.contains(region)) {
                        this.add(region)
                    }
                }
            }
        }

        val localRegions = mutableListOf<Region>().apply {
            // 全部
            this.add(Region.ALL)
            // 有数据的地区
            MarketSequenceModel.getMarketSequences().map { Region.fromString(it) }.forEach {
                if (serverRegions.contains(it)) {
                    this.add(it)
                }
            }
        }

        // Tabs are built once per view and rebuilt only when the regions with data change.
        if (localRegions == mRegions) return //与本地相同; 不用重新生成

        // region to fragment
        mRegions.clear()
        mRegions.addAll(localRegions)
        val fragments = mutableListOf<Fragment>().apply {
            mRegions.forEach {
                // A region keeps its page: the pager finds pages already added by their item id,
                // so data must go to that same fragment.
                val fragment = mRegionToFragments.getOrPut(it) { RegionListFragment().apply { segType = mSegType; region = it } }
                this.add(fragment)
            }
        }

        // tabs
        val tabs = mRegions.map {
            when (it) {
                Region.ALL -> ResourceUtil.getString(R.string.mobile_comm_common_all)
                else -> it.marketString
            }
        }

        pagerAdapter = object : PagesAdapter(childFragmentManager, fragments, tabs) {
            // The id is the region's ordinal, so a region keeps its id even when its position
            // changes between rebuilds.
            override fun getItemId(position: Int): Long = localRegions[position].ordinal.toLong()
        }.apply {
            // Keeps every page alive, for example a limit of 2 with three pages. The limit never
            // drops below 1, even with a single page.
            vViewPager?.offscreenPageLimit = max(fragments.size - 1, 1)
            vViewPager?.adapter = this
            // The adapter listens for page changes. The select listener below then pushes data
            // into the newly selected page.
            vViewPager?.addOnPageChangeListener(this)
            setOnPageSelectListener {
                updateCurrentPage()
            }
        }

        //绑定tab
        vTabBar?.setViewPager(vViewPager!!)
        // With only the ALL tab there is nothing to switch, so the tab bar is hidden.
        vTabBar?.visibleOrGone(mRegions.size > 1)

        vTabBar?.setOnTabClickListener {
            // Guards the index in case a click arrives for a tab beyond the current region list.
            if (mRegions.size > it) {
                TrackUtils.onAppBehavior(
                    "\u4e2a\u80a1\u76c8\u4e8f\u603b\u89c8\u9875",
                    "\u5e02\u573a\u7c7b\u578btab_\u70b9\u51fb",
                    mapOf("entrance_type" to mRegions[it].name.lowercase(Locale.ENGLISH))
                )
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.PNL_HISTORICAL, broadCastReceiver)
    }

    private val broadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive while the fragment is detached are ignored.
            if (!isAdded) return
            onGainHistoricalBriefs(intent)
        }
    }

    private fun onGainHistoricalBriefs(intent: Intent) {
        val isSuccess = IntentUtil.isSuccess(intent)
        if (isSuccess) {
            val listJson = IntentUtil.extractMsg(intent)
            val briefs = PnlBrief.listFromJson(listJson)
            // Tabs are generated before the lists are filled, so pages exist for any new regions.
            generateTabs(briefs)
            //填充数据
            briefs?.let { b ->
                mRegionToFragments.values.forEach { it.RAW_LIST_TMP.clear() }
                val listAll = mRegionToFragments[Region.ALL]
                b.forEach {
                    // Each brief goes to ALL and also to its region's page, with isCn regions
                    // going to the CN page. If no page exists for the region, the brief is only in
                    // ALL.
                    listAll?.RAW_LIST_TMP?.add(it)
                    val fragment = when (it.getRegion()) {
                        else -> if (it.getRegion().isCn) mRegionToFragments[Region.CN]
                        else mRegionToFragments[it.getRegion()]
                    }
                    fragment?.RAW_LIST_TMP?.add(it)
                }
                // Only the visible page is updated here. The others receive their data when
                // selected.
                updateCurrentPage()
            }
        }

        // Runs on both success and failure, so the pull-to-refresh header always stops.
        onLoadDataComplete()
    }

    private fun updateCurrentPage() {
        (pagerAdapter?.currentItem as RegionListFragment?)?.apply {
            // Hands the page its own RAW_LIST_TMP together with the current search text.
            setData(this.RAW_LIST_TMP, getFilter())
        }
    }

    private fun onLoadDataComplete() {
        vFragmentPtrHomePtrFrame?.refreshComplete()
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadData()
    }

    private fun loadData() {
        // Returns nothing. The result arrives later through the PNL_HISTORICAL broadcast.
        PnlModel.requestHistoricalPnl(Event.PNL_HISTORICAL, mSegType)
    }

    /**
     * One region's list page. The parent sets segType and region before the page is shown and
     * fills RAW_LIST_TMP with that region's briefs.
     */
    class RegionListFragment : BaseLoaderFragment(R.layout.fragment_pnl_list_v2_region) {
        private var vList: RecyclerView? = null
        private var adapter: PnlHistoryAdapterSec? = null
        var segType: SegType = SegType.SEC
        var region: Region = Region.NULL
        private var data: List<PnlBrief>? = null
        private var filter: String? = null
        /**
         * Filled by the parent fragment. Nothing from it is shown until setData passes it to the
         * adapter.
         */
        val RAW_LIST_TMP = mutableListOf<PnlBrief>()

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            vList = view.findViewById(R.id.recycler_view)
            // Built from segType and region, so both must already be set when the view is created.
            adapter = PnlHistoryAdapterSec(vList!!, segType, region)
            vList?.layoutManager = LinearLayoutManager(context)
            vList?.adapter = adapter
        }

        fun canDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
            // Before the list exists, pull-to-refresh is refused.
            return if (vList == null) false else PtrDefaultHandler.checkContentCanBePulledDown(
                frame,
                vList,
                header
            )
        }

        fun checkDateChanged() {
            adapter?.checkDateChanged()
        }

        fun setData(data: List<PnlBrief>?, filter: String?) {
            this.data = data
            this.filter = filter
            // Before the view is created the adapter is null, and only the fields are stored.
            adapter?.setPnlBriefs(data, filter)
        }

        fun filter(constraint: String?) {
            this.filter = constraint
            // Applies the constraint through the adapter's filter without handing it the list
            // again.
            adapter?.filter?.filter(constraint)
        }
    }
}
