/*
 * Holds an order-book snapshot for one symbol: ask and bid price levels, broker queues per side
 * and the previous close. The companion parses a three-array JSON payload into level items,
 * supplies the comparators that `list` uses to order each side, and trims broker queues to five
 * rows. `list` sorts asks and bids in place and joins them into one display sequence, padding with
 * nulls so that bids start at index 5 whenever there are five or fewer asks. Each Item formats its
 * price and volume once and caches the text, so later changes to price or volume are not shown
 * until the cache fields are reset.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.L
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.data.AskBidBrokers
import com.quaroza.kernel.data.IBContract
import com.quaroza.tigerkernel.R
import org.json.JSONArray
import java.util.Arrays
import java.util.Collections

/**
 * 盘口
 */
class MarketAskBidTape {
    companion object {

        fun getCOMPARATOR_PRICE_ASK(): Comparator<Item> {
            return MarketAskBidTape.COMPARATOR_PRICE_ASK
        }

        fun getCOMPARATOR_PRICE_BID(): Comparator<Item> {
            return MarketAskBidTape.COMPARATOR_PRICE_BID
        }

        @JvmStatic
        fun parseMarketAskBidTapeItems(jsonString: String?): ArrayList<Item>? {
            // The payload must be an array of exactly three equal-length arrays holding prices,
            // volumes and counts. For example, [[10.1,10.2],[300,500],[2,4]] yields the items
            // (10.1, 300, 2) and (10.2, 500, 4). Any other shape, or a null or empty string,
            // returns null. Malformed JSON is caught, logged and also returns null.
            try {
                val data = when {
                    jsonString == null || jsonString.isEmpty() -> null
                    else -> JSONArray(jsonString)
                }
                if (null != data && 3 == data.length()) {
                    val prices = data.optJSONArray(0)
                    val volumes = data.optJSONArray(1)
                    val counts = data.optJSONArray(2)
                    if (null != prices && null != volumes && null != counts && prices.length() == volumes.length() && volumes.length() == counts.length()) {
                        val items = ArrayList<Item>()
                        val size = prices.length()
                        for (i in 0 until size) {
                            val item = Item()
                            // optDouble gives NaN for a missing or non-numeric entry, and optInt
                            // below gives 0.
                            item.price = prices.optDouble(i)
                            item.volume = volumes.optDouble(i)
                            item.count = counts.optInt(i) // 挂单数
                            items.add(item)
                        }
                        return items
                    }
                }
            } catch (e: Exception) {
                L.exception(e)
            }
            return null
        }

        private val COMPARATOR_PRICE_ASK = Comparator<Item> { lhs: Item, rhs: Item ->
            compare2(lhs,rhs,true)
        }

        private val COMPARATOR_PRICE_BID = Comparator<Item> { lhs: Item, rhs: Item ->
            compare2(lhs,rhs,false)
        }

        /**
         * Sorts by price in descending order. When zeroLargest is set, a zero-price item is placed
         * ahead of the other item, so asks 10.2, 0, 10.1 sort as 0, 10.2, 10.1.
         */
        private fun compare2(lhs: Item, rhs: Item, zeroLargest: Boolean): Int {
            if (zeroLargest) {
                if (lhs.price == 0.0) return -1
                if (rhs.price == 0.0) return 1
            }
            return rhs.price.compareTo(lhs.price)
        }

        /**
         * Caps the total number of broker entries across all beans at five, and mutates each kept
         * bean. For example, beans with 3, 4 and 2 brokers keep 3, then 2, and the third bean is
         * dropped because rowCount has already reached 5.
         */
        fun takeFiveRow(brokers: List<AskBidBrokers.BrokerBean>?): List<AskBidBrokers.BrokerBean> {
            var rowCount = 0// 一共5行，够放即可
            val applyBrokers = ArrayList<AskBidBrokers.BrokerBean>()
            brokers?.withIndex()?.forEach { (_, bean) ->
                // 真正够放，并且做缩减，截取要展示的经纪商队列长度
                if (rowCount < 5) {
                    val takeBrokerCount = Math.min(5 - rowCount, bean.getBrokerCount())
                    val brokerItems = bean.getBroker()
                    val takeItems = brokerItems.take(takeBrokerCount)
                    bean.setBroker(takeItems)
                    rowCount += takeBrokerCount
                    applyBrokers.add(bean)
                }
            }

            return applyBrokers
        }

    }

    var symbol: String? = null
    //卖一到卖五
    var ask: ArrayList<Item>? = null

    //买一到买五
    var bid: ArrayList<Item>? = null

    var bidBroker: List<AskBidBrokers.BrokerBean>? = null
        private set

    var askBroker: List<AskBidBrokers.BrokerBean>? = null
        private set

    // 昨日收盘
    var preClose: Double = 0.0
    private var ret: Int = 0
    private var serverTime: Long = 0

    /**
     * True when at least one side has one or more levels.
     */
    val isNonNull: Boolean
        get() = !(ask == null || ask!!.size <= 0) || !(bid == null || bid!!.size <= 0)

