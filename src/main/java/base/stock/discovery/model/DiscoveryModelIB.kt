/*
 * Declares a Retrofit GET for IPO radar statistics on a separate path, with the same response
 * type; the companion delegates to a RetrofitService on BFFConfig.ibHost.
 */
package base.stock.discovery.model

import base.stock.discovery.data.IpoRadarResponse
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.GET
import retrofit2.http.Query

interface DiscoveryModelIB {
    @GET("/ipo/api/v2/ipo/statistics")
    fun getIBIpoRadarData(
        @Query("market") market: String
    ): CompletableFuture<IpoRadarResponse>

    companion object : DiscoveryModelIB by RetrofitService({ BFFConfig.ibHost })
}
