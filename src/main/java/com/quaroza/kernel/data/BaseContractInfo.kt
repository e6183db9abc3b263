/*
 * Holds a contract's trading parameters (fee, lot sizing, flat tick, borrow rate) and a table of
 * price sections, each with its own tick size. A price-to-step lookup walks the sections in list
 * order and takes the first one that contains the price. When one tick would leave that section,
 * it widens the up or down step to the neighbouring section's tick. Negative prices fall back to a
 * mirror of the table, built lazily and cached in minTicksNegative; the cache is cleared whenever
 * minTicks is replaced or rescaled. Steps for GBX quotes are looked up in the pound scale and then
 * multiplied back.
 */
package com.quaroza.kernel.data

import base.stock.data.contract.Contract.Step
import base.stock.tools.NumberUtil
import base.stock.tools.data.CollectionUtil

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlin.math.pow

/**
 * 合约交易信息
 */
abstract class BaseContractInfo {
    /**
     * 手续费
     */
    var feeRate = 0.0

    /**
     * 最小跳动单位
     */
    var minTick = 0.0

    /**
     * 整手单位的精度(10的次方)
     */
    var lotSizeScale = 0

    /**
     * 交易最小单位(整手单位)
     */
    var lotSize = 0

    /**
     * Gson fills this from either the "minTicks" or the "tickSizes" key. Sections are expected in
     * ascending price order, because the step lookup treats index i+1 as the next higher section.
     */
    @SerializedName(value = "minTicks", alternate = ["tickSizes"])
    var minTicks: List<SectionMinTick>? = null
        set(minTicks) {
            field = minTicks
            // Dropping the cached mirror forces the next negative-price lookup to rebuild it from
            // the new list.
            minTicksNegative = null
        }

    /**
     * 返回一个新的 List 代表负数情况下面的 minTicks
     *
     * @return
     */
    @Expose(deserialize = false, serialize = false)
    private var minTicksNegative: MutableList<SectionMinTick>? = null
        private get() {
            if (minTicks == null) {
                return null
            }
            // The mirror is built once per minTicks list. If any section already has a negative
            // bound, the cache stays an empty list, so negative prices find no section there and
            // end at Step.DEFAULT.
            var hasNegative = false
            if (field == null) {
                val minTicksNegative: MutableList<SectionMinTick> = ArrayList()
                for (minTick in minTicks!!) {
                    if (minTick.begin < 0 || minTick.end < 0) {
                        hasNegative = true
                        break
                    }
                }
                if (!hasNegative) {
                    // Example: [0,1] and [1,10] mirror to [-1,0] and [-10,-1]; reversing gives
                    // [-10,-1], [-1,0], which is ascending again, so neighbour lookups by index
                    // still work.
                    for (origin in minTicks!!) {
                        minTicksNegative.add(origin.toOpposite())
                    }
                    // 取反后区间顺序颠倒，需要反转
                    minTicksNegative.reverse()
                }
                field =  minTicksNegative
            }
            return field
        }

    /**
     * Lot size 5 with scale 1 gives 0.5; with scale 0 the raw lotSize is returned, so 100 gives
     * 100.0.
     */
    val lotSize_2: Double
        /**
         * 小于1 代表零股模式
         *
         * @return
         */
        get() = if (lotSizeScale == 0) lotSize.toDouble() else lotSize / 10.0.pow(lotSizeScale.toDouble())

    /**
     * 读取时返回未做处理的lotSize，写入时直接对原有的 lotSize 进行覆盖 慎用
     */
    var originLotSize: Int
        get() = lotSize
        set(lotSize) {
            // Only lotSize changes and lotSizeScale is kept, so lotSize_2 reads the new value
            // under the old scale.
            this.lotSize = lotSize
        }

    val isFractionalLotSize: Boolean
        /**
         * 是否是零股
         *
         * @return
         */
        get() = lotSize_2 < 1

    var quantityUnit = 0

    var shortable: Long = 0

    /**
     * 融券利率
     */
    var rebateRate = 0.0

    /**
     * Checks only the flat minTick, not the sectioned minTicks table.
     */
    fun validateMinTick(): Boolean {
        return minTick > 0
    }

    fun validateQuantityUnit(): Boolean {
        return quantityUnit > 0
    }

    /**
     * 另外一种获取步长单位的方式
     *
     * @return
     */
    val step: Step
        get() = Step(Step.fromUnit(minTick), minTick)

