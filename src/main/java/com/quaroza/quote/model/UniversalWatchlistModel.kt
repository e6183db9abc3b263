package com.quaroza.quote.model

import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioHiddenRequestData
import com.quaroza.kernel.data.quote.StockBriefResponse
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.GroupStocks
import com.quaroza.quote.data.PortfolioGroupList
import com.quaroza.quote.data.PortfolioGroupName
import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.data.PortfolioSymbolGroupList
import com.quaroza.quote.data.PortfolioSymbolList
import com.quaroza.quote.data.WatchlistResponse

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The watchlist service (Api.BASE_WATCH_LIST): the user's watchlist groups and the symbols in
 * them.
 */
interface UniversalWatchlistModel {

    /**
     * All groups, system and custom ones, with their symbol counts.
     */
    @GET("/v2/watchlist/groups")
    fun getWatchListGroupV2(
        @Query("withSystemGroup") withSystemGroup: Boolean,
        @Query("withCount") withCount: Boolean
    ): CompletableFuture<WatchlistResponse<PortfolioGroup>>

    /**
     * The symbols of every group.
     */
    @GET("/v2/watchlist/group/symbols")
    fun getWatchListGroupStocks(
        @Query("withSystemGroup") withSystemGroup: Boolean,
        @Query("withCustomGroup") withCustomGroup: Boolean
    ): CompletableFuture<WatchlistResponse<GroupStocks>>

    /**
     * The quotes of the symbols in one group (groupId for a custom group, type for a system one),
     * with the market indices.
     */
    @GET("/v2/watchlist/symbols")
    fun getWatchListStock(
        @Query("groupId") groupId: String?,
        @Query("type") type: String,
        @Query("manualRefresh") manualRefresh: Boolean,
        @Query("hkLv0") hkLv0: Boolean,
        @Query("withDerivatives") withDerivatives: Boolean,
        @Query("withIndices") withIndices: Boolean,
        @Query("withHourTrading") withHourTrading: Boolean,
        @Query("withBond") withBond: Boolean,
        @Query("withForex") withForex: Boolean,
        @Query("withFund") withFund: Boolean
    ): CompletableFuture<StockBriefResponse>

    @POST("/v2/watchlist/symbols/add")
    fun addStockToWatchList(@Body body: PortfolioSymbolGroupList): CompletableFuture<WatchlistResponse<Any>>

    @POST("/v2/watchlist/symbols/remove")
    fun removeStockFromWatchList(@Body body: PortfolioSymbolGroupList): CompletableFuture<WatchlistResponse<Any>>

    /**
     * Replaces the symbols of a group with the given ones, in the given order.
     */
    @POST("/v2/watchlist/symbols/update")
    fun updateWatchList(
        @Body body: PortfolioSymbolGroupList,
        @Query("sort") sort: Boolean,
        @Query("replace") replace: Boolean
    ): CompletableFuture<WatchlistResponse<Any>>

    /**
     * Sets the order of the symbols of a system group (type, e.g. US or HK).
     */
    @POST("/v2/watchlist/symbols/sort")
    fun updateWatchListByMarket(
        @Query("type") type: String?,
        @Body body: PortfolioSymbolList,
        @Query("replace") replace: Boolean
    ): CompletableFuture<WatchlistResponse<Any>>

    /**
     * Removes every symbol from the given groups.
     */
    @POST("/v2/watchlist/symbols/clear")
    fun clearWatchList(@Body body: PortfolioGroupList): CompletableFuture<WatchlistResponse<Any>>

    /**
     * Creates custom groups with the given names; the reply's items are the new groups' ids, in
     * the same order.
     */
    @POST("/v2/watchlist/group/create")
    fun createWatchListGroup(@Body body: PortfolioItemParam<String>): CompletableFuture<WatchlistResponse<String>>

    @POST("/v2/watchlist/group/rename")
    fun renameWatchListGroup(@Body body: PortfolioItemParam<PortfolioGroupName>): CompletableFuture<WatchlistResponse<Any>>

    /**
     * Sets the custom groups, in the given order and with the given names.
     */
    @POST("/v2/watchlist/group/update")
    fun updateWatchListGroupV2(@Body body: PortfolioItemParam<PortfolioGroupName>): CompletableFuture<WatchlistResponse<Any>>

    /**
     * Removes the groups with the given ids.
     */
    @POST("/v2/watchlist/group/remove")
    fun removeWatchListGroup(@Body body: PortfolioItemParam<String>): CompletableFuture<WatchlistResponse<Any>>

    @POST("/v2/watchlist/group/hidden")
    fun setWatchListGroupHidden(@Body body: PortfolioItemParam<PortfolioHiddenRequestData>): CompletableFuture<WatchlistResponse<Any>>

    /**
     * The companion delegates to one service built on first use; the host is read per request.
     */
    companion object : UniversalWatchlistModel by RetrofitService({ Api.BASE_WATCH_LIST })
}
