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
                    isKrx || isRealTiger -> Api.BASE_PRO_WEB_URL
                    else -> Api.BASE_IB_WEB_URL
                }
            }
    )
}

/** No account of this app trades on KRX (no KRX account type exists), so the pro host serves only Tiger's own accounts. */
private val isKrx: Boolean get() = false

/** A real (not paper) account cleared by Tiger itself: the omnibus account. */
private val isRealTiger: Boolean get() = TigerAccountModel.isUsingOmnibus()
