/*
 * Publishes a string to the Wearable data layer as a data item at /portfolio_list, stored under
 * the key portfolio_list. The data layer keeps the item and syncs it to connected nodes, and
 * setUrgent asks for prompt delivery. The put completes asynchronously and reports only through
 * the success and failure listeners, which just log.
 */
package base.stock.tools.wear

import base.stock.Contexts
import base.stock.tools.L
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.CancellationException

object WearConnectionModel2 {
    /**
     * Built on first use, so the context lookup waits until send is first called.
     */
    private val dataClient: DataClient by lazy { Wearable.getDataClient(Contexts.getContext()) }

    const val PORTFOLIO_LIST = "portfolio_list"
     const val PORTFOLIO_PATH = "/$PORTFOLIO_LIST"

    fun send(message: String) {
        try {
            val setRequest = PutDataMapRequest.create(PORTFOLIO_PATH)
            setRequest.dataMap.putString(PORTFOLIO_LIST, message)

            val putDataReq = setRequest.asPutDataRequest().setUrgent()

            dataClient
                    .putDataItem(putDataReq)
                    .addOnFailureListener(::onSaveFailed)
                    .addOnSuccessListener(::onSaveSucceeded)
        }
        catch (e: CancellationException) {
            // Cancellation is rethrown instead of logged so that it still reaches the caller.
            throw e
        }
        catch (e: Exception) {
            L.d("WearConnectionModel2", "Saving DataItem failed: $e")
        }
    }

    private fun onSaveSucceeded(item: DataItem) {
        L.d("WearConnectionModel2", "Saving DataItem Success: $item")
    }

    private fun onSaveFailed(exception: Exception) {
        L.d("WearConnectionModel2", "Saving DataItem failed: $exception")
    }
}
