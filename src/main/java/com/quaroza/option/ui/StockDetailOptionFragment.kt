/*
 * Hosts a set of option sub-pages (chain, unusual activity, analysis and a guide) in one child
 * container and shows one at a time through the child fragment manager. The chain page is shown at
 * creation. Each label click sets currentFragment, and loadCurrentFragment then passes the
 * contract and stock detail to it, swaps it in and refreshes it. isTouristClick records whether
 * the guide was the last page picked, and clickMoreTab reads it. Scroll and render calls are
 * passed on to whichever child is current.
 */
package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.widget.OptionBottomMenu
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.widget.ScrollableContentFragment
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

class StockDetailOptionFragment : BaseStockDetailFragment(), ScrollableContentFragment {

    override val rootLayoutId: Int get() = R.layout.fragment_detail_sub_tab_container_v2
    private val singleChoiceView: SingleChoiceView? by lazyFind(R.id.single_choice_sub_tab)
    /**
     * Each child page is built lazily once and reused on every switch, so its instance survives
     * tab changes.
     */
    private val optionChainFragment: OptionChainPortraitFragment by lazy { OptionChainPortraitFragment() }
    private val optionChainGuideFragment: OptionChainGuideFragment by lazy { OptionChainGuideFragment() }
    private val optionAnalysisFragment: OptionAnalysisFragment by lazy { OptionAnalysisFragment() }
    private val optionUnusualFragment: OptionUnusualFragment by lazy { OptionUnusualFragment() }
    private val layoutLabels: LinearLayout by lazyFind(R.id.labels)
    private val layoutLabelsParent: View by lazyFind(R.id.layout_label)
    /**
     * Label views are reused across updateTabBar calls and rebuilt only when the label count
     * changes.
     */
    private var labelViews: List<TextView> = ArrayList()


