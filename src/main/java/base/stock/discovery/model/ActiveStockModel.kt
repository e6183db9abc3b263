package base.stock.discovery.model

import com.quaroza.kernel.data.discovery.ActiveStockConditionsResponse
import com.quaroza.kernel.data.discovery.ActiveStockPageResponse
import com.quaroza.kernel.data.discovery.ActiveStockResponse
import com.quaroza.kernel.data.discovery.ActiveSymbolLatestResponse
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 异动股: the stocks with unusual moves in a trading session (sudden rise or fall, big orders ...),
 * by market or for the given symbols, paged by the index of the last item seen, on the quote
 * server.
 */
interface ActiveStockModel {

    /** The latest unusual move of one stock (market is the region's name). */
    @GET("/stock_info/active/latest")
    fun getActiveSymbolLatest(@Query("symbol") symbol: String?,
                              @Query("market") market: String?): CompletableFuture<ActiveSymbolLatestResponse>

    /** The moves of the given stocks (comma-separated symbols per market). */
    @GET("/stock_info/active/symbols")
    fun getActiveStockBySymbols(@Query("usSymbols") usSymbols: String?,
                                @Query("hkSymbols") hkSymbols: String?,
                                @Query("siSymbols") siSymbols: String?,
                                @Query("auSymbols") auSymbols: String?,
                                @Query("lastIndex") lastIndex: Int?,
                                @Query("queryCondition") queryCondition: String?,
                                @Query("limit") limit: Int?): CompletableFuture<ActiveStockPageResponse>

    /** The kinds of moves one may filter by. */
    @GET("/stock_info/active/conditions")
    fun getActiveStockConditions(): CompletableFuture<ActiveStockConditionsResponse>

    /** The moves of a market, optionally of one kind (type). */
    @GET("/stock_info/active/market")
    fun getActiveStockByMarket(@Query("market") market: String?,
                               @Query("lastIndex") lastIndex: Int?,
                               @Query("type") type: String?,
                               @Query("limit") limit: Int?): CompletableFuture<ActiveStockPageResponse>

    /** The latest moves of all markets, newest first (each item names its market). */
    @GET("/stock_info/active/latest_list")
    fun getActiveStockLatestList(): CompletableFuture<ActiveStockResponse>

    companion object : ActiveStockModel by RetrofitService({ HostProvider() })
}
