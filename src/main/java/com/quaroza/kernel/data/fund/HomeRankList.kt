/*
 * One ranking tab: a sort key, its display name, and the ranked entries.
 */
package com.quaroza.kernel.data.fund

data class HomeRankList(
    var period: String? = null, // 排序键
    var periodName: String? = null, //排序值
    var items: List<HomeRankListItem> = emptyList()
)
