/*
 * Declares a POST that sends contract codes and returns a future of futures contracts, and exposes
 * one shared implementation through the companion object. createFutureModelRetrofit builds that
 * implementation with the service builder. In debug mode it first asks the mock manager, and falls
 * back to the builder when there is no manager or no mock.
 */
package com.quaroza.quote.model

import base.stock.data.contract.FutureContract
import base.stock.tools.Volatiles
import com.quaroza.kernel.data.quote.FutureResponse
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.ContractCodesParam
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.POST

interface FutureModelRetrofit {

    @POST("/fut/contract/codes")
    fun getFutureContracts(@Body body: ContractCodesParam): CompletableFuture<FutureResponse<List<FutureContract>>>

    /**
     * Delegation calls the factory once, when the companion is first initialised, so the
     * debug-mode choice holds for the life of the process.
     */
    companion object : FutureModelRetrofit by createFutureModelRetrofit()
}

private fun createFutureModelRetrofit(): FutureModelRetrofit {
    val getHost: () -> String = { FutureModelRetrofitHost().invoke() }
    val config: RetrofitService.Config? = null
    val instanceBuilder: () -> FutureModelRetrofit = FutureModelRetrofitServiceBuilder(getHost, config)
    // In debug builds a registered mock service takes precedence.
    val service = if (Volatiles.isDebugMode()) {
        MockServiceManager.mockServiceManager?.getService(FutureModelRetrofit::class.java, instanceBuilder)
            ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    return service as FutureModelRetrofit
}
