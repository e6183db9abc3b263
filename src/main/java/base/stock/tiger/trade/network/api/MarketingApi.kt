/*
 * Declares Retrofit endpoints for campaign, trade guide, commission card and debit card calls;
 * four return a CompletableFuture, while the debit card overview is a suspend function. The
 * companion object implements the interface by delegating to the service RetrofitService builds
 * against MarketingApiHost, so callers invoke these methods on MarketingApi itself.
 */
package base.stock.tiger.trade.network.api

import base.stock.tiger.trade.data.CampaignData
import base.stock.tiger.trade.data.FirebaseInfo
import base.stock.tiger.trade.data.HasCommissionCardRequest
import base.stock.tiger.trade.data.HasCommissionCardResponse
import base.stock.tiger.trade.data.TradeGuideResponse
import base.stock.tiger.trade.data.debitcard.DebitCardOverview
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MarketingApi {

    @POST("/campaign/front/api/v1/client/upload/event/open_app")
    fun uploadFirebaseInfo(
        @Body param: FirebaseInfo
    ): CompletableFuture<CampaignData<Unit>>

    /**
     * Default arguments are evaluated at each call, so omitted parameters use whatever account
     * AccountKernelModel holds at that moment; Retrofit leaves a null uuid or license out of the
     * query string.
     */
    @GET("/campaign/front/api/v1/guide/trade/status")
    fun guideTradeStatus(
        @Query("uuid") uuid: String? = AccountKernelModel.getUuid(),
        @Query("accountId") accountId: String = AccountKernelModel.getAccountNo(),
        @Query("license") license: String? = AccountKernelModel.getLicense()
    ): CompletableFuture<TradeGuideResponse>

    /**
     * The response is typed as Any, so callers get no structured result from this call.
     */
    @GET("/campaign/front/api/v1/guide/trade/finish")
    fun guideTradeFinish(
        @Query("uuid") uuid: String? = AccountKernelModel.getUuid()
    ): CompletableFuture<Any>

    @POST("/marketing/public/freecard/has_card")
    fun hasCommissionCard(
        @Body request: HasCommissionCardRequest
    ): CompletableFuture<HasCommissionCardResponse>

    /**
     * Must be called from a coroutine; a null start_at or end_at is omitted from the query rather
     * than sent empty.
     */
    @GET("/campaign/front/api/v1/debitcard/overview")
    suspend fun overview(
        @Query("start_at") startAt: Long?,
        @Query("end_at") endAt: Long?
    ): TradeData<DebitCardOverview>

    // Delegates to the Retrofit-built service (or a mock service in debug mode)
    companion object : MarketingApi by RetrofitService.invoke<MarketingApi>(
        getHost = { MarketingApiHost }
    )
}
