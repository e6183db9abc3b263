/*
 * Defines a chart indicator setting that is stored through MMKVModel and can be passed in a
 * Parcel. Each record holds a type, a sort weight, a comma-separated parameter string, deleted and
 * main flags, and comma-separated line names and check flags. The companion reads every stored
 * record to answer queries, filtering and sorting by weight. It keeps shared placeholder instances
 * for the NONE, NONE_MAIN and VWAP types, and maps types to selection groups and groups to label
 * resources. The companion's init blocks and fields run in source order, so the group maps are
 * filled before initIndex2 looks up a record's group.
 */
package com.quaroza.quotechart

import android.os.Parcel
import android.os.Parcelable
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.io.MMKVModel
import base.stock.tools.parseInt
import com.garvidex.IndexType
import com.garvidex.interfaces.IChartIndex
import com.garvidex.type.Calculator
import com.quaroza.kernel.data.config.ChartIndicatrix
import com.quaroza.service.quote.R

/**
 * 指标行情配置
 */
open class ChartIndex : MMKVModel, IChartIndex, Parcelable {
    /**
     * Parameters as comma-separated integers, for example "5,10,20"; they are parsed by
     * StringUtil.getIntsByString and indexed per line in the toChartIndicatrix methods.
     */
    override var indexType: IndexType = IndexType.NONE
    override var weight: Int = 0
    override var param: String = ""
    override var isDeleted: Boolean = false
    override var isMain: Boolean = false
    /**
     * Comma-separated display names, one ChartIndicatrix per entry; outside this class it can only
     * be set through initIndex2.
     */
    var subNames: String? = null
        private set
    /**
     * Selection group code taken from groupRules; UnSelectedComparator combines it with
     * unSelectedWeight.
     */
    var unSelectedGroup: Int = 0
    var unSelectedWeight: Int = 0
    /**
     * Comma-separated per-line flags, where "1" means checked; only MA and EMA records use it.
     */
    var checkStatus: String? = null

    /**
     * Reads the fields in the exact order writeToParcel writes them; subNames, the unSelected
     * fields and checkStatus are not in the Parcel, so a copy made this way keeps their defaults.
     */
    protected constructor(`in`: Parcel) {
        val tmpIndexType = `in`.readInt()
        this.indexType = if (tmpIndexType == -1) IndexType.NONE else IndexType.values()[tmpIndexType]
        this.weight = `in`.readInt()
        this.param = `in`.readString().toString()
        this.isDeleted = `in`.readByte().toInt() != 0
        this.isMain = `in`.readByte().toInt() != 0
    }

    constructor() {}

    /**
     * MA and EMA are the only types whose lines can be checked one by one, matching the type
     * checks in the check-status helpers.
     */
    fun isCheckableIndex(): Boolean {
        return indexType === IndexType.MA || indexType === IndexType.EMA//MA & EMA
    }

    /**
     * Picks the four types that getExistedSubChartIndexsMinHour keeps.
     */
    override val isTimeIndex: Boolean
        get() = indexType === IndexType.MACD || indexType === IndexType.KDJ || indexType === IndexType.RSI || indexType === IndexType.VOL

    /**
     * For KDJ, SKDJ and RSI, keeps only the part of param before the position
     * StringUtil.lastNIndexOf(param, ',', 3) returns, or the whole param if that is -1; for other
     * types param is shown unchanged.
     */
    override fun getShowedParams(): String {
        val showed: String
        if (indexType === IndexType.KDJ || indexType === IndexType.SKDJ || indexType === IndexType.RSI)
            showed = StringUtil.lastNIndexOf(param, ',', 3).let {
                if (it == -1) param else param.substring(0, it)
            }
        else
            showed = param
        return showed
    }

