/*
 * Hosts the option unusual-activity ranking as a two-tab pager: one page for bulk orders and one
 * for unusual volume, each given the region read from the launching Intent. newInstance stores
 * that Intent in the arguments, and onCreate reads the region back out of it. onViewCreated then
 * builds the tab bar, the child pages and the pager. The portfolio button passes one click to both
 * pages, then notifies the host through its listener. Clicks are ignored while either page is
 * refreshing.
 */
package com.quaroza.quote.ui.stockPackage.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import base.stock.data.Region
import base.stock.tools.lazyFind
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.activity.OptionRankFragmentListener
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.ui.widget.TabBar

/**
 *
 * 期权异动
 */
class OptionRankUnusualFragment : BaseLoaderFragment() {
    /**
     * Set only when the host context implements the listener; otherwise it stays null and the
     * portfolio notification is skipped.
     */
    private var listener: OptionRankFragmentListener? = null
    private val viewPager: ViewPager by lazyFind(R.id.option_unusual_rank_viewpager)
    private val portfolio: Button by lazyFind(R.id.unusual_option_portfolio)
    /**
     * Child pages in tab order: index 0 is the bulk-order page and index 1 the volume page.
     * isRefreshing and onPortfolioClicked index into this list directly.
     */
    private val fragments = ArrayList<Fragment>()

    private lateinit var pagesAdapter: PagesAdapter
    private var params: Intent? = null
    private var region: Region? = null
    private var tabPosition: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OptionRankFragmentListener) listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            params = it.getParcelable<Intent>("params")
            // The region travels inside the Intent's extras under "package_region". The ?. chain
            // hands null to fromString when the Intent or its extras are absent.
            this.region = Region.fromString(params?.extras?.getString("package_region"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_option_rank_unusual, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabBar = requireView().findViewById<TabBar>(R.id.tab_bar_fragments)
        tabBar.setMyLayoutMode(3)
        tabBar.update(*arrayOf(getString(R.string.common_bulk_order), getString(R.string.common_unusual_vol)))
        // A recreated view keeps the pages already made: the pager takes them back from
        // childFragmentManager by tag, so fragments must keep pointing at those same instances.
        if (fragments.isEmpty()) {
            val unusualOptionBulkOrderFragment = UnusualOptionBulkOrderFragment()
            // The region is set on each page before the pages are given to the adapter.
            unusualOptionBulkOrderFragment.setRegion(region)
            fragments.add(unusualOptionBulkOrderFragment)
            val unusualOptionVolFragment = UnusualOptionVolFragment()
            unusualOptionVolFragment.setRegion(region)
            fragments.add(unusualOptionVolFragment)
        }

        portfolio.isSelected = false
        portfolio.setOnClickListener {
            // A click during a refresh of either page is dropped, so no page is toggled mid-load.
            if (isRefreshing) return@setOnClickListener
            onPortfolioClicked()
            listener?.onPortfolioCheckListener(3)
            TrackUtils.onAppBehavior("期权异动榜", "仅自选股")
        }
        pagesAdapter = PagesAdapter(childFragmentManager, fragments)
        viewPager.adapter = pagesAdapter
        // With two tabs, this keeps both pages alive beside the current one, so neither is
        // destroyed on a swipe.
        viewPager.offscreenPageLimit = tabBar.tabCount
        tabBar.setViewPager(viewPager)
        viewPager.currentItem = tabPosition
    }

    /**
     * fragments is filled only in onViewCreated, so reading this before the view exists fails on
     * the index.
     */
    val isRefreshing: Boolean
        get() = (fragments[0] as UnusualOptionBulkOrderFragment).isRefreshing() || (fragments[1] as UnusualOptionBulkOrderFragment).isRefreshing()

    /**
     * Both pages receive the same button, and each reacts to the one click.
     */
    fun onPortfolioClicked() {
        (fragments[0] as UnusualOptionBulkOrderFragment).onPortfolioViewClick(portfolio)
        (fragments[1] as UnusualOptionBulkOrderFragment).onPortfolioViewClick(portfolio)
    }

    companion object {
        /**
         * Packs the launching Intent under "params", the key onCreate reads back.
         */
        @JvmStatic
        fun newInstance(params: Intent): OptionRankUnusualFragment =
                OptionRankUnusualFragment().apply { arguments = Bundle().apply { putParcelable("params", params) } }
    }
}
