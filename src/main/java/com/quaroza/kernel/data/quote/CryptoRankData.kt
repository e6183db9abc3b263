/*
 * One page of a crypto ranking table, with its rows and paging counts.
 */
package com.quaroza.kernel.data.quote

data class CryptoRankData(
    var id: String?,
    var name: String?,
    var packageName: String?,
    var headers: List<String>?,
    var keys: List<String>?,
    var data: List<CryptoBriefData>?,
    var page: Int,
    var totalPage: Int,
    var totalCount: Long
)
