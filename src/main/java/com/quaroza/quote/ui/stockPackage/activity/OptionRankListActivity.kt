/*
 * Hosts option ranking pages in a ViewPager with a tab bar, and the package_type extra decides
 * which pages exist. Types 1 and 4 get the most discussed page and the unusual activity page, with
 * 4 opening on the second. Type 2 gets only the most discussed page and type 3 only the unusual
 * one. Listener callbacks and the refresh icon reach the hot fragment only when it sits at page 0,
 * and refresh state and portfolio clicks are routed by fixed positions in fragments.
 * currentFragment follows the selected page so that a title click opens the matching help page.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.FontScaleType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.fragment.OptionRankHotFragment
import com.quaroza.quote.ui.stockPackage.fragment.OptionRankUnusualFragment
import com.quaroza.stock.navigation.IDiscoveryNavigations
import com.quaroza.stock.ui.widget.PagesAdapter
import com.quaroza.stock.ui.widget.TabBar

class OptionRankListActivity : BaseStockPackageListActivity(), ViewPager.OnPageChangeListener,
    OptionRankFragmentListener {
    /**
     * Accessed first in setViewPager, which runs after setContentView in onCreate.
     */
    private val viewPager by lazyFind<ViewPager>(R.id.option_rank_viewpager)
    private lateinit var pagesAdapter: PagesAdapter
    /**
     * Set at the end of setViewPager and again on every page selection, and read when the title is
     * clicked.
     */
    private var currentFragment: Fragment? = null
    override fun getMaxFontScaleType() = FontScaleType.Larger
    /**
     * Index of the page to show first. Only type 4 changes it, to 1.
     */
    private var tabPosition: Int = 0
    /**
     * Defaults to 1 (two pages) when the extra is missing.
     */
    private var pageType: Int = 1
    /**
     * The order here fixes the page positions, and the callbacks below hard-code positions 0 and
     * 1.
     */
    val fragments = ArrayList<Fragment>()

    companion object {
        @JvmStatic
        fun addExtra(intent: Intent?, pageType: Int, region: Region?) {
            intent?.putExtra("package_type", pageType)
            region?.let {
                intent?.putExtra("package_region", it.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_option_ranking_list)
        // Must be read before setViewPager, which branches on it.
        pageType = intent.getIntExtra("package_type", 1)
        setTitle()
        setViewPager()
    }

    private fun setTitle() {
        setBackEnabled(true)
        setTitle(getString(R.string.common_options_3))
        // The notice icon and the title click handler are added only when isTradeUp is false and
        // the ExplanationEntryHide feature flag is false.
        if (!KernelService.androidService.isTradeUp() && FeaturesConfigModel.isFalse("ExplanationEntryHide")) {
            showNoticeIcon(ResourceUtil.getDrawableResId(this, R.attr.explanationIcon))
            titleView.setOnClickListener {
                // The check runs at click time, so it follows whichever tab is selected then.
                if (currentFragment is OptionRankHotFragment) {
                    Navigations.startOptionRankListHelpPage(context)
                } else {
                    IDiscoveryNavigations.Companion.startUnusualOptionDesPage(this)
                }
            }
        }

        setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.refreshIcon))
    }

    private fun setViewPager() {
        val tabBar: TabBar = findViewById(R.id.tab_bar_fragments)
        when (pageType) {
            1,
            4 -> {
                tabBar.update(
                    *arrayOf(
                        resources.getString(R.string.common_most_discussed),
                        resources.getString(R.string.common_unusual_activity)
                    )
                )
                fragments.add(OptionRankHotFragment.newInstance(intent))
                fragments.add(OptionRankUnusualFragment.newInstance(intent))
                // type 4 opens on the unusual activity tab
                if (pageType == 4) {
                    tabPosition = 1;
                }
            }
            2 -> {
                tabBar.update(
                    resources.getString(R.string.common_most_discussed)
                )
                fragments.add(OptionRankHotFragment.newInstance(intent))
                // With a single page there is nothing to switch, so the tab bar is hidden.
                tabBar.visibleOrGone(false)
            }
            3 -> {
                tabBar.update(
                    resources.getString(R.string.common_unusual_activity)
                )
                fragments.add(OptionRankUnusualFragment.newInstance(intent))
                tabBar.visibleOrGone(false)
                // Page 0 here is the unusual fragment, which the refresh handler does not reach,
                // so the refresh icon is hidden.
                hideIconRight()
            }
        }

        viewPager.addOnPageChangeListener(this)
        pagesAdapter = PagesAdapter(supportFragmentManager, fragments, 0)
        viewPager.adapter = pagesAdapter
        // Matches the number of tab titles, so with two titles the limit is 2 and both pages stay
        // alive while switching.
        viewPager.offscreenPageLimit = tabBar.tabCount
        tabBar.setViewPager(viewPager)
        // The selected page is recorded explicitly because selecting the page already shown (index
        // 0) does not trigger onPageSelected.
        viewPager?.currentItem = tabPosition
        currentFragment = fragments[tabPosition];
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // The action bar progress is shown when the broadcast reports success and hidden
        // otherwise.
        registerEvent(Event.DISCOVER_SUB_TAB_UPDATE_PROGRESS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    showActionBarProgress()
                } else {
                    hideActionBarProgress()
                }
            }
        })
    }

    override fun onClickIconRight() {
        // Acts only when page 0 is the hot fragment. In type 3 it does nothing.
        if (pagesAdapter.getItem(0) is OptionRankHotFragment) {
            (pagesAdapter.getItem(0) as OptionRankHotFragment).onRefresh()
        }
    }

    /**
     * Only the headers are forwarded. The empty flag is dropped.
     */
    override fun renderHeaderView(headers: List<String>, empty: Boolean) {
        if (pagesAdapter.getItem(0) is OptionRankHotFragment) {
            (pagesAdapter.getItem(0) as OptionRankHotFragment).renderHeaderView(headers)
        }
    }

    override fun onRefreshCompleted() {
        if (pagesAdapter.getItem(0) is OptionRankHotFragment) {
            (pagesAdapter.getItem(0) as OptionRankHotFragment).onRefreshCompleted()
        }
    }

    override fun onLoadMoreFinish(emptyResult: Boolean, hasMore: Boolean) {
        if (pagesAdapter.getItem(0) is OptionRankHotFragment) {
            (pagesAdapter.getItem(0) as OptionRankHotFragment).onLoadMoreFinish(emptyResult, hasMore)
        }
    }

    override fun onLoadFinishSuccess() {
        if (pagesAdapter.getItem(0) is OptionRankHotFragment) {
            (pagesAdapter.getItem(0) as OptionRankHotFragment).onLoadFinishSuccess()
        }
    }

    /**
     * Parses the intent's message text into an int through NumberUtil.
     */
    fun extractPosition(intent: Intent?): Int {
        return NumberUtil.parseInt(IntentUtil.extractMsg(intent))
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // The refresh icon is visible only on page 0, the only page that onClickIconRight acts on.
        if (position == 0) {
            showIconRight()
        } else {
            hideIconRight()
        }
        currentFragment = fragments[position];
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun isRefreshing(): Boolean {
        // Refresh state is read from page 1 only. Single page layouts (types 2 and 3) report false
        // even when their one fragment is refreshing.
        if (fragments.size < 2)
            return false
        fragments[1]?.let {
            if (it is OptionRankUnusualFragment)
                return it.isRefreshing
        }
        return false
    }

    override fun onPortfolioCheckListener(from: Int) {
        // Both pages must exist. Values of from other than 2 and 3 are ignored.
        if (fragments.size < 2)
            return;
        // 2 targets the unusual activity tab, 3 the most discussed tab
        when (from) {
            2 -> {
                fragments[1]?.let {
                    if (it is OptionRankUnusualFragment)
                        return it.onPortfolioClicked()
                }
            }
            3 -> {
                fragments[0]?.let {
                    if (it is OptionRankHotFragment)
                        return it.onPortfolioClicked()
                }
            }
        }

    }
}
