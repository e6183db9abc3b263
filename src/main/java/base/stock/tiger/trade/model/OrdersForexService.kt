/*
 * Declares Retrofit endpoints for forex estimates, the currencies available for exchange, and
 * reading or saving automatic currency-exchange settings. The companion object implements them by
 * delegating to a RetrofitService. As in OrderModel, the host and the "__v_account__" query
 * parameter are chosen from TigerAccountModel's virtual-account state.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.data.AutoConvertConfig
import base.stock.tiger.trade.data.ForexCurrency
import base.stock.tiger.trade.data.ForexEstimateResponse
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.retrofit.QueryParameter
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrdersForexService {

    @GET("/orders/forex/estimate")
    fun getForexAsset(
        @Query("seg_type") segType: String,
        @Query("consolidated") consolidated: Boolean?,
        @Query("settlement_periods") settlementPeriods: Int?
    ): CompletableFuture<ForexEstimateResponse?>

    @GET("/funding/auto_exchange_configs")
    fun autoExchangeConfigs(@Query("business_type") businessType: String): CompletableFuture<TradeData<AutoConvertConfig>?>

    /**
     * The settings travel as URL query parameters even on this POST. A null ratio or currency is
     * dropped, while enabled is always sent.
     */
    @POST("/funding/auto_exchange_configs")
    fun saveAutoExchangeConfigs(
        @Query("business_type") businessType: String,
        @Query("ratio") ratio: Double?,
        @Query("source_currency") sourceCurrency: String?,
        @Query("target_currency") targetCurrency: String?,
        @Query("enabled") enabled: Boolean,
    ): CompletableFuture<TradeData<AutoConvertConfig>?>

    @GET("/orders/forex/currencies")
    fun currencies(@Query("seg_type") segType: String): CompletableFuture<TradeData<List<ForexCurrency>>?>

    companion object : OrdersForexService by RetrofitService(
            getHost = { if (TigerAccountModel.isUsingVirtual()) Api.BASE_VIRTUAL_TRADE_URL else Api.BASE_OMNIBUS_TRADE_URL },
            config = RetrofitService.Config().apply {
                queryParameter = listOf(QueryParameter("__v_account__") { if (TigerAccountModel.isUsingVirtual()) TigerAccountModel.getVirtualAccount() else null })
            }
    )
}
