package com.quaroza.quote.model

import base.stock.data.Region

import com.google.gson.JsonObject
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.data.quote.RelatedContract
import com.quaroza.kernel.data.quote.StockBriefResponse
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.fundamental.FinanceTabData
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.data.quote.fundamental.ShareHolderCount
import com.quaroza.kernel.data.quote.fundamental.ShortSelling
import com.quaroza.kernel.data.quote.fundamental.ShortVolume
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseItems
import com.quaroza.quote.data.FutureRelateQuote
import com.quaroza.quote.data.OverNightRankData
import java8.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Quote, market, ranking and fundamental requests; [Companion] forwards them to a delegate model.
 */
interface UniversalQuoteModel {
    /**
     * Each override passes its arguments to the delegate unchanged and in the same order, so the
     * request annotations here repeat the request shape the delegate is called with.
     */
    class Companion(private val delegate: UniversalQuoteModel) : UniversalQuoteModel {
        @GET("{region}/market/market_wide/{id}")
        override fun getMarketConnect(@Path("region") region: Region, @Path("id") id2: String, @Path("id") id: String) = delegate.getMarketConnect(region, id2, id)
    
        @GET("{region}/market/connect/{id}")
        override fun getMarketConnectConstituent(@Path("region") region: Region, @Path("id") id: String, @Query("page") page: Int, @Query("size") size: Int, @Query("order") order: String) = delegate.getMarketConnectConstituent(region, id, page, size, order)
    
        /**
         * A leading slash resolves against the host root and drops any path in the base URL, while
         * "{region}/..." paths like the one above resolve relative to it, with the region rendered
         * as text.
         */
        @GET("/market/index/{packageName}")
        override fun getMarketIndex(@Path("packageName") packageName: String, @Query("page") page: Int?, @Query("size") size: Int?, @Query("order") order: String, @Query("compare") compare: String?) = delegate.getMarketIndex(packageName, page, size, order, compare)
    
        @GET("/market/v2/indices")
        override fun getMarketIndices(@Query("market") market: String, @Query("configIndices") configIndices: Boolean) = delegate.getMarketIndices(market, configIndices)
    
        @GET("/market/notice")
        override fun getMarketNotice() = delegate.getMarketNotice()
    
        /**
         * A POST that still carries its paging and sort options in the query string, with the
         * symbol list in the JSON body; a null compare is not sent.
         */
        @POST("{region}/market/option/ranking")
        override fun getMarketOptionRanking(@Path("region") region: Region, @Query("optionRankingId") optionRankingId: String, @Query("page") page: Int, @Query("size") size: Int, @Query("order") order: String, @Query("compare") compare: String?, @Body params: QuoteItems<QuoteSymbol>) = delegate.getMarketOptionRanking(region, optionRankingId, page, size, order, compare, params)
    
        @GET("/market/plate/belonged/{symbol}")
        override fun getMarketPlate(@Path("symbol") symbol: String) = delegate.getMarketPlate(symbol)
    
        @GET("/market/v2/global")
        override fun getMarketsGlobal(@Query("withThumb") withThumb: Boolean) = delegate.getMarketsGlobal(withThumb)
    
        @GET("/explore/unusual")
        override fun getMostActive(@Query("filterPrice") filterPrice: Boolean, @Query("filterMktCap") filterMktCap: Boolean, @Query("includeHourTrading") includeHourTrading: Boolean) = delegate.getMostActive(filterPrice, filterMktCap, includeHourTrading)
    
        /**
         * Same endpoint as getSIAskBid below; this variant adds the manualRefresh flag.
         */
        @GET("{region}/stock_info/ask_bid/{symbol}")
        override fun getNZAskBid(@Path("region") region: Region, @Path("symbol") symbol: String, @Query("manualRefresh") manualRefresh: Boolean) = delegate.getNZAskBid(region, symbol, manualRefresh)
    
        /**
         * id2 fills the {id} path segment and id goes out separately as the "id" query parameter,
         * so the two can differ in one request.
         */
        @GET("{region}/market/connect/net_purchase/{id}")
        override fun getNetBuyIn(@Path("region") region: Region, @Path("id") id2: String, @Query("page") page: Int, @Query("size") size: Int, @Query("id") id: String, @Query("order") order: String, @Query("orderName") orderName: String) = delegate.getNetBuyIn(region, id2, page, size, id, order, orderName)
    
