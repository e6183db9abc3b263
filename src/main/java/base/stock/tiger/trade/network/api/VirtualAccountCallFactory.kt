package base.stock.tiger.trade.network.api

import base.stock.tiger.trade.model.TigerAccountModel

import com.quaroza.kernel.api.Api

/**
 * Host and account parameter of the paper-trading (virtual account) services, read per request so
 * that a config update or an account switch applies at once.
 */
object VirtualAccountCallFactory {

    @JvmStatic
    fun getHost(): String = Api.BASE_VIRTUAL_TRADE_URL

    /** The virtual account the requests are for (sent as __v_account__). */
    @JvmStatic
    fun getAccountGroup(): String? = TigerAccountModel.getVirtualAccount()
}
