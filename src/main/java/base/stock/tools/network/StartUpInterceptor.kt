/*
 * Holds every request that passes through this interceptor until startup is signalled. Callers
 * block on the interceptor's monitor in checkComplete. notifyComplete schedules a step on the main
 * handler, 100 ms later, that sets isComplete and wakes all waiting callers.
 */
package base.stock.tools.network

import base.stock.tools.L
import base.stock.tools.component.ApplicationUtils

import okhttp3.Interceptor
import okhttp3.Response

/**
 *
 * StartUpInterceptor
 *
 * 启动拦截器: blocks requests until notifyComplete() has run
 *
 */
class StartUpInterceptor : Interceptor {

    var isComplete = false
    var isLogResume = false

    override fun intercept(chain: Interceptor.Chain): Response {
        // The unlocked check lets requests skip the lock once startup is done. checkComplete
        // checks again under the lock.
        if (!isComplete) checkComplete()
        return chain.proceed(chain.request())
    }

    @Synchronized
    private fun checkComplete() {
        if (isComplete) return
        (this as Object).wait()
        // Only the first waiter to resume logs.
        if (!isLogResume) {
            isLogResume = true
            L.codeWithLogcat("StartUpInterceptor resume")
        }
    }

    fun notifyComplete() {
        if (!isComplete) {
            val result = ApplicationUtils.mainHandler.postDelayed({
                // Repeated notifyComplete calls may post several tasks, and this check lets only
                // the first one act.
                if (isComplete) return@postDelayed
                synchronized(this) {
                    isComplete = true
                    (this as Object).notifyAll()
                    L.codeWithLogcat("StartUpInterceptor notifyAll")
                }
            }, 100)
            L.codeWithLogcat("StartUpInterceptor notifyComplete:$result")
        }
    }

}
