/*
 * Holds the fund home page data as nullable lists with defaults, and hands out the five-star
 * ranking in fixed pages that wrap back to the start. The paging state lives in body properties,
 * so equals, hashCode and copy ignore it, and a copy starts again at page 0.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.BannersItem

/**
 *@Desc 基金首页数据
 */
data class HomePage(
        val banners: List<BannersItem>? = null,
        val classifies: List<ClassifyItem>? = null,
        val subTypes: List<ClassifyItem>? = null,
        // 交易主流基金
        val mainFunds: List<MainFundItem>? = null,
        // 定投代销基金合作机构
        val fundHouses: List<FundHousesItem>? = null,
        // 短期榜
        val monthRanks: List<RanksItem>? = null,
        val rsps: List<RspItem>? = null,
        // 近期推荐
        val recommends: List<RecommendsItem>? = null,
        // 大盘 行业
        val sectorRanks: List<SectorRank>? = null,
        // 五星基金榜，分页展示
        val fiveStarRanks: List<FiveStarRankItem>? = null,
        // 持有区展示数据
        val position: Position? = null,
        // 联系我们微信
        val serviceWeChat: String? = "",
        val tigerVaults: List<TigerVaultProduct>? = null,
        // 首页顶部 tab
        val navigationBars: List<NavigationBar>? = null,

        // 收益榜列表
        val positiveIncomes: List<HomeRankList>? = null,
        // 成交榜列表
        val topVolumes: List<HomeRankList>? = null,

        val highWinRates: List<HomeRankListItem>? = null,
        val highYieldLowRisks: List<HomeRankListItem>? = null,
        val fiveStars: List<HomeRankListItem>? = null,
        val fixedIncomes: List<HomeRankListItem>? = null,

        val showTVSetUp: Boolean? = null
) {
    /**
     * Index of the next page to return; each getFiveStarNextPage call that reaches the slicing
     * step advances it.
     */
    private var page = 0

    private var pageSize = 5

    /**
     * Passes twice pageSize, 10, as the threshold checked against the five-star list.
     */
    fun hasMorePage(): Boolean {
        return CollectionUtil.moreOrEqualThan(fiveStarRanks, pageSize * 2)
    }

    // 循环翻页：超出末尾后回到第一页
    fun getFiveStarNextPage(): List<FiveStarRankItem>? {
        if (CollectionUtil.isEmpty(fiveStarRanks)) return emptyList()

        if (CollectionUtil.isLess(fiveStarRanks, pageSize)) {
            return fiveStarRanks
        }


        // With 12 items, the first call returns 0..5 and the second returns 5..10. The third has
        // an end of 15, which is over 12, so it returns 0..5 and sets page to 1.
        val startIndex = page++ * pageSize
        val endIndex = startIndex + pageSize
        return if (endIndex >= 0 && endIndex <= fiveStarRanks!!.size) {
            fiveStarRanks.subList(startIndex, endIndex)
        } else {
            // Set to 1, not 0, because the first page is returned right here.
            page = 1
            fiveStarRanks!!.subList(0, pageSize)
        }
    }
}
