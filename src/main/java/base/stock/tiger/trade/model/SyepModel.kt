/*
 * Declares GET endpoints for SYEP interest records: paid entries, cash, and details with optional
 * date range, symbol prefix and a start index. Each call returns a CompletableFuture of TradeData
 * wrapping the parsed body. The companion object delegates to one implementation, built by
 * createSyepService when the companion is initialized, so callers can write SyepModel.syepCash()
 * directly.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.data.syep.SyepCash
import base.stock.tiger.trade.data.syep.SyepDetails
import base.stock.tiger.trade.data.syep.SyepPaid
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles

import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface SyepModel {

    @GET("/user_ledger_records/interest/syep/paid")
    fun syepPaid(
        @Query("since_date") sinceDate: String?,
        @Query("to_date") toDate: String?,
        @Query("start") start: Int
    ): CompletableFuture<TradeData<SyepPaid>>

    @GET("/user_ledger_records/interest/syep/cash")
    fun syepCash(): CompletableFuture<TradeData<SyepCash>>

    @GET("/user_ledger_records/interest/syep/details")
    fun syepDetails(
        @Query("since_date") sinceDate: String?,
        @Query("to_date") toDate: String?,
        @Query("symbol_prefix") symbolPrefix: String?,
        @Query("start") start: Int
    ): CompletableFuture<TradeData<SyepDetails>>

    companion object : SyepModel by createSyepService()
}

/**
 * Requests go through RetrofitService.CallFactory, which is given a lambda that reads
 * WebApi.getTradeHost(), rather than taking the host from the base URL. Responses are parsed with
 * two Gson instances from GsonHelper, a default one and an underscore one.
 */
private fun createSyepService(): SyepModel {
    val syepGetHost: () -> String = { WebApi.getTradeHost() }
    val instanceBuilder: () -> SyepModel = {
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl("http://x")
            .callFactory(RetrofitService.CallFactory(syepGetHost, null))
            .addCallAdapterFactory(Java8CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(
                GsonConverterFactory(
                    GsonHelper.getGson(),
                    GsonHelper.getGsonUnderscoreGson()
                )
            )
        retrofitBuilder.build().create(SyepModel::class.java)
    }
    // In debug mode, a registered mock service manager may supply the service and receives
    // instanceBuilder. If the manager is absent or returns null, the real Retrofit instance is
    // used.
    return when {
        Volatiles.isDebugMode() -> {
            MockServiceManager.mockServiceManager?.getService(SyepModel::class.java, instanceBuilder)
                ?: instanceBuilder()
        }
        else -> instanceBuilder()
    }
}
