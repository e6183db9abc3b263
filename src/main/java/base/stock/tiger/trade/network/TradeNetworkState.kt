/*
 * Models a request's lifecycle as idle, loading, success carrying possibly null data, or error
 * with an optional exception.
 */
package base.stock.tiger.trade.network

sealed class TradeNetworkState<out T: Any> {
    object Idle : TradeNetworkState<Nothing>()
    object Loading: TradeNetworkState<Nothing>()
    data class Success<out T: Any>(val data: T?) : TradeNetworkState<T>()
    data class Error(val error: Exception?): TradeNetworkState<Nothing>()
}