        @GET("{region}/market/market_wide/{id}")
        override fun getNetInflow(@Path("region") region: Region, @Path("id") id: String) = delegate.getNetInflow(region, id)

        /**
         * Adds a period segment; the two-argument overload above targets market_wide/{id} with no
         * period.
         */
        @GET("{region}/market/market_wide/inflow/{period}/{id}")
        override fun getNetInflow(@Path("region") region: Region, @Path("period") period: String, @Path("id") id: String) = delegate.getNetInflow(region, period, id)
    
        /**
         * The caller supplies the whole request URL. Null query values are left out, so passing
         * only symbol and expiry yields "?symbol=...&expiry=..." with no other keys.
         */
        @GET
        override fun getOptionChartData(@Url url: String, @Query("symbol") symbol: String?, @Query("expiry") expiry: Long?, @Query("strike") strike: String?, @Query("right") right: String?, @Query("period") period: String?, @Query("beginTime") beginTime: Long?, @Query("endTime") endTime: Long?): CompletableFuture<Response<JsonObject>> {
            return delegate.getOptionChartData(url, symbol, expiry, strike, right, period, beginTime, endTime)
        }
    
        @GET
        override fun getOptionDetail(@Url url: String, @Query("symbol") symbol: String?, @Query("expiry") expiry: Long?, @Query("strike") strike: String?, @Query("right") right: String?, @Query("addInterestTarget") addInterestTarget: Boolean?)
        : CompletableFuture<Response<JsonObject>> {
            return delegate.getOptionDetail(url, symbol, expiry, strike, right, addInterestTarget)
        }

        @GET
        override fun getOptionDetailBrief(@Url url: String, @Query("symbol") symbol: String?, @Query("expiry") expiry: Long?, @Query("strike") strike: String?, @Query("right") right: String?, @Query("addInterestTarget") addInterestTarget: Boolean?): CompletableFuture<Response<JsonObject>> {
            return delegate.getOptionDetailBrief(url, symbol, expiry, strike, right, addInterestTarget)
        }
    
        /**
         * Shares its endpoint with getOrgHold2, which returns the same reply as an untyped
         * JsonObject.
         */
        @GET("/stock_info/org_hold/{symbol}")
        override fun getOrgHold(@Path("symbol") symbol: String): CompletableFuture<Response<MaterialTabData.OrganizationHolding>> {
            return delegate.getOrgHold(symbol)
        }
    
