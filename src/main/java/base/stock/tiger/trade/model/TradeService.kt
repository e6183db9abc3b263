/*
 * Declares Retrofit HTTP endpoints for active orders, batch contract lookup, consolidated
 * positions and consolidated assets, each returning a CompletableFuture of TradeData. The
 * companion object delegates to an instance built by RetrofitService.invoke, so callers invoke
 * TradeService.ordersActive(...) and the others directly on the interface name. The host is picked
 * by the getHost lambda from the current account mode, and virtual accounts get an extra account
 * query parameter. Default argument values read user settings and prefs each time a call omits
 * them.
 */
package base.stock.tiger.trade.model

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OmnibusOrder
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedAsset
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedPosition
import base.stock.tiger.trade.network.api.TradeApi

import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.ContractInfoBatch
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.retrofit.QueryParameter
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TradeService {

    @GET("/orders/active")
    fun ordersActive(@Query("seg_type") segType: String? = null,
                     @Query("portfolio_id") portfolioId: Long? = null
                     ): CompletableFuture<TradeData<MutableList<OmnibusOrder>>>

    @POST("/contracts/batch-query")
    fun contractsBatchQuery(@Body contracts: JSONObject): CompletableFuture<TradeData<ContractInfoBatch>>

    /**
     * display_mode defaults to PORTFOLIO_MODE_STRATEGY (2) when the SEC segment is in strategy
     * mode, else PORTFOLIO_MODE_CLASSIC (1); the check always uses SegType.SEC, whatever segType
     * is passed.
     */
    @GET("/portfolio/portfolio-consolidated-positions")
    fun portfolioConsolidatePositions(@Query("seg_type") segType: String? = null,
                              @Query("display_mode") displayMode: Int? = if(PositionSettingsModel.isPortfolioStrategyMode(SegType.SEC)) PORTFOLIO_MODE_STRATEGY
                                                     else PORTFOLIO_MODE_CLASSIC,
                              @Query("analyse_pnl") analysePnl: Boolean? = true,
                              @Query("include_zero") includeZero: Boolean? = PositionSettingsModel.isPositionsDisplayZero(),
                              @Query("asset_quote_type") assetQuoteType: String? = TradeApi.getQuoteType()): CompletableFuture<TradeData<MutableList<PortfolioConsolidatedPosition>>>

    @GET("/portfolio/portfolio-consolidated-asset")
    fun portfolioConsolidatedAssets(
        @Query("seg_type") segType: String? = null,
        @Query("base_currency") baseCurrency: String? = TradePrefs.getAssetCurrency().let { if (it != Currency.NULL) it.getName() else null },
        @Query("include_zero") includeZero: Boolean? = PositionSettingsModel.isPositionsDisplayZero(),
        @Query("asset_quote_type") assetQuoteType: String? = TradeApi.getQuoteType()): CompletableFuture<TradeData<MutableList<PortfolioConsolidatedAsset>>>

    companion object : TradeService by RetrofitService.invoke<TradeService>(
            getHost = {
                if (TigerAccountModel.isUsingVirtual()) {
                    Api.BASE_VIRTUAL_TRADE_URL
                } else if (TigerAccountModel.isUsingOmnibus()) {
                    Api.BASE_OMNIBUS_TRADE_URL
                } else {
                    "http://x"
                }
            },
            config = RetrofitService.Config().apply {
                // __v_account__ carries the virtual account only in virtual mode and is null
                // otherwise.
                queryParameter = listOf(QueryParameter("__v_account__") { if (TigerAccountModel.isUsingVirtual()) TigerAccountModel.getVirtualAccount() else null })
            }){
        const val PORTFOLIO_MODE_CLASSIC = 1
        const val PORTFOLIO_MODE_STRATEGY = 2
    }
}
