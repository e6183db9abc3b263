package base.stock.tiger.trade.service

import base.stock.tiger.trade.data.omnibus.OrderPretradePreview
import base.stock.tiger.trade.network.api.tradeOmniHost

import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.retrofit.RetrofitService

import kotlinx.coroutines.Deferred

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Pre-trade check of an order before it is placed: whether the buying power covers it (and, when
 * not, the figures the OrderPreTradeCheckDialog shows). The body is the order as
 * Order.toPretradeOrderParams() writes it.
 */
interface PretradeService {

    @POST("/orders/pretrade/preview")
    fun postOrderPretradePreview(@Body params: JSONObject): Deferred<TradeData<OrderPretradePreview>>

    companion object : PretradeService by RetrofitService.invoke<PretradeService>(
        getHost = { tradeOmniHost }
    )
}
