/*
 * Holds the shared state of a ranking list presenter: page counter, available and selected region,
 * sort field and direction, title, and topic tabs with the current topic. Subclasses override the
 * load, refresh, tab-switch and default-state hooks, and a listener is notified when data has
 * loaded.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.CommonRankItem
import com.quaroza.kernel.data.quote.CommonRankListData
import com.quaroza.kernel.data.quote.TopicItem
import com.quaroza.market.R
import com.quaroza.quote.ui.viewmodel.CommonRankListViewModel

abstract class BaseRankPresenter {
    lateinit var viewModel: CommonRankListViewModel
    /**
     * The JVM setter is renamed so it does not clash with the explicit
     * setOnLoadDataCompletedListener below, which has the same JVM signature.
     */
    @set:JvmName("assignOnLoadDataCompletedListener")
    var onLoadDataCompletedListener: OnLoadDataCompletedListener? = null
    fun setOnLoadDataCompletedListener(value: OnLoadDataCompletedListener?) {
        this.onLoadDataCompletedListener = value
    }
    var page = 0
    var regionList: java.util.ArrayList<Region>? = null
    var selectedRegion: Region? = null
    var sortField: String? = null
    var sortState: Int? = null
    var rankTitle: String
    var tabList: ArrayList<TopicItem>? = null
    var topicId: String? = null
    var topicName: String? = null

    open fun onLoadMore() {}
    open fun onRefresh() {}
    open fun onSwitchTab(position: Int) {}

    open fun setDefaultState() {}
    /**
     * Builds the contract from the item's symbol and name, with the region resolved from its
     * market string.
     */
    open fun getStockDetail(item: CommonRankItem): IBContract {
        return IBContract(item.symbol, item.name, Region.getRegionByRegionString(item.market))
    }

    init {
        rankTitle = ResourceUtil.getString(R.string.common_ranking)
    }

    /**
     * Returns null when tabList is null or empty, or when the position falls outside 0 until size.
     * For example, with three tabs, position 3 yields null.
     */
    fun getTopicItemByPosition(position: Int): TopicItem? {
        if (CollectionUtil.isEmpty(tabList)) {
            return null
        }
        return if (position in 0 until tabList!!.size) {
            tabList!![position]
        } else null
    }

    interface OnLoadDataCompletedListener {
        fun onLoadDataComplete(data: CommonRankListData?)
    }
}
