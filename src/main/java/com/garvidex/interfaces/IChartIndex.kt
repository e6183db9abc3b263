package com.garvidex.interfaces

import com.garvidex.IndexType

/**
 * One indicator as the user has set it up: its type, comma-separated parameters, order and
 * whether it is shown on the main chart.
 */
interface IChartIndex {
    var indexType: IndexType
    var weight: Int
    var param: String
    var isDeleted: Boolean
    var isMain: Boolean

    val isTimeIndex: Boolean

    fun getShowedParams(): String

    /**
     * The checked lines of a checkable index (1 = shown), or null for other types.
     */
    fun getCheckStatus2(type: IndexType?): IntArray?
}
