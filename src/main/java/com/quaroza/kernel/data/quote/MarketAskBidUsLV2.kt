/*
 * Holds a level-2 order book snapshot parsed from JSON with Gson: price depth per side,
 * large-order depth and historical queued amounts. fromJson makes sure the depth object exists,
 * then fillAskBidList pads each side up to 40 rows and labels them, using a LevelHandler so that
 * adjacent equal non-zero prices share one level number. EMPTY_DATA is a ready-made placeholder
 * with 40 "--" rows per side. AskBidItem formats its own price and volume text, and keeps the
 * volume text in volumeCache.
 */
package com.quaroza.kernel.data.quote

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.tigerkernel.R

/**
 * 美股LV2行情挂单bean
 * ***
 * ask：卖 100000.0(10.000W)
 * bid：买 200000.0(20.000W)
 * ***
 */
class MarketAskBidUsLV2 {

    companion object {
        /**
         * Counts both sides together, so each side gets ITEM_COUNT / 2 = 40 rows.
         */
        const val ITEM_COUNT = 80

        fun fromJson(json: String): MarketAskBidUsLV2 {
            // A null Gson result falls back to an empty instance, so the steps below always have
            // an object to work on.
            val obj = GsonHelper.fromJson(json, MarketAskBidUsLV2::class.java) ?: MarketAskBidUsLV2()
            // Only a missing askBidDepth gets empty lists; if the JSON has askBidDepth but its ask
            // or bid is null, that side stays null and the fill below does nothing to it.
            if (obj.askBidDepth == null) {
                obj.askBidDepth = AskBidBean()
                obj.askBidDepth!!.ask = arrayListOf()
                obj.askBidDepth!!.bid = arrayListOf()
            }

            AskBidBean.fillAskBidList(obj.askBidDepth?.ask, ResourceUtil.getString(R.string.common_sell_2))
            AskBidBean.fillAskBidList(obj.askBidDepth?.bid, ResourceUtil.getString(R.string.common_buy_1))
            return obj
        }

        // 创建80条卖一和买一数据,没有产生交易的情况下，默认是没有映射任何值的，需要好看点
        private fun createFakeEmptyData(): MarketAskBidUsLV2 {
            return MarketAskBidUsLV2().apply {
                askBidDepth = AskBidBean()
                askBidDepth!!.ask = arrayListOf()
                askBidDepth!!.bid = arrayListOf()
                val selling2 = ResourceUtil.getString(R.string.common_sell_2)
                val buying1 = ResourceUtil.getString(R.string.common_buy_1)
                val ask = askBidDepth!!.ask
                val bid = askBidDepth!!.bid
                // All prices here are zero, so numbering rows 1..40 directly gives the same labels
                // that LevelHandler would.
                for (i in 1..(ITEM_COUNT / 2)) {
                    ask!!.add(AskBidItem().apply {
                        tape = selling2 + i
                        volumeCache = "--"
                    })
                    bid!!.add(AskBidItem().apply {
                        tape = buying1 + i
                        volumeCache = "--"
                    })
                }
            }
        }

        @JvmField
        val EMPTY_DATA = createFakeEmptyData()
    }

    var ret: Int = 0

    var askBidDepth: AskBidBean? = null      // 深度信息列表。默认情况下建议展示盘口前40档买卖信息

    var askBidBig: AskBidBigBean? = null     // 大单深度信息列表

    var serverTime: Long = 0

    var askBidHist: AskBidHistBean? = null   // 历史挂单额
    var timestamp: Long = 0

    var symbol: String? = null
    var type: String? = null

    /**
     * Keeps state between calls, so each pass over one side needs its own instance. For prices
     * 10.5, 10.5, 10.4 it returns 1, 1, 2, and for 0, 0 it returns 1, 2.
     */
    class LevelHandler {
        var lastPrice = 0.0
        var level = 0

        fun getLevel(price: Double?): Int {
            return when {
                // A zero price, as during a break, always starts a new level and leaves lastPrice
                // unchanged, so empty rows are not merged into one.
                price == 0.0 -> {
                    ++level
                }
                lastPrice == price -> {
                    level
                }
                else -> {
                    lastPrice = price ?: 0.0
                    ++level
                }
            }
        }
    }

    @Keep
    class AskBidBean {

        var ask: MutableList<AskBidItem>? = null  // 卖 100000.0(10.000W)
        var bid: MutableList<AskBidItem>? = null  // 买 200000.0(20.000W)

        fun fillAskBid() {
            fillAskBidList(ask, ResourceUtil.getString(R.string.common_sell_2))
            fillAskBidList(bid, ResourceUtil.getString(R.string.common_buy_1))
        }