        @GET("/stock_info/org_hold/{symbol}")
        override fun getOrgHold2(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>> {
            return delegate.getOrgHold2(symbol)
        }
    
        /**
         * As a suspend function this returns the parsed body with no Response wrapper, so the
         * caller never sees the status code; Retrofit throws HttpException for a non-2xx reply
         * instead.
         */
        @GET("{region}/explore/rank/all")
        override suspend fun getOverNightRankData(@Path("region") region: Region?, @Query("rankingId") rankingId: String?, @Query("page") page: Int, @Query("size") size: Int, @Query("order") order: String?): OverNightRankData {
            return delegate.getOverNightRankData(region, rankingId, page, size, order)
        }
    
        @GET("/stock_info/time_trend/hour_trading_detail/{symbol}")
        override fun getOvernightTimeTrendHourTrading(@Path("symbol") symbol: String, @Query("withOvernight") withOvernight: Boolean, @Query("tradingStatus") tradingStatus: Int): CompletableFuture<Response<JsonObject>> {
            return delegate.getOvernightTimeTrendHourTrading(symbol, withOvernight, tradingStatus)
        }
    
        /**
         * Each map entry becomes one query parameter, with its value written out as text.
         */
        @GET("/fundamental/owner/holder/detail")
        override fun getOwnerHolderDetail(@QueryMap params: Map<String, Any>): CompletableFuture<Response<JsonObject>> {
            return delegate.getOwnerHolderDetail(params)
        }
    
        @GET("/fundamental/owner/holder/list")
        override fun getOwnerHolderList(@QueryMap params: Map<String, Any>): CompletableFuture<Response<JsonObject>> {
            return delegate.getOwnerHolderList(params)
        }
    
        @GET("/fundamental/owner/share-holder/nav")
        override fun getOwnerShareHolderNav(@Query("id") id: String, @Query("type") type: String, @Query("pointPeriod") pointPeriod: String): CompletableFuture<Response<Any>> {
            return delegate.getOwnerShareHolderNav(id, type, pointPeriod)
        }
    
        @GET("/fundamental/owner/summary")
        override fun getOwnerSummary(@Query("symbol") symbol: String, @Query("market") market: String): CompletableFuture<Response<ShareHolderCount>> {
            return delegate.getOwnerSummary(symbol, market)
        }
    
        @GET("{region}/stock_info/plate/detail/{bkCode}")
        override fun getPlateDetail(@Path("region") region: Region, @Path("bkCode") bkCode: String): CompletableFuture<Response<JsonObject>> {
            return delegate.getPlateDetail(region, bkCode)
        }
    
        @GET("/market/plate/ranking/{bkcode}")
        override fun getPlateRanking(@Path("bkcode") bkcode: String, @Query("connectId") connectId: String?, @Query("period") period: String?): CompletableFuture<Response<JsonObject>> {
            return delegate.getPlateRanking(bkcode, connectId, period)
        }
    
        /**
         * pageSize is sent under the query name "size", and a null id is omitted.
         */
        @GET("/api/option/seller/premiums")
        override suspend fun getPremiums(@Query("symbol") symbol: String?, @Query("right") right: String?, @Query("id") id: Int?, @Query("size") pageSize: Int, @Query("page") page: Int) : ResponseData<PremiumsResponseData> {
            return delegate.getPremiums(symbol, right, id, pageSize, page)
        }

        @GET("{region}/stock_info/profile/{symbol}")
        override fun getProfile(@Path("region") region: Region, @Path("symbol") symbol: String) = delegate.getProfile(region, symbol)

        /**
         * Overload of getProfile that takes a caller-built URL instead of region and symbol path
         * segments.
         */
        @GET
        override fun getProfile(@Url url: String, @Query("market") market: String?): CompletableFuture<Response<JsonObject>> {
            return delegate.getProfile(url, market)
        }
    
        @GET("/fundamental/publicity/earnings/{symbol}")
        override fun getPublicityEarnings(@Path("symbol") symbol: String, @Query("market") market: String, @Query("period") period: String): CompletableFuture<Response<ResponseData<FinanceTabData>>> {
            return delegate.getPublicityEarnings(symbol, market, period)
        }
    
        @GET("/stock_info/publicity_fund_with_medium/{symbol}")
        override fun getPublicityFund(@Path("symbol") symbol: String): CompletableFuture<Response<QuotePublicityFundResponse>> {
            return delegate.getPublicityFund(symbol)
        }
    
        @GET("/fundamental/publicity/research/{symbol}")
        override fun getPublicityResearch(@Path("symbol") symbol: String, @Query("market") market: String): CompletableFuture<Response<ResponseData<MaterialTabData>>> {
            return delegate.getPublicityResearch(symbol, market)
        }
    
        @GET("{region}/ranking/{packageId}")
        override fun getRanking(@Path("region") region: Region, @Path("packageId") packageId: String, @Query("page") page: Int?, @Query("size") size: Int?, @Query("compare") compare: String?, @Query("order") order: String?): CompletableFuture<Response<JsonObject>> {
            return delegate.getRanking(region, packageId, page, size, compare, order)
        }
    
        @GET("/watchlist/recommend/symbol")
        override fun getRecommendStockForNewUsers(): CompletableFuture<QuoteItemDataResponse<QuoteItems<StockMarket>>> {
            return delegate.getRecommendStockForNewUsers()
        }
    
        /**
         * The {symbol} placeholder is filled by futureName; the placeholder name, not the
         * parameter name, decides the binding.
         */
        @GET("/market/relate/contract/{symbol}")
        override fun getRelateContract(@Path("symbol") futureName: String): CompletableFuture<FutureRelateQuote> {
            return delegate.getRelateContract(futureName)
        }
    
        @GET("/stock_info/related_contracts")
        override fun getRelateContracts(@Query("symbol") symbol: String): CompletableFuture<ResponseItems<RelatedContract>> {
            return delegate.getRelateContracts(symbol)
        }
    
        @GET("/market/relate/etf_futures/{indexName}")
        override fun getRelateEtfFuture(@Path("indexName") indexName: String, @Query("withIndexOptionV2") withIndexOptionV2: Boolean, @Query("withIndexOptionV3") withIndexOptionV3: Boolean): CompletableFuture<FutureRelateQuote> {
            return delegate.getRelateEtfFuture(indexName, withIndexOptionV2, withIndexOptionV3)
        }
    
        @GET("/market/relate/spot/{futureName}")
        override fun getRelateSpot(@Path("futureName") futureName: String, @Query("withForex") withForex: Boolean, @Query("withBond") withBond: Boolean): CompletableFuture<FutureRelateQuote> {
            return delegate.getRelateSpot(futureName, withForex, withBond)
        }
    
        @GET("{region}/stock_info/ask_bid/{symbol}")
        override fun getSIAskBid(@Path("region") region: Region, @Path("symbol") symbol: String): CompletableFuture<Response<MarketAskBidUsLV2>> {
            return delegate.getSIAskBid(region, symbol)
        }
    
        /**
         * Region-scoped form of getShortInterest below, returning the same typed items.
         */
        @GET("{region}/stock_info/short_interest/{symbol}")
        override fun getSIShortInterest(@Path("region") region: Region, @Path("symbol") symbol: String): CompletableFuture<Response<ResponseItems<ShortSelling.Item>>> {
            return delegate.getSIShortInterest(region, symbol)
        }
    
        @GET("/stock_info/short_interest/{symbol}")
        override fun getShortInterest(@Path("symbol") symbol: String): CompletableFuture<Response<ResponseItems<ShortSelling.Item>>> {
            return delegate.getShortInterest(symbol)
        }
    
        /**
         * Same endpoint as getSIShortInterest, with the reply left as a raw JsonObject.
         */
        @GET("{region}/stock_info/short_interest/{symbol}")
        override fun getShortInterest2(@Path("region") region: Region,@Path("symbol") symbol: String):
                CompletableFuture<Response<JsonObject>> {
            return delegate.getShortInterest2(region, symbol)
        }
    
        /**
         * Unscoped counterpart of the overload above, also returning raw JSON.
         */
        @GET("/stock_info/short_interest/{symbol}")
        override fun getShortInterest2(@Path("symbol") symbol: String): CompletableFuture<Response<JsonObject>> {
            return delegate.getShortInterest2(symbol)
        }

        @GET("/stock_info/short_volume/{symbol}")
        override fun getShortVolumeUS(@Path("symbol") symbol: String): CompletableFuture<Response<ResponseItems<ShortVolume>>> {
            return delegate.getShortVolumeUS(symbol)
        }

        /**
         * One of three calls on brief/all; its flags are nullable, and any null flag is omitted
         * from the query.
         */
        @POST("/stock_info/brief/all")
        override fun getStockBriefAll(@Body symbols: QuoteItems<QuoteSymbol>, @Query("lite") lite: Boolean?, @Query("withIndices") withIndices: Boolean?, @Query("refreshOptFut") refreshOptFut: Boolean?): CompletableFuture<Response<JsonObject>> {
            return delegate.getStockBriefAll(symbols, lite, withIndices, refreshOptFut)
        }
    
        /**
         * Non-null flags here are always sent as true or false. refreshCrypto goes out under the
         * name "refreshCryptoCurrency".
         */
        @POST("/stock_info/brief/all")
        override fun getStockBriefData(@Query("withIndices") withIndices: Boolean, @Query("refreshOptFut") refreshOptFut: Boolean, @Body body: StockBriefResponse.Request,@Query("supportBond")supportBond:Boolean ,@Query("refreshCryptoCurrency")refreshCrypto:Boolean): CompletableFuture<StockBriefResponse> {
            return delegate.getStockBriefData(withIndices, refreshOptFut, body,supportBond,refreshCrypto)
        }
    
        /**
         * Fullest brief/all variant: it adds the lite flag, the per-region delay flags and
         * refreshBondForex, and also maps refreshCrypto to "refreshCryptoCurrency".
         */
        @POST("/stock_info/brief/all")
        override fun getStockBriefData(@Query("lite") lite: Boolean, @Query("hkDelay") hkDelay: Boolean, @Query("usDelay") usDelay: Boolean, @Query("refreshOptFut") refreshOptFut: Boolean, @Query("withIndices") withIndices: Boolean, @Body body: StockBriefResponse.Request, @Query("refreshBondForex") refreshBondForex:Boolean,@Query("supportBond") supportBond: Boolean,@Query("refreshCryptoCurrency")refreshCrypto:Boolean): CompletableFuture<StockBriefResponse> {
            return delegate.getStockBriefData(lite, hkDelay, usDelay, refreshOptFut, withIndices, body,refreshBondForex,supportBond,refreshCrypto)
        }
    }

}
