/*
 * Holds one page of a ranking response: the ranked items, the paging counters and the header
 * groups that supply filter options. Each getter looks up a header group by its type string and
 * rebuilds its list on every read. Several getters put an "all" entry first, and the selection
 * getters turn those lists into display values. page, totalPage and items together decide isEnd.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.tigerkernel.R

class RankList {

    var page: Int = 0

    var totalPage: Int = 0

    var items: List<RankItem> = emptyList()

    /**
     * Each RankItem goes through toContract, and any null result stays in the list. An empty items
     * list gives an empty list, not null.
     */
    fun toContractList(): List<IBContract?>? {
        return if (!CollectionUtil.isEmpty(items)) {
            items.map { it.toContract() }
        } else {
            emptyList()
        }
    }

    var total: Int = 0

    var headers: List<RankHeader> = emptyList()

    val classifyRankTypes: List<RankType>
        get() {
            // The "all" entry, with a null code, is added only when a "classify" header exists.
            // Without one the result is empty, not a lone "all" entry. For example, header items
            // [A, B] become [All, A, B].
            val types = headers.find { it.type == "classify" }?.items?.toMutableList()
            types?.add(0, RankType(ResourceUtil.getString(R.string.mobile_comm_common_all), null))
            return types ?: emptyList()
        }

    val subTypeRankTypes: List<RankType>
        get() {
            val types = headers.find { it.type == "subTypes" }?.items?.toMutableList()
            types?.add(0, RankType(ResourceUtil.getString(R.string.mobile_comm_common_all), null))
            return types ?: emptyList()
        }

    /**
     * Unlike classifyRankTypes, this adds no "all" entry, so tspClassifySelections has only the
     * header's own values.
     */
    val tspClassifyRankTypes: List<RankType>
        get() = headers.find { it.type == "classify" }?.items?.toMutableList() ?: emptyList()

    val riskRankTypes: List<RankType>
        get() {
            val types = headers.find { it.type == "riskRating" }?.items?.toMutableList()
            types?.add(0, RankType(ResourceUtil.getString(R.string.mobile_comm_common_all), null))
            return types ?: emptyList()
        }

    val subTypeSelections: List<String>
        get() = subTypeRankTypes.map { it.value }

    val tspClassifySelections: List<String>
        get() = tspClassifyRankTypes.map { it.value }

    val riskSelections: List<String>
        get() = riskRankTypes.map { it.value }

    val sectorSelections: List<RankType>
        get() = headers.find { it.type == "sector" }?.items?.toList() ?: emptyList()

    val locationSelections: List<RankType>
        get() = headers.find { it.type == "geographicalAllocation" }?.items?.toList() ?: emptyList()

    val housesSelections: List<RankType>
        get() = headers.find { it.type == "fundHouse" }?.items?.toList() ?: emptyList()

    val ratingSelections: List<RankType>
        get() = headers.find { it.type == "mstarRating" }?.items?.toList() ?: emptyList()

    val isEmpty: Boolean
        get() = CollectionUtil.isEmpty(items)

    /**
     * With page 3 and totalPage 3 the list is at its end. With totalPage left at its default of 0,
     * every page counts as the end.
     */
    val isEnd: Boolean
        get() = CollectionUtil.isEmpty(items) || page >= totalPage

}
