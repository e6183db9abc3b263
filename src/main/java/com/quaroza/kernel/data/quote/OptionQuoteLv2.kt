/*
 * Holds an option's level-two quote; fromJson fills only depth, leaving every quote field at its
 * zero or null default.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.GsonHelper

class OptionQuoteLv2 {
    var lastTimestamp: Long = 0
    var symbol: String? = null
    var latestPrice: Double = 0.toDouble()
    var preClose: Double = 0.toDouble()
    var volume: Int = 0
    var bidPrice: Double = 0.toDouble()
    var bidSize: Int = 0
    var askPrice: Double = 0.toDouble()
    var askSize: Int = 0
    var openInt: Int = 0
    var depth: OptionDepth? = null

    /**
     * Rebuilt on each read: ask items then bid items go into one new list sorted ascending by
     * timestamp, and since sortBy is stable, equal timestamps keep asks before bids; empty when
     * depth is null.
     */
    val quoteLv2List: List<DepthItem>
        get() {
            val list = ArrayList<DepthItem>()
            depth?.let {
                list.addAll(it.ask)
                list.addAll(it.bid)
            }
            if (list.size > 1) {
                list.sortBy { it.timestamp }
            }
            return list
        }

    companion object {

        @JvmStatic
        fun fromJson(depthStr: String): OptionQuoteLv2 {
            val data = GsonHelper.fromJson(depthStr, OptionDepth::class.java)
            val lv2 = OptionQuoteLv2()
            lv2.depth = data
            return lv2
        }
    }
}
