package base.stock.config

import com.quaroza.kernel.api.Api

/**
 * Hosts of SDK services that have no address of their own in the config centre's reply.
 */
object HostConfig {

    /**
     * The stock-picking strategies (curves, positions, operations, subscriptions) are served by the
     * BI stream gateway, the host of the simulated-live portfolios.
     */
    @JvmStatic
    fun getStrategyHost(): String = Api.BASE_BI_STREAM_URL ?: ""
}
