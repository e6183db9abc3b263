/*
 * Declares Retrofit endpoints for order checks, a ping and combo positions, with the companion
 * object implementing them by delegating to a RetrofitService. Both the host and an extra
 * "__v_account__" query parameter depend on whether TigerAccountModel reports a virtual account.
 * Callers therefore invoke the endpoints on OrderModel itself.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.data.OrderCheck
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.ComboPosition
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.retrofit.QueryParameter
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface OrderModel {
    @FormUrlEncoded
    @POST("/orders/check")
    fun orderCheck(@FieldMap params: @JvmSuppressWildcards Map<String, String>): CompletableFuture<TradeData<OrderCheck>?>

    @GET("/ping")
    fun ping(): CompletableFuture<String>

    @GET("/portfolio/positions/combos")
    fun positionsCombos(@QueryMap params: @JvmSuppressWildcards Map<String, String>): CompletableFuture<TradeData<List<ComboPosition>>?>

    /**
     * The host lambda picks the virtual trade URL for virtual accounts and the omnibus trade URL
     * for all others.
     */
    companion object : OrderModel by RetrofitService(
            getHost = { if (TigerAccountModel.isUsingVirtual()) Api.BASE_VIRTUAL_TRADE_URL else Api.BASE_OMNIBUS_TRADE_URL },
            config = RetrofitService.Config().apply {
                // For accounts that are not virtual, the lambda yields null instead of an account
                // id.
                queryParameter = listOf(QueryParameter("__v_account__") { if (TigerAccountModel.isUsingVirtual()) TigerAccountModel.getVirtualAccount() else null })
            }
    )
}