    /**
     * Builds one ChartIndicatrix per subNames entry, and none when subNames is null. Entry i is
     * checked when checkStatus[i] is "1"; a missing entry counts as "1", and a null checkStatus
     * means unchecked. Entry i gets param[i], or "0" if there is none. Example: names "A,B,C",
     * param "5,10", checkStatus "1,0" gives A checked with 5, B unchecked with 10, and C checked
     * with parseInt("0"). The second argument is true only when mainChartIndex equals this type's
     * name.
     */
    fun toMainChartIndicatrix(mainChartIndex: String): ArrayList<ChartIndicatrix> {
        val majorChartIndex = ArrayList<ChartIndicatrix>()
        // An empty subNames string still splits into one empty name, so it produces one entry.
        val subName = if (subNames != null) subNames?.split(",") else null
        subName?.forEachIndexed { i: Int, s: String ->
            majorChartIndex.add(ChartIndicatrix(indexType.name,
                    ((mainChartIndex == indexType.name)),
                    !isDeleted,
                    s,
                    true,
                    checkStatus?.split(",")?.run {
                        if (i in 0..this.lastIndex) {
                            this[i]
                        } else "1"
                    } == "1",
                    parseInt(param.split(",").run {
                        if (i in 0..this.lastIndex) {
                            this[i]
                        } else "0"
                    })
            ))
        }
        return majorChartIndex
    }

    /**
     * Same per-line mapping as toMainChartIndicatrix, except that the caller's isChecked is passed
     * for every entry.
     */
    fun toChartIndicatrix(isChecked: Boolean): ArrayList<ChartIndicatrix> {
        val minorChartIndex = ArrayList<ChartIndicatrix>()
        val subName = if (subNames != null) subNames?.split(",") else null
        subName?.forEachIndexed { i: Int, s: String ->
            minorChartIndex.add(ChartIndicatrix(indexType.name,
                    isChecked,
                    !isDeleted,
                    s,
                    true,
                    checkStatus?.split(",")?.run {
                        if (i in 0..this.lastIndex) {
                            this[i]
                        } else "1"
                    } == "1",
                    parseInt(param.split(",").run {
                        if (i in 0..this.lastIndex) {
                            this[i]
                        } else "0"
                    })
            ))
        }
        return minorChartIndex
    }

    /**
     * Looks up the stored record of the given type rather than using this one. An unknown or null
     * type resolves to EMPTY_CHART_INDEX, whose NONE type gives null.
     */
    @Suppress("ReturnCount")
    override fun getCheckStatus2(type: IndexType?): IntArray? {
        val idx = getChartIndex(type)
        if (idx.indexType === IndexType.MA || idx.indexType === IndexType.EMA) {//MA & EMA
            return StringUtil.getIntsByString(idx.checkStatus, ",")
        }
        return null
    }