    /**
     * 获取当前价格对应的步长
     *
     * @param price
     * @return
     */
    fun getStepByPrice(price: Double): Step {
        // With isGBX false, the rate argument is never used.
        return getStepByPrice(price, false, 100.0)
    }

    fun getStepByPrice(price: Double, isGBX: Boolean, rateGbpToGbx: Double): Step {
        var suitableBegin = getStepByPriceInternal(price, isGBX, rateGbpToGbx, minTicks)
        // 价格小于0时，使用取反后的区间
        if (suitableBegin == null && price < 0) {
            suitableBegin = getStepByPriceInternal(price, isGBX, rateGbpToGbx, minTicksNegative)
        }
        return if (suitableBegin == null) {
            Step.DEFAULT
        } else suitableBegin
    }

    /**
     * Returns null, letting the caller fall back, when CollectionUtil.isEmpty reports the list
     * empty or when no section contains the price.
     */
    private fun getStepByPriceInternal(price: Double, isGBXPrice: Boolean, rateGbxGbp: Double, sectionMinTicks: List<SectionMinTick?>?): Step? {
        var price = price
        if (isGBXPrice) {
            // GBX prices are converted to the table's scale first; for example, 250 at rate 100 is
            // looked up as 2.5.
            price /= rateGbxGbp
        }
        if (CollectionUtil.isEmpty(sectionMinTicks)) {
            return null
        }
        var i = 0
        val size = sectionMinTicks!!.size
        while (i < size) {
            val cur = sectionMinTicks[i]
            // Null entries are skipped and the first containing section wins, so on a boundary
            // shared by two closed sections the earlier one is used.
            if (cur?.contains(price) == true) {
                var increaseStep = cur.minTick
                var reduceStep = cur.minTick
                // Example with [0,1] tick 0.001 and [1,10] tick 0.01, both closed, at price 1.0:
                // 1.0+0.001 passes end 1, and 1.01 is outside [0,1], so the up step becomes 0.01.
                if (cur.increaseOverStep(price) && i + 1 < sectionMinTicks.size && sectionMinTicks[i + 1] != null) {
                    if (!cur.contains(price + sectionMinTicks[i + 1]!!.minTick)) {
                        increaseStep = sectionMinTicks[i + 1]!!.minTick
                    }
                }
                // Same example downward: 1.0-0.001 gives 0.999, which stays above begin 0, so the
                // down step stays 0.001.
                if (cur.reduceOverStep(price) && i - 1 >= 0 && sectionMinTicks[i - 1] != null) {
                    if (!cur.contains(price - sectionMinTicks[i - 1]!!.minTick)) {
                        reduceStep = sectionMinTicks[i - 1]!!.minTick
                    }
                }
                if (isGBXPrice) { // 如果是 GBX 的情况 step 需要乘以汇率
                    // Scaling back: a 0.01 step at rate 100 becomes 1.0 in GBX.
                    increaseStep *= rateGbxGbp
                    reduceStep *= rateGbxGbp
                }
                return Step(Step.fromUnit(increaseStep), increaseStep,
                        Step.fromUnit(reduceStep), reduceStep)
            }
            i++
        }
        return null
    }

    /**
     * 根据当前价格 获取到合适的 minTicks
     *
     * @param price
     * @return
     */
    fun getSectionMinTickByPrice(price: Double): SectionMinTick {
        // Unlike the step lookup, no negative mirror is tried here; a price outside every section
        // gets DEFAULT.
        if (!CollectionUtil.isEmpty(minTicks)) {
            for (cur in minTicks!!) {
                if (cur != null && cur.contains(price)) {
                    return cur
                }
            }
        }
        return SectionMinTick.DEFAULT
    }

    enum class TickType {
        /**
         * 开区间
         */
        OPEN,

        /**
         * 左闭右开
         */
        CLOSED_OPEN,

        /**
         * 左开右闭
         */
        OPEN_CLOSED,

        /**
         * 闭区间
         */
        CLOSED
    }

    /**
     * The tick size is read from either "minTick" or "tickSize". The type is not a constructor
     * parameter, so it starts as CLOSED unless it is set afterwards or deserialized.
     */
    class SectionMinTick(var begin: Double, var end: Double, @SerializedName(value = "minTick", alternate = ["tickSize"]) var minTick: Double) {
        /**
         * 类型
         */
        var type = TickType.CLOSED

