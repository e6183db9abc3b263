/*
 * The ranked-list request body. getPostRequestParams fills it, and type, tag, the market values
 * and the sort fields stay null when defaults apply.
 */
package com.quaroza.kernel.data.trade

data class RIRankListRequestParam(
    var pageNum: Int = 1,
    var pageSize: Int = 10,
    var type: String? = null,
    var market: List<String>? = null,
    var tag: String? = null,
    var primarySector: List<String> = mutableListOf(),
    var minMarketValue: Long? = null, //默认单位为美元
    var maxMarketValue: Long? = null, //默认单位为美元
    var sortField: String? = null,
    var sort: String? = null,
    var symbols: List<String> = mutableListOf(),
    var keywords: String = ""
)
