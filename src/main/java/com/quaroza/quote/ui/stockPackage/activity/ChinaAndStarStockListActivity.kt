/*
 * Shows a tabbed stock list whose tabs come from a JSON label list in the intent extras, swapping
 * one of two fragments into a container as tabs change. Extras are parsed first, then the labels
 * fix the tab count and titles, and the incoming id picks the starting tab. switchListType maps
 * the current id to a fragment: the HK_ADR package type gets the ADR fragment, and every other id
 * goes to the China-and-star fragment. Refresh, header rendering and load-more state are passed on
 * through safe casts to whichever fragment is current.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.os.Bundle
import android.text.TextUtils
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.market.adapter.MarketListAdapter
import com.quaroza.quote.ui.stockPackage.fragment.ADRStockPackageListFragment
import com.quaroza.quote.ui.stockPackage.fragment.USChinaAndStarFragment
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.widget.TabBar
import java.lang.reflect.Type

class ChinaAndStarStockListActivity: BaseStockActivity() {
    private val tabBarType by lazyFind<TabBar>(R.id.tab_bar_headers)

    private val chinaAndStarFragment = USChinaAndStarFragment()
    private val adrStockListFragment = ADRStockPackageListFragment()
    /**
     * Holds the fragment last chosen by switchListType; stays null until the first switch in
     * onCreate.
     */
    private var currentFragment: BaseStockFragment? = null

    private var id: String? = null
    private var name: String? = null
    private var region: Region? = null
    private var labels: List<MarketDataset.Label>? = null
    /**
     * Gson needs the full generic type to build MarketDataset.Label elements, because the element
     * type of a plain List class is erased at runtime.
     */
    private val typeTokenList: Type = object : TypeToken<List<MarketDataset.Label>>() {}.type

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extractBundleExtra()
        setContentView(R.layout.activity_china_and_star_stock_list)

        // Index of the incoming id among the label ids, e.g. ids [a, b, c] with id "b" gives 1. It
        // is -1 when the id is absent, and 0 when there are no labels.
        val curIndex: Int = if (labels != null) labels!!.map { it.id }.indexOf(id) else 0
        tabBarType.tabCount = if (labels == null) 0 else labels!!.size
        tabBarType.setMyLayoutMode(3)
        tabBarType.update(labels?.map { it.name })
        // An id that is not among the labels leaves the tab bar on its default tab.
        if (curIndex != -1) {
            tabBarType.currentTab = curIndex
        }

        tabBarType.setTabSelectedListener { _, position ->
            id = labels?.get(position)?.id
            switchListType()
            onTrackSubTab(region, id)
        }

        setBackEnabled(true)
        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon))

        // Shows the fragment for the incoming id before any tab is tapped.
        switchListType()
        title = name
    }

    /**
     * Logs a behaviour event with a fixed prefix plus the tab name, only when both the region name
     * and tab name resolve to non-empty text.
     */
    private fun onTrackSubTab(region: Region?, labelId: String?) {
        val regionName = MarketListAdapter.getTabNameByRegion(region)
        val tabName = MarketListAdapter.getPackageNameByLabelId(labelId)
        if (!TextUtils.isEmpty(regionName) && !TextUtils.isEmpty(tabName))
            TrackUtils.onAppBehavior(regionName, "其它榜单二级页-$tabName")
    }

    private fun switchListType() {
        when {
            PackageType.fromString(id) == PackageType.HK_ADR -> currentFragment = adrStockListFragment
            // The China-and-star fragment is already current, so it is told the new id through
            // switchListType instead of being reassigned.
            currentFragment == chinaAndStarFragment -> chinaAndStarFragment.switchListType(id)
            else -> {
                currentFragment = chinaAndStarFragment
                chinaAndStarFragment.updateId(id)
            }
        }
        currentFragment?.let {
            // Each fragment shown receives the activity's full extras as its arguments. It is then
            // committed even after state is saved, at the risk of losing the transaction.
            it.arguments = intent?.extras
            supportFragmentManager.beginTransaction().replace(R.id.china_and_start_fragment, it).commitAllowingStateLoss()
        }
    }

    /**
     * Called from the right refresh icon; shows the action bar progress, then asks the current
     * fragment's presenter, if any, to reload.
     */
    private fun onRefresh() {
        showActionBarProgress()

        (currentFragment as? USChinaAndStarFragment)?.presenter?.onRefresh()
        (currentFragment as? ADRStockPackageListFragment)?.presenter?.onRefresh()
    }

    fun renderHeaderView(headers: List<String>) {
        (currentFragment as? USChinaAndStarFragment)?.renderHeaderView(headers)
        (currentFragment as? ADRStockPackageListFragment)?.renderHeaderView(headers)
    }

    private fun extractBundleExtra() {
        intent.extras?.let { extras ->
            id = extras.getString("id")
            name = extras.getString("name")
            region = Region.fromString(extras.getString("package_region"))
            labels = GsonHelper.fromJson<List<MarketDataset.Label>>(extras.getString("labels"), typeTokenList)
        }
    }

    override fun onClickIconRight() {
        onRefresh()
    }

    /**
     * Only hasMore is forwarded to the current fragment.
     */
    fun onLoadMoreFinish(emptyResult: Boolean, hasMore: Boolean) {
        (currentFragment as? USChinaAndStarFragment)?.hasMore = hasMore
        (currentFragment as? ADRStockPackageListFragment)?.hasMore = hasMore
    }

    override fun onResume() {
        super.onResume()
        TrackPageUtils.setPagePosition(this, {
            // The NEW_CHINA_AND_STAR package reports a fixed page name, and all other ids report
            // the activity's page title.
            when(PackageType.fromString(id)) {
                PackageType.NEW_CHINA_AND_STAR -> "其他榜单"
                else -> pageTitle
            }
        }, true)
    }
}
