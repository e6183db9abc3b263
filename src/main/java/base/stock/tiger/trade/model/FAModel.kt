/*
 * Declares two financial advisor endpoints on the omnibus trade host and exposes one shared
 * instance through the companion, the same way as the debit card service. The instance is built
 * once, when the companion is first used, and in debug builds a mock may replace it. Unlike the
 * debit card service, the host is fixed and no extra query parameters are added.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.data.fa.ApprovalOrder
import base.stock.tiger.trade.data.fa.FAData
import base.stock.tiger.trade.data.fa.StructuredNotesRecommendation
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface FAModel {

    @GET(value = "site/v1/structured-notes/client-recommendations")
    suspend fun loadStructuredNotesRecommendations(
        @Query("accountId") accountId: String,
    ): ResponseData<List<StructuredNotesRecommendation>>

    /**
     * Returns a CompletableFuture, which the Java 8 call adapter provides, rather than suspending
     * like the other call. When accountId is left null, Retrofit leaves that query parameter out.
     */
    @GET(value = "trade/v1/client/approvals/top")
    fun loadApprovalOrder(
        @Query("accountId") accountId: String? = null,
    ): CompletableFuture<FAData<ApprovalOrder>>

    companion object : FAModel by createFAModel()
}

private fun createFAModel(): FAModel {
    // Always the omnibus host, whatever the account mode.
    val getHost: () -> String = { Api.BASE_OMNIBUS_TRADE_URL }
    val instanceBuilder: () -> FAModel = {
        // placeholder base URL; the call factory resolves the real host through getHost
        Retrofit.Builder().baseUrl("http://x")
            .callFactory(RetrofitService.CallFactory(getHost, null))
            .addCallAdapterFactory(Java8CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
            .build()
            .create(FAModel::class.java)
    }
    // in debug builds a mock service may replace the real one
    val service = if (Volatiles.isDebugMode()) {
        // A null manager or a null result falls back to the real instance.
        MockServiceManager.mockServiceManager?.getService(FAModel::class.java, instanceBuilder)
            ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    return service as FAModel
}
