/*
 * Caches the auto-repay conversion settings loaded from the forex service and answers enabled and
 * unset queries per segment.
 */
package base.stock.tiger.trade.model

import base.stock.data.SegType
import base.stock.tiger.trade.data.AutoConvertConfig
import base.stock.tools.orFalse
import com.quaroza.kernel.data.trade.TradeData
import java8.util.concurrent.CompletableFuture

class AutoRepayHelper {
    companion object {
        private var config: AutoConvertConfig? = null

        /**
         * Segments that do not support auto-repay get null, whatever is cached.
         */
        fun getConfig(segType: SegType?) = if (ElmeRioModel.isAutoRepaySupported(segType)) {
            config
        } else {
            null
        }

        /**
         * The future always completes, possibly with null. A failed or unsuccessful response
         * clears the cache, and so does lack of support.
         */
        fun autoRepayConfigs(): CompletableFuture<AutoConvertConfig> {
            val future = CompletableFuture<AutoConvertConfig>()
            if (ElmeRioModel.isAutoRepaySupported(null)) {
                OrdersForexService.autoExchangeConfigs("REPAY").whenComplete { t: TradeData<AutoConvertConfig>?, u: Throwable? ->
                    config = if (t?.isSuccess == true) t.data as AutoConvertConfig? else null
                    future.complete(config)
                }
            } else {
                config = null
                future.complete(config)
            }
            return future
        }

        fun isAutoRepayEnabled(segType: SegType?): Boolean {
            val config = getConfig(segType)
            return config?.enabled.orFalse()
        }

        fun isAutoRepayUnset(segType: SegType?): Boolean {
            val config = getConfig(segType)
            // True only when a config was loaded and its status is exactly "UNSETTED".
            return config?.status == "UNSETTED"
        }
    }
}