    /**
     * The child being shown. Tab handlers set it, and loadCurrentFragment attaches it.
     */
    var currentFragment: BaseStockDetailFragment? = null
    /**
     * Set only when the guide tab is picked. Every other tab handler clears it.
     */
    private var isTouristClick = false

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        layoutLabelsParent?.gone()
        currentFragment = optionChainFragment
        currentFragment?.contract = contract
        currentFragment?.setStockDetail(stockDetail)
        currentFragment?.isNestedScrollEnabled = true
        val transaction = childFragmentManager.beginTransaction()
        // commitNow replaces the child synchronously, so it is attached before any later call
        // reaches it.
        transaction.replace(R.id.sub_tab_container, currentFragment as Fragment).commitNow()
    }

    /**
     * When true, the screener tab is absent. This applies to HK contracts, to isTradeUp, or when
     * the feature flag is set, and it moves the guide from index 4 to index 3.
     */
    private fun isHideOptionScreener(): Boolean {
        return contract.isHk
                || KernelService.getAndroidService().isTradeUp
                || FeaturesConfigModel.isTrue("OptionAssistantHide")
    }


    private fun loadCurrentFragment() {
        currentFragment?.contract = contract
        currentFragment?.setStockDetail(stockDetail)
        currentFragment?.isNestedScrollEnabled = true
        // refresh runs after commitNow, so the child is already attached when it reloads.
        currentFragment?.let {
            childFragmentManager.beginTransaction().replace(R.id.sub_tab_container, it).commitNow()
            it.refresh()
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // An empty option chain hides the sub-tab switcher and the label bar, and resets the
        // selection to position 0.
        registerEvent(Event.STOCK_DETAIL_OPTION_CHAIN_EMPTY, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                singleChoiceView?.gone()
                singleChoiceView?.setSelectedPos(0, false)
                layoutLabelsParent?.gone()
            }
        })
    }


    override fun onRefresh() {
        // Refresh goes through the switcher's reselect instead of reloading data here.
        singleChoiceView?.reselect()
    }

    override fun onUIRender() {
        currentFragment?.onUIRender()
    }

    override fun getScrollableView(): ViewGroup? {
        // Fallback order: the root view when there is no child; the child's scrollableView if the
        // child implements ScrollableContentFragment, or the root view if that call throws;
        // otherwise the child's scrollView, or the root view.
        return if (currentFragment == null) {
            view as ViewGroup?
        } else {
            if (currentFragment is ScrollableContentFragment) {
                try {
                    (currentFragment as ScrollableContentFragment).scrollableView
                } catch (e: Exception) {
                    view as ViewGroup?
                }
            } else {
                currentFragment!!.scrollView ?: view as ViewGroup
            }
        }
    }


    /**
     * This only changes currentFragment. loadCurrentFragment must run afterwards to show the
     * guide, as the tab listener does.
     */
    fun onTourTabClick() {
        isTouristClick = true
        currentFragment = optionChainGuideFragment
        TrackUtils.onAppBehavior("标的详情页", "期权Tab-新手")
    }

    fun onMoreSettingClick() {
        isTouristClick = false
        IQuoteNavigations.startOptionChainSettingActivity(context, contract)
    }

    fun onLockTabClick(isSelect: Boolean) {
        isTouristClick = false
        // Passes the lock state to the chain page's inner fragment without changing which page is
        // current.
        optionChainFragment.currentFragment?.switchScrollable(isSelect)
    }


    private fun updateTabBar(labels: List<Int>) {
        if (labelViews.size != labels.size) {
            labelViews = labels.map {
                ViewUtil.newInstance(context, R.layout.list_option_tab_header) as TextView
            }
        }
        // Reused views may still be attached from an earlier call, so they are removed before
        // being added again.
        layoutLabels.removeAllViews()
        labels.forEachIndexed { index, label ->
            labelViews[index].run {
                text = ResourceUtil.getString(label)
                setOnClickListener { view ->
                    var needSetState = true
                    // Index mapping: 0 chain, 1 unusual, 2 analysis. Index 3 is the guide when the
                    // screener is hidden and the screener otherwise, with the guide at 4.
                    if (isHideOptionScreener()) {
                        when (index) {
                            0 -> {
                                loadOptionChainFragment()
                            }
                            1 -> {
                                loadUnusualFragment()
                            }
                            2 -> {
                                loadAnalyseFragment()
                            }
                            3 -> {
                                onTourTabClick()
                            }
                        }
                    } else {
                        when (index) {
                            0 -> {
                                loadOptionChainFragment()
                            }
                            1 -> {
                                loadUnusualFragment()
                            }
                            2 -> {
                                loadAnalyseFragment()
                            }
                            3 -> {
                                // the screener opens its own page, so the tab is not marked selected
                                needSetState = false
                                jumpScreener()
                            }
                            4 -> {
                                onTourTabClick()
                            }
                        }
                    }

                    // This also runs for the screener tab. currentFragment is unchanged there, so
                    // the page already shown is replaced and refreshed again.
                    loadCurrentFragment()
                    if (needSetState) {
                        labelViews.forEach { it.isSelected = false }
                        view.isSelected = true
                    }
                    // Scrolls the label bar by half of screen width minus (left + right), which
                    // moves the tab's midpoint toward the screen centre. Example: width 1080, left
                    // 800, right 1000 gives scroll -360, so the bar scrolls by 360.
                    val scroll = (AndroidUtil.getScreenWidth() - view.left - view.right) / 2
                    layoutLabelsParent.scrollBy(-scroll, 0)
                }
                layoutLabels.addView(this)
                ViewUtil.setMarginRight(this, R.dimen.dp_8)
            }
        }
        // Clicking the first label programmatically loads the chain page and marks it selected.
        // This needs at least one label, or the index lookup throws.
        labelViews[0].performClick()
    }


    private fun loadOptionChainFragment() {
        currentFragment = optionChainFragment
        isTouristClick = false
    }

    private fun loadUnusualFragment() {
        currentFragment = optionUnusualFragment
        isTouristClick = false
    }

    private fun jumpScreener() {
        // The screener page opens only when stockDetail is non-null and the chain page has an
        // inner fragment. The tracking event fires regardless, with an empty symbol if stockDetail
        // is null.
        stockDetail?.run {
            optionChainFragment.currentFragment?.goOptionTradeStrategyPage(this)
        }
        val map = HashMap<String, String>().apply {
            put("symbol", stockDetail?.symbol ?: "")
        }
        TrackUtils.onAppBehavior("期权筛选器", "期权筛选器_入口_点击", map)
    }


    private fun loadAnalyseFragment() {
        isTouristClick = false
        currentFragment = optionAnalysisFragment
        TrackUtils.onAppBehavior("标的详情页", "期权Tab-期权分析")
    }

    fun clickMoreTab(optionTabView: OptionBottomMenu) {
        // The More tab is highlighted only when the guide was the last page picked.
        if (isTouristClick) {
            optionTabView.setMoreTabLight()
        }
    }

}
