/*
 * Builds the depth, details and price tabs for a contract and remembers the selected tab for each
 * region. It also shows or hides the whole panel through left and right arrow buttons on a chart,
 * and that choice is persisted for each region. Each visibility change goes through the
 * setVisibility override, which forces GONE unless allowShow is set and setGoneForever is false.
 * updateByPeriod hides the panel for K-line, five-day and ALL periods and keeps the arrows in step
 * with the resulting state.
 */
package com.quaroza.quotechart.tradedata

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import base.stock.chart.utils.ChartConditionUtil
import base.stock.data.ChartPeriod
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.R
import com.quaroza.quotechart.component.TimeCandleChartProvider
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.adapter.ViewsPagerAdapter

/**
 * 深度和逐笔视图
 */
open class MarketTradeGroupLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseTradeGroupLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the last period given to updateByPeriod, and updateTabs replays it once the pages are
     * rebuilt.
     */
    protected var period = ChartPeriod.hourMinute
    /**
     * Stays false until updateTabs finds at least one page or the user expands the panel. While
     * false, every visibility request ends as GONE.
     */
    private var allowShow = false
    private fun setAllowShow(value: Boolean) {
        allowShow = value
        if (!allowShow) {
            // Calling the inherited setter skips this class's override and hides the view
            // directly.
            super.setVisibility(View.GONE)
        }
    }

    /**
     * Pages are added in the order depth, details, price, and price is added only along with
     * details. Example: depth not allowed, tick shown with distribution gives the tabs details and
     * price, so two tabs and a visible tab bar.
     */
    override fun updateTabs() {
        val adapter = ViewsPagerAdapter(null)
        val tabs = mutableListOf<String>()


        val isShowOrderBook = isShowOrderBook()
        if (isShowOrderBook && !notSupportOrderBook(contract)) {
            orderBook.updateContract(contract)
            adapter.addItem(orderBook)
            tabs.add(ResourceUtil.getString(R.string.common_depth))
        }
        if (tick.showTickAndDistribution(contract)) {
            adapter.addItem(tick)
            tabs.add(ResourceUtil.getString(R.string.common_details_1))
            if (tick.showDistribution()) {
                adapter.addItem(distributionParent)
                tabs.add(ResourceUtil.getString(R.string.common_price_2))
            }
        }

        if (!CollectionUtil.isEmpty(tabs)) {
            // A single page needs no tab bar.
            if (tabs.size < 2) {
                tabBar.gone()
            } else {
                // The selection resets to the first tab whenever the selected tab index is not
                // below the pager's current item. Example: selected 2 with current item 1 resets
                // to 0.
                if (tabBar.selectedTab >= viewPager.currentItem) tabBar.setCurrentTab(0)
                tabBar.visible()
                tabBar.drawBorder(true)
                tabBar.update(tabs)
            }

            viewPager.adapter = adapter
            this.adapter = adapter
            ensureViewAdded(adapter)
            // A limit of 2 keeps the other two of at most three pages alive beside the current
            // one.
            viewPager.offscreenPageLimit = 2
            tabBar.setViewPager(viewPager)
            // Each selection is saved for the contract's region, and only a user click triggers a
            // reload.
            tabBar.setTabSelectedListener { isClick, pos ->
                ChartPrefs.setMarketGroupTab(contract.region.toString(), pos)
                if (isClick) loadData()
            }
            val tab = ChartPrefs.getMarketGroupTab(contract.region.toString())
            viewPager.currentItem = tab
            setAllowShow(true)
            // The saved period is applied only when the user's region preference shows the panel.
            if (ChartPrefs.isShowMarketTradeTick(contract.region)) {
                updateByPeriod(period)
            }
        } else {
            // With no pages, allowShow false keeps the panel GONE whatever is requested later.
            setAllowShow(false)
        }
    }

    /**
     * Page views are reused on each rebuild. Only views without a parent are added to the pager,
     * and views still attached elsewhere are skipped.
     */
    private fun ensureViewAdded(adapter: ViewsPagerAdapter) {
        //防止view被下一次添加的时候，现象view的parent还是之前VP
        val count = adapter.count()
        for (i in 0 until count) {
            val instantiateItem = adapter.getItem(i)
            (instantiateItem as View).also {
                if (it.parent == null) viewPager.addView(it)
            }
        }
    }

    private var chartLeftArrow: ImageView? = null
    private var chartRightArrow: ImageView? = null

    /*
     *
     设置箭头按钮
     * @param provider  通过组件提供器 addTopBtnOnChart      添加箭头按钮
     * @param currentPeriod 当前时间周期 通过这个判断是否显示箭头
     *
     */
    fun bindArrowBtn(provider: TimeCandleChartProvider, currentPeriod: ChartPeriod) {
        // Arrows exist only in the pro version.
        if (!BaseUIPrefs.isProVersion()) return
        if (QuoteModel.showMarketTradeData(contract)) {
            // On the first call the arrows are created and set from the period. If tick expansion
            // is not supported, both stay null and this branch runs again on the next call. Later
            // calls only re-sync the arrows, and only for real-time periods.
            if (chartLeftArrow == null && chartRightArrow == null) {
                addMarketTradeDataArrow(provider)
                updateByPeriod(currentPeriod)
            } else {
                if (currentPeriod.isRealTime) {
                    if (ChartPrefs.isShowMarketTradeTick(contract.region)) {
                        chartLeftArrow!!.visibility = View.GONE
                        chartRightArrow!!.visibility = View.VISIBLE
                        showMarketGroupLayoutPersistent()
                    } else {
                        chartRightArrow!!.visibility = View.GONE
                        chartLeftArrow!!.visibility = View.VISIBLE
                        hideMarketGroupLayoutPersistent()
                    }
                }
            }
        } else {
            // Without market trade data, an HK contract with level 2 down or limited hides both
            // the arrows and the panel. A non-HK contract, or HK with level 2, hides only the
            // arrows. Other HK cases are left unchanged.
            if (contract.isHk && (AccountKernelModel.isHkQuoteLv2Down() || AccountKernelModel.isHkQuoteLv2Limited())) {
                ViewUtil.hideViews(chartLeftArrow, chartRightArrow)
                gone()
            } else if (!contract.isHk || AccountKernelModel.isHkQuoteLv2()) {
                ViewUtil.hideViews(chartLeftArrow, chartRightArrow)
            }
        }
    }

    /**
     * Both arrows are created together, and only when tick expansion is supported. The right arrow
     * collapses the panel and the left arrow expands it.
     */
    private fun addMarketTradeDataArrow(provider: TimeCandleChartProvider) {
        if (ChartConditionUtil.isSupportTickExpand(contract)) {
            chartRightArrow = provider.addTopBtnOnChart(ResourceUtil.getDrawableResId(context, R.attr.chartRightArrowBtn)) {
                chartRightArrow!!.visibility = View.GONE
                chartLeftArrow!!.visibility = View.VISIBLE
                hideMarketGroupLayoutPersistent()
            }
            chartLeftArrow = provider.addTopBtnOnChart(ResourceUtil.getDrawableResId(context, R.attr.chartLeftArrowBtn)) {
                chartLeftArrow!!.visibility = View.GONE
                chartRightArrow!!.visibility = View.VISIBLE
                showMarketGroupLayoutPersistent()
            }
        }
    }

    fun updateByPeriod(period: ChartPeriod) {
        this.period = period
        // Example: preference on and period hourMinute (not K-line, five days or ALL) requests
        // VISIBLE. The override can still force GONE.
        val sp = ChartPrefs.isShowMarketTradeTick(contract.region) && !ChartPeriod.isKLine(period) && period != ChartPeriod.fiveDays && period != ChartPeriod.ALL
        this.visibleOrGone(sp)
        tick.updateByPeriod(period)

        updateMarketTradeBtnVisibleState(period)
    }

    private fun updateMarketTradeBtnVisibleState(period: ChartPeriod) {
        // This reads the visibility that updateByPeriod just produced. The left arrow shows when
        // the panel is hidden and the right arrow when it is shown, and both only for real-time
        // periods with market trade data.
        val visibility = visibility == VISIBLE
        val viewExist = QuoteModel.showMarketTradeData(contract)
        ViewUtil.setVisibleOrGone(chartLeftArrow, !visibility && viewExist && period.isRealTime)
        ViewUtil.setVisibleOrGone(chartRightArrow, visibility && viewExist && period.isRealTime)
    }

    /**
     * 恢复盘口
     * 持久化
     */
    private fun showMarketGroupLayoutPersistent() {
        ChartPrefs.setShowMarketTradeTick(true, contract.region)
        // allowShow must be set before visible(), or the override would turn the request into
        // GONE.
        setAllowShow(true)
        visible()
    }

    /**
     * 隐藏盘口，逐笔
     * 持久化
     */
    private fun hideMarketGroupLayoutPersistent() {
        ChartPrefs.setShowMarketTradeTick(false, contract.region)
        setAllowShow(false)
        gone()
    }

    override fun setVisibility(visibility: Int) {
        // A contract that setGoneForever rejects can never become visible, even while allowShow is
        // true.
        if (allowShow && !setGoneForever()) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(View.GONE)
        }
    }


    /**
     * The selected tab is matched by its displayed text. The inherited loader serves the depth
     * tab, and text that matches no tab loads nothing.
     */
    override fun loadData() {
        val selectedTabText = tabBar.selectedTabString
        if (selectedTabText == ResourceUtil.getString(R.string.common_depth)) {
            super.loadData()
        } else if (selectedTabText == ResourceUtil.getString(R.string.common_details_1)) {
            tick.loadData()
        } else if (selectedTabText == ResourceUtil.getString(R.string.common_price_2)) {
            distribution.loadData()
        }
    }

    open fun setGoneForever(): Boolean {
        // The panel is always hidden outside the pro version, and for digital-currency and
        // multi-leg contracts.
        return !BaseUIPrefs.isProVersion() || contract.isDigiccy || contract.isMLEG
    }

}
