/*
 * Shares one cached request for the option MVP symbol list and decides whether the current account
 * qualifies for the option MVP entry. The cached future is rebuilt when it failed or when the
 * connect server differs from the one recorded when it was created; otherwise all callers reuse
 * it.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.option.OptionMVPSymbolResponse
import base.stock.tiger.trade.network.api.StockOptionApi

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService

import java8.util.concurrent.CompletableFuture

class OptionMvpModel {
    companion object {

        @JvmStatic
        val optionMVPSymbol: CompletableFuture<OptionMVPSymbolResponse>
            get() {
                // Example: a cached future created under server A that is read after the setting
                // changes to B is replaced, and B is recorded. A future that is still pending
                // under A is reused.
                if (optionMVPSymbolFuture != null && (optionMVPSymbolFuture?.isCompletedExceptionally == true || onlineTestConfig != KernelPrefs.getConnectServer())) {
                    optionMVPSymbolFuture = StockOptionApi.getOptionMVPSymbol()
                    onlineTestConfig = KernelPrefs.getConnectServer()
                } else if (optionMVPSymbolFuture == null) {
                    optionMVPSymbolFuture = StockOptionApi.getOptionMVPSymbol()
                    onlineTestConfig = KernelPrefs.getConnectServer()
                }
                // whenComplete returns a new dependent stage, so callers never get the cached
                // future itself, and completing the returned one does not complete the cache.
                return optionMVPSymbolFuture!!.whenComplete { _, _ -> }
            }

        @JvmStatic
        fun doAccountSupportOptionMVP(): Boolean {
            return (!KernelService.getAndroidService().isTradeUp
                    && TigerAccountModel.isUsingOmnibus()
                    && ElmeRioDataModel.getMainAssets().isMarginAccount
                    && TigerAccountModel.getCurrentLicense() == "TBNZ"
                    && !TradePrefs.isOptionMVPEntryClosed())
        }

        private var optionMVPSymbolFuture: CompletableFuture<OptionMVPSymbolResponse>? = null
        /**
         * The connect server that was current when the cached future was created.
         */
        private var onlineTestConfig: String? = null
    }
}
