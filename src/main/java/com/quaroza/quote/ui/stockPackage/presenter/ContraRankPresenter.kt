/*
 * Drives a ranking list of contra-trading topics for US, HK and SI through
 * CommonRankListViewModel, fetching 100 rows a page. Replies are observed in init. A first-page
 * reply supplies the tab list and, when no topic has been chosen yet, the default topic. Every
 * reply is then passed to the completion listener.
 */
package com.quaroza.quote.ui.stockPackage.presenter

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.quote.TopicItem
import com.quaroza.market.R
import com.quaroza.quote.ui.viewmodel.CommonRankListViewModel

class ContraRankPresenter(val context: Context) : BaseRankPresenter() {

    init {
        rankTitle = ResourceUtil.getString(R.string.mobile_comm_common_supportcontra_contratrading)
        sortField = "changeRate"
        sortState = 0
        regionList = arrayListOf(
            Region.US,
            Region.HK,
            Region.SI
        )
        selectedRegion = Region.US
        viewModel = CommonRankListViewModel()
        // The context must also be a LifecycleOwner, or this cast throws.
        viewModel.contraRankData.observe(context as LifecycleOwner){ data ->
            if (data?.page == 0 && !CollectionUtil.isEmpty(data.allTopics)) {
                tabList = data.allTopics as ArrayList<TopicItem>
            }
            if (data?.page == 0 && TextUtils.isEmpty(topicId)) {
                topicId = data.topic.getId()
                topicName = data.topic.getName()
            }
            if (onLoadDataCompletedListener!=null) {
                onLoadDataCompletedListener!!.onLoadDataComplete(data)
            }
        }
    }

    override fun onLoadMore() {
        page += 1
        // sortState 0 is sent as desc and any other value, including null, as asc; refresh and
        // load more differ only in page and the fourth argument.
        viewModel.loadContraRanlList(selectedRegion!!, "contra", topicId, false, sortField,
            if (sortState == null || sortState != 0) "asc" else "desc", page, 100)
    }

    override fun onRefresh() {
        page = 0
        viewModel.loadContraRanlList(selectedRegion!!, "contra", topicId, true, sortField,
            if (sortState == null || sortState != 0) "asc" else "desc", page, 100)
    }

    override fun onSwitchTab(position: Int) {
        val topicItem = getTopicItemByPosition(position)
        topicId = topicItem?.id
        topicName = topicItem?.name
        sortField = "changeRate"
        sortState = 0
        onRefresh()
    }

    /**
     * Clearing topicId lets the next first-page reply choose the default topic again.
     */
    override fun setDefaultState() {
        topicId = null
        topicName = null
        sortField = "changeRate"
        sortState = 0
    }
}