        /**
         * Numbers every row by its position and ignores prices, unlike fillAskBid, and labels all
         * rows rather than only the first 40.
         */
        fun setAskAndBidTape() {
            var tape = ResourceUtil.getString(R.string.common_sell_2)
            var index = 1
            ask?.forEach {
                it.tape = "$tape${index++}"
            }

            tape = ResourceUtil.getString(R.string.common_buy_1)
            index = 1
            bid?.forEach {
                it.tape = "$tape${index++}"
            }
        }

        companion object {
            @JvmStatic
            fun fromJson(json: String): AskBidBean {
                return GsonHelper.fromJson(json, AskBidBean::class.java)
            }

            /**
             * Only the first 40 positions are visited: rows past that keep their old tape, and if
             * askBid is null the padding items are built but never stored.
             */
            fun fillAskBidList(askBid: MutableList<AskBidItem>?, tapeType: String) {
                /****************************************
                 * 修正若处于 中场休息 (lastPrice=0) 期间,卖1
                 * (askBid[0].price=0),买1(askBid[0].price=0)的问题
                 */
                val handler = LevelHandler()
                for (i in 1..ITEM_COUNT / 2) {
                    var item = askBid?.getOrNull(i - 1)
                    if (item == null) {
                        item = AskBidItem()
                        // Padding rows show "--" because getVolumeString reuses a cached value
                        // instead of formatting volume 0.
                        item.volumeCache = "--"
                        askBid?.add(item)
                    }
                    // For the third price level the label is tapeType followed by 3.
                    item.tape = tapeType + handler.getLevel(item.price)
                }
            }

        }
    }

    @Keep
    class AskBidItem {

        var price = 0.0
        var volume = 0.0  // 挂单量
        var count = 0     // 挂单数
        /** The volumes of the single orders queued at the level, where the market sends them (ASX). */
        var subVolume: List<Int>? = null

        /**
         * Set by initKey to price times id; for example price 12.5 and id 3 give 37.5.
         */
        var aniKey = 0.0

        var volumeCache: String? = null

        var tape: String? = null

        var direction: String? = null

        @ColorInt
        var textColor = 0

        var timestamp = 0L

        constructor()

        constructor(price: Double, volume: Double) {
            this.price = price
            this.volume = volume
        }

        /** A depth level with its order count and the single orders' volumes (AU / ASX depth). */
        constructor(volume: Int, count: Int, subVolume: List<Int>?, price: Double) {
            this.price = price
            this.volume = volume.toDouble()
            this.count = count
            this.subVolume = subVolume
        }

        fun initKey(id: Int): Double {
            aniKey = price * id
            return aniKey
        }

        /**
         * Digital currency uses 5 decimals. Otherwise a price above 10000 has no decimals, a
         * positive price uses the contract format or the default one, and zero or a negative price
         * shows the common_22 string.
         */
        fun getPriceString(contract: IBContract?): String {
            var ret = ""

            /**
             * 数字货币单独格式化
             */
            if (null != contract && contract.isDigiccy) {
                return NumberUtil.formatNumber(price, 5)
            }

            if (price > 10000.0) {
                ret = NumberUtil.priceToString(price, 0)
            } else if (price > 0.0) {
                ret = if (contract != null) contract.formatPrice(price) else NumberUtil.formatPrice(price)
            } else {
                ret = ResourceUtil.getString(R.string.common_22)
            }
            return ret
        }

        /**
         * The text is cached after the first call, so later changes to volume or count do not show
         * until volumeCache is cleared. Digital currency is formatted again on every call, with 4
         * decimals.
         */
        fun getVolumeString(isDigiccy: Boolean? = false): String {
            if (volumeCache == null || isDigiccy == true) {
                val str = if (isDigiccy == true) {
                    NumberUtil.formatNumber(volume, 4)
                } else {
                    // The second argument is always true here, because this branch only runs when
                    // isDigiccy is not true.
                    NumberUtil.doubleBigToStringWithUnit(volume, isDigiccy != true)
                }
                // A non-zero order count is appended in parentheses; with a count of 3 the text
                // ends in "(3)".
                volumeCache = "$str${if (0 != count) "($count)" else ""}"
            }
            return volumeCache!!
        }
    }

    // 大单数据
    @Keep
    class AskBidBigBean {

        /**
         * 大单深度信息
         */
        var ask: MutableList<AskBidItem>? = null  // 卖 100000.0(10.000W)
        var bid: MutableList<AskBidItem>? = null  // 买 200000.0(20.000W)

        companion object {
            fun fromJson(json: String): AskBidBigBean {
                return GsonHelper.fromJson(json, AskBidBigBean::class.java)
            }
        }
    }

    // 历史挂单量集合 (挂单趋势)
    @Keep
    class AskBidHistBean {

        var ask: List<List<Float>>? = null
        var bid: List<List<Float>>? = null

        companion object {
            fun fromJson(json: String): AskBidHistBean {
                return GsonHelper.fromJson(json, AskBidHistBean::class.java)
            }
        }
    }
}
