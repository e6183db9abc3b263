/*
 * Sends each call to OrderModelIB or OrderModel according to the active account type, and judges
 * ping replies.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.toComboPositions
import com.quaroza.kernel.data.ComboPosition
import com.quaroza.kernel.data.IBContract
import java8.util.concurrent.CompletableFuture

class OrderModelCompat {
    companion object {
        fun ping(): CompletableFuture<String> = when {
            TigerAccountModel.isUsingFdOrNd() -> OrderModelIB.ping()
            else -> OrderModel.ping()
        }

        fun isPingOK(t: String?, u: Throwable?): Boolean {
            // A ping passes only without an error and with a body that is "pong" or contains
            // "ret":0, so a body with "ret":1 fails.
            return u == null && t != null && (t == "pong" || t.contains("\"ret\":0,"))
        }

        @JvmStatic
        fun positionsCombos(contract: IBContract): CompletableFuture<List<ComboPosition>?> = when {
            // Combo positions are served only for omnibus accounts. handle turns any failure into
            // a null list.
            TigerAccountModel.isUsingOmnibus() -> OrderModel.positionsCombos(contract.toComboPositions()).handle { t, u -> t?.data }
            else -> CompletableFuture<List<ComboPosition>?>().apply { completeExceptionally(UnsupportedOperationException()) }
        }
    }
}
