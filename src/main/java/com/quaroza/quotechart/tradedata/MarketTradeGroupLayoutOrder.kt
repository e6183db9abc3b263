/*
 * A variant of the trade group that never shows the tab bar and excludes options from the depth
 * page. Its loadData loads depth, tick and distribution data at once, except for multi-leg
 * contracts. On updateContract, a US stock's overnight support is read once from the cached stock
 * detail, and the quote source switches to overnight data while overnight trading is active.
 */
package com.quaroza.quotechart.tradedata

import android.content.Context
import android.util.AttributeSet
import android.view.View

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R
import com.quaroza.stock.ui.adapter.ViewsPagerAdapter

/**
 * 深度和逐笔视图
 */
open class MarketTradeGroupLayoutOrder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseTradeGroupLayout(context, attrs, defStyleAttr) {

    override fun updateTabs() {
        val adapter = ViewsPagerAdapter(null)
        val tabs = arrayListOf<String>()

        val isShowOrderBook = isShowOrderBook()
        // Options never get a depth page in this variant.
        if (isShowOrderBook && !notSupportOrderBook(contract) && !contract.isOption) {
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

        // With no pages, the pager keeps the adapter from the previous call.
        if (!CollectionUtil.isEmpty(tabs)) {

            viewPager.adapter = adapter
            this.adapter = adapter
            ensureViewAdded(adapter)
            viewPager.offscreenPageLimit = 2


        }

        // The tab bar stays hidden even when several pages exist, so pages can only be changed by
        // swiping.
        tabBar.gone()
    }

    /**
     * Page views are reused on each rebuild, and only views without a parent are added to the
     * pager.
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


    override fun loadData() {
        // No tab chooses what to load here, so all three pages load together. Multi-leg contracts
        // load nothing.
        if (!contract.isMLEG.orFalse()){
            super.loadData()
            tick.loadData()
            distribution.loadData()
        }
    }

    /**
     * Set only once a stock detail is found, so calls made while no detail is cached keep trying.
     */
    private var isOvernightSupportedInited = false
    /**
     * 美股判断是否支持夜盘交易，如果支持且当前处于夜盘时段，则切换到夜盘行情dataSource
     */
    override fun updateContract(contract: IBContract, updateTabs: Boolean) {
        if (!isOvernightSupportedInited) {
            if (contract.isUs && contract.isStock) {
                QuoteModel.getStockDetail(contract.key)?.let { sd ->
                    isOvernightSupportedInited = true
                    contract.setOvernightSupported(sd.overnightSupported)
                    if (sd.overnightSupported) {
                        // The data source switches only when overnight trading is both supported
                        // and active right now.
                        if (sd.isOvernightTrading) QuoteModel.switchToOverNightDataSource(contract)
                    }
                }
            }
        }
        // The inherited update and the children run after the overnight flag has been written to
        // the contract.
        super.updateContract(contract, updateTabs)
    }

}
