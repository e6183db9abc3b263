/*
 * Declares a Retrofit GET for IPO radar statistics by market; the companion delegates to a
 * RetrofitService on BFFConfig.host, so callers invoke DiscoveryModelBS directly.
 */
package base.stock.discovery.model

import base.stock.discovery.data.IpoRadarResponse
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.GET
import retrofit2.http.Query

interface DiscoveryModelBS {
    @GET("/ipos/statistics/detail")
    fun getIpoRadarData(@Query("market") market: String): CompletableFuture<IpoRadarResponse>

    companion object : DiscoveryModelBS by RetrofitService({ BFFConfig.host })
}
