package com.quaroza.kernel.data.quote

import com.quaroza.kernel.data.discovery.Con2

data class FilterIndex(
        val c: String,//筛选器标识
        val n: String,//筛选器名称
        val t: String,//筛选器类型
        val u: String? = null,//指标单位(百分比会使用)
        val m: Double? = null,//指标默认单位与最小单位之间的转换（百分比的对比基准：比如值为5.8，转换系数为10，则指标实际是58%）
        var cl: String? = null,//分类
        val pes: List<PesData>? = null,//预设区间
        var vs: List<Con2>,//指标的Choose(值)/Min(最小值)/Max(最大值)
        var choose: Con2? = null//已选择的条件

) {
    /** Property form of [isMulti]. */
    @get:JvmName("isMultiValue")
    val isMulti: Boolean
        get() = isMulti()

    /**
     * Only the exact type string "MULTI" counts as multi-select; any other t, including other
     * letter cases, is single-select.
     */
    fun isMulti() = this.t == "MULTI"
}
