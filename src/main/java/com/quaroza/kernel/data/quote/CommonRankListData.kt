/*
 * One page of ranked items with topic, headers and paging counts.
 */
package com.quaroza.kernel.data.quote

data class CommonRankListData(
        val allTopics: List<TopicItem>?,
        val topic: TopicItem,
        val headers: List<HeaderItem>,
        val items: List<CommonRankItem>,
        val page: Int,
        val totalPage: Int,
        val totalCount: Int)
{
    /**
     * Page is zero-based: with totalPage 3, pages 0 and 1 have more.
     */
    fun hasMore(): Boolean = page < totalPage - 1
}
