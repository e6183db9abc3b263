/*
 * One page of ranked bonds with a page count; items defaults to empty.
 */
package com.quaroza.kernel.data.quote

data class BondRankData constructor(
        val page: Int,
        val totalPage: Int,
        val items: List<BondRankItem>? = emptyList())
