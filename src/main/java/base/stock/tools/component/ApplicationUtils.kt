/*
 * Defers runnables until the app reports it has resumed, then runs them on the main looper.
 * postOnAppResumed queues work through the main handler. onAppResumed schedules handleResume
 * twice: once when the queue goes idle and once after 200 ms. Whichever call comes first sets
 * hasResumed and drains the pending list, and the later call returns early.
 */
package base.stock.tools.component

import android.os.Handler
import android.os.Looper
import base.stock.tools.L

object ApplicationUtils {

    private var hasResumed = false
    private val pendingList = ArrayList<Runnable>()

    val mainHandler = Handler(Looper.getMainLooper())

    fun postOnAppResumed(r: Runnable) {
        // Even after resume, r runs later on the main looper and never synchronously inside this
        // call.
        val success = mainHandler.post {
            if (hasResumed) {
                r.run()
            } else {
                pendingList.add(r)
            }
        }
        if (!success) {
            L.codeWithLogcat("ApplicationUtils.postOnAppResumed failed")
        }
    }

    fun onAppResumed() {
        L.codeWithLogcat("ApplicationUtils.onAppResumed")

        Looper.myQueue().addIdleHandler {
            handleResume(true)
            false
        }

        val success = mainHandler.postDelayed(
            { handleResume(false) },
            200
        )
        if (!success) {
            L.codeWithLogcat("ApplicationUtils.postOnAppResumed postDelayed failed")
        }
    }

    private fun handleResume(fromIdleHandler: Boolean) {
        if (hasResumed) {
            return
        }
        L.codeWithLogcat("ApplicationUtils.handleResume:$fromIdleHandler, size:${pendingList.size}")

        hasResumed = true
        pendingList.forEach {
            it.run()
        }
        pendingList.clear()
    }
}