        /**
         * 判断是否包含
         *
         * @param price
         * @return
         */
        fun contains(price: Double): Boolean {
            // A deserialized instance may carry a null type; it is treated as CLOSED and stored
            // back so later boundary checks agree.
            if (type == null) {
                type = TickType.CLOSED
            }
            var result = false
            when (type) {
                TickType.CLOSED_OPEN -> result = price >= begin && price < end
                TickType.OPEN -> result = price > begin && price < end
                TickType.OPEN_CLOSED -> result = price > begin && price <= end
                else -> result = price in begin..end
            }
            return result
        }

        /**
         * 判断当前价格是否需要超过最大阈值范围
         *
         * @param price
         * @return
         */
        fun increaseOverStep(price: Double): Boolean {
            // When end is excluded, landing exactly on end already counts as leaving: end 1, price
            // 0.99, tick 0.01 gives 1.00, which is at least 1.
            return if (TickType.OPEN == type || TickType.CLOSED_OPEN == type) {
                NumberUtil.bigDecimalAdd(price, minTick) >= end
            } else {
                NumberUtil.bigDecimalAdd(price, minTick) > end
            }
        }

        /**
         * 判断当前价格是否需要超过最小阈值范围
         *
         * @param price
         * @return
         */
        fun reduceOverStep(price: Double): Boolean {
            // The mirror rule for begin: when begin is excluded, landing exactly on it counts as
            // leaving the section.
            return if (TickType.OPEN == type || TickType.OPEN_CLOSED == type) {
                NumberUtil.bigDecimalMinus(price, minTick) <= begin
            } else {
                NumberUtil.bigDecimalMinus(price, minTick) < begin
            }
        }

        /**
         * Mutates this section in place, scaling both bounds and the tick by the same factor.
         */
        fun exchangeMinTicksRate(rate: Double) {
            begin *= rate
            end *= rate
            minTick *= rate
        }

        /**
         * 原来是升序，返回降序
         * 原来是降序，返回升序
         *
         * @return
         */
        fun toOpposite(): SectionMinTick {
            // Example: [0,1) becomes (-1,0]. A zero bound is written as 0.0 instead of -0.0.
            val toOpposite = SectionMinTick(if (end == 0.0) 0.0 else -end, if (begin == 0.0) 0.0 else -begin, minTick)
            // Half-open types swap sides because the bounds swap ends; open and closed sections
            // keep their type.
            val oppositeType = when (type) {
                TickType.CLOSED_OPEN -> TickType.OPEN_CLOSED
                TickType.OPEN_CLOSED -> TickType.CLOSED_OPEN
                else -> this.type
            }
            toOpposite.type = oppositeType
            return toOpposite
        }

        companion object {
            /**
             * A single shared instance covering 0 to Double.MAX_VALUE with tick 0.01;
             * getSectionMinTickByPrice returns this same object.
             */
            var DEFAULT = SectionMinTick(0.0, java.lang.Double.MAX_VALUE, 0.01)
        }
    }

    /**
     * @param rate 现在的汇率/原来的汇率
     */
    @Deprecated("在使用过程中发现，不应该修改单位，因为没有办法记录下来这次改动，如果一个 baseContractInfo 多次改动，将会不停重复乘以rate ，导致溢出")
    fun exchangeMinTicksRate(rate: Double) {
        // Non-positive rates are ignored. After rescaling, the negative mirror is dropped so it is
        // rebuilt from the new bounds.
        if (rate > 0) {
            if (!CollectionUtil.isEmpty(minTicks)) {
                for (minTick in minTicks!!) {
                    minTick.exchangeMinTicksRate(rate)
                }
                minTicksNegative = null
            }
        }
    }

    // ---- call forms (function spellings for Kotlin callers; Java keeps the property getters)

    /** The lot size in shares, scaled by [lotSizeScale] ([lotSize_2]); e.g. 0.01 for lot 1, scale 2. */
    @JvmName("getLotSizeFn")
    fun getLotSize(): Double = lotSize_2

    /**
     * The JVM name keeps this function apart from the getter generated for lotSize_2.
     */
    @JvmName("getLotSize_2Fn")
    fun getLotSize_2(): Double = lotSize_2

    /**
     * The JVM name keeps this function apart from the getter generated for lotSizeScale.
     */
    @JvmName("getLotSizeScaleFn")
    fun getLotSizeScale(): Int = lotSizeScale
}
