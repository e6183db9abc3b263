/*
 * Declares the debit card endpoints as a Retrofit interface and exposes one shared instance
 * through the companion, so callers write DebitCardService.cardsAvailable(). The companion
 * delegates to whatever createDebitCardService returns, and that runs once, when the companion is
 * first used. The host and the extra query parameter are given to the call factory as lambdas, so
 * the virtual or omnibus choice is made when the factory invokes them, not fixed when the service
 * is built. The three POST calls take trade headers as a default argument.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.getTradeHeader
import base.stock.tiger.trade.data.debitcard.AddGooglePayInfo
import base.stock.tiger.trade.data.debitcard.DebitCard
import base.stock.tiger.trade.data.debitcard.DebitCardCashBalance
import base.stock.tiger.trade.data.debitcard.DebitCardEncrypted
import base.stock.tiger.trade.data.debitcard.DebitCardOrderStatus
import base.stock.tiger.trade.data.debitcard.DebitCardSensitivesKey
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.QueryParameter
import com.quaroza.kernel.retrofit.RetrofitService
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DebitCardService {

    @GET(value = "/card_issuance/cards/available")
    suspend fun cardsAvailable(): TradeData<DebitCard>

    /**
     * Kotlin evaluates the default headers argument at each call, so every request gets a fresh
     * getTradeHeader() result unless the caller passes its own map.
     */
    @POST(value = "/card_issuance/cards/status")
    suspend fun cardsStatus(
        @Query("card_token") cardToken: String,
        @Query("target_status") targetStatus: String,
        @HeaderMap headers: Map<String, String> = getTradeHeader(),
        ): TradeData<DebitCard>

    /**
     * Gets the key for a card's sensitive data; the pin and detail calls below send and return
     * DebitCardEncrypted bodies.
     */
    @GET(value = "/card_issuance/cards/{card_token}/sensitives/key")
    suspend fun sensitivesKey(
        @Path("card_token") cardToken: String,
        ): TradeData<DebitCardSensitivesKey>

    @POST(value = "/card_issuance/cards/{card_token}/sensitives/pin")
    suspend fun sensitivesPin(
        @Path("card_token") cardToken: String,
        @Body param: DebitCardEncrypted,
        @HeaderMap headers: Map<String, String> = getTradeHeader(),
        ): TradeData<DebitCardEncrypted>

    @POST(value = "/card_issuance/cards/{card_token}/sensitives/detail")
    suspend fun sensitivesDetail(
        @Path("card_token") cardToken: String,
        @Body param: DebitCardEncrypted,
        @HeaderMap headers: Map<String, String> = getTradeHeader(),
        ): TradeData<DebitCardEncrypted>

    @GET(value = "/card_issuance/balances/total")
    suspend fun cashBalance(): TradeData<DebitCardCashBalance>

    @GET(value = "/card_issuance/card_orders/latest_status")
    suspend fun cardOrdersLatestStatus(): TradeData<DebitCardOrderStatus>

    @GET(value = "/card_issuance/google_pay/opc")
    suspend fun loadAddGooglePayInfo(
        @Query("device_id") deviceId: String,
        @Query("wallet_id") walletId: String
    ): TradeData<AddGooglePayInfo>


    /**
     * Delegation builds the service once; later account switches affect only the lambdas inside
     * it, not which object is used.
     */
    companion object : DebitCardService by createDebitCardService()
}

private fun createDebitCardService(): DebitCardService {
    // A lambda rather than a string, so virtual mode is checked whenever it is called.
    val getHost: () -> String = {
        if (TigerAccountModel.isUsingVirtual())
            Api.BASE_VIRTUAL_TRADE_URL else Api.BASE_OMNIBUS_TRADE_URL
    }
    val config = RetrofitService.Config().apply {
        // Returns the virtual account in virtual mode and null otherwise.
        queryParameter = listOf(QueryParameter("__v_account__", {
            if (TigerAccountModel.isUsingVirtual()) TigerAccountModel.getVirtualAccount() else null
        }))
    }
    // Kept as a function so the mock manager can build the real service itself, and so the
    // fallback can call it when no mock is given.
    val instanceBuilder: () -> DebitCardService = {
        // placeholder base URL; the call factory resolves the real host through getHost
        val builder = Retrofit.Builder().baseUrl("http://x")
            .callFactory(RetrofitService.CallFactory(getHost, config.queryParameter))
            .addCallAdapterFactory(Java8CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
        config.converterFactory?.let { builder.addConverterFactory(it) }
        builder.build().create(DebitCardService::class.java)
    }
    // in debug builds a mock service may replace the real one
    val service = if (Volatiles.isDebugMode()) {
        // A null manager or a null result from it both fall back to the real instance.
        MockServiceManager.mockServiceManager?.getService(DebitCardService::class.java, instanceBuilder)
            ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    return service as DebitCardService
}
