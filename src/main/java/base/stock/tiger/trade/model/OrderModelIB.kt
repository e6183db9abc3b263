package base.stock.tiger.trade.model

import com.quaroza.kernel.api.Api
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.GET

interface OrderModelIB {
    @GET("/stock_info/exchangeRate")
    fun ping(): CompletableFuture<String>

    companion object : OrderModelIB by RetrofitService(
            getHost = {
                when {
                    // KRX or real Tiger accounts use the pro web host; all others use the IB web
                    // host.
                    isKrx() || isRealTiger() -> Api.BASE_PRO_WEB_URL
                    else -> Api.BASE_IB_WEB_URL
                }
            }
    )
}
