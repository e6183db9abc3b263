/*
 * Sends a string to each connected wearable node over the Wearable message API, using
 * portfolio_list as the message path. StartWearableActivityTask runs in the background: it asks
 * getNodes for the connected node ids, then calls sendStartActivityMessage once for each id. Both
 * helpers block on Play services tasks for up to two seconds, so they have to run off the main
 * thread.
 */
package base.stock.tools.wear

import android.content.Context
import android.os.AsyncTask
import base.stock.Contexts
import base.stock.tools.L
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import java.util.HashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object WearConnectionModel {
    const val TAG = "WearConnectionModel"
    private const val PORTFOLIO_LIST = "portfolio_list"

    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun sendMessage(message: String) {
    }

    /**
     * Collects the ids of connected nodes into a set. If the lookup fails, is interrupted or takes
     * longer than 2000 ms, the exception is dropped and an empty set is returned, so the caller
     * sends nothing.
     */
    private fun getNodes(context: Context): Collection<String> {
        val results = HashSet<String>()

        val nodeListTask = Wearable.getNodeClient(context).connectedNodes

        try {
            // Block on a task and get the result synchronously (because this is on a background
            // thread).
            val nodes = Tasks.await(nodeListTask, 2000, TimeUnit.MILLISECONDS)

            for (node in nodes) {
                results.add(node.id)
            }

        } catch (e: ExecutionException) {
        } catch (e: InterruptedException) {
        } catch (e: TimeoutException) {
        }
        return results
    }

    /**
     * Sends the UTF-8 bytes of message to a single node. It waits up to 2000 ms for the result,
     * then logs either the result or the exception that was caught.
     */
    private fun sendStartActivityMessage(node: String, message: String) {
        val messageClient: MessageClient = Wearable.getMessageClient(Contexts.getContext())
            val bytes = message.toByteArray()
            val sendMessageTask = messageClient.sendMessage(node, PORTFOLIO_LIST, bytes);
            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                val result = Tasks.await(sendMessageTask, 2000, TimeUnit.MILLISECONDS)
                L.d(TAG, result)

            } catch (exception: ExecutionException) {
                L.d(TAG, "Task failed: $exception")
            } catch (exception: InterruptedException) {
                L.d(TAG, "Interrupt occurred: $exception")
            } catch (exception: TimeoutException) {
                L.d(TAG, "Timeout: $exception")
            }
    }

    /**
     * Puts the node lookup and the sends inside doInBackground so the blocking awaits stay off the
     * UI thread.
     */
    class StartWearableActivityTask(var message: String) : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg args: Void): Void? {
            WearConnectionModel.getNodes(Contexts.getContext()).forEach { node: String ->
                WearConnectionModel.sendStartActivityMessage(node, message)
            }
            return null
        }
    }
}
