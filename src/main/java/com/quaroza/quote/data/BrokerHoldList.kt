/*
 * Accumulates paged broker hold results into one list. update merges a response only when its page
 * matches the next expected page. On page 0 it replaces the list, on later pages it appends, and
 * then it advances page. clear resets paging so loading restarts from 0. getCanLoadMore compares
 * the advanced page with totalPage.
 */
package com.quaroza.quote.data

import com.quaroza.kernel.retrofit.ResponseUtils

class BrokerHoldList : ResponseUtils() {
    var serverTime: Long = 0
    /**
     * 日期
     */
    var date: String? = null
    /**
     * 第几页
     */
    var page = 0
    /**
     * 总页数
     */
    var totalPage = 0
    var items: MutableList<BrokerHold>? = ArrayList()


    fun update(brokerHoldList: BrokerHoldList?) {
        // A stale or repeated page is ignored, so a duplicate response does not duplicate items.
        if (brokerHoldList != null && page == brokerHoldList.page) {
            ret = brokerHoldList.ret
            serverTime = brokerHoldList.serverTime
            date = brokerHoldList.date
            totalPage = brokerHoldList.totalPage
            if (page == 0 && items != null) {
                items!!.clear()
            }
            if (items != null) {
                items!!.addAll(if (brokerHoldList.items == null) emptyList() else brokerHoldList.items!!)
            }
            // After each merge, page counts the pages received, so with totalPage 2, two updates
            // end further loading.
            page++
        }
    }

    fun clear() {
        date = null
        page = 0
        totalPage = 0
        items?.clear()
    }


    fun getCanLoadMore(): Boolean {
        return page < totalPage
    }
}