    /**
     * Stores the record first, then has the Calculator refresh its checkable-index state for this
     * type.
     */
    override fun save() {
        super.save()
        Calculator.getInstance().updateCheckableIndexCode(this.indexType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must stay in step with the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(indexType.ordinal)
        dest.writeInt(this.weight)
        dest.writeString(this.param)
        dest.writeByte((if (this.isDeleted) 1 else 0).toByte())
        dest.writeByte((if (this.isMain) 1 else 0).toByte())
    }

    private interface Initiator {

        fun init(existed: Boolean)
    }

    /**
     * Orders records by ascending weight; the allChartIndexs, existedChartIndexs and getSelected…
     * queries use it.
     */
    class Compartor : Comparator<ChartIndex> {

        override fun compare(lhs: ChartIndex, rhs: ChartIndex): Int {
            return lhs.weight.compareTo(rhs.weight)
        }

        /**
         * Same ascending order, applied to raw weight values.
         */
        fun compare(lhs: Int, rhs: Int): Int {
            return lhs.compareTo(rhs)
        }

        // comparators are never considered equal
        override fun equals(other: Any?): Boolean {
            return false
        }

    }

    /**
     * Sort key is group*10 + weight. Example: group 2 with weight 9 gives 29 and sorts before
     * group 3 with weight 2, which gives 32. Groups stay apart only while unSelectedWeight is
     * 0..9: group 2 with weight 12 also gives 32.
     */
    class UnSelectedComparator : Comparator<ChartIndex> {

        override fun compare(left: ChartIndex, right: ChartIndex): Int {
            return (left.unSelectedGroup * 10 + left.unSelectedWeight).compareTo(right.unSelectedGroup * 10 + right.unSelectedWeight)
        }

        // comparators are never considered equal
        override fun equals(other: Any?): Boolean {
            return false
        }

    }

    companion object {

        /**
         * Shared placeholders that getChartIndex returns for NONE, for NONE_MAIN, for VWAP and for
         * any unmatched type; changing them affects every caller. Their state is set in the first
         * companion init block.
         */
        @JvmField
        val EMPTY_CHART_INDEX = ChartIndex()
        @JvmField
        val EMPTY_CHART_MAIN_INDEX = ChartIndex()
        @JvmField
        val VWAP_CHART_MAIN_INDEX = ChartIndex()

        /** Every stored index, ascending by weight (read anew on each access). */
        @JvmStatic
        val allChartIndexs: List<ChartIndex>
            get() = MMKVModel.getAll(ChartIndex::class.java).apply { sortWith(Compartor()) }

        /** The stored indexes not deleted by the user, ascending by weight. */
        @JvmStatic
        val existedChartIndexs: List<ChartIndex>
            get() = MMKVModel.getAll(ChartIndex::class.java).filter { !it.isDeleted }.sortedWith(Compartor())

        /**
         * Keeps deleted records as well; the only filter is isTimeIndex.
         */
        @JvmStatic
        fun getExistedSubChartIndexsMinHour(): List<ChartIndex> {
            return MMKVModel.getAll(ChartIndex::class.java).filter { it.isTimeIndex }.sortedWith(Compartor())
        }

        /**
         * Sorting before filtering keeps the weight order among the remaining non-main records.
         */
        @JvmStatic
        fun getSelectedSubIndexes(): List<ChartIndex> {
            return MMKVModel.getAll(ChartIndex::class.java)
                    .filter { !it.isDeleted }.sortedWith(Compartor())
                    .filter { !it.isMain }
        }

        @JvmStatic
        fun getSelectedMainIndexes(): List<ChartIndex> {
            return MMKVModel.getAll(ChartIndex::class.java)
                    .filter { !it.isDeleted && it.isMain }.sortedWith(Compartor())
        }

        /**
         * The weight of subIndex group
         */
        const val SUB_INDEX_GROUP_TREND = 2
        const val SUB_INDEX_GROUP_PRESSURE = 6
        const val SUB_INDEX_GROUP_OBOS = 3
        const val SUB_INDEX_GROUP_EMOTION = 4
        const val SUB_INDEX_GROUP_VOLUME = 5
        const val SUB_INDEX_GROUP_SWING = 7
        const val SUB_INDEX_GROUP_COUNTER_TREND = 8
        /**
         * The weight of mainIndex group
         */
        const val MAIN_INDEX_GROUP_TREND = 0
        const val MAIN_INDEX_GROUP_PRESSURE = 1

        /**
         * Makes EMPTY_CHART_INDEX a deleted NONE record, EMPTY_CHART_MAIN_INDEX a deleted main
         * NONE_MAIN record, and VWAP_CHART_MAIN_INDEX a main VWAP record that is not deleted.
         */
        init {
            EMPTY_CHART_INDEX.indexType = IndexType.NONE
            EMPTY_CHART_INDEX.isDeleted = true
            EMPTY_CHART_MAIN_INDEX.indexType = IndexType.NONE_MAIN
            EMPTY_CHART_MAIN_INDEX.isMain = true
            EMPTY_CHART_MAIN_INDEX.isDeleted = true
            VWAP_CHART_MAIN_INDEX.apply {
                isMain = true
                indexType = IndexType.VWAP
            }
        }

        /**
         * Maps a group code to a string resource id; read by getIndexGroupName.
         */
        private val groupNames = HashMap<Int, Int>()

        /**
         * Maps an indicator type to its selection group code; read by initIndex2.
         */
        private val groupRules = HashMap<IndexType, Int>()

        /**
         * The three placeholder types return their shared instance without reading storage. Any
         * other type scans every stored record and returns the first one with that type. Null or
         * an unmatched type falls through to EMPTY_CHART_INDEX.
         */
        @JvmStatic
        fun getChartIndex(type: IndexType?): ChartIndex {
            if (type == IndexType.NONE_MAIN) return EMPTY_CHART_MAIN_INDEX
            if (type == IndexType.NONE) return EMPTY_CHART_INDEX
            if (type == IndexType.VWAP) return VWAP_CHART_MAIN_INDEX
            MMKVModel.getAll(ChartIndex::class.java).forEach {
                if (it.indexType == type) return it
            }
            return ChartIndex.EMPTY_CHART_INDEX
        }

        /**
         * get max index param of MA index
         *
         * @return max param
         */
        @JvmStatic
        fun getMaMaxIndexParam(): Int {
            // Sorts the parsed MA parameters and takes the last one, so "5,10,20,60" gives 60; no
            // parameters gives 0.
            val ma = getIndexParam(IndexType.MA)
            if (ma.isEmpty()) {
                return 0
            } else {
                ma.sort()
                return ma[ma.size - 1]
            }
        }

        /**
         * get param of index
         *
         * @param type Indextype
         * @return int[] param of index
         */
        fun getIndexParam(type: IndexType): IntArray {
            // An unmatched type resolves to EMPTY_CHART_INDEX, so the result comes from its empty
            // param.
            val chartIndex = getChartIndex(type)
            return StringUtil.getIntsByString(chartIndex.param, ",")
        }

        /**
         * 默认的MA,EMA是否选中状态
         */
        @Suppress("ReturnCount")
        fun getDefaultCheckStatus(type: IndexType?): IntArray? {
            // Gives the fixed seven-line default for MA and EMA, first four lines on, whatever is
            // stored; other types get null.
            val idx = getChartIndex(type)
            if (idx.indexType === IndexType.MA || idx.indexType === IndexType.EMA) {//MA & EMA
                return intArrayOf(1, 1, 1, 1, 0, 0, 0)
            }
            return null
        }

        /**
         * 默认的MA,EMA是否选中状态
         */
        @JvmStatic
        @Suppress("ReturnCount")
        fun getDefaultCheckStatusStr(type: IndexType?): String? {
            val idx = getChartIndex(type) ?: return null
            if (!(idx.indexType === IndexType.MA || idx.indexType === IndexType.EMA)) {//MA & EMA
                return null
            }
            // Joins the same default as getDefaultCheckStatus into "1,1,1,1,0,0,0".
            val sb = StringBuilder()
            intArrayOf(1, 1, 1, 1, 0, 0, 0).forEachIndexed { i, status ->
                sb.append(status)
                if (i < intArrayOf(1, 1, 1, 1, 0, 0, 0).size - 1) {
                    sb.append(",")
                }
            }
            return sb.toString()
        }

        @JvmStatic
        @Suppress("ReturnCount")
        fun getCheckStatus(type: IndexType?): IntArray? {
            // Static form of getCheckStatus2: for MA and EMA, the stored checkStatus parsed to
            // ints; otherwise null.
            val idx = getChartIndex(type)
            if (idx.indexType === IndexType.MA || idx.indexType === IndexType.EMA) {//MA & EMA
                return StringUtil.getIntsByString(idx.checkStatus, ",")
            }
            return null
        }

        @JvmStatic
        @Suppress("ReturnCount")
        fun setCheckStatus(type: IndexType?, index: Int, status: Int) {
            // Non-MA/EMA types, including the NONE placeholder for unmatched types, return without
            // change.
            val idx = ChartIndex.getChartIndex(type) ?: return
            if (!(idx.indexType === IndexType.MA || idx.indexType === IndexType.EMA)) {//MA & EMA
                return
            }
            val oStatus = StringUtil.getIntsByString(idx.checkStatus, ",")
            // An index at or past the number of stored flags leaves the flags as they were, but
            // they are still rejoined and saved.
            if (index < oStatus.size) {
                oStatus[index] = status
            }
            val sb = StringBuilder()
            oStatus.forEachIndexed { j, i ->
                sb.append(i)
                if (j != oStatus.size - 1) {
                    sb.append(",")
                }
            }
            // Example: "1,1,1,1,0,0,0" with index 4 and status 1 becomes "1,1,1,1,1,0,0". It is
            // saved on the stored record returned by getChartIndex, which also triggers the
            // Calculator refresh in save().
            val newStatus = sb.toString()
            idx.checkStatus = newStatus
            idx.save()
        }

        /**
         * 修订指标参数,当长度不一致时,若当前参数更长则按默认长度截取,否则使用默认参数
         *
         * @param cur    当前的参数
         * @param target 默认的参数
         * @return 修订后的参数
         */
        fun amendParam(cur: IntArray, target: IntArray): String {
            // Equal lengths return cur. A longer cur has its first target.size values copied into
            // target, which changes the caller's array, and target is returned. A shorter cur
            // returns target as given. Example: cur [5,10,20,30], target [6,12,24] gives
            // "5,10,20"; cur [5], target [9,12] gives "9,12".
            val curLength = cur.size
            val targetLength = target.size
            if (curLength == targetLength) { // 参数个数相同,无需修订
                return ints2Param(cur)
            } else { // 参数个数不一致时
                if (curLength > targetLength) {
                    System.arraycopy(cur, 0, target, 0, targetLength)
                }
                return ints2Param(target)
            }
        }

        /**
         * parse param from int[]
         */
        fun ints2Param(ints: IntArray): String {
            // Joins with commas and no trailing separator; an empty array gives an empty string.
            val res = StringBuilder()
            for (i in ints.indices) {
                res.append(ints[i])
                if (i != ints.size - 1) {
                    res.append(',')
                }
            }
            return res.toString()
        }

        @JvmStatic
        fun getIndexParamByIndexType(type: IndexType?): IntArray {
            val chartIndex = getChartIndex(type)
            return StringUtil.getIntsByString(chartIndex.param, ",")
        }

        @JvmStatic
        fun getIndexParam(chartIndex: IChartIndex): IntArray {
            return StringUtil.getIntsByString(chartIndex.param, ",")
        }

        fun clearAll() {
            // Replaces the stored set of ChartIndex records with an empty list.
            MMKVModel.putAll(ArrayList<ChartIndex>(), ChartIndex::class.java)
        }

        fun getIndexGroupName(groupIndex: Int): String {
            // The group code must be a key of groupNames; any other code fails at the !! operator.
            return ResourceUtil.getString(groupNames.get(groupIndex)!!)
        }

        fun initIndex2(indexType: IndexType,
                       params: String,
                       weight: Int,
                       unSelectedWeight: Int,
                       isMain: Boolean,
                       isDeleted: Boolean,
                       checkStatus: String?,
                       subNames: String?): ChartIndex {
            // Builds and saves a new record. A type missing from groupRules gets group 0, the same
            // code as MAIN_INDEX_GROUP_TREND. Saving also triggers the Calculator refresh in
            // save().
            val chartIndex = ChartIndex()
            chartIndex.indexType = indexType
            chartIndex.weight = weight
            chartIndex.unSelectedGroup = groupRules[indexType] ?: 0
            chartIndex.unSelectedWeight = unSelectedWeight
            chartIndex.param = params
            chartIndex.checkStatus = checkStatus
            chartIndex.subNames = subNames
            chartIndex.isDeleted = isDeleted
            chartIndex.isMain = isMain
            chartIndex.save()
            return chartIndex
        }

        /**
         * Main and sub groups share the trend and support/pressure labels under different codes.
         */
        init {
            // init index group names
            groupNames[MAIN_INDEX_GROUP_TREND] = R.string.common_trend_2
            groupNames[MAIN_INDEX_GROUP_PRESSURE] = R.string.common_supportpressure
            groupNames[SUB_INDEX_GROUP_TREND] = R.string.common_trend_2
            groupNames[SUB_INDEX_GROUP_OBOS] = R.string.common_overboughtoversold
            groupNames[SUB_INDEX_GROUP_EMOTION] = R.string.common_arbr
            groupNames[SUB_INDEX_GROUP_VOLUME] = R.string.common_volume_index
            groupNames[SUB_INDEX_GROUP_PRESSURE] = R.string.common_supportpressure
            groupNames[SUB_INDEX_GROUP_SWING] = R.string.common_swing
            groupNames[SUB_INDEX_GROUP_COUNTER_TREND] = R.string.common_countertrend

            // 趋势指标/强弱指标
            groupRules[IndexType.MA] = MAIN_INDEX_GROUP_TREND
            groupRules[IndexType.EMA] = MAIN_INDEX_GROUP_TREND
            groupRules[IndexType.BBI] = MAIN_INDEX_GROUP_TREND
            groupRules[IndexType.PBX] = MAIN_INDEX_GROUP_TREND
            groupRules[IndexType.ALLIGAT] = MAIN_INDEX_GROUP_TREND
            groupRules[IndexType.VMA] = MAIN_INDEX_GROUP_TREND
            groupRules[IndexType.LMA] = MAIN_INDEX_GROUP_TREND
            groupRules[IndexType.HMA] = MAIN_INDEX_GROUP_TREND
            groupRules[IndexType.SAR] = MAIN_INDEX_GROUP_TREND

            // 支撑压力
            groupRules[IndexType.BOLL] = MAIN_INDEX_GROUP_PRESSURE
            groupRules[IndexType.ENE] = MAIN_INDEX_GROUP_PRESSURE
            groupRules[IndexType.MIKE] = MAIN_INDEX_GROUP_PRESSURE

            // 趋势
            groupRules[IndexType.VOL] = SUB_INDEX_GROUP_TREND
            groupRules[IndexType.MACD] = SUB_INDEX_GROUP_TREND
            groupRules[IndexType.MFI] = SUB_INDEX_GROUP_TREND
            groupRules[IndexType.DKX] = SUB_INDEX_GROUP_TREND
            groupRules[IndexType.XS] = SUB_INDEX_GROUP_TREND
            groupRules[IndexType.DMA] = SUB_INDEX_GROUP_TREND
            groupRules[IndexType.DMI] = SUB_INDEX_GROUP_TREND
            groupRules[IndexType.EMV] = SUB_INDEX_GROUP_TREND
            groupRules[IndexType.TRIX] = SUB_INDEX_GROUP_TREND

            // 超买超卖
            groupRules[IndexType.KDJ] = SUB_INDEX_GROUP_OBOS
            groupRules[IndexType.SKDJ] = SUB_INDEX_GROUP_OBOS
            groupRules[IndexType.CCI] = SUB_INDEX_GROUP_OBOS
            groupRules[IndexType.MTM] = SUB_INDEX_GROUP_OBOS
            groupRules[IndexType.RSI] = SUB_INDEX_GROUP_OBOS
            groupRules[IndexType.WR] = SUB_INDEX_GROUP_OBOS

            groupRules[IndexType.BIAS] = SUB_INDEX_GROUP_OBOS
            groupRules[IndexType.UDL] = SUB_INDEX_GROUP_OBOS

            // 情绪指标
            groupRules[IndexType.ARBR] = SUB_INDEX_GROUP_EMOTION

            // 量能指标
            groupRules[IndexType.OBV] = SUB_INDEX_GROUP_VOLUME
            groupRules[IndexType.WVAD] = SUB_INDEX_GROUP_VOLUME

            // 支撑压力
            groupRules[IndexType.BBIBOLL] = SUB_INDEX_GROUP_PRESSURE

            // 波动指标
            groupRules[IndexType.ATR] = SUB_INDEX_GROUP_SWING
            groupRules[IndexType.CR] = SUB_INDEX_GROUP_SWING
            groupRules[IndexType.PCNT] = SUB_INDEX_GROUP_SWING

            // 逆势指标
            groupRules[IndexType.ADTM] = SUB_INDEX_GROUP_COUNTER_TREND
            groupRules[IndexType.ROC] = SUB_INDEX_GROUP_COUNTER_TREND
            groupRules[IndexType.VRSI] = SUB_INDEX_GROUP_COUNTER_TREND
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChartIndex> = object : Parcelable.Creator<ChartIndex> {
            override fun createFromParcel(source: Parcel): ChartIndex {
                return ChartIndex(source)
            }

            override fun newArray(size: Int): Array<ChartIndex?> {
                return arrayOfNulls(size)
            }
        }
    }

}