    /**
     * Returns true when this snapshot belongs to another instrument. Options are matched on the
     * option key and other contracts on the symbol. A null symbol counts as a mismatch unless the
     * contract's key is also null.
     */
    fun isInvalidData(contract: IBContract): Boolean {
        if (symbol == null) {
            if (Volatiles.isDebugMode()) {
                Toasts.showIfNotOnline("盘口数据Symbol标识缺失，可能引起数据错串")
            }
        }
        val optionInvalid = contract.isOption && contract.getOptionKey() != symbol
        val valid = !contract.isOption && contract.getSymbol() != symbol
        return optionInvalid || valid
    }

    /**
     * For example, 3 asks and 2 bids give 3 sorted asks, 2 null slots and 2 sorted bids, for 7
     * entries. With more than five asks, no padding is added.
     */
    val list: ArrayList<Item>
        get() {
            val items = ArrayList<Item>()

            // 卖
            if (ask != null) {
                Collections.sort(ask, COMPARATOR_PRICE_ASK)
                items.addAll(ask!!)
            }

            //卖5到卖1中间填充空白
            if (items.size < 5) {
                items.addAll(Arrays.asList(*arrayOfNulls<Item>(5 - items.size)))
            }

            // 买
            if (bid != null) {
                Collections.sort(bid, COMPARATOR_PRICE_BID)
                items.addAll(bid!!)
            }

            return items
        }

    /**
     * Pads each side to `size` placeholder levels with NaN price and volume. Because the loop over
     * 0..size is inclusive and adds one item while the count is below i, a side with 2 items and
     * size 5 grows to 3, then 4, then 5. A side that already has at least `size` items is left
     * unchanged.
     */
    fun createDefaultData(size: Int) {
        if (CollectionUtil.getCount(bid) < size) {
            if (null == bid) {
                bid = ArrayList()
            }
            for (i in 0..size) {
                if (CollectionUtil.getCount(bid) < i) {
                    bid!!.add(Item(Double.NaN, Double.NaN))
                }
            }
        }
        if (CollectionUtil.getCount(ask) < size) {
            if (null == ask) {
                ask = ArrayList()
            }
            for (i in 0..size) {
                if (CollectionUtil.getCount(ask) < i) {
                    ask!!.add(Item(Double.NaN, Double.NaN))
                }
            }
        }
    }

    class Item {

        /**
         * Stays empty unless the three-argument constructor is used.
         */
        var code: String = ""

        //价格
        var price: Double = 0.toDouble()
        //手数
        var volume: Double = 0.toDouble()
        //标识
        var tape: String? = null
        var isClick: Boolean = false //点击事件所需要的状态

        var priceCache: String? = null

        var volumeCache: String? = null

        var subVolume: List<Int>? = null //单笔明细集合

        /**
         * Number of orders at this level, taken from the third array of the parsed payload.
         */
        var count: Int = 0

        constructor()

        constructor(price: Double, volume: Double) {
            this.price = price
            this.volume = volume
        }

        constructor(price: Double, volume: Double, code: String) {
            this.price = price
            this.volume = volume
            this.code = code
        }

        constructor(price: Double, volume: Double, subVolume: List<Int>?, count: Int) {
            this.price = price
            this.volume = volume
            this.subVolume = subVolume
            this.count = count
        }

        /**
         * Prices above 10000 are formatted with no decimals. Positive prices use the contract's
         * own formatting when a contract is given. Zero, negative and NaN prices, such as
         * createDefaultData placeholders, all fall through to a resource string.
         */
        fun getPriceString(contract: IBContract?): String {
            if (priceCache == null) {
                priceCache =
                        if (price > 10000.0) {
                            // 价格较大时不保留小数
                            NumberUtil.priceToString(price, 0)
                        } else {
                            if (price > 0) {
                                if (contract != null) {
                                    contract.formatPrice(price)
                                } else {
                                    NumberUtil.formatPrice(price)
                                }
                            } else {
                                ResourceUtil.getString(R.string.common_22)
                            }
                        }

            }
            return priceCache!!
        }

        /**
         * Shares volumeCache with getVolumeString, so whichever of the two runs first fixes the
         * text for both. For example, volume 1200 with count 3 gives the formatted 1200 followed
         * by "(3)". The fractional part of the volume is truncated by toLong.
         */
        fun getVolumeStringWithCount(): String? {
            if (volumeCache == null) {
                if (count != 0) {
                    volumeCache = NumberUtil.formatVolume(volume.toLong()) + "(" + count + ")"
                } else {
                    volumeCache = NumberUtil.formatVolume(volume.toLong())
                }
            }
            return volumeCache
        }

        fun getVolumeString(): String? {
            // An invalid volume returns "--" without filling the cache, so a later valid volume is
            // still formatted.
            if (NumberUtil.invalid(volume)) {
                return "--"
            }
            if (volumeCache == null) {
                volumeCache = NumberUtil.formatVolume(volume.toLong())
            }
            return volumeCache
        }
    }
}
