/*
 * Shows historical profit-and-loss briefs as region tabs, each page a nested RegionListFragment.
 * loadData runs on resume and on pull-to-refresh, and the reply comes back as a PNL_HISTORICAL
 * broadcast. onGainHistoricalBriefs parses the briefs and lets generateTabs rebuild the pager only
 * when the set of regions changes. It then splits the briefs into each page's RAW_LIST_TMP and
 * pushes them with the current search text. mRegionToFragments is the state shared by all of these
 * steps: it maps each region to its page and is never cleared, so pages are reused across tab
 * rebuilds and view recreation.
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
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.TextViewUtil
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.RightClearEditText
import com.quaroza.kernel.model.MarketSequenceModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.utils.horizontalMoveOptimized
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import java.util.Collections
import kotlin.math.max

class PnlListFragment : BasePnlListFragment(R.layout.fragment_pnl_list_v2) {

    /**
     * Reset in onDestroyView; once set, a null brief list no longer rebuilds the tabs.
     */
    private var isTabsGenerated = false
    private var mSegType = SegType.SEC
    private var vTabBar: PagerSlidingTabStrip? = null
    private var vViewPager: ViewPager? = null
    /**
     * Current tab order; it is compared with the next candidate order to decide whether the pager
     * must be rebuilt.
     */
    private val mRegions = ArrayList<Region>()
    private val mRegionToFragments = LinkedHashMap<Region, RegionListFragment>()
    private var pagerAdapter: PagesAdapter? = null
    private var vFragmentPtrHomePtrFrame: PtrClassicFrameLayout? = null
    private var vEditAbSearchPnl: RightClearEditText? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mSegType = BasePnlAccountAnalysisFragment.getSegType(arguments)
        vEditAbSearchPnl = view.findViewById(R.id.edit_ab_search_pnl)
        vFragmentPtrHomePtrFrame = view.findViewById(R.id.fragment_ptr_home_ptr_frame)
        vTabBar = view.findViewById(R.id.tab_bar)
        vViewPager = view.findViewById(R.id.view_pager)
        vFragmentPtrHomePtrFrame.horizontalMoveOptimized()

        vFragmentPtrHomePtrFrame?.apply {
            setPtrHandler(object : PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout?) = loadData()
                override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                    // Pull-to-refresh is allowed when there is no current page or it is not a
                    // RegionListFragment; otherwise the page decides.
                    val v = (pagerAdapter?.currentItem as? RegionListFragment)
                    return !(v != null && !v.canDoRefresh(frame, content, header))
                }
            })
        }

        vEditAbSearchPnl?.addTextChangedListener(object : TextViewUtil.SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Every page is filtered, not only the visible one, so switching tabs shows
                // results that already match.
                for (fragment in mRegionToFragments.values) {
                    fragment.filter(getFilter())
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view gets its tabs again from the next response.
        isTabsGenerated = false
        mRegions.clear()
    }

    override fun onVisible() {
        super.onVisible()
        // Only the ALL page is asked to check for a date change when this fragment becomes
        // visible.
        mRegionToFragments[Region.ALL]?.checkDateChanged()
    }

    private fun getFilter(): String? {
        return vEditAbSearchPnl?.text?.toString()?.trim()
    }

    private fun generateTabs(briefs: List<PnlBrief>?) {
        // Tabs are built once per view and rebuilt only when the regions with data change.
        if (isTabsGenerated && briefs == null) return
        isTabsGenerated = true

        val serverRegions = LinkedHashSet<Region?>()
        // Only the securities segment gets per-region tabs; any other segment ends up with just
        // ALL.
        if (mSegType.isSec && briefs != null) {
            for (element in briefs) {
                var itemRegion = element.getRegion()
                // Chinese regions are grouped under a single CN tab
                if (itemRegion.isCn) itemRegion = Region.CN
                if (!itemRegion.isNull() && !serverRegions.contains(itemRegion)) {
                    serverRegions.add(itemRegion)
                }
            }
        }

        val newRegions = ArrayList<Region>()
        newRegions.add(Region.ALL)
        // Tab order follows the market sequence, not the server's order. For example, briefs for
        // US and HK with the sequence [HK, US] give ALL, HK, US. A region missing from the
        // sequence gets no tab, but its briefs still reach ALL.
        val sequences = MarketSequenceModel.getMarketSequences().map { Region.fromString(it) }
        for (r in sequences) {
            if (serverRegions.contains(r)) {
                newRegions.add(r)
            }
        }
        // List equality compares elements in order, so an unchanged region set leaves the pager
        // untouched and only the data is refreshed.
        if (newRegions != mRegions) {
            mRegions.clear()
            mRegions.addAll(newRegions)
            val fragments = ArrayList<Fragment>()
            for (region in mRegions) {
                // A region keeps its page: the pager finds pages already added by their item id,
                // so data must go to that same fragment.
                val fragment = mRegionToFragments.getOrPut(region) {
                    RegionListFragment().apply {
                        segType = mSegType
                        this.region = region
                    }
                }
                fragments.add(fragment)
            }
            val tabs = mRegions.map {
                when (it) {
                    Region.ALL -> ResourceUtil.getString(R.string.mobile_comm_common_all)
                    else -> it.marketString
                }
            }
            pagerAdapter = object : PagesAdapter(
                childFragmentManager, fragments,
                tabs) {
                // The item id is the region's ordinal, so a page keeps its identity when its tab
                // position shifts.
                override fun getItemId(position: Int): Long = newRegions[position].ordinal.toLong()
            }
            // All pages are kept alive; for example, 4 pages give a limit of 3, and a single page
            // still gives 1.
            vViewPager?.offscreenPageLimit = max(fragments.size - 1, 1)
            vViewPager?.adapter = pagerAdapter
            vViewPager?.addOnPageChangeListener(pagerAdapter!!)
            vTabBar?.setViewPager(vViewPager!!)
            // With only ALL, the tab bar is hidden.
            vTabBar?.visibleOrGone(mRegions.size > 1)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.PNL_HISTORICAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onGainHistoricalBriefs(intent)
            }
        })
    }

    private fun onGainHistoricalBriefs(i: Intent) {
        // A failed reply skips the data update but still ends the refresh animation below.
        val isSuccess = IntentUtil.isSuccess(i)
        if (isSuccess) {
            val result = IntentUtil.extractMsg(i)
            val briefs = PnlBrief.listFromJson(result)
            generateTabs(briefs)
            // If the reply can't be parsed into a list, every page keeps its previous data.
            briefs?.let { it ->
                mRegionToFragments.values.forEach { it.RAW_LIST_TMP.clear() }
                val all = mRegionToFragments[Region.ALL]
                for (brief in it) {
                    all?.RAW_LIST_TMP?.add(brief)
                    val region = brief.getRegion()
                    // Chinese regions go to the CN page, matching the grouping in generateTabs. A
                    // region without a page receives the brief only through ALL.
                    if (region.isCn) {
                        mRegionToFragments[Region.CN]?.RAW_LIST_TMP?.add(brief)
                    } else {
                        mRegionToFragments[region]?.RAW_LIST_TMP?.add(brief)
                    }
                }
                // Every page, including ALL, gets its list along with the current search text.
                mRegionToFragments.values.forEach { it.setData(it.RAW_LIST_TMP, getFilter()) }
            }
        }
        onLoadDataComplete()
    }

    private fun onLoadDataComplete() {
        vFragmentPtrHomePtrFrame?.refreshComplete()
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadData()
    }

    private fun loadData() {
        PnlModel.requestHistoricalPnl(Event.PNL_HISTORICAL, mSegType)
    }

    /**
     * One region's page. It keeps the latest list and shows either the list itself or a sorted
     * copy, depending on the adapter's ranking order.
     */
    class RegionListFragment : BaseLoaderFragment(R.layout.fragment_pnl_list_v2_region) {

        private var vList: RecyclerView? = null
        private var adapter: PnlHistoryAdapter? = null
        var segType = SegType.SEC
        var region = Region.NULL
        private var data: List<PnlBrief>? = null
        /**
         * Filled by the parent, then passed back in through setData, so data refers to this same
         * list.
         */
        val RAW_LIST_TMP: MutableList<PnlBrief> = ArrayList()
        private val LIST_TMP = ArrayList<PnlBrief>()
        private var filter: String? = null

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            vList = view.findViewById(R.id.recycler_view)
            // segType and region are read here, so the parent must set them before the view is
            // created.
            adapter = PnlHistoryAdapter(vList!!, segType, region)
            adapter?.setOnRankingIdChangedListener(object : PnlHistoryAdapter.OnRankingIdChangedListener {
                override fun onRankingIdChanged(adapter: PnlHistoryAdapter?, rankingId: String?, order: String?) {
                    // A ranking change re-sorts the stored data and re-applies the stored filter.
                    refreshData()
                }
            })
            vList?.apply {
                layoutManager = LinearLayoutManager(this@RegionListFragment.context)
                adapter = this@RegionListFragment.adapter
            }
        }

        fun canDoRefresh(frame: PtrFrameLayout?,
                         content: View?,
                         header: View?): Boolean {
            // Checks the list rather than the content view passed in, so pulling down is allowed
            // only when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, vList, header)
        }

        fun checkDateChanged() {
            adapter?.checkDateChanged()
        }

        fun setData(data: List<PnlBrief>?, filter: String?) {
            this.data = data
            this.filter = filter
            refreshData()
        }

        /**
         * The constraint is kept so the next refreshData applies it again; the adapter's current
         * list is also filtered right away.
         */
        fun filter(constraint: String?) {
            filter = constraint
            adapter?.filter?.filter(constraint)
        }

        private fun refreshData() {
            this.data?.let { it ->
                val historyAdapter = adapter
                val rankingId = historyAdapter?.rankingId
                val order = historyAdapter?.order
                // With no order set, the briefs are shown as received. Otherwise a separate copy
                // is sorted, so the shared raw list keeps its order.
                if (order == null) {
                    historyAdapter?.setPnlBriefs(it, filter)
                } else {
                    LIST_TMP.clear()
                    LIST_TMP.addAll(it)
                    Collections.sort(LIST_TMP, PnlHistoryAdapter.PnlBriefComparator(rankingId, order))
                    historyAdapter?.setPnlBriefs(LIST_TMP, filter)
                }
            }
        }
    }
}
